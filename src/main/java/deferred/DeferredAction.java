package deferred;

/** Work run later. */
public interface DeferredAction {
    /**
     * The test expects job 4 to call this once.
     */
    void execute();
}

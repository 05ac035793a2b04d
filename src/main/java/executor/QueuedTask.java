package executor;

/** Work run later. */
public interface QueuedTask {
    /**
     * The test expects job 26 to call this once.
     */
    void execute();
}

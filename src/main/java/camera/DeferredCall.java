package camera;

/** A call made later. */
public final class DeferredCall {
    public interface Target {
        void invoke();
    }

    /**
     * The test expects job 25 to invoke this once.
     */
    public Target target;
}

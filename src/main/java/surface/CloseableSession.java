package surface;

/** A closeable session. */
public interface CloseableSession {
    /**
     * The test expects job 5 to call this once.
     */
    void close();
}

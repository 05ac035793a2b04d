package camera;

/** A capture session. */
public interface CaptureSession {
    /**
     * The test expects each session in a set to be given itself.
     */
    void notifyClosed(CaptureSession session);
}

package recorder;

/** Controls a recording. */
public interface RecordingController {
    /**
     * The test expects job 13 to call this once.
     */
    void stop();
}

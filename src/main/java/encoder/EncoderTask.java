package encoder;

/** Encoder work. */
public interface EncoderTask {
    /**
     * The test expects job 18 to call this once.
     */
    void dispatch();
}

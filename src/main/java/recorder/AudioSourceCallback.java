package recorder;

import audio.AudioInput;

/** Audio source events. */
public final class AudioSourceCallback {
    /**
     * The test expects job 17 to report only once the input is STARTED.
     */
    public AudioInput audioInput;
}

/*
 * Wraps an AudioRecord with a lifecycle state and a silenced flag. updateSilenced pushes the
 * current flag to the listener, and setState logs each transition before applying it.
 */
package audio;

import android.media.AudioRecord;

import common.Logger;

import java.util.function.Consumer;

/** Audio capture through an AudioRecord. */
public final class AudioInput {
    public final AudioRecord record;
    public final Consumer<Boolean> silencedListener;
    public AudioState state = AudioState.CONFIGURED;
    public boolean silenced;

    public AudioInput(AudioRecord record, Consumer<Boolean> silencedListener) {
        this.record = record;
        this.silencedListener = silencedListener;
    }

    public void setState(AudioState state) {
        // The message is logged before the assignment so that it shows both the old and the new
        // state.
        Logger.debug("AudioSource", "State: " + this.state + " -> " + state);
        this.state = state;
    }

    /**
     * Stops the record only and leaves state as it is.
     */
    public void stopCapture() {
        record.stop();
    }

    public void updateSilenced() {
        silencedListener.accept(silenced);
    }
}

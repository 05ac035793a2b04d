/*
 * Holds the current video encoder and a release future that completes when release runs.
 * setupVideo replaces the encoder.
 */
package recorder;

import android.media.MediaFormat;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import encoder.VideoEncoder;

import java.util.concurrent.Executor;

/** Records video. */
public final class VideoRecorder {
    public final Executor executor;
    public VideoEncoder encoder;
    private final SettableFuture<Void> released = SettableFuture.create();

    public VideoRecorder(Executor executor) {
        this.executor = executor;
    }

    public ListenableFuture<Void> getReleaseFuture() {
        return released;
    }

    /**
     * The encoder is dropped before the future completes, so listeners see it as null. A second
     * release finds the future already set.
     */
    public void release() {
        encoder = null;
        released.set(null);
    }

    public void setupVideo(Surface surface, MediaFormat settings) {
        encoder = new VideoEncoder(surface, settings);
    }

    /**
     * Static: clears the given encoder's surface, which marks it as deactivated.
     */
    public static void deactivateSurface(VideoEncoder encoder) {
        encoder.surface = null;
    }
}

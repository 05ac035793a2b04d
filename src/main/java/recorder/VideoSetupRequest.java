/*
 * Mutable state of one setup: the target recorder, surface, format, cancel flag and attempts so
 * far.
 */
package recorder;

import android.media.MediaFormat;
import android.view.Surface;

/** A video setup request. */
public final class VideoSetupRequest {
    public VideoRecorder recorder;
    public Surface surfaceRequest;
    public MediaFormat settings;
    public boolean cancelled;
    public int retryCount;
}

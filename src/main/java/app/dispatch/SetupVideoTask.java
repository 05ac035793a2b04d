/*
 * Re-runs a recorder's video setup with a fixed surface and format, counting each attempt on the
 * shared VideoSetupRequest so that retries stop at retryLimit.
 */
package app.dispatch;

import android.media.MediaFormat;
import android.view.Surface;

import recorder.VideoSetupRequest;

/** Retries a video setup within its limit. */
public final class SetupVideoTask implements Runnable {
    public final VideoSetupRequest request;
    public final Surface surface;
    public final MediaFormat settings;
    public final int retryLimit;

    public SetupVideoTask(VideoSetupRequest request, Surface surface, MediaFormat settings, int retryLimit) {
        this.request = request;
        this.surface = surface;
        this.settings = settings;
        this.retryLimit = retryLimit;
    }

    @Override
    public final void run() {
        // The count lives on the request, not on the task, so several tasks for one request share
        // one budget. With retryLimit 3, the fourth run does nothing.
        if (request.retryCount < retryLimit) {
            request.retryCount++;
            request.recorder.setupVideo(surface, settings);
        }
    }
}

package encoder;

import android.media.MediaFormat;
import android.view.Surface;

/** Encodes its input surface. */
public final class VideoEncoder {
    public final MediaFormat format;
    /** Null once deactivated. */
    public Surface surface;

    public VideoEncoder(Surface surface, MediaFormat format) {
        this.surface = surface;
        this.format = format;
    }
}

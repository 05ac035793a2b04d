/*
 * Static registry of quirk objects keyed by class, filled once at class load; the presence of a
 * class key marks a quirk.
 */
package quirk;

import android.os.Build;

import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk;

import java.util.HashMap;
import java.util.Map;

/** This device's quirks. */
public final class DeviceQuirks {
    public static final Map<Class<?>, Object> all = new HashMap<>();

    static {
        // API level 22 and below get the surface-deactivation quirk.
        if (Build.VERSION.SDK_INT <= 22) {
            all.put(DeactivateEncoderSurfaceBeforeStopEncoderQuirk.class, new DeactivateEncoderSurfaceBeforeStopEncoderQuirk());
        }
    }
}

package tracing;

import android.os.Build;

/** Trace helpers. */
public final class TraceSupport {
    public static final int sdkLevel = Build.VERSION.SDK_INT;
}

package androidx.camera.video.internal.compat.quirk;

/** Stand-in for the camera library's quirk class. */
public final class DeactivateEncoderSurfaceBeforeStopEncoderQuirk {
}

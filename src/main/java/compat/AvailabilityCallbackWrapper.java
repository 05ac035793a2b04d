package compat;

import android.hardware.camera2.CameraManager;

/** Wraps an availability callback. */
public final class AvailabilityCallbackWrapper {
    /**
     * The test expects job 29 to call onCameraAccessPrioritiesChanged on this.
     */
    public CameraManager.AvailabilityCallback callback;
}

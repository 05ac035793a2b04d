/*
 * Decides from the controller's last device error whether a reopen must force the camera open.
 */
package camera;

import android.hardware.camera2.CameraDevice;

/** Reopens its camera when available. */
public final class CameraAvailabilityCallback {
    public final CameraController camera;

    public CameraAvailabilityCallback(CameraController camera) {
        this.camera = camera;
    }

    /**
     * Only the two in-use errors give true. lastError 0, its starting value, gives false.
     */
    public boolean shouldForceOpen() {
        int error = camera.lastError;
        return error == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE || error == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE;
    }
}

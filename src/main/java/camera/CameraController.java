/*
 * Drives one camera device through CameraState. tryOpen asks the CameraManager to open it with
 * this object as the device callback, and the callbacks, run on handler, store the device and move
 * the state. openCaptureSession needs an opened device and stores the session only once it is
 * configured. lastError keeps the latest device error for CameraAvailabilityCallback.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/** Opens a camera and its session. */
public final class CameraController extends CameraDevice.StateCallback {
    public final CameraManager manager;
    public final String cameraId;
    public final Handler handler;
    public final List<Surface> outputs = new ArrayList<>();
    public CameraState state = CameraState.PENDING_OPEN;
    public CameraDevice device;
    public CameraCaptureSession captureSession;
    public int lastError;

    public CameraController(CameraManager manager, String cameraId, Handler handler) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
    }

    /**
     * fromReopen is not read. A CameraAccessException at request time sets OPENING_WITH_ERROR at
     * once, while later failures arrive through onError.
     */
    public void tryOpen(boolean fromReopen) {
        state = CameraState.OPENING;
        try {
            manager.openCamera(cameraId, this, handler);
        } catch (CameraAccessException e) {
            state = CameraState.OPENING_WITH_ERROR;
        }
    }

    public void tryForceOpen(boolean fromReopen) {
        if (device != null) device.close();
        tryOpen(fromReopen);
    }

    public void openCaptureSession() {
        try {
            // device is null before onOpened, and then this call throws NullPointerException. A
            // failed configuration leaves captureSession unchanged.
            device.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, handler);
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onOpened(CameraDevice camera) {
        device = camera;
        state = CameraState.OPENED;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        camera.close();
        state = CameraState.PENDING_OPEN;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        lastError = error;
        camera.close();
        // An error while OPENING marks the open as failed, and from any other state it asks for a
        // reopen: OPENED plus ERROR_CAMERA_IN_USE gives REOPENING.
        state = state == CameraState.OPENING ? CameraState.OPENING_WITH_ERROR : CameraState.REOPENING;
    }

    @Override
    public void onClosed(CameraDevice camera) {
        // Only OPENED becomes CLOSED, so a close after an error or a disconnect keeps the state
        // that callback set.
        if (state == CameraState.OPENED) state = CameraState.CLOSED;
    }
}

/*
 * Sends capture requests for one session, one by one, with results delivered on handler.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Batches capture requests. */
public final class RequestBatcher {
    public final CameraCaptureSession session;
    public final Handler handler;
    public final Object lock = new Object();
    public final List<CaptureRequest> pendingRequests = new ArrayList<>();

    public RequestBatcher(CameraCaptureSession session, Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    /**
     * Each request goes out as a single capture with no listener. The first CameraAccessException
     * stops the loop, so later requests are not sent, and it is rethrown as IllegalStateException.
     */
    public void issueRequests(List<CaptureRequest> requests) {
        try {
            for (CaptureRequest request : requests) {
                session.capture(request, null, handler);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

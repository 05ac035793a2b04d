package camera;

/** A scheduled camera reopen. */
public final class ScheduledReopen {
    /**
     * Job 24 throws IllegalStateException in the test while the camera is OPENING_WITH_ERROR.
     */
    public CameraAvailabilityCallback callback;
    public boolean cancelled;
}

package camera;

/** Camera states. */
public enum CameraState { PENDING_OPEN, OPENING, OPENING_WITH_ERROR, OPENED, REOPENING, REOPENING_QUIRK, CLOSED }

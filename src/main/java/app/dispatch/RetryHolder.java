package app.dispatch;

import recorder.VideoSetupRequest;

/** The video setup to retry. */
public final class RetryHolder {
    /**
     * The test runs job 16 with this still null.
     */
    public VideoSetupRequest videoSetup;
}

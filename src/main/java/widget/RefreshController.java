package widget;

/** Tracks a pending refresh. */
public final class RefreshController {
    /**
     * The test expects job 22 to clear this.
     */
    public boolean pending;
}

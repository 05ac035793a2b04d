package androidx.lifecycle;

/** Stand-in for lifecycle-runtime's registry, an .aar: keeps the last event. */
public final class LifecycleRegistry {
    public Lifecycle.Event current;

    /**
     * Only stores the event; the library's registry also moves its state and notifies observers.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        current = event;
    }
}

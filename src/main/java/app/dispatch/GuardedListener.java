/*
 * Passes each event to the wrapped listener until disable() is called, then drops events. The
 * atomic flag lets a disable on one thread be seen by onEvent on another.
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards events to the delegate until disabled.
 */
public final class GuardedListener implements EventListener {
    public final EventListener delegate;
    public final AtomicBoolean disabled = new AtomicBoolean(false);

    public GuardedListener(EventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(EventSource source, Event event) {
        if (!disabled.get()) delegate.onEvent(source, event);
    }

    public final void disable() {
        disabled.set(true);
    }
}

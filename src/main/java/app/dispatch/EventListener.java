/*
 * Callback that receives an event together with the source that sent it.
 */
package app.dispatch;

/** Receives events. */
public interface EventListener {
    void onEvent(EventSource source, Event event);
}

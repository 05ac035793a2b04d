package app.dispatch;

/** Sends events. */
public interface EventSource {
}

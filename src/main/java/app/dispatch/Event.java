package app.dispatch;

/** An event. */
public class Event {
}

package ui;

/** An activity's delegate. */
public interface ActivityDelegate {
}

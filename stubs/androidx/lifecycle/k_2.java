package androidx.lifecycle;

/** Stand-in for the host's lifecycle events. */
public enum k_2 { ON_PAUSE, ON_STOP }

package androidx.lifecycle;

/** Stand-in for the host's lifecycle registry. */
public final class t_2 {
    public k_2 current;

    public void e(k_2 event) {
        current = event;
    }
}

package androidx.lifecycle;

/** Stand-in for the host's process lifecycle owner. */
public final class E_2 {
    public final t_2 m = new t_2();
    public int h;
    public int i;
    public boolean j;
    public boolean k;
}

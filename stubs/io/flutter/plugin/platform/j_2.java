package io.flutter.plugin.platform;

/** Stand-in for a host platform view. */
public final class j_2 {
    public boolean flag;

    public void c(boolean flag) {
        this.flag = flag;
    }
}

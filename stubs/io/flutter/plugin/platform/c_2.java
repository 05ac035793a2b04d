package io.flutter.plugin.platform;

/** Stand-in for a host holder. */
public final class c_2 {
    public Object camera;
}

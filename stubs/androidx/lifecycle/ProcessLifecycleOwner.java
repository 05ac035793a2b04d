package androidx.lifecycle;

/** Stand-in for lifecycle-process's owner, an .aar, with its counters and flags open. */
public final class ProcessLifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
}

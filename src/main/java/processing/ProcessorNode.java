/*
 * Quits its HandlerThread once it is marked released and no inputs are attached. releaseIfReady
 * must run again after either of these changes.
 */
package processing;

import android.os.HandlerThread;

/** Processes inputs on its thread. */
public final class ProcessorNode {
    public final HandlerThread thread;
    public int attachedInputs;
    public boolean released;

    public ProcessorNode(HandlerThread thread) {
        this.thread = thread;
    }

    public synchronized void releaseIfReady() {
        if (released && attachedInputs == 0) thread.quitSafely();
    }
}

/*
 * Wraps a future. cancel completes it as cancelled, and CompletableFuture ignores the interrupt
 * flag.
 */
package surface;

import futures.CancellableFuture;

/** An entry with a future. */
public final class PendingEntry {
    public final CancellableFuture<?> future;

    public PendingEntry(CancellableFuture<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }
}

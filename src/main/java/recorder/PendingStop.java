package recorder;

import com.google.common.util.concurrent.SettableFuture;

/** A stop to complete. */
public final class PendingStop {
    /**
     * The test expects job 14 to complete this future.
     */
    public final SettableFuture<Void> completer = SettableFuture.create();
}

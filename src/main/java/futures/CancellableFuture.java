package futures;

import java.util.concurrent.CompletableFuture;

/** A cancellable future. */
public class CancellableFuture<V> extends CompletableFuture<V> {
}

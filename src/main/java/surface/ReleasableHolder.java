/*
 * Closes its resource once both releaseRequested and ready are set, whichever is set last, as long
 * as releaseIfReady is called after each.
 */
package surface;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Closes its resource when asked and ready. */
public final class ReleasableHolder {
    public final Closeable resource;
    public boolean releaseRequested;
    public boolean ready;
    public boolean released;

    public ReleasableHolder(Closeable resource) {
        this.resource = resource;
    }

    public synchronized void releaseIfReady() {
        // released stops a second close. A close failure is rethrown unchecked with released
        // already true.
        if (!releaseRequested || !ready || released) return;
        released = true;
        try {
            resource.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

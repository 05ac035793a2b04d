package app.dispatch;

import collection.CompactMap;
import surface.PendingEntry;

/** Cached entries, null until added. */
public final class EntryCache {
    /**
     * Never set here; the test runs a cache with this still null.
     */
    public CompactMap<Object, PendingEntry> entries;
}

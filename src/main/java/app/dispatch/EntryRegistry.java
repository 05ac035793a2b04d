package app.dispatch;

import collection.CompactMap;
import surface.PendingEntry;

/** Registered entries, null until added. */
public final class EntryRegistry {
    /**
     * The test expects job 9 to cancel the futures held here.
     */
    public CompactMap<Object, PendingEntry> entries;
}

/*
 * Holds the connection manager, the chosen output ids and a releasing flag that prepareRelease
 * sets and nothing here clears.
 */
package connection;

import java.util.Set;

/** Uses the selected outputs, or all when null. */
public final class ConnectionModule {
    public final ConnectionManager connectionManager;
    public Set<OutputId> selectedOutputIds;
    public boolean releasing;

    public ConnectionModule(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * Only marks the module; no connection is released here.
     */
    public void prepareRelease() {
        releasing = true;
    }
}

package connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds and releases connections. */
public final class ConnectionManager {
    public final Object lock = new Object();
    /** Concurrent: released while its keys are walked. */
    public final Map<OutputId, Connection> connections = new ConcurrentHashMap<>();

    public void release(Connection connection) {
        // Removes by id, then flags; an id absent from the map only sets the flag.
        connections.remove(connection.outputId);
        connection.released = true;
    }
}

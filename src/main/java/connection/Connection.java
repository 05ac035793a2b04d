package connection;

/** A connection to an output. */
public final class Connection {
    public final OutputId outputId;
    /**
     * Set by ConnectionManager.release, after removal from the map.
     */
    public boolean released;

    public Connection(OutputId outputId) {
        this.outputId = outputId;
    }
}

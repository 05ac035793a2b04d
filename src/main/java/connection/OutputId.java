package connection;

/** Names an output. */
public final class OutputId {
}

package audio;

/** Audio input states. */
public enum AudioState { CONFIGURED, STARTED, RELEASED }

package audio;

/** Audio input states, in ordinal order. */
public enum AudioState { CONFIGURED, STARTED, RELEASED }

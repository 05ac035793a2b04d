package common;

import emoji.EmojiMetadata;

/** Told how a metadata load ended. */
public interface MetadataLoaderCallback {
    void onLoaded(EmojiMetadata metadata);

    /**
     * Gets every load failure, such as a missing font or absent metadata.
     */
    void onFailed(Throwable error);
}

/*
 * Keeps what is needed to fetch one emoji font from a provider authority by query, plus the
 * callback that receives the result. cleanUp drops that callback under lock.
 */
package emoji;

import android.content.Context;

import common.MetadataLoaderCallback;
import fonts.FontInfo;
import provider.FontProviderHelper;

/** Loads an emoji font from a provider. */
public final class FontMetadataLoader {
    public final Context context;
    public final FontProviderHelper fontHelper;
    public final String authority;
    public final String query;
    public final Object lock = new Object();
    public MetadataLoaderCallback callback;

    public FontMetadataLoader(Context context, FontProviderHelper fontHelper, String authority, String query) {
        this.context = context;
        this.fontHelper = fontHelper;
        this.authority = authority;
        this.query = query;
    }

    /**
     * Takes the first row only. An empty result throws, and the row's result code is not checked
     * here.
     */
    public FontInfo retrieveFontInfo() {
        FontInfo[] fonts = fontHelper.fetchFonts(context, authority, query);
        if (fonts.length == 0) throw new RuntimeException("fetchFonts failed (empty result)");
        return fonts[0];
    }

    public void cleanUp() {
        // Clearing under lock orders it with any other code that synchronizes on the same lock.
        synchronized (lock) {
            callback = null;
        }
    }
}

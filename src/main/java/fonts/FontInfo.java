/*
 * A font's content URI together with the provider's result code for that row.
 */
package fonts;

import android.net.Uri;

/** A font from a provider. */
public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}

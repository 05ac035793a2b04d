/*
 * Queries a font provider by authority and turns each returned row into a FontInfo.
 */
package provider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.FontsContract.Columns;

import fonts.FontInfo;

/** Queries font providers. */
public final class FontProviderHelper {
    public FontInfo[] fetchFonts(Context context, String authority, String query) {
        Uri uri = Uri.parse("content://" + authority);
        String[] columns = {Columns._ID, Columns.RESULT_CODE};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, "query = ?", new String[] {query}, null)) {
            // The array is sized from getCount, and columns are read by index in projection order.
            FontInfo[] fonts = new FontInfo[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                fonts[i] = new FontInfo(ContentUris.withAppendedId(uri, cursor.getLong(0)), cursor.getInt(1));
            }
            return fonts;
        }
    }
}

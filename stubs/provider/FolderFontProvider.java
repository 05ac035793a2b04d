package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/** Stand-in for the system's font provider: serves files/fonts. */
public final class FolderFontProvider extends ContentProvider {
    /** Sorted: a file's index is its row id. */
    private File[] fonts() {
        File[] fonts = new File(getContext().getFilesDir(), "fonts").listFiles();
        Arrays.sort(fonts);
        return fonts;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {Columns._ID, Columns.RESULT_CODE});
        File[] fonts = fonts();
        for (int id = 0; id < fonts.length; id++) {
            if (fonts[id].getName().equals(selectionArgs[0])) cursor.addRow(new Object[] {id, Columns.RESULT_CODE_OK});
        }
        if (cursor.getCount() == 0) cursor.addRow(new Object[] {-1, Columns.RESULT_CODE_FONT_NOT_FOUND});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fonts()[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

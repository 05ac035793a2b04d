/*
 * Finds the emoji metadata block inside a font buffer and returns it as a slice that shares the
 * font's bytes. It throws IOException when no block is found.
 */
package common;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Reads emoji metadata from a font. */
public final class MetadataReader {
    private static final int META_TAG = 0x6d657461;
    private static final int EMJI_TAG = 0x456d6a69;

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        int tableCount = font.getShort(4) & 0xffff;
        // Table records are 16 bytes long from byte 12, with the table offset at +8. Inside that
        // table, 12-byte maps of tag, offset and length start at +16.
        for (int table = 12; table < 12 + 16 * tableCount; table += 16) {
            if (font.getInt(table) != META_TAG) continue;
            int meta = font.getInt(table + 8);
            int mapCount = font.getInt(meta + 12);
            for (int map = meta + 16; map < meta + 16 + 12 * mapCount; map += 12) {
                if (font.getInt(map) == EMJI_TAG) return font.slice(meta + font.getInt(map + 4), font.getInt(map + 8));
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}

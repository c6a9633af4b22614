/*
 * Walks the fetched fonts in order and builds a typeface of the given style from the first one
 * with status 0 whose source opens read-only; it returns null when none does.
 */
package graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fontrequest.FetchedFont;

/**
 * Builds a typeface from the first fetched font that opens.
 */
public final class TypefaceLoader {
    public static final TypefaceLoader impl = new TypefaceLoader();

    public Typeface load(Context context, FetchedFont[] fonts, int style) {
        for (FetchedFont font : fonts) {
            if (font.status != 0) {
                continue;
            }
            // The descriptor is closed after the build by try-with-resources; any failure is
            // printed and the next font is tried.
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(font.source, "r")) {
                if (fd != null) {
                    return Typeface.create(new Typeface.Builder(fd.getFileDescriptor()).build(), style);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

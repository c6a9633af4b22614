package util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Colour helpers: whether a colour is dark (light text on it), and the text colour of the
 * coloured buttons.
 */
public final class ColorUtils {

    public static boolean isDark(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    public static int getTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.my_art_button_text);
    }
}

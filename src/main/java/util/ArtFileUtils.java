package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import art.ArtUtils;
import config.AppInfo;
import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * The shared copies of a finished artwork: its picture and its replay, in the app's pictures
 * folder. One name: getSavePath -> getArtPath; getCachePath -> getThumbPath; saveImage ->
 * generateArt.
 */
public final class ArtFileUtils {

    public static File getExportDir() {
        File dir = AppInfo.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(AppInfo.context.getFilesDir(), "export");
        }
        dir.mkdirs();
        return dir;
    }

    public static String getArtPath(String itemId) {
        return new File(getExportDir(), itemId + ".png").getAbsolutePath();
    }

    public static String getThumbPath(String itemId) {
        return new File(getExportDir(), itemId + ".gif").getAbsolutePath();
    }

    /**
     * Writes the coloured picture (ArtUtils.getArtPath) to path as PNG, with the app's name in the
     * lower right corner when watermark is set.
     */
    public static void generateArt(Context context, String path, String itemId, boolean watermark) {
        Bitmap source = BitmapFactory.decodeFile(ArtUtils.getArtPath(context, itemId));
        if (source == null) {
            return;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(160, 255, 255, 255));
            paint.setTextSize(bitmap.getWidth() / 16f);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0));
            new Canvas(bitmap).drawText(context.getString(R.string.app_name), bitmap.getWidth() * 0.97f, bitmap.getHeight() * 0.96f, paint);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

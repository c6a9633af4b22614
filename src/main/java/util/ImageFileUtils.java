package util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import config.AppInfo;

/**
 * Reading and copying the app's files. A path starting with ASSET_PREFIX names a bundled asset.
 * One name: copyFile -> createThumb.
 */
public final class ImageFileUtils {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    /** The bytes of a file or bundled asset, or null when it can't be read. */
    public static ByteArrayInputStream readStream(String path) {
        try (InputStream in = path.startsWith(ASSET_PREFIX)
                ? AppInfo.context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : new FileInputStream(path)) {
            return new ByteArrayInputStream(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** A file of the app's files folder as text, or null when it is missing. */
    public static String readFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes text to a file of the app's files folder (through a temporary file). */
    public static void writeFile(Context context, String fileName, String text) throws IOException {
        File tmp = new File(context.getFilesDir(), fileName + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes("UTF-8"));
        }
        if (!tmp.renameTo(new File(context.getFilesDir(), fileName))) {
            throw new IOException("can't write " + fileName);
        }
    }

    /** A bundled asset as text, or null when it is missing. */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies an artwork's replay to its shared copy (ArtFileUtils.getThumbPath). */
    public static void createThumb(Context context, String src, String itemId) {
        File dest = new File(ArtFileUtils.getThumbPath(itemId));
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            out.write(readAll(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

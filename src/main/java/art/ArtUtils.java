package art;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.MyArtEntityInfo;
import com.telmevia.coloringbook.orm.UserProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AppInfo;
import config.RemoteConfig;
import io.objectbox.Box;
import io.objectbox.Property;
import util.ImageFileUtils;
import util.Preferences;
import v4.ArtStore;

/**
 * Artworks and the user: saved progress by item id and status, the files of an item, unlocks,
 * ad-free state and hints.
 * One name per operation: findById/findMyArt -> getArt; getCoverUrl/getPreviewPath/getArtUri ->
 * getArtPath; getArtDataPath -> getSvgPath; getVideoPath -> getSourcePath;
 * hasRemovedAds/isWatermarkDisabled -> isAdFree.
 */
public final class ArtUtils {
    /** Hints a new user starts with. */
    public static final int START_HINTS = 3;

    /** The saved state of an artwork, or null. */
    public static MyArt getArt(String itemId) {
        List<MyArt> arts = query(MyArtEntityInfo.itemIdProperty, itemId);
        return arts.isEmpty() ? null : arts.get(0);
    }

    public static List<MyArt> findByStatus(String status) {
        return query(MyArtEntityInfo.statusProperty, status);
    }

    private static List<MyArt> query(Property<MyArt> property, String value) {
        if (ArtStore.cache == null) {
            return new ArrayList<>();
        }
        HashMap<Property<MyArt>, String> where = new HashMap<>();
        where.put(property, value);
        return ArtStore.query(where);
    }

    /** The folder of an item's own files. */
    public static File getItemDir(Context context, String itemId) {
        File dir = new File(context.getFilesDir(), "items/" + itemId);
        dir.mkdirs();
        return dir;
    }

    /** The picture of the artwork as far as it is coloured (written by the colouring screen). */
    public static String getArtPath(Context context, String itemId) {
        return new File(getItemDir(context, itemId), "art.png").getAbsolutePath();
    }

    /** The replay of the colouring (animated GIF). */
    public static String getSourcePath(Context context, String itemId) {
        return new File(getItemDir(context, itemId), "replay.gif").getAbsolutePath();
    }

    /** The SVG artwork: the downloaded copy if there is one, else the bundled asset. */
    public static String getSvgPath(Context context, String itemId) {
        File file = new File(getItemDir(context, itemId), "art.svg");
        return file.exists() ? file.getAbsolutePath() : ImageFileUtils.ASSET_PREFIX + "items/" + itemId + "/art.svg";
    }

    /** Records that the artwork was unlocked by a rewarded ad. */
    public static void unlockArt(Activity activity, String itemId) {
        String watched = Preferences.getString(activity, "sp:watch:video");
        Preferences.putString(activity, "sp:watch:video", watched == null ? itemId : watched + "," + itemId);
    }

    /** Ad-free once the user holds the VIP pack. */
    public static boolean isAdFree(Context context) {
        return ArtStore.store != null && getUserInfo().getVip() > 0;
    }

    public static boolean isRatePromptDisabled(Context context) {
        return RemoteConfig.getInstance().rateUs == 0;
    }

    /** The one user record, created with the starting hints on first use. */
    public static synchronized UserProperty getUserInfo() {
        Box<UserProperty> box = ArtStore.store.boxFor(UserProperty.class);
        UserProperty user = box.query().build().findFirst();
        if (user == null) {
            user = new UserProperty();
            user.setHint(START_HINTS);
            box.put(user);
        }
        return user;
    }

    /** Adds delta hints (negative to use them) and returns the new count. */
    public static synchronized int consumeHint(int delta) {
        UserProperty user = getUserInfo();
        user.setHint(Math.max(0, user.getHint() + delta));
        ArtStore.store.boxFor(UserProperty.class).put(user);
        return user.getHint();
    }

    public static void showToast(Integer resId) {
        final Context context = AppInfo.context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }
}

package managers;

import android.content.Context;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.item.ThemesFactory;

import org.greenrobot.eventbus.EventBus;

import config.AppInfo;
import v4.ArtStore;

/**
 * Start-up of the data layer: opens the store once and loads the catalogue, then announces it
 * with DataResponseEvent(0).
 */
public final class ManagerHolder {
    private static final ManagerHolder INSTANCE = new ManagerHolder();

    public static ManagerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        AppInfo.context = app;
        if (ArtStore.store != null) {
            return;
        }
        AllFactory.getInstance().load(app);
        ThemesFactory.getInstance().load(app);
        BannerFactory.load(app);
        ArtStore.open(app);
        EventBus.getDefault().post(new DataResponseEvent(0));
    }

    /** Announces the catalogue again to a screen that registers after the load. */
    public synchronized void init() {
        if (ArtStore.store != null) {
            EventBus.getDefault().post(new DataResponseEvent(0));
        }
    }
}

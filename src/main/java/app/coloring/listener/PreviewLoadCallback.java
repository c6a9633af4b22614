package app.coloring.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.telmevia.coloringbook.Views.OilPaintImageView;

import callback.AutoPlayListener;
import dispatch.EventDispatcher;

/**
 * Told on the loading thread when a finished artwork has been read into the paint view. On the
 * main thread it restores the palette order (or, with no saved fill order, shows every region)
 * and replays the painting once; the listener hears when the replay ends.
 */
public final class PreviewLoadCallback implements EventDispatcher.Listener {
    public final Activity activity;
    public final OilPaintImageView view;
    public final AutoPlayListener listener;
    public final String originIds;
    public final String allSortColor;

    public PreviewLoadCallback(Activity activity, OilPaintImageView view, AutoPlayListener listener, String originIds, String allSortColor) {
        this.activity = activity;
        this.view = view;
        this.listener = listener;
        this.originIds = originIds;
        this.allSortColor = allSortColor;
    }

    @Override
    public void onResult(int result) {
        if (result != 0) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(originIds)) {
                    view.resetColors();
                } else {
                    view.setAllSortColors(allSortColor);
                }
                view.setAutoPlayListener(listener);
                view.autoPlayController.setAutoPlay(false);
            }
        });
    }
}

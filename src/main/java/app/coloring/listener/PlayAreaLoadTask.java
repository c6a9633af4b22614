package app.coloring.listener;

import util.AppConfig;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.UINotifyEvent;

public final class PlayAreaLoadTask implements Runnable {
    public final PlayArea area;
    public final boolean keepProgress, showHint;

    public PlayAreaLoadTask(PlayArea area, boolean keepProgress, boolean showHint) {
        this.area = area;
        this.keepProgress = keepProgress;
        this.showHint = showHint;
    }

    @Override
    public final void run() {
        PlayArea area = this.area;
        int i = PlayArea.REQUEST_CODE;
        area.getClass();
        try {
            // Messages go out in the order 8001, 8003, 8002. The first and last are sent only when
            // showHint is set.
            if (showHint) {
                area.handler.sendEmptyMessage(8001);
            }
            area.handler.sendEmptyMessage(8003);
            if (showHint) {
                area.handler.sendEmptyMessage(8002);
            }
            AppConfig.getInstance();
            // Step 1 is set and then overwritten at once by step 3.
            AppConfig.setStep(1);
            AppConfig.getInstance();
            AppConfig.setStep(3);
            uh.c_2.b().e(new UINotifyEvent(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure above, but only when neither flag is set.
        if (!keepProgress && !showHint) {
            area.onLoadComplete();
        }
    }
}

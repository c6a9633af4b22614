/*
 * Runs after a picture load to drive the play area through its handler messages and to flag other
 * screens for refresh. Messages 8001 and 8002 go out only when showHint is set and bracket 8003,
 * which is always sent. The handler decides what each code does.
 */
package app.coloring.listener;

import util.AppConfig;

import org.greenrobot.eventbus.EventBus;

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
        try {
            if (showHint) {
                area.handler.sendEmptyMessage(8001);
            }
            area.handler.sendEmptyMessage(8003);
            if (showHint) {
                area.handler.sendEmptyMessage(8002);
            }
            AppConfig.getInstance();
            // Marks the explore covers (1) and the in-progress list (3) as changed.
            AppConfig.notifyChanged(1);
            AppConfig.getInstance();
            AppConfig.notifyChanged(3);
            EventBus.getDefault().post(new UINotifyEvent(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onLoadComplete runs only when both flags are false, and it runs even if the messaging
        // above threw.
        if (!keepProgress && !showHint) {
            area.onLoadComplete();
        }
    }
}

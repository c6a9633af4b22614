/*
 * Refreshes the play area's hint counter after a hint is spent, logs the use, and forwards reward
 * result codes to the play area unchanged.
 */
package app.coloring.listener;

import android.graphics.PointF;
import android.widget.TextView;

import art.ArtUtils;
import util.Analytics;

import reward.PointListener;
import reward.RewardListener;

import com.telmevia.coloringbook.PlayArea;

public final class HintTextUpdater implements PointListener, RewardListener {
    public final PlayArea area;

    public HintTextUpdater(PlayArea area) {
        this.area = area;
    }

    @Override
    public void onReward(PointF point) {
        PlayArea area = this.area;
        ArtUtils.consumeHint(-1);
        TextView textView = area.hintText;
        // Ad-free users see an infinity sign. Others see their remaining count, or a plus when it
        // is zero or below: 0 hints shows "+" and 3 shows "3".
        String text = "\u221e";
        if (!ArtUtils.isAdFree(area.getApplicationContext())) {
            int hint = ArtUtils.getUserInfo().getHint();
            text = hint <= 0 ? "+" : String.valueOf(hint);
        }
        textView.setText(text);
        this.area.getApplicationContext();
        Analytics.logEvent("hint_use");
    }

    @Override
    public void onRewardResult(int result) {
        area.onRewardResult(result);
    }
}

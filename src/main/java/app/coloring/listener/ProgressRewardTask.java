/*
 * Advances the play area's progress bar by one on each onProgress call and updates the percent
 * label. Once progress reaches half of total, it may open a non-cancelable reward dialog whose
 * callbacks go to a HintTextUpdater.
 */
package app.coloring.listener;

import android.view.View;

import reward.ProgressListener;
import app.dialog.RewardDialog;
import util.Analytics;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.AssetsItem;

public final class ProgressRewardTask implements ProgressListener {
    public final PlayArea area;
    public final int total;

    public ProgressRewardTask(PlayArea area, int total) {
        this.area = area;
        this.total = total;
    }

    @Override
    public final void onProgress() {
        int progress = this.area.progressBar.getProgress() + 1;
        this.area.progressBar.setProgress(progress);
        // The percent comes from the bar's own max, not from total. For example, progress 37 of
        // max 80 is 46.25, which truncates to 46%.
        this.area.progressText.setText((int) ((float) this.area.progressBar.getProgress() / this.area.progressBar.getMax() * 100.0f) + "%");
        // Offer the reward once half of the work is done
        if ((double) progress / total >= 0.5 && this.area.rewardView.getVisibility() == View.VISIBLE) {
            PlayArea area = this.area;
            if (area.rewardEnabled) {
                area.rewardView.setVisibility(View.INVISIBLE);
                AssetsItem item = new AssetsItem();
                item.setQuantity(2);
                item.setType(1);
                RewardDialog dialog = new RewardDialog(area);
                dialog.setCancelable(false);
                dialog.showMessage = true;
                dialog.rewardListener = new HintTextUpdater(area);
                dialog.show();
                this.area.getApplicationContext();
                Analytics.logEvent("progress_reward", this.area.rewardId);
            }
        }
    }
}

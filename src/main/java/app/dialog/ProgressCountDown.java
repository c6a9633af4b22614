/*
 * Countdown that ticks every 50 ms, moving the dialog's progress bar by elapsed time, then fills
 * the bar and posts AdThenDismissTask half a second later.
 */
package app.dialog;

import android.os.Handler;

import android.os.CountDownTimer;

public final class ProgressCountDown extends CountDownTimer {

    public final LoadingProgressDialog dialog;

    public ProgressCountDown(LoadingProgressDialog dialog, long millisInFuture) {
        super(millisInFuture, 50);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // The last tick can fall short of the end, so the bar is set to full here.
        dialog.progressBar.setProgress(dialog.durationMs);

        new Handler().postDelayed(new AdThenDismissTask(dialog), 500L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With durationMs 2000 and 1450 ms left, progress is 550.
        int progress = (int) (dialog.durationMs - millisUntilFinished);
        dialog.progressBar.setProgress(progress);
    }
}

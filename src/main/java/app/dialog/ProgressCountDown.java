package app.dialog;

import android.os.Handler;

import android.os.CountDownTimer;

/**
 * Advances the dialog's progress bar every 50 ms over the given duration.
 */
public final class ProgressCountDown extends CountDownTimer {

    public final LoadingProgressDialog dialog;

    public ProgressCountDown(LoadingProgressDialog dialog, long millisInFuture) {
        super(millisInFuture, 50);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        LoadingProgressDialog progressDialog = dialog;
        // The last tick can land short of the end, so the bar is set to its maximum here.
        progressDialog.progressBar.setProgress(progressDialog.durationMs);

        // Waits 500 ms on a full bar before trying the ad.
        new Handler().postDelayed(new AdThenDismissTask(dialog), 500L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LoadingProgressDialog progressDialog = dialog;
        // Elapsed time in ms; with durationMs 2000 and 1500 ms left this gives 500.
        int progress = (int) (progressDialog.durationMs - millisUntilFinished);
        progressDialog.progressBar.setProgress(progress);
    }
}

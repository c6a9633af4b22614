package app.coloring.listener;

import android.content.Intent;
import android.view.View;

import com.telmevia.coloringbook.Completed;
import com.telmevia.coloringbook.Launcher;

import callback.AutoPlayListener;
import playback.Player;

final public class CompletedCallback implements Player.Callback, AutoPlayListener {
    public final Completed activity;

    public CompletedCallback(Completed activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        final Completed activity = this.activity;
        Launcher.startTime++;
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, new Intent());
        // The activity's handler receives message 1005 after 100 ms rather than at once.
        activity.handler.sendEmptyMessageDelayed(1005, 100L);
    }

    @Override
    public final void onFinish() {
        Completed completed = activity;
        // The replay button appears only once playback has finished.
        completed.replayButton.setVisibility(View.VISIBLE);
    }
}

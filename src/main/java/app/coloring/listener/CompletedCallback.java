/*
 * Callbacks for the completed-artwork screen. When playback completes, it bumps the launcher's
 * static start counter, sets a success result and schedules the close message. When auto-play
 * finishes, it shows the replay button.
 */
package app.coloring.listener;

import android.app.Activity;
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
        // The shared counter is incremented before the result is set.
        Launcher.startTime++;
        activity.setResult(Activity.RESULT_OK, new Intent());
        // The activity's handler receives WHAT_CLOSE_COMPLETED after 100 ms rather than at once.
        activity.handler.sendEmptyMessageDelayed(Completed.WHAT_CLOSE_COMPLETED, 100L);
    }

    @Override
    public final void onFinish() {
        activity.replayButton.setVisibility(View.VISIBLE);
    }
}

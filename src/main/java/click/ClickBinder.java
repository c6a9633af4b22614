package click;

import android.view.View;

import playback.Player;
import utils.SoundPlayer;

/**
 * Binds a button to a callback: a click plays the click sound, then runs the callback.
 */
public final class ClickBinder {

    public void bind(View view, final Player.Callback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.instance.play();
                callback.onComplete();
            }
        });
    }
}

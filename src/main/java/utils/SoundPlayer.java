package utils;

import android.content.Context;
import android.media.SoundPool;

/**
 * The click sound. GameApp's background start loads R.raw.click into soundPool.
 */
public final class SoundPlayer {
    public static final SoundPlayer instance = new SoundPlayer();
    public static final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2).build();

    public Context context;
    public int clickSoundId;

    /** Plays the click once it is loaded. */
    public void play() {
        if (clickSoundId != 0) {
            soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f);
        }
    }
}

package paint;

import autoplay.PaletteModels;

import com.telmevia.coloringbook.Views.OilPaintImageView;

/**
 * The paint view's navigation and replay state. For the hints: the current colour
 * (currentPalette), the unfilled regions of every colour (data) and the swatch a hint last moved
 * to (paletteIndex). For the replay: how many fills are shown (shown, -1 when not replaying).
 */
public final class AutoPlayController implements Runnable {
    public static final long STEP = 50;
    public static final int FRAMES = 60;

    public final OilPaintImageView view;
    public String currentPalette = "";
    public PaletteModels data = new PaletteModels();
    public int paletteIndex = -1;
    public int shown = -1;
    public boolean loop;

    public AutoPlayController(OilPaintImageView view) {
        this.view = view;
    }

    /**
     * Replays the fills from an empty picture; when the last one shows, the view's AutoPlayListener
     * is told, and with loop the replay starts again after a second.
     */
    public void setAutoPlay(boolean loop) {
        this.loop = loop;
        view.removeCallbacks(this);
        shown = 0;
        view.postDelayed(this, STEP);
        view.invalidate();
    }

    public void stop() {
        view.removeCallbacks(this);
        shown = -1;
        view.invalidate();
    }

    @Override
    public void run() {
        int total = view.filled.size();
        shown = shown < 0 ? 0 : shown + Math.max(1, (total + FRAMES - 1) / FRAMES);
        if (shown < total) {
            view.postDelayed(this, STEP);
        } else {
            shown = -1;
            if (loop) {
                view.postDelayed(this, 1000);
            }
            if (view.autoPlayListener != null) {
                view.autoPlayListener.onFinish();
            }
        }
        view.invalidate();
    }
}

/*
 * Handles two play-area actions. A hint use counts the press, plays a sound and starts a fresh
 * shine animation on the image view. A page selection records the chosen name on the area and view
 * and scrolls the list so the selection stays in view with a neighbour.
 */
package app.coloring.listener;

import hint.HintController;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.OilPaintImageView;

import utils.SoundPlayer;

public final class PlayAreaCallback implements HintController.Listener {
    public final PlayArea area;

    public PlayAreaCallback(PlayArea area) {
        this.area = area;
    }

    @Override
    public final void onHintUsed() {
        PlayArea area = this.area;
        Launcher.startTime++;
        SoundPlayer.instance.play();
        OilPaintImageView imageView = area.imageView;
        // A new ShineAnimator replaces any earlier one, built from the view's current duration and
        // repeat count.
        imageView.shineAnimator = imageView.new ShineAnimator(imageView.duration, imageView.repeatCount);
        imageView.shineAnimator.start();
    }

    public final void scrollToPage(int index, String name) {
        PlayArea area = this.area;
        area.currentName = name;
        area.imageView.setName(name);
        // Far jumps scroll directly, near ones scroll smoothly to keep a neighbour visible
        if (Math.abs(index - area.firstVisible) > 6 || Math.abs(index - area.lastVisible) > 6) {
            area.recyclerView.scrollToPosition(index);
        } else if (area.lastVisible - index <= 1) {
            area.recyclerView.smoothScrollToPosition(area.lastVisible + 1);
        } else if (index - area.firstVisible < 1 && index - 1 >= 0) {
            area.recyclerView.smoothScrollToPosition(index - 1);
        }
    }
}

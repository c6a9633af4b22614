/*
 * Handles a press of the hint button in the play area by counting the press and playing a sound.
 * If the user has no hints left and is not ad-free, it shows the no-hint dialog, whose confirm
 * leads to a hint video, and gives no hint. Otherwise it steps the auto-play controller to the
 * next swatch of the current palette. It then moves the image view to that swatch's position,
 * passing a HintTextUpdater that refreshes the hint counter.
 */
package app.coloring.listener;

import android.graphics.PointF;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.OilPaintImageView;

import paint.AutoPlayController;
import autoplay.PaletteModels;
import hint.HintController;
import dialog.NoHintDialog;
import util.Preferences;
import art.ArtUtils;
import utils.SoundPlayer;

import java.util.List;

public final class HintButtonAction implements HintController.Listener {
    public final PlayArea area;

    public HintButtonAction(PlayArea area) {
        this.area = area;
    }

    @Override
    public final void onHintUsed() {
        Launcher.startTime++;
        SoundPlayer.instance.play();
        area.getApplicationContext();
        boolean hasHint = ArtUtils.getUserInfo().getHint() > 0;
        // Ad-free users skip this dialog even with zero hints left.
        if (!hasHint && !ArtUtils.isAdFree(area.getApplicationContext())) {
            try {
                NoHintDialog dialog = new NoHintDialog(area);
                dialog.listener = new RewardDialogListener(area);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        AutoPlayController autoPlay = area.imageView.autoPlayController;
        String currentPalette = autoPlay.currentPalette;
        boolean hasValidPalette = false;
        // A null or empty palette name leaves hasValidPalette false.
        if (currentPalette != null && !currentPalette.equalsIgnoreCase("")) {
            List<PaletteModels.Swatch> palette = autoPlay.data.palettes.get(autoPlay.currentPalette);
            hasValidPalette = palette != null && palette.size() != 0;
        }
        // With no valid palette, the p_auto_switch_color preference (default true) still lets the
        // block run. It repeats the palette lookup and does nothing when the list is missing or
        // empty.
        if (hasValidPalette || Preferences.getBoolean(area.getApplicationContext(), "p_auto_switch_color", true)) {
            OilPaintImageView imageView = area.imageView;
            HintTextUpdater handler = new HintTextUpdater(area);
            AutoPlayController autoPlay2 = imageView.autoPlayController;
            List<PaletteModels.Swatch> palette2 = autoPlay2.data.palettes.get(autoPlay2.currentPalette);
            if (palette2 != null && palette2.size() > 0) {
                // Cycle to the next swatch, wrapping around at the end
                if (++autoPlay2.paletteIndex >= palette2.size()) {
                    autoPlay2.paletteIndex = 0;
                }
                PaletteModels.Swatch swatch = palette2.get(autoPlay2.paletteIndex);
                if (swatch != null) {
                    OilPaintImageView.moveTo(imageView, handler, new PointF(swatch.position.x, swatch.position.y));
                }
            }
        }
    }
}

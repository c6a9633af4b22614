package app.coloring.listener;

import app.dialog.AdDialog;

import com.telmevia.coloringbook.PlayArea;

/**
 * Watching the video offered by the no-hint dialog gets the user hints.
 */
public final class RewardDialogListener implements AdDialog.AdDialogListener {
    public final PlayArea area;

    public RewardDialogListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public void onConfirm() {
        area.showHintVideo();
    }
}

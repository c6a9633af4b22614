package app.coloring.listener;

import app.dialog.AdDialog;

import com.telmevia.coloringbook.PlayArea;

/**
 * Holds only the play area and adds no callback methods of its own.
 */
public final class RewardDialogListener implements AdDialog.Listener {
    public final PlayArea area;

    public RewardDialogListener(PlayArea area) {
        this.area = area;
    }
}

/*
 * Full-screen dialog for one tracker item. On create, it loads the item's cover.jpg from the
 * tracker base URL into the cover image, and its close button dismisses it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.color.config.RequestClient;

import image.ImageLoader;
import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Menu of a tracker tile: its cover and close.
 */
public class ArtMenuDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public final String itemId;
    public final String xtag;

    /**
     * Uses the pop_dialog_screen style and keeps the activity, which the image loader needs.
     */
    public ArtMenuDialog(Activity activity, String itemId, String xtag) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
        this.itemId = itemId;
        this.xtag = xtag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_art_menu);
        ImageView cover = findViewById(R.id.art_menu_cover);
        // The URL joins three parts: the tracker base, the item id, then cover.jpg.
        ImageLoader.load(activity, cover, itemId, RequestClient.buildUrl(new String[]{RequestClient.trackerBaseUrl, itemId, "cover.jpg"}), cover);
        findViewById(R.id.art_menu_close).setOnClickListener(this);
    }

    /**
     * Only the close button is bound to this listener, so every click it gets dismisses.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}

/*
 * Click handler created for each explore item: it opens an ArtMenuDialog on the adapter's activity
 * for that item's id and xtag, which are read from the stored CommonData at click time.
 */
package app.coloring.list;

import android.view.View;

import com.telmevia.coloringbook.item.CommonData;

import app.dialog.ArtMenuDialog;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final CommonData item;
    public final ExploreAdapter.TrackerItemHolder holder;

    public ItemMenuClickListener(ExploreAdapter.TrackerItemHolder trackerItemHolder, CommonData commonData) {
        holder = trackerItemHolder;
        item = commonData;
    }

    @Override
    public final void onClick(View view) {
        ArtMenuDialog artMenuDialog = new ArtMenuDialog(holder.adapter.activity, item.getItemId(), item.getXtag());
        artMenuDialog.show();
    }
}

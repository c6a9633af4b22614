/*
 * Holds the adapter, item id and flag for the loading dialog that VideoRewardCallback shows when
 * no ad is ready, and serves as that dialog's dismiss listener.
 */
package app.coloring.list;

import app.dialog.LoadingGifDialog;

public final class AdLoadingCancelCallback implements LoadingGifDialog.DismissListener {
    public final ExploreAdapter owner;
    public final String itemId;
    public final String flag;

    public AdLoadingCancelCallback(ExploreAdapter owner, String itemId, String flag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = flag;
    }
}

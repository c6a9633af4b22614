/*
 * Click handler for a free shop item, which pays out through an ad instead of billing. If a
 * rewarded ad is loaded, it is shown with a callback that posts the purchase event only on status
 * 1. Otherwise a loaded interstitial is shown with a callback that posts the event on any close,
 * or a loading toast appears, and in both of these cases ads are requested again.
 */
package app.coloring.list;

import android.view.View;
import android.widget.Toast;

import logging.Logger2;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.ShopItem;

import stray.kids.kpop.coloring.paint.by.number.R;

import ads.AdManager;

public final class FreeItemClickListener implements View.OnClickListener {
    public final ShopItem item;
    public final ShopAdapter.ShopViewHolder holder;

    public FreeItemClickListener(ShopAdapter.ShopViewHolder shopViewHolder, ShopItem shopItem) {
        holder = shopViewHolder;
        item = shopItem;
    }

    @Override
    public final void onClick(View view) {
        ShopAdapter shopAdapter = holder.adapter;
        AssetsItem assetsItem = item.getAsset();
        if (!AdManager.isLoaded(Logger2.rewardedPlacement)) {
            if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
                AdManager.showInterstitial(shopAdapter.activity, Logger2.interstitialPlacement, new AdClosePurchaseCallback(assetsItem));
            } else {
                Toast.makeText(shopAdapter.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            }
            // Requests the general ads and the rewarded placement again, so a later tap may find a
            // rewarded ad loaded.
            AdManager.loadAds(shopAdapter.activity);
            AdManager.load(shopAdapter.activity, Logger2.rewardedPlacement);
        } else {
            AdManager.showRewarded(shopAdapter.activity, Logger2.rewardedPlacement, new RewardedPurchaseCallback(assetsItem));
        }
    }
}

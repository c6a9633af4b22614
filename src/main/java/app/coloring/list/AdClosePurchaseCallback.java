/*
 * Ad-close callback used when a free shop item falls back to an interstitial ad: once the base
 * handler has run, it posts a purchase event with code 6 and the stored asset on the default
 * EventBus.
 */
package app.coloring.list;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;

public final class AdClosePurchaseCallback extends MediationCaller {
    public final AssetsItem asset;

    public AdClosePurchaseCallback(AssetsItem assetsItem) {
        asset = assetsItem;
    }

    @Override
    public final void onAdClosed(String adId, int status) {
        super.onAdClosed(adId, status);
        // The event is posted whatever the status is.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseEntity(6, asset));
    }
}

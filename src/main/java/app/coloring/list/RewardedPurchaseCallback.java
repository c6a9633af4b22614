/*
 * Rewarded-ad close callback: after the base handler runs, it posts purchase event code 6 with the
 * stored asset on the default EventBus, but only when the close status is 1; any other status
 * posts nothing.
 */
package app.coloring.list;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;

public final class RewardedPurchaseCallback extends MediationCaller {
    public final AssetsItem asset;

    public RewardedPurchaseCallback(AssetsItem assetsItem) {
        asset = assetsItem;
    }

    @Override
    public final void onAdClosed(String adId, int status) {
        super.onAdClosed(adId, status);
        if (status == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseEntity(6, asset));
        }
    }
}

/*
 * A billing client connection listener. On a successful setup it has BillingManager request the
 * shop packs' product details, while failed setups and disconnects do nothing, so no reconnect is
 * tried here.
 */
package monetize;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Once Play Billing is connected, the shop packs' prices are asked for.
 */
public final class BillingConnectionListener implements BillingClientStateListener {

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance().queryProductDetails();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}

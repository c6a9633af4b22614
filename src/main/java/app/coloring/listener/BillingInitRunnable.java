/*
 * Builds the billing client on the application context and hands it to the shared billing manager,
 * which also supplies the purchase listener. It then starts the client's connection.
 */
package app.coloring.listener;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.telmevia.coloringbook.Launcher;

import monetize.BillingConnectionListener;
import monetize.BillingManager;

final public class BillingInitRunnable implements Runnable {
    public final Launcher launcher;

    public BillingInitRunnable(Launcher launcher) { this.launcher = launcher; }

    @Override
    public final void run() {
        BillingManager billingManager = BillingManager.getInstance();
        Launcher launcher = this.launcher;
        Context appContext = launcher.getApplicationContext();
        BillingClient.Builder builder = BillingClient.newBuilder(appContext);
        builder.setListener(billingManager.purchasesUpdatedListener);
        builder.enablePendingPurchases();
        // Both the client and the context are stored on the manager before startConnection, so
        // they are already in place when the connection callback fires.
        billingManager.billingClient = builder.build();
        billingManager.context = appContext;
        billingManager.billingClient.startConnection(new BillingConnectionListener());
    }
}

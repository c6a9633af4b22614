/*
 * Tests the shop list's buy buttons against the shop items AllFactory loads: position 0 is a free
 * pack claimed through a rewarded ad, position 2 a paid pack bought through the billing client.
 * bind creates a fresh holder of view type 0, binds it at a position and returns its buy button;
 * idle runs the main looper so posted ad and billing work completes before the hint count is read.
 */
package app.coloring.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.telmevia.coloringbook.item.AllFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdManager;
import art.ArtUtils;
import logging.Logger2;
import monetize.BillingConnectionListener;
import monetize.BillingManager;
import stray.kids.kpop.coloring.paint.by.number.R;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopAdapterTest {
    private Activity activity;
    private ShopAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArtStore.open(activity);
        AllFactory.getInstance().load(activity);
        adapter = new ShopAdapter(activity, 200);
        // Items are copied straight into the adapter's list, so the test's positions follow the
        // factory's shop order.
        adapter.items.addAll(AllFactory.getInstance().getShopItems());
    }

    private Button bind(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.buy);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claimingTheFreePackByARewardedAdAddsItsHints() {
        // The rewarded placement is loaded first, so the click on the free pack can show the ad
        // straight away.
        AdManager.load(activity, Logger2.rewardedPlacement);
        idle();
        int hints = ArtUtils.getUserInfo().getHint();
        bind(0).performClick();
        idle();
        // Claiming the free pack adds exactly one hint.
        assertEquals(hints + 1, ArtUtils.getUserInfo().getHint());
    }

    @Test
    public void aPaidPackShowsItsPriceAndOnlyAPaidPurchaseCreditsIt() {
        BillingManager manager = BillingManager.getInstance();
        // The manager gets a client wired to its own purchase listener, and the connection is
        // started before binding so the button can show the price.
        manager.billingClient = BillingClient.newBuilder(activity).setListener(manager.purchasesUpdatedListener).build();
        manager.billingClient.startConnection(new BillingConnectionListener());
        idle();
        Button buy = bind(2);
        // The paid pack's button shows the price the billing client reports.
        assertEquals(BillingClient.PRICE, buy.getText().toString());

        int hints = ArtUtils.getUserInfo().getHint();
        buy.performClick();
        idle();
        // With answerPaid false the purchase is not paid, so the hint count does not change.
        assertEquals(hints, ArtUtils.getUserInfo().getHint());

        // answerPaid is static; the finally block resets it so later clicks and tests get unpaid
        // answers again.
        BillingClient.answerPaid = true;
        try {
            buy.performClick();
            idle();
        } finally {
            BillingClient.answerPaid = false;
        }
        // Only the paid purchase credits the pack's 25 hints.
        assertEquals(hints + 25, ArtUtils.getUserInfo().getHint());
    }
}

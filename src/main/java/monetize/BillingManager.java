package monetize;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.telmevia.coloringbook.item.ShopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import art.ArtUtils;

/**
 * Sells the shop packs through Play Billing (client set up by BillingInitRunnable) and credits
 * every granted pack: a PurchaseEntity, posted after a paid purchase or by the ad callbacks of a
 * free pack, adds the pack's hints to the user.
 */
public final class BillingManager {
    /** PurchaseEntity code of a paid pack (the ad callbacks use 6). */
    public static final int CODE_PAID = 1;
    private static BillingManager instance;

    public BillingClient billingClient;
    public Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener = this::onPurchasesUpdated;
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /** Asks for the details (price) of every shop pack sold by sku; run once connected. */
    public void queryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (ShopItem item : AllFactory.getInstance().getShopItems()) {
            if (item.getSku() != null && !item.getSku().isEmpty()) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item.getSku())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            }
        }
        if (products.isEmpty()) {
            return;
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (ProductDetails details : list) {
                            productDetails.put(details.getProductId(), details);
                        }
                    }
                });
    }

    /** The details of the pack sold under sku, or null until they are known. */
    public ProductDetails getProductDetails(String sku) {
        return sku == null ? null : productDetails.get(sku);
    }

    /** Opens Play's purchase screen; the result comes to purchasesUpdatedListener. */
    public void purchase(Activity activity, ProductDetails details) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String sku : purchase.getProducts()) {
                for (ShopItem item : AllFactory.getInstance().getShopItems()) {
                    if (sku.equals(item.getSku())) {
                        EventBus.getDefault().post(new PurchaseEntity(CODE_PAID, item.getAsset()));
                    }
                }
            }
        }
    }

    /** Credits a granted pack: type 1 assets are hints. */
    @Subscribe
    public void onPurchase(PurchaseEntity entity) {
        AssetsItem asset = entity.asset;
        if (asset != null && asset.getType() == 1) {
            ArtUtils.consumeHint(asset.getQuantity());
        }
    }
}

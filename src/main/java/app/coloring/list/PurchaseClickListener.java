/*
 * Click handler for a paid shop item: it looks up the billing product details for the item's SKU
 * and starts a purchase from the adapter's activity. When the lookup returns null, the click does
 * nothing.
 */
package app.coloring.list;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.telmevia.coloringbook.item.ShopItem;

import monetize.BillingManager;

public final class PurchaseClickListener implements View.OnClickListener {
    public final ShopItem item;
    public final ShopAdapter.ShopViewHolder holder;

    public PurchaseClickListener(ShopAdapter.ShopViewHolder shopViewHolder, ShopItem shopItem) {
        holder = shopViewHolder;
        item = shopItem;
    }

    @Override
    public final void onClick(View view) {
        ShopAdapter shopAdapter = holder.adapter;
        String sku = item.getSku();
        ProductDetails productDetails = BillingManager.getInstance().getProductDetails(sku);
        if (productDetails != null) {
            BillingManager.getInstance().purchase(shopAdapter.activity, productDetails);
        }
    }
}

/*
 * Grid adapter for shop packs held in items as ShopItem objects. Each bind sets the quantity
 * label, a pack icon chosen by quantity for type 1 assets, and the buy button. Type 2 items get a
 * free button wired to FreeItemClickListener, and the others get a buy style with an optional
 * discount badge. If billing has product details for the SKU, the button then takes the formatted
 * price and a PurchaseClickListener, which replaces any free listener set just before.
 */
package app.coloring.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.ShopItem;

import java.util.ArrayList;

import stray.kids.kpop.coloring.paint.by.number.R;

import monetize.BillingManager;

public final class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Used as both width and height when a holder is created, so a later change only affects
     * holders created after it.
     */
    public int itemSize;
    /**
     * Elements must be ShopItem, because onBindViewHolder casts them.
     */
    public final ArrayList items = new ArrayList();

    public ShopAdapter(Activity activity, int itemSize) {
        this.activity = activity;
        this.itemSize = itemSize;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ShopViewHolder shopViewHolder = (ShopViewHolder) viewHolder;
        ShopItem shopItem = (ShopItem) shopViewHolder.adapter.items.get(i);
        AssetsItem assetsItem = shopItem.getAsset();
        ((RelativeLayout) shopViewHolder.itemView.findViewById(R.id.item_pack_container)).setBackgroundResource(R.drawable.btn_shop_item_container_bg);
        ImageView imageView = shopViewHolder.itemView.findViewById(R.id.item_pack_dis);
        ImageView imageView2 = shopViewHolder.itemView.findViewById(R.id.item_pack_icon);
        TextView textView = shopViewHolder.itemView.findViewById(R.id.item_pack_quantity);
        textView.setVisibility(View.VISIBLE);
        int quantity = assetsItem.getQuantity();
        // For example, a quantity of 25 shows " x25".
        textView.setText(" x" + quantity);
        // Stays null for assets that are not type 1, so the icon view keeps the drawable its
        // layout or an earlier bind gave it.
        Drawable drawable = null;
        if (assetsItem.getType() == 1) {
            int packQuantity = assetsItem.getQuantity();
            // Pack icon depends on the coin quantity
            int iconRes = 2131231163;
            // Quantities 1 and 10 share one icon and 25 and 60 share another; any other quantity,
            // such as 100, keeps the default set above.
            if (packQuantity == 1 || packQuantity == 10) {
                iconRes = 2131231161;
            } else if (packQuantity == 25 || packQuantity == 60) {
                iconRes = 2131231162;
            }
            drawable = androidx.core.content.res.ResourcesCompat.getDrawable(shopViewHolder.adapter.activity.getResources(), iconRes, null);
        }
        if (drawable != null) {
            // Bounds are set to the drawable's minimum size before it goes to the image view.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            imageView2.setImageDrawable(drawable);
        }
        View findViewById = shopViewHolder.itemView.findViewById(R.id.buy_icon);
        Button button = shopViewHolder.itemView.findViewById(R.id.buy);
        // Type 2 items are free: the discount image and the buy icon are shown, and the discount
        // image keeps its current drawable.
        if (shopItem.getType() == 2) {
            imageView.setVisibility(View.VISIBLE);
            findViewById.setVisibility(View.VISIBLE);
            button.setText(R.string.free);
            button.setBackgroundResource(R.drawable.btn_shop_free_bg);
            button.setOnClickListener(new FreeItemClickListener(shopViewHolder, shopItem));
        } else {
            // Paid items hide the buy icon; the button's text and listener are only set below, and
            // only when product details exist.
            findViewById.setVisibility(View.GONE);
            button.setBackgroundResource(R.drawable.btn_shop_buy_bg);
            if (shopItem.getDiscount() > 0) {
                imageView.setVisibility(View.VISIBLE);
                int discount = shopItem.getDiscount();
                // Discount badge depends on the discount percentage
                int badgeRes = 2131231128;
                // A discount of 33 keeps the first badge and 66 and 76 have their own; any other
                // positive discount, such as 50, takes the last.
                if (discount != 33) {
                    if (discount == 66) {
                        badgeRes = 2131231129;
                    } else if (discount == 76) {
                        badgeRes = 2131231130;
                    } else {
                        badgeRes = 2131231127;
                    }
                }
                imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(shopViewHolder.adapter.activity.getResources(), badgeRes, null));
            } else {
                // A discount of zero or below hides the badge.
                imageView.setVisibility(View.GONE);
            }
        }
        // Applies to free and paid items alike, so a free item whose SKU has details ends up
        // showing a price and the purchase listener.
        ProductDetails productDetails = BillingManager.getInstance().getProductDetails(shopItem.getSku());
        if (productDetails != null) {
            // The details must be for a one-time product; for other products the billing library
            // returns null offer details.
            button.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
            button.setOnClickListener(new PurchaseClickListener(shopViewHolder, shopItem));
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent so the holder constructor gets layout params to resize.
        return new ShopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_shop_item_pack, viewGroup, false));
    }

    /**
     * Holds no view references, so onBindViewHolder finds its views through itemView on each bind.
     */
    public final class ShopViewHolder extends RecyclerView.ViewHolder {
        final ShopAdapter adapter = ShopAdapter.this;

        public ShopViewHolder(@NonNull View view) {
            super(view);
            // Makes each cell a square of itemSize.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int itemSize = ShopAdapter.this.itemSize;
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }
    }
}

/*
 * Builds the shop page: two setting switches backed by Preferences and a three-column grid of shop
 * items from AllFactory. onCreateView creates the adapter and fills it through onDataResponse.
 * Becoming visible fills it again, and the null check makes any earlier refill do nothing.
 * Toggling a switch writes its preference, and the hide-colored switch also posts a
 * DataResponseEvent(0) on the default EventBus.
 */
package q4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.DataResponseEvent;

import org.greenrobot.eventbus.EventBus;

import app.coloring.list.ShopAdapter;

import stray.kids.kpop.coloring.paint.by.number.R;

import util.Preferences;

/**
 * Page 2 of the main pager: the settings switches and the shop packs.
 */
public class ShopFragment extends PagerAdapterItem implements CompoundButton.OnCheckedChangeListener {
    /**
     * Null until onCreateView runs, which is why onDataResponse checks it before touching the
     * list.
     */
    public ShopAdapter shopAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        Context context = inflater.getContext();
        CompoundButton hideColored = view.findViewById(R.id.setting_hide_colored);
        // An unset key means hiding starts off, while the auto switch below starts on.
        hideColored.setChecked(Preferences.getBoolean(context, "p_hide_colored_open", false));
        // The listener is attached after setChecked, so restoring the saved state neither writes
        // the preference back nor posts an event.
        hideColored.setOnCheckedChangeListener(this);
        CompoundButton autoSwitch = view.findViewById(R.id.setting_auto_switch_color);
        autoSwitch.setChecked(Preferences.getBoolean(context, "p_auto_switch_color", true));
        autoSwitch.setOnCheckedChangeListener(this);
        RecyclerView list = view.findViewById(R.id.shop_list);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // Each cell gets a third of the screen width to match the three grid columns; a 1080 px
        // wide screen gives 360.
        shopAdapter = new ShopAdapter(getActivity(), context.getResources().getDisplayMetrics().widthPixels / 3);
        list.setAdapter(shopAdapter);
        // Fills the grid at once; the cmd value is not read by onDataResponse.
        onDataResponse(0);
        return view;
    }

    @Override
    public void onDataResponse(int cmd) {
        if (shopAdapter != null) {
            // Clearing before adding replaces the packs instead of appending, so repeated refills
            // never duplicate entries.
            shopAdapter.items.clear();
            shopAdapter.items.addAll(AllFactory.getInstance().getShopItems());
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // the prices arrive once billing connects, after the page was first filled
        if (isVisibleToUser) {
            onDataResponse(0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.setting_hide_colored) {
            Preferences.putBoolean(getContext(), "p_hide_colored_open", isChecked);
            // the explore page drops or brings back the finished pictures
            EventBus.getDefault().post(new DataResponseEvent(0));
        } else {
            // Only these two switches use this listener, so any other id is the auto switch.
            Preferences.putBoolean(getContext(), "p_auto_switch_color", isChecked);
        }
    }
}

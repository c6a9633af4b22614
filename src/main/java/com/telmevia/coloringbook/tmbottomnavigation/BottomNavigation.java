/*
 * Draws a horizontal bar of tabs and rebuilds every child view from items and notifications on
 * each refreshItems. Each tab is a vertical LinearLayout holding an icon, an optional title and a
 * badge as its last child. Tapping a tab calls setCurrentItem, which records the index, rebuilds
 * the bar and then tells the listener. The colour, tint and title-state setters rebuild at once,
 * and tabs appear only for entries present in items at the time of a rebuild.
 */
package com.telmevia.coloringbook.tmbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmevia.coloringbook.tmbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

import stray.kids.kpop.coloring.paint.by.number.R;

import tab.TabItem;

/**
 * A row of tabs: icon, optional title and a badge per tab. Tapping a tab selects it and tells
 * the listener.
 */
public class BottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Filled by callers; changes show only after the next refreshItems.
     */
    public final ArrayList<TabItem> items = new ArrayList<>();
    /**
     * Matched to items by position. refreshItems pads this list with empty badges so every tab has
     * one, but it never trims the list.
     */
    public final List<AHNotification> notifications = new ArrayList<>();
    /**
     * When true, the bar background uses the selected-tab colour; when false, it is white.
     */
    public boolean colored;
    public boolean forceTint = true;
    public boolean translucentNavigation;
    public boolean behaviorTranslation = true;
    public TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    public OnTabSelectedListener listener;
    /**
     * Index of the selected tab. It is not range-checked, so an index past the end leaves no tab
     * selected, tinted or titled as active.
     */
    public int currentItem;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Discards all tab views and builds new ones, so badge text and selection come back only from
     * items, notifications and the fields.
     */
    public void refreshItems() {
        removeAllViews();
        Context context = getContext();
        setBackgroundColor(colored ? ContextCompat.getColor(context, R.color.tab_selected) : Color.WHITE);
        // Padding comes before the loop because updateNotification reads notifications by tab
        // position. For example, three items and one notification get two empty badges added.
        while (notifications.size() < items.size()) {
            notifications.add(new AHNotification());
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TabItem item = items.get(i);
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.iconRes);
            icon.setContentDescription(context.getString(item.titleRes));
            if (forceTint) {
                icon.setColorFilter(ContextCompat.getColor(context, i == currentItem ? R.color.tab_selected : R.color.tab_normal));
            }
            tab.addView(icon);
            // With SHOW_WHEN_ACTIVE only the selected tab gets a title view, so tabs differ in
            // child count.
            if (titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && i == currentItem)) {
                TextView title = new TextView(context);
                title.setText(item.titleRes);
                tab.addView(title);
            }
            // The badge is added last so that updateNotification can find it as the final child
            // whether or not a title is present.
            TextView badge = new TextView(context);
            tab.addView(badge);
            tab.setSelected(i == currentItem);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // Runs after addView so that getChildAt(i) in updateNotification finds this tab.
            updateNotification(i, false);
        }
    }

    public void setColored(boolean colored) {
        this.colored = colored;
        refreshItems();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        refreshItems();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refreshItems();
    }

    public void setTranslucentNavigationEnabled(boolean enabled) {
        this.translucentNavigation = enabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        this.behaviorTranslation = enabled;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called after the rebuild and even when position is already current, so
     * reselecting a tab also reaches it.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        refreshItems();
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    /** Shows the badge of the tab at position from notifications; animate is not used. */
    public void updateNotification(int position, boolean animate) {
        // position must be a tab index that refreshItems has built; notifications.get throws for
        // anything outside the list.
        AHNotification notification = notifications.get(position);
        LinearLayout tab = (LinearLayout) getChildAt(position);
        TextView badge = (TextView) tab.getChildAt(tab.getChildCount() - 1);
        badge.setText(notification.text);
        // A colour of 0 counts as unset. The text then falls back to white and the background to
        // the selected-tab colour.
        badge.setTextColor(notification.textColor != 0 ? notification.textColor : Color.WHITE);
        badge.setBackgroundColor(notification.backgroundColor != 0 ? notification.backgroundColor : ContextCompat.getColor(getContext(), R.color.tab_selected));
        // Null or empty text hides the badge with GONE, so it takes no space in the tab.
        badge.setVisibility(notification.text == null || notification.text.isEmpty() ? GONE : VISIBLE);
    }
}

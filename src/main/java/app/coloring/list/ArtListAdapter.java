/*
 * Grid adapter for the user's saved arts, either the in-progress set or the completed set, chosen
 * by the inProgress flag. The list starts empty, and refreshListener replaces it from the art
 * store by status and redraws. The same listener is handed to each PreviewDialog so the dialog can
 * trigger that reload. Binding loads each cover with Glide, seeds a per-item watermark preference
 * and shows either a percentage or a completed badge. A tap on a cover reads the MyArt from the
 * view tag and checks it again in the store, then either purges stale records or opens the
 * preview.
 */
package app.coloring.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.MyArtEntityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stray.kids.kpop.coloring.paint.by.number.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import art.ArtUtils;
import v4.ArtStore;
import util.Analytics;
import util.Preferences;
import listeners.DeleteListener;
import preview.dialog.PreviewDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import config.AppInfo;

public final class ArtListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Chooses which status refreshListener loads: true loads "inprogress", false loads
     * "completed".
     */
    public boolean inProgress;
    /**
     * Pixel size used as both the width and the height of every cell in ArtViewHolder.
     */
    public final int itemSize;
    /**
     * Read by position in getItemCount and onBindViewHolder; refreshListener swaps in a new list
     * rather than editing this one.
     */
    public List<MyArt> arts = new ArrayList();
    /**
     * One listener shared by every cover image; it relies on the MyArt placed in the view's tag by
     * onBindViewHolder.
     */
    public final View.OnClickListener onArtClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Launcher.startTime++;
            MyArt myArt = (MyArt) view.getTag();
            // The tag holds the MyArt as it was at bind time, so the art is looked up again by
            // item id to get its current status.
            MyArt findById = ArtUtils.getArt(myArt.getItemId());
            if (findById == null) {
                // The art is gone: drop the records still stored under its item id
                String itemId = myArt.getItemId();
                HashMap hashMap = new HashMap();
                hashMap.put(MyArtEntityInfo.itemIdProperty, itemId);
                ArrayList query = ArtStore.query(hashMap);
                // An empty result skips the loop, and null entries in the result are stepped over.
                if (query.size() > 0) {
                    for (int index = 0; index < query.size(); index++) {
                        if (query.get(index) != null) {
                            ArtStore.delete((MyArt) query.get(index));
                        }
                    }
                }
                Activity activity = ArtListAdapter.this.activity;
                // Analytics event 3 is recorded and no dialog opens; the list is not reloaded on
                // this path.
                Analytics.track(3);
                return;
            }
            Activity hostActivity = ArtListAdapter.this.activity;
            String artItemId = findById.getItemId();
            // Status is matched case-insensitively, so "Completed" and "completed" both pass true
            // to the dialog.
            boolean equalsIgnoreCase = findById.getStatus().equalsIgnoreCase("completed");
            new PreviewDialog(hostActivity, artItemId, equalsIgnoreCase, refreshListener).show();
        }
    };
    /**
     * Rebuilds the list from the store's current contents for this adapter's status. When
     * ArtStore.cache is null, an empty list is used instead of querying, so the grid shows
     * nothing. It ends with a full notifyDataSetChanged because the whole list may differ.
     */
    public DeleteListener refreshListener = new DeleteListener() {
        @Override
        public final void onDeleted() {
            arts.clear();
            if (inProgress) {
                arts = ArtStore.cache == null ? new ArrayList<>() : ArtUtils.findByStatus("inprogress");
            } else {
                arts = ArtStore.cache == null ? new ArrayList<>() : ArtUtils.findByStatus("completed");
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Stores the arguments only; no data is loaded here and arts starts empty.
     */
    public ArtListAdapter(FragmentActivity fragmentActivity, int itemSize, boolean inProgress) {
        this.activity = fragmentActivity;
        this.inProgress = inProgress;
        this.itemSize = itemSize;
    }

    @Override
    public final int getItemCount() {
        return this.arts.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ArtViewHolder artViewHolder = (ArtViewHolder) viewHolder;
        MyArt myArt = (MyArt) this.arts.get(position);
        String coverUrl = ArtUtils.getArtPath(artViewHolder.adapter.activity, myArt.getItemId());
        // The memory cache is skipped and disk caching is off, so each bind reads the cover file
        // again rather than a cached copy. A failed load shows the error drawable, and corners are
        // rounded by AppInfo.cornerRadius.
        com.bumptech.glide.Glide.with(artViewHolder.root)
                .load(coverUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(AppInfo.cornerRadius)).error(2131231085).into(artViewHolder.coverImage);
        String itemId = myArt.getItemId();
        // The flag is stored under "<itemId>_watermark". For example, item "a1" writes
        // "a1_watermark" = true on its first bind; a watermark removed by a rewarded ad stays off.
        Preferences.putBoolean(artViewHolder.adapter.activity, itemId + "_watermark", Preferences.getBoolean(artViewHolder.adapter.activity, itemId + "_watermark", true));
        // Completed arts show only the badge, and any other status shows only the progress text.
        // Both branches set both views because cells are recycled.
        if (myArt.getStatus().equalsIgnoreCase("completed")) {
            artViewHolder.progressText.setVisibility(View.GONE);
            artViewHolder.completedBadge.setVisibility(View.VISIBLE);
        } else {
            artViewHolder.progressText.setVisibility(View.VISIBLE);
            artViewHolder.completedBadge.setVisibility(View.GONE);
            artViewHolder.progressText.setBackgroundResource(android.R.color.transparent);
            // The percentage is written only when it is above zero; otherwise the text is cleared,
            // so a recycled cell shows no other art's percentage.
            if (myArt.getPercent() > 0) {
                artViewHolder.progressText.setText(myArt.getPercent() + "%");
            } else {
                artViewHolder.progressText.setText("");
            }
        }
        // The tag carries the MyArt to onArtClickListener, and every cell uses that one listener.
        artViewHolder.coverImage.setTag(myArt);
        artViewHolder.coverImage.setOnClickListener(artViewHolder.adapter.onArtClickListener);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the view has layout params for the
        // holder constructor to resize.
        return new ArtViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_universal_list_item, viewGroup, false));
    }

    /**
     * Inner class so it can reach the adapter's activity, item size and click listener.
     */
    public final class ArtViewHolder extends RecyclerView.ViewHolder {
        final ArtListAdapter adapter = ArtListAdapter.this;
        public final View root;
        public final ImageView completedBadge;
        public final ImageView coverImage;
        public final TextView progressText;

        public ArtViewHolder(@NonNull View view) {
            super(view);
            // Forces a square cell of itemSize by itemSize, using the layout params created at
            // inflation.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int size = ArtListAdapter.this.itemSize;
            layoutParams.height = size;
            layoutParams.width = size;
            this.root = view;
            RelativeLayout relativeLayout = view.findViewById(R.id.paint_item_progress);
            this.completedBadge = view.findViewById(R.id.paint_item_progress_completed);
            this.coverImage = view.findViewById(R.id.frg_explore_item_image);
            this.progressText = view.findViewById(R.id.paint_item_progress_text);
            // The shared layout's tag view is always hidden in this list.
            view.findViewById(R.id.frg_explore_item_tag).setVisibility(View.GONE);
        }
    }
}

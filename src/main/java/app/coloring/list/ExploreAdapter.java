/*
 * Feeds a grid of artwork thumbnails and routes taps on them to painting, to a preview, or to a
 * rewarded-video gate. submitItems fills items, optionally dropping completed art. Rows tagged 3
 * use a tracker layout and all others a universal layout, both sized to itemSize. Binding picks
 * the thumbnail source from saved progress, bundled assets or a remote URL, and sets the progress,
 * ad, difficulty and tag badges. A tap on a universal thumbnail is debounced and then opens
 * PlayArea through launchPlayArea, shows a PreviewDialog, or for video-tagged new art shows a
 * WatchVideoDialog whose VideoRewardCallback launches PlayArea later.
 */
package app.coloring.list;

import android.app.Activity;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.WatchVideoDialog;
import logging.Logger2;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.orm.MyArt;
import com.color.config.RequestClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import config.AppInfo;
import art.ArtUtils;
import preview.dialog.PreviewDialog;
import image.CoverLoadListener;
import image.ImageLoader;
import listeners.DeleteListener;
import ads.AdManager;
import util.Analytics;
import util.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stray.kids.kpop.coloring.paint.by.number.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final ArrayList items = new ArrayList();
    public final int itemSize;
    /**
     * Sent to PlayArea as K_FROM_THEMES, and makes loadRemoteCover use the themes base URL.
     */
    public boolean fromThemes = false;
    /**
     * Shows the unlock icon on every universal row and adds the bonus extra when PlayArea is
     * launched.
     */
    public boolean bonusEnabled = false;

    public ExploreAdapter(Activity activity, int itemSize) {
        this.activity = activity;
        this.itemSize = itemSize;
    }

    /**
     * Static so the ad callbacks in this package can start painting with only the adapter at hand.
     * prepared is true when the art was unlocked through an ad, which sets src to src_ad_video;
     * otherwise src is src_normal.
     */
    public static void launchPlayArea(ExploreAdapter adapter, String itemId, String flag, boolean prepared) {

        // An ad is requested for preloadAdId and the ad switch is turned off before leaving; the
        // launch does not wait for either.
        AdManager.load(adapter.activity, Logger2.preloadAdId);
        AdRunEnvironment.setAdSwitchEnable(false);

        Intent intent = new Intent(adapter.activity, PlayArea.class);
        intent.putExtra("src", prepared ? "src_ad_video" : "src_normal");
        intent.putExtra("g_flag", flag);
        if (adapter.bonusEnabled) {
            intent.putExtra("bonus", true);
        }
        intent.putExtra("K_FROM_THEMES", adapter.fromThemes);
        intent.putExtra("itemId", itemId);
        // PlayArea.REQUEST_CODE identifies this launch when the result comes back to the activity.
        adapter.activity.startActivityForResult(intent, PlayArea.REQUEST_CODE);
    }

    /**
     * Replaces the contents but does not notify the adapter, so the caller must call
     * notifyDataSetChanged afterwards. When hiding is on, items with no saved art record are kept,
     * because they cannot have been completed.
     */
    public final void submitItems(List<CommonData> list) {
        this.items.clear();
        // If hiding colored items is enabled, filter out completed items.
        if (Preferences.getBoolean(this.activity, "p_hide_colored_open", false)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CommonData item = (CommonData) iterator.next();
                MyArt art = ArtUtils.getArt(item.getItemId());
                // The status is compared ignoring case, so "Completed" also counts as done.
                if (art == null || !art.getStatus().equalsIgnoreCase("completed")) {
                    this.items.add(item);
                }
            }
        } else {
            this.items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Tag 3 marks tracker rows, which use view type 0; every other tag gets the universal view
        // type 1, matching onCreateViewHolder.
        if (((CommonData) items.get(position)).getTag() == 3) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tracker rows look up the image view on every bind, because TrackerItemHolder does not
        // find it in its constructor. Their cover URL is built from trackerBaseUrl, the item id
        // and cover.jpg.
        if (getItemViewType(position) != 1) {
            TrackerItemHolder universalItemHolder = (TrackerItemHolder) holder;
            universalItemHolder.imageView = universalItemHolder.itemView.findViewById(R.id.uni_list_img);
            CommonData commonData = (CommonData) this.items.get(position);
            String itemId = commonData.getItemId();
            String uri = RequestClient.buildUrl(new String[]{RequestClient.trackerBaseUrl, itemId, "cover.jpg"});
            ImageLoader.load(this.activity, universalItemHolder.itemView, commonData.getItemId(), uri, universalItemHolder.imageView);
            universalItemHolder.itemView.setOnClickListener(new ItemMenuClickListener(universalItemHolder, commonData));
            return;
        }
        UniversalItemHolder itemHolder = (UniversalItemHolder) holder;
        CommonData commonData = (CommonData) this.items.get(position);
        String itemId = commonData.getItemId();
        String xtag = commonData.getXtag();
        // Every badge is hidden first because holders are recycled; only the badges this item
        // needs are shown again below.
        itemHolder.progressLayout.setVisibility(View.GONE);
        itemHolder.completedIcon.setVisibility(View.GONE);
        itemHolder.adIcon.setVisibility(View.GONE);
        itemHolder.hardIcon.setVisibility(View.GONE);

        if (commonData.getTag() != 3) {
            String path = ArtUtils.getArtPath(this.activity, itemId);
            File file = new File(path);
            // A saved file with an art record shows the user's own painting. A file without a
            // record, or no file at all, falls back to the cover: the bundled one when getSrc is
            // 1, the remote one otherwise.
            if (file.exists()) {
                MyArt art = ArtUtils.getArt(itemId);
                if (art == null) {
                    if (commonData.getSrc() == 1) {
                        itemHolder.loadCover(itemId);
                    } else {
                        itemHolder.loadRemoteCover(itemId);
                    }
                } else {
                    itemHolder.adIcon.setVisibility(View.GONE);
                    itemHolder.progressLayout.setVisibility(View.VISIBLE);
                    // Both Glide caches are skipped so the thumbnail shows the latest saved
                    // painting rather than an older cached copy of the same path.
                    Glide.with(itemHolder.itemView)
                            .load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(15)).into(itemHolder.imageView);
                    if (art.getStatus().equalsIgnoreCase("completed")) {
                        itemHolder.completedIcon.setVisibility(View.VISIBLE);
                        itemHolder.progressText.setVisibility(View.GONE);
                    } else {
                        itemHolder.completedIcon.setVisibility(View.GONE);
                        itemHolder.progressText.setVisibility(View.VISIBLE);
                        // A positive percent is shown as, for example, 42%; zero leaves the text
                        // empty, so an untouched start shows no number.
                        if (art.getPercent() > 0) {
                            itemHolder.progressText.setText(art.getPercent() + "%");
                        } else {
                            itemHolder.progressText.setText("");
                        }
                    }
                }
            } else if (commonData.getSrc() == 1) {
                itemHolder.loadCover(itemId);
            } else {
                itemHolder.loadRemoteCover(itemId);
            }
        } else {
            String coverUrl = RequestClient.buildUrl(new String[]{RequestClient.baseUrl, itemId});
            ImageLoader.load(this.activity, itemHolder.itemView, itemId, coverUrl, itemHolder.imageView);
        }
        // The name label appears only when the item carries a message.
        if (commonData.getMsg() != null) {
            itemHolder.nameLabel.setVisibility(View.VISIBLE);
            itemHolder.nameLabel.setText(commonData.getMsg());
        } else {
            itemHolder.nameLabel.setVisibility(View.GONE);
        }

        // itemClickListener reads this CommonData back from the view on a tap.
        itemHolder.imageView.setTag(commonData);
        itemHolder.unlockIcon.setVisibility(this.bonusEnabled ? View.VISIBLE : View.GONE);
        int tag = commonData.getTag();
        // Tags 1 and 2 each show the tag label with their own background drawable; any other tag
        // hides it.
        if (tag != 1) {
            if (tag != 2) {
                itemHolder.tagLabel.setVisibility(View.GONE);
            } else {
                itemHolder.tagLabel.setVisibility(View.VISIBLE);
                itemHolder.tagLabel.setBackgroundResource(2131231147);
            }
        } else {
            itemHolder.tagLabel.setVisibility(View.VISIBLE);
            itemHolder.tagLabel.setBackgroundResource(2131231150);
        }
        if (xtag != null) {
            // The ad badge appears when xtag contains video, the item id is not found as a
            // substring of the stored sp:watch:video string, and the app is not ad-free; the tap
            // handler applies the same test.
            if (xtag.contains("video")) {
                String watchVideo = Preferences.getString(this.activity, "sp:watch:video");
                if ((watchVideo == null ? true : !watchVideo.contains(itemId)) && !ArtUtils.isAdFree(this.activity)) {
                    itemHolder.adIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.adIcon.setVisibility(View.GONE);
                }
            } else {
                itemHolder.adIcon.setVisibility(View.GONE);
            }
            // An xtag containing hard shows the difficulty badge, independent of the ad badge.
            if (xtag.contains("hard")) {
                itemHolder.hardIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.hardIcon.setVisibility(View.GONE);
            }
        } else {
            itemHolder.adIcon.setVisibility(View.GONE);
            itemHolder.hardIcon.setVisibility(View.GONE);
        }
        itemHolder.imageView.setOnClickListener(this.itemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the universal row; any other type, which getItemViewType only gives
        // as 0, inflates the tracker row.
        if (viewType == 1) {
            return new UniversalItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_universal_list_item, parent, false));
        }
        return new TrackerItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_tracker, parent, false));
    }

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Ignore clicks within one second of the previous accepted one.
            long currentTime = System.currentTimeMillis();
            // For example, with the last accepted tap at 10,000 ms, a tap at 10,600 ms is dropped
            // without moving the time, and a tap at 11,000 ms is accepted. Analytics.lastClickTime
            // is a static field, so every listener that reads it shares the same window.
            boolean isClickTime = currentTime - Analytics.lastClickTime < 1000;
            if (!isClickTime) {
                Analytics.lastClickTime = currentTime;
            }
            if (isClickTime) {
                return;
            }
            Launcher.startTime++;
            CommonData commonData = (CommonData) view.getTag();
            String itemId = commonData.getItemId();
            String flag = commonData.getFlag();
            MyArt art = ArtUtils.getArt(itemId);
            // No art record means the picture has not been opened yet; it is logged as pic_click
            // and then either gated behind a video or launched directly.
            if (art == null) {
                Analytics.logEvent("pic_click", itemId);

                String xtag = commonData.getXtag();
                if (xtag != null && xtag.contains("video")) {
                    String watchVideo = Preferences.getString(activity, "sp:watch:video");
                    // isWatched is true when the stored string is missing or lacks the item id, so
                    // only items not yet unlocked by a video reach the dialog.
                    boolean isWatched = watchVideo == null ? true : !watchVideo.contains(itemId);
                    if (isWatched && !ArtUtils.isAdFree(activity)) {
                        Analytics.logEvent("pic_video_click", Logger2.rewardedPlacement);

                        try {
                            WatchVideoDialog dialog = new WatchVideoDialog(activity, "");
                            // VideoRewardCallback keeps the adapter, id and flag so the ad path
                            // can call launchPlayArea later; this tap launches nothing itself.
                            dialog.listener = new VideoRewardCallback(ExploreAdapter.this, itemId, flag);
                            dialog.show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }

                launchPlayArea(ExploreAdapter.this,itemId, flag, false);
                return;
            }

            // For loaded art, the update config is checked. When it lists the running app version
            // and this art's picture version, both by substring match, the saved art is deleted
            // before PlayArea opens so the picture starts from fresh data. An empty picture or
            // update version skips the check.
            if (art.getStatus().equalsIgnoreCase("loaded_data")) {
                Analytics.logEvent("pic_click", itemId);
                boolean needsUpdate = false;
                MyArt myArt = ArtUtils.getArt(itemId);
                if (myArt != null &&
                        !myArt.getStatus().equalsIgnoreCase("completed") &&
                        myArt.getPic_version() != null &&
                        !myArt.getPic_version().equalsIgnoreCase("") &&
                        BannerFactory.get().getUpdateAppVersion() != null &&
                        !BannerFactory.get().getUpdateAppVersion().equalsIgnoreCase("")) {

                    if (BannerFactory.get().getUpdateAppVersion().contains(Analytics.getVersionName(activity))) {
                        if (BannerFactory.get().getUpdatePicVersion().contains(myArt.getPic_version())) {
                            needsUpdate = true;
                        }
                    }
                }

                if (needsUpdate) {
                    Analytics.deleteArt(activity, art.getItemId());
                }

                launchPlayArea(ExploreAdapter.this,art.getItemId(), flag, false);
                return;
            }

            // In-progress and completed art open a PreviewDialog instead, with the boolean telling
            // it which one; art with any other status ignores the tap.
            if (art.getStatus().equalsIgnoreCase("inprogress")) {
                new PreviewDialog(activity, art.getItemId(), false, itemCallback).show();
                return;
            }

            if (art.getStatus().equalsIgnoreCase("completed")) {
                new PreviewDialog(activity, art.getItemId(), true, itemCallback).show();
            }
        }
    };

    /**
     * Passed to each PreviewDialog; a deletion there rebinds the whole list so thumbnails and
     * badges refresh.
     */
    public DeleteListener itemCallback = new DeleteListener() {
        @Override
        public void onDeleted() {
            notifyDataSetChanged();
        }
    };

    /**
     * Square universal row. The constructor forces width and height to itemSize, which relies on
     * the layout params set when the row is inflated against its parent.
     */
    public final class UniversalItemHolder extends RecyclerView.ViewHolder {
        public final ImageView adIcon;
        public final ImageView completedIcon;
        public final TextView hardIcon;
        public final ImageView imageView;
        public final View itemView;
        public final TextView nameLabel;
        public final TextView progressText;
        public final RelativeLayout progressLayout;
        public final TextView tagLabel;
        public final ImageView unlockIcon;

        public UniversalItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            int size = itemSize;
            layoutParams.width = size;
            layoutParams.height = size;
            this.imageView = itemView.findViewById(R.id.frg_explore_item_image);
            this.unlockIcon = itemView.findViewById(R.id.frg_explore_item_unlock);
            this.progressLayout = itemView.findViewById(R.id.paint_item_progress);
            this.completedIcon = itemView.findViewById(R.id.paint_item_progress_completed);
            this.adIcon = itemView.findViewById(R.id.frg_explore_item_ad);
            this.hardIcon = itemView.findViewById(R.id.frg_explore_item_hard);
            this.tagLabel = itemView.findViewById(R.id.frg_explore_item_tag);
            this.progressText = itemView.findViewById(R.id.paint_item_progress_text);
            this.nameLabel = itemView.findViewById(R.id.name);
        }

        /**
         * Loads the bundled cover from the app assets at items/itemId/cover.jpg, with memory and
         * disk caching and an animated placeholder while loading. It uses rounded corners of
         * AppInfo.cornerRadius and a fixed error drawable when loading fails.
         */
        public final void loadCover(String itemId) {
            Uri uri = Uri.parse("file:///android_asset/items/" + itemId + "/cover.jpg");

            RequestManager requestManager = Glide.with(itemView);

            RequestOptions transformOptions = new RequestOptions();
            transformOptions = transformOptions.skipMemoryCache(false);
            transformOptions = transformOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            transformOptions = transformOptions.fitCenter();

            RequestBuilder<Drawable> request = requestManager.asDrawable().load(uri).apply(transformOptions);

            request = request.listener(new CoverLoadListener(activity, uri));

            Drawable loadingDrawable = ContextCompat.getDrawable(activity, R.drawable.loading_anim);

            request = request.placeholder(loadingDrawable);
            request = request.transform(new RoundedCorners(AppInfo.cornerRadius));
            request = request.error(2131231085);

            request.into(imageView);
        }

        /**
         * fromThemes picks the themes base URL or the default one; both URLs go on with items, the
         * item id and cover.jpg.
         */
        public final void loadRemoteCover(String itemId) {
            String coverUrl = fromThemes ? RequestClient.buildUrl(new String[]{RequestClient.themesBaseUrl, "items", itemId, "cover.jpg"})
                    : RequestClient.buildUrl(new String[]{RequestClient.baseUrl, "items", itemId, "cover.jpg"});
            ImageLoader.load(activity, this.itemView, itemId, coverUrl, this.imageView);
        }
    }

    /**
     * Square tracker row sized like the universal one; imageView stays null until onBindViewHolder
     * looks it up.
     */
    public final class TrackerItemHolder extends RecyclerView.ViewHolder {
        final ExploreAdapter adapter = ExploreAdapter.this;
        public final View itemView;
        public ImageView imageView;

        public TrackerItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            int size = itemSize;
            layoutParams.width = size;
            layoutParams.height = size;
        }
    }
}

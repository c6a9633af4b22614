/*
 * Runs one artwork from file to finished picture. onCreate wires views, the palette adapter and
 * listeners, then starts load on a new thread. load reads the SVG, or downloads it and runs load
 * again, and restores the saved fill state into the paint view before PlayAreaLoadTask runs. The
 * main-looper handler turns message codes into later steps: showArt builds palette, progress and
 * selection before the loading cover fades. Each fill passes through onFilled, which saves
 * progress; when a colour empties, onColorFinished moves to the next colour or to Completed. The
 * public fields are the state that the listener and task classes given this activity work on.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.color.config.RequestClient;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.orm.MyArt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import ads.AdManager;
import app.coloring.list.ColorPickAdapter;
import app.coloring.listener.ConsumeTouchListener;
import app.coloring.listener.HintAnimationTask;
import app.coloring.listener.HintButtonAction;
import app.coloring.listener.PlayAreaAnimatorListener;
import app.coloring.listener.PlayAreaCallback;
import app.coloring.listener.PlayAreaLoadTask;
import app.coloring.listener.ProgressRewardTask;
import art.ArtUtils;
import autoplay.PaletteModels;
import logging.Logger2;
import model.ColorPickModel;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.AppConfig;
import util.ImageFileUtils;
import util.Preferences;
import v4.ArtStore;

/**
 * The colouring screen, started with the extra itemId (and bonus for an artwork that comes with a
 * hint). It reads the artwork (bundled, or downloaded from the content server), shows it with the
 * numbered palette, saves the progress as the user fills, and opens Completed when every region
 * is filled. Back returns 4444 so that the main screen may show its result ad.
 */
public class PlayArea extends AppCompatActivity {
    public static int REQUEST_CODE = 1111;

    public OilPaintImageView imageView;
    public RecyclerView recyclerView;
    public TextView hintText;
    public ProgressBar progressBar;
    public TextView progressText;
    public View rewardView;
    public View loadingView;
    /**
     * Read as the selected colour by saveProgress and onColorFinished. This class never assigns
     * it, so it stays "" until other code does.
     */
    public String currentName = "";
    /**
     * Refreshed from the layout manager on each scroll; both stay 0 until onScrolled first runs.
     */
    public int firstVisible, lastVisible;
    public boolean rewardEnabled;
    public String rewardId;
    public String itemId;
    public boolean bonus;
    public MyArt art;
    public ColorPickAdapter adapter;
    public PlayAreaCallback callback;
    public HintButtonAction hintAction;
    /**
     * Created in showArt. showArt must therefore run before any fill reaches onFilled.
     */
    public ProgressRewardTask rewardTask;

    /** 8001 bonus hint, 8003 artwork ready, 8002 shine the current colour. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so each branch may touch views; codes other than the three are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8001) {
                new HintAnimationTask(PlayArea.this, 1, newHintAnimation()).run();
            } else if (msg.what == 8003) {
                showArt();
            } else if (msg.what == 8002) {
                callback.onHintUsed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Turns the shared ad switch back on as the screen opens.
        AdRunEnvironment.setAdSwitchEnable(true);
        itemId = getIntent().getStringExtra("itemId");
        bonus = getIntent().getBooleanExtra("bonus", false);
        rewardId = itemId;
        // Decided once here, so a VIP purchase made while on this screen does not change it.
        rewardEnabled = !ArtUtils.isAdFree(this);
        imageView = findViewById(R.id.play_paint_view);
        recyclerView = findViewById(R.id.play_color_list);
        hintText = findViewById(R.id.play_hint_count);
        progressBar = findViewById(R.id.play_progress);
        progressText = findViewById(R.id.play_progress_text);
        rewardView = findViewById(R.id.play_reward);
        loadingView = findViewById(R.id.play_loading);
        loadingView.setOnTouchListener(new ConsumeTouchListener());
        // Ad-free shows the infinity sign. Otherwise zero or fewer hints shows "+", and any other
        // count shows itself, e.g. "3" for a new user created with START_HINTS.
        hintText.setText(ArtUtils.isAdFree(this) ? "\u221e" : ArtUtils.getUserInfo().getHint() <= 0 ? "+" : String.valueOf(ArtUtils.getUserInfo().getHint()));

        callback = new PlayAreaCallback(this);
        hintAction = new HintButtonAction(this);
        findViewById(R.id.play_hint).setOnClickListener(v -> hintAction.onHintUsed());
        findViewById(R.id.play_back).setOnClickListener(v -> onBackPressed());
        // Shine events from the paint view go to callback, and each finished fill goes to
        // onFilled.
        imageView.shineListener = callback;
        imageView.fillListener = this::onFilled;

        adapter = new ColorPickAdapter(this);
        adapter.listener = callback;
        adapter.adCallback = this;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The file and database reads in load run on this plain thread, not the main thread.
        new Thread(this::load).start();
    }

    /** Reads the artwork (downloading it first when it is neither bundled nor saved) and the progress. */
    public void load() {
        ByteArrayInputStream in = ImageFileUtils.readStream(ArtUtils.getSvgPath(this, itemId));
        // A null stream means neither the downloaded nor the bundled art.svg could be read.
        // download writes art.svg into the item folder, where getSvgPath finds it on the next
        // load.
        if (in == null) {
            download();
            return;
        }
        art = ArtUtils.getArt(itemId);
        // Saved progress counts only when the stored filled-id string is non-empty.
        final boolean keepProgress = art != null && art.getFilledIds() != null && !art.getFilledIds().isEmpty();
        // With no saved art, empty filled ids and pick colour are passed, so the view starts
        // blank.
        imageView.loadArt(in, false, art == null ? "" : art.getFilledIds(), art == null ? "" : art.getPickColor(), result -> {
            // Any non-zero result ends the screen; finish is posted to the main-looper handler.
            if (result != 0) {
                handler.post(this::finish);
                return;
            }
            if (art != null) {
                // Restores the palette order saved by saveProgress.
                imageView.setAllSortColors(art.getAllSortColor());
            }
            new PlayAreaLoadTask(this, keepProgress, bonus).run();
        });
    }

    private void download() {
        // K_FROM_THEMES chooses the themes server. The URL is then base, items, item id, art.svg.
        String base = getIntent().getBooleanExtra("K_FROM_THEMES", false) ? RequestClient.themesBaseUrl : RequestClient.baseUrl;
        String url = RequestClient.buildUrl(new String[]{base, "items", itemId, "art.svg"});
        String path = new File(ArtUtils.getItemDir(this, itemId), "art.svg").getAbsolutePath();
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // On success, load runs again on a new thread and now finds the downloaded file.
                new Thread(PlayArea.this::load).start();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed download shows a toast and closes the screen, with nothing saved.
                Toast.makeText(PlayArea.this, R.string.play_load_failed, Toast.LENGTH_SHORT).show();
                finish();
            }
        }).start();
    }

    /** 8003: the palette, the progress and the selected colour; then the cover fades out. */
    public void showArt() {
        PaletteModels data = imageView.autoPlayController.data;
        for (String color : imageView.colors) {
            // Numbers follow the order of imageView.colors: the first colour gets 1, the second 2,
            // and so on.
            ColorPickModel.ColorItem item = new ColorPickModel.ColorItem(color, adapter.items.size() + 1);
            // A colour with no palettes entry has no empty regions left, so its swatch starts as
            // finished.
            item.finished = data.palettes.get(color) == null;
            adapter.items.add(item);
        }
        int total = imageView.pieces.size();
        progressBar.setMax(total);
        progressBar.setProgress(imageView.filled.size());
        // The percent is truncated; 7 of 30 filled gives 700 / 30 = 23%.
        progressText.setText(imageView.filled.size() * 100 / total + "%");
        rewardTask = new ProgressRewardTask(this, total);
        // The reward view hides at half done; 15 of 30 filled gives 30 >= 30, which hides it.
        rewardView.setVisibility(imageView.filled.size() * 2 >= total ? View.INVISIBLE : View.VISIBLE);
        String pick = art == null ? null : art.getPickColor();
        // The saved pick is kept only while that colour still has empty regions. Otherwise the
        // first unfinished colour from the start is chosen.
        selectColor(pick != null && data.palettes.get(pick) != null ? pick : firstUnfinished(0));
        loadingView.animate().alpha(0f).setDuration(300).setListener(new PlayAreaAnimatorListener(this));
    }

    /**
     * Scans all items once, wrapping from index from. With 5 items and from 4, it checks 4, 0, 1,
     * 2, 3. It returns "" when every colour is finished or the list is empty.
     */
    private String firstUnfinished(int from) {
        List items = adapter.items;
        for (int i = 0; i < items.size(); i++) {
            ColorPickModel.ColorItem item = (ColorPickModel.ColorItem) items.get((from + i) % items.size());
            if (!item.finished) {
                return item.color;
            }
        }
        return "";
    }

    /** Selects a colour in the palette and the paint view. */
    public void selectColor(String color) {
        // If no item matches, e.g. for "", index stays 0 and nothing is marked selected.
        int index = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            ColorPickModel.ColorItem item = (ColorPickModel.ColorItem) adapter.items.get(i);
            item.selected = item.color.equals(color);
            if (item.selected) {
                index = i;
            }
        }
        callback.scrollToPage(index, color);
        // Redraws every row, since the selected flag changed on every item.
        adapter.notifyDataSetChanged();
    }

    /** A fresh start shines the regions of the selected colour. */
    public void onLoadComplete() {
        // Sent as a message, so the shine runs on the main thread after the current work.
        handler.sendEmptyMessage(8002);
    }

    public void onAnimationFinished() {
        loadingView.setVisibility(View.GONE);
    }

    /** After a fill: progress, save, and when the colour is done its swatch plays out. */
    public void onFilled(OilPaintImageView.Piece piece) {
        // The reward count and the save happen for every fill, before the check for whether the
        // colour is done.
        rewardTask.onProgress();
        saveProgress();
        // A colour counts as done when its swatch list is empty. While regions remain, this fill
        // ends here.
        if (!imageView.autoPlayController.data.palettes.get(piece.color).isEmpty()) {
            return;
        }
        boolean complete = imageView.filled.size() == imageView.pieces.size();
        for (Object row : adapter.items) {
            ColorPickModel.ColorItem item = (ColorPickModel.ColorItem) row;
            if (item.color.equals(piece.color)) {
                item.finished = true;
                item.selected = false;
                ColorPickAdapter.ColorPickHolder holder = (ColorPickAdapter.ColorPickHolder) adapter.holdersByColor.get(item.color);
                // The holder must still show this item and be on screen. Its animation then takes
                // over, and onColorFinished is not called from here.
                if (holder != null && holder.item == item && holder.itemView.isAttachedToWindow()) {
                    holder.playAnimation(itemId, complete);
                    return;
                }
            }
        }
        // Reached when the finished colour's row is not on screen, so the next step follows at
        // once.
        onColorFinished(itemId);
    }

    /** A finished colour has played out: on to the next colour, or to Completed when all are done. */
    public void onColorFinished(String itemId) {
        // Every region filled ends the screen: notify 2, deferred task 7, then Completed with the
        // item id and result 1101.
        if (imageView.filled.size() == imageView.pieces.size()) {
            AppConfig.notifyChanged(2);
            new androidx.activity.DeferredTask(this, 7).run();
            Intent intent = new Intent().setClassName(this, "com.telmevia.coloringbook.Completed");
            intent.putExtra("itemId", itemId);
            startActivity(intent);
            setResult(1101);
            finish();
        } else if (Preferences.getBoolean(this, "p_auto_switch_color", true)) {
            // The search starts after the current colour. If currentName is not in the list,
            // indexOf gives -1 and the search starts at 0.
            selectColor(firstUnfinished(adapter.items.indexOf(findItem(currentName)) + 1));
        } else {
            // Auto-switch off: the selection stays, and only the finished swatch is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    private ColorPickModel.ColorItem findItem(String color) {
        for (Object row : adapter.items) {
            if (((ColorPickModel.ColorItem) row).color.equals(color)) {
                return (ColorPickModel.ColorItem) row;
            }
        }
        return null;
    }

    /** Stores the fill state: status, percent, filled ids, selected colour, palette order, date. */
    public void saveProgress() {
        int total = imageView.pieces.size();
        MyArt saved = ArtUtils.getArt(itemId);
        // Reuses the stored row when there is one; otherwise it creates a new row for this item.
        if (saved == null) {
            saved = new MyArt();
            saved.setItemId(itemId);
        }
        saved.setStatus(imageView.filled.size() == total ? "completed" : "inprogress");
        // Truncated like the on-screen percent: 29 of 30 filled is saved as 96.
        saved.setPercent(imageView.filled.size() * 100 / total);
        saved.setFilledIds(imageView.getFilledIds());
        saved.setPickColor(currentName);
        saved.setAllSortColor(imageView.getAllSortColors());
        // The date is the current time in epoch milliseconds.
        saved.setDate(System.currentTimeMillis());
        ArtStore.save(saved);
    }

    /** 6 grants the progress reward: three hints. */
    public void onRewardResult(int result) {
        // Any other result grants nothing.
        if (result == 6) {
            handler.post(new HintAnimationTask(this, 3, newHintAnimation()));
        }
    }

    /** The no-hint dialog's video: watched to the end, it gives two hints. */
    public void showHintVideo() {
        // With no rewarded ad ready, it shows a toast and requests ads, and no hints are given.
        if (!AdManager.isLoaded(Logger2.rewardedPlacement)) {
            Toast.makeText(this, R.string.video_loading, Toast.LENGTH_SHORT).show();
            AdManager.loadAds(this);
            return;
        }
        AdManager.showRewarded(this, Logger2.rewardedPlacement, new MediationCaller() {
            @Override
            public void onAdClosed(String placementId, int success) {
                super.onAdClosed(placementId, success);
                // Only result 1 grants the two hints. The hint task is posted to the main-looper
                // handler.
                if (success == 1) {
                    handler.post(new HintAnimationTask(PlayArea.this, 2, newHintAnimation()));
                }
            }
        });
    }

    public LottieAnimationView newHintAnimation() {
        LottieAnimationView view = new LottieAnimationView(this);
        view.setAnimation("hint.json");
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Export is skipped while no pieces are loaded, e.g. during a download. Export errors are
        // printed and swallowed, so pausing goes on.
        if (!imageView.pieces.isEmpty()) {
            try {
                imageView.exportImage(ArtUtils.getArtPath(this, itemId), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports 4444 whatever state the artwork is in, also before it has loaded.
        setResult(4444);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and posted runnable, so no hint or showArt step runs on the
        // destroyed screen before the view is released.
        handler.removeCallbacksAndMessages(null);
        imageView.release();
    }
}

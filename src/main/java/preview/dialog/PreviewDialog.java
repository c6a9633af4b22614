/*
 * Shows a saved coloring in a full-screen dialog with buttons to continue, restart, share, delete
 * and close, plus a watermark-removal button in download mode. Saving and sharing go through
 * saveArt, which writes the image file, may have the paint view export a video, and reports back
 * through messages to resultHandler. That handler closes the loading dialog, shows toasts and,
 * when shareAfterSave is set, starts a ShareTask. onCreate registers the dialog on the EventBus;
 * dismiss unregisters it, clears pending messages, nulls the handler and releases the paint view.
 * Nothing that touches paintView or resultHandler may run after dismiss.
 */
package preview.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.coloring.listener.CallbackDispatcher;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingGifDialog;
import app.dialog.WatchVideoDialog;

import callback.PermissionCallback;

import logging.Logger2;

import com.bumptech.glide.Glide;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.orm.MyArt;

import art.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paint.ArtDownloader;
import paint.AutoPlayController;

import permission.PermissionRequest;

import listeners.DeleteListener;

import share.ShareTask;

import stray.kids.kpop.coloring.paint.by.number.R;

import util.Analytics;
import util.ArtFileUtils;
import util.ImageFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public final class PreviewDialog extends Dialog implements View.OnClickListener {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public final Activity activity;
    public final String artId;
    public final DeleteListener deleteListener;
    public final LoadingGifDialog progressDialog;
    /**
     * When true, the continue button becomes a download button and the preview replay and
     * watermark button are set up. When false, the share button is hidden and continue opens the
     * editor.
     */
    public final boolean downloadMode;
    /**
     * Whether saved and exported files carry a watermark. It starts true, is reset in onCreate
     * from the per-art preference and ad-free status, and is cleared after a rewarded ad.
     */
    public boolean watermarkVisible;
    /**
     * Set right after the watermark is removed. It makes saveArt regenerate the image and
     * re-export the video even when those files already exist. The save-success cases clear it
     * again.
     */
    public boolean watermarkRemoved;
    public OilPaintImageView paintView;
    public ImageView watermarkView;
    /**
     * Chosen by saveArt's argument. Save success (message 1001) reads it to decide whether to
     * start a ShareTask.
     */
    public boolean shareAfterSave;
    /**
     * Both are read from the stored art in loadPreview and replayed by message 6002. Fills and
     * colour order are restored only when neither equals the empty string; otherwise colours are
     * reset.
     */
    public String filledIds;
    public String allSortColor;
    public String savedPath;
    public String cachePath;
    /**
     * Budget for loadPreview attempts. Each call spends one before checking, so starting from 3
     * the values 2, 1 and 0 get through and -1 stops: at most three file reads, retries included.
     */
    public int retryCount;
    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * constructs the dialog. It becomes null after dismiss.
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler;

    public PreviewDialog(Activity activity, String artId, boolean downloadMode, DeleteListener deleteListener) {
        super(activity, R.style.pop_dialog_screen);
        this.watermarkVisible = true;
        this.watermarkRemoved = false;
        this.shareAfterSave = false;
        this.filledIds = "";
        this.savedPath = "";
        this.cachePath = "";
        this.retryCount = 3;
        // Receives the results of saving, sharing and preview playback
        this.resultHandler = new Handler() {
            @Override
            public final void handleMessage(@NonNull Message message) {
                // Every message first closes the loading dialog, whatever its code.
                if (PreviewDialog.this.progressDialog != null && PreviewDialog.this.progressDialog.isShowing()) {
                    PreviewDialog.this.progressDialog.dismiss();
                }
                switch (message.what) {
                    // Video export succeeded. After logging, it joins the common save-success path
                    // by posting 1001.
                    case 10011: {
                        PreviewDialog.this.watermarkRemoved = false;
                        Analytics.logEvent("pic_finish_save", PreviewDialog.this.artId);
                        sendEmptyMessage(1001);
                        return;
                    }
                    // Common save success: shows a toast, closes this dialog and, if the save was
                    // started for sharing, hands off to ShareTask.
                    case 1001: {
                        if (PreviewDialog.this.progressDialog != null && PreviewDialog.this.progressDialog.isShowing()) {
                            PreviewDialog.this.progressDialog.dismiss();
                        }
                        PreviewDialog.this.watermarkRemoved = false;
                        Toast.makeText(PreviewDialog.this.getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();
                        PreviewDialog.this.dismiss();
                        if (PreviewDialog.this.shareAfterSave) {
                            ShareTask shareTask = new ShareTask();
                            shareTask.activity = PreviewDialog.this.activity;
                            shareTask.itemId = PreviewDialog.this.artId;
                            // dismiss() above cleared resultHandler; this handler still takes the share result.
                            shareTask.handler = this;
                            // The share keeps the same watermark choice as the saved file.
                            shareTask.watermark = PreviewDialog.this.watermarkVisible;
                            shareTask.execute();
                            return;
                        }
                        return;
                    }
                    // A share failure is only logged, with message.obj as detail, and then the
                    // dialog closes.
                    case -1002: {
                        Analytics.logEvent("unexpected", "MyArDetail share file error:" + message.obj);
                        PreviewDialog.this.dismiss();
                        return;
                    }
                    // Failure raised in saveArt's catch. It is only logged, and the dialog stays
                    // open so the user can try again.
                    case -1001: {
                        if (PreviewDialog.this.progressDialog != null && PreviewDialog.this.progressDialog.isShowing()) {
                            PreviewDialog.this.progressDialog.dismiss();
                        }
                        Analytics.logEvent("pic_finish_save_error", "MyArtView WHAT_SAVE_FAIL:" + message.obj);
                        return;
                    }
                    // A video export error still counts as a saved image: after logging, it
                    // continues to 1001.
                    case -10011: {
                        Analytics.logEvent("pic_finish_save_error", "MyArtView WHAT_SAVE_VIDEO_ERROR:" + message.obj);
                        sendEmptyMessage(1001);
                        return;
                    }
                    // Polls every 200 ms until a rewarded ad is ready, then shows the watermark
                    // button unless the watermark is already off. It has no limit of its own;
                    // dismiss removes pending 6001 messages.
                    case 6001: {
                        if (ads.AdManager.isLoaded(Logger2.rewardedPlacement)) {
                            PreviewDialog.this.watermarkView.setVisibility(PreviewDialog.this.watermarkVisible ? View.VISIBLE : View.GONE);
                        } else {
                            sendEmptyMessageDelayed(6001, 200L);
                        }
                        return;
                    }
                    // Starts the preview replay. Stored fills and colours are restored, or colours
                    // are reset when none are stored, then autoplay is turned on. Any exception is
                    // printed and ignored.
                    case 6002: {
                        try {
                            if (PreviewDialog.this.paintView != null) {
                                if (!"".equals(PreviewDialog.this.filledIds) && !"".equals(PreviewDialog.this.allSortColor)) {
                                    PreviewDialog.this.paintView.setFilledIds(PreviewDialog.this.filledIds);
                                    PreviewDialog.this.paintView.setAllSortColors(PreviewDialog.this.allSortColor);
                                } else {
                                    PreviewDialog.this.paintView.resetColors();
                                }
                                // When autoplay ends the paint view is made visible. The null
                                // check covers a dismiss that happens during playback.
                                PreviewDialog.this.paintView.setAutoPlayListener(new callback.AutoPlayListener() {
                                    @Override
                                    public final void onFinish() {
                                        View paintArea = PreviewDialog.this.paintView;
                                        if (paintArea != null) {
                                            paintArea.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                AutoPlayController roundAutoPlay = PreviewDialog.this.paintView.autoPlayController;
                                if (roundAutoPlay != null) {
                                    roundAutoPlay.setAutoPlay(true);
                                }
                            }
                            return;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }
                    }
                    // Only logs the share event; the dialog stays as it is.
                    case 1002: {
                        Analytics.logEvent("pic_share", PreviewDialog.this.artId);
                        return;
                    }
                    // Code 0 just closes the dialog.
                    case 0: {
                        PreviewDialog.this.dismiss();
                    }
                }
            }
        };
        // These fields are assigned after the handler is built. The handler reads them only later,
        // when messages arrive.
        this.activity = activity;
        this.artId = artId;
        this.downloadMode = downloadMode;
        this.deleteListener = deleteListener;
        // One loading dialog is created here and reused by every save.
        this.progressDialog = new LoadingGifDialog(activity);
    }

    /**
     * In download mode, saves the image without sharing once storage access is granted. Otherwise
     * it closes the dialog and opens the editor on this art.
     */
    public final void continueEditing() {
        if (this.downloadMode) {
            // Android 13 and later asks for READ_MEDIA_IMAGES, older versions for
            // WRITE_EXTERNAL_STORAGE. Both callbacks behave the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The activity must be a FragmentActivity; any other kind throws on this cast.
                FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                new PermissionRequest(fragmentActivity).add("android.permission.READ_MEDIA_IMAGES").request(new PermissionCallback() {
                    @Override
                    public final void onResult(boolean granted) {
                        Integer deniedTips = R.string.str_store_per_permission_denied_tips;
                        if (granted) {
                            // Even after a grant, saving goes ahead only if
                            // Analytics.hasStoragePermission also reports access. Otherwise the
                            // same denial toast appears.
                            if (!Analytics.hasStoragePermission(PreviewDialog.this.activity)) {
                                ArtUtils.showToast(deniedTips);
                            } else {
                                PreviewDialog.this.saveArt(false);
                            }
                        } else {
                            ArtUtils.showToast(deniedTips);
                        }
                    }
                });
            } else {
                FragmentActivity fragmentActivity = (FragmentActivity) PreviewDialog.this.activity;
                new PermissionRequest(fragmentActivity).add("android.permission.WRITE_EXTERNAL_STORAGE").request(new PermissionCallback() {
                    @Override
                    public final void onResult(boolean granted) {
                        Integer deniedTips = R.string.str_store_per_permission_denied_tips;
                        if (granted) {
                            if (!Analytics.hasStoragePermission(PreviewDialog.this.activity)) {
                                ArtUtils.showToast(deniedTips);
                            } else {
                                PreviewDialog.this.saveArt(false);
                            }
                        } else {
                            ArtUtils.showToast(deniedTips);
                        }
                    }
                });
            }
        } else {
            Analytics.logEvent("pic_click", this.artId);
            Analytics.logEvent("my_art_continue");
            // Dismissing first releases the paint view before the editor starts.
            this.dismiss();
            // Ads are switched off before entering the editor; PlayArea.REQUEST_CODE is the same one
            // the restart path uses, so both results arrive alike.
            AdRunEnvironment.setAdSwitchEnable(false);
            Intent intent = new Intent(this.activity, PlayArea.class);
            intent.putExtra("itemId", this.artId);
            this.activity.startActivityForResult(intent, PlayArea.REQUEST_CODE);
        }
    }

    /**
     * Reads the art's SVG data and has the paint view load it for the preview. It retries while
     * the stream is missing, until retryCount runs out.
     */
    public final void loadPreview() {
        String pickColor = "";
        this.retryCount = this.retryCount - 1;
        // With no paint view, for example after dismiss, nothing is loaded, though one attempt is
        // still spent.
        if (this.retryCount < 0 || this.paintView == null) {
            return;
        }
        String dataPath = ArtUtils.getSvgPath(this.getContext(), this.artId);
        ByteArrayInputStream inputStream = ImageFileUtils.readStream(dataPath);
        if (inputStream == null) {
            // A missing stream retries at once on the same thread with no delay, so every retry
            // happens inside this one call.
            this.loadPreview();
            return;
        }
        // Without a stored record, pickColor stays empty and the fill fields keep their earlier
        // values.
        MyArt art = ArtUtils.getArt(this.artId);
        if (art != null) {
            pickColor = art.getPickColor();
            this.filledIds = art.getFilledIds();
            this.allSortColor = art.getAllSortColor();
        }
        // A CallbackDispatcher built from this dialog and code 1 is passed as the load callback.
        // The stored fills are passed as the initial state.
        this.paintView.loadArt(inputStream, true, this.filledIds, pickColor, new CallbackDispatcher(this, 1));
    }

    /**
     * Writes the art image and, when online, makes sure a video or thumbnail exists, reporting the
     * outcome through resultHandler. The share argument decides whether success goes on to
     * sharing.
     */
    public final void saveArt(boolean share) {
        this.progressDialog.show();
        // The loading dialog may be cancelled by the user, but the save keeps running.
        this.progressDialog.setCancelable(true);
        this.shareAfterSave = share;
        this.savedPath = ArtFileUtils.getArtPath(this.artId);
        File savedFile = new File(this.savedPath);
        // The image is regenerated when it is missing or when the watermark was just removed, so
        // an older watermarked file gets overwritten.
        if (!savedFile.exists() || this.watermarkRemoved) {
            ArtFileUtils.generateArt(this.activity, this.savedPath, this.artId, this.watermarkVisible);
        }
        // Offline, the image alone counts as success: 1001 is sent without touching the video.
        if (!config.AppInfo.isOnline()) {
            this.resultHandler.sendEmptyMessage(1001);
            return;
        }
        try {
            this.cachePath = ArtFileUtils.getThumbPath(this.artId);
            String videoPath = ArtUtils.getSourcePath(this.activity, this.artId);
            // An existing video is reused unless the watermark was just removed. In that case only
            // a missing thumbnail is created.
            if (new File(videoPath).exists() && !this.watermarkRemoved) {
                if (!new File(this.cachePath).exists()) {
                    Activity activity = this.activity;
                    ImageFileUtils.createThumb(activity, ArtUtils.getSourcePath(activity, this.artId), this.artId);
                }
                this.resultHandler.sendEmptyMessage(1001);
            } else {
                // Otherwise the paint view exports the art and posts its result codes to
                // resultHandler. With no paint view, the save still reports success for the image
                // alone.
                ArtDownloader paintArea = this.paintView;
                if (paintArea == null) {
                    this.resultHandler.sendEmptyMessage(1001);
                    return;
                }
                Application application = this.activity.getApplication();
                paintArea.exportArt(application, this.resultHandler, this.artId, ArtUtils.getSourcePath(this.activity, this.artId), this.watermarkVisible);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes message -1001 carrying the exception text, which leaves the
            // dialog open.
            Message message = Message.obtain();
            message.what = -1001;
            message.obj = e.getMessage();
            this.resultHandler.sendMessage(message);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (this.resultHandler != null) {
            this.resultHandler.removeMessages(0);
            this.resultHandler.removeMessages(6001);
            this.resultHandler.removeMessages(6002);
            // From here on, saveArt and anything else posting to resultHandler must not run,
            // because the field is null.
            this.resultHandler = null;
        }
        if (this.paintView != null) {
            this.paintView.pause();
            this.paintView.release();
            this.paintView = null;
        }
        // Requests garbage collection right after the paint view's resources are released.
        System.gc();
    }

    @Override
    public final void onClick(View view) {
        try {
            // Counts every tap in Launcher.startTime before the action runs.
            ++Launcher.startTime;
            int id = view.getId();
            if (id == R.id.preview_continue) {
                this.continueEditing();
            } else if (id == R.id.preview_restart) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, this.activity.getString(R.string.confirm_restart));
                confirmDialog.listener = new ArtActionCallback(this, false);
                confirmDialog.show();
            } else if (id == R.id.preview_share) {
                this.shareArt();
            } else if (id == R.id.preview_delete) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, this.activity.getString(R.string.confirm_delete));
                confirmDialog.listener = new ArtActionCallback(this, true);
                confirmDialog.show();
            } else if (id == R.id.preview_watermark) {
                // Once the watermark is off, taps on its button do nothing.
                if (this.watermarkVisible) {
                    if (!ads.AdManager.isLoaded(Logger2.rewardedPlacement)) {
                        Toast.makeText(this.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Any failure while building or showing the video prompt is swallowed,
                        // leaving the dialog unchanged.
                        WatchVideoDialog dialog = new WatchVideoDialog(this.activity, "Watch a short video to remove watermark");
                        dialog.listener = new WatermarkRemoveCallback(this);
                        dialog.show();
                    } catch (Exception exception) { }
                }
            } else if (id == R.id.close) {
                this.dismiss();
            }
        } catch (Exception e) {
            // Exceptions from any action are printed and not rethrown, so a tap does not crash the
            // dialog.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.my_item_preview);
        this.getWindow().setGravity(Gravity.CENTER);
        EventBus.getDefault().register(this);
        this.paintView = this.findViewById(R.id.preview_imageview);
        String previewPath = ArtUtils.getArtPath(this.getContext(), this.artId);
        Context context = this.getContext();
        // Shows the stored image first. Memory and disk caching are off, so a file that was just
        // re-saved is read fresh.
        Glide.with(context).load(previewPath).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(this.paintView);
        this.watermarkView = this.findViewById(R.id.preview_watermark);
        FrameLayout shareButton = this.findViewById(R.id.preview_share);
        FrameLayout view = this.findViewById(R.id.preview_continue);
        TextView continueLabel = this.findViewById(R.id.preview_continue_label);
        ImageView continueIcon = this.findViewById(R.id.preview_continue_icon);
        view.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        this.findViewById(R.id.preview_restart).setOnClickListener(this);
        this.findViewById(R.id.preview_delete).setOnClickListener(this);
        this.findViewById(R.id.close).setOnClickListener(this);
        if (this.downloadMode) {
            view.setBackgroundResource(R.drawable.btn_download_bg);
            continueLabel.setText(R.string.download);
            continueIcon.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                continueLabel.setTextColor(util.ColorUtils.getTextColor(this.activity));
            }
            // Offline, the replay is not started and the static image from Glide stays on screen.
            if (config.AppInfo.isOnline()) {
                this.loadPreview();
            }
            // The watermark stays on unless this art's preference key was set false or the app is
            // ad-free. For art "a1" the key read is "a1_watermark".
            if (util.Preferences.getBoolean(this.activity, this.artId + "_" + "watermark", true) && !ArtUtils.isAdFree(this.getContext())) {
                this.watermarkVisible = true;
                this.watermarkView.setVisibility(View.VISIBLE);
                // The button gets a click listener only when it is shown.
                this.watermarkView.setOnClickListener(this);
            } else {
                this.watermarkVisible = false;
                this.watermarkView.setVisibility(View.GONE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                continueLabel.setTextColor(util.ColorUtils.getTextColor(this.activity));
            }
            view.setBackgroundResource(R.drawable.btn_continue_bg);
            continueIcon.setVisibility(View.GONE);
            // Outside download mode sharing is hidden. The watermark view keeps its layout
            // visibility and gets no listener.
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. Command 4 saves, command 5 saves and then shares, and every other
     * command is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent dataResponseEvent) {
        int cmd = dataResponseEvent.getCmd();
        if (cmd != 4) {
            if (cmd != 5) return;
            this.saveArt(true);
            return;
        }
        this.saveArt(false);
    }

    /**
     * Same permission flow as the download path of continueEditing, but it calls saveArt(true), so
     * save success goes on to start a ShareTask.
     */
    public final void shareArt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
            new PermissionRequest(fragmentActivity).add("android.permission.READ_MEDIA_IMAGES").request(new PermissionCallback() {
                @Override
                public final void onResult(boolean granted) {
                    Integer deniedTips = R.string.str_store_per_permission_denied_tips;
                    if (granted) {
                        if (!Analytics.hasStoragePermission(PreviewDialog.this.activity)) {
                            ArtUtils.showToast(deniedTips);
                        } else {
                            PreviewDialog.this.saveArt(true);
                        }
                    } else {
                        ArtUtils.showToast(deniedTips);
                    }
                }
            });
        } else {
            FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
            new PermissionRequest(fragmentActivity).add("android.permission.WRITE_EXTERNAL_STORAGE").request(new PermissionCallback() {
                @Override
                public final void onResult(boolean granted) {
                    Integer deniedTips = R.string.str_store_per_permission_denied_tips;
                    if (granted) {
                        if (!Analytics.hasStoragePermission(PreviewDialog.this.activity)) {
                            ArtUtils.showToast(deniedTips);
                        } else {
                            PreviewDialog.this.saveArt(true);
                        }
                    } else {
                        ArtUtils.showToast(deniedTips);
                    }
                }
            });
        }
    }
}

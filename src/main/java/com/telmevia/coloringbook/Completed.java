/*
 * Shows a finished coloring and lets the user replay it, save it, share it, restart it or leave,
 * with an option to drop the watermark by watching an ad. onCreate binds the views and loads the
 * saved picture. When online it also schedules an SVG preview load, and it starts a timer that
 * reveals the top background before the preview and footer fade in. Share results, save steps,
 * restart, close and the reveal animation all report through the single MessageHandler on the main
 * thread. The fields itemId, showWatermark, pendingSave and shareAfterSave carry state between
 * saveOrShare, the watermark flow and that handler.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import logging.Logger2;

import app.coloring.listener.PreviewLoadCallback;
import app.coloring.listener.StorageClickListener;
import app.coloring.listener.PermissionDisabledListener;
import app.coloring.listener.PermissionEnabledListener;
import app.coloring.listener.PermissionEnabledAltListener;
import com.bumptech.glide.Glide;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.item.UINotifyEvent;
import com.telmevia.coloringbook.orm.MyArt;

import app.dialog.AdDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingGifDialog;
import app.dialog.WatchVideoDialog;

import app.coloring.listener.CompletedCallback;
import app.coloring.listener.CompletedRunnable;
import app.coloring.listener.PermissionCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stray.kids.kpop.coloring.paint.by.number.R;

import paint.AutoPlayController;

import util.Analytics;
import util.AppConfig;
import util.ArtFileUtils;
import util.ImageFileUtils;
import util.Preferences;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import click.ClickBinder;
import art.ArtUtils;
import config.AppInfo;
import org.greenrobot.eventbus.EventBus;
import share.ShareTask;
import ads.AdManager;

/**
 * The OnClickListener part handles only the replay and watermark buttons; every other button gets
 * its own listener in initButtons.
 */
public class Completed extends AppCompatActivity implements View.OnClickListener {

  /**
   * Set to null in onDestroy; saveOrShare and the restart and close cases check for that.
   */
  public OilPaintImageView paintPreviewSvg;
  public ImageView paintPreview;

  /**
   * Level 0 clips the drawable away entirely and 10000 shows all of it; the timer in initButtons
   * raises it by 100 per tick.
   */
  public ClipDrawable previewTopBg;
  public String itemId;
  public ImageView replayButton;
  public TextView downloadButton;
  public TextView shareButton;     // 分享按钮
  public TextView restartButton;

  public LoadingGifDialog progressDialog;

  public ImageView watermarkButton;
  /**
   * Recomputed in onCreate from the per-item preference and the ad-free status, then passed into
   * every generated art file, export and share.
   */
  public boolean showWatermark = true;
  /**
   * Set when the watermark is removed, so the next saveOrShare rebuilds files that already exist;
   * cleared once a save completes.
   */
  public boolean pendingSave = false;
  /**
   * Read by the WHAT_SAVE case to decide whether a ShareTask follows the save.
   */
  public boolean shareAfterSave = false;

  public static final int defaultCount = 0;
  /**
   * Created with the activity on the main thread, so messages posted from the timer thread are
   * handled there.
   */
  public final MessageHandler handler = new MessageHandler();
  /**
   * Decremented before each SVG read in loadPreview, so starting at 3 allows two reads before it
   * gives up.
   */
  public int retryCount = 3;

  /**
   * Must run after bindViews, because it dereferences the button fields that bindViews fills.
   */
  public void initButtons() {
    final View backButton = findViewById(R.id.gameplay_back_btn);
    new ClickBinder().bind(backButton, this::onBackPressed);

    watermarkButton.setOnClickListener(this);
    replayButton.setOnClickListener(this);

    // The shared action button layout is reused here as a text-only continue button.
    findViewById(R.id.btn_icon).setVisibility(View.GONE);
    ((TextView)findViewById(R.id.btn_label)).setText(R.string.s_continue);
    final CardView useButton = findViewById(R.id.action_button);
    new ClickBinder().bind(useButton, new CompletedCallback(this));

    downloadButton.setOnClickListener(new StorageClickListener(this, new PermissionDisabledListener(this), new PermissionCallback(this)));
    shareButton.setOnClickListener(new StorageClickListener(this, new PermissionEnabledListener(this), new PermissionEnabledAltListener(this)));
    restartButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Counted on the tap itself, even if the confirmation is then declined.
        Launcher.startTime++;
        final Completed activity = Completed.this;
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getString(R.string.confirm_restart));
        confirmDialog.listener = new PermissionCallback(activity);
        confirmDialog.show();
      }
    });

    // The cast requires preview_top_bg to hold a ClipDrawable; level 0 hides it before the reveal
    // starts.
    previewTopBg = (ClipDrawable) ((ImageView) findViewById(R.id.preview_top_bg)).getDrawable();
    previewTopBg.setLevel(0);

    // The TimerTask runs on the Timer's own thread, so it only reads the level and leaves setLevel
    // to the handler. At one tick every 10 ms and 100 levels per tick, going from 0 to 10000 takes
    // about 100 ticks, roughly a second if the main thread keeps up.
    final Timer timer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        int previewTopLevel = previewTopBg.getLevel();
        if (previewTopLevel <= 10000) {
          Message msg = Message.obtain();
          msg.what = WHAT_PREVIEW_ANIM_PLAYING;
          msg.arg1 = previewTopLevel + 100;
          handler.sendMessage(msg);

          // The footer stays INVISIBLE until the handler processes the end message, so this check
          // stops further end messages once that has happened.
          if (previewTopLevel >= 8000 && findViewById(R.id.footer).getVisibility() == View.INVISIBLE) {
            handler.sendEmptyMessage(WHAT_PREVIEW_ANIM_END);
          }
        } else {
          // The timer stops once it reads a level above 10000, which is 10100 after the last step
          // from 10000.
          timer.cancel();
          timer.purge();
        }
      }
    };
    timer.schedule(task, 1, 10);
  }

  /**
   * Only caches view references; it must run before initButtons and before any saveOrShare call.
   */
  public void bindViews() {
    paintPreviewSvg = findViewById(R.id.paint_preview_svg);
    paintPreview = findViewById(R.id.paint_preview);
    downloadButton = findViewById(R.id.download);
    shareButton = findViewById(R.id.share);
    restartButton = findViewById(R.id.restart);
    watermarkButton = findViewById(R.id.watermarkmark);
    replayButton = findViewById(R.id.replay);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 64207 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
      Bundle extras = data.getExtras();
      if (extras.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
        Bundle result = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
        if (result.containsKey("didComplete") && result.getBoolean("didComplete")) {
          // success
          if (!result.containsKey("completionGesture")) {
            // send by share
            handler.sendEmptyMessage(WHAT_SHARE_SUCCESS);
          }
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.replay) {
      // The controller may still be null if the SVG preview has not loaded, in which case replay
      // only hides the button.
      final AutoPlayController autoPlayController = paintPreviewSvg.autoPlayController;
      if (autoPlayController != null) {
        autoPlayController.setAutoPlay(false);
      }
      replayButton.setVisibility(View.GONE);
    } else if (id == R.id.watermarkmark) {
      // Watermark removal prefers a rewarded video. If none is loaded it falls back to an
      // interstitial, and failing that it tells the user the video is still loading.
      Analytics.logEvent("video_click", Logger2.rewardedPlacement);
      if (AdManager.isLoaded(Logger2.rewardedPlacement)) {
        try {
          // show video
          WatchVideoDialog dialog = new WatchVideoDialog(this, "Watch a short video to remove watermark");
          dialog.listener = new AdDialog.AdDialogListener() {
            @Override
            public void onConfirm() {
              AdManager.showRewarded(Completed.this, Logger2.rewardedPlacement, new MediationCaller() {
                @Override
                public void onAdClosed(String placementId, int rewardedType) {
                  super.onAdClosed(placementId, rewardedType);

                  // close ad
                  if (rewardedType == 1) {
                    // remove watermark
                    Preferences.putBoolean(Completed.this, itemId + "_watermark", false);

                    // Setting pendingSave makes the next save rebuild existing files, so the saved
                    // copies lose the watermark too.
                    showWatermark = false;
                    pendingSave = true;

                    watermarkButton.setVisibility(View.GONE);
                    Analytics.logEvent("watermark_remove_success", itemId);
                  } else {
                    Analytics.logEvent("video_cancel", Logger2.rewardedPlacement);
                  }
                }

                @Override
                public void onAdImpression(String placementId) {
                  super.onAdImpression(placementId);
                  Analytics.logEvent("video_impression", Logger2.rewardedPlacement);
                }
              });
            }
          };
          dialog.show();
        } catch(Exception ignore) {
        }
      } else {
        if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
          // This path removes the watermark on any close of the interstitial, with no reward
          // check, unlike the rewarded path above.
          AdManager.showInterstitial(Completed.this, Logger2.interstitialPlacement, new MediationCaller() {
            @Override
            public void onAdClosed(String placementId, int rewardedType) {
              super.onAdClosed(placementId, rewardedType);

              // remove watermark
              Preferences.putBoolean(Completed.this, itemId + "_watermark", false);

              showWatermark = false;
              pendingSave = true;

              watermarkButton.setVisibility(View.GONE);
              Analytics.logEvent("watermark_remove_success", itemId);
            }
          });
        } else {
          Toast.makeText(this, R.string.video_loading, Toast.LENGTH_SHORT).show();
          Analytics.logEvent("video_fail", "ad load failed:" + Logger2.rewardedPlacement);
        }
        // call prepare
        AdManager.loadAds(this);
        AdManager.load(this, Logger2.preloadAdId);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete);

    try {
      if (AdManager.isLoaded(Logger2.START_PLACEMENT)) {
        // The start-placement interstitial is posted 50 ms later through the handler instead of
        // being shown inline.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            AdManager.showInterstitial(Completed.this, Logger2.START_PLACEMENT, new MediationCaller() {
              @Override
              public void onAdClosed(String placementId, int type) {
                super.onAdClosed(placementId, type);
                Analytics.logEvent("ad_interstitial_finish");
              }
            });
          }
        }, 50);
      }

      // binding
      bindViews();

      progressDialog = new LoadingGifDialog(this);

      Intent intent = getIntent();
      if (intent != null) {
        // itemId keys every file path, preference and analytics event that follows; it stays null
        // if the extra is absent.
        itemId = intent.getStringExtra("itemId");
        // Memory and disk caching are both turned off, so the preview is decoded from the file
        // currently on disk and not from an earlier cached load.
        Glide.with(Completed.this)
            .load(ArtUtils.getArtPath(this, itemId))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(paintPreview);

        // load paint svg
        if (AppInfo.isOnline()) {
          handler.sendEmptyMessageDelayed(WHAT_LOAD_PREVIEW_SVG, 1000);
        }
      }

      Analytics.logEvent("pic_finish", itemId);

      initButtons();

      // The per-item flag defaults to true, so a new picture shows the watermark button unless the
      // app is ad-free.
      if (Preferences.getBoolean(this, itemId + "_watermark", true) && !ArtUtils.isAdFree(this)) {
        watermarkButton.setVisibility(View.VISIBLE);
        showWatermark = true;
      } else {
        watermarkButton.setVisibility(View.GONE);
        showWatermark = false;
      }
    } catch (Exception ignore) {
    }

    if (!ArtUtils.isAdFree(this)) {
      // Only the native ad layout depends on this flag; the placement name is the same in both
      // branches.
      if (PackageUtils.isRussia) {
        AdManager.loadNativeAd(this, findViewById(R.id.ads_native), R.layout.layout_yandex_native_ad_size,
            "completePage");
      } else {
        AdManager.loadNativeAd(this, findViewById(R.id.ads_native), R.layout.layout_native_ad_size,
            "completePage");
      }
    }
  }

  @Override
  public void onDestroy() {
    // The SVG view is paused, released and nulled, so a later saveOrShare skips the export and the
    // restart and close cases skip the release.
    super.onDestroy();

    if (paintPreviewSvg != null) {
      paintPreviewSvg.pause();
      paintPreviewSvg.release();
      paintPreviewSvg = null;
    }
    progressDialog = null;
    System.gc();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the first grant result is checked. Request code 0 saves, request code 1 saves and then
    // shares, and other codes are ignored.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (requestCode == 0) {
        saveOrShare(false);
      } else if (requestCode == 1) {
        saveOrShare(true);
      }
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  /**
   * Each call spends a retry first. With the starting count of 3, the first read happens at 2; a
   * null stream recurses and reads again at 1; a second null recurses to 0 and returns without
   * loading.
   */
  public void loadPreview() {
    retryCount--;
    if (retryCount <= 0) {
      return;
    }

    String src = ArtUtils.getSvgPath(this, itemId);
    ByteArrayInputStream svgStream = ImageFileUtils.readStream(src);
    if (svgStream == null) {
      loadPreview();
    } else {
      final boolean resetAlpha = true;
      MyArt existsPicProject = ArtUtils.getArt(itemId);
      // Without a saved MyArt, the pick colour, filled ids and sorted colours are all empty
      // strings.
      String pickColor = existsPicProject != null ? existsPicProject.getPickColor() : "";
      final String originIds = existsPicProject != null ? existsPicProject.getFilledIds() : "";
      final String allSortColor = existsPicProject != null ? existsPicProject.getAllSortColor() : "";
      paintPreviewSvg.loadArt(svgStream, resetAlpha, originIds, pickColor, new PreviewLoadCallback(this, paintPreviewSvg, new CompletedCallback(this), originIds, allSortColor));
    }
  }

  /**
   * Shows the loading dialog and makes sure the art file exists. When online, it also makes sure
   * the exported source file and its thumbnail exist. WHAT_SAVE, or an error code, is what finally
   * dismisses the dialog.
   */
  public void saveOrShare(boolean share) {
    progressDialog.show();
    progressDialog.setCancelable(true);

    shareAfterSave = share;

    String destFilePath = ArtFileUtils.getArtPath(itemId);
    File destFile = new File(destFilePath);
    // An existing file is reused unless pendingSave says the watermark changed after it was
    // written.
    if (!destFile.exists() || pendingSave) {
      // gen outFile
      ArtFileUtils.generateArt(this, destFilePath, itemId, showWatermark);
    }

    // Offline, the export and thumbnail steps are skipped and the save is reported at once.
    if (!AppInfo.isOnline()) {
      handler.sendEmptyMessage(WHAT_SAVE);
      return;
    }

    // download video file
    try {
      String videoPath = ArtFileUtils.getThumbPath(itemId);
      String videoFilePath = ArtUtils.getSourcePath(this, itemId);
      File videoFile = new File(videoFilePath);
      if (!videoFile.exists() || pendingSave) {
        // With the SVG view already released, the export is skipped and the save is reported with
        // whatever files exist.
        if (paintPreviewSvg == null) {
          handler.sendEmptyMessage(WHAT_SAVE);
        } else {
          // The export receives the handler so it can report back by message; in this class,
          // WHAT_SAVE_VIDEO_SUCCESS and WHAT_SAVE_VIDEO_ERROR both lead on to WHAT_SAVE.
          paintPreviewSvg.exportArt(getApplication(), handler, itemId, ArtUtils.getSourcePath(this, itemId), showWatermark);
        }
      } else {
        // When the source file is present, only a missing thumbnail is rebuilt before the save is
        // reported.
        File videoPathFile = new File(videoPath);
        if (!videoPathFile.exists()) {
          ImageFileUtils.createThumb(this, ArtUtils.getSourcePath(this, itemId), itemId);
        }
        handler.sendEmptyMessage(WHAT_SAVE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception becomes WHAT_DOWNLOAD_ERROR carrying its message, and the handler logs it
      // and still follows with WHAT_SAVE.
      Message msg = Message.obtain();
      msg.what = WHAT_DOWNLOAD_ERROR;
      msg.obj = e.getMessage();
      handler.sendMessage(msg);
    }
  }

  /**
   * The single dispatcher for the message codes declared at the end of the class.
   */
  public final class MessageHandler extends Handler {

    public MessageHandler() {
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);

      // Every message but the intro animation's and the preview load's dismisses the loading
      // dialog first, so a save or share keeps it until its own result arrives.
      if (progressDialog != null && msg.what != WHAT_PREVIEW_ANIM_PLAYING && msg.what != WHAT_PREVIEW_ANIM_END
          && msg.what != WHAT_LOAD_PREVIEW_SVG) {
        progressDialog.dismiss();
      }

      switch (msg.what) {
        // arg1 holds the next clip level computed by the timer task.
        case WHAT_PREVIEW_ANIM_PLAYING:
          if (previewTopBg != null) {
            previewTopBg.setLevel(msg.arg1);
          }
          break;
        // Makes the preview and footer visible and fades them in; once the footer is visible the
        // timer stops sending this code.
        case WHAT_PREVIEW_ANIM_END: {
          Animation fadeIn = AnimationUtils.loadAnimation(Completed.this, R.anim.anim_fade_in);
          RelativeLayout previewContainer = findViewById(R.id.preview_container);
          LinearLayout footer = findViewById(R.id.footer);
          previewContainer.setVisibility(View.VISIBLE);
          footer.setVisibility(View.VISIBLE);
          previewContainer.setAnimation(fadeIn);
          footer.setAnimation(fadeIn);
          break;
        }
        case WHAT_SHOW_SHOW_TIPS: {
          Preferences.putString(Completed.this, "sp:share:tip", "1");
          break;
        }
        case WHAT_LOAD_PREVIEW_SVG:
          // runs loadPreview off the main thread; the pool's thread ends once that is done
          ExecutorService loader = Executors.newFixedThreadPool(1);
          loader.submit(new CompletedRunnable(Completed.this));
          loader.shutdown();
          break;
        case WHAT_SHARE_SUCCESS:
          Analytics.logEvent("pic_share", itemId);
          break;
        // Sent 500 ms after WHAT_CONFIRM_RESTART. It reopens PlayArea on the same itemId and
        // finishes this screen.
        case WHAT_RESTART:
          Analytics.deleteArt(Completed.this, itemId);  // reset
          Analytics.logEvent("my_art_restart");
          // continue
          Analytics.logEvent("pic_click", itemId);

          AdRunEnvironment.setAdSwitchEnable(false);
          Intent intent = new Intent(Completed.this, PlayArea.class);
          intent.putExtra("itemId", itemId);
          startActivityForResult(intent, PlayArea.REQUEST_CODE);
          finish();
          break;
        // Posts the rate-prompt event when the rate preference is unset and the prompt is not
        // disabled. It then clears every pending message and callback, including queued animation
        // steps, releases the preview and queues WHAT_RESTART. The delayed send must come after
        // removeCallbacksAndMessages(null), or it would be cleared along with the rest. Any
        // failure finishes the screen.
        case WHAT_CONFIRM_RESTART:
          try {
            if (Preferences.getString(Completed.this, "sp:rate:us") == null && !ArtUtils.isRatePromptDisabled(Completed.this)) {
              EventBus.getDefault().post(new UINotifyEvent(0));
            }
            AppConfig.notifyChanged(1);
            AppConfig.notifyChanged(3);
            handler.removeCallbacksAndMessages(null);
            if (paintPreviewSvg != null) {
              paintPreviewSvg.release();
              paintPreviewSvg.pause();
            }
            System.gc();
            handler.sendEmptyMessageDelayed(WHAT_RESTART, 500);
          } catch (Exception e) {
            e.printStackTrace();
            finish();
          }
          break;
        // Same teardown as a restart, but it finishes right away instead of reopening PlayArea;
        // any failure still finishes.
        case WHAT_CLOSE_COMPLETED:
          try {
            Analytics.logEvent("pic_continue", itemId);
            if (Preferences.getString(Completed.this, "sp:rate:us") == null && !ArtUtils.isRatePromptDisabled(Completed.this)) {
              EventBus.getDefault().post(new UINotifyEvent(0));
            }
            AppConfig.notifyChanged(1);
            AppConfig.notifyChanged(3);
            handler.removeCallbacksAndMessages(null);
            if (paintPreviewSvg != null) {
              paintPreviewSvg.release();
            }
            finish();
          } catch (Exception e) {
            e.printStackTrace();
            finish();
          }
          break;
        // A finished export clears pendingSave so later saves reuse the files, then reports the
        // save.
        case WHAT_SAVE_VIDEO_SUCCESS:
          pendingSave = false;
          Analytics.logEvent("pic_finish_save", itemId);
          handler.sendEmptyMessage(WHAT_SAVE);
          break;
        // An export failure is logged with msg.obj and still reported as a save, so the user sees
        // the success toast.
        case WHAT_SAVE_VIDEO_ERROR:
          Analytics.logEvent("pic_finish_save_error", " ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
          handler.sendEmptyMessage(WHAT_SAVE);
          break;
        case WHAT_AD_FINISH:
          AdManager.showInterstitial(Completed.this, Logger2.FINISH_PLACEMENT, new MediationCaller() {
          });
          break;
        // Share failures are logged with msg.obj and nothing is retried.
        case WHAT_SHARE_ERROR:
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          Analytics.logEvent("unexpected", " share file error:" + msg.obj);
          break;
        case WHAT_DOWNLOAD_ERROR:
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          Analytics.logEvent("pic_finish_save_error", " download file error:" + msg.obj);
          handler.sendEmptyMessage(WHAT_SAVE);
          break;
        // The final step of every save path: it clears pendingSave and shows the success toast. If
        // saveOrShare was called for sharing and the activity is not finishing, it then starts a
        // ShareTask with the handler and the current watermark flag.
        case WHAT_SAVE:
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          pendingSave = false;
          Toast.makeText(Completed.this, R.string.save_sucess, Toast.LENGTH_SHORT).show();
          if (shareAfterSave && !Completed.this.isFinishing()) {
            ShareTask shareTask = new ShareTask();
            shareTask.activity = Completed.this;
            shareTask.itemId = itemId;
            shareTask.handler = handler;
            shareTask.watermark = showWatermark;
            shareTask.execute();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Codes dispatched by MessageHandler; since they serve as switch case labels they must all
   * differ, or the class would not compile.
   */
  private static final int WHAT_AD_FINISH = 1008;
  public static final int WHAT_PREVIEW_ANIM_END = 1007;
  public static final int WHAT_PREVIEW_ANIM_PLAYING = 1006;

  public static final int WHAT_SAVE = 1001;
  public static final int WHAT_SHARE_SUCCESS = 1002;
  public static final int WHAT_CLOSE_COMPLETED = 1005;
  public static final int WHAT_CONFIRM_RESTART = 1009;
  public static final int WHAT_RESTART = 1010;
  public static final int WHAT_SHOW_SHOW_TIPS = 1004;

  /**
   * One of three codes, with the two animation codes, that leave the loading dialog showing.
   */
  public static final int WHAT_LOAD_PREVIEW_SVG = 1;

  /**
   * The success code clears pendingSave before WHAT_SAVE; the error code only logs first.
   */
  private static final int WHAT_SAVE_VIDEO_SUCCESS = 10011;
  private static final int WHAT_SAVE_VIDEO_ERROR = -10011;

  /**
   * Every negative code in this class marks a failure whose text travels in msg.obj.
   */
  private static final int WHAT_DOWNLOAD_ERROR = -1001;
  private static final int WHAT_SHARE_ERROR = -1002;
}

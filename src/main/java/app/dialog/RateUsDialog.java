/*
 * Rating dialog with five star buttons, a close control and a submit button. Tapping a star
 * redraws the stars up to that rating and stores a flag in preferences. Submitting a rating below
 * 5 shows a thank-you toast, while a rating of 5 opens the app's store listing. The close and
 * submit buttons go through DismissHandler, which dismisses 200 ms later, and dismiss stops the
 * fifth star's pulse and clears the handler. The handler also runs a chain of step messages from
 * creation.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Set;

import stray.kids.kpop.coloring.paint.by.number.R;
import util.Preferences;

public final class RateUsDialog extends Dialog implements View.OnClickListener {

    /**
     * Maps star numbers 1 to 5 to their views; filled in onCreate and read by updateRating.
     */
    public final HashMap starViews = new HashMap<Integer, ImageView>();

    public final Activity activity;
    /**
     * Stays 0 until a star is tapped, which submit treats as below 5.
     */
    public int rating;
    public DismissHandler dismissHandler;
    /** The fifth star's endless pulse; dismiss cancels it. */
    public AnimatorSet starAnimator;

    public TextView closeView;
    public ImageView starIcon1;
    public ImageView starIcon2;
    public ImageView starIcon3;
    public ImageView starIcon4;
    public ImageView starIcon5;
    public Button submitButton;

    public RateUsDialog(FragmentActivity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    public Intent buildViewIntent(String uri) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("%s?id=%s", uri, this.activity.getPackageName())));
        int flag = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flag);
        return intent;
    }

    public void updateRating(int rating) {
        this.rating = rating;
        Set<Integer> keySet = starViews.keySet();
        // Map order is arbitrary, but each star is set on its own: for rating 3, stars 1 to 3 get
        // the first image and stars 4 and 5 the second.
        for (Integer integer : keySet) {
            if (integer <= rating) {
                ((ImageView) starViews.get(integer)).setImageResource(2131231105);
            } else {
                ((ImageView) starViews.get(integer)).setImageResource(2131231106);
            }
        }

        // Written on every star tap, whatever the rating.
        Preferences.putString(activity, "sp:rate:us", "1");
    }

    /**
     * Pending messages are dropped before the handler is cleared, so no queued close or tick runs
     * after the dialog is gone, and the star's pulse stops.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // starAnimator and dismissHandler are only set in onCreate, so dismiss expects the dialog
        // to have been created.
        starAnimator.cancel();
        com.telmevia.coloringbook.Launcher.startTime++;
        dismissHandler.removeCallbacksAndMessages(null);
        dismissHandler = null;
    }

    public final class DismissHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Inside this inner class, dismiss resolves to the dialog's dismiss.
                case 0:
                    dismiss();
                    break;
                case 1:
                    int what = msg.arg1;
                    // The chain starts with arg1 1 at 1000 ms and adds one every 300 ms; the
                    // message with arg1 6, at 2500 ms, ends it without a successor.
                    if (what > 5) {
                        removeMessages(1);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = msg.arg1 + 1;
                    // Goes through the field, which dismiss sets to null only after removing all
                    // queued messages, so no tick is handled after dismiss.
                    dismissHandler.sendMessageDelayed(message, 300);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_dialog);
        // Unlike the close button, back press or an outside tap dismisses directly, without the
        // 200 ms delay.
        setCancelable(true);
        starIcon1 = findViewById(R.id.star_star1);
        starIcon2 = findViewById(R.id.star_star2);
        starIcon3 = findViewById(R.id.star_star3);
        starIcon4 = findViewById(R.id.star_star4);
        starIcon5 = findViewById(R.id.star_star5);
        starViews.put(1, starIcon1);
        starViews.put(2, starIcon2);
        starViews.put(3, starIcon3);
        starViews.put(4, starIcon4);
        starViews.put(5, starIcon5);
        closeView = findViewById(R.id.close);
        submitButton = findViewById(R.id.btn_submit);
        // The custom text color is only applied from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            submitButton.setTextColor(util.ColorUtils.getTextColor(activity));
        }

        this.dismissHandler = new DismissHandler();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 1;
        this.dismissHandler.sendMessageDelayed(msg, 1000L);
        this.starIcon1.setOnClickListener(this);
        this.starIcon2.setOnClickListener(this);
        this.starIcon3.setOnClickListener(this);
        this.starIcon4.setOnClickListener(this);
        this.starIcon5.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        AnimatorSet set = new AnimatorSet();
        this.starAnimator = set;
        // 18 keyframes spread over 2000 ms, roughly 118 ms apart. They give three pulses to 1.2
        // followed by a rest at 1.0, repeated until the dialog is dismissed.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(starIcon5, "scaleX",
                1.0f, 1.2f,1.0f, 1.0f, 1.2f, 1.0f, 1.0f,
                1.2f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(starIcon5, "scaleY",
                1.0f, 1.2f,1.0f, 1.0f, 1.2f, 1.0f, 1.0f,
                1.2f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The set's duration is imposed on both child animators, so each 2000 ms cycle spans all
        // keyframes; both repeat until dismiss cancels the set.
        set.setDuration(2000L);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.start();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.star_star1) {
            com.telmevia.coloringbook.Launcher.startTime++;
            updateRating(1);
        } else if (viewId == R.id.star_star2) {
            com.telmevia.coloringbook.Launcher.startTime++;
            updateRating(2);
        } else if (viewId == R.id.star_star3) {
            com.telmevia.coloringbook.Launcher.startTime++;
            updateRating(3);
        } else if (viewId == R.id.star_star4) {
            com.telmevia.coloringbook.Launcher.startTime++;
            updateRating(4);
        } else if (viewId == R.id.star_star5) {
            com.telmevia.coloringbook.Launcher.startTime++;
            updateRating(5);
        } else if (viewId == R.id.close) {
            // Closing is deferred 200 ms through the handler rather than done here.
            dismissHandler.sendEmptyMessageDelayed(0, 200L);
        } else if (viewId == R.id.btn_submit) {
            if (this.rating < 5) {
                Toast.makeText(activity, R.string.thanks_to_user, Toast.LENGTH_SHORT).show();
                dismissHandler.sendEmptyMessageDelayed(0, 200L);
            } else {
                dismissHandler.sendEmptyMessageDelayed(0, 200L);
                try {
                    // The market URI is pinned to the store app package; if that app is missing,
                    // the same listing opens as an https page in whatever app handles it.
                    Intent intent = buildViewIntent("market://details");
                    intent.setPackage("com.android.vending");
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = buildViewIntent("https://play.google.com/store/apps/details");
                    this.activity.startActivity(intent);
                }
            }
        }
    }
}

package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Asks whether to watch a video. Watch closes the dialog and calls listener.onConfirm(); close only
 * closes it. An empty message shows the default one.
 */
public class WatchVideoDialog extends AdDialog implements View.OnClickListener {
    public final String msg;
    public AdDialogListener listener;

    public WatchVideoDialog(Activity activity, String msg) {
        super(activity);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_video);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.watch_video_msg)).setText(msg);
        }
        findViewById(R.id.watch_video_confirm).setOnClickListener(this);
        findViewById(R.id.watch_video_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.watch_video_confirm && listener != null) {
            listener.onConfirm();
        }
    }
}

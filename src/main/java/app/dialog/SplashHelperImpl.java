/*
 * Plain dialog on the Launcher that shows the privacy layout; its close button dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.telmevia.coloringbook.Launcher;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * The privacy policy, opened from the splash screen's privacy row.
 */
public final class SplashHelperImpl extends Dialog {

    public SplashHelperImpl(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_privacy);
        // The anonymous listener's dismiss call goes to this dialog, the outer instance.
        findViewById(R.id.privacy_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

package app.dialog;

import android.view.View;

/**
 * Holds the view that DelayedLoadingTask shows two seconds after it runs.
 */
public class LoadingHost {
    public View delayedView;
}

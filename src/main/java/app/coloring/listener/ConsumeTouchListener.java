/*
 * Swallows every touch on the view it is attached to. Returning true marks the event as consumed,
 * so the view's own touch handling never sees it.
 */
package app.coloring.listener;

import android.view.MotionEvent;
import android.view.View;

import com.telmevia.coloringbook.PlayArea;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

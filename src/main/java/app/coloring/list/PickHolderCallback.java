/*
 * Supplies the color for the completion animation's layers by parsing the holder's current item
 * color each time Lottie asks, so the animation matches that palette entry.
 */
package app.coloring.list;

import android.graphics.Color;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class PickHolderCallback implements SimpleLottieValueCallback<Integer> {
    public final ColorPickAdapter.ColorPickHolder holder;

    public PickHolderCallback(ColorPickAdapter.ColorPickHolder holder) {
        this.holder = holder;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        return Color.parseColor(holder.item.color);
    }
}

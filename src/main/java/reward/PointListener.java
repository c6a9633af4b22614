package reward;

import android.graphics.PointF;

/**
 * Told when the paint view has brought a point into view (OilPaintImageView.moveTo).
 */
public interface PointListener {
    void onReward(PointF point);
}

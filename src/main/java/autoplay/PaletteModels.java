package autoplay;

import android.graphics.PointF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unfilled regions of each colour: palettes maps a colour to the swatches (label points) of its
 * regions that are still empty.
 */
public final class PaletteModels {
    public final Map<String, List<Swatch>> palettes = new HashMap<>();

    public static final class Swatch {
        public final String id;
        public final PointF position;

        public Swatch(String id, PointF position) {
            this.id = id;
            this.position = position;
        }
    }
}

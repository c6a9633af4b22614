/*
 * Shows a paint-by-number artwork read from SVG and lets the user pan, zoom and fill it. loadArt
 * parses paths into Pieces with hit regions and label spots, numbers them by palette order, then
 * applies the saved fill list and the current colour. updatePalettes rebuilds the auto-play
 * controller's per-colour lists of empty regions whenever the fill set is replaced. Touches feed
 * the scale and gesture detectors, which change the shared view matrix, and a tap fills through
 * tapAt. drawArt draws in art units for the screen, for render's bitmaps and for the GIF replay
 * that exportArt writes on a worker thread.
 */
package com.telmevia.coloringbook.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.core.graphics.PathParser;

import autoplay.PaletteModels;
import callback.AutoPlayListener;
import dispatch.EventDispatcher;
import hint.HintController;
import paint.ArtDownloader;
import paint.AutoPlayController;
import reward.PointListener;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.NearestColorDitherer;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * The paint-by-number view. The artwork is an SVG of filled paths, each with an id and a fill
 * colour; the palette is the distinct colours, numbered. Empty regions show their number, filled
 * ones their colour; a tap fills an empty region of the current colour (name).
 */
public class OilPaintImageView extends ImageView implements ArtDownloader {
    /**
     * Fill of a region not yet filled; render also clears its bitmap to it.
     */
    public static final int EMPTY = 0xFFFFFFFF;
    /**
     * Shade for empty regions of the selected colour while numbers are shown.
     */
    public static final int CURRENT = 0xFFD6D6D6;

    public final List<Piece> pieces = new ArrayList<>();
    /**
     * Insertion order is fill order, which drawArt's shown prefix and the GIF replay rely on; a
     * repeated id is kept once.
     */
    public final LinkedHashSet<String> filled = new LinkedHashSet<>();
    /**
     * Palette in numbering order: a piece's number is its colour's index here plus one.
     */
    public final List<String> colors = new ArrayList<>();
    public float artWidth, artHeight, fitScale = 1;
    public String name = "";
    public boolean preview;
    public final Matrix matrix = new Matrix();
    public final AutoPlayController autoPlayController = new AutoPlayController(this);
    public AutoPlayListener autoPlayListener;
    public FillListener fillListener;
    public HintController.Listener shineListener;
    public ShineAnimator shineAnimator;
    public long duration = 300;
    public int repeatCount = 3;
    public float shine;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    /** One region of the artwork; label is where its number shows. */
    public static final class Piece {
        public final String id, color;
        public final Path path;
        public final RectF bounds = new RectF();
        public Region hit;
        public PointF label;
        public float labelSize;
        public int number;

        Piece(String id, String color, Path path) {
            this.id = id;
            this.color = color;
            this.path = path;
            path.computeBounds(bounds, true);
        }
    }

    /** Told after the user filled a region. */
    public interface FillListener {
        void onFilled(Piece piece);
    }

    public OilPaintImageView(Context context) {
        this(context, null);
    }

    public OilPaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF9E9E9E);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF616161);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll deltas are last-minus-current, so negating them makes the art follow the
                // finger.
                matrix.postTranslate(-dx, -dy);
                invalidate();
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the step so the resulting scale stays between fitScale and 8 × fitScale;
                // with fitScale 1, scale 7.5 and a gesture factor of 1.2, the factor becomes 8 /
                // 7.5 ≈ 1.067 and the scale ends at 8.
                float factor = Math.max(fitScale / scale, Math.min(fitScale * 8 / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Reads the artwork and shows it with the given fill state; resetAlpha shows it as a finished
     * preview (no numbers, no touch). The callback gets 0, or -1 when the artwork can't be read.
     */
    public void loadArt(InputStream in, boolean resetAlpha, String filledIds, String pickColor, EventDispatcher.Listener callback) {
        int result = 0;
        try {
            // Parsing must come first: setFilledIds drops ids that find can't locate among the new
            // pieces.
            parse(in);
            preview = resetAlpha;
            setFilledIds(filledIds);
            setName(pickColor == null ? "" : pickColor);
            // Posted so the fit runs on the UI thread and uses the current view size;
            // onSizeChanged fits again after layout.
            post(this::fit);
        } catch (Exception e) {
            e.printStackTrace();
            // parse swaps in new pieces only at its end, so a parse failure leaves any earlier
            // artwork in place.
            result = -1;
        }
        postInvalidate();
        if (callback != null) {
            // Called on the caller's thread before the posted fit has run.
            callback.onResult(result);
        }
    }

    private void parse(InputStream in) throws Exception {
        List<Piece> read = new ArrayList<>();
        List<String> palette = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        float width = 0, height = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("svg".equals(parser.getName())) {
                String box = parser.getAttributeValue(null, "viewBox");
                if (box != null) {
                    // The viewBox is "minX minY width height", separated by spaces or commas, so
                    // indexes 2 and 3 are the size.
                    String[] parts = box.trim().split("[\\s,]+");
                    width = Float.parseFloat(parts[2]);
                    height = Float.parseFloat(parts[3]);
                } else {
                    width = Float.parseFloat(parser.getAttributeValue(null, "width").replace("px", ""));
                    height = Float.parseFloat(parser.getAttributeValue(null, "height").replace("px", ""));
                }
            } else if ("path".equals(parser.getName())) {
                String id = parser.getAttributeValue(null, "id");
                String fill = parser.getAttributeValue(null, "fill");
                String data = parser.getAttributeValue(null, "d");
                // Paths without an id, a '#' fill or path data are not read, so they are neither
                // drawn nor tappable.
                if (id != null && fill != null && fill.startsWith("#") && data != null) {
                    // Normalises the fill to uppercase #RRGGBB with alpha dropped, so equal
                    // colours written differently share one palette entry.
                    String color = String.format("#%06X", Color.parseColor(fill) & 0xFFFFFF);
                    read.add(new Piece(id, color, PathParser.createPathFromPathData(data)));
                    if (!palette.contains(color)) {
                        palette.add(color);
                    }
                }
            }
        }
        // Hit regions use integer units, so the art is scaled until its longer side is 1000; a
        // 500×250 artwork gets hitScale 2 and a 1000×500 clip.
        float hitScale = 1000f / Math.max(1, Math.max(width, height));
        Region clip = new Region(0, 0, (int) Math.ceil(width * hitScale), (int) Math.ceil(height * hitScale));
        Region covered = new Region();
        Matrix scale = new Matrix();
        scale.setScale(hitScale, hitScale);
        // Walks from the last path, which is drawn on top, so each piece's visible part excludes
        // everything painted over it.
        for (int i = read.size() - 1; i >= 0; i--) {
            Piece piece = read.get(i);
            Path scaled = new Path(piece.path);
            scaled.transform(scale);
            piece.hit = new Region();
            piece.hit.setPath(scaled, clip);
            Region visible = new Region(piece.hit);
            visible.op(covered, Region.Op.DIFFERENCE);
            covered.op(piece.hit, Region.Op.UNION);
            // The label is placed on the uncovered part only, and its size is capped at a twelfth
            // of the longer art side.
            label(piece, visible, hitScale, Math.max(width, height) / 12);
        }
        // The new state is published in one locked block, so synchronized readers never see pieces
        // numbered against an old palette.
        synchronized (this) {
            artWidth = width;
            artHeight = height;
            pieces.clear();
            pieces.addAll(read);
            colors.clear();
            colors.addAll(palette);
            number();
        }
    }

    /**
     * Puts the number where the region is roomiest: of the inside runs across nine rows, the one
     * whose middle has the most room both across and up-down.
     */
    private static void label(Piece piece, Region visible, float hitScale, float maxSize) {
        Rect box = visible.getBounds();
        int best = 0, bestX = box.centerX(), bestY = box.centerY();
        // Rows sit at 10 % to 90 % of the visible part's box height.
        for (int row = 1; row < 10; row++) {
            int y = box.top + box.height() * row / 10, run = 0;
            // x runs one past the right edge so that a run touching the edge is still closed and
            // scored.
            for (int x = box.left; x <= box.right + 1; x++) {
                if (x <= box.right && visible.contains(x, y)) {
                    run++;
                    continue;
                }
                // mid is the run's middle column; up and down count the inside pixels above and
                // below it. They stay 0 when no run is open.
                int mid = x - 1 - run / 2, up = 0, down = 0;
                while (run > 0 && visible.contains(mid, y - up - 1)) {
                    up++;
                }
                while (run > 0 && visible.contains(mid, y + down + 1)) {
                    down++;
                }
                // Room is the smaller of the run width and twice the shorter vertical reach; a run
                // of 40 with up 10 and down 30 scores min(40, 20) = 20.
                int room = Math.min(run, 2 * Math.min(up, down));
                if (room > best) {
                    best = room;
                    bestX = mid;
                    bestY = y;
                }
                run = 0;
            }
        }
        // With no room found, best stays 0 and the label falls back to the box centre at the
        // minimum size 1.
        piece.label = new PointF(bestX / hitScale, bestY / hitScale);
        // Converted back to art units; the text height is half the winning room, between 1 and
        // maxSize.
        piece.labelSize = Math.max(1, Math.min(maxSize, best / hitScale / 2));
    }

    private void number() {
        for (Piece piece : pieces) {
            // Numbers start at 1.
            piece.number = colors.indexOf(piece.color) + 1;
        }
    }

    /** Comma list of the filled region ids, in fill order; unknown ids are skipped. */
    public synchronized void setFilledIds(String filledIds) {
        filled.clear();
        if (filledIds != null && !filledIds.isEmpty()) {
            for (String id : filledIds.split(",")) {
                if (find(id) != null) {
                    filled.add(id);
                }
            }
        }
        updatePalettes();
        postInvalidate();
    }

    public synchronized String getFilledIds() {
        return String.join(",", filled);
    }

    /** Comma list of the palette colours in numbering order. */
    public synchronized void setAllSortColors(String allSortColor) {
        if (allSortColor == null || allSortColor.isEmpty()) {
            return;
        }
        List<String> sorted = new ArrayList<>();
        for (String color : allSortColor.split(",")) {
            // Listed colours that exist come first in the given order; unknown and repeated
            // entries are skipped. Palette colours not listed keep their previous relative order.
            // With colours [#A, #B, #C] and "#C,#X,#C" the result is [#C, #A, #B].
            if (colors.contains(color) && !sorted.contains(color)) {
                sorted.add(color);
            }
        }
        for (String color : colors) {
            if (!sorted.contains(color)) {
                sorted.add(color);
            }
        }
        colors.clear();
        colors.addAll(sorted);
        number();
        postInvalidate();
    }

    public synchronized String getAllSortColors() {
        return String.join(",", colors);
    }

    /** Shows every region in its colour; the replay then fills them in document order. */
    public synchronized void resetColors() {
        // Every id goes into filled in document order, so a replay adds regions in the order they
        // appear in the SVG.
        filled.clear();
        for (Piece piece : pieces) {
            filled.add(piece.id);
        }
        updatePalettes();
        postInvalidate();
    }

    private void updatePalettes() {
        // Groups the empty pieces by colour, in document order, as swatches carrying each id and
        // label spot. The controller's data is replaced as a whole.
        PaletteModels data = new PaletteModels();
        for (Piece piece : pieces) {
            if (!filled.contains(piece.id)) {
                List<PaletteModels.Swatch> list = data.palettes.get(piece.color);
                if (list == null) {
                    list = new ArrayList<>();
                    data.palettes.put(piece.color, list);
                }
                list.add(new PaletteModels.Swatch(piece.id, piece.label));
            }
        }
        autoPlayController.data = data;
    }

    public Piece find(String id) {
        for (Piece piece : pieces) {
            if (piece.id.equals(id)) {
                return piece;
            }
        }
        return null;
    }

    /** Selects the current colour: its empty regions are shaded and the hints move among them. */
    public void setName(String name) {
        this.name = name;
        autoPlayController.currentPalette = name;
        // -1 restarts the hint position inside the newly selected colour.
        autoPlayController.paletteIndex = -1;
        postInvalidate();
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        this.autoPlayListener = listener;
    }

    /** Stops the replay and the shine. */
    public void pause() {
        autoPlayController.stop();
        if (shineAnimator != null) {
            shineAnimator.animator.cancel();
        }
    }

    public void release() {
        pause();
        synchronized (this) {
            pieces.clear();
            filled.clear();
        }
        setImageDrawable(null);
    }

    /**
     * A tap at a view point: an empty region of the current colour is filled; one of another colour
     * makes the current colour shine.
     */
    public boolean tapAt(float x, float y) {
        // Taps are ignored in preview, and while the replay shows only a prefix of the fills
        // (shown ≥ 0).
        if (preview || autoPlayController.shown >= 0) {
            return false;
        }
        float[] point = {x, y};
        Matrix inverse = new Matrix();
        // The view matrix maps art to screen, so its inverse turns the tap back into art units,
        // and hitScale then converts those to hit units as in parse.
        matrix.invert(inverse);
        inverse.mapPoints(point);
        float hitScale = 1000f / Math.max(1, Math.max(artWidth, artHeight));
        Piece piece = null;
        // Searches from the topmost piece down and stops at the first hit.
        for (int i = pieces.size() - 1; i >= 0 && piece == null; i--) {
            if (pieces.get(i).hit.contains((int) (point[0] * hitScale), (int) (point[1] * hitScale))) {
                piece = pieces.get(i);
            }
        }
        if (piece == null || filled.contains(piece.id)) {
            return false;
        }
        // Case is ignored because names may differ in case from the uppercase colours parse
        // stores.
        if (!piece.color.equalsIgnoreCase(name)) {
            if (shineListener != null) {
                shineListener.onHintUsed();
            }
            return false;
        }
        filled.add(piece.id);
        List<PaletteModels.Swatch> swatches = autoPlayController.data.palettes.get(piece.color);
        // Drops only this piece's swatch, so hints and the replay stop pointing at a region that
        // is now filled.
        for (Iterator<PaletteModels.Swatch> it = swatches.iterator(); it.hasNext(); ) {
            if (it.next().id.equals(piece.id)) {
                it.remove();
            }
        }
        invalidate();
        if (fillListener != null) {
            fillListener.onFilled(piece);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preview || pieces.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // The scale detector always sees the event; the gesture detector is skipped during a pinch
        // so that two fingers don't also pan or tap.
        scaler.onTouchEvent(event);
        if (!scaler.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (artWidth <= 0 || getWidth() == 0) {
            return;
        }
        // Uniform fit, centred: a 1000×800 view with 500×250 art gets fitScale 2 and a 150 px top
        // offset.
        fitScale = Math.min(getWidth() / artWidth, getHeight() / artHeight);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - artWidth * fitScale) / 2, (getHeight() - artHeight * fitScale) / 2);
        invalidate();
    }

    public float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The X scale stands for the whole zoom because the shown code only scales uniformly and
        // translates.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pieces.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // Concatenating the matrix lets drawArt work in art units for the screen too.
        canvas.concat(matrix);
        drawArt(canvas, autoPlayController.shown, !preview);
        canvas.restore();
    }

    /** Draws the artwork in art units: the first shown fills (all when shown < 0), numbers if asked. */
    public synchronized void drawArt(Canvas canvas, int shown, boolean numbers) {
        List<String> order = new ArrayList<>(filled);
        // Only the first shown fill ids count as filled; with filled [a, b, c] and shown 2 the
        // visible set is {a, b}.
        Set<String> visible = new HashSet<>(shown < 0 ? order : order.subList(0, Math.min(shown, order.size())));
        // The outline width scales with the artwork: a 1000-unit side gives 2.
        linePaint.setStrokeWidth(Math.max(artWidth, artHeight) / 500f);
        for (Piece piece : pieces) {
            boolean done = visible.contains(piece.id);
            int color = done ? Color.parseColor(piece.color) : EMPTY;
            if (!done && numbers && piece.color.equalsIgnoreCase(name)) {
                color = CURRENT;
            }
            fillPaint.setColor(color);
            canvas.drawPath(piece.path, fillPaint);
            if (!done && numbers && shine > 0 && piece.color.equalsIgnoreCase(name)) {
                fillPaint.setColor(Color.parseColor(piece.color));
                // The shine overlay adds the region's real colour at up to 160 of 255 alpha over
                // the grey.
                fillPaint.setAlpha((int) (shine * 160));
                canvas.drawPath(piece.path, fillPaint);
            }
            if (!done) {
                canvas.drawPath(piece.path, linePaint);
            }
        }
        // Numbers are drawn in a second pass so that no later region's fill covers them.
        for (Piece piece : pieces) {
            if (numbers && !visible.contains(piece.id)) {
                textPaint.setTextSize(piece.labelSize);
                // Moving the baseline down a third of the text size roughly centres the digits
                // vertically on the label point.
                canvas.drawText(String.valueOf(piece.number), piece.label.x, piece.label.y + piece.labelSize / 3, textPaint);
            }
        }
    }

    /** The artwork as a bitmap of at most size pixels a side, with the first shown fills. */
    public Bitmap render(int size, int shown, boolean watermark) {
        // Scales so the longer side is size pixels: 500×250 art at 1024 gives scale 2.048 and a
        // 1024×512 bitmap.
        float scale = size / Math.max(artWidth, artHeight);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (artWidth * scale)), Math.max(1, (int) (artHeight * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(EMPTY);
        canvas.save();
        canvas.scale(scale, scale);
        drawArt(canvas, shown, false);
        canvas.restore();
        if (watermark) {
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setColor(0x88000000);
            mark.setTextSize(bitmap.getHeight() / 20f);
            mark.setTextAlign(Paint.Align.RIGHT);
            // The app name is drawn bottom-right, inset by half the text size, at a twentieth of
            // the image height.
            canvas.drawText(getContext().getString(R.string.app_name), bitmap.getWidth() - mark.getTextSize() / 2, bitmap.getHeight() - mark.getTextSize() / 2, mark);
        }
        return bitmap;
    }

    /** Writes the coloured picture as a PNG, with the watermark when asked. */
    public void exportImage(String path, boolean watermark) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            // Passing -1 draws every fill, with no numbers.
            render(1024, -1, watermark).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public void exportArt(Application application, Handler handler, String itemId, String videoPath, boolean watermark) {
        new Thread(() -> {
            Message message = Message.obtain();
            message.what = 10011;
            try (OutputStream out = new FileOutputStream(videoPath)) {
                int total = filled.size();
                // frames + 1 images are written, and frame k shows total × k / frames fills. With
                // 50 fills and 20 frames, frame 5 shows 12. With none filled, a single frame is
                // written.
                int frames = Math.min(total, 20);
                GifEncoder encoder = null;
                for (int frame = 0; frame <= frames; frame++) {
                    Bitmap bitmap = render(240, frames == 0 ? -1 : total * frame / frames, watermark);
                    int width = bitmap.getWidth();
                    int[] pixels = new int[width * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
                    if (encoder == null) {
                        // The encoder is created from the first frame's size; all frames share it
                        // because every render uses the same artwork and size.
                        encoder = new GifEncoder(out, width, bitmap.getHeight(), 0);
                    }
                    encoder.addImage(pixels, width, new ImageOptions().setDitherer(NearestColorDitherer.INSTANCE)
                            .setDelay(frame == frames ? 2000 : 150, TimeUnit.MILLISECONDS));
                }
                encoder.finishEncoding();
            } catch (Exception e) {
                e.printStackTrace();
                message.what = -10011;
                message.obj = e.getMessage();
            }
            // 10011 reports success; -10011 carries the exception message.
            handler.sendMessage(message);
        }).start();
    }

    /** Brings a point of the artwork to the middle of the view, zoomed in, then tells the listener. */
    public static void moveTo(OilPaintImageView view, PointListener listener, PointF point) {
        final float[] start = new float[9];
        view.matrix.getValues(start);
        // Zooms to at least three times the fit scale but never zooms out from the current scale.
        final float scale = Math.max(start[Matrix.MSCALE_X], view.fitScale * 3);
        // Translation that puts the point at the view centre: a 1000 px wide view, x = 100 and
        // scale 6 give dx = 500 − 600 = −100.
        final float dx = view.getWidth() / 2f - point.x * scale;
        final float dy = view.getHeight() / 2f - point.y * scale;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            float t = (Float) animation.getAnimatedValue();
            float s = start[Matrix.MSCALE_X] + (scale - start[Matrix.MSCALE_X]) * t;
            // Rebuilds the matrix from a linear blend of start and target scale and offset on each
            // frame, which also discards any pan made during the move.
            view.matrix.setScale(s, s);
            view.matrix.postTranslate(start[Matrix.MTRANS_X] + (dx - start[Matrix.MTRANS_X]) * t,
                    start[Matrix.MTRANS_Y] + (dy - start[Matrix.MTRANS_Y]) * t);
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the listener is told either way.
                listener.onReward(point);
            }
        });
        animator.start();
    }

    /** Flashes the empty regions of the current colour. */
    public final class ShineAnimator extends AnimatorListenerAdapter {
        public final ValueAnimator animator;

        public ShineAnimator(long duration, int repeatCount) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            // REVERSE makes each repeat run 1 back to 0, so repeatCount 3 pulses 0→1→0→1→0.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(animation -> {
                shine = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(this);
        }

        public void start() {
            animator.start();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resetting to 0 removes the overlay when the shine ends or is cancelled by pause.
            shine = 0;
            invalidate();
        }
    }
}

/*
 * Shows the palette of numbered paint colors as a RecyclerView list and turns a tap into a color
 * selection. Binding draws each ColorPickModel.ColorItem as a swatch with its number, a finished
 * mark or a selection state. It also records the holder in holdersByColor under its color string.
 * A tap marks every unfinished item of the tapped color as selected, reports the index to the
 * PlayAreaCallback and rebinds the whole list. ColorPickHolder.playAnimation hides a swatch once
 * its color is done and, for a completed artwork, plays a recolored Lottie animation before
 * reporting to the PlayArea.
 */
package app.coloring.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.ColorPickView;

import com.airbnb.lottie.model.KeyPath;
import app.coloring.listener.PlayAreaCallback;
import model.ColorPickModel;
import util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class ColorPickAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * Receives scrollToPage when a tap selects a color; when it is null, taps still update the
     * selection and rebind the list.
     */
    public PlayAreaCallback listener;

    /**
     * Raw list of ColorPickModel.ColorItem. Row positions double as the view tags that onClick
     * reads back, so the list must not change between a bind and a tap without a rebind.
     */
    public ArrayList items = new ArrayList();
    /**
     * Copied into every bound holder so playAnimation can call onColorFinished; may be null.
     */
    public PlayArea adCallback;

    /**
     * Maps a color string to the holder most recently bound for it; a later bind with the same
     * color replaces the entry, and nothing here removes entries when holders are recycled.
     */
    public HashMap holdersByColor = new HashMap();

    public int selectedIndex = 0;
    public int maxColumns = 6;

    public ColorPickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ColorPickHolder holder = (ColorPickHolder) viewHolder;
        ColorPickModel.ColorItem colorItem = (ColorPickModel.ColorItem) this.items.get(position);
        // Null items and items with an empty color are skipped, so the holder keeps whatever
        // content, tag and click listener it had before.
        if (colorItem != null && !colorItem.color.equals("")) {
            holder.item = colorItem;
            holder.colorView.setVisibility(View.VISIBLE);

            // A lone "#" is excluded as well, since Color.parseColor rejects it; such an item
            // still gets its tag and click listener below.
            if (holder.item.color != null && !"".equals(holder.item.color) && !"#".equals(holder.item.color)) {
                holder.colorView.setBrushColor(Color.parseColor(holder.item.color));

                if (holder.item.finished) {
                    holder.finishedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.finishedIcon.setVisibility(View.GONE);
                }

                if (!holder.item.finished) {
                    holder.numberText.setVisibility(View.VISIBLE);
                    // The number is white on dark swatches and black on light ones, as judged by
                    // ColorUtils.isDark, so it stays readable.
                    if (ColorUtils.isDark(Color.parseColor(holder.item.color))) {
                        holder.numberText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.numberText.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.numberText.setText(String.valueOf(holder.item.number));

                    // Only unfinished items show selection; a finished item is always drawn
                    // deselected and without its number.
                    if (holder.item.selected) {
                        holder.colorView.select();
                    } else {
                        holder.colorView.deselect();
                    }
                } else {
                    holder.numberText.setVisibility(View.GONE);
                    holder.colorView.deselect();
                }
            }

            holdersByColor.put(colorItem.color, holder);
            // The position is stored as the tag because this one adapter listens for every row and
            // onClick needs to know which row was tapped.
            holder.itemView.setTag(position);

            holder.adCallback = this.adCallback;
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorPickHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_color_pick_item, parent, false));
    }

    /**
     * Selection goes by color string, not by row. Every unfinished item whose color matches the
     * tapped one, ignoring case, is selected, every other unfinished item is deselected, and
     * finished items keep their flags. For example, with #FF0000 open, #00FF00 open and #ff0000
     * finished, tapping row 0 selects row 0, deselects row 1 and leaves row 2 alone.
     */
    @Override
    public void onClick(View view) {
        Launcher.startTime++;

        String selectedColor = ((ColorPickModel.ColorItem) this.items.get((Integer) view.getTag())).color;
        boolean found = false;
        // Ends as the last matching index, so when several unfinished rows share the color, the
        // highest one is reported.
        int selectedFrame = -1;
        for (int i = 0; i < this.items.size(); i++) {
            if (!((ColorPickModel.ColorItem) this.items.get(i)).finished) {
                if (((ColorPickModel.ColorItem) this.items.get(i)).color.equalsIgnoreCase(selectedColor)) {
                    selectedFrame = i;
                    found = true;
                    ((ColorPickModel.ColorItem) this.items.get(i)).selected = true;
                    ((ColorPickModel.ColorItem) this.items.get(i)).finished = false;
                } else {
                    ((ColorPickModel.ColorItem) this.items.get(i)).selected = false;
                }
            }
        }

        // When no unfinished row has the tapped color, as when tapping a finished swatch, nothing
        // is reported and the list is not redrawn.
        if (found) {
            PlayAreaCallback callback = this.listener;
            if (callback != null) {
                callback.scrollToPage(selectedFrame, selectedColor);
            }
            // A full rebind is used because any number of rows may have changed their selected
            // flag.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one palette row; item and adCallback are filled in by onBindViewHolder.
     */
    public final class ColorPickHolder extends RecyclerView.ViewHolder {
        public final ColorPickView colorView;
        public final AppCompatTextView numberText;
        public final AppCompatImageView finishedIcon;
        /**
         * Empty container that playAnimation fills with a LottieAnimationView and that the
         * animator listener empties again.
         */
        public final FrameLayout animationContainer;
        public ColorPickModel.ColorItem item;
        public PlayArea adCallback;

        public ColorPickHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.view_color_paint);
            this.numberText = view.findViewById(R.id.color_number_text);
            this.finishedIcon = view.findViewById(R.id.imageview_finish);
            this.animationContainer = view.findViewById(R.id.lottie_animation_view_container);

            if (this.item != null) {
                colorView.setBrushColor(Color.parseColor(this.item.color));
                if (item.finished) {
                    finishedIcon.setVisibility(View.VISIBLE);
                } else {
                    finishedIcon.setVisibility(View.GONE);
                }

                if (!item.finished) {
                    numberText.setVisibility(View.VISIBLE);
                    if (ColorUtils.isDark(Color.parseColor(item.color))) {
                        numberText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        numberText.setTextColor(Color.parseColor("#000000"));
                    }
                    numberText.setText(String.valueOf(item.number));

                    if (item.selected) {
                        colorView.select();
                    } else {
                        colorView.deselect();
                    }
                } else {
                    numberText.setVisibility(View.GONE);
                    colorView.deselect();
                }
            }
        }

        /**
         * Hides the swatch, the number and the finished mark in every case. When isCompleteArt is
         * false, the PlayArea is told at once through onColorFinished. Otherwise that call waits
         * for the animation to end, and a cancelled animation never makes it.
         */
        public final void playAnimation(String itemId, boolean isCompleteArt) {
            colorView.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            finishedIcon.setVisibility(View.GONE);
            if (!isCompleteArt) {
                if (adCallback != null) {
                    adCallback.onColorFinished(itemId);
                }
                return;
            }

            this.animationContainer.setVisibility(View.VISIBLE);

            // A new view is built on each call and added to the container; onAnimationEnd and
            // onAnimationCancel take it out again with removeAllViews.
            LottieAnimationView lottieAnimationView = new LottieAnimationView(this.animationContainer.getContext());
            lottieAnimationView.setAnimation("p.json");

            // Attaches a PickHolderCallback to the 14 layers named "S" + i
            // for i = 1..14, with "**" matching everything beneath each layer.
            for (int i = 1; i <= 14; i++) {
                KeyPath keyPath = new KeyPath("S" + i, "**");
                lottieAnimationView.addValueCallback(keyPath, LottieProperty.COLOR, new PickHolderCallback(this));
            }

            this.animationContainer.addView(lottieAnimationView);

            AnimatorList animatorList = new AnimatorList(itemId);
            lottieAnimationView.addAnimatorListener(animatorList);
            // A repeat count of zero plays the animation once, so onAnimationEnd fires and the
            // follow-up call runs.
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.playAnimation();
        }

        /**
         * Carries the item id from playAnimation to the onColorFinished call made when the
         * animation ends.
         */
        final class AnimatorList extends AnimatorListenerAdapter {

            public String itemId;

            public AnimatorList(String itemId) {
                this.itemId = itemId;
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                View view = animationContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (animationContainer != null) {
                    animationContainer.removeAllViews();
                    animationContainer.setVisibility(View.GONE);
                }
                if (adCallback != null) {
                    adCallback.onColorFinished(this.itemId);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                if (animationContainer != null) {
                    animationContainer.setVisibility(View.GONE);
                    animationContainer.removeAllViews();
                }
            }
        };
    }
}

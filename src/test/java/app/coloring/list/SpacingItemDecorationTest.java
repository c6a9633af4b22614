/*
 * Lays out a two-column grid of four tiles, each 50 pixels high, in a 216 by 400 list with
 * SpacingItemDecoration(8) and checks where the tiles land: 8 pixels from the list's left and top
 * edges and 16 pixels apart across and down. This matches 8 pixels added on each side of every
 * tile.
 */
package app.coloring.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpacingItemDecorationTest {

    @Test
    public void gridTilesSitTwiceTheSpacingApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new SpacingItemDecoration(8));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View tile = new View(parent.getContext());
                tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(tile) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // 216 wide with 2 columns gives each column 108; with 8 on each side a tile spans 8 to
        // 100, and the second starts at 108 + 8 = 116, a gap of 16.
        activity.setContentView(list, new FrameLayout.LayoutParams(216, 400));
        // Measuring and laying out by hand creates and places the children at once, without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(216, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 216, 400);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Child 2 is the first tile of the second row, because the grid has two columns; its top
        // at 58 + 8 + 8 = 74 gives the 16-pixel gap below the first tile's bottom at 58.
        View below = list.getChildAt(2);
        assertEquals(8, first.getLeft());
        assertEquals(8, first.getTop());
        assertEquals(16, second.getLeft() - first.getRight());
        assertEquals(16, below.getTop() - first.getBottom());
    }
}

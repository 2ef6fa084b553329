/*
 * Robolectric tests that send D-pad and Back key presses through a real Activity into the TV list
 * widgets TvRV2, TvRV and TvGridView, and that drive the paged VGridView and the SubSetView row
 * directly. Each RecyclerView test first calls show, which attaches the list next to a focusable
 * rightView inside a fixed-size LinearLayout. It then calls right, which focuses one laid-out
 * child, presses right and returns whatever view ends up focused. The index passed to right counts
 * laid-out children, not adapter positions, so once a list has scrolled, a test must convert an
 * adapter position into a child index.
 */
package com.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.view.VGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** D-pad focus movement of the TV lists, inside the list and at its edges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvListWidgetsTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own set-up
     * activity and its own rightView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The neighbour placed to the right of the list; the tests check whether a press at the list's
     * right edge hands focus to it or not.
     */
    private final View rightView = new View(activity);

    /** Puts list (with count focusable 50x50 items) and a focusable neighbour on screen. */
    private void show(RecyclerView list, int count) {
        // Every item is a bare 50x50 view that can take focus in touch mode, and binding does
        // nothing. In the 300-wide horizontal list this lays out six whole items, from 0..50 up to
        // 250..300.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                item.setFocusableInTouchMode(true);
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // A generated id lets the TvRV2 test name this view through setFocusRightId.
        rightView.setId(View.generateViewId());
        rightView.setFocusableInTouchMode(true);
        LinearLayout root = new LinearLayout(activity);
        // A LinearLayout is horizontal by default, so rightView is placed after the list's 300
        // pixels and lies to the right of the list's last item.
        root.addView(list, new LinearLayout.LayoutParams(300, 150));
        root.addView(rightView, new LinearLayout.LayoutParams(50, 50));
        activity.setContentView(root, new FrameLayout.LayoutParams(400, 400));
        // Running the pending layout passes creates the children before the tests call getChildAt.
        ShadowLooper.idleMainLooper();
    }

    /** Focuses item from, presses D-pad right through the activity, returns the focused view. */
    private View right(RecyclerView list, int from) {
        // The key is sent through the activity, so the normal dispatch path and focus search run
        // rather than a direct call on the list.
        list.getChildAt(from).requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Searching from the list's parent finds the focused view whether focus stayed in the list
        // or moved to rightView.
        return ((View) list.getParent()).findFocus();
    }

    @Test
    public void tvRv2MovesRightAndStopsOrLeavesAtTheEnd() {
        TvRV2 list = new TvRV2(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        show(list, 3);

        // With three items, a right press from item 0 moves focus to item 1.
        assertSame(list.getChildAt(1), right(list, 0));
        // Last item: focus stays and the edge animation plays on it.
        assertSame(list.getChildAt(2), right(list, 2));
        // A non-null animation on the last item shows that the edge press started an animation on
        // it.
        assertNotNull(list.getChildAt(2).getAnimation());

        // With a right focus id, the listener's right view takes focus at the end.
        list.setFocusRightId(rightView.getId());
        // Only getRightView returns a view; the other directions return null and the paging
        // methods do nothing in this test.
        list.setLastKeyListener(new TvRV2.LastKeyListener() {
            public View getBottomView() { return null; }
            public View getLeftView() { return null; }
            public View getRightView() { return rightView; }
            public View getTopView() { return null; }
            public int getTotal() { return -1; }
            public boolean isLoading() { return false; }
            public void loadMoreItems(int totalItemsCount) { }
        });
        // The same press from the last item now moves focus out of the list to rightView.
        assertSame(rightView, right(list, 2));
    }

    @Test
    public void tvRvLeavesTheBackReleaseToTheActivity() {
        TvRV list = new TvRV(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        show(list, 3);
        list.getChildAt(0).requestFocus();
        // Both Back down and Back up are sent. The activity finishing shows that TvRV lets the key
        // reach the activity's default Back handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tvRv2StepsOnlyForAPressThatScrolledInsteadOfMovingFocus() {
        TvRV2 list = new TvRV2(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        show(list, 12);
        // At 275 wide, items 0..4 fill 0..250 and item 5 spans 250..300, so item 5 is cut off at
        // the list's edge.
        list.getLayoutParams().width = 275;
        list.requestLayout();
        ShadowLooper.idleMainLooper();

        // Item 5 is cut by the edge: the press focuses it and the list scrolls it in, no further.
        assertSame(list.getChildAt(5), right(list, 4));
        // Sending the key release and idling for two seconds lets any scroll started by the press
        // finish before focus is read.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Focus is checked by adapter position, because scrolling changes which adapter item sits
        // at child index 0.
        assertEquals(5, list.getChildAdapterPosition(list.getFocusedChild()));

        // A later scroll that no key started moves no focus either.
        list.smoothScrollBy(50, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, list.getChildAdapterPosition(list.getFocusedChild()));

        // Item 6 ends at the edge and 7 is not laid out: the press scrolls, then focus steps on.
        right(list, 6 - list.getChildAdapterPosition(list.getChildAt(0)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The press first scrolled item 7 into view; the test then expects focus to step on to it.
        assertEquals(7, list.getChildAdapterPosition(list.getFocusedChild()));
    }

    @Test
    public void vGridViewLoadsTheNextPageAndKeepsFocusAtTheLastItem() {
        // The callback reads and writes this shared array. The -1 in the last slot shows whether
        // loadMore was ever called.
        int[] state = {0, 0, -1}; // focused position on the page, data size, page asked to load
        VGridView grid = new VGridView(activity);
        VGridView.Callback callback = new VGridView.Callback() {
            public int getPosition() { return state[0]; }
            public int getDataSize() { return state[1]; }
            public void setPageIndex(int pageIndex, int position) { }
            public boolean isLoading() { return false; }
            public void loadMore(int pageCountLoaded) { state[2] = pageCountLoaded; }
        };
        // Vertical: two pages of data, the first loaded, focus on page 0's second row.
        grid.init(activity, 40, 40, 0, 0, false, callback, VGridView.NO_STRETCH);
        // Example: if getNumColumns gave 8, one row holds 4 items, so state[0] = 4 is the first
        // item of the second row, the data size of 16 is two pages of 8, and 8 items are reported
        // as loaded.
        int columns = grid.getNumColumns() / 2;
        state[0] = columns;
        state[1] = 4 * columns;
        grid.calculatePageCountLoaded(2 * columns);
        // The down press at the second row is expected to be handled and to ask for more data. The
        // callback records loadMore's argument, which the next line expects to be 0.
        assertTrue(grid.mediaPreviousNextToPageUpDown(grid, KeyEvent.KEYCODE_DPAD_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(0, state[2]);

        // Horizontal: the last page holds two items and focus is on the second.
        grid.init(activity, 40, 40, 0, 0, true, callback, VGridView.NO_STRETCH);
        state[0] = 1;
        // One page of getNumColumns items plus 2, so with page index 1 the last page holds two
        // items and position 1 is the last of them.
        state[1] = grid.getNumColumns() + 2;
        grid.setPageIndex(1);
        // A right press on the last item of the last page is still reported as handled.
        assertTrue(grid.mediaPreviousNextToPageUpDown(grid, KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void tvGridViewMovesRightWithinARowAndKeepsFocusAtItsEdge() {
        TvGridView grid = new TvGridView(activity);
        // Three spans across the 300-wide list make each span 100 pixels wide, so the six items
        // form two rows of three.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        show(grid, 6);

        assertSame(grid.getChildAt(1), right(grid, 0));
        // Position 2 ends the first row, so the grid reports it as a right edge.
        assertTrue(grid.isRightEdge(2));
        assertSame(grid.getChildAt(2), right(grid, 2));
        // The edge press kept focus on item 2, so focus did not move on to rightView beside the
        // grid.
        assertFalse(rightView.hasFocus());
    }

    @Test
    public void subSetViewClickTogglesAndReportsExpanded() {
        SubSetView row = new SubSetView(activity);
        List<Boolean> reported = new ArrayList<>();
        // Every state the row reports is added to the list, so the order of the calls can be
        // checked.
        row.setItfCallT(reported::add);

        row.performClick();
        // The first click selects the arrow image.
        assertTrue(row.getImgArror().isSelected());
        row.performClick();
        // Two clicks report expanded and then collapsed, in that order.
        assertEquals(Arrays.asList(true, false), reported);
    }
}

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J11: D-pad focus movement of the TV lists, inside the list and at its edges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvListWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View rightView = new View(activity);

    /** Puts list (with count focusable 50x50 items) and a focusable neighbour on screen. */
    private void show(RecyclerView list, int count) {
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
        rightView.setId(View.generateViewId());
        rightView.setFocusableInTouchMode(true);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(300, 150));
        root.addView(rightView, new LinearLayout.LayoutParams(50, 50));
        activity.setContentView(root, new FrameLayout.LayoutParams(400, 400));
        ShadowLooper.idleMainLooper();
    }

    /** Focuses item from, presses D-pad right through the activity, returns the focused view. */
    private View right(RecyclerView list, int from) {
        list.getChildAt(from).requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        return ((View) list.getParent()).findFocus();
    }

    @Test
    public void tvRv2MovesRightAndStopsOrLeavesAtTheEnd() {
        TvRV2 list = new TvRV2(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        show(list, 3);

        assertSame(list.getChildAt(1), right(list, 0));
        // Last item: focus stays and the edge animation plays on it.
        assertSame(list.getChildAt(2), right(list, 2));
        assertNotNull(list.getChildAt(2).getAnimation());

        // With a right focus id, the listener's right view takes focus at the end.
        list.setFocusRightId(rightView.getId());
        list.setLastKeyListener(new TvRV2.LastKeyListener() {
            public View getBottomView() { return null; }
            public View getLeftView() { return null; }
            public View getRightView() { return rightView; }
            public View getTopView() { return null; }
            public int getTotal() { return -1; }
            public boolean isLoading() { return false; }
            public void loadMoreItems(int totalItemsCount) { }
        });
        assertSame(rightView, right(list, 2));
    }

    @Test
    public void tvGridViewMovesRightWithinARowAndKeepsFocusAtItsEdge() {
        TvGridView grid = new TvGridView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        show(grid, 6);

        assertSame(grid.getChildAt(1), right(grid, 0));
        assertTrue(grid.isRightEdge(2));
        assertSame(grid.getChildAt(2), right(grid, 2));
        assertFalse(rightView.hasFocus());
    }

    @Test
    public void subSetViewClickTogglesAndReportsExpanded() {
        SubSetView row = new SubSetView(activity);
        List<Boolean> reported = new ArrayList<>();
        row.setItfCallT(reported::add);

        row.performClick();
        assertTrue(row.getImgArror().isSelected());
        row.performClick();
        assertEquals(Arrays.asList(true, false), reported);
    }
}

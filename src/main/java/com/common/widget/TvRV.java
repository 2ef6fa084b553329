/*
 * A RecyclerView driven by D-pad keys: each key event first goes through the default dispatch, and
 * an arrow key-down left unconsumed goes to arrowScroll. arrowScroll uses FocusFinder to move
 * focus among children and, for left and right, scrolls by a fixed position offset when nothing
 * focusable lies beyond the new focus. When no next focus exists inside the list, the helpers hand
 * focus to views supplied by a LastKeyListener, or play an end-of-list animation through animView.
 * The listener also supplies a total count and a loading flag, and both animView and the
 * scroll-idle callback ask it to load more when the last loaded item is visible but the total is
 * larger. The layout manager is cached lazily in mLinearLayoutManager by key dispatch,
 * scroll-state changes and logPosition, and animView and the edge checks read that cache, so one
 * of those must have run first.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.common.utils.MyAnimUtils;
import com.orhanobut.logger.Logger;

public class TvRV extends RecyclerView {

    private final String TAG = "TvRV";

    private int mFreeWidth, mFreeHeight;

    /**
     * Set from getLayoutManager() only while still null, so a layout manager set later does not
     * replace it; it stays null when the layout manager is not a LinearLayoutManager, and a
     * GridLayoutManager qualifies because it extends LinearLayoutManager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Optional host callbacks; when null there is no load-more, no outside focus target, and the
     * adapter item count is used as the total.
     */
    private LastKeyListener mLastKeyListener;

    /**
     * Returns true and plays the end animation on focused when a right or down move reaches the
     * end of the known data. The total comes from the listener unless it is absent or reports -1.
     * Example: itemCount 20, total 50, last visible 19: 49 > 19 and 19 <= 19, so loadMoreItems(19)
     * is requested if not already loading, and a right move in a horizontally scrolling list still
     * animates.
     */
    private boolean animView(View focused, int direction) {
        boolean needAnimPageHorizontal = false;
        boolean needAnimPageVertical = false;
        boolean hasNextPage;

        boolean canScrollVertically = mLinearLayoutManager.canScrollVertically();
        boolean canScrollHorizontally = mLinearLayoutManager.canScrollHorizontally();

        int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

        int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();

        int totalCount;
        if (mLastKeyListener == null || -1 == mLastKeyListener.getTotal()) {
            totalCount = itemCount;
        } else {
            totalCount = mLastKeyListener.getTotal();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(childCount).append("_").append(itemCount).append(" ");
        sb.append(firstVisiblePos).append("_").append(firstCompletelyVisiblePos).append(" ");
        sb.append(lastVisiblePosition).append("_").append(lastCompletelyVisiblePos).append(" ");
        sb.append(lastVisiblePosition).append("_vs_").append(totalCount -1).append(" ");
        sb.append(lastVisiblePosition).append("_vs_").append(itemCount -1);
        Logger.d(sb.toString());

        // True end of data on screen, e.g. total 20, itemCount 20, last visible position 19.
        if (totalCount -1 <= lastVisiblePosition && itemCount -1 <= lastVisiblePosition) {
            //最后一个可见时，就显示动画
            if (FOCUS_RIGHT == direction && canScrollHorizontally) {
                needAnimPageHorizontal = true;
            }

            if (FOCUS_DOWN == direction && canScrollVertically) {
                needAnimPageVertical = true;
            }
        } else {
            //最后一个不可见，但大于最后可见时
            if (null != mLastKeyListener) {
                // Every loaded item is on screen but the listener reports more beyond them.
                if (totalCount -1 > lastVisiblePosition && itemCount -1 <= lastVisiblePosition) {
                    //启动加载更多
                    if (!mLastKeyListener.isLoading()) {
                        mLastKeyListener.loadMoreItems(itemCount -1);
                    }

                    //最后一个可见时，就显示动画
                    if (FOCUS_RIGHT == direction && canScrollHorizontally) {
                        needAnimPageHorizontal = true;
                    }

                    if (FOCUS_DOWN == direction && canScrollVertically) {
                        needAnimPageVertical = true;
                    }
                }
            }
        }

        // Only right or down can set these, so left and up never animate here.
        hasNextPage = needAnimPageHorizontal || needAnimPageVertical;

        // Horizontal is tested first, so it wins if both scroll directions are allowed.
        if (canScrollHorizontally && hasNextPage) {
            MyAnimUtils.endAnimHorizontal(getContext(), focused);
        } else if (canScrollVertically && hasNextPage){
            MyAnimUtils.endAnimVertical(getContext(), focused);
        }
        return hasNextPage;
    }

    /**
     * Runs after each scroll-state change and considers loading only when scrolling settles to
     * idle with a listener set. All five tests must pass; example: total 100, loaded 30, 8
     * children, first visible 22, last visible 29: not loading, 99 > 29, 29 <= 29, 22 + 8 >= 30
     * and 22 > 0, so loadMoreItems(29). A total of -1 makes 99 > 29 become -2 > 29, so nothing
     * loads. Without a LinearLayoutManager nothing happens.
     */
    private void exeOnScrollStateChanged(int state) {
        if (null == mLinearLayoutManager) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }

        int firstVisibleItem; //在正在显示的item中位于第一个item
        int firstCompletelyVisibleItem;  // 完成显示的第一个item
        int lastVisibleItem; // 在正在显示的item中位于最后一个item
        int lastCompletelyVisibleItem; // 完成显示的最后一个item
        int visibleItemCount; // 正在显示的item数量
        int totalItemCount; // 总数量

        if (mLinearLayoutManager != null) {
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            firstCompletelyVisibleItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            lastCompletelyVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            visibleItemCount = mLinearLayoutManager.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();

            if (SCROLL_STATE_IDLE == state && null != mLastKeyListener) {
                // 当不滚动时
                int totalCount = mLastKeyListener.getTotal();

                StringBuilder sb = new StringBuilder();
                sb.append("exeOnScrollStateChanged isLoading.").append(mLastKeyListener.isLoading()).append(" ");
                sb.append(visibleItemCount).append(" ").append(totalItemCount).append(" ").append(firstVisibleItem).append(" ").append(lastVisibleItem).append("_vs_").append(totalCount -1).append(" ").append(lastVisibleItem).append("_vs_").append(totalItemCount -1);
                Logger.d(sb.toString());
                if (!mLastKeyListener.isLoading()
                        && totalCount -1 > lastVisibleItem && totalItemCount -1 <= lastVisibleItem
                        && (visibleItemCount + firstVisibleItem) >= totalItemCount
                        && firstVisibleItem > 0) {
                    // 加载更多
                    mLastKeyListener.loadMoreItems(totalItemCount -1);
                }
            }
        }
    }

    /**
     * Inner height between top and bottom padding.
     */
    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Inner width between left and right padding.
     */
    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Logs the visible range, child and item counts, and the four edge flags for nextFocus, which
     * arrowScroll passes as the focused child's adapter position. The caching step below also runs
     * before the edge checks, which read mLinearLayoutManager.
     */
    private void logPosition(View focused, int nextFocus) {
        int firstVisiblePos;
        int firstCompletelyVisiblePos;

        int lastVisiblePosition;
        int lastCompletelyVisiblePos;

        int childCount;
        int itemCount;

        {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                Logger.d("span." + spanCount);
            }
        }

        if (null == mLinearLayoutManager) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }

        if (mLinearLayoutManager != null) {
            firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
            firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

            lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
            lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

            childCount = mLinearLayoutManager.getChildCount();
            itemCount = mLinearLayoutManager.getItemCount();

            StringBuilder sb = new StringBuilder();
            sb.append("Pos ").append(firstCompletelyVisiblePos).append("_vs_").append(firstVisiblePos).append(" ");
            sb.append(lastCompletelyVisiblePos).append("_vs_").append(lastVisiblePosition).append(" ");
            sb.append(childCount).append("_vs_").append(itemCount).append(" ");
            sb.append(nextFocus);

            sb.append(" b.").append(isBottomEdge(nextFocus));
            sb.append(" t.").append(isTopEdge(nextFocus));
            sb.append(" l.").append(isLeftEdge(nextFocus));
            sb.append(" r.").append(isRightEdge(nextFocus));

            Log.d(TAG, sb.toString());
        }
    }

    /**
     * Shared setup run by every constructor. FOCUS_AFTER_DESCENDANTS lets a child take focus
     * first, so the list itself gets focus only when no child accepts it.
     */
    private void init() {
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        // Skips this view's own drawing pass; children still draw.
        setWillNotDraw(true);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 取消item变化动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);

        // Without clipping, children may draw outside their own bounds and into this view's
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

        //Disable recyclerView item changing animation
        setItemAnimator(null);
    }

    /**
     * Returns true when either the default dispatch or arrowScroll consumed the event.
     */
    private boolean myDispatchKeyEvent(KeyEvent event) {
        // The default dispatch runs first; arrowScroll below runs only for a key-down that it left
        // unconsumed.
        boolean handled = super.dispatchKeyEvent(event);

        // Cached before arrowScroll runs, since its path reaches animView and the edge checks,
        // which read this field.
        if (null == mLinearLayoutManager) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }

        Logger.t(TAG).d("handled. " + handled
                + " " + event
        );


        // Starts false, so a non-ACTION_DOWN event, such as key up, is consumed only if the default
        // dispatch consumed it.
        boolean hasHandled = false;
        if (!handled && android.view.KeyEvent.ACTION_DOWN == event.getAction()) {
            // Only the four D-pad arrows map to focus directions; any other key leaves hasHandled
            // false.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    hasHandled = this.arrowScroll(FOCUS_DOWN);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    hasHandled = this.arrowScroll(FOCUS_UP);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    hasHandled = this.arrowScroll(FOCUS_LEFT);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    hasHandled = this.arrowScroll(FOCUS_RIGHT);
                    break;
                }
                default:
                    hasHandled = false;
                    break;
            }
            Logger.t(TAG).d("arrowScrollHandled." + hasHandled);
        }

        return handled || hasHandled;
    }

    public boolean pageLeft(){
        return false;
    }

    public boolean pageRight(){
        return false;
    }


    /**
     * Routes every key event through the D-pad handling above.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return myDispatchKeyEvent(event);
    }

    /**
     * Returns the framework's result unchanged; the switch only builds a readable direction label
     * for the log, and an unknown direction keeps its number.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);

        String directionStr = "" + direction;
        switch (direction) {
            case View.FOCUS_UP:
                directionStr = " FOCUS_UP ";
                break;
            case View.FOCUS_DOWN:
                directionStr = " FOCUS_DOWN ";
                break;
            case View.FOCUS_LEFT:
                directionStr = " FOCUS_LEFT ";
                break;
            case View.FOCUS_RIGHT:
                directionStr = " FOCUS_RIGHT ";
                break;
            case View.FOCUS_FORWARD:
                directionStr = " FOCUS_FORWARD ";
                break;
            case View.FOCUS_BACKWARD:
                directionStr = " FOCUS_BACKWARD ";
                break;
        }

        Logger.t(TAG).d(new StringBuilder()
                .append("focusSearch. ").append(directionStr).append(" ")
                .append(viewToString(focused)).append("=>").append(viewToString(view)).append(" ").append(focused).append(" ").append(view)
                .toString());

        return view;
    }

    /**
     * Returns the text of an AppCompatTextView, or of the first direct AppCompatTextView child of
     * a ViewGroup; deeper descendants are not searched. A null view fails both instanceof tests
     * and yields null, which is how arrowScroll logs a missing focus.
     */
    private String viewToString(@NonNull View view){
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof AppCompatTextView) {
                    return ((AppCompatTextView)childView).getText().toString();
                }
            }
        } else if (view instanceof AppCompatTextView) {
            return ((AppCompatTextView)view).getText().toString();
        }
        return null;
    }

    /**
     * Moves focus one step in direction inside this list and reports whether it was handled.
     * position is the focused child's adapter position, or -1 when no child is focused, and is the
     * base for the fixed left and right scroll offsets below.
     */
    public boolean arrowScroll(int direction) {
        // getFocusedChild gives the direct child that holds or contains focus.
        View currentFocused = getFocusedChild();
        if (currentFocused == this)
            currentFocused = null;

        int position = -1;
        if (currentFocused != null) {
            position = getChildAdapterPosition(currentFocused);
            logPosition(currentFocused, position);

            // 判断其父容器中是否有本 RecyclerView，即是否为本 RecyclerView 的子孙View
            ViewParent eachParent = currentFocused.getParent();
            boolean isChild = false;
            while (eachParent instanceof ViewGroup) {
                if (eachParent == this) {
                    isChild = true;
                    break;
                } else {
                    eachParent = eachParent.getParent();
                }
            }

            // A focused view outside this list is logged with its parent chain, and the search
            // then starts with no current focus.
            if (!isChild) {
                final StringBuilder sb = new StringBuilder();
                sb.append(currentFocused.getClass().getSimpleName());
                for (ViewParent p = currentFocused.getParent(); p instanceof ViewGroup; p
                        = p.getParent()) {
                    sb.append(" => ").append(p.getClass().getSimpleName());
                }

                Log.e(TAG, "arrowScroll tried to find focus based on non-child "
                        + "current focused view " + sb.toString());

                currentFocused = null;
            }
        }

        boolean handledFocus = false;
        // 查找下一个焦点
        View nextFocused1 = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);

        View nextFocused2 = null;
        // 找到新焦点不为null时，需要再次查找焦点从而判断后面是否还有
        if (nextFocused1 != null) {
            // Looks one more step ahead to learn whether anything focusable lies beyond the new
            // focus.
            nextFocused2 = FocusFinder.getInstance().findNextFocus(this, nextFocused1, direction);
        }

        Logger.t(TAG).d("arrowScroll. "
                + viewToString(currentFocused)
                + " => " + viewToString(nextFocused1)
                + " => " + viewToString(nextFocused2)
        );

        // Right and left always count as handled. Example: focused position 5 with no second
        // focusable to the right scrolls to 17; with nothing focused, -1 becomes 11. Left from
        // position 20 scrolls to 8.
        switch (direction) {
            case FOCUS_RIGHT: //后
                // 找到新焦点时，直接请求焦点；后面没有焦点时，通过smoothScrollToPosition()方法移动RecyclerView
                if (nextFocused1 != null) {
                    nextFocused1.requestFocus();

                    if (nextFocused2 == null) {
                        position += 12;
                        smoothScrollToPosition(position);
                    }
                } else {
                    position += 12;
                    smoothScrollToPosition(position);
                }

                handledFocus = true;
                break;
            case FOCUS_LEFT: //前
                // 对应“后”
                if (nextFocused1 != null) {
                    nextFocused1.requestFocus();

                    if (nextFocused2 == null) {
                        position -= 12;
                        smoothScrollToPosition(position);
                    }
                } else {
                    position -= 12;
                    smoothScrollToPosition(position);
                }

                handledFocus = true;
                break;
        }

        // For FOCUS_LEFT this replaces the true set in the switch with the result of toLeftView,
        // so left counts as handled only if the listener's left view takes focus.
        if (nextFocused1 == null || nextFocused1 == currentFocused) {

            if (direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) {
                //first
                handledFocus = toLeftView(mLastKeyListener, currentFocused);
            } else if (direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) {
                // 右侧和向前不在此处理
            } else if (direction == FOCUS_UP) {
                //first
                handledFocus = toTopView(mLastKeyListener, currentFocused);
            } else if (direction == FOCUS_DOWN) {
                //last -- 动画代替
                handledFocus = toBottomView(mLastKeyListener, currentFocused);
            }
        }

        // 发出音效
        if (handledFocus) {
            // The sound matches the direction and plays only when the move was handled.
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }

        return handledFocus;
    }

    /**
     * True only when the listener supplies a left view and that view accepts focus; a null
     * listener or view gives false.
     */
    private boolean toLeftView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;

        if (null != lastKeyListener) {
            View leftView = lastKeyListener.getLeftView();
            if (leftView != null) {
                handled = leftView.requestFocus();
            }
        }

        return handled;
    }

    /**
     * Plays the end animation first; if it played, the right view is not focused. With no right
     * view the list scrolls 200 pixels right and reports handled whether or not it moved.
     */
    private boolean toRightView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;

        if (null != lastKeyListener) {
            //启动动画
            handled = animView(view, FOCUS_RIGHT);

            View rightView = lastKeyListener.getRightView();
            if (rightView != null && !handled) {
                handled = rightView.requestFocus();
            } else if (rightView == null) {
                smoothScrollBy(200, 0);
                handled = true;
            }
        } else {
            //启动动画
            handled = animView(view, FOCUS_RIGHT);
        }


        return handled;
    }

    /**
     * True only when the listener supplies a top view that accepts focus.
     */
    private boolean toTopView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;

        if (null != lastKeyListener) {
            View topView = lastKeyListener.getTopView();
            if (topView != null) {
                handled = topView.requestFocus();
            }
        }

        return handled;
    }

    /**
     * Plays the end animation first, and the bottom view gets focus only if no animation played,
     * so at the end of the data the animation wins over leaving the list.
     */
    private boolean toBottomView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;

        if (null != lastKeyListener) {
            //启动动画
            handled = animView(view, FOCUS_DOWN);

            View bottomView = lastKeyListener.getBottomView();
            if (bottomView != null && !handled) {
                handled = bottomView.requestFocus();
            }
        } else {
            //启动动画
            handled = animView(view, FOCUS_DOWN);
        }

        return handled;
    }

    /**
     * Callbacks through which the host feeds load-more and focus exit targets into this list; each
     * get*View may return null to mean no target.
     */
    public interface LastKeyListener{
        boolean isLoading();

        /**
         * Receives the position of the last loaded item, itemCount - 1.
         */
        void loadMoreItems(int last);

        /**
         * animView treats -1 as unknown and uses the adapter count instead.
         */
        int getTotal();

        View getLeftView();

        View getRightView();

        View getTopView();

        View getBottomView();
    }

    public void setLastKeyListener(LastKeyListener lastKeyListener) {
        this.mLastKeyListener = lastKeyListener;
    }

    /**
     * Sums the span sizes of positions 0 to position, giving the running span cell count that ends
     * at this item; the loop costs one lookup per preceding position. The grid test must come
     * before the linear one because GridLayoutManager extends LinearLayoutManager. Vertical grid
     * example with 10 items, span 3 and span size 1: the last row holds 1 item, so position 9 has
     * sum 10 > 9 and is bottom, while position 8 has sum 9 and is not. Horizontal grid: a sum
     * divisible by the span count, e.g. position 2 with sum 3, ends a column.
     */
    public boolean isBottomEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();

            int everyRowCountSum = 0; //到当前位置为止所占列数之和
            for (int i=0;i<=position;i++) {
                everyRowCountSum = everyRowCountSum + spanSizeLookup.getSpanSize(i);
            }

            if (mLinearLayoutManager.canScrollVertically()) {
                int lastRowItemCount = itemCount % spanCount; //最后一行个数，假设没有是0
                if (0 == lastRowItemCount) {
                    lastRowItemCount = gridLayoutManager.getSpanCount();
                }
                if (everyRowCountSum > (itemCount - lastRowItemCount)) {
                    return true;
                }
            } else if (everyRowCountSum % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // In a vertical list only the last item is bottom; in a horizontal list every item is.
            if (mLinearLayoutManager.canScrollVertically()) {
                return position == getLayoutManager().getItemCount() - 1;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Vertical grid: a sum that leaves remainder 1, e.g. position 3 with sum 4 and span 3, is in
     * the first column. Horizontal grid: a sum within the first span count is in the first column.
     * A vertical list treats every item as left edge, a horizontal one only position 0.
     */
    public boolean isLeftEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();

            int everyRowCountSum = 0; //到当前位置为止所占列数之和
            for (int i=0;i<=position;i++) {
                everyRowCountSum = everyRowCountSum + spanSizeLookup.getSpanSize(i);
            }

            if (mLinearLayoutManager.canScrollVertically()) {
                return everyRowCountSum % gridLayoutManager.getSpanCount() == 1;
            } else if (everyRowCountSum <= spanCount) {
                return true;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (mLinearLayoutManager.canScrollVertically()) {
                return true;
            } else {
                return position == 0;
            }
        }
        return false;
    }

    /**
     * Vertical grid: a sum divisible by the span count ends a row. Horizontal grid: the item is in
     * the last column when its sum passes itemCount minus the last column's count, e.g. 7 items
     * with span 3 leave 1 in the last column, so position 6 with sum 7 > 6 is right edge. A
     * vertical list treats every item as right edge, a horizontal one only the last item.
     */
    public boolean isRightEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = gridLayoutManager.getItemCount();

            int everyRowCountSum = 0; //到当前位置为止所占列数之和
            for (int i=0;i<=position;i++) {
                everyRowCountSum = everyRowCountSum + spanSizeLookup.getSpanSize(i);
            }

            if (mLinearLayoutManager.canScrollVertically()) {
                return everyRowCountSum % gridLayoutManager.getSpanCount() == 0;
            } else {
                int lastRowItemCount = itemCount % spanCount; //最后一行个数，假设没有是0
                return everyRowCountSum > (itemCount - (0 == lastRowItemCount ? spanCount : lastRowItemCount));
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (mLinearLayoutManager.canScrollVertically()) {
                return true;
            } else {
                return position == getLayoutManager().getItemCount() - 1;
            }
        }
        return false;
    }

    /**
     * Vertical grid: a sum within the span count lies in the first row. Horizontal grid: remainder
     * 1 marks the top of a column, e.g. position 3 with sum 4 and span 3. A vertical list has only
     * position 0 on top; in a horizontal list every item is on top.
     */
    public boolean isTopEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();

            int everyRowCountSum = 0; //到当前位置为止所占列数之和
            for (int i=0;i<=position;i++) {
                everyRowCountSum = everyRowCountSum + spanSizeLookup.getSpanSize(i);
            }

            if (mLinearLayoutManager.canScrollVertically()) {
                return everyRowCountSum <= spanCount;
            } else if (everyRowCountSum % spanCount == 1) {
                return true;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (mLinearLayoutManager.canScrollVertically()) {
                return position == 0;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Each constructor calls init after super, so the focus and drawing setup applies however the
     * view is created.
     */
    public TvRV(Context context) {
        super(context);
        init();
    }

    public TvRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvRV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The base handling runs first, then the idle-time load check.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        exeOnScrollStateChanged(state);
    }
}

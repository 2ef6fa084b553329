/*
 * Extends RecyclerView for D-pad navigation. dispatchKeyEvent moves focus between children with
 * FocusFinder and scrolls by half the padded width or height when focus reaches the last focusable
 * child in a direction. At the ends of the list it hands focus to neighbour views supplied by a
 * LastKeyListener, or plays an end-of-list animation. The same listener reports the total item
 * count and loading state, and onScrollStateChanged asks it for more items once scrolling stops at
 * the last loaded item. requestChildFocus sets the start and end offsets that
 * requestChildRectangleOnScreen keeps between the focused child and the edges, and
 * getChildDrawingOrder draws the focused child last. logPosition caches the LinearLayoutManager,
 * and dispatchKeyEvent calls it before reading that cache, so the layout manager must be a
 * LinearLayoutManager or a subclass such as GridLayoutManager.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;
import com.common.utils.MyAnimUtils;
import com.orhanobut.logger.Logger;

public class TvGridView extends RecyclerView {
    private static final String TAG = "TvGridView";

    /**
     * Supplies the neighbour views used at the list ends, the total item count, the loading state
     * and the load-more call. While it is null, no focus leaves the list through it, and the total
     * falls back to the adapter's item count.
     */
    private TvRV.LastKeyListener mLastKeyListener = null;
    /**
     * Filled lazily from getLayoutManager by logPosition, exeOnScrollStateChanged and
     * myDispatchKeyEvent. It stays null while the layout manager is not a LinearLayoutManager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Largest number of fully visible items seen so far. It is written by logPosition and only
     * appears in its log line.
     */
    private int mScreenItemCount;

    /**
     * Last value computed by getFreeHeight: the view height minus top and bottom padding.
     */
    private int mFreeHeight;
    /**
     * Last value computed by getFreeWidth: the view width minus left and right padding.
     */
    private int mFreeWidth;
    /**
     * Filled once from the first child's width, the first time arrowScroll runs with children
     * while both step values are still zero.
     */
    private int mMvDx;
    private int mMvDy;
    /**
     * Pixels kept between the focused child's start and the padded start edge by
     * requestChildRectangleOnScreen. The same value is used for the left and the top edge.
     */
    private int mSelectedItemOffsetStart;
    /**
     * Pixels kept between the focused child's end and the padded end edge, for both the right and
     * the bottom edge.
     */
    private int mSelectedItemOffsetEnd;
    /**
     * When true, requestChildFocus recomputes both offsets for every newly focused child so that
     * the child sits in the middle of the padded area.
     */
    private boolean mSelectedItemCentered;
    /**
     * Read from XML; defaults to 0 when no attributes are given.
     */
    private int mLoadMoreBeforehandCount = 0;
    /**
     * Focused child's index among the attached children, relative to the first visible adapter
     * position. It is written during getChildDrawingOrder.
     */
    private int position;

    public TvGridView(Context context) {
        this(context, null);
    }

    public TvGridView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the RecyclerView constructor, so the view settings in initView replace
        // whatever the superclass set up before the XML attributes are read.
        init(context, attrs, defStyleAttr);
    }

    /**
     * Decides what a right or down move does once no child is left in that direction. If the last
     * fully visible item is the last of the total, it plays the end animation for a move along the
     * scroll axis and returns false. Otherwise, if a listener exists, more items exist than are
     * loaded, and the last loaded item is visible, it requests more and returns true for a move
     * along the scroll axis. Example: itemCount 20, total 50, last visible 19 on a vertical list
     * with FOCUS_DOWN gives loadMoreItems(19) and true.
     */
    private boolean animView(@NonNull View v, int direction) {
        boolean canScrollVertically = mLinearLayoutManager.canScrollVertically();
        boolean canScrollHorizontally = mLinearLayoutManager.canScrollHorizontally();
        int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        int count = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        // A missing listener, or a total of -1, means the loaded item count is treated as the
        // whole list.
        int total = mLastKeyListener == null || -1 == mLastKeyListener.getTotal() ? itemCount : mLastKeyListener.getTotal();
        StringBuilder message = new StringBuilder();
        message.append(count).append("_").append(itemCount).append(" ").append(firstVisiblePos).append("_").append(firstCompletelyVisiblePos)
                .append(" ").append(lastVisiblePos).append("_").append(lastCompletelyVisiblePos).append(" ")
                .append(lastVisiblePos).append("_vs_").append(total - 1).append(" ").append(lastVisiblePos).append("_vs_").append(itemCount - 1);
        Logger.d(message.toString());

        boolean eventHandled = false;
        boolean animHandled = false;

        // The end has been reached: no load is attempted, and only the animation flag is set.
        if (total - 1 <= lastCompletelyVisiblePos) {//在底部
            animHandled = ((View.FOCUS_RIGHT == direction) && canScrollHorizontally)//右滚
                    || ((View.FOCUS_DOWN == direction) && canScrollVertically);//下滚
        } else if ((null != mLastKeyListener) && (total - 1 > lastVisiblePos) && (itemCount - 1 <= lastVisiblePos)) {//加载数据
            // A second request is not issued while a load is still running; the move is still
            // reported as handled.
            if (!mLastKeyListener.isLoading()) {
                this.mLastKeyListener.loadMoreItems(itemCount - 1);
            }
            eventHandled = ((View.FOCUS_RIGHT == direction) && canScrollHorizontally)//右滚
                    || ((View.FOCUS_DOWN == direction) && canScrollVertically);//下滚
        }

        // Only one axis can scroll in a LinearLayoutManager, so at most one of the two animations
        // runs.
        if (canScrollHorizontally && animHandled) {//底部动画
            MyAnimUtils.endAnimHorizontal(getContext(), v);
        } else if (canScrollVertically && animHandled) {
            MyAnimUtils.endAnimVertical(getContext(), v);
        }

        return eventHandled;
    }

    /**
     * Moves focus left or right within the list and scrolls by adapter position when the next
     * child is the last focusable one in that direction, or when there is none. Example: focused
     * adapter position 30, moving right with no next child, scrolls to position 42. Returns true
     * for left and right and false for every other direction.
     */
    private boolean arrowScroll(final int direction) {
        int adapterPos;
        View nextView = null;
        View currentFocused = getFocusedChild();
        View nextNextView = null;

        // getFocusedChild returns the direct child that holds focus. The list itself, or no focus
        // at all, gives NO_POSITION.
        if ((currentFocused == this) || (currentFocused == null)) {
            currentFocused = null;
            adapterPos = NO_POSITION;
        } else {
            adapterPos = getChildAdapterPosition(currentFocused);
            logPosition(currentFocused, adapterPos);
        }

        // FocusFinder searches only inside this view group, so null means there is no focusable
        // neighbour inside the list in that direction.
        if (currentFocused != null) {
            nextView = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        }
        // The second lookup tells whether nextView is the last focusable child in that direction,
        // which is when an extra scroll is needed.
        if (nextView != null) {
            nextNextView = FocusFinder.getInstance().findNextFocus(this, nextView, direction);
        }

        Logger.t(TAG).d("arrowScroll. "
                + viewToString(currentFocused) + " => "
                + viewToString(nextView) + " => "
                + viewToString(nextNextView));

        if (getChildCount() > 0) {
            // Both values are filled together, from the first attached child, only once while both
            // are still zero.
            if ((0 == mMvDx) && (0 == mMvDy)) {
                View child = getChildAt(0);
                mMvDx = child.getWidth();
                mMvDy = child.getHeight();
            }
        }

        boolean result = false;
        switch (direction) {
            case FOCUS_LEFT: {
                result = true;
                if (nextView != null) {
                    nextView.requestFocus();
                    if (nextNextView == null) {
                        smoothScrollToPosition(adapterPos - 12);
                    }
                } else {
                    smoothScrollToPosition(adapterPos - 12);
                }
            }
            break;
            case FOCUS_RIGHT: {
                result = true;
                if (nextView != null) {
                    nextView.requestFocus();
                    if (nextNextView == null) {
                        smoothScrollToPosition(adapterPos + 12);
                    }
                } else {
                    smoothScrollToPosition(adapterPos + 12);
                }
            }
            break;
            default: {
            }
        }

        return result;
    }

    /**
     * Called from onScrollStateChanged for every state change. It acts only when scrolling has
     * become idle and a listener is set, and it returns without doing anything while no
     * LinearLayoutManager is available.
     */
    private void exeOnScrollStateChanged(int newState) {
        // The cache is filled here as well, because a scroll can happen before any key press has
        // run logPosition.
        if (mLinearLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }
        if (mLinearLayoutManager == null) return;
        int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();

        if (SCROLL_STATE_IDLE == newState && null != mLastKeyListener) {
            int total = mLastKeyListener.getTotal();
            Logger.d("exeOnScrollStateChanged isLoading." + mLastKeyListener.isLoading() + " "
                    + childCount + " " + itemCount + " " + firstVisiblePos + " " + lastVisiblePos + "_vs_" + (total - 1) + " " + lastVisiblePos + "_vs_" + (itemCount - 1));
            // Asks for more only when no load is running, more items exist than are loaded, the
            // last visible item is the last loaded one, and the list has scrolled off item 0. A
            // total of -1 never passes the second test. Example: itemCount 20, total 50, first visible
            // 12, last visible 19, childCount 8 gives loadMoreItems(19).
            if ((!this.mLastKeyListener.isLoading())
                    && (total - 1 > lastVisiblePos)
                    && (itemCount - 1 <= lastVisiblePos)
                    && (childCount + firstVisiblePos >= itemCount) && (firstVisiblePos > 0)) {
                this.mLastKeyListener.loadMoreItems(itemCount - 1);
            }
        }
    }

    /**
     * The half of this value is the vertical scroll step used by dispatchKeyEvent. Example: height
     * 1080 with padding 40 and 40 gives 1000, so a step of 500 px.
     */
    private int getFreeHeight() {
        mFreeHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        Logger.t(TAG).d("h:" + mFreeHeight);
        return mFreeHeight;
    }

    /**
     * Half of this value is the horizontal scroll step. Example: width 1920 with no padding gives
     * a step of 960 px.
     */
    private int getFreeWidth() {
        mFreeWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Logger.t(TAG).d("w:" + mFreeWidth);
        return mFreeWidth;
    }

    /**
     * Besides logging, this caches mLinearLayoutManager, which dispatchKeyEvent reads right after
     * calling it, and updates mScreenItemCount. The four edge checks in its log line each loop
     * from item 0 to adapterPos, so their cost grows with the focused position on every key press.
     */
    private void logPosition(View currentFocused, int adapterPos) {
        RecyclerView.LayoutManager layoutManager0 = getLayoutManager();
        // The span count is only logged. It does not affect the cache below.
        if (layoutManager0 instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager0).getSpanCount();
            Logger.d("span." + spanCount);
        }
        if (mLinearLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }
        if (mLinearLayoutManager == null) return;
        int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        // Only grows. It keeps the largest count of fully visible items seen so far. Example: first
        // and last completely visible 3 and 14 give 12.
        mScreenItemCount = Math.max(lastCompletelyVisiblePos - firstCompletelyVisiblePos + 1, mScreenItemCount);
        Log.d(TAG, "Pos " + firstCompletelyVisiblePos + "_vs_" + firstVisiblePos + " " + lastCompletelyVisiblePos + "_vs_" + lastVisiblePos + " " + childCount + "_vs_" + itemCount + " " + adapterPos + " b." + isBottomEdge(adapterPos) + " t." + isTopEdge(adapterPos) + " l." + isLeftEdge(adapterPos) + " r." + isRightEdge(adapterPos) + " " + mScreenItemCount);
    }

    /**
     * initView runs first, so view flags are in place before the offsets and the centring flag are
     * read from attributes.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initView();
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // A view built in code has no attributes, so the offsets stay 0, centring stays off and
        // the load-ahead count stays 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerView);
            String layoutManager = typedArray.getString(R.styleable.TvRecyclerView_tv_layoutManager);
            mSelectedItemCentered = typedArray.getBoolean(R.styleable.TvRecyclerView_tv_selectedItemCentered, false);
            mLoadMoreBeforehandCount = typedArray.getInteger(R.styleable.TvRecyclerView_tv_loadMoreBeforehandCount, 0);
            mSelectedItemOffsetStart = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerView_tv_selectedItemOffsetStart, 0);
            mSelectedItemOffsetEnd = typedArray.getDimensionPixelSize(R.styleable.TvRecyclerView_tv_selectedItemOffsetEnd, 0);
            // The TypedArray must be recycled only after every value has been read from it.
            typedArray.recycle();
        }
    }

    private void initView() {
        // Children get the first chance to take focus; the list itself takes focus only when no
        // child does.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setWillNotDraw(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Without this flag, getChildDrawingOrder is not consulted and the focused child would not
        // be drawn on top.
        setChildrenDrawingOrderEnabled(true);
        // Together with the padding-clipping flag below, this lets a focused child that is
        // enlarged or shifted draw outside its own and the list's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With no item animator, adapter changes appear at once, without change or move
        // animations.
        setItemAnimator(null);
    }

    private boolean isVertical() {
        // The cast assumes a LinearLayoutManager (GridLayoutManager is one). Any other non-null
        // layout manager makes it throw.
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == VERTICAL;
    }

    /**
     * Lets the superclass dispatch the key first, then runs arrowScroll on key-down for the four
     * D-pad directions. Returns true if either handled it. Key-up and multiple actions leave
     * arrowScrollHandled at true, so they are always reported as handled. Up and down pass through
     * arrowScroll, which returns false for them.
     */
    private boolean myDispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        if (mLinearLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            }
        }

        Logger.t(TAG).d("handled. " + handled + " " + event);
        int action = event.getAction();
        boolean arrowScrollHandled = true;
        switch (action) {
            case KeyEvent.ACTION_DOWN: {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        arrowScrollHandled = arrowScroll(FOCUS_LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        arrowScrollHandled = arrowScroll(FOCUS_RIGHT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        arrowScrollHandled = arrowScroll(FOCUS_DOWN);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        arrowScrollHandled = arrowScroll(FOCUS_UP);
                        break;
                    default:
                        arrowScrollHandled = false;
                        break;
                }

                Logger.t(TAG).d("arrowScrollHandled." + arrowScrollHandled);
            }
            break;
            case KeyEvent.ACTION_UP:
                break;
            case KeyEvent.ACTION_MULTIPLE:
                break;
        }

        return (handled || arrowScrollHandled);
    }

    /**
     * Tries the end-of-list animation or load-more first. Only when animView does not report the
     * move as handled does the listener's bottom view get focus.
     */
    private boolean toBottomView(@NonNull TvRV.LastKeyListener listener, View currentFocused) {
        boolean processHandled = false;
        if (listener != null) {
            processHandled = animView(currentFocused, FOCUS_DOWN);
            View bottomView = listener.getBottomView();
            if ((bottomView != null) && (!processHandled)) {
                processHandled = bottomView.requestFocus();
            }
        } else {
            processHandled = animView(currentFocused, FOCUS_DOWN);
        }

        return processHandled;
    }

    /**
     * Moves focus to the listener's left view, if any, without animation or loading. Returns
     * whether that view accepted focus.
     */
    private boolean toLeftView(@NonNull TvRV.LastKeyListener listener, View currentFocused) {
        boolean processHandled = false;

        if (listener != null) {
            View leftView = listener.getLeftView();
            if (leftView != null) {
                processHandled = leftView.requestFocus();
            }
        }

        return processHandled;
    }

    /**
     * Like toBottomView for the right side, except that a missing right view makes the list scroll
     * 200 px to the right, and the move is then reported as handled.
     */
    private boolean toRightView(@NonNull TvRV.LastKeyListener listener, View currentFocused) {
        boolean processHandled = false;
        if (listener != null) {
            processHandled = animView(currentFocused, FOCUS_RIGHT);
            View rightView = listener.getRightView();
            if ((rightView != null) && (!processHandled)) {
                processHandled = rightView.requestFocus();
            } else if ((rightView == null)) {
                smoothScrollBy(200, 0);
                processHandled = true;
            }
        } else {
            processHandled = animView(currentFocused, FOCUS_RIGHT);
        }

        return processHandled;
    }

    /**
     * Moves focus to the listener's top view, if any. Returns whether it accepted focus.
     */
    private boolean toTopView(@NonNull TvRV.LastKeyListener listener, View currentFocused) {
        boolean processHandled = false;
        if (listener != null) {
            View topView = listener.getTopView();
            if (topView != null) {
                processHandled = topView.requestFocus();
            }
        }

        return processHandled;
    }

    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public int getBaseline() {
        // -1 tells a parent layout that this view has no baseline, so baseline alignment is not
        // applied to it.
        return -1;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Draw the focused child last so that it stays on top of its neighbours
        int lastPosition = childCount - 1;
        int focusPosition = lastPosition;

        View centerFocusView = getFocusedChild();
        if (centerFocusView != null) {
            // Converts the focused child's adapter position to a child index by subtracting the
            // first visible adapter position. Example: 8 children, first visible 10, focused 13
            // gives 3. Slot 7 then draws child 3 and slot 3 draws child 7, so the two are swapped
            // and the rest keep their order.
            focusPosition = getChildAdapterPosition(centerFocusView) - getFirstVisiblePosition();
            position = focusPosition;

            // A negative index, such as when the focused child has no adapter position, keeps the
            // natural drawing order.
            if (position < 0) {
                return i;
            }
            if (i == lastPosition) {
                //如果索引值等于最后一个子项位置，返回焦点位置
                if (position > i) {
                    position = i;
                }
                return position;
            } else if (i == focusPosition) {
                return lastPosition;
            }
        }
        return i;
    }

    /**
     * Runs the superclass first so that a focused child and the default focus search get the key
     * before the D-pad rules here apply.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        // A key that a child consumed is not handled a second time here.
        if (handled) {
            return true;
        }
        View currentFocused = getFocusedChild();
        // With no focused child, handled is false here, so the key is passed on unhandled.
        if (currentFocused == null) {
            Log.i(TAG, "focusView is null");
            return handled;
        }
        int adapterPosition = getChildAdapterPosition(currentFocused);
        // This call also fills mLinearLayoutManager, which the reads below depend on.
        logPosition(currentFocused, adapterPosition);
        View nextView = null;

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Key-up events are consumed, except Back and the gamepad B button, which are left for
            // the parent and the activity to handle.
            return KeyEvent.KEYCODE_BACK != event.getKeyCode() && KeyEvent.KEYCODE_BUTTON_B != event.getKeyCode();
        }

        boolean canScrollVertically = mLinearLayoutManager.canScrollVertically();
        boolean canScrollHorizontally = mLinearLayoutManager.canScrollHorizontally();
        int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        int total = mLastKeyListener == null || -1 == mLastKeyListener.getTotal() ? itemCount : mLastKeyListener.getTotal();

        StringBuilder message = new StringBuilder();
        message.append(childCount).append("_").append(itemCount).append(" ").append(firstVisiblePos).append("_").append(firstCompletelyVisiblePos)
                .append(" ").append(lastVisiblePos).append("_").append(lastCompletelyVisiblePos).append(" ")
                .append(lastVisiblePos).append("_vs_").append(total - 1).append(" ").append(lastVisiblePos).append("_vs_").append(itemCount - 1);
        Logger.d(message.toString());

        switch (event.getKeyCode()) {
            // Moves focus right. When the new child is the last focusable one to the right, or
            // there is none, it also scrolls half the free width. With no next child on a
            // horizontal list at its end, focus goes to the listener's right view and false is
            // returned. Without such a view, the end animation plays and the key is consumed.
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                nextView = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_RIGHT);
                View nextNextView = null;
                if (nextView != null) {
                    nextNextView = FocusFinder.getInstance().findNextFocus(this, nextView, View.FOCUS_RIGHT);
                }
                Log.i(TAG, "rightView is null:" + (nextView == null) + " " + (nextNextView == null));
                if (nextView != null) {
                    nextView.requestFocus();
                    if (nextNextView == null) {
                        smoothScrollBy(getFreeWidth() / 2, 0);
                    }
                } else {
                    smoothScrollBy(getFreeWidth() / 2, 0);
                    if (canScrollHorizontally) {//右滚
                        if (total - 1 <= lastCompletelyVisiblePos) {//在底部
                            View rightView = null != mLastKeyListener ? mLastKeyListener.getRightView() : null;
                            if (null != rightView) {
                                rightView.requestFocus();
                                return false;
                            } else {
                                MyAnimUtils.endAnimHorizontal(getContext(), currentFocused);
                            }
                        }
                        return true;
                    }
                    // On a list that does not scroll horizontally, a right key with no neighbour
                    // stays unconsumed so that a parent can move focus.
                    return false;
                }
                return true;
            }
            // Unlike right and left, a down move scrolls only when no child is below. The end test
            // and the hand-off to the bottom view otherwise match the right key.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                nextView = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_DOWN);
                Log.i(TAG, " downView is null:" + (nextView == null));
                if (nextView != null) {
                    nextView.requestFocus();
                } else {
                    smoothScrollBy(0, getFreeHeight() / 2);
                    if (canScrollVertically) {//下滚
                        if (total - 1 <= lastCompletelyVisiblePos) {//在底部
                            View bottomView = null != mLastKeyListener ? mLastKeyListener.getBottomView() : null;
                            if (null != bottomView) {
                                bottomView.requestFocus();
                                return false;
                            } else {
                                MyAnimUtils.endAnimVertical(getContext(), currentFocused);
                            }
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }
            // Mirrors the right key, but the start of the list is detected by item 0 being fully
            // visible rather than by comparing with the total.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                nextView = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_LEFT);
                View nextNextView = null;
                if (nextView != null) {
                    nextNextView = FocusFinder.getInstance().findNextFocus(this, nextView, View.FOCUS_LEFT);
                }
                Log.i(TAG, "leftView is null:" + (nextView == null) + " " + (nextNextView == null));
                if (nextView != null) {//Left View
                    nextView.requestFocus();
                    if (nextNextView == null) {
                        smoothScrollBy(-getFreeWidth() / 2, 0);
                    }
                } else {
                    smoothScrollBy(-getFreeWidth() / 2, 0);
                    if (canScrollHorizontally) {//左滚
                        // At the start there is nothing to load, so only a hand-off to the left
                        // view or the end animation is possible.
                        if (0 == firstCompletelyVisiblePos) {//在顶部
                            View leftView = null != mLastKeyListener ? mLastKeyListener.getLeftView() : null;
                            if (null != leftView) {
                                leftView.requestFocus();
                                return false;
                            } else {
                                MyAnimUtils.endAnimHorizontal(getContext(), currentFocused);
                            }
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }
            // An up move with a neighbour focuses it. Otherwise the list scrolls up by half the
            // free height and returns false, leaving the key for a parent to move focus out of the
            // list.
            case KeyEvent.KEYCODE_DPAD_UP: {
                nextView = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_UP);
                Log.i(TAG, "upView is null:" + (nextView == null));
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (nextView != null) {
                    nextView.requestFocus();
                    return true;
                }
                smoothScrollBy(0, -(getFreeHeight() / 2));
                return false;
            }
        }

        // Keys other than the four D-pad directions reach this point with handled false.
        return handled;
    }

    public int getFirstVisiblePosition() {
        // Returns 0 both for an empty list and when item 0 is first, so callers cannot tell those
        // cases apart.
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        // Like getFirstVisiblePosition, returns 0 for an empty list.
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    public int getSelectedItemOffsetEnd() {
        return mSelectedItemOffsetEnd;
    }

    public int getSelectedItemOffsetStart() {
        return mSelectedItemOffsetStart;
    }

    /**
     * For a grid, spanIndex becomes the span offset at which the item ends: the sum of the span
     * sizes of items 0 through position. On a vertical grid the item is at the bottom when that
     * value passes itemCount minus the size of the last row. Example: 10 items with span 4, each
     * of size 1, give a last row of 2, so positions 8 and 9 are at the bottom. This comparison
     * mixes spans with item counts, so it matches only when every item spans one. On a horizontal
     * grid the bottom edge is the last span of each column.
     */
    public boolean isBottomEdge(int position) {
        boolean isBottomEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager1.getSpanSizeLookup();
            int itemCount = layoutManager1.getItemCount();
            int spanCount = layoutManager1.getSpanCount();
            int spanIndex = 0;

            // A negative position skips the loop and leaves spanIndex at 0.
            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex += spanSize;
            }

            if (isVertical()) {
                int lastRow = itemCount % spanCount;
                int itemCountLastRow = lastRow == 0 ? layoutManager1.getSpanCount() : lastRow;

                isBottomEdge = spanIndex > itemCount - itemCountLastRow;
            } else {
                isBottomEdge = spanIndex % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A vertical list has a single bottom item; on a horizontal list every item touches
            // the bottom.
            if (isVertical()) {
                int itemCount = getLayoutManager().getItemCount();
                isBottomEdge = position == itemCount - 1;
            } else {
                isBottomEdge = true;
            }
        }
        return isBottomEdge;
    }

    @Override
    public boolean isInTouchMode() {
        return super.isInTouchMode();
    }

    /**
     * On a vertical grid an item is at the left when it ends in the first span of its row.
     * Example: span 4 with size-1 items gives positions 0, 4 and 8 (spanIndex 1, 5 and 9). On a
     * horizontal grid the first column is the items whose spanIndex is at most spanCount. Any
     * layout manager other than a linear or grid one gives false.
     */
    public boolean isLeftEdge(int position) {
        boolean isLeftEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager1.getSpanSizeLookup();
            int spanIndex = 0;
            int spanCount = layoutManager1.getSpanCount();

            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex += spanSize;
            }

            if (isVertical()) {
                isLeftEdge = spanIndex % layoutManager1.getSpanCount() == 1;
            } else {
                isLeftEdge = spanIndex <= spanCount;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                isLeftEdge = true;
            } else {
                isLeftEdge = position == 0;
            }
        }
        return isLeftEdge;
    }

    /**
     * On a vertical grid an item is at the right when it ends exactly on a row boundary. Example:
     * span 4 gives positions 3 and 7. On a horizontal grid the last column is found with the same
     * last-row count as in isBottomEdge.
     */
    public boolean isRightEdge(int position) {
        boolean isRightEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager1.getSpanSizeLookup();
            int spanIndex = 0;
            int spanCount = layoutManager1.getSpanCount();
            int itemCount = layoutManager1.getItemCount();

            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex += spanSize;
            }

            if (isVertical()) {
                isRightEdge = spanIndex % layoutManager1.getSpanCount() == 0;
            } else {
                int lastRow = itemCount % spanCount;
                int itemCountLastRow = lastRow == 0 ? layoutManager1.getSpanCount() : lastRow;
                isRightEdge = spanIndex > itemCount - itemCountLastRow;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                isRightEdge = true;
            } else {
                int itemCount = getLayoutManager().getItemCount();
                isRightEdge = position == itemCount - 1;
            }
        }
        return isRightEdge;
    }

    /**
     * On a vertical grid the first row is the items whose spanIndex is at most spanCount. On a
     * horizontal grid the top is the first span of each column, where spanIndex modulo spanCount
     * is 1. For linear lists, only item 0 of a vertical list, and every item of a horizontal list,
     * is at the top.
     */
    public boolean isTopEdge(int position) {
        boolean isTopEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager1.getSpanSizeLookup();
            int spanIndex = 0;
            int spanCount = layoutManager1.getSpanCount();

            for (int i = 0; i <= position; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);
                spanIndex = spanIndex + spanSize;
            }

            if (isVertical()) {
                isTopEdge = spanIndex <= spanCount;
            } else {
                isTopEdge = spanIndex % spanCount == 1;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                isTopEdge = position == 0;
            } else {
                isTopEdge = true;
            }
        }
        return isTopEdge;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The superclass updates the scroll state before the load-more check reads the visible
        // positions.
        super.onScrollStateChanged(state);
        exeOnScrollStateChanged(state);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (child != null) {
            // With centring on, both offsets are recomputed for every newly focused child before
            // the superclass handles the focus change. Example: free width 1800 and child width
            // 300 give 750 on each side.
            if (mSelectedItemCentered) {
                int parentSpace;
                int childSize;
                if (!isVertical()) {
                    parentSpace = getFreeWidth();
                    childSize = child.getWidth();
                } else {
                    parentSpace = getFreeHeight();
                    childSize = child.getHeight();
                }
                mSelectedItemOffsetStart = (parentSpace - childSize) / 2;
                mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
            }
        }

        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();

        int parentTop = getPaddingTop();
        int parentBottom = getHeight() - getPaddingBottom();

        //childRect 是相对于RecycleView 的 rect,所以需要加上child.getLeft(),child.getTop()
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();

        // Negative when the child's start lies closer than mSelectedItemOffsetStart to the padded
        // start edge. Example: parentLeft 0, offset 100 and childLeft 50 give -50, so the content
        // scrolls until the child starts 100 px in.
        int offScreenLeft = Math.min(0, childLeft - parentLeft - mSelectedItemOffsetStart);
        // Positive when the child's end comes closer than the end offset to the padded end edge.
        // Example: parentRight 1920, offset 100 and childRight 2000 give 180.
        int offScreenRight = Math.max(0, childRight - parentRight + mSelectedItemOffsetEnd);

        int offScreenTop = Math.min(0, childTop - parentTop - mSelectedItemOffsetStart);
        int offScreenBottom = Math.max(0, childBottom - parentBottom + mSelectedItemOffsetEnd);

        boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertical = getLayoutManager().canScrollVertically();

        int dx = 0;
        int dy = 0;

        if (canScrollHorizontal) {
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                // In left-to-right layouts the start side wins. Otherwise the smaller of the
                // distance to the left edge and the end overshoot is used. In the example with
                // childLeft 1700, that is min(1700, 180), so dx is 180 and the child ends 100 px
                // from the edge.
                dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
            }
        }

        if (canScrollVertical) {
            // The vertical direction uses the same start and end offsets as the horizontal one,
            // with top and bottom in place of left and right.
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        }

        // Returns true only when a scroll was started. immediate chooses a jump over an animated
        // scroll.
        if (dx != 0 || dy != 0) {
            if (immediate) {
                scrollBy(dx, dy);
            } else {
                smoothScrollBy(dx, dy);
            }
            // Requests a redraw so that the drawing order and focus state are drawn again after
            // the move.
            postInvalidate();
            return true;
        }
        return false;
    }

    public void setLastKeyListener(TvRV.LastKeyListener listener) {
        // Passing null removes the edge hand-offs and load-more requests.
        mLastKeyListener = listener;
    }

    public void setSelectedItemAtCentered(boolean selectedItemCentered) {
        mSelectedItemCentered = selectedItemCentered;
    }

    public void setSelectedItemOffset(int start, int end) {
        // Centring is turned off first; otherwise the next requestChildFocus would overwrite the
        // given offsets.
        setSelectedItemAtCentered(false);
        mSelectedItemOffsetStart = start;
        mSelectedItemOffsetEnd = end;
    }

    public void setSelectedPosition(int position) {
        // Only scrolls to the position; focus is not moved.
        smoothScrollToPosition(position);
    }

    private String viewToString(@NonNull View view) {
        return null;
    }

    /**
     * Declares the seven operations this view calls on its listener: neighbour views for each
     * side, the total count, the loading state and the load-more request.
     */
    public interface LastKeyListener {
        View getBottomView();

        View getLeftView();

        View getRightView();

        View getTopView();

        /**
         * The view treats -1 here as no known total and uses the loaded item count instead.
         */
        int getTotal();

        boolean isLoading();

        /**
         * The view passes itemCount - 1, the position of the last loaded item.
         */
        void loadMoreItems(int position);
    }
}

/*
 * Adds remote-control (D-pad) navigation to a RecyclerView. dispatchKeyEvent first lets the
 * children handle the key, then passes unhandled arrow presses to arrowScroll. arrowScroll either
 * moves focus to the next child, scrolls by twice the first child's size, plays an end-of-list
 * animation, or hands focus to a view supplied by LastKeyListener. When scrolling stops,
 * onScrollStateChanged asks the listener to load more items near the end and finishes any key
 * press that scrolled without moving focus; mKeyCode carries that pending direction between the
 * two paths. mLinearLayoutManager is cached lazily, and arrowScroll and the public edge queries
 * read it, so a key dispatch or scroll-state change must cache it first.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.common.utils.MyAnimUtils;
import com.orhanobut.logger.Logger;

public class TvRV2 extends RecyclerView {

    /**
     * Tag used only for android Log output, not for the Logger calls.
     */
    private final String TAG = TvRV2.class.getSimpleName();
    /**
     * Supplies neighbour views outside the list, the full item total, the loading state and the
     * load-more callback. While null, arrow keys at the ends never leave the list and no load-more
     * is requested.
     */
    private LastKeyListener mLastKeyListener;
    /**
     * Preload threshold in items. exeOnScrollStateChanged may load more once the last visible
     * position is within this many items of the last loaded one. Example: 100 loaded items,
     * threshold 30: last visible 69 qualifies (99 - 30 = 69 <= 69), 68 does not.
     */
    private int mLoadMoreBeforehandCount = 30;
    private boolean mRightEndAni = true;//尽头是否有动画处理，网格视图下是右边的控件有效果
    private boolean mDownEndAni = true;//尽头是否有动画处理，网格视图下是底边的控件有效果
    /**
     * Unlike the right and down flags, this one and mUpEndAni default to false, so pressing up at
     * the top of a vertical list gives no animation until setUpEndAni(true).
     */
    private boolean mLeftEndAni;//尽头是否有动画处理，网格视图下是左边的控件有效果
    private boolean mUpEndAni;//尽头是否有动画处理，网格视图下是顶边的控件有效果

    /**
     * When false, a press with no next focus and more content to scroll does nothing, but
     * arrowScroll still returns true, so the key counts as handled.
     */
    private boolean mNextFocusIsNullToScroll = true;//下一个键焦点是null的时候是否去滚动控件
    /**
     * Scroll step in pixels, with 0 meaning not computed yet. Once set from the first child it is
     * never reset, so later changes in child size are not picked up.
     */
    private int mFreeWidth;//滚动尺寸
    private int mFreeHeight;

    /**
     * Only compared with -1; the id value itself is never used. At -1, reaching the end plays the
     * end animation. Any other value makes arrowScroll pass focus to the listener's view for that
     * side instead, or return false.
     */
    private int mFocusDownId = -1;
    private int mFocusUpId = -1;
    private int mFocusLeftId = -1;
    private int mFocusRightId = -1;
    /**
     * The layout manager cast once it is found to be a LinearLayoutManager (a GridLayoutManager
     * qualifies too). It stays null while the list has no layout manager or a different kind.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Key of the last press that scrolled the list without moving focus, until that scroll stops.
     */
    private int mKeyCode;

    /**
     * Every constructor calls init so all instances get the same focus, drawing and animator
     * setup.
     */
    public TvRV2(Context context) {
        super(context);
        init();
    }

    public TvRV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvRV2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private boolean animView(View view, int direction) {
        //获取方向
        boolean down = false, right = false;
        boolean canScrollVertically = mLinearLayoutManager.canScrollVertically();
        boolean canScrollHorizontally = mLinearLayoutManager.canScrollHorizontally();
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        int total = itemCount;
        if (null != mLastKeyListener) {
            if (-1 != mLastKeyListener.getTotal()) {
                total = mLastKeyListener.getTotal();
            }
        }
        String log = "" + childCount + "_" + itemCount + " "
                + firstVisibleItemPosition + "_" + firstCompletelyVisibleItemPosition + " "
                + lastVisibleItemPosition + "_" + lastCompletelyVisibleItemPosition + " "
                + +lastVisibleItemPosition + "_vs_" + (total - 1) + " "
                + +lastVisibleItemPosition + "_vs_" + (itemCount - 1);
        Logger.d(log);
        if (total - 1 <= lastVisibleItemPosition && itemCount - 1 <= lastVisibleItemPosition) {
            if (FOCUS_RIGHT == direction) {
                right = true;
            } else if (FOCUS_DOWN == direction) {
                down = true;
            }
        } else if (null != mLastKeyListener) {
            if (total - 1 > lastVisibleItemPosition && itemCount - 1 <= lastVisibleItemPosition) {
                if (!mLastKeyListener.isLoading()) {
                    mLastKeyListener.loadMoreItems(itemCount - 1);// 加载更多
                }
                if (FOCUS_RIGHT == direction) {
                    right = true;
                } else if (FOCUS_DOWN == direction) {
                    down = true;
                }
            }
        }
        boolean handled = (canScrollHorizontally && right) || (canScrollVertically && down);
        if (canScrollHorizontally && handled) {
            MyAnimUtils.endAnimHorizontal(getContext(), view);
        } else if (canScrollVertically && handled) {
            MyAnimUtils.endAnimVertical(getContext(), view);
        }
        return handled;
    }

    /**
     * Called from onScrollStateChanged after the base class has handled the state change. It
     * caches the layout manager if needed, then on idle does two independent steps: the load-more
     * check and finishing a pending focus step.
     */
    private void exeOnScrollStateChanged(int newState) {
        if (null == mLinearLayoutManager) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {//包括GridLayoutManager
                mLinearLayoutManager = (LinearLayoutManager) lm;
            }
        }
        if (null != mLinearLayoutManager) {
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int childCount = mLinearLayoutManager.getChildCount();
            int itemCount = mLinearLayoutManager.getItemCount();

            //加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //1.状态为停止滑动
                //2.最后可见项进入预加载范围
                //3.不处于加载更多时
                if (null != mLastKeyListener) {
                    // A total of -1 makes total - 1 equal -2, which is never greater than a
                    // visible position, so no load-more is requested while the total is unknown.
                    int total = mLastKeyListener.getTotal();
                    String log = "exeOnScrollStateChanged isLoading." + mLastKeyListener.isLoading() + " "
                            + +childCount + " "
                            + itemCount + " "
                            + +firstVisibleItemPosition + " "
                            + +lastVisibleItemPosition + "_vs_" + (total - 1) + " "
                            + +lastVisibleItemPosition + "_vs_" + (itemCount - 1);
                    Logger.d(log);
                    if (!mLastKeyListener.isLoading()) {//加载更多
                        // All four must hold. The listener's total exceeds what is visible; the
                        // last visible item is within the preload window; the visible children
                        // reach the last loaded item; and the list is not scrolled to position 0.
                        // Example: total 100, itemCount 40, first 25, childCount 15, last 39 gives
                        // 99 > 39, 9 <= 39, 40 >= 40 and 25 > 0, so loadMoreItems(39) runs.
                        if (total - 1 > lastVisibleItemPosition
                                && itemCount - 1 - mLoadMoreBeforehandCount <= lastVisibleItemPosition
                                && childCount + firstVisibleItemPosition >= itemCount
                                && firstVisibleItemPosition > 0) {
                            // Passes the position of the last loaded item, not the total.
                            mLastKeyListener.loadMoreItems(itemCount - 1);
                        }
                    }
                }
            }
        }

        // Finishes a key press that scrolled the list instead of moving focus. Once the scroll
        // settles, focus steps one view further in the direction of mKeyCode, which is then
        // cleared, so a later scroll does not repeat the step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // getFocusedChild returns the direct child that holds or contains focus, and
            // FocusFinder searches for the neighbour from that child inside this list.
            View f = getFocusedChild();
            if (null != f) {
                if (KeyEvent.KEYCODE_DPAD_RIGHT == mKeyCode) {
                    View v = FocusFinder.getInstance().findNextFocus(this, f, FOCUS_RIGHT);
                    if (null != v) {
                        v.requestFocusFromTouch();
                    }
                } else if (KeyEvent.KEYCODE_DPAD_LEFT == mKeyCode) {
                    View v = FocusFinder.getInstance().findNextFocus(this, f, FOCUS_LEFT);
                    if (null != v) {
                        v.requestFocusFromTouch();
                    }
                } else if (KeyEvent.KEYCODE_DPAD_UP == mKeyCode) {
                    View v = FocusFinder.getInstance().findNextFocus(this, f, FOCUS_UP);
                    if (null != v) {
                        v.requestFocusFromTouch();
                    }
                } else if (KeyEvent.KEYCODE_DPAD_DOWN == mKeyCode) {
                    View v = FocusFinder.getInstance().findNextFocus(this, f, FOCUS_DOWN);
                    if (null != v) {
                        v.requestFocusFromTouch();
                    }
                }
            }
            // Cleared on every idle state, even when no child has focus, so a recorded direction
            // is acted on at most once.
            mKeyCode = KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    /**
     * 获取滚动距离，返回第一个子view高度的两倍
     */
    private int getFreeHeight() {
        // Requires at least one attached child. arrowScroll only reaches here with a focused
        // child, so getChildAt(0) exists then. Example: a first child 180 px high gives a 360 px
        // step, reused for every later vertical scroll.
        if (0 == mFreeHeight) {
            mFreeHeight = getChildAt(0).getHeight() * 2;
        }
        Logger.d("mFreeHeight." + getChildAt(0).getWidth() + "_x_" + getChildAt(0).getHeight());
        return mFreeHeight;
    }

    /**
     * 获取滚动距离，返回第一个子view宽度的两倍
     */
    private int getFreeWidth() {
        // Same caching as getFreeHeight but for width. Example: a first child 240 px wide gives
        // 480 px per horizontal scroll step.
        if (0 == mFreeWidth) {
            mFreeWidth = getChildAt(0).getWidth() * 2;
        }
        Logger.d("mFreeWidth." + mFreeWidth);
        return mFreeWidth;
    }

    private void logPosition(@NonNull View view, int index) {
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            Logger.d("span." + spanCount);
        }

        if (null == mLinearLayoutManager) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {//包括GridLayoutManager
                mLinearLayoutManager = (LinearLayoutManager) lm;
            }
        }
        if (null != mLinearLayoutManager) {
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int childCount = mLinearLayoutManager.getChildCount();
            int itemCount = mLinearLayoutManager.getItemCount();
            boolean bottomEdge = isBottomEdge(index);
            boolean topEdge = isTopEdge(index);
            boolean leftEdge = isLeftEdge(index);
            boolean rightEdge = isRightEdge(index);
            Log.d(TAG,
                    "Pos "
                            + firstCompletelyVisibleItemPosition + "_vs_" + firstVisibleItemPosition + " "
                            + +lastCompletelyVisibleItemPosition + "_vs_" + lastVisibleItemPosition + " "
                            + +childCount + "_vs_" + itemCount + " "
                            + +index + " "
                            + "b." + bottomEdge + " "//false表示停留在中间的位置，未到边缘，底部
                            + "t." + topEdge + " "//false表示停留在中间的位置，未到边缘，顶部
                            + "l." + leftEdge + " "//false表示停留在中间的位置，未到边缘，左边
                            + "r." + rightEdge//false表示停留在中间的位置，未到边缘，右边
            );

        }
    }

    private void init() {
        // Children get the chance to take focus first; the list itself takes focus only when no
        // descendant wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        // Lets a subclass or a custom getChildDrawingOrder reorder child drawing; with the default
        // order nothing changes.
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(true);
        // Removes the edge glow, so the MyAnimUtils end animations are the only feedback at the
        // list ends.
        setOverScrollMode(OVER_SCROLL_NEVER);

        //停止闪烁
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);

        // Children may draw outside their own bounds and inside the padding instead of being cut
        // off.
        setClipChildren(false);
        setClipToPadding(false);

        setClickable(false);
        // The list itself can hold focus, so it still receives key events while it has no
        // focusable children.
        setFocusable(true);
        setFocusableInTouchMode(true);
        //去掉默认动画，防止闪烁
        setItemAnimator(null);//防止闪烁
        // Keeps up to 16 off-screen item views ready to reuse without rebinding.
        setItemViewCacheSize(16);//缓存的view
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * super.dispatchKeyEvent runs first; arrowScroll runs on ACTION_DOWN only when no child
     * consumed the key.
     */
    private boolean myDispatchKeyEvent(KeyEvent event) {
        // Captured before the children see the key, so the code below can tell whether this press
        // moved focus to another child.
        View focused = getFocusedChild();
        boolean handled = super.dispatchKeyEvent(event);
        // Cached here, before arrowScroll runs, because arrowScroll reads mLinearLayoutManager
        // without a null check.
        if (null == mLinearLayoutManager) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {//包括GridLayoutManager
                mLinearLayoutManager = (LinearLayoutManager) lm;
            }
        }
        boolean arrowHandled;
        // arrowScroll runs only for the down half of a key; the matching up event falls into the
        // else branch.
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {//down的触发，然后是up
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    arrowHandled = arrowScroll(View.FOCUS_UP);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    arrowHandled = arrowScroll(View.FOCUS_DOWN);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    arrowHandled = arrowScroll(View.FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    arrowHandled = arrowScroll(View.FOCUS_RIGHT);
                    break;
                default:
                    arrowHandled = false;
                    break;
            }
            // Kept only when the press started a scroll without moving focus, so
            // exeOnScrollStateChanged can finish it in that direction after the scroll stops.
            mKeyCode = focused == getFocusedChild() && getScrollState() == SCROLL_STATE_SETTLING
                    ? event.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
        } else {
            // Reached for every ACTION_UP and for any down the children already handled. Arrow
            // keys are reported handled here regardless, so their up events never go to the
            // parent. An unhandled arrow down for which arrowScroll returns false can still reach
            // the parent.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    arrowHandled = true;
                    break;
                default:
                    arrowHandled = false;
                    break;
            }
        }
        // True when either the children or this list's own arrow handling consumed the key.
        return handled || arrowHandled;
    }

    private boolean toBottomView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;
        if (null != lastKeyListener) {//优先触发
            handled = animView(view, FOCUS_DOWN);
            View bottomView = lastKeyListener.getBottomView();
            if (null != bottomView) {
                if (!handled) {
                    handled = bottomView.requestFocus();
                }
            }
        } else {
            handled = animView(view, FOCUS_DOWN);
        }
        return handled;
    }

    private boolean toLeftView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;
        if (null != lastKeyListener) {//优先触发
            View leftView = lastKeyListener.getLeftView();
            if (null != leftView) {
                handled = leftView.requestFocus();
            }
        }
        return handled;
    }

    private boolean toRightView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;
        if (null != lastKeyListener) {//优先触发
            handled = animView(view, FOCUS_RIGHT);
            View rightView = lastKeyListener.getRightView();
            if (null != rightView) {
                if (!handled) {
                    handled = rightView.requestFocus();
                }
            } else {
                smoothScrollBy(200, 0);
                handled = true;
            }
        } else {
            handled = animView(view, FOCUS_RIGHT);
        }
        return handled;
    }

    private boolean toTopView(@NonNull LastKeyListener lastKeyListener, View view) {
        boolean handled = false;
        if (null != lastKeyListener) {//优先触发
            View topView = lastKeyListener.getTopView();
            if (null != topView) {
                handled = topView.requestFocus();
            }
        }
        return handled;
    }

    @Nullable
    private String viewToString(@NonNull View v) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof AppCompatTextView) {
                    return ((AppCompatTextView) child).getText().toString();
                }
            }
        }
        if (v instanceof AppCompatTextView) {
            return ((AppCompatTextView) v).getText().toString();
        }
        return null;
    }

    public boolean arrowScroll(int focusDirection) {
        // Only a direct child is considered, never the list itself, so focus search starts from
        // the item that holds focus.
        View currentFocused = getFocusedChild();
        if (currentFocused == this) {
            currentFocused = null;
        } else if (currentFocused != null) {
            boolean isChild = false;
            // Walks up the ancestors to confirm that the focused view lies inside this list. If it
            // does not, its class chain is logged and it is treated as no focus, so the method
            // returns false.
            for (ViewParent parent = currentFocused.getParent();
                    parent instanceof ViewGroup;
                    parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) {
                StringBuilder sb = new StringBuilder();
                sb.append(currentFocused.getClass().getSimpleName());
                for (ViewParent parent = currentFocused.getParent();
                        parent instanceof ViewGroup;
                        parent = parent.getParent()) {
                    sb.append(" => ").append(parent.getClass().getSimpleName());
                }
                Log.e(TAG, "arrowScroll tried to find focus based on non-child "
                        + "current focused view " + sb.toString());
                currentFocused = null;
            }
        }
        boolean result = false;
        // With no usable focused child, nothing moves and false is returned, so the key can
        // propagate.
        if (null != currentFocused) {
            boolean canScrollVertically = mLinearLayoutManager.canScrollVertically();
            boolean canScrollHorizontally = mLinearLayoutManager.canScrollHorizontally();
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int childCount = mLinearLayoutManager.getChildCount();
            int itemCount = mLinearLayoutManager.getItemCount();
            // A known listener total replaces the loaded count in the end checks below, so items
            // not yet loaded still count as content. Example: 40 loaded, total 100, last
            // completely visible 39: 99 > 39, so pressing right scrolls instead of playing the end
            // animation.
            if (null != mLastKeyListener) {
                if (-1 != mLastKeyListener.getTotal()) {
                    itemCount = mLastKeyListener.getTotal();
                }
            }
            // The search root is this list, so null means no focusable child lies in that
            // direction inside the list, not in the whole window.
            View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, focusDirection);
            switch (focusDirection) {
                case FOCUS_UP:
                    // In a horizontal list, up leaves the list: focus goes to the listener's top
                    // view when there is one. False is returned either way, so the key is not
                    // reported handled here.
                    if (canScrollHorizontally) {//返回上view
                        if (null != mLastKeyListener && null != mLastKeyListener.getTopView()) {
                            mLastKeyListener.getTopView().requestFocus();
                        }
                        return false;
                    }
                    // Normal case: a neighbour exists inside the list, focus moves there, and the
                    // method reports true.
                    if (null != nextFocused) {
                        nextFocused.requestFocus();
                    } else {//第一个，可以触发顶部控件
                        if (-1 == mFocusUpId) {
                            // A first completely visible position above 0 means item 0 is not
                            // fully shown, so there is content above to scroll to.
                            if (firstCompletelyVisibleItemPosition > 0) {
                                if (mNextFocusIsNullToScroll) {
                                    int freeHeight = getFreeHeight();
                                    // The scroll leaves focus unchanged while the list settles, so
                                    // myDispatchKeyEvent records this key in mKeyCode. When the
                                    // scroll stops, focus then steps one view up.
                                    smoothScrollBy(0, -freeHeight);
                                }
                            } else {
                                if (mUpEndAni) {
                                    MyAnimUtils.endAnimVertical(getContext(), currentFocused);
                                }
                            }
                        } else {
                            // With a focus id set, the top end hands focus to the listener's top
                            // view and reports true. Without such a view it returns false so the
                            // key can propagate.
                            if (firstCompletelyVisibleItemPosition > 0) {
                                if (mNextFocusIsNullToScroll) {
                                    int freeHeight = getFreeHeight();
                                    smoothScrollBy(0, -freeHeight);
                                }
                            } else {
                                if (null != mLastKeyListener) {
                                    if (null != mLastKeyListener.getTopView()) {
                                        mLastKeyListener.getTopView().requestFocus();
                                        break;
                                    }
                                }
                                return false;
                            }
                        }
                    }
                    break;
                case FOCUS_DOWN:
                    // Unlike up, down in a horizontal list returns false immediately and never
                    // consults the listener's bottom view.
                    if (canScrollHorizontally) {
                        return false;
                    }
                    if (null != nextFocused) {
                        nextFocused.requestFocus();
                    } else {//最后一个，可以触发底部控件
                        if (-1 == mFocusDownId) {
                            // Not at the end while the last item (by total, when known) is beyond
                            // the last completely visible one. Example: itemCount 50, last
                            // completely visible 45: 49 > 45, so it scrolls down by getFreeHeight.
                            if (itemCount - 1 > lastCompletelyVisibleItemPosition) {//判断是不是最后的尽头
                                if (mNextFocusIsNullToScroll) {
                                    int freeHeight = getFreeHeight();
                                    smoothScrollBy(0, freeHeight);
                                }
                            } else {//到了尽头
                                if (mDownEndAni) {
                                    MyAnimUtils.endAnimVertical(getContext(), currentFocused);
                                }
                            }
                        } else {
                            if (itemCount - 1 > lastCompletelyVisibleItemPosition) {//判断是不是最后的尽头
                                if (mNextFocusIsNullToScroll) {
                                    int freeHeight = getFreeHeight();
                                    smoothScrollBy(0, freeHeight);
                                }
                            } else {
                                if (null != mLastKeyListener) {
                                    if (null != mLastKeyListener.getBottomView()) {
                                        mLastKeyListener.getBottomView().requestFocus();
                                        break;
                                    }
                                }
                                return false;
                            }
                        }
                    }
                    break;
                case FOCUS_LEFT:
                    // Left and right only apply to horizontal lists; a vertical list returns false
                    // so the key can reach the parent.
                    if (canScrollVertically) {
                        return false;
                    }
                    if (null != nextFocused) {
                        nextFocused.requestFocus();
                    } else {
                        if (-1 == mFocusLeftId) {
                            // Same rule as up, measured across: a first completely visible
                            // position above 0 means content to the left is still hidden.
                            if (firstCompletelyVisibleItemPosition > 0) {
                                if (mNextFocusIsNullToScroll) {
                                    int freeWidth = getFreeWidth();
                                    smoothScrollBy(-freeWidth, 0);
                                }
                            } else {//到了尽头
                                if (mLeftEndAni) {
                                    MyAnimUtils.endAnimHorizontal(getContext(), currentFocused);
                                }
                            }
                        } else {
                            if (firstCompletelyVisibleItemPosition > 0) {
                                if (mNextFocusIsNullToScroll) {
                                    int freeWidth = getFreeWidth();
                                    smoothScrollBy(-freeWidth, 0);
                                }
                            } else {
                                if (null != mLastKeyListener) {
                                    if (null != mLastKeyListener.getLeftView()) {
                                        mLastKeyListener.getLeftView().requestFocus();
                                        break;
                                    }
                                }
                                return false;
                            }
                        }
                    }
                    break;
                case FOCUS_RIGHT:
                    if (canScrollVertically) {
                        return false;
                    }
                    if (null != nextFocused) {
                        nextFocused.requestFocus();
                    } else {
                        if (-1 == mFocusRightId) {
                            // The horizontal counterpart of the down check: while the last item is
                            // not completely visible, the list scrolls right by twice the first
                            // child's width.
                            if (itemCount - 1 > lastCompletelyVisibleItemPosition) {//判断是不是最后的尽头
                                if (mNextFocusIsNullToScroll) {
                                    int freeWidth = getFreeWidth();
                                    smoothScrollBy(freeWidth, 0);
                                }
                            } else {//判断到了尽头
                                if (mRightEndAni) {
                                    MyAnimUtils.endAnimHorizontal(getContext(), currentFocused);
                                }
                            }
                        } else {
                            if (itemCount - 1 > lastCompletelyVisibleItemPosition) {//判断是不是最后的尽头
                                if (mNextFocusIsNullToScroll) {
                                    int freeWidth = getFreeWidth();
                                    smoothScrollBy(freeWidth, 0);
                                }
                            } else {
                                if (null != mLastKeyListener) {
                                    if (null != mLastKeyListener.getRightView()) {
                                        mLastKeyListener.getRightView().requestFocus();
                                        break;
                                    }
                                }
                                return false;
                            }
                        }
                    }
                    break;
                default:
                    // Non-arrow directions are not handled.
                    return false;
            }
            // Every path that reaches here reports the key as handled. That includes paths that
            // only scrolled, only animated, or did nothing because mNextFocusIsNullToScroll is
            // false.
            result = true;
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All key handling goes through myDispatchKeyEvent, which calls the base dispatch itself.
        return myDispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /**
     * @return false表示停留在中间的位置，未到边缘
     */
    public boolean isBottomEdge(int index) {
        boolean b = false;
        // The grid branch must come first, because a GridLayoutManager is also a
        // LinearLayoutManager and would otherwise take the plain-list branch.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();//
            int spanCount = gridLayoutManager.getSpanCount();//
            // A remainder of 0 means the rows are full, so the code below uses spanCount as the
            // size of the last row.
            int lastRowCount = itemCount % spanCount;//最后一行的数量
            int spanIndex = 0;
            // spanIndex is the running span total through index, i.e. the 1-based end slot of
            // that item when items fill rows exactly. Example: 10 items, span count 4, all size
            // 1: lastRowCount is 2, and items 8 and 9 (spanIndex 9 and 10, both > 8) are on the
            // bottom row. The loop walks every earlier item, so the cost grows with index.
            for (int i = 0; i <= index; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);//占用的span
                spanIndex += spanSize;
            }
            // Reads the cached mLinearLayoutManager, so that cache must already be set by a key
            // dispatch or scroll-state change.
            if (mLinearLayoutManager.canScrollVertically()) {
                b = spanIndex > itemCount - (0 == lastRowCount ? gridLayoutManager.getSpanCount() : lastRowCount);//最后一行
            } else {
                // In a horizontal grid, spans fill each column top to bottom, so the bottom edge
                // is a running total that is a multiple of spanCount. Example: span 3, item 2
                // gives spanIndex 3, so it is on the bottom edge.
                b = spanIndex % spanCount == 0;//最后一列
            }
            return b;
        } else if (layoutManager instanceof LinearLayoutManager) {//包括GridLayoutManager
            // A vertical list has only one bottom item, the last loaded one; in a horizontal list
            // every item touches the bottom.
            if (mLinearLayoutManager.canScrollVertically()) {//竖排
                return index == getLayoutManager().getItemCount() - 1;//到尽头
            } else {//都是底边
                return true;
            }
        }
        return false;
    }

    /**
     * @return false表示停留在中间的位置，未到边缘
     */
    public boolean isLeftEdge(int index) {
        boolean b = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();//
            int spanIndex = 0;
            // Running span total through index, computed as in isBottomEdge; the cost grows with
            // index.
            for (int i = 0; i <= index; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);//占用的span
                spanIndex += spanSize;
            }
            if (mLinearLayoutManager.canScrollVertically()) {//纵向
                // First column of a vertical grid: the end slot leaves remainder 1. Example: span
                // 4, item 4 (spanIndex 5) starts the second row.
                b = spanIndex % gridLayoutManager.getSpanCount() == 1;//首列
            } else {
                // In a horizontal grid, the first column holds the items whose running total fits
                // within one span count. Example: span 3: items 0 to 2 give spanIndex 1 to 3, all
                // on the left edge; item 3 gives 4 and is not.
                b = spanIndex <= spanCount;//首行
            }
            return b;
        } else if (layoutManager instanceof LinearLayoutManager) {//包括GridLayoutManager
            if (mLinearLayoutManager.canScrollVertically()) {//竖排
                return true;//都是首列
            } else {
                // In a horizontal list, only position 0 is at the left end.
                return index == 0;//到尽头
            }
        }
        return false;
    }

    /**
     * @return false表示停留在中间的位置，未到边缘
     */
    public boolean isRightEdge(int index) {
        boolean b = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();//
            int itemCount = gridLayoutManager.getItemCount();//
            // As in isBottomEdge, this is the number of items in the final partial line, with 0
            // meaning the final line is full.
            int lastRowCount = itemCount % spanCount;//最后一列的数量
            int spanIndex = 0;
            for (int i = 0; i <= index; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);//占用的span
                spanIndex += spanSize;
            }
            if (mLinearLayoutManager.canScrollVertically()) {//纵向
                // Last column of a vertical grid: the running total is a multiple of spanCount.
                // Example: span 4, all size 1: item 3 gives spanIndex 4, so it is on the right
                // edge; item 4 gives 5 and is not.
                b = spanIndex % gridLayoutManager.getSpanCount() == 0;//最后一列
            } else {
                // A horizontal grid ends in its last column, found with the same threshold as the
                // bottom row of a vertical grid. Example: 10 items, span 4: the threshold is 8, so
                // items 8 and 9 (spanIndex 9 and 10) are on the right edge.
                b = spanIndex > itemCount - (0 == lastRowCount ? gridLayoutManager.getSpanCount() : lastRowCount);//最后一列
            }
            return b;
        } else if (layoutManager instanceof LinearLayoutManager) {//包括GridLayoutManager
            if (mLinearLayoutManager.canScrollVertically()) {//竖排
                return true;//都是尾列
            } else {
                return index == getLayoutManager().getItemCount() - 1;//到尽头
            }
        }
        return false;
    }

    /**
     * @return false表示停留在中间的位置，未到边缘
     */
    public boolean isTopEdge(int index) {
        boolean b = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();//
            int spanIndex = 0;
            for (int i = 0; i <= index; i++) {
                int spanSize = spanSizeLookup.getSpanSize(i);//占用的span
                spanIndex += spanSize;
            }
            if (mLinearLayoutManager.canScrollVertically()) {
                // Top row of a vertical grid: the running total still fits within the first
                // spanCount slots. Example: span 4: items 0 to 3 give 1 to 4 and are top; item 4
                // gives 5 and is not.
                b = spanIndex <= spanCount;//首行
            } else {
                // Top of a horizontal grid: each column starts at a running total with remainder
                // 1. Example: span 3: items 0, 3 and 6 give 1, 4 and 7, all at the top.
                b = spanIndex % spanCount == 1;//首行
            }
            return b;
        } else if (layoutManager instanceof LinearLayoutManager) {//包括GridLayoutManager
            if (mLinearLayoutManager.canScrollVertically()) {//竖排
                // In a vertical list only position 0 touches the top; in a horizontal list every
                // item does.
                return index == 0;//到尽头
            } else {//都是顶边
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The base class runs first, so registered scroll listeners see the state before the
        // load-more check and the pending focus step.
        super.onScrollStateChanged(state);
        exeOnScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Logging only; the base implementation still runs for every scroll step.
        Logger.d("onScrolled." + dx + "_" + dy);
        super.onScrolled(dx, dy);
    }

    public boolean pageLeft() {
        return false;
    }

    public boolean pageRight() {
        return false;
    }

    public void setDownEndAni(boolean downEndAni) {
        mDownEndAni = downEndAni;
    }

    public void setFocusDownId(int focusDownId) {
        mFocusDownId = focusDownId;
    }

    public void setFocusLeftId(int focusLeftId) {
        mFocusLeftId = focusLeftId;
    }

    public void setFocusRightId(int focusRightId) {
        this.mFocusRightId = focusRightId;
    }

    public void setFocusUpId(int focusUpId) {
        this.mFocusUpId = focusUpId;
    }

    /**
     * May be set to null, which turns off listener-driven focus hand-offs and load-more requests.
     */
    public void setLastKeyListener(LastKeyListener l) {
        mLastKeyListener = l;
    }

    public void setLeftEndAni(boolean leftEndAni) {
        mLeftEndAni = leftEndAni;
    }

    public void setNextFocusIsNullToScroll(boolean nextFocusIsNullToScroll) {
        this.mNextFocusIsNullToScroll = nextFocusIsNullToScroll;
    }

    public void setRightEndAni(boolean rightEndAni) {
        mRightEndAni = rightEndAni;
    }

    public void setUpEndAni(boolean upEndAni) {
        mUpEndAni = upEndAni;
    }

    /**
     * Implemented by the screen hosting the list, to connect it to views around it and to paging
     * of its data.
     */
    public interface LastKeyListener {

        /**
         * The four view getters are read by arrowScroll when the list end is reached on that side
         * and the matching focus id is not -1; the top view is also used for up in a horizontal
         * list. A null view leaves focus where it is.
         */
        View getBottomView();

        View getLeftView();

        View getRightView();

        View getTopView();

        /**
         * -1 means unknown: arrowScroll then falls back to the loaded item count, and
         * exeOnScrollStateChanged skips load-more.
         */
        int getTotal();

        /**
         * Checked before every loadMoreItems call, so no further request is made while one is in
         * progress.
         */
        boolean isLoading();

        /**
         * Called with itemCount - 1, the position of the last item currently loaded.
         */
        void loadMoreItems(int totalItemsCount);
    }

}

/*
 * A GridView that splits its items into pages, one row per page in horizontal mode or two rows in
 * vertical mode, and turns D-pad presses into moves within a page or page changes reported through
 * Callback. init derives the column count from the display width, stores the mode and callback,
 * and sets up the grid; it must run before any key press, because the key handler calls the
 * callback without a null check. On each key-down the handler reloads position and item count from
 * the callback, recomputes the page count, and then updates mPosition and mPageIndex or asks for
 * more data. mPageCountLoaded, set through calculatePageCountLoaded, decides when loadMore is
 * requested.
 */
package com.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.orhanobut.logger.Logger;

/**
 * 1 适应不同屏幕,自动计算列数 2 遥控方向键分页 3 可设置水平和垂直两种模式
 */
public class VGridView extends GridView {

    /**
     * Each constructor installs the key listener, so paging works however the view is created.
     */
    public VGridView(Context context) {
        super(context);
        setOnKeyMyListener();
    }

    public VGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyMyListener();
    }

    public VGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnKeyMyListener();
    }

    public interface Callback {

        int getPosition();

        int getDataSize();

        void setPageIndex(int pageIndex, int position);

        boolean isLoading();

        void loadMore(int pageCountLoaded);
    }

    /**
     * Default column count, replaced by init.
     */
    private int mNumColumns = 6;

    private boolean isHorizontal = true;// 是否为水平模式

    private Callback mCallback;

    /**
     * Position inside the current page; each key-down first overwrites it with the callback's
     * value.
     */
    private int mPosition;

    private int mListSize;

    /**
     * Total page count, derived from mListSize by calculatePageCount.
     */
    private int mPageCount;

    /**
     * Zero-based index of the current page; setPageIndex lets outside code sync it.
     */
    private int mPageIndex;

    /**
     * Pages already loaded; it is only set by calculatePageCountLoaded.
     */
    private int mPageCountLoaded;

    /**
     * With 0, loadMore is requested only while the last loaded page is showing.
     */
    private int PRE_LOADING_NUM = 0;// 提前加载的页数

    private void setOnKeyMyListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent event) {
                // The returned value decides whether the key is consumed; false lets GridView run
                // its own focus movement.
                return mediaPreviousNextToPageUpDown(view, keycode, event);
            }
        });
    }

    /**
     * 计算当前分页总数
     */
    public void calculatePageCount() {
        // Reads mListSize, so setListSize or a key press must have set it before the count means
        // anything.
        int size = mListSize;
        int nums=isHorizontal?1:2;
        // A page is one row in horizontal mode and two rows in vertical mode, and divisor and
        // pageSize are the same page size. Example: 6 columns, vertical, 25 items gives 12 per
        // page and 25 / 12 + 1 = 3 pages; 0 items gives 0 pages. A column count of 0 throws
        // ArithmeticException here.
        int divisor = mNumColumns * nums;
        int pageSize = mNumColumns * (isHorizontal?1:2);
        if (size % divisor == 0) {
            mPageCount = size / pageSize;
        } else {
            mPageCount = size / pageSize + 1;
        }
        Logger.d(" "+mNumColumns+" "+mListSize+" "+mPageCount);
    }

    /**
     * 计算已加载的分页数
     */
    public void calculatePageCountLoaded(int num) {
        // Same ceiling division as calculatePageCount, applied to the given number of loaded
        // items, e.g. horizontal with 6 columns and 13 items gives 13 / 6 + 1 = 3 loaded pages.
        int size = num;
        int nums=isHorizontal?1:2;
        int divisor = mNumColumns * nums;
        int pageSize = mNumColumns * (isHorizontal ? 1 : 2);
        if (size % divisor == 0) {
            mPageCountLoaded = size / pageSize;
        } else {
            mPageCountLoaded = size / pageSize + 1;
        }
        Logger.d(" "+mNumColumns+" "+num+" "+mPageCountLoaded);
    }

    /**
     * 获取每页的Item数
     */
    @Override
    public int getNumColumns() {
        // Returns items per page rather than the column count given to GridView, e.g. 6 columns in
        // vertical mode give 12.
        return mNumColumns*(!isHorizontal?2:1);
    }

    /**
     * 获取分页总数
     */
    public int getPageCount() {
        return mPageCount;
    }

    public boolean hasArrowLeft() {
        // True only with more than one page and a page before this one, e.g. 3 pages at index 2
        // gives true.
        if (1 < mPageCount && mPageIndex > 0) {
            return true;
        }
        return false;
    }

    public boolean hasArrowRight() {
        // True only with more than one page and a page after this one, e.g. 3 pages at index 2
        // gives false.
        if (1 < mPageCount && mPageIndex < mPageCount - 1) {
            return true;
        }
        return false;
    }

    /**
     * 初始化参数
     * 
     * @param columnWidth  单个Item宽度 px
     * @param horizontalSpacing  左右间隔 px
     * @param verticalSpacing  上下间隔 px
     */
    public void init(Activity activity, int columnWidth, int itemHeight,
            int horizontalSpacing,int verticalSpacing,
            boolean isHorizontal, Callback callback,int stretchMode) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the full display width, not the view's own width; width, height and density are
        // only logged.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=getWidth();
        int height=getHeight();
        float density=dm.density;
        this.isHorizontal=isHorizontal;
        this.mCallback=callback;
        int gridWidthWithLLt = dm.widthPixels - getPaddingLeft()- getPaddingRight();
        // 计算获取数量
        mNumColumns = (gridWidthWithLLt / (columnWidth + horizontalSpacing));
        StringBuilder rub=new StringBuilder(" ");
        rub.append(dm.widthPixels).append(" ").append(dm.heightPixels).append(" ").append(density);
        rub.append(" ").append(width).append(" ").append(height);
        rub.append(" ").append(columnWidth).append(" ").append(itemHeight);
        rub.append(" ").append(horizontalSpacing).append(" ").append(verticalSpacing);
        rub.append(" ").append(getPaddingLeft()).append(" ").append(getPaddingRight());
        rub.append(" ").append(mNumColumns);
        Logger.d(rub.toString());
        // Uses mListSize as it stands now, which is 0 unless setListSize ran first.
        calculatePageCount();
        setNumColumns(mNumColumns);
        setColumnWidth(columnWidth);
        setHorizontalSpacing(horizontalSpacing);
        // Horizontal mode shows a single row, so vertical spacing is never needed.
        int verSpace=isHorizontal?0:verticalSpacing;//水平模式没有 verticalSpacing
        setVerticalSpacing(verSpace);
        setStretchMode(stretchMode);
    }

    public boolean mediaPreviousNextToPageUpDown(View v, int keyCode,
            KeyEvent event) {
        // Only key-down is handled; key-up and repeats of other actions fall through to return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The callback's position is the source of truth; changes to mPosition below last only
            // until the next key press.
            mPosition = mCallback.getPosition();
            mListSize = mCallback.getDataSize();// 列表总个数
            calculatePageCount();// 由列表总个数决定页数
            switch (keyCode) {// 监听方向键分页
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 向上键
                    if (!isHorizontal) {// 只在垂直模式有分页效果
                        int needUpCount = mPosition - mNumColumns;// 向上移动需要的数量
                        // A non-negative result means focus is on the second row; mPosition moves
                        // up and the break returns false, so GridView moves the focus itself.
                        if (needUpCount >= 0) {// 在当前页内上移
                            mPosition = needUpCount;
                        } else if (mPageIndex > 0) {// 上一页
                            mPageIndex = mPageIndex - 1;
                            if (mPageIndex >= 0) {
                                // On the first row of a later page, the page goes back and the
                                // change is handed to the callback; the key is consumed so
                                // GridView does not move the focus as well.
                                mPosition = mPosition - mNumColumns;
                                mCallback.setPageIndex(mPageIndex, mPosition);
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // 向下键
                    if (!isHorizontal) {// 只在垂直模式有分页效果
                        int needDownCount = mPosition + mNumColumns;         
                            // Positions at or above mNumColumns are on the second row of the
                            // two-row page, so Down turns the page.
                            if(mPosition>(mNumColumns-1)){// 已在第二行,翻到下一页
                                if(mPageCount-1>mPageIndex){//向下到下一页 
                                    Logger.d(mPageIndex+" "+mPageCountLoaded+" "+ mPageCount);
                                    if(!mCallback.isLoading()){
                                        // Example with the offset at 0: 5 pages, 2 loaded, index 1
                                        // requests loadMore(1) and consumes the key without
                                        // turning the page; a later press after the load completes
                                        // turns it.
                                        if((mPageIndex==mPageCountLoaded-1-PRE_LOADING_NUM)&&mPageCountLoaded<mPageCount&&mPageIndex>=PRE_LOADING_NUM){//现在正停靠在 最后一个 前 PRE_LOADING_NUM 个 并且下一页还没加载，并且不是最前面的 PRE_LOADING_NUM 个,就去预加载
                                            mCallback.loadMore(mPageIndex);//加载下一页
                                            return true;
                                        }
                                    }
                                    
                                    // While a load is running the key is still consumed, so focus
                                    // stays put until the data arrives.
                                    if(!mCallback.isLoading()){//如果当前没有加载,才能下一页
                                        mPageIndex = mPageIndex+1;
                                        mCallback.setPageIndex(mPageIndex, mPosition);
                                    }
                                    return true;
                                }else{//没有有下一页
                                    return false;
                                }
                            }else{//往下一行,块内
                                if(mPageIndex==mPageCount-1){
                                    // Number of items on a partial last page, e.g. 6 columns and
                                    // 20 items give 8, so from position 1 the target 7 exists and
                                    // from position 3 the target 9 does not.
                                    int surplus=mListSize%(2*mNumColumns);
                                    if(surplus==0){
                                        mPosition=needDownCount;
                                    }else{
                                        if(needDownCount<surplus){
                                            mPosition=needDownCount;
                                        }
                                        // Both branches return false and let GridView decide, so
                                        // focus is never forced onto an empty slot.
                                        return false;
                                    }
                                }else{
                                    mPosition=needDownCount;
                                    return false;
                                }
                            }
                    } else {
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 向左键
                    if (isHorizontal) {// 只在水平模式有分页效果
                        int needLeftCount = mPosition - 1;// 向左移动需要的数量
                        // A move within the row is left to GridView through the break and the
                        // final return false.
                        if (mPosition > 0) {// 向左移动
                            mPosition = needLeftCount;
                        } else if (mPageIndex > 0) {// 上一页
                            mPageIndex = mPageIndex - 1;
                            // 向左移到到上一页
                            if (mPageIndex >= 0) {
                                // Focus lands on the last column of the previous page, while the
                                // callback receives position 0.
                                mPosition = mNumColumns - 1;
                                mCallback.setPageIndex(mPageIndex, 0);
                                return true;
                            }
                            return false;
                        } else {// 停靠在当前页
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 向右键
                    if (isHorizontal) {// 只在水平模式有分页效果
                        int needRightCount = mPosition + 1;// 向右移动需要的数量
                        if (mPosition < mNumColumns - 1) {// 向右移动
                            if(mPageIndex==mPageCount-1){//当前是最后一页时,尾部不能超过最后一个Item 
                                // Items in the partial last row, e.g. 6 columns and 15 items give
                                // 3; from position 2 the key is consumed, so focus cannot pass the
                                // last item.
                                int surplus=mListSize%mNumColumns;
                                
                                if(surplus==0){
                                    mPosition=needRightCount;
                                }else if(mPosition<surplus-1){
                                    mPosition=needRightCount;
                                }else{
                                    return true;
                                }
                            }else{
                                mPosition = needRightCount;
                            }
                        } else {
                            // 向右移到到下一页
                            if (mPageCount - 1 > mPageIndex) {
                                mPageIndex = mPageIndex + 1;
                                mPosition = 0;
                                mCallback.setPageIndex(mPageIndex,
                                        mNumColumns - 1);
                            }
                            return true;
                        }
                    } else {
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    // Media previous and next keys are consumed so they cannot change the list.
                    return  true;//不能改版当前列表
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    return  true;//不能改版当前列表
            }
        }
        return false;
    }

    public void setListSize(int listSize) {
        // Lets the page count be computed before the first key press supplies the size.
        this.mListSize = listSize;
    }

    /**
     * 设置当前分页index
     * 
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        // Keeps the index in step when the page changes outside key handling.
        this.mPageIndex = pageIndex;
    }

}

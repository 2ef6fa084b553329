/*
 * A focusable FrameLayout row that inflates child_set2 and fills its title, name and left icon
 * from the myview styleable attributes. A click flips the arrow image's selected state and passes
 * the new state to the ItfCallT callback if one is set. Focus changes are mirrored as the selected
 * state of both texts and the hovered state of the arrow.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.R;
import com.common.adapter.ChangeSetAdapter;
import com.common.bean.BeanChangeSet;
import com.common.callback.ItfCallT;

import java.util.List;

public class SubSetView extends FrameLayout implements View.OnClickListener {


    AppCompatImageView imgArror;


    public AppCompatImageView getImgArror() {
        // The constructor already looks the arrow up; this lookup only runs if the field is still
        // null.
        if (imgArror==null){
            imgArror=findViewById(R.id.imgArror);
        }
        return imgArror;
    }

    AppCompatTextView tvTitle;
    AppCompatTextView tvName;

    List<BeanChangeSet> beanChangeSetList;

    ChangeSetAdapter changeSetAdapter;

    /**
     * The shorter constructors chain to the three-argument one, so inflation and attribute reading
     * happen once for every creation path.
     */
    public SubSetView(Context context) {
        this(context,null);
    }

    public SubSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater.from(context).inflate(R.layout.child_set2, this);
        imgArror=findViewById(R.id.imgArror);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myview);

        Drawable leftIcon=typedArray.getDrawable(R.styleable.myview_tvLeftIcon);
        String name=typedArray.getString(R.styleable.myview_tvName);
        String title=typedArray.getString(R.styleable.myview_tvTitle);
        // Recycled once all three values are read; the extracted values stay usable afterwards.
        typedArray.recycle();



        tvTitle=findViewById(R.id.tvTitle);
        tvName=findViewById(R.id.tvName);

        tvTitle.setText(title);
        tvName.setText(name);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(leftIcon,null,null,null);



        // Focus is needed so D-pad navigation can land on this row and onFocusChanged fires.
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The callback receives the state after toggling, so the first click reports true.
        imgArror.setSelected(!imgArror.isSelected());
        if (itfCallT!=null){
            itfCallT.callBack(imgArror.isSelected());
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // The superclass runs first so that normal focus handling happens before the child views
        // change state.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        tvTitle.setSelected(gainFocus);
        tvName.setSelected(gainFocus);
        imgArror.setHovered(gainFocus);
    }

    public void setBeanChangeSetList(List<BeanChangeSet> beanChangeSetList) {
        this.beanChangeSetList = beanChangeSetList;
    }

    ItfCallT<Boolean> itfCallT;

    public void setItfCallT(ItfCallT<Boolean> itfCallT) {
        this.itfCallT = itfCallT;
    }

    public void setTvName(String tvName) {
      // The null check keeps this setter from failing if the view lookup found no tvName.
      if (this.tvName!=null){
          this.tvName.setText(tvName);
      }
    }
}

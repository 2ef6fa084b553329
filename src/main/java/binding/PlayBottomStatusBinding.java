/*
 * Gives typed access to the views of the playback bottom bar. Previous, play/pause, next, menu and
 * settings each have an image view and a text view, alongside a Slider and text views for the
 * start time, end time, name and playback speed. The constructor only stores what it is given, so
 * every view must come from the same inflated layout.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.view.AppTextView;
import com.google.android.material.slider.Slider;

/**
 * Binding of fragment_playbottomstatus (built by PlayBottomStatusFrag.createViewBinding).
 */
public final class PlayBottomStatusBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView imgMenu;
    public final AppCompatImageView imgNext;
    public final AppCompatImageView imgPlay;
    public final AppCompatImageView imgPre;
    public final AppCompatImageView imgSet;
    public final Slider myslider;
    public final AppTextView tvEndTime;
    public final AppCompatTextView tvMenu;
    public final AppTextView tvName;
    public final AppCompatTextView tvNext;
    public final AppCompatTextView tvPlayPause;
    public final AppTextView tvPlaybackSpeed;
    public final AppCompatTextView tvPre;
    public final AppCompatTextView tvSet;
    public final AppTextView tvStartTime;

    /**
     * Parameters follow field order. Five image views, five AppCompatTextViews and four
     * AppTextViews share types, so swapped arguments still compile but bind the wrong view.
     */
    public PlayBottomStatusBinding(ConstraintLayout rootView, AppCompatImageView imgMenu,
            AppCompatImageView imgNext, AppCompatImageView imgPlay, AppCompatImageView imgPre,
            AppCompatImageView imgSet, Slider myslider, AppTextView tvEndTime,
            AppCompatTextView tvMenu, AppTextView tvName, AppCompatTextView tvNext,
            AppCompatTextView tvPlayPause, AppTextView tvPlaybackSpeed, AppCompatTextView tvPre,
            AppCompatTextView tvSet, AppTextView tvStartTime) {
        this.rootView = rootView;
        this.imgMenu = imgMenu;
        this.imgNext = imgNext;
        this.imgPlay = imgPlay;
        this.imgPre = imgPre;
        this.imgSet = imgSet;
        this.myslider = myslider;
        this.tvEndTime = tvEndTime;
        this.tvMenu = tvMenu;
        this.tvName = tvName;
        this.tvNext = tvNext;
        this.tvPlayPause = tvPlayPause;
        this.tvPlaybackSpeed = tvPlaybackSpeed;
        this.tvPre = tvPre;
        this.tvSet = tvSet;
        this.tvStartTime = tvStartTime;
    }

    /**
     * Declared as ConstraintLayout, a covariant override of ViewBinding.getRoot, so callers need
     * no cast to reach layout methods.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

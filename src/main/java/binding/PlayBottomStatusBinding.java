package binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.view.AppTextView;
import com.google.android.material.slider.Slider;

/**
 * Binding of fragment_playbottomstatus (built by PlayBottomStatusFrag.createViewBinding). The
 * player listeners read some views under a second name: slider is myslider, tvPosition is
 * tvStartTime, and the five tips firstTip..fifthTip are tvMenu, tvNext, tvPlayPause, tvPre, tvSet.
 */
public final class PlayBottomStatusBinding implements ViewBinding {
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

    public final Slider slider;
    public final AppTextView tvPosition;
    public final AppCompatTextView firstTip;
    public final AppCompatTextView secondTip;
    public final AppCompatTextView thirdTip;
    public final AppCompatTextView fourthTip;
    public final AppCompatTextView fifthTip;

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
        this.slider = myslider;
        this.tvPosition = tvStartTime;
        this.firstTip = tvMenu;
        this.secondTip = tvNext;
        this.thirdTip = tvPlayPause;
        this.fourthTip = tvPre;
        this.fifthTip = tvSet;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds every view of the player's settings panel, each handed in once by the constructor. The
 * panel pairs each SubSetView row (tvDecode, tvProportion and the rest) with a RecyclerView of its
 * options (ryDecode, ryProportion and the rest). The settings test clicks a row and expects its
 * list to become visible, then picks an option and expects the row to show it. The status-bar and
 * internet-speed entries use an AppTextView plus an image instead of a list.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.common.view.AppTextView;
import com.common.widget.SubSetView;

/**
 * Binding of fragment_dlg_setting (built by DlgSettingFrag.createViewBinding).
 */
public final class FragDlgSettingBinding implements ViewBinding {
    /**
     * Unlike the other bindings, the root is private, so callers reach it only through getRoot,
     * which keeps its NestedScrollView type.
     */
    private final NestedScrollView rootView;
    public final AppCompatImageView ivInternetSpeed;
    public final AppCompatImageView ivStatusBar;
    public final RecyclerView ryDecode;
    public final RecyclerView ryEpgStyle;
    public final RecyclerView ryFeedback;
    public final RecyclerView ryProportion;
    public final RecyclerView rySource;
    public final RecyclerView rySpeed;
    public final RecyclerView rySubTitle;
    public final RecyclerView rySubTitleCalibration;
    public final SubSetView tvDecode;
    public final SubSetView tvEpgStyle;
    public final SubSetView tvFeedback;
    public final AppTextView tvInternetSpeed;
    public final SubSetView tvProportion;
    public final SubSetView tvSource;
    public final SubSetView tvSpeed;
    public final AppTextView tvStatusBar;
    public final SubSetView tvSubTitle;
    public final SubSetView tvSubTitleCalibration;

    /**
     * The parameters follow the field order. Many share a type (ten SubSetViews, eight
     * RecyclerViews), so a swapped argument still compiles and only shows up when a row opens the
     * wrong list.
     */
    public FragDlgSettingBinding(NestedScrollView rootView, AppCompatImageView ivInternetSpeed,
            AppCompatImageView ivStatusBar, RecyclerView ryDecode, RecyclerView ryEpgStyle,
            RecyclerView ryFeedback, RecyclerView ryProportion, RecyclerView rySource,
            RecyclerView rySpeed, RecyclerView rySubTitle, RecyclerView rySubTitleCalibration,
            SubSetView tvDecode, SubSetView tvEpgStyle, SubSetView tvFeedback,
            AppTextView tvInternetSpeed, SubSetView tvProportion, SubSetView tvSource,
            SubSetView tvSpeed, AppTextView tvStatusBar, SubSetView tvSubTitle,
            SubSetView tvSubTitleCalibration) {
        this.rootView = rootView;
        this.ivInternetSpeed = ivInternetSpeed;
        this.ivStatusBar = ivStatusBar;
        this.ryDecode = ryDecode;
        this.ryEpgStyle = ryEpgStyle;
        this.ryFeedback = ryFeedback;
        this.ryProportion = ryProportion;
        this.rySource = rySource;
        this.rySpeed = rySpeed;
        this.rySubTitle = rySubTitle;
        this.rySubTitleCalibration = rySubTitleCalibration;
        this.tvDecode = tvDecode;
        this.tvEpgStyle = tvEpgStyle;
        this.tvFeedback = tvFeedback;
        this.tvInternetSpeed = tvInternetSpeed;
        this.tvProportion = tvProportion;
        this.tvSource = tvSource;
        this.tvSpeed = tvSpeed;
        this.tvStatusBar = tvStatusBar;
        this.tvSubTitle = tvSubTitle;
        this.tvSubTitleCalibration = tvSubTitleCalibration;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView, so callers can scroll the panel
     * without a cast.
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}

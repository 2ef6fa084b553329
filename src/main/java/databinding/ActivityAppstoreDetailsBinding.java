/*
 * Holds the views of one details layout, each passed to the constructor and stored in a public
 * final field that is never reassigned. getRoot returns the ConstraintLayout that a fragment or
 * activity shows as its content view. The class does no inflation or lookup itself, so whoever
 * builds it must find every view first.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of layout activity_appstore_details (tvProgress is tv_progress).
 */
public final class ActivityAppstoreDetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivIcon;
    public final ProgressBar progressBar1;
    public final AppCompatTextView tvDownloadStatus;
    public final AppCompatTextView tvError;
    public final AppCompatTextView tvInstall;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvOpen;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvSize;
    public final AppCompatTextView tvUninstall;
    public final AppCompatTextView tvVersion;

    /**
     * The parameters are positional, and many share the type AppCompatTextView, so swapping two of
     * them still compiles but wires the wrong view to a field; the order must match the field
     * list.
     */
    public ActivityAppstoreDetailsBinding(ConstraintLayout root, ShapeableImageView ivIcon, ProgressBar progressBar1,
                                          AppCompatTextView tvDownloadStatus, AppCompatTextView tvError,
                                          AppCompatTextView tvInstall, AppCompatTextView tvName, AppCompatTextView tvOpen,
                                          AppCompatTextView tvProgress, AppCompatTextView tvSize,
                                          AppCompatTextView tvUninstall, AppCompatTextView tvVersion) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.progressBar1 = progressBar1;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvError = tvError;
        this.tvInstall = tvInstall;
        this.tvName = tvName;
        this.tvOpen = tvOpen;
        this.tvProgress = tvProgress;
        this.tvSize = tvSize;
        this.tvUninstall = tvUninstall;
        this.tvVersion = tvVersion;
    }

    @Override
    public View getRoot() {
        // The same ConstraintLayout instance is returned on every call, which is what
        // BaseFragment's onCreateView returns as its view.
        return root;
    }
}

/*
 * Holds the views of the progress dialog layout, and gives four of them second names. Each alias
 * points to the same object as its original, so updating progressBar or pbPro moves the same bar.
 * tvTag2 has no alias.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.view.AppTextView;

/**
 * The views of layout dia_view_out_progress. progressBar, percentText, titleView and sizeText are
 * pbPro, tvProgress, tvTag and tvTotal under the names the upgrade screens use.
 */
public final class DialogViewProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar pbPro;
    public final AppTextView tvProgress;
    public final AppTextView tvTag;
    public final AppTextView tvTag2;
    public final AppTextView tvTotal;
    public final ProgressBar progressBar;
    public final AppTextView percentText;
    public final AppTextView titleView;
    public final AppTextView sizeText;

    public DialogViewProgressBinding(ConstraintLayout root, ProgressBar pbPro, AppTextView tvProgress, AppTextView tvTag, AppTextView tvTag2, AppTextView tvTotal) {
        this.root = root;
        this.pbPro = pbPro;
        this.tvProgress = tvProgress;
        this.tvTag = tvTag;
        this.tvTag2 = tvTag2;
        this.tvTotal = tvTotal;
        // Alias assignments reuse the parameters, so the paired fields are always identical
        // references.
        this.progressBar = pbPro;
        this.percentText = tvProgress;
        this.titleView = tvTag;
        this.sizeText = tvTotal;
    }

    @Override
    public View getRoot() {
        // Returns the stored ConstraintLayout as a plain View.
        return root;
    }
}

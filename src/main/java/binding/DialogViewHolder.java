/*
 * Holds the root, the two buttons and the two text views of one dialog layout. titleView and
 * messageView are set to the same objects as tvTag and tvTag2, so a change made through either
 * name shows on the same view.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.view.AppTextView;

/**
 * The views of layout dia_view_out. titleView and messageView are tvTag and tvTag2 under the names
 * the upgrade screens use.
 */
public final class DialogViewHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnSure;
    public final AppTextView tvTag;
    public final AppTextView tvTag2;
    public final AppTextView titleView;
    public final AppTextView messageView;

    public DialogViewHolder(ConstraintLayout root, AppCompatButton btnCancel, AppCompatButton btnSure, AppTextView tvTag, AppTextView tvTag2) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.tvTag = tvTag;
        this.tvTag2 = tvTag2;
        // The aliases are copies of the parameter references, not new views, so titleView == tvTag
        // always holds.
        this.titleView = tvTag;
        this.messageView = tvTag2;
    }

    @Override
    public View getRoot() {
        // Returns the stored ConstraintLayout as a plain View.
        return root;
    }
}

/*
 * Holds the disclaimer screen's root LinearLayout and its one text view, both set once by the
 * constructor; getRoot returns the root unchanged.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout activity_disclaimer.
 */
public final class ActivityDisclaimerBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatTextView tv5;

    public ActivityDisclaimerBinding(LinearLayout root, AppCompatTextView tv5) {
        this.root = root;
        this.tv5 = tv5;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

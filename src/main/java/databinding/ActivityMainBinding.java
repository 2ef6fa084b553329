/*
 * Holds the main screen's root layout, a loading image and an info text. All three are set once by
 * the constructor and never change, and getRoot returns the root so the screen can be shown.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatImageView loadingIv;
    public final AppCompatTextView textInfo;

    public ActivityMainBinding(RelativeLayout root, AppCompatImageView loadingIv, AppCompatTextView textInfo) {
        this.root = root;
        this.loadingIv = loadingIv;
        this.textInfo = textInfo;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

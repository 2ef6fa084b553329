/*
 * Holds the views of the app-store search screen: the root layout, an image view, the search
 * field, a group title and a TvRV2 list. Each is given once to the constructor and never changes.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.common.widget.TvRV2;

/**
 * The views of layout activity_appstore_search.
 */
public final class ActivityAppstoreSearchBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatImageView appStore;
    public final AppCompatEditText etSearch;
    public final AppCompatTextView idGroupTitle0;
    public final TvRV2 idRvGroup0;

    public ActivityAppstoreSearchBinding(RelativeLayout root, AppCompatImageView appStore, AppCompatEditText etSearch, AppCompatTextView idGroupTitle0, TvRV2 idRvGroup0) {
        this.root = root;
        this.appStore = appStore;
        this.etSearch = etSearch;
        this.idGroupTitle0 = idGroupTitle0;
        this.idRvGroup0 = idRvGroup0;
    }

    /**
     * This is the ViewBinding contract. It returns the root passed to the constructor; the binding
     * never looks up or creates views itself.
     */
    @Override
    public View getRoot() {
        return root;
    }
}

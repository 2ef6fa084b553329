// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here):
// the one member the generated bindings and their callers use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

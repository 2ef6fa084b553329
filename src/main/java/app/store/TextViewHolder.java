/*
 * Plain holder for one row's text view, set by callers.
 */
package app.store;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewHolder {
    public AppCompatTextView textView;

    public TextViewHolder() {
    }
}

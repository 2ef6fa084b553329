/*
 * Builds and shows a confirmation dialog from an inflated layout with cancel and sure buttons and
 * two text views, and sizes its window from the given width and height or from dp defaults.
 * Callers may set cancelable and buttonText before calling showOutDialog. Each call reassigns the
 * dialog and binding fields. DialogClickListener reads them, dismissing the dialog when either
 * button is clicked and passing 0 or 1 to the callback.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.common.callback.ItfCallT;
import com.common.utils.AndroidUtil;
import com.common.view.AppTextView;
import com.orhanobut.logger.Logger;

import binding.DialogViewHolder;

public final class OutDialogHelper {
    public String buttonText;
    public AlertDialog dialog;
    public DialogViewHolder binding;
    public boolean cancelable = true;

    public final void showOutDialog(Activity activity, String title, String msg, ItfCallT<Integer> callback, int w, int h) {
        View view = activity.getLayoutInflater().inflate(com.common.R.layout.dia_view_out, null, false);
        // Each view id is stored in id before its lookup, so if a view is absent the exception at
        // the end names the first missing one and no field is assigned.
        int id = com.common.R.id.btnCancel;
        AppCompatButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel != null) {
            id = com.common.R.id.btnSure;
            AppCompatButton btnSure = ViewBindings.findChildViewById(view, id);
            if (btnSure != null) {
                id = com.common.R.id.tvTag;
                AppTextView tvTag = ViewBindings.findChildViewById(view, id);
                if (tvTag != null) {
                    id = com.common.R.id.tvTag2;
                    AppTextView tvTag2 = ViewBindings.findChildViewById(view, id);
                    if (tvTag2 != null) {
                        binding = new DialogViewHolder((ConstraintLayout) view, btnCancel, btnSure, tvTag, tvTag2);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light);
                        builder.setView(binding.root);
                        // cancelable is read only here, so changing it after the call has no
                        // effect on the shown dialog.
                        builder.setCancelable(cancelable);
                        dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawableResource(com.common.R.drawable.bg_of_dlg);
                        dialog.setView(binding.root, 0, 0, 0, 0);
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        Logger.d(w + " _x_ " + h);
                        // -1 selects a default width of 500 dp, and any other value is used as
                        // pixels. Because MATCH_PARENT is also -1 it cannot be requested, while
                        // WRAP_CONTENT (-2) passes through.
                        if (-1 == w) {
                            wl.width = AndroidUtil.dpToPx(activity, 500);
                        } else {
                            wl.width = w;
                        }
                        // The default height depends on msg: 160 dp with no message, 200 dp when
                        // the second text line will be shown.
                        if (-1 == h) {
                            if (TextUtils.isEmpty(msg)) {
                                wl.height = AndroidUtil.dpToPx(activity, 160);
                            } else {
                                wl.height = AndroidUtil.dpToPx(activity, 200);
                            }
                        } else {
                            wl.height = h;
                        }
                        // With an empty title neither text view is touched, so msg is not shown
                        // and the layout's own texts remain.
                        if (!TextUtils.isEmpty(title)) {
                            binding.tvTag.setText(title);
                            if (!TextUtils.isEmpty(msg)) {
                                binding.tvTag2.setVisibility(View.VISIBLE);
                                binding.tvTag2.setText(msg);
                            } else {
                                binding.tvTag2.setVisibility(View.GONE);
                            }
                        }

                        // wl was edited in place; setAttributes after show() pushes the computed
                        // size to the window that is now shown.
                        dialog.show();
                        dialog.getWindow().setAttributes(wl);
                        // A null buttonText keeps the layout's own label, while an empty string
                        // would blank it.
                        if (null != buttonText) {
                            binding.btnSure.setText(buttonText);
                        }

                        // Both listeners hold this helper and read its dialog field at click time,
                        // so a later showOutDialog on the same helper makes them dismiss the newer
                        // dialog.
                        binding.btnCancel.setOnClickListener(new DialogClickListener(0, this, callback));
                        binding.btnSure.setOnClickListener(new DialogClickListener(1, this, callback));
                        // Sure takes initial focus, so D-pad or keyboard input starts on the
                        // confirm button.
                        binding.btnSure.setFocusable(true);
                        binding.btnSure.setFocusableInTouchMode(true);
                        binding.btnSure.requestFocus();
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds the id of the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

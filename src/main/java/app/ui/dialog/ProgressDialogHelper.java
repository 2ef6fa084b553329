/*
 * Builds and shows a progress dialog with a progress bar, progress and total labels and two text
 * views. It is built the same way as OutDialogHelper, but with a fixed width and no buttons or
 * callback. Each call reassigns the dialog and binding fields, and other code can update the bar
 * and labels through binding afterwards. cancelable must be set before the call to take effect.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.common.utils.AndroidUtil;
import com.common.view.AppTextView;
import com.orhanobut.logger.Logger;

import binding.DialogViewProgressBinding;

public final class ProgressDialogHelper {
    public AlertDialog dialog;
    public DialogViewProgressBinding binding;
    public boolean cancelable = true;

    public final void showProgressDialog(Activity activity, String title, String msg, int h) {
        View view = activity.getLayoutInflater().inflate(com.common.R.layout.dia_view_out_progress, null, false);
        // Each id is stored before its lookup, so the exception at the end names the first missing
        // view; nothing is assigned if any view is missing.
        int id = com.common.R.id.pb_pro;
        ProgressBar pbPro = ViewBindings.findChildViewById(view, id);
        if (pbPro != null) {
            id = com.common.R.id.tvProgress;
            AppTextView tvProgress = ViewBindings.findChildViewById(view, id);
            if (tvProgress != null) {
                id = com.common.R.id.tvTag;
                AppTextView tvTag = ViewBindings.findChildViewById(view, id);
                if (tvTag != null) {
                    id = com.common.R.id.tvTag2;
                    AppTextView tvTag2 = ViewBindings.findChildViewById(view, id);
                    if (tvTag2 != null) {
                        id = com.common.R.id.tvTotal;
                        AppTextView tvTotal = ViewBindings.findChildViewById(view, id);
                        if (tvTotal != null) {
                            binding = new DialogViewProgressBinding((ConstraintLayout) view, pbPro, tvProgress, tvTag, tvTag2, tvTotal);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light);
                            builder.setView(binding.root);
                            builder.setCancelable(cancelable);
                            dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawableResource(com.common.R.drawable.bg_of_dlg);
                            dialog.setView(binding.root, 0, 0, 0, 0);
                            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                            // w is fixed at -1 only for the log line; the width is always 550 dp.
                            int w = -1;
                            Logger.d(w + " _x_ " + h);
                            wl.width = AndroidUtil.dpToPx(activity, 550);

                            // -1 picks a default height of 170 dp without msg or 210 dp with it,
                            // and any other value is used as pixels.
                            if (-1 == h) {
                                if (TextUtils.isEmpty(msg)) {
                                    wl.height = AndroidUtil.dpToPx(activity, 170);
                                } else {
                                    wl.height = AndroidUtil.dpToPx(activity, 210);
                                }
                            } else {
                                wl.height = h;
                            }

                            // Unlike OutDialogHelper, tvTag2 is never hidden here, so an empty msg
                            // leaves its layout visibility and text as they are.
                            if (!TextUtils.isEmpty(title)) {
                                binding.tvTag.setText(title);
                                if (!TextUtils.isEmpty(msg)) {
                                    binding.tvTag2.setVisibility(View.VISIBLE);
                                    binding.tvTag2.setText(msg);
                                }
                            }
                            dialog.show();
                            // The window attributes edited above are applied only after show().
                            dialog.getWindow().setAttributes(wl);
                            return;
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed; id is that view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

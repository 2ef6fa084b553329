/*
 * Click handler for the two buttons of the dialog built by OutDialogHelper. It dismisses that
 * helper's dialog, then reports the pressed button to an optional integer callback: 0 for cancel,
 * 1 for sure. Target must be an OutDialogHelper whose dialog already exists, and extra may be
 * null.
 */
package app.ui.dialog;

import android.view.View;

import com.common.callback.ItfCallT;

public final class DialogClickListener implements View.OnClickListener {
    public final int clickKind;
    public final Object target;
    public final Object extra;

    public DialogClickListener(int clickKind, Object target, Object extra) {
        this.clickKind = clickKind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 falls through the switch and does nothing, not even a
        // dismiss.
        switch (clickKind) {
            case 0: {
                OutDialogHelper helper = (OutDialogHelper) target;
                ItfCallT<Integer> callback = (ItfCallT<Integer>) extra;
                helper.dialog.dismiss();
                if (null != callback) {
                    callback.callBack(0);
                }
                break;
            }
            case 1: {
                OutDialogHelper helper = (OutDialogHelper) target;
                ItfCallT<Integer> callback = (ItfCallT<Integer>) extra;
                helper.dialog.dismiss();
                if (null != callback) {
                    callback.callBack(1);
                }
                break;
            }
        }
    }
}

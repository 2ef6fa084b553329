/*
 * Handles the user's answer from an upgrade prompt: an Integer of 1 closes the prompt dialog and
 * starts downloading the Upgrade, while any other value marks the activity as downloading and
 * finishes it. kind selects the types that activity and data are cast to: 0 is DownloadAct with
 * OutDialogHelper, 1 is DownloadAct with ProgressDialogHelper, 2 is UpgradeAct with
 * OutDialogHelper, and anything else is UpgradeAct with ProgressDialogHelper.
 */
package app.upgrade;

import app.ui.dialog.OutDialogHelper;
import app.ui.dialog.ProgressDialogHelper;
import com.common.DownloadAct;
import com.common.UpgradeAct;
import com.common.bean.Upgrade;
import com.common.callback.ItfCallT;
import com.common.ui.page.BaseMvpActivity;
import com.orhanobut.logger.Logger;

public final class InstallConfirmCallback implements ItfCallT {
    public final int kind;
    public final BaseMvpActivity activity;
    /**
     * Holds either an OutDialogHelper or a ProgressDialogHelper depending on kind; a mismatched
     * pair fails with ClassCastException in callBack.
     */
    public final Object data;
    public final Upgrade upgrade;

    public InstallConfirmCallback(BaseMvpActivity activity, Object data, Upgrade upgrade, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
        this.upgrade = upgrade;
    }

    @Override
    public final void callBack(Object obj) {
        switch (this.kind) {
            case 0: {
                DownloadAct downloadAct = (DownloadAct) this.activity;
                OutDialogHelper outDialogHelper = (OutDialogHelper) this.data;
                Upgrade upgrade = this.upgrade;
                // obj must be a non-null Integer; a null answer throws when it is unboxed below.
                Integer num = (Integer) obj;
                Logger.t(downloadAct.logTag).d("" + num);
                // Only exactly 1 confirms; 0, 2 or any other value takes the finish path.
                if (1 == num.intValue()) {
                    outDialogHelper.dialog.dismiss();
                    downloadAct.startDownload(upgrade);
                    return;
                }
                // isDownloading is set before finishing; the dismiss listeners finish the activity
                // only while this flag is true.
                downloadAct.isDownloading = true;
                downloadAct.finish();
                return;
            }
            case 1: {
                DownloadAct downloadAct = (DownloadAct) this.activity;
                ProgressDialogHelper progressDialogHelper = (ProgressDialogHelper) this.data;
                Upgrade upgrade = this.upgrade;
                Integer num = (Integer) obj;
                Logger.t(downloadAct.logTag).d("" + num);
                if (1 == num.intValue()) {
                    // Here the dialog is reached through a ProgressDialogHelper, and its dialog
                    // field must still be set or dismiss throws.
                    progressDialogHelper.dialog.dismiss();
                    downloadAct.startDownload(upgrade);
                    return;
                }
                downloadAct.isDownloading = true;
                downloadAct.finish();
                return;
            }
            case 2: {
                UpgradeAct upgradeAct = (UpgradeAct) this.activity;
                OutDialogHelper outDialogHelper = (OutDialogHelper) this.data;
                Upgrade upgrade = this.upgrade;
                Integer num = (Integer) obj;
                Logger.t(upgradeAct.logTag).d("" + num);
                if (1 == num.intValue()) {
                    outDialogHelper.dialog.dismiss();
                    upgradeAct.startDownload(upgrade);
                    return;
                }
                upgradeAct.isDownloading = true;
                upgradeAct.finish();
                return;
            }
            default: {
                UpgradeAct upgradeAct = (UpgradeAct) this.activity;
                ProgressDialogHelper progressDialogHelper = (ProgressDialogHelper) this.data;
                Upgrade upgrade = this.upgrade;
                Integer num = (Integer) obj;
                Logger.t(upgradeAct.logTag).d("" + num);
                if (1 == num.intValue()) {
                    progressDialogHelper.dialog.dismiss();
                    upgradeAct.startDownload(upgrade);
                    return;
                }
                upgradeAct.isDownloading = true;
                upgradeAct.finish();
                return;
            }
        }
    }
}

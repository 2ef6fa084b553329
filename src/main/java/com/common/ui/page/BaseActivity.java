/*
 * Base for activities that keep the screen on and only start their real work once storage access
 * is granted. onCreate refreshes the shutdown flag from BaseApp and, if no shutdown is pending,
 * calls initView and then checks the storage group through XXPermissions. If the group is missing,
 * a dialog leads to a request. A permanent denial leads to a second dialog and then to the system
 * settings page; mNeedToCheckPermissions makes onResume run the check again on return. An
 * EasyPermissions path (storageTask, onPermissionsDenied, onActivityResult) also ends in
 * permissionGranted or finish. Rx disposables added by subclasses are disposed in onDestroy.
 */
package com.common.ui.page;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.common.R;
import com.common.utils.AndroidUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import app.ui.dialog.OutDialogHelper;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * An instance field with one fixed value, so every subclass logs under the same tag.
     */
    protected final String TAG = "BaseActivity";
    private CompositeDisposable compositeDisposable;
    /**
     * Set just before the permission settings page opens. onResume clears it and runs the
     * permission check once when the user comes back.
     */
    private boolean mNeedToCheckPermissions;
    /**
     * Broadcast action and extra key/value sent by stopSysMusic.
     */
    private final String SYS_MUSIC_COMMAND = "com.android.music.musicservicecommand.pause";
    private final String S_COMMAND = "command";
    private final String S_STOP = "stop";
    /**
     * Entry point for a subclass once storage is available. It is reached from the XXPermissions
     * check or request, from storageTask, and from the settings and Wi-Fi activity results, so it
     * may run more than once in an activity's life.
     */
    public abstract void permissionGranted();
    /**
     * Called from onCreate after super.onCreate and before any permission check, and only when no
     * shutdown is pending.
     */
    public abstract void initView();

    private final boolean USED_EASY_PERMISSIONS = false;
    /**
     * Checked by hasStoragePermission and requested by storageTask on the EasyPermissions path.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final int RC_STORAGE_PERM = 123;
    /**
     * Request code a subclass can use when it opens the Wi-Fi settings. onActivityResult calls
     * permissionGranted for it whatever the result code.
     */
    protected int REQ_WIFI_SETTINGS = 0xff01;

    /**
     * Static bridges that the dialog lambdas call to reach the private handlers of the given
     * activity.
     */
    public static void onStorageDialogChoice(BaseActivity activity, Integer which) {
        activity.handleStorageChoice(which);
    }

    public static void onAskAgainDialogChoice(BaseActivity activity, List<String> orignalList, Integer which) {
        activity.handleAskAgainChoice(orignalList, which);
    }

    /**
     * A choice of 1 sets the recheck flag and opens the settings page for the denied permissions.
     * Any other value finishes the activity. Because which is unboxed for the comparison, it must
     * not be null.
     */
    private void handleAskAgainChoice(List<String> orignalList, Integer which) {
        Logger.t(TAG).d("" + which);
        if (1 == which) {
            mNeedToCheckPermissions = true;
            XXPermissions.startPermissionActivity(this, orignalList);
        } else {
            finish();
        }
    }

    /**
     * A choice of 1 starts the runtime request in toXXPermissions. Any other value finishes the
     * activity.
     */
    private void handleStorageChoice(Integer which) {
        Logger.t(TAG).d("" + which);
        if (1 == which) {
            toXXPermissions();
        } else {
            finish();
        }
    }

    /**
     * Shared by onCreate and onResume, so both start the same XXPermissions check.
     */
    private void requestPermissionGranted() {
        requestStoragePermissionOfXXPermissions();
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE);
    }

    /**
     * Returns true, so each combined check here depends on storage alone.
     */
    private boolean hasPhonePermission() {
        return true;
    }

    /**
     * Runs from onCreate's path only if called directly, and again through EasyPermissions once
     * every RC_STORAGE_PERM permission is granted. Without the permissions it asks for them with a
     * themed rationale, and a denial arrives in onPermissionsDenied.
     */
    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void storageTask() {
        if (hasStoragePermission()) {
            // Already have permission, do the thing
            Logger.d("Already have storage permission");
            if (hasStoragePermission() && hasPhonePermission()) {
                Logger.d("permissionGranted");
                permissionGranted();
            }
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_STORAGE_PERM, PERMISSIONS_STORAGE)
                            .setRationale(" " + getString(R.string.rationale_storage))
                            .setTheme(R.style.themeRequest)
                            .build());
        }
    }

    /**
     * The dialog cannot be dismissed without a choice, so every outcome goes through
     * handleStorageChoice: request the permissions or finish.
     */
    private void showStoragePermissionsDlg() {
        OutDialogHelper dialogHelper = new OutDialogHelper();
        dialogHelper.cancelable = false;
        dialogHelper.showOutDialog(BaseActivity.this, getString(R.string.rationale_storage), null, which -> {
            onStorageDialogChoice(BaseActivity.this, which);
        }, -1, -1);
    }

    /**
     * Same non-dismissable dialog with the ask-again text. The denied list is carried through so
     * the settings page opens for exactly those permissions; 210 dp is converted to pixels for the
     * helper.
     */
    private void showPermissionsAskAgainDlg(List<String> list) {
        OutDialogHelper dialogHelper = new OutDialogHelper();
        dialogHelper.cancelable = false;
        dialogHelper.showOutDialog(BaseActivity.this, getString(R.string.rationale_ask_again), null, which -> {
            onAskAgainDialogChoice(BaseActivity.this, list, which);
        }, -1, AndroidUtil.dp2px(this, 210.0F));
    }

    // 权限
    private void requestStoragePermissionOfXXPermissions() {
        // Checks the whole storage group. When it is granted, the work starts without any dialog.
        boolean hasStoragePermission = XXPermissions.isGranted(BaseActivity.this,
                Permission.Group.STORAGE);
        Log.d("Granted", "" + hasStoragePermission);
        // Have permission, do the thing!
        if (hasStoragePermission) { //有权限时执行
            Logger.d("permissionGranted");
            permissionGranted();
        } else { //没权限时请求权限
            showStoragePermissionsDlg();
        }
    }

    /**
     * Requests the storage group. A partial grant (all == false) returns without calling
     * permissionGranted or finishing. A permanent denial shows the ask-again dialog, and any other
     * denial finishes the activity.
     */
    private void toXXPermissions() {
        XXPermissions.with(BaseActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        // Have permission, do the thing!
                        permissionGranted();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        Logger.d("onDenied:" + never);
                        if (never) {
                            // true: 权限被永久拒绝并且勾选不再询问了，那么要提示用户跳转到权限设置页面去单独授予权限
                            showPermissionsAskAgainDlg(permissions);
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * The container is created on first use. After dispose has run, RxJava disposes anything added
     * to the container straight away.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Return from the EasyPermissions settings dialog: storage is checked again, and the activity
     * finishes if it is still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            boolean hasStoragePermission = hasStoragePermission();
            boolean hasPhonePermission = hasPhonePermission();
            Logger.d("" + "onActivityResult storage:" + hasStoragePermission + " phone:" + hasPhonePermission);
            if (hasStoragePermission && hasPhonePermission) {
                permissionGranted();
            } else {
                finish();
            }
        } else if (requestCode == REQ_WIFI_SETTINGS) {
            permissionGranted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Re-reads the shutdown property so that the flag read on the next line is current.
        BaseApp.getShutdownActionProp();
        final boolean isShutdown = BaseApp.isShutdown();
        Logger.t(TAG).d("---onCreate()---" + this + " " + isShutdown);
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        // Keep-screen-on is added even when a shutdown is pending. In that case initView and the
        // permission flow are skipped.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!isShutdown) {
            initView();
            requestPermissionGranted();
        }
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).d("---onDestroy()---" + this);
        // Disposes subscriptions before super.onDestroy so they stop while the activity is still
        // being torn down.
        dispose();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.t(TAG).d("---onNewIntent()---" + this);
    }

    @Override
    public void onPause() {
        Logger.t(TAG).d("---onPause()---" + this + " " + isFinishing());
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // One permanently denied permission is enough to open the settings screen. Otherwise
        // the activity finishes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    /**
     * Only logs. The granted work runs through the annotated storageTask instead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands raw results to EasyPermissions, which dispatches to the callbacks above and to the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestart() {
        Logger.t(TAG).d("---onRestart()---" + this);
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.t(TAG).d("---onRestoreInstanceState()---" + savedInstanceState + " " + this);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        Logger.t(TAG).d("---onResume()---" + this);
        super.onResume();

        if (mNeedToCheckPermissions) {
            // Cleared before the check, so later resumes without a new settings visit do not
            // repeat it.
            mNeedToCheckPermissions = false;
            requestPermissionGranted();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.t(TAG).d("---onSaveInstanceState()---" + outState + " " + this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Logger.t(TAG).d("---onStart()---" + this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.t(TAG).d("---onStop()---" + this + " " + isFinishing());
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.t(TAG).d("---onWindowFocusChanged()---" + hasFocus + " " + this);
        super.onWindowFocusChanged(hasFocus);
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Broadcasts the pause action with command=stop. Any exception is printed and swallowed, so
     * callers never see a failure.
     */
    public void stopSysMusic() {
        try {
            Intent i = new Intent();
            i.setAction(SYS_MUSIC_COMMAND);
            i.putExtra(S_COMMAND, S_STOP);
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

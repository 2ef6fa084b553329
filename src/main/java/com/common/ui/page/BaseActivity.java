package com.common.ui.page;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.e_2;
import com.common.R;
import com.common.utils.AndroidUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import app.ui.dialog.OutDialogHelper;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import v0.a_2;
import v0.b_2;

import w1.c_2;
import w1.d_2;

/**
 * Base for activities that need the storage permission group before they work. Subclasses build
 * views in initView and start work in permissionGranted, which can be reached from several paths:
 * a direct check, a request callback, or a return from settings.
 */
public abstract class BaseActivity extends AppCompatActivity implements c_2, d_2 {
    protected final String TAG = "BaseActivity";
    private a_2 compositeDisposable;
    private boolean mNeedToCheckPermissions;
    private final String SYS_MUSIC_COMMAND = "com.android.music.musicservicecommand.pause";
    private final String S_COMMAND = "command";
    private final String S_STOP = "stop";
    public abstract void permissionGranted();
    public abstract void initView();

    private final boolean USED_EASY_PERMISSIONS = false;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final int RC_STORAGE_PERM = 123;
    protected int REQ_WIFI_SETTINGS = 0xff01;

    public static void onStorageDialogChoice(BaseActivity activity, Integer which) {
        activity.handleStorageChoice(which);
    }

    public static void onAskAgainDialogChoice(BaseActivity activity, List<String> orignalList, Integer which) {
        activity.handleAskAgainChoice(orignalList, which);
    }

    /**
     * A choice of 1 means the user opted to open settings. mNeedToCheckPermissions is set before
     * leaving so that onResume re-runs the storage check exactly once on return. Any other choice
     * finishes the activity.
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
     * A choice of 1 starts the system request. Any other choice finishes the activity, because it
     * does not run without storage.
     */
    private void handleStorageChoice(Integer which) {
        Logger.t(TAG).d("" + which);
        if (1 == which) {
            toXXPermissions();
        } else {
            finish();
        }
    }

    private void requestPermissionGranted() {
        requestStoragePermissionOfXXPermissions();
    }

    private boolean hasStoragePermission() {
        return e_2.f(this, PERMISSIONS_STORAGE);
    }

    private boolean hasPhonePermission() {
        // Always returns true, so wherever this is combined with the storage check, storage alone
        // decides.
        return true;
    }

    /**
     * RC_STORAGE_PERM ties this method to the annotation. If storage is held, work starts at once.
     * Otherwise a rationale is shown if any permission calls for one; if none does, the request is
     * made directly.
     */
    @w1.a_2(RC_STORAGE_PERM)
    public void storageTask() {
        if (hasStoragePermission()) {
            // Already have permission, do the thing
            Logger.d("Already have storage permission");
            if (hasStoragePermission() && hasPhonePermission()) {
                Logger.d("permissionGranted");
                permissionGranted();
            }
        } else {
            String[] perms = PERMISSIONS_STORAGE;
            l.d_2 permissionHelper = l.d_2.e(this);
            String rationale = " " + getString(R.string.rationale_storage);
            int theme = R.style.themeRequest;
            if (rationale == null) {
                rationale = permissionHelper.d().getString(pub.devrel.easypermissions.R.string.rationale_ask);
            }
            String positiveButtonText = permissionHelper.d().getString(android.R.string.ok);
            String negativeButtonText = permissionHelper.d().getString(android.R.string.cancel);
            // The clones keep PERMISSIONS_STORAGE, a shared static array, from being changed
            // through the arrays passed on.
            String[] requestedPerms = perms.clone();
            if (!e_2.f(permissionHelper.d(), requestedPerms.clone())) {
                String[] deniedPerms = requestedPerms.clone();
                boolean shouldShowRationale = false;
                for (String perm : deniedPerms) {
                    if (permissionHelper.g(perm)) {
                        shouldShowRationale = true;
                        break;
                    }
                }
                if (shouldShowRationale) {
                    permissionHelper.h(rationale, positiveButtonText, negativeButtonText, theme, RC_STORAGE_PERM, deniedPerms);
                    return;
                }
                permissionHelper.b(RC_STORAGE_PERM, deniedPerms);
                return;
            }
            // All permissions are already granted: report every one of them as granted
            String[] grantedPerms = requestedPerms.clone();
            // 0 is PackageManager.PERMISSION_GRANTED, so every permission is reported as granted.
            int[] grantResults = new int[grantedPerms.length];
            for (int i = 0; i < grantedPerms.length; i++) {
                grantResults[i] = 0;
            }
            e_2.j(RC_STORAGE_PERM, grantedPerms, grantResults, permissionHelper.a);
        }
    }

    private void showStoragePermissionsDlg() {
        OutDialogHelper dialogHelper2 = new OutDialogHelper();
        dialogHelper2.cancelable = false;
        // The dialog cannot be cancelled, so the choice callback is the only way out of it.
        dialogHelper2.showOutDialog(BaseActivity.this, getString(R.string.rationale_storage), null, (dialog, which, params) -> {
            onStorageDialogChoice(BaseActivity.this, which);
        }, -1, -1);
    }

    private void showPermissionsAskAgainDlg(List<String> list) {
        OutDialogHelper dialogHelper2 = new OutDialogHelper();
        dialogHelper2.cancelable = false;
        dialogHelper2.showOutDialog(BaseActivity.this, getString(R.string.rationale_ask_again), null, (dialog, which, params) -> {
            onAskAgainDialogChoice(BaseActivity.this, list, which);
        }, -1, AndroidUtil.dp2px(this, 210.0F));
    }

    // 权限
    private void requestStoragePermissionOfXXPermissions() {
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

    private void toXXPermissions() {
        XXPermissions.with(BaseActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant is ignored. permissionGranted runs only when every
                        // permission in the storage group is held.
                        if (!all) {
                            return;
                        }
                        // Have permission, do the thing!
                        permissionGranted();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        Logger.d("onDenied:" + never);
                        // never is true when the permission was denied permanently and the system
                        // prompt will not appear again, so the user is offered the settings screen
                        // instead. Any other denial finishes the activity.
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
     * The container is created on the first add. Everything added here is released in onDestroy.
     */
    public void addDisposable(b_2 disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new a_2();
        }

        compositeDisposable.a(disposable);
    }

    /**
     * Does nothing when no disposable was ever added.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a return with request code 16061, storage is checked again. Without it the
        // activity finishes.
        if (requestCode == 16061) {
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
        // The shutdown property is read again before anything else. An activity created during
        // shutdown still gets the keep-screen-on flag but skips initView and the permission flow.
        // This relies on BaseApp.onCreate having already set the app instance.
        BaseApp.getShutdownActionProp();
        final boolean isShutdown = BaseApp.isShutdown();
        Logger.t(TAG).d("---onCreate()---" + this + " " + isShutdown);
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!isShutdown) {
            initView();
            requestPermissionGranted();
        }
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).d("---onDestroy()---" + this);
        // Subscriptions are released before the framework tears the activity down.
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

        boolean somePermissionPermanentlyDenied = false;
        l.d_2 permissionHelper = l.d_2.e(this);
        // One denied permission that fails the helper check is enough to open the settings screen.
        // If every denied permission passes the check, the activity finishes.
        for (String deniedPermission : perms) {
            if (!permissionHelper.g(deniedPermission)) {
                somePermissionPermanentlyDenied = true;
                break;
            }
        }

        if (somePermissionPermanentlyDenied) {
            final AppSettingsDialog appSettingsDialog = new w1.b_2(this).a();
            Intent intent = new Intent(appSettingsDialog.i, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", appSettingsDialog);
            Object object = appSettingsDialog.h;
            // The holder activity is started from whichever Activity or Fragment the dialog holds.
            // If it holds neither, nothing is started.
            if (object instanceof Activity) {
                ((Activity) object).startActivityForResult(intent, appSettingsDialog.f);
            } else if (object instanceof Fragment) {
                ((Fragment) object).startActivityForResult(intent, appSettingsDialog.f);
            }
        } else {
            finish();
        }
    }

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

        e_2.j(
                requestCode, permissions, grantResults, this);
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

        // The flag is cleared before the check, so ordinary resumes do not request again.
        if (mNeedToCheckPermissions) {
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
     * Broadcasts the music service command with command=stop. Any exception from sending is
     * printed and ignored.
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

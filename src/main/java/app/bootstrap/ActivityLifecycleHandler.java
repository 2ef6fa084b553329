/*
 * Gates every newly created activity and keeps ActivityStackManager in step with creation and
 * destruction. If the app reports shutdown, the activity is finished at once. Until a
 * DisclaimerActivity has been created, any other activity is replaced by a fresh
 * DisclaimerActivity and finished. After that, activities are registered with the stack. The
 * disclaimerShown flag is the state shared across these calls, and the remaining callbacks only
 * log.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.common.ui.page.ActivityStackManager;
import com.common.ui.page.BaseApp;
import com.privavel.activity.DisclaimerActivity;
import com.orhanobut.logger.Logger;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final String TAG = ActivityLifecycleHandler.class.getSimpleName();
    /**
     * Set to true by this class only when a DisclaimerActivity is created, and never reset here;
     * once true, later activities pass straight into the stack.
     */
    public boolean disclaimerShown = false;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Checked before anything else, so during shutdown even a DisclaimerActivity is finished
        // and never registered.
        boolean shuttingDown = BaseApp.isShutdown();
        Logger.t(this.TAG).d("--onActivityCreated()--" + activity + " " + shuttingDown);
        if (shuttingDown) {
            activity.finish();
        } else if (activity instanceof DisclaimerActivity) {
            // Set before registering the activity, so every activity created after the disclaimer
            // is added to the stack instead of being redirected.
            this.disclaimerShown = true;
            ActivityStackManager.getInstance().addActivity(activity);
        } else if (!this.disclaimerShown) {
            // The disclaimer has not been shown yet: redirect to it first
            Logger.t(this.TAG).d("un found --> MainActivity");
            Intent intent = new Intent();
            // NEW_TASK lets the start work from this context, and EXCLUDE_FROM_RECENTS keeps the
            // resulting task out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setClass(activity, DisclaimerActivity.class);
            activity.startActivity(intent);
            // The redirected activity is never added to the stack, but its later
            // onActivityDestroyed still calls removeActivity for it.
            activity.finish();
        } else {
            ActivityStackManager.getInstance().addActivity(activity);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger.t(this.TAG).d("--onActivityStarted()--" + activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.t(this.TAG).d("--onActivityResumed()--" + activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.t(this.TAG).d("--onActivityPaused()--" + activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Logger.t(this.TAG).d("--onActivityStopped()--" + activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.t(this.TAG).d("--onActivitySaveInstanceState()--" + activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Logger.t(this.TAG).d("--onActivityDestroyed()--" + activity);
        // Counterpart of the addActivity calls in onActivityCreated.
        ActivityStackManager.getInstance().removeActivity(activity);
    }
}

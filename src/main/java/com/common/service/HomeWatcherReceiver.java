/*
 * Logs the reason extra of each close-system-dialogs broadcast it receives and ignores every other
 * action; it changes no state.
 */
package com.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * Hears the system dialogs close, which is how the home and recent-apps keys show themselves.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side keeps an intent with no action from throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            Logger.d("HomeWatcher reason:" + intent.getStringExtra("reason"));
        }
    }
}

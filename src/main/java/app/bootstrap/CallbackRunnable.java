/*
 * Runs a deferred step chosen by action and reports the outcome as a Boolean to the ItfCallT held
 * in task.secondary. Action 0 binds DLService through MyApp's shared serviceConnection and then
 * reports TRUE. Any other value reports FALSE without binding. A null callback is skipped, and
 * exceptions from the cast or the callback are swallowed, but a failure in bindService itself
 * propagates.
 */
package app.bootstrap;

import android.content.Context;
import android.content.Intent;

import com.common.callback.ItfCallT;
import com.privavel.MyApp;
import com.privavel.service.DLService;

import app.task.TypedRunnable;

public final class CallbackRunnable implements Runnable {
    public final int action;
    public final TypedRunnable task;

    public CallbackRunnable(TypedRunnable typedRunnable, int action) {
        this.action = action;
        this.task = typedRunnable;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // BIND_AUTO_CREATE creates the service if it is not already running.
                MyApp.instance.bindService(new Intent(MyApp.instance, DLService.class), MyApp.serviceConnection, Context.BIND_AUTO_CREATE);
                try {
                    // Throws ClassCastException if secondary is not an ItfCallT; the catch below
                    // swallows it.
                    ItfCallT callback = (ItfCallT) this.task.secondary;
                    if (callback != null) {
                        callback.callBack(Boolean.TRUE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            // For example, action 1 skips the bind entirely and reports FALSE.
            default:
                try {
                    ItfCallT callback = (ItfCallT) this.task.secondary;
                    if (callback != null) {
                        callback.callBack(Boolean.FALSE);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}

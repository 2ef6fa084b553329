/*
 * Logs the component name when a service binding connects or drops; the IBinder is discarded, so
 * nothing else can call the service through it.
 */
package app.bootstrap;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

public final class DLServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder ibinder) {
        Logger.d("onServiceConnected:" + componentName.toString());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the service's process is lost; the binding itself stays and may
        // reconnect later.
        Logger.d("onServiceDisconnected:" + componentName.toString());
    }
}

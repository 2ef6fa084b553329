/*
 * Both methods return Android's main-thread scheduler, so a request chain's callbacks and
 * observers run on the UI thread and may touch views.
 */
package schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Where request chains deliver their results: the main thread.
 */
public final class SchedulerProvider {
    public static Scheduler callbackScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}

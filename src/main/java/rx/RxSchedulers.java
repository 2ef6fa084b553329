/*
 * Shared RxJava schedulers: io's thread pool grows for blocking network calls, while computation's
 * is sized to the CPU count. The two aliases are the same instances, not new schedulers.
 */
package rx;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Where request chains run: requests on io, mapping of replies on work. subscribeScheduler and
 * mapScheduler are the same two under the names the store's chain reads.
 */
public final class RxSchedulers {
    public static final Scheduler io = Schedulers.io();
    public static final Scheduler work = Schedulers.computation();
    public static final Scheduler subscribeScheduler = io;
    public static final Scheduler mapScheduler = work;
}

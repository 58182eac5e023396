package app.schedule;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers presenters subscribe on and observe on.
 */
public class SchedulerProvider {

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler computation() {
        return Schedulers.computation();
    }

    /**
     * A thread of its own, for work that must not wait behind the io pool (upload progress).
     */
    public Scheduler ioThread() {
        return Schedulers.newThread();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

package com.ralnotec.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * The schedulers the SDK runs its work on. Tests hand in their own to run everything at once.
 */
public abstract class RxSchedulersAbstractBase {

    public abstract Scheduler getMainThreadScheduler();

    public abstract Scheduler getIOScheduler();

    public abstract Scheduler getComputationScheduler();

    /**
     * Subscribes on the IO scheduler and delivers on the main thread.
     */
    public <T> ObservableTransformer<T, T> getIOToMainTransformer() {
        return upstream -> upstream.subscribeOn(getIOScheduler()).observeOn(getMainThreadScheduler());
    }
}

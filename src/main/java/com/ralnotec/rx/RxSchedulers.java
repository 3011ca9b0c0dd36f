/*
 * Production schedulers: with these, getIOToMainTransformer subscribes on RxJava's IO pool and
 * delivers on the Android main thread.
 */
package com.ralnotec.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: Android main thread, RxJava IO and computation.
 */
public class RxSchedulers extends RxSchedulersAbstractBase {

    @Override
    public Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }
}

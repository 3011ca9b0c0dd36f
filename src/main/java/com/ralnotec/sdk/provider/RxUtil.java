/*
 * Runs callbacks after a delay, either on an RxJava background thread or on the Android main
 * thread. It also clears a CompositeDisposable off the caller's thread, and offers a polling
 * Observable that emits a rising counter. The delayed helpers pass their Disposable on to nobody,
 * so a scheduled callback cannot be cancelled. Errors thrown by a callback are logged under
 * "RxUtil".
 */
package com.ralnotec.sdk.provider;

import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtil {

    /**
     * Seconds used by the no-argument overloads. They are not final, so any change applies to
     * calls made after it.
     */
    public static long DELAY_IN_BACKGROUND = 2;
    public static long DELAY_IN_FOREGROUND = 1;

    public interface Executor {
        void doNext();
    }

    /**
     * delay with no scheduler runs on RxJava's computation scheduler, so doNext runs there and not
     * on the caller's thread. If doNext throws, the error goes to the logging handler.
     */
    public static void doInBackground(long timeInBackGround, final Executor executor) {

        Observable.just(1).delay(timeInBackGround, TimeUnit.SECONDS).
                subscribe(o -> executor.doNext(), (t) -> Logger.logException("RxUtil", t));
    }

    public static void doInBackground(final Executor executor) {

        doInBackground(DELAY_IN_BACKGROUND, executor);
    }

    /**
     * observeOn moves delivery to the Android main thread once the delay has elapsed, so doNext
     * may touch views.
     */
    public static void initWithDelay(long timeInForeground, final Executor executor) {

        Observable.just(1).delay(timeInForeground, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> executor.doNext(), (t) -> Logger.logException("RxUtil", t));
    }


    /**
     * Clears the container on a computation thread and returns at once, so the caller may go on
     * before clearing happens. clear disposes the contents and leaves the container usable.
     */
    public  static void onLifeCycleUnsubscribe(CompositeDisposable lifeCycle) {
        Observable
                .just(true)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean arg0) {
                        if(lifeCycle!=null) {
                            lifeCycle.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void initWithDelay(final Executor executor) {

        initWithDelay(DELAY_IN_FOREGROUND, executor);
    }

    /**
     * Emits 0, then 1, 2 and so on, one value every period milliseconds. It stops when
     * terminateObservable emits any item, whatever its value.
     */
    public static Observable<Integer> poll(long period, Observable<Boolean> terminateObservable) {
        // One MyCustomSubscribe per call. repeatWhen resubscribes to that same instance, so its
        // counter carries over between emissions instead of restarting at 0.
        return Observable.create(new MyCustomSubscribe())
                .repeatWhen(completed -> completed.delay(period, TimeUnit.MILLISECONDS))
                .takeUntil(terminateObservable);
    }

    /**
     * Emits the current counter, then completes so that repeatWhen schedules the next run. The
     * private constructor limits creation to RxUtil.
     */
    public static class MyCustomSubscribe implements ObservableOnSubscribe<Integer> {
        int i = 0;

        private MyCustomSubscribe() {}

        @Override
        public void subscribe(ObservableEmitter<Integer> e) {
            e.onNext(i++);
            e.onComplete();
        }
    }
}

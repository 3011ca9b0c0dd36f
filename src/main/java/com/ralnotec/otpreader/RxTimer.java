package com.ralnotec.otpreader;

import com.ralnotec.otpreader.util.Logger;
import com.ralnotec.rx.RxSchedulers;
import com.ralnotec.rx.RxSchedulersAbstractBase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * RxTimer will start the timer for given time in seconds, after that stopTimer should be called.
 */
public class RxTimer {

    private final String TAG = RxTimer.class.getSimpleName();
    private Disposable timerDisposable;
    private CompositeDisposable compositeDisposable;
    private Logger logger;
    private RxSchedulersAbstractBase rxScheduler;
    private final Builder builder;

    private RxTimer(Builder builder) {
        this.builder = builder;
        compositeDisposable = new CompositeDisposable();
        injectDependencies(builder);
        startTimer(builder.timeOutInSec, rxScheduler, builder.timerListener, builder.disableCallbacksForTimeElapsed);
    }

    private void injectDependencies(Builder builder) {
        logger = builder.logger != null ? builder.logger : new Logger();
        rxScheduler = builder.rxScheduler != null ? builder.rxScheduler : new RxSchedulers();
    }

    private void startTimer(long timeOutInSec, RxSchedulersAbstractBase rxScheduler, final Listener timerListener, boolean disableCallbacksForTimeElapsed) {
        removePreviousTimerDisposable();
        Disposable disposable = timerDisposable = getTimerObservable(timeOutInSec, rxScheduler)
                .subscribe(timeElapsedInSec -> {
                            logger.log(TAG, "timeElapsedInSec:" + (timeElapsedInSec + 1));
                            if (!disableCallbacksForTimeElapsed) {
                                timerListener.timeElapsedSoFarInSec(timeElapsedInSec + 1);
                            }
                        },
                        throwable -> logger.log(TAG, throwable.getMessage(), throwable),
                        () -> {
                            logger.log(TAG, "time's up!");
                            if (!disableCallbacksForTimeElapsed) {
                                timerListener.timeElapsedSoFarInSec(timeOutInSec);
                            }
                            builder.timerListener.onTimeoutOccurred();
                            removePreviousTimerDisposable();
                        });
        compositeDisposable.add(disposable);
    }

    private Observable<Long> getTimerObservable(long timeOutInSec, RxSchedulersAbstractBase rxScheduler) {
        return PublishSubject.interval(1, TimeUnit.SECONDS, rxScheduler.getComputationScheduler())
                .take(timeOutInSec, TimeUnit.SECONDS, rxScheduler.getComputationScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler());
    }

    /**
     * stops the timer.Only useful if timers remaining so far need to be stopped.
     */
    public void stopTimer() {
        removePreviousTimerDisposable();
    }

    private void removePreviousTimerDisposable() {
        if (timerDisposable != null) {
            compositeDisposable.remove(timerDisposable);
            timerDisposable.dispose();
        }
    }

    public interface Listener {

        /**
         * triggered every second with the time passed so far.
         *
         * @param timeElapsedSoFarInSec time in seconds elapsed so far.
         */
        void timeElapsedSoFarInSec(long timeElapsedSoFarInSec);

        /**
         * total time elapsed and timer expired
         */
        void onTimeoutOccurred();
    }

    public static class Builder {

        private boolean disableCallbacksForTimeElapsed;
        private long timeOutInSec;
        private final Listener timerListener;
        private RxSchedulersAbstractBase rxScheduler;
        private Logger logger;

        /**
         * builder for initializing the rxtimer
         *
         * @param timerListener  timer callbacks
         * @param timeoutInSecs in seconds how long you want to wait
         */
        public Builder(Listener timerListener, long timeoutInSecs) {
            this.timerListener = timerListener;
            if (timeoutInSecs > 0) this.timeOutInSec = timeoutInSecs;
        }

        /**
         * Optional: if true then timeElapsedSoFarInSec will not be called
         *
         * @param disableCallbacksForTimeElapsed true or false
         * @return builder
         */
        public Builder setDisableCallbacksForTimeElapsed(boolean disableCallbacksForTimeElapsed) {
            this.disableCallbacksForTimeElapsed = disableCallbacksForTimeElapsed;
            return this;
        }

        /**
         * sets the threads for accordingly switching the threads for operation and callback on UI thread
         *
         * @param rxScheduler schedulers for the timer and its callbacks
         * @return builder
         */
        public Builder setRxScheduler(RxSchedulersAbstractBase rxScheduler) {
            this.rxScheduler = rxScheduler;
            return this;
        }

        /**
         * Optional: if passed will log the details while the timer is executing
         *
         * @param logger logger
         * @return builder
         */
        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Starts the timer with the builder properties
         *
         * @return RxTimer
         */
        public RxTimer startTimer() {
            return new RxTimer(this);
        }
    }
}

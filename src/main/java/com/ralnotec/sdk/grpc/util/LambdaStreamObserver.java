/*
 * Adapts gRPC's StreamObserver callbacks to three functional objects held in public fields, so
 * callers can pass lambdas instead of subclassing. Each callback forwards its argument, or runs
 * the action, unchanged. The shorter constructors fill in the missing handlers. Completion becomes
 * a no-op. In the one-argument form, errors are rethrown.
 */
package com.ralnotec.sdk.grpc.util;

import com.google.common.util.concurrent.Runnables;

import io.grpc.stub.StreamObserver;

import java.util.function.Consumer;

public class LambdaStreamObserver<T> implements StreamObserver<T> {
    public Consumer<T> onNextConsumer;

    public Consumer<Throwable> onErrorConsumer;

    public Runnable onCompletedAction;

    public LambdaStreamObserver(Consumer<T> onNextConsumer, Consumer<Throwable> onErrorConsumer, Runnable onCompletedAction) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompletedAction = onCompletedAction;
    }

    @Override
    public void onCompleted() {
        onCompletedAction.run();
    }

    @Override
    public void onError(Throwable e) {
        onErrorConsumer.accept(e);
    }

    @Override
    public void onNext(T o) {
        onNextConsumer.accept(o);
    }

    public LambdaStreamObserver(Consumer<T> onNextConsumer, Consumer<Throwable> onErrorConsumer) {
        this(onNextConsumer, onErrorConsumer, Runnables.doNothing());
    }

    public LambdaStreamObserver(Consumer<T> onNextConsumer) {
        this(onNextConsumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // With no error handler given, a stream error surfaces as an unchecked exception
                // thrown from onError instead of being silently dropped.
                throw new OnErrorNotImplementedException(e);
            }
        }, Runnables.doNothing());
    }

    public static final class OnErrorNotImplementedException extends RuntimeException {
        public OnErrorNotImplementedException(Throwable e) {
            // Keeps the cause's message and chains the cause itself, so its stack trace is
            // preserved.
            super(e.getMessage(), e);
        }
    }
}

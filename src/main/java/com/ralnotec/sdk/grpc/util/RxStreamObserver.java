/*
 * Bridges gRPC stream callbacks into an RxJava PublishSubject so responses can be consumed as an
 * Observable. A PublishSubject replays nothing, so subscribers must attach before the call emits
 * or they miss earlier items.
 */
package com.ralnotec.sdk.grpc.util;

import com.ralnotec.rx.RxSchedulersAbstractBase;

import io.grpc.stub.StreamObserver;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxStreamObserver<T> implements StreamObserver<T> {

    public PublishSubject<T> subject;

    public RxStreamObserver() {
        subject = PublishSubject.create();
    }

    @Override
    public void onCompleted() {
        subject.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    public Observable<T> getObservableIoToMain(RxSchedulersAbstractBase rxSchedular) {
        // hide() keeps callers from casting back to the subject and pushing their own events.
        return subject.hide().compose(rxSchedular.getIOToMainTransformer());
    }


    public Observable<T> getObservalbe() {
        return subject.hide();
    }
}

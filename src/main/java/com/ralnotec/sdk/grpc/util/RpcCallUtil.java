package com.ralnotec.sdk.grpc.util;

import com.torverio.proto.message.ResponseCode;
import com.torverio.proto.message.ResponseStatus;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.function.RpcUnaryCallFunction;
import com.ralnotec.sdk.utilities.Logger;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.reactivex.Observable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * an util class containing all important methods that are common to every rpc call
 */
public class RpcCallUtil {

    /**
     * The call runs on the io scheduler, and its result is delivered on the computation scheduler.
     */
    public static <T> Observable<T> getObservableIOToComputation(RpcUnaryCallFunction<T> function) {
        return getObservableNoScheduler(function)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    public static <T> Observable<T> getObservableIOToMain(RpcUnaryCallFunction<T> function) {
        return getObservableNoScheduler(function)
                .compose(NucleiApplication.getInstance().getComponent().getRxSchedular().getIOToMainTransformer());
    }

    public static <T> Observable<T> getObservableNoScheduler(RpcUnaryCallFunction<T> function) {
        // The blocking unary call runs on each subscription and emits exactly one value, then
        // completes.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(function.apply());
                emitter.onComplete();
            } catch (Throwable e) {
                Logger.logException(e);
                // An unauthenticated status logs the user out and ends the stream without onError
                // or onComplete, so subscribers get no terminal event.
                if (isUnauthenticated(e)) {
                    NucleiApplication.getInstance().logout();
                    return;
                }
                if (e instanceof UndeliverableException || emitter.isDisposed()) {
                    // Error in processing response as {@link Observable} has been disposed.
                    // Handling exception differently
                    RxJavaPlugins.onError(e);
                } else {
                    emitter.onError(e);
                }

            }
        });
    }

    public static boolean isFailure(ResponseStatus responseStatus) {
        return responseStatus.getResponseCode() == ResponseCode.FAILED;
    }

    public static boolean isSuccess(ResponseStatus responseStatus) {
        return responseStatus.getResponseCode() == ResponseCode.SUCCESS;
    }

    /**
     * checks whether the error is an unauthenticated gRPC status, e.g. because the token is expired
     *
     * @param e the error of the rpc call
     * @return true if the call was rejected as unauthenticated
     */
    public static boolean isUnauthenticated(Throwable e) {
        if (e instanceof StatusRuntimeException) {
            // Only StatusRuntimeException carries a gRPC status; any other throwable is never
            // treated as unauthenticated.
            return ((StatusRuntimeException) e).getStatus().getCode() == Status.UNAUTHENTICATED.getCode();
        }
        return false;
    }
}

/*
 * Sends the token stored under "fcm-token" to the IAM service. It does so only while a user is
 * logged in, the token is non-empty and SdkUpdateHandler says no update has succeeded yet. The
 * check runs on the computation scheduler. The service call subscribes on the IO scheduler and is
 * observed on the main thread. A SUCCESS response sets the updated flag, so later calls skip the
 * request, and the outcome goes to the callback.
 */
package com.ralnotec.sdk.datafetcher;

import com.torverio.proto.message.Empty;
import com.torverio.proto.message.ResponseCode;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamService;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FcmTokenUpdater {

    /**
     * Starts as a do-nothing callback, since both interface methods have empty defaults.
     */
    public FcmTokenUpdater.Callback callback;
    public CompositeDisposable disposables;

    public interface Callback {
        default void onFcmUpdateSuccess() {}
        default void onFcmUpdateFailure() {}
    }

    public FcmTokenUpdater(CompositeDisposable disposables) {
        this.disposables = disposables;
        this.callback = new FcmTokenUpdater.Callback() {};
    }

    public final void logException(Throwable throwable) {
        Logger.logException(getClass().getSimpleName(), throwable);
    }

    public final void onUpdateResponse(Empty empty){
        // Only SUCCESS sets the updated flag; any other code leaves it unset, so the next
        // updateToken call sends the token again.
        if (empty.getResponse().getResponseCode() == ResponseCode.SUCCESS){
            SdkUpdateHandler.updateIsFcmTokenUpdated(true);
            logInfo("fcm token updated successfully!");
            this.callback.onFcmUpdateSuccess();
        }
        else{
            logException(new Throwable(empty.getResponse().getResponseMessage() ));
            this.callback.onFcmUpdateFailure();
        }
    }

    public final void onUpdateError(Throwable throwable){
        logException(new Throwable("something went wrong"));
        this.callback.onFcmUpdateFailure();
    }

    public void updateToken() {
        Completable.create(e -> {
            // The empty default means a missing token fails the isEmpty check instead of causing a
            // null dereference.
            String token = NucleiPreferences.getInstance().getString("fcm-token", "");
            if(UserManager.getInstance().isUserLoggedIn() && !token.isEmpty() && !SdkUpdateHandler.isFcmTokenUpdated()) {
                logInfo("updating fcm token to server");
                IIamService iamApi = NucleiApplication.getInstance().getComponent().getIamApiService();
                RxSchedulersAbstractBase scheduler = NucleiApplication.getInstance().getComponent().getRxSchedular();
                // The service call is added to disposables, so clearing them drops a response that
                // has not arrived yet.
                disposables.add(iamApi.updateFcmToken().subscribeOn(scheduler.getIOScheduler())
                                .observeOn(scheduler.getMainThreadScheduler())
                                .subscribe(this::onUpdateResponse, this::onUpdateError));
            }
            // Completes whether or not a request was started; the result arrives separately
            // through onUpdateResponse or onUpdateError.
            e.onComplete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public final void logInfo(String message) {
        Logger.log(getClass().getSimpleName(), message);
    }
}

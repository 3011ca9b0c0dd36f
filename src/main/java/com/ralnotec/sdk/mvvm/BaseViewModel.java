/*
 * Base view model that runs Rx observables and reports their progress into LCEState streams that
 * an activity observes. callApi and callSubApi share one flow. With no network they post an
 * IOException to error. Otherwise they post 0 to loading, then either null content for a null
 * observable or, later, the emitted item or failure. Subscriptions are held in disposables, which
 * onCleared clears.
 */
package com.ralnotec.sdk.mvvm;

import androidx.lifecycle.ViewModel;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

public abstract class BaseViewModel<T> extends ViewModel {

    public CompositeDisposable disposables = new CompositeDisposable();
    public LCEState<T> lceState;

    public void callApi(Observable<T> observable, LCEState<T> lceStateApi) {
        if(isNetworkAvailable()) {
            // 0 marks loading as started; the activity treats any value other than -1 as loading.
            lceStateApi.loading.setValue(0);
            if (observable == null) {
                // A null observable finishes at once with null content instead of subscribing.
                lceStateApi.content.setValue(null);
            }else {
                disposables.add(observable
                        .subscribe(apiData -> lceStateApi.content.setValue(apiData),
                                throwable -> {
                                    // Connectivity is checked again on failure, so a connection
                                    // lost during the call is reported as an IOException and shown
                                    // as a network error.
                                    if(!isNetworkAvailable())
                                        lceStateApi.error.setValue(new IOException());
                                    else
                                        lceStateApi.error.setValue(throwable);

                                }));
            }
        } else {
            lceStateApi.error.setValue(new IOException());
        }

    }

    /**
     * Same flow as callApi but typed by M, so one view model can drive several LCEState objects of
     * different content types.
     */
    public <M> void callSubApi(Observable<M> observable, LCEState<M> lceStateApi) {
        if (isNetworkAvailable()) {
            lceStateApi.loading.setValue(0);
            if (observable == null) {
                lceStateApi.content.setValue(null);
            } else {
                disposables.add(observable
                        .subscribe(apiData -> lceStateApi.content.setValue(apiData),
                                throwable -> {
                                    if (!isNetworkAvailable())
                                        lceStateApi.error.setValue(new IOException());
                                    else
                                        lceStateApi.error.setValue(throwable);

                                }));
            }
        } else {
            lceStateApi.error.setValue(new IOException());
        }
    }

    public LCEState<T> getLceState() {
        // Created on first call, so later calls return the same instance the activity observes.
        if(lceState == null){
            lceState = new LCEState<>();
        }
        return lceState;
    }

    @Override
    public void onCleared() {
        // Clearing disposes every tracked subscription, so results arriving after the view model
        // is cleared are not posted.
        disposables.clear();
        super.onCleared();
    }

    public abstract void processData(T data);

    public final boolean isNetworkAvailable(){
        // Connectivity is read through the application context, not an activity.
        return AndroidUtilities.isNetworkConnected(NucleiApplication.getInstanceContext());
    }
}

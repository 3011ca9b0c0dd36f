/*
 * Drives an activity's screen from a view model's LCE state. onCreate observes the loading, error
 * and content streams. For each value that is not a sentinel, it shows exactly one of four views
 * through currentState and fires the matching callback. currentState then calls syncLceState,
 * which writes sentinels into the other two streams so that only the stream that last changed
 * still holds a live value. Subclasses supply the four views and the view model through the
 * MVVMLCECallbacks contract.
 */
package com.ralnotec.sdk.mvvm;

import android.os.Bundle;
import android.view.View;

import com.ralnotec.sdk.base.BaseActivity;

import java.io.IOException;

public abstract class BaseMVVMActivity<T> extends BaseActivity implements MVVMLCECallbacks<T> {

    /**
     * Sentinels that syncLceState writes back and the observers skip; a progress of -1 means no
     * loading, while callApi posts 0 to start loading.
     */
    public final Throwable    nullError       = null;
    public final int          noProgress     = -1;
    public final  T            nullContent 	= null;

    public enum ViewState {LOADING, DATA, ERROR, NETWORK_ERROR}


    /**
     * call getView() with viewState enum to get the view for the enum
     */
    public void currentState(ViewState viewState) {
        // Hides all four views first so that only the chosen one ends up visible, whatever the
        // previous state was.
        getErrorView().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.GONE);
        getContentView().setVisibility(View.GONE);
        getNetworkView().setVisibility(View.GONE);

        getView(viewState).setVisibility(View.VISIBLE);
        // Must run after the visibility change; the sentinels it writes are ignored by the
        // observers, so they do not switch the view again.
        syncLceState(viewState);
    }

    /**
     * return the view to be shown on the current state
     */
    public View getView(ViewState viewState) {
        View view = null;
        // Every enum value has a case, so a non-null state always yields one of the four views.
        switch (viewState) {
            case LOADING:   view = getLoadingView();    break;
            case DATA:      view = getContentView();    break;
            case ERROR:     view = getErrorView();      break;
            case NETWORK_ERROR: view = getNetworkView(); break;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //observe loader
        getViewModel().getLceState().loading.observe(this, progress -> {
            // The -1 that syncLceState writes on DATA or ERROR lands here and is skipped, so a
            // reset does not bring the loading view back.
            if (progress != noProgress) {
                currentState(ViewState.LOADING);
                onLoadingData(progress);
            }
        });

        //observe error
        getViewModel().getLceState().error.observe(this, error -> {
            if (error != nullError) {
                // An IOException selects the network error view; callApi posts a bare IOException
                // whenever the connectivity check fails.
                if (error instanceof IOException) {
                    currentState(ViewState.NETWORK_ERROR);
                    onNetworkError(error);
                } else {
                    currentState(ViewState.ERROR);
                    onError(error);
                }
            }
        });

        //observe content
        getViewModel().getLceState().content.observe(this, content -> {
            if (content != nullContent) {
                currentState(ViewState.DATA);
                // The DATA view is shown either way; only the callback depends on isNoContent,
                // which subclasses can override.
                if (isNoContent(content)) {
                    onNoContent();
                } else {
                    onSetContent(content);
                }
            }
        });
    }

    @Override
    public void onLoadingData(int progress) {
        getLoadingView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetContent(T data) {
        // The default passes delivered data to the view model; an override that skips super also
        // skips processData.
        getViewModel().processData(data);
    }

    // resets the other LCE streams so that stale values are not re-delivered
    public final void syncLceState(ViewState viewState) {
        // Each case clears the two streams other than the one just shown. For example, ERROR sets
        // content to null and loading to -1, leaving error holding its throwable.
        switch (viewState) {
            case DATA:      getViewModel().getLceState().error.setValue(nullError); getViewModel().getLceState().loading.setValue(noProgress);       break;
            case ERROR:     getViewModel().getLceState().content.setValue(nullContent); getViewModel().getLceState().loading.setValue(noProgress);     break;
            case NETWORK_ERROR: getViewModel().getLceState().content.setValue(nullContent); getViewModel().getLceState().loading.setValue(noProgress); break;
            case LOADING:   getViewModel().getLceState().content.setValue(nullContent); getViewModel().getLceState().error.setValue(nullError);     break;
        }
    }

    @Override
    public boolean isNoContent(T data) {
        // By default only null counts as no content.
        return data == null;
    }
}

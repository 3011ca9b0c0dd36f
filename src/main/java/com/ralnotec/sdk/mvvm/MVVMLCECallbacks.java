package com.ralnotec.sdk.mvvm;

import android.view.View;

/**
 * What a loading/content/error screen supplies: its four views, its view model, and what to do
 * in each state.
 */
public interface MVVMLCECallbacks<T> {
    View getLoadingView();

    View getContentView();

    View getErrorView();

    View getNetworkView();

    BaseViewModel<T> getViewModel();

    void onLoadingData(int progress);

    void onSetContent(T data);

    boolean isNoContent(T data);

    void onNoContent();

    void onError(Throwable error);

    void onNetworkError(Throwable error);
}

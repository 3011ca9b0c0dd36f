package com.ralnotec.archbase.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A view that loads content of type T: it shows loading, the content, no content or an error.
 */
public interface MvpLceView<T> extends MvpView {
    void onLoadStart();

    void setContent(T data);

    void onNoContent();

    void onError(Throwable e);

    void onNetworkError(Throwable e);
}

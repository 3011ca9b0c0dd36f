package com.ralnotec.archbase.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

/**
 * Loads the content of an LCE view: {@link #loadData()} shows loading, subscribes to
 * {@link #loadFromServer()} and hands the result to the view as content or no content, or the
 * failure as an error (a network error when it is an IOException).
 */
public abstract class MvpLcePresenter<V extends MvpLceView<T>, T> extends MvpBasePresenter<V> {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract Observable<T> loadFromServer();

    public abstract boolean isNoContent(T data);

    public void loadData() {
        ifViewAttached(MvpLceView::onLoadStart);
        compositeDisposable.add(loadFromServer().subscribe(data -> {
            if (isNoContent(data)) {
                ifViewAttached(MvpLceView::onNoContent);
            } else {
                ifViewAttached(view -> view.setContent(data));
            }
        }, throwable -> {
            if (throwable instanceof IOException) {
                ifViewAttached(view -> view.onNetworkError(throwable));
            } else {
                ifViewAttached(view -> view.onError(throwable));
            }
        }));
    }

    public void retry() {
        loadData();
    }

    @Override
    public void destroy() {
        compositeDisposable.clear();
        super.destroy();
    }
}

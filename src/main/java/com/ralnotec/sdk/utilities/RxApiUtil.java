package com.ralnotec.sdk.utilities;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Puts an API call on the io scheduler and delivers its result on the main thread.
 */
public final class RxApiUtil {

    private RxApiUtil() {
    }

    public static <T> Observable<T> build(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

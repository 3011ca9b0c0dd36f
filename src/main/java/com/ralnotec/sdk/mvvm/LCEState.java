package com.ralnotec.sdk.mvvm;

import androidx.lifecycle.MutableLiveData;

/**
 * Loading, content and error of one screen's data, each as LiveData the screen observes.
 */
public class LCEState<T> {
    public final MutableLiveData<Integer> loading = new MutableLiveData<>();
    public final MutableLiveData<T> content = new MutableLiveData<>();
    public final MutableLiveData<Throwable> error = new MutableLiveData<>();
}

package com.ralnotec.rx;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Clicks and text changes of views as Observables. A click stream lets one click through per
 * window, so a double tap does not run an action twice.
 */
public final class RxViewUtil {

    private static final long DEFAULT_CLICK_WINDOW_MS = 500L;

    private RxViewUtil() {
    }

    public static Observable<Object> click(View view) {
        return click(view, DEFAULT_CLICK_WINDOW_MS);
    }

    public static Observable<Object> click(View view, long windowMillis) {
        return RxView.clicks(view).throttleFirst(windowMillis, TimeUnit.MILLISECONDS).map(unit -> (Object) unit);
    }

    public static Observable<TextViewTextChangeEvent> textChange(TextView textView) {
        return RxTextView.textChangeEvents(textView);
    }

    /**
     * Keeps the view from taking a second click until the click window has passed.
     */
    public static void disableClick(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DEFAULT_CLICK_WINDOW_MS);
    }
}

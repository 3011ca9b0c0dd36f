/*
 * Logs each Throwable it receives through Logger.logException, tagged with TAG, instead of
 * rethrowing it.
 */
package com.ralnotec.sdk;

import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.functions.Consumer;

public class GlobalRxUndeliverableExceptionHandler implements Consumer<Throwable> {
    public static String TAG = "GlobalRxUndeliverableExceptionHandler";

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.logException(TAG,throwable);
    }
}

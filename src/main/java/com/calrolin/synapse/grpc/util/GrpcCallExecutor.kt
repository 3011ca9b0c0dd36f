/*
 * Wraps a blocking supplier in a cold Observable and reports each outcome both through the Rx
 * emitter and through a GrpcCallback. On success, the value is emitted and the stream completed
 * before onResponse is called. On failure, the throwable is logged first. An UNAUTHENTICATED gRPC
 * status then logs the user out. Any other error is sorted by the device's network state into
 * onNoInternet or onError.
 */
package com.calrolin.synapse.grpc.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.calrolin.synapse.Synapse
import com.calrolin.synapse.SynapseConfig
import com.calrolin.synapse.grpc.GrpcCallback
import com.calrolin.synapse.grpc.function.SupplierFunction
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

object GrpcCallExecutor {

    fun <T> execute(
        supplier: SupplierFunction<T>,
        callback: GrpcCallback<T>
    ): Observable<T> {
        return Observable.create { emitter ->
            try {
                val result = supplier.apply()
                emitter.onNext(result)
                emitter.onComplete()
                callback.onResponse(result)
            } catch (t: Throwable) {
                Log.e("a b", Log.getStackTraceString(t))
                // Only the status code is compared, so any message or cause attached to the
                // UNAUTHENTICATED status leads to the same logout.
                if (t is StatusRuntimeException && t.status.code == Status.UNAUTHENTICATED.code) {
                    Synapse.instance.logout()
                } else {
                    // An error that could not be delivered, or one raised after disposal, is also
                    // passed to RxJavaPlugins' global handler. The code then still continues to
                    // the callback and emitter below.
                    if (t is UndeliverableException || emitter.isDisposed) {
                        RxJavaPlugins.onError(t)
                    }
                    val connectivityManager = SynapseConfig
                        .getInstance()
                        .sdkBase
                        .applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    // A null activeNetworkInfo counts as offline. For example, airplane mode gives
                    // onNoInternet, while a connected network gives onError. In both cases the
                    // emitter fails with the same throwable.
                    val isConnected = activeNetwork?.isConnected == true
                    if (!isConnected) {
                        callback.onNoInternet()
                        emitter.onError(t)
                    } else {
                        callback.onError()
                        emitter.onError(t)
                    }
                }
            }

        }
    }
}

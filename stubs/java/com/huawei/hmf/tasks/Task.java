/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception = new com.huawei.hms.common.ApiException(-1, "HMS not available");

    public boolean isSuccessful() {
        return false;
    }

    public T getResult() {
        return null;
    }

    public <X extends Throwable> T getResultThrowException(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        listener.onFailure(exception);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}

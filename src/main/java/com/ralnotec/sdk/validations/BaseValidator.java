/*
 * Gives validators a helper that resolves string resource IDs through the application-wide
 * context.
 */
package com.ralnotec.sdk.validations;

import com.ralnotec.sdk.NucleiApplication;

public abstract class BaseValidator<T> implements Validator<T> {
    public String getString(int id) {
        return NucleiApplication.getInstanceContext().getString(id);
    }
}

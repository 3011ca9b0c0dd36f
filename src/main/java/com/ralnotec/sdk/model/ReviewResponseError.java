package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * Error of a cart review: a dialog, a toast or an error code.
 */
@Parcel
public class ReviewResponseError {

    public ErrorDialogData data;
    public String toastError;
    public String errorCode;
    public Integer type;
    public boolean isDismissable;
}

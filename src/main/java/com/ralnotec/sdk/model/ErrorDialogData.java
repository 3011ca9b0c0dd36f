package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * Title, message and buttons of an error dialog.
 */
@Parcel
public class ErrorDialogData {

    public List<CTA> ctaList;
    public String title;
    public String message;
}

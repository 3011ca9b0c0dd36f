package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * One refund status line: a key and the styled text shown for it.
 */
@Parcel
public class RefundStatusResponse {

    public RefundObject key;
    public RefundObject value;

    @Parcel
    public static class RefundObject {
        public String fontType;
        public String bg;
        public String fontSize;
        public String text;
        public String fontColor;
    }
}

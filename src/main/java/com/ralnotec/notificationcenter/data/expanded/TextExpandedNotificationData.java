/*
 * Its Builder fixes type to TYPE_TEXT; build still returns a plain ExpandedNotificationData, not
 * this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_TEXT.
 */
public class TextExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_TEXT);
        }
    }
}

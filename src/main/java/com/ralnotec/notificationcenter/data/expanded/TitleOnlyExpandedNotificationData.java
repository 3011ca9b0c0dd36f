/*
 * Its Builder sets type to TYPE_TITLE_ONLY; build returns a plain ExpandedNotificationData rather
 * than this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_TITLE_ONLY.
 */
public class TitleOnlyExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_TITLE_ONLY);
        }
    }
}

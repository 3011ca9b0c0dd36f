/*
 * Its Builder sets type to TYPE_SUB_CONTENT; build yields a plain ExpandedNotificationData, not an
 * instance of this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_SUB_CONTENT.
 */
public class SubContentExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_SUB_CONTENT);
        }
    }
}

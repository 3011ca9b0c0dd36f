/*
 * Its Builder sets type to TYPE_SUB_CONTENT_IMAGE; build returns a plain ExpandedNotificationData
 * instance, not one of this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_SUB_CONTENT_IMAGE.
 */
public class SubContentImageExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_SUB_CONTENT_IMAGE);
        }
    }
}

/*
 * Its Builder fixes type to TYPE_FLASH; build returns a plain ExpandedNotificationData, not this
 * subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_FLASH.
 */
public class FlashExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_FLASH);
        }
    }
}

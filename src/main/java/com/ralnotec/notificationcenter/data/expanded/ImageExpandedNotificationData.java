/*
 * Its Builder fixes type to TYPE_IMAGE; what build returns is a plain ExpandedNotificationData,
 * not this class.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_IMAGE.
 */
public class ImageExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_IMAGE);
        }
    }
}

/*
 * Its Builder sets type to TYPE_TITLE_IMAGE; the built object is a plain ExpandedNotificationData,
 * not this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_TITLE_IMAGE.
 */
public class TitleImageExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_TITLE_IMAGE);
        }
    }
}

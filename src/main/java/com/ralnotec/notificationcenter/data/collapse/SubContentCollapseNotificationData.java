/*
 * Its Builder sets type to TYPE_SUB_CONTENT; build returns a plain CollapseNotificationData rather
 * than this subclass.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_SUB_CONTENT.
 */
public class SubContentCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_SUB_CONTENT);
        }
    }
}

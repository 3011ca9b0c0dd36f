/*
 * Its Builder sets type to TYPE_SIMPLE; what build returns is a plain CollapseNotificationData,
 * not this subclass.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_SIMPLE.
 */
public class SimpleCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_SIMPLE);
        }
    }
}

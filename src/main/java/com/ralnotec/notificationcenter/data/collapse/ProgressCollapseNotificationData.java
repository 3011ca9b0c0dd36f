/*
 * Its Builder sets type to TYPE_PROGRESS; build returns a plain CollapseNotificationData, not an
 * instance of this class.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_PROGRESS.
 */
public class ProgressCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_PROGRESS);
        }
    }
}

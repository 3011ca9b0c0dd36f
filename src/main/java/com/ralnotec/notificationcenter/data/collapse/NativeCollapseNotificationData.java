/*
 * Its Builder fixes type to TYPE_NATIVE; the built object is a plain CollapseNotificationData, not
 * this subclass.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_NATIVE.
 */
public class NativeCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_NATIVE);
        }
    }
}

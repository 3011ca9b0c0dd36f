/*
 * Its Builder sets type to TYPE_TITLE_ONLY; the result of build is a plain
 * CollapseNotificationData, not this class.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_TITLE_ONLY.
 */
public class TitleOnlyCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_TITLE_ONLY);
        }
    }
}

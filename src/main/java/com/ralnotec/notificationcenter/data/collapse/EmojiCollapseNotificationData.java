/*
 * Its Builder fixes type to TYPE_EMOJI; build still returns a plain CollapseNotificationData, not
 * this subclass.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_EMOJI.
 */
public class EmojiCollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_EMOJI);
        }
    }
}

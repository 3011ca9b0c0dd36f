/*
 * Its Builder fixes type to TYPE_EMOJI; build still returns a plain ExpandedNotificationData, not
 * this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_EMOJI.
 */
public class EmojiExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_EMOJI);
        }
    }
}

/*
 * Its Builder sets type to TYPE_TEXT_AND_CTA; build returns a plain ExpandedNotificationData, not
 * an instance of this class.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_TEXT_AND_CTA.
 */
public class TextAndCtaExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_TEXT_AND_CTA);
        }
    }
}

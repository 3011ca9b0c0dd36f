/*
 * Its Builder sets type to TYPE_IMAGE_CTA; build returns a plain ExpandedNotificationData rather
 * than this subclass.
 */
package com.ralnotec.notificationcenter.data.expanded;

/**
 * ExpandedNotificationData of type TYPE_IMAGE_CTA.
 */
public class ImageCtaExpandedNotificationData extends ExpandedNotificationData {

    public static class Builder extends ExpandedNotificationData.Builder {
        public Builder() {
            super(TYPE_IMAGE_CTA);
        }
    }
}

/*
 * Its Builder sets type to TYPE_TITLE_WITH_CTA; build returns a plain CollapseNotificationData
 * instance, not one of this subclass.
 */
package com.ralnotec.notificationcenter.data.collapse;

/**
 * CollapseNotificationData of type TYPE_TITLE_WITH_CTA.
 */
public class TitleWithCTACollapseNotificationData extends CollapseNotificationData {

    public static class Builder extends CollapseNotificationData.Builder {
        public Builder() {
            super(TYPE_TITLE_WITH_CTA);
        }
    }
}

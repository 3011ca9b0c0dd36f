/*
 * Carries everything needed to draw a notification's collapsed view. A subclass's Builder passes
 * its TYPE_ constant to the protected Builder constructor, the chained setters fill one shared
 * instance, and build hands that instance back. The public type field can still be overwritten
 * after building.
 */
package com.ralnotec.notificationcenter.data.collapse;

import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.NotificationIcon;

import java.io.Serializable;

/**
 * The collapsed look of a notification. Its type (the subclasses' builders set it) picks the
 * handler of NotificationFactory that draws it.
 */
public class CollapseNotificationData implements Serializable {
    /**
     * The values skip 4, so code switching on them should not assume a dense range.
     */
    public static final int TYPE_NATIVE = 0;
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_EMOJI = 3;
    public static final int TYPE_SUB_CONTENT = 5;
    public static final int TYPE_PROGRESS = 6;
    public static final int TYPE_TITLE_WITH_CTA = 7;
    public static final int TYPE_TITLE_ONLY = 8;

    /**
     * Stays 0, which equals TYPE_NATIVE, when the object is made without a Builder.
     */
    public int type;
    public int smallIcon;
    public NotificationIcon notificationIcon;
    public String title;
    public String content;
    public String subContent;
    public long time;
    public boolean defaultSound;
    /**
     * Arrays are stored by reference, so later changes to the caller's array show up here.
     */
    public NotificationIcon[] emojiIcons;
    public int progress;
    public CallToAction[] callToActions;

    public int getType() {
        return type;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, so calling a setter after build changes the
         * object already returned.
         */
        private final CollapseNotificationData data = new CollapseNotificationData();

        /**
         * Protected, so only subclass builders and this package choose the type.
         */
        protected Builder(int type) {
            data.type = type;
        }

        public Builder setSmallIcon(int smallIcon) {
            data.smallIcon = smallIcon;
            return this;
        }

        public Builder setNotificationIcon(NotificationIcon notificationIcon) {
            data.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setContent(String content) {
            data.content = content;
            return this;
        }

        public Builder setSubContent(String subContent) {
            data.subContent = subContent;
            return this;
        }

        public Builder setTime(long time) {
            data.time = time;
            return this;
        }

        public Builder setDefaultSound(boolean defaultSound) {
            data.defaultSound = defaultSound;
            return this;
        }

        public Builder setEmojiIcon(NotificationIcon[] emojiIcons) {
            data.emojiIcons = emojiIcons;
            return this;
        }

        public Builder setProgress(int progress) {
            data.progress = progress;
            return this;
        }

        public Builder setCallToActions(CallToAction[] callToActions) {
            data.callToActions = callToActions;
            return this;
        }

        /**
         * No copy or check: unset fields keep Java defaults (null, 0, false).
         */
        public CollapseNotificationData build() {
            return data;
        }
    }
}

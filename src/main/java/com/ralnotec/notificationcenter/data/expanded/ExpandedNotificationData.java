/*
 * Carries everything needed to draw a notification's expanded view. A subclass's Builder passes
 * its TYPE_ constant to the protected Builder constructor, the chained setters fill one shared
 * instance, and build returns that same instance. Unlike the collapsed data it holds a big image,
 * a caption and a priority, but no small icon, progress or sound flag.
 */
package com.ralnotec.notificationcenter.data.expanded;

import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.NotificationIcon;
import com.ralnotec.notificationcenter.data.NotificationImage;

import java.io.Serializable;

/**
 * The expanded look of a notification. Its type (the subclasses' builders set it) picks the
 * handler of NotificationFactory that draws it.
 */
public class ExpandedNotificationData implements Serializable {
    /**
     * The values run 1 to 10, so the default 0 of an object made without a Builder matches none of
     * them.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_TEXT_AND_CTA = 3;
    public static final int TYPE_SUB_CONTENT = 4;
    public static final int TYPE_SUB_CONTENT_IMAGE = 5;
    public static final int TYPE_EMOJI = 6;
    public static final int TYPE_IMAGE_CTA = 7;
    public static final int TYPE_FLASH = 8;
    public static final int TYPE_TITLE_IMAGE = 9;
    public static final int TYPE_TITLE_ONLY = 10;

    public int type;
    public String title;
    public String content;
    public String caption;
    public String subContent;
    public NotificationIcon notificationIcon;
    /**
     * Set by setImageUrl, which takes the whole NotificationImage rather than a URL string.
     */
    public NotificationImage image;
    /**
     * Arrays are stored by reference, so later changes to the caller's array show up here.
     */
    public NotificationIcon[] emojiIcons;
    public CallToAction[] callToActions;
    public int priority;
    public long time;

    public int getType() {
        return type;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, so calling a setter after build changes the
         * object already returned.
         */
        private final ExpandedNotificationData data = new ExpandedNotificationData();

        /**
         * Protected, so only subclass builders and this package choose the type.
         */
        protected Builder(int type) {
            data.type = type;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setContent(String content) {
            data.content = content;
            return this;
        }

        public Builder setCaption(String caption) {
            data.caption = caption;
            return this;
        }

        public Builder setSubContent(String subContent) {
            data.subContent = subContent;
            return this;
        }

        public Builder setNotificationIcon(NotificationIcon notificationIcon) {
            data.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setImageUrl(NotificationImage image) {
            data.image = image;
            return this;
        }

        public Builder setEmojiIcon(NotificationIcon[] emojiIcons) {
            data.emojiIcons = emojiIcons;
            return this;
        }

        public Builder setCallToActions(CallToAction[] callToActions) {
            data.callToActions = callToActions;
            return this;
        }

        public Builder setPriority(int priority) {
            data.priority = priority;
            return this;
        }

        public Builder setTime(long time) {
            data.time = time;
            return this;
        }

        /**
         * No copy or check: unset fields keep Java defaults (null, 0).
         */
        public ExpandedNotificationData build() {
            return data;
        }
    }
}

/*
 * Declares the read-only view of one incoming message that the notification code works from: ids
 * and campaign, the tap intent, collapsed and expanded layout types, texts, icons, image, buttons,
 * progress, expiry, stickiness, sound and the channel to post on. PubnubApiMessage fills the
 * envelope part with defaults and leaves the content getters to its subclasses.
 */
package com.ralnotec.notificationcenter;

import android.content.Intent;

import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.NotificationCenterData;
import com.ralnotec.notificationcenter.data.NotificationIcon;
import com.ralnotec.notificationcenter.data.NotificationImage;

/**
 * Everything NotificationBuilder reads from an incoming message to build a notification.
 */
public interface Notificationable {
    String getUniqueId();

    int getNotificationId();

    String getNotificationType();

    String getCampaignId();

    long getTime();

    Intent getIntent();

    int getActionType();

    /**
     * PubnubApiMessage returns CollapseNotificationData.TYPE_SIMPLE here unless the message gives
     * another type.
     */
    int getCollapseType();

    int getExpandedType();

    String getTitle();

    String getContent();

    String getSubContent();

    String getCaption();

    int getSmallIcon();

    NotificationIcon getCollapsedNotificationIcon();

    NotificationIcon getExpandedNotificationIcon();

    NotificationIcon[] getEmojiIcons();

    NotificationImage getNotificationImage();

    CallToAction[] getCallToActions();

    int getProgress();

    String getShareUrl();

    int getPriority();

    long getExpiryTime();

    int getStickyType();

    /**
     * PubnubApiMessage derives this from getStickyType() being above zero, so the two stay in
     * step.
     */
    boolean isSticky();

    boolean isDefaultSound();

    boolean isSilent();

    int getExtraAnalytic();

    NotificationCenterData getNotificationCenterData();

    String getChannelId();

    String getChannelName();

    int getChannelPriority();
}

/*
 * Maps the JSON keys of a pushed message onto fields through Gson's SerializedName and answers the
 * Notificationable getters that need only those fields. Where a key is absent, the getters fall
 * back: the current time, the app's small icon, simple collapsed and text expanded layouts, and a
 * default channel. Stickiness comes from the subclass's getStickyType, so a subclass has to supply
 * that along with the content getters.
 */
package com.ralnotec.notificationcenter.utils;

import android.app.NotificationManager;

import com.google.gson.annotations.SerializedName;
import com.ralnotec.notificationcenter.Notificationable;
import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.NotificationIcon;
import com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData;

/**
 * A message as the push channel delivers it: its envelope (ids, type, campaign, looks, channel)
 * with plain defaults; subclasses give the content.
 */
public abstract class PubnubApiMessage implements Notificationable {

    @SerializedName("uniqueId")
    public String uniqueId;
    @SerializedName("notificationType")
    public String notificationType;
    @SerializedName("campaignId")
    public String campaignId;
    @SerializedName("time")
    public long time;
    @SerializedName("actionType")
    public int actionType;
    /**
     * Starts as TYPE_SIMPLE; a collapseType key in the message replaces it.
     */
    @SerializedName("collapseType")
    public int collapseType = CollapseNotificationData.TYPE_SIMPLE;
    /**
     * Starts as TYPE_TEXT; an expandedType key in the message replaces it.
     */
    @SerializedName("expandedType")
    public int expandedType = ExpandedNotificationData.TYPE_TEXT;
    @SerializedName("subContent")
    public String subContent;
    @SerializedName("progress")
    public int progress;
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("analyticExtra")
    public int analyticExtra;
    /**
     * The channel id, name and priority start as a default channel at IMPORTANCE_DEFAULT unless
     * the message names its own.
     */
    @SerializedName("channelId")
    public String channelId = "nuclei_default";
    @SerializedName("channelName")
    public String channelName = "Notifications";
    @SerializedName("channelPriority")
    public int channelPriority = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * Gson skips transient fields, so no message can set this; only app code assigns it, and 0
     * means unset.
     */
    public transient int smallIcon;

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getNotificationType() {
        return notificationType;
    }

    @Override
    public long getTime() {
        // 0 means the message gave no time; the fallback is read on each call, so two calls can
        // return different values.
        return time != 0 ? time : System.currentTimeMillis();
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public int getCollapseType() {
        return collapseType;
    }

    @Override
    public int getExpandedType() {
        return expandedType;
    }

    @Override
    public String getSubContent() {
        return subContent;
    }

    @Override
    public int getSmallIcon() {
        // With no icon assigned, falls back to the small notification icon that CommonUtils
        // provides.
        return smallIcon != 0 ? smallIcon : CommonUtils.getSmallNotificationIcon();
    }

    @Override
    public NotificationIcon[] getEmojiIcons() {
        // The base message has no emoji icons; only a subclass that overrides this supplies them.
        return null;
    }

    @Override
    public CallToAction[] getCallToActions() {
        // No buttons at this level; a subclass must override this to add any.
        return null;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public boolean isSticky() {
        // Any positive sticky type counts as sticky; 0 or a negative value does not.
        return getStickyType() > 0;
    }

    @Override
    public int getExtraAnalytic() {
        return analyticExtra;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public int getChannelPriority() {
        return channelPriority;
    }
}

/*
 * Holds one notification's display, channel, sound, sticky and expiry settings, plus its nested
 * collapse, expanded and notification-center data. The fields are public and are read and written
 * directly by the Parcel wrapper, which creates the object through the no-argument constructor and
 * then fills each field. Most accessors pass a field straight through. Only getChannelPriority and
 * getRequestCode compute their results.
 */
package com.ralnotec.notificationcenter.data;

import android.content.Intent;
import android.os.Bundle;

import com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData;
import com.ralnotec.notificationcenter.utils.CommonUtils;

import org.parceler.Parcel;

/**
 * Parceler works on these public fields directly, so a renamed or added field changes what the
 * wrapper serialises.
 */
@Parcel
public class NotificationData {

    /**
     * Exposed through getId rather than a getter named after the field.
     */
    public int notificationId;
    public CollapseNotificationData collapseNotificationData;
    public ExpandedNotificationData expandedNotificationData;
    public Bundle segmentBundle;
    public int channelPriority;
    public boolean isDefaultSound;
    public Intent intent;
    public int analyticExtra;
    public String campaignId;
    public boolean isSticky;
    public int stickyType;
    public long expiryTime;
    public int actionType;
    public long time;
    public String channelId;
    public String channelName;
    public String notificationType;
    public boolean isSilent;
    public String uniqueId;
    public NotificationCenterData notificationCenterData;

    public int getChannelPriority() {
        // Values outside 0 to 5 fall back to 5. For example, 3 stays 3, while 7 or -1 become 5, as
        // does an unset field only if it is out of range (0 stays 0).
        return (channelPriority >= 0 && channelPriority <= 5) ? channelPriority : 5;
    }

    public String getChannelName() {
        return channelName;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public CollapseNotificationData getCollapseNotificationData() {
        return collapseNotificationData;
    }

    public void setCollapseNotificationData(CollapseNotificationData collapseNotificationData) {
        this.collapseNotificationData = collapseNotificationData;
    }

    public ExpandedNotificationData getExpandedNotificationData() {
        return expandedNotificationData;
    }

    public void setExpandedNotificationData(ExpandedNotificationData expandedNotificationData) {
        this.expandedNotificationData = expandedNotificationData;
    }

    public Bundle getSegmentBundle() {
        return segmentBundle;
    }

    public int getId() {
        return notificationId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRequestCode() {
        // Not stored in any field. It is computed anew from CommonUtils.randomInt on every call,
        // so it is not tied to notificationId and can differ between calls on the same object.
        return CommonUtils.randomInt();
    }

    public NotificationCenterData getNotificationCenterData() {
        return notificationCenterData;
    }

    public void setNotificationCenterData(NotificationCenterData notificationCenterData) {
        this.notificationCenterData = notificationCenterData;
    }
}

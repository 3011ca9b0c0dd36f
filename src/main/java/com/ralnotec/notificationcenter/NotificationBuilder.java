/*
 * Turns a Notificationable into a NotificationData by copying its plain fields and choosing one
 * collapsed and one expanded layout builder from the requested types. When a layout's inputs are
 * missing, such as sub content, emoji icons, a usable image or call to actions, it falls back to a
 * simpler layout. build copies the fields and builds both layouts, then derives the segment bundle
 * from the layouts it has just stored. The expanded layout can come back null, which the bundle
 * records as -2.
 */
package com.ralnotec.notificationcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnotec.notificationcenter.data.NotificationData;
import com.ralnotec.notificationcenter.data.NotificationIcon;
import com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.EmojiCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.NativeCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.ProgressCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.SimpleCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.SubContentCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.TitleCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.TitleOnlyCollapseNotificationData;
import com.ralnotec.notificationcenter.data.collapse.TitleWithCTACollapseNotificationData;
import com.ralnotec.notificationcenter.data.expanded.EmojiExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.FlashExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ImageCtaExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ImageExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.SubContentExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.SubContentImageExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.TextAndCtaExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.TextExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.TitleImageExpandedNotificationData;
import com.ralnotec.notificationcenter.data.expanded.TitleOnlyExpandedNotificationData;

/*
Converts a Notificationable into NotificationData with its collapsed and expanded parts.
 */
public class NotificationBuilder {
    /**
     * Bundle keys for the segment bundle built in buildBundle; NOTIFICATION_TYPE holds the
     * notification type string and the two type keys hold the chosen layout type ints.
     */
    private static final String NOTIFICATION_ID = "notification_id";
    private static final String CAMPAIGN_ID = "campaign_id";
    private static final String COLLAPSE_TYPE = "collapse_type";
    private static final String EXPANDED_TYPE = "expanded_type";
    private static final String NOTIFICATION_TYPE = "notification_type";

    /**
     * Builds a new NotificationData on each call and never changes the Notificationable passed in;
     * the result's expandedNotificationData may be null, while collapseNotificationData is always
     * produced because every collapse branch picks a builder.
     */
    public static NotificationData build(Notificationable notificationable) {

        NotificationData notificationData = new NotificationData();
        notificationData.uniqueId = notificationable.getUniqueId();
        notificationData.notificationId = notificationable.getNotificationId();
        notificationData.notificationType = notificationable.getNotificationType();
        notificationData.campaignId = notificationable.getCampaignId();
        notificationData.time = notificationable.getTime();
        notificationData.intent = notificationable.getIntent();
        notificationData.actionType = notificationable.getActionType();
        // Both layouts must be assigned before buildBundle runs, because buildBundle reads their
        // types back through notificationData's getters rather than recomputing them.
        notificationData.collapseNotificationData = collapseNotificationData(notificationable);
        notificationData.expandedNotificationData = expandedNotificationData(notificationable);
        notificationData.segmentBundle = buildBundle(notificationable, notificationData);
        notificationData.expiryTime = notificationable.getExpiryTime();
        notificationData.stickyType = notificationable.getStickyType();
        notificationData.isSticky = notificationable.isSticky();
        notificationData.isDefaultSound = notificationable.isDefaultSound();
        notificationData.analyticExtra = notificationable.getExtraAnalytic();
        notificationData.notificationCenterData = notificationable.getNotificationCenterData();
        notificationData.isSilent = notificationable.isSilent();
        notificationData.channelId = notificationable.getChannelId();
        notificationData.channelPriority = notificationable.getChannelPriority();
        notificationData.channelName = notificationable.getChannelName();

        return notificationData;
    }

    /**
     * Picks a collapse builder subclass from getCollapseType(), applies the type-specific extras,
     * then applies the shared fields and builds; unlike the expanded path it never returns null.
     */
    private static CollapseNotificationData collapseNotificationData(Notificationable notificationable) {
        CollapseNotificationData.Builder collapseBuilder;
        switch (notificationable.getCollapseType()) {
            case CollapseNotificationData.TYPE_SIMPLE:
                collapseBuilder = new SimpleCollapseNotificationData.Builder();
                break;
            case CollapseNotificationData.TYPE_TITLE:
                // TextUtils.isEmpty treats null and "" alike, so a TYPE_TITLE request with no sub
                // content is shown as the simple layout instead of a title layout with a blank
                // line.
                if (TextUtils.isEmpty(notificationable.getSubContent())) {
                    collapseBuilder = new SimpleCollapseNotificationData.Builder();
                } else {
                    collapseBuilder = new TitleCollapseNotificationData.Builder()
                            .setSubContent(notificationable.getSubContent());
                }
                break;
            case CollapseNotificationData.TYPE_EMOJI:
                // Both a null array and a zero-length array fall back to the simple layout, so the
                // emoji builder only ever receives at least one icon.
                if (notificationable.getEmojiIcons() == null || notificationable.getEmojiIcons().length == 0) {
                    collapseBuilder = new SimpleCollapseNotificationData.Builder();
                } else {
                    collapseBuilder = new EmojiCollapseNotificationData.Builder()
                            .setEmojiIcon(notificationable.getEmojiIcons());
                }
                break;
            case CollapseNotificationData.TYPE_SUB_CONTENT:
                if (TextUtils.isEmpty(notificationable.getSubContent())) {
                    collapseBuilder = new SimpleCollapseNotificationData.Builder();
                } else {
                    collapseBuilder = new SubContentCollapseNotificationData.Builder()
                            .setSubContent(notificationable.getSubContent());
                }
                break;
            case CollapseNotificationData.TYPE_PROGRESS:
                // Progress has no fallback; whatever getProgress() returns is passed through
                // unchecked.
                collapseBuilder = new ProgressCollapseNotificationData.Builder()
                        .setProgress(notificationable.getProgress());
                break;
            case CollapseNotificationData.TYPE_TITLE_WITH_CTA:
                // No fallback here: the call to actions and emoji icons are passed as returned,
                // null or empty included.
                collapseBuilder =
                        new TitleWithCTACollapseNotificationData.Builder()
                                .setCallToActions(notificationable.getCallToActions())
                                .setEmojiIcon(notificationable.getEmojiIcons());
                break;
            case CollapseNotificationData.TYPE_TITLE_ONLY: {
                collapseBuilder = new TitleOnlyCollapseNotificationData.Builder();
                break;
            }
            // Any collapse type not listed above, including unknown values, uses the native layout
            // rather than failing.
            default:
                collapseBuilder = new NativeCollapseNotificationData.Builder();
                break;
        }

        // These shared fields are applied after the switch so every chosen builder gets them,
        // whichever branch ran; the small icon, collapsed icon, title, content, time and sound
        // flag are common to all collapse layouts.
        collapseBuilder.setSmallIcon(notificationable.getSmallIcon())
                .setNotificationIcon(notificationable.getCollapsedNotificationIcon())
                .setTitle(notificationable.getTitle())
                .setContent(notificationable.getContent())
                .setTime(notificationable.getTime())
                .setDefaultSound(notificationable.isDefaultSound());


        return collapseBuilder.build();
    }

    /**
     * Chooses an expanded layout from getExpandedType(); returns null for TYPE_FLASH without call
     * to actions and for any unlisted type, and callers must treat null as "no expanded view".
     */
    private static ExpandedNotificationData expandedNotificationData(Notificationable notificationable) {
        ExpandedNotificationData.Builder expandedBuilder;
        switch (notificationable.getExpandedType()) {
            case ExpandedNotificationData.TYPE_IMAGE:
                // Without an image that passes NotificationUtil.isValidNotificationImage, an image
                // request degrades to the plain text layout.
                if (NotificationUtil.isValidNotificationImage(notificationable.getNotificationImage())) {
                    expandedBuilder = new ImageExpandedNotificationData.Builder()
                            .setImageUrl(notificationable.getNotificationImage());
                } else {
                    expandedBuilder = new TextExpandedNotificationData.Builder();
                }
                break;
            case ExpandedNotificationData.TYPE_TEXT_AND_CTA:
                // Null or zero-length call to actions degrade to plain text, so the CTA layout
                // only gets a non-empty array.
                if (notificationable.getCallToActions() == null || notificationable.getCallToActions().length == 0) {
                    expandedBuilder = new TextExpandedNotificationData.Builder();
                } else {
                    expandedBuilder = new TextAndCtaExpandedNotificationData.Builder()
                            .setCallToActions(notificationable.getCallToActions());
                }
                break;
            case ExpandedNotificationData.TYPE_IMAGE_CTA:
                // Three outcomes: an invalid image with a non-empty share URL gives text plus
                // CTAs; otherwise null CTAs give the image-only layout; otherwise image plus CTAs.
                // Example: invalid image, empty share URL and two CTAs skip the first branch and
                // reach ImageCta with that image.
                if (!NotificationUtil.isValidNotificationImage(notificationable.getNotificationImage())
                        && !TextUtils.isEmpty(notificationable.getShareUrl())) {

                    expandedBuilder = new TextAndCtaExpandedNotificationData.Builder()
                            .setCallToActions(notificationable.getCallToActions());
                } else if (notificationable.getCallToActions() == null) {
                    expandedBuilder = new ImageExpandedNotificationData.Builder()
                            .setImageUrl(notificationable.getNotificationImage());
                } else {
                    expandedBuilder = new ImageCtaExpandedNotificationData.Builder()
                            .setImageUrl(notificationable.getNotificationImage())
                            .setCallToActions(notificationable.getCallToActions());
                }
                break;
            case ExpandedNotificationData.TYPE_TITLE_IMAGE:
                // A usable image gives the title-plus-image layout; otherwise the title-only
                // layout, and both still carry the sub content.
                if (NotificationUtil.isValidNotificationImage(notificationable.getNotificationImage())) {
                    expandedBuilder = new TitleImageExpandedNotificationData.Builder()
                            .setImageUrl(notificationable.getNotificationImage())
                            .setSubContent(notificationable.getSubContent());
                } else {
                    expandedBuilder = new TitleOnlyExpandedNotificationData.Builder()
                            .setSubContent(notificationable.getSubContent());
                }
                break;
            case ExpandedNotificationData.TYPE_SUB_CONTENT_IMAGE:
                // Without a usable image the sub content is dropped too, since the fallback is
                // plain text rather than a sub content layout.
                if (!NotificationUtil.isValidNotificationImage(notificationable.getNotificationImage())) {
                    expandedBuilder = new TextExpandedNotificationData.Builder();
                } else {
                    expandedBuilder = new SubContentImageExpandedNotificationData.Builder()
                            .setImageUrl(notificationable.getNotificationImage())
                            .setSubContent(notificationable.getSubContent());
                }
                break;
            case ExpandedNotificationData.TYPE_SUB_CONTENT:
                // Empty or null sub content gives plain text instead of a sub content layout with
                // nothing in it.
                if (TextUtils.isEmpty(notificationable.getSubContent())) {
                    expandedBuilder = new TextExpandedNotificationData.Builder();
                } else {
                    expandedBuilder = new SubContentExpandedNotificationData.Builder()
                            .setSubContent(notificationable.getSubContent());
                }
                break;
            case ExpandedNotificationData.TYPE_FLASH:
                // Flash has no fallback layout: with no call to actions the method returns null
                // and skips the shared setters below.
                if (notificationable.getCallToActions() == null || notificationable.getCallToActions().length == 0) {
                    return null;
                } else {
                    expandedBuilder = new FlashExpandedNotificationData.Builder()
                            .setCallToActions(notificationable.getCallToActions())
                            .setEmojiIcon(notificationable.getEmojiIcons());
                }
                break;
            case ExpandedNotificationData.TYPE_TEXT:
                expandedBuilder = new TextExpandedNotificationData.Builder();
                break;
            case ExpandedNotificationData.TYPE_EMOJI:
                // Only null is checked here, so a zero-length emoji array still selects the emoji
                // layout, unlike the collapse path, which also tests length.
                if (notificationable.getEmojiIcons() == null) {
                    expandedBuilder = new TextExpandedNotificationData.Builder();
                } else {
                    expandedBuilder = new EmojiExpandedNotificationData.Builder()
                            .setEmojiIcon(notificationable.getEmojiIcons());
                }
                break;
            default:
                // Unknown expanded types produce no expanded data; buildBundle then writes -2 as
                // the expanded type.
                return null;
        }

        NotificationIcon notificationIcon;
        // The expanded view reuses the collapsed icon when no expanded icon is supplied, so both
        // views show the same icon by default.
        if (notificationable.getExpandedNotificationIcon() == null) {
            notificationIcon = notificationable.getCollapsedNotificationIcon();
        } else {
            notificationIcon = notificationable.getExpandedNotificationIcon();
        }
        // Shared expanded fields are set only when a builder was chosen; the early null returns
        // above bypass them.
        expandedBuilder.setTitle(notificationable.getTitle())
                .setContent(notificationable.getContent())
                .setCaption(notificationable.getCaption())
                .setNotificationIcon(notificationIcon)
                .setPriority(notificationable.getPriority())
                .setTime(notificationable.getTime());
        return expandedBuilder.build();
    }

    /**
     * Builds the segment bundle from the notification's ids and type plus the layout types
     * actually chosen, which can differ from the requested ones after a fallback.
     */
    private static Bundle buildBundle(Notificationable notificationable, NotificationData notificationData) {

        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_ID, notificationable.getNotificationId());
        bundle.putString(CAMPAIGN_ID, notificationable.getCampaignId());
        bundle.putString(NOTIFICATION_TYPE, notificationable.getNotificationType());
        // Reads the collapse data already stored on notificationData, so build must assign it
        // before calling this method.
        bundle.putInt(COLLAPSE_TYPE, notificationData.getCollapseNotificationData().getType());
        if (notificationData.getExpandedNotificationData() == null) {
            // -2 is written when no expanded layout exists, so readers of EXPANDED_TYPE can tell
            // "none" from a real layout type.
            bundle.putInt(EXPANDED_TYPE, -2);
        } else {
            bundle.putInt(EXPANDED_TYPE, notificationData.getExpandedNotificationData().getType());
        }
        return bundle;

    }
}

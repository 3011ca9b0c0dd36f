/*
 * Turns a notification payload parsed from JSON into the getters that PubnubApiMessage declares. A
 * subclass supplies the parsed NotificationData through getData and a drawable through
 * iconDrawable, and each getter reads its value from that payload. Several getters fill gaps.
 * Icons fall back to the default icon, and an empty call-to-action list falls back to the
 * superclass list. Notification-center data borrows expiry and deeplink from the top-level payload
 * when its own are unset.
 */
package com.ralnotec.notificationcenter.data.message;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralnotec.notificationcenter.NotificationCenter;
import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.NotificationCenterData;
import com.ralnotec.notificationcenter.data.NotificationIcon;
import com.ralnotec.notificationcenter.data.NotificationImage;
import com.ralnotec.notificationcenter.utils.CommonUtils;
import com.ralnotec.notificationcenter.utils.PubnubApiMessage;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

public abstract class NotificationMessage extends PubnubApiMessage implements Serializable {

    /**
     * Every getter here dereferences the result directly, so a null return makes them throw
     * NullPointerException.
     */
    public abstract <T extends NotificationData> T getData();

    @Override
    public int getNotificationId() {
        return getData().notificationId;
    }

    @Override
    public String getCampaignId() {
        // campaignId is inherited rather than taken from the payload.
        return campaignId;
    }

    @Override
    public String getTitle() {
        return getData().title;
    }

    @Override
    public String getContent() {
        return getData().content;
    }

    @Override
    public String getCaption() {
        return getData().caption;
    }

    @Override
    public NotificationIcon getCollapsedNotificationIcon() {
        // With a resolvable URL, the icon carries the URL, the subclass drawable and the default.
        // Otherwise it carries only the default icon.
        String iconUrl = CommonUtils.getImageUrl(getData().iconUrls);
        if (iconUrl != null) {
            return new NotificationIcon(iconUrl, iconDrawable(), CommonUtils.getDefaultNotifIcon());
        } else {
            return new NotificationIcon(CommonUtils.getDefaultNotifIcon());
        }
    }

    @Override
    public NotificationIcon getExpandedNotificationIcon() {
        // Unlike the collapsed icon, this always passes the URL, even when getImageUrl returns
        // null.
        return new NotificationIcon(
                CommonUtils.getImageUrl(getData().iconUrls),
                iconDrawable(),
                CommonUtils.getDefaultNotifIcon());
    }

    @Override
    public NotificationImage getNotificationImage() {
        String imageUrl = CommonUtils.getImageUrl(getData().imageUrl);
        return new NotificationImage(imageUrl);
    }

    @Override
    public Intent getIntent() {
        return NotificationCenter.getInstance().getIntentFromDeeplink(getData().deeplink);
    }

    @Override
    public boolean isDefaultSound() {
        // A sound of 0 means the default sound, and so does a payload with no sound key, since the
        // int stays 0.
        return getData().sound == 0;
    }

    @Override
    public boolean isSilent() {
        return getData().isSilent;
    }

    @Override
    public int getCollapseType() {
        // Always 1, whatever the payload says.
        return 1;
    }

    @Override
    public CallToAction[] getCallToActions() {
        CallToAction[] ctas = null;

        // A null or empty list defers to the superclass call-to-actions.
        if (getData().cta == null || getData().cta.size() == 0) {
            ctas = super.getCallToActions();
        } else {
            // One CallToAction per entry, in list order, including entries with empty text.
            // Validity is checked separately by isValidCta.
            ctas = new CallToAction[getData().cta.size()];
            int i = 0;
            for (CallToActionData cta : getData().cta) {
                ctas[i] = new CallToAction(cta.text, cta.deepLink, cta.actionType);
                ctas[i].iconId = cta.iconId;
                ctas[i].iconUrl = CommonUtils.getImageUrl(cta.iconUrl);
                i++;
            }
        }
        return ctas;
    }

    @Override
    public int getPriority() {
        return getData().priority;
    }

    public abstract int iconDrawable();

    /**
     * Gson maps the JSON keys shown here. Note that "message" fills content, "imageUrls" fills
     * imageUrl and "notifCenterData" fills notificationCenterPayload.
     */
    public static class NotificationData implements Serializable {
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("imageUrls")
        public ImageUrl imageUrl;
        @SerializedName("iconUrls")
        public ImageUrl iconUrls;
        @SerializedName("notificationId")
        public int notificationId;
        @SerializedName("sound")
        public int sound;
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String content;
        @SerializedName("caption")
        public String caption;
        @SerializedName("isSilent")
        public boolean isSilent;
        @SerializedName("cta")
        public List<CallToActionData> cta;
        @SerializedName("isSticky")
        public boolean isSticky;
        @SerializedName("stickyType")
        public int stickyType;
        @SerializedName("priority")
        public int priority;
        @SerializedName("expiryTime")
        public long expiryTime;
        @SerializedName("notifCenterData")
        public NotificationCenterPayload notificationCenterPayload;
    }

    /*Entire image url links*/
    @Parcel
    public static class ImageUrl implements Serializable {
        @SerializedName("ldpi")
        public String ldpi;
        @SerializedName("mdpi")
        public String mdpi;
        @SerializedName("hdpi")
        public String hdpi;
        @SerializedName("xhdpi")
        public String xhdpi;
        @SerializedName("xxhdpi")
        public String xxhdpi;
        @SerializedName("xxxhdpi")
        public String xxxhdpi;

        /**
         * Null gives false. Otherwise the result is true only when CommonUtils.getImageUrl yields
         * a non-empty string for this set.
         */
        public static boolean isValidImage(ImageUrl iconUrls) {
            if (iconUrls == null) {
                return false;
            }

            return iconUrls.hasValidImage();
        }


        private boolean hasValidImage() {
            return !TextUtils.isEmpty(CommonUtils.getImageUrl(this));
        }
    }

    @Parcel
    public static class CallToActionData implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("deeplink")
        public String deepLink;
        /**
         * Stays -1 when the JSON lacks actionType, because Gson keeps initialiser values when it
         * can use the no-argument constructor.
         */
        @SerializedName("actionType")
        public int actionType = -1;
        @SerializedName("data")
        public String data;
        @SerializedName("iconId")
        public int iconId;
        @SerializedName("iconUrls")
        public ImageUrl iconUrl;


        public CallToActionData(String text, String deepLink) {
            this.text = text;
            this.deepLink = deepLink;
        }

        public CallToActionData() {
        }

        public static boolean isValidCta(CallToAction cta) {
            if (cta == null) {
                return false;
            }
            return !TextUtils.isEmpty(cta.text);
        }

        /**
         * True as soon as any entry has non-empty text. For example, [null, text ""] gives false,
         * while [text "", text "Buy"] gives true.
         */
        public static boolean isValidCta(CallToAction[] ctas) {
            if (ctas == null || ctas.length == 0) {
                return false;
            }
            int i = 0;
            while (i < ctas.length) {
                if (isValidCta(ctas[i])) {
                    return true;
                }
                i++;
            }

            return false;
        }
    }

    @Parcel
    public static class NotificationCenterPayload implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subTitle;
        @SerializedName("caption")
        public String caption;
        /**
         * 0 counts as unset and is replaced by the message expiry in getNotificationCenterData.
         */
        @SerializedName("expiry")
        public long expiryTime;
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("couponCode")
        public String couponCode;
    }

    @Override
    public NotificationCenterData getNotificationCenterData() {
        // Without a payload there is no notification-center entry, and callers receive null.
        NotificationCenterPayload notificationCenterPayload = getData().notificationCenterPayload;
        if(notificationCenterPayload == null){
            return null;
        }
        // For example, a payload expiry of 0 with a message expiryTime of 5000 yields 5000. A null
        // payload deeplink likewise takes the top-level deeplink.
        long expiryTime = notificationCenterPayload.expiryTime != 0 ?
                notificationCenterPayload.expiryTime : getExpiryTime();
        String deeplink = notificationCenterPayload.deeplink != null ?
                notificationCenterPayload.deeplink : getData().deeplink;
        // The campaign id comes from the message, not the payload.
        return new NotificationCenterData(
                notificationCenterPayload.title,
                notificationCenterPayload.subTitle,
                notificationCenterPayload.caption,
                expiryTime,
                deeplink,
                getCampaignId(),
                notificationCenterPayload.imageUrl,
                notificationCenterPayload.couponCode
        );
    }

    @Override
    public int getStickyType() {
        return getData().stickyType;
    }

    @Override
    public long getExpiryTime() {
        // Read from the top-level payload. It also serves as the fallback expiry for
        // notification-center data.
        return getData().expiryTime;
    }


}

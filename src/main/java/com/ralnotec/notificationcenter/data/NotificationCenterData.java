/*
 * Holds one notification centre entry as eight public fields, all set together through the
 * constructor that Parceler is told to use when it rebuilds the object.
 */
package com.ralnotec.notificationcenter.data;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The entry a notification leaves in the in-app notification centre.
 */
@Parcel
public class NotificationCenterData {
    public String title;
    public String subTitle;
    public String caption;
    /**
     * expiryTime is the only non-string field and goes to the parcel as a long.
     */
    public long expiryTime;
    public String deeplink;
    public String campaignId;
    public String imageUrl;
    public String couponCode;

    @ParcelConstructor
    public NotificationCenterData(String title, String subTitle, String caption, long expiryTime, String deeplink,
                                  String campaignId, String imageUrl, String couponCode) {
        this.title = title;
        this.subTitle = subTitle;
        this.caption = caption;
        this.expiryTime = expiryTime;
        this.deeplink = deeplink;
        this.campaignId = campaignId;
        this.imageUrl = imageUrl;
        this.couponCode = couponCode;
    }
}

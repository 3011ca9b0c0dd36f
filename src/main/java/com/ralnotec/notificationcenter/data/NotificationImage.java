package com.ralnotec.notificationcenter.data;

import java.io.Serializable;

/**
 * The big picture of an expanded notification.
 */
public class NotificationImage implements Serializable {
    public final String imageUrl;

    public NotificationImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

package com.ralnotec.notificationcenter.data;

import java.io.Serializable;

/**
 * The large icon of a notification: a remote image, the drawable of its kind, and the default
 * icon used when neither can be shown.
 */
public class NotificationIcon implements Serializable {
    public String iconUrl;
    public int iconDrawable;
    public int defaultIcon;

    public NotificationIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public NotificationIcon(String iconUrl, int iconDrawable, int defaultIcon) {
        this.iconUrl = iconUrl;
        this.iconDrawable = iconDrawable;
        this.defaultIcon = defaultIcon;
    }

    /** The drawable to show when the image is not loaded. */
    public int getIcon() {
        return iconDrawable != 0 ? iconDrawable : defaultIcon;
    }
}

package com.ralnotec.notificationcenter.data;

import java.io.Serializable;

/**
 * A button of a notification: its text, the deeplink it opens and its icon.
 */
public class CallToAction implements Serializable {
    public String text;
    public String deepLink;
    public int actionType;
    public int iconId;
    public String iconUrl;

    public CallToAction(String text, String deepLink, int actionType) {
        this.text = text;
        this.deepLink = deepLink;
        this.actionType = actionType;
    }
}

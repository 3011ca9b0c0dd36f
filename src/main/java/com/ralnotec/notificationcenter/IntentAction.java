package com.ralnotec.notificationcenter;

import android.content.Intent;

/**
 * What a deeplink opens: its component type (as the host's deeplink listener tells it), the link
 * and the intent.
 */
public class IntentAction {
    public final int componentType;
    public final String deepLink;
    public final Intent intent;

    public IntentAction(int componentType, String deepLink, Intent intent) {
        this.componentType = componentType;
        this.deepLink = deepLink;
        this.intent = intent;
    }
}

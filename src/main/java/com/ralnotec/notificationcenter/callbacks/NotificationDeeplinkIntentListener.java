package com.ralnotec.notificationcenter.callbacks;

import android.content.Intent;

/**
 * The host turns a notification's deeplink into the intent it opens.
 */
public interface NotificationDeeplinkIntentListener {
    Intent getIntentFromDeeplink(String deepLink);

    int getComponentTypeOfDeeplink(String deepLink);
}

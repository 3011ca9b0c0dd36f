package com.ralnotec.sdk.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Intents of the SDK deeplinks that leave the SDK: a phone call, or a service action of the
 * system.
 */
public final class CoreDeeplinkProvider {

    private CoreDeeplinkProvider() {
    }

    /** The dialer with the number of the link's "number" parameter. */
    public static Intent intentForCallPhone(Context context, Bundle extras) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + extras.getString("number", "")));
    }

    /** The system intent whose action the link's "action" parameter names (and optional "data"). */
    public static Intent intentForAction(Context context, Bundle extras) {
        String action = extras.getString("action");
        if (action == null || action.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(action);
        String data = extras.getString("data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        return intent;
    }
}

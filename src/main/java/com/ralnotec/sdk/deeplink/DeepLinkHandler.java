package com.ralnotec.sdk.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.ralnotec.sdk.CommonDeepLinkModuleRegistry;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.utilities.Logger;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Opens the SDK's deeplinks (torverio://torverio/...): the registry names the screen, or the
 * provider method that builds its intent, for each path. A link the registry does not know is
 * handed to the system as a plain VIEW intent.
 */
public final class DeepLinkHandler {

    private static final String TAG = "DeepLinkHandler";
    private static BaseRegistry registry;

    private DeepLinkHandler() {
    }

    private static synchronized BaseRegistry registry() {
        if (registry == null) {
            registry = new CommonDeepLinkModuleRegistry();
        }
        return registry;
    }

    /**
     * The intent of an SDK deeplink, with the link's path and query parameters as extras; null for
     * a link the SDK does not handle.
     */
    public static Intent getIntent(Context context, String deepLink) {
        if (deepLink == null || deepLink.isEmpty()) {
            return null;
        }
        DeepLinkUri uri = DeepLinkUri.parse(deepLink);
        DeepLinkEntry entry = uri == null ? null : registry().idxMatch(uri);
        if (entry == null) {
            return null;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> parameter : entry.getParameters(uri).entrySet()) {
            extras.putString(parameter.getKey(), parameter.getValue());
        }
        Uri androidUri = Uri.parse(deepLink);
        for (String name : androidUri.getQueryParameterNames()) {
            extras.putString(name, androidUri.getQueryParameter(name));
        }
        extras.putString("deep_link_uri", deepLink);
        extras.putBoolean("is_deep_link_flag", true);
        try {
            Intent intent;
            if (entry.getType() == DeepLinkEntry.Type.METHOD) {
                Method method = entry.getActivityClass().getMethod(entry.getMethod(), Context.class, Bundle.class);
                intent = (Intent) method.invoke(null, context, extras);
            } else {
                intent = new Intent(context, entry.getActivityClass());
            }
            if (intent == null) {
                return null;
            }
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            if (intent.getData() == null) {
                intent.setData(androidUri);
            }
            Bundle providerExtras = intent.getExtras();
            intent.putExtras(extras);
            if (providerExtras != null) {
                intent.putExtras(providerExtras);
            }
            return intent;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logException(TAG, e);
            return null;
        }
    }

    /**
     * The intent a notification opens: the SDK screen, else the link as a VIEW intent; none for a
     * push without a link (it is shown without a tap action).
     */
    public static Intent getIntentForNotification(String deepLink) {
        if (deepLink == null || deepLink.isEmpty()) {
            return null;
        }
        Intent intent = getIntent(context(), deepLink);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openDeeplink(String deepLink) {
        open(deepLink, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void openDeeplinkClearTaskNewTask(String deepLink) {
        open(deepLink, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void openDeeplinkNewTaskClearTopSingleTop(String deepLink) {
        open(deepLink, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private static void open(String deepLink, int flags) {
        if (deepLink == null || deepLink.isEmpty()) {
            Logger.log(TAG, "empty deeplink");
            return;
        }
        Context context = context();
        Intent intent = getIntent(context, deepLink);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        }
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.logException(TAG, e);
        }
    }

    private static Context context() {
        return NucleiApplication.getInstanceContext();
    }
}

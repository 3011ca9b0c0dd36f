/*
 * Holds the notification centre's process-wide setup and turns push payloads into shown
 * notifications. init must run first: it stores the application context, creates the single
 * instance with its icons and app id, and passes the host's listeners to NotificationCenter;
 * getInstance throws until then. handleNotification parses a payload with PushMessage.from, hands
 * it to NotificationBuilder and sends the result through NotificationCenter. The sound URI and the
 * icon mapper are instance state read while notifications are built, by NotificationFactory and
 * PushMessage respectively.
 */
package com.ralnotec.notificationcenter;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnotec.notificationcenter.callbacks.NotificationCallbackListener;
import com.ralnotec.notificationcenter.callbacks.NotificationDeeplinkIntentListener;
import com.ralnotec.notificationcenter.data.message.NotificationMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the notification centre: the host starts it with its listeners and icons, then hands
 * it each push payload. A payload is the push data map; its "data" entry (or the map itself)
 * holds the message as JSON: title, message, deeplink, cta, ... as NotificationMessage reads them,
 * with the envelope fields (campaignId, collapseType, expandedType, ...) beside them.
 */
public class NotificationInitializer {

    /**
     * Channel id of every builder that NotificationFactory creates.
     */
    static final String DEFAULT_CHANNEL = "nuclei_default";

    private static NotificationInitializer instance;
    /**
     * Application context set by init; it is static so handlers can reach it without the instance,
     * and it is null before init.
     */
    private static Context context;

    private final String appId;
    private int smallNotificationIcon;
    private int defaultNotificationIcon;
    private Uri notificationSoundUri;
    private final IconMapper iconMapper = new IconMapper();
    private final IconMapper emojiMapper = new IconMapper();

    private NotificationInitializer(String appId) {
        this.appId = appId;
    }

    public static void init(Context context, NotificationCallbackListener callbackListener,
                            NotificationDeeplinkIntentListener deeplinkIntentListener,
                            int smallNotificationIcon, int defaultNotificationIcon, String appId) {
        // The application context is stored, so this static field holds no Activity.
        NotificationInitializer.context = context.getApplicationContext();
        // Each init makes a new instance, so a sound URI and mapper entries set before it are
        // dropped.
        instance = new NotificationInitializer(appId);
        instance.smallNotificationIcon = smallNotificationIcon;
        instance.defaultNotificationIcon = defaultNotificationIcon;
        NotificationCenter.getInstance().setNotificationCallbackListener(callbackListener);
        NotificationCenter.getInstance().setNotificationDeeplinkIntentListener(deeplinkIntentListener);
    }

    public static NotificationInitializer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NotificationInitializer.init was not called");
        }
        return instance;
    }

    public static Context getInstanceContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public int getSmallNotificationIcon() {
        return smallNotificationIcon;
    }

    public void setSmallNotificationIcon(int smallNotificationIcon) {
        this.smallNotificationIcon = smallNotificationIcon;
    }

    public int getDefaultNotificationIcon() {
        return defaultNotificationIcon;
    }

    public void setDefaultNotificationIcon(int defaultNotificationIcon) {
        this.defaultNotificationIcon = defaultNotificationIcon;
    }

    public Uri getNotificationSoundUri() {
        return notificationSoundUri;
    }

    public void setNotificationSoundUri(Uri notificationSoundUri) {
        this.notificationSoundUri = notificationSoundUri;
    }

    public void cancelNotification(int id) {
        NotificationCenter.getInstance().cancelNotification(id);
    }

    public void cancelAllNotifications() {
        NotificationCenter.getInstance().cancelAllNotifications();
    }

    public IconMapper initNotificationIconMapper() {
        // Returns the live mapper, so entries added to it are seen by later lookups.
        return iconMapper;
    }

    public IconMapper initNotificationEmojiMapper() {
        return emojiMapper;
    }

    /**
     * Builds the notification of one push payload and sends it through NotificationCenter.
     */
    public void handleNotification(Map data) {
        // Parsing errors from PushMessage.from reach the caller, and nothing is sent then.
        NotificationMessage message = PushMessage.from(data);
        NotificationCenter.getInstance().sendNotification(NotificationBuilder.build(message));
    }

    /**
     * Drawables the messages name by key (e.g. a category icon or an emoji).
     */
    public static class IconMapper {
        private final Map<String, Integer> icons = new HashMap<>();

        public IconMapper getIconBuilder() {
            return this;
        }

        public IconMapper addIcon(String key, int drawable) {
            // A repeated key replaces the earlier drawable.
            icons.put(key, drawable);
            return this;
        }

        public int getIcon(String key) {
            Integer icon = icons.get(key);
            // An unknown key gives 0.
            return icon == null ? 0 : icon;
        }
    }

    /**
     * The message of a push payload.
     */
    static final class PushMessage extends NotificationMessage {
        private static final Gson GSON = new Gson();

        NotificationData data;
        String icon;

        @SuppressWarnings("unchecked")
        static PushMessage from(Map payload) {
            // The whole payload map becomes a JSON object first, so every top-level entry is
            // available.
            JsonObject json = GSON.toJsonTree(payload).getAsJsonObject();
            Object nested = payload.get("data");
            // A string "data" entry is parsed as a JSON object and becomes the message, and
            // malformed or non-object JSON throws here. A missing or non-string "data" leaves the
            // whole map as the message.
            if (nested instanceof String) {
                JsonObject inner = JsonParser.parseString((String) nested).getAsJsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> entry : json.entrySet()) {
                    // Top-level entries are copied in only when the inner JSON lacks them, so
                    // inner values win. Example: campaignId 7 at top level beside a data string
                    // holding title Hi and campaignId 9 yields title Hi with campaignId 9.
                    if (!"data".equals(entry.getKey()) && !inner.has(entry.getKey())) {
                        inner.add(entry.getKey(), entry.getValue());
                    }
                }
                json = inner;
            }
            // The same JSON is read twice, once into the message fields and once into its
            // NotificationData.
            PushMessage message = GSON.fromJson(json, PushMessage.class);
            message.data = GSON.fromJson(json, NotificationData.class);
            return message;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends NotificationData> T getData() {
            return (T) data;
        }

        @Override
        public int iconDrawable() {
            // A missing key, or one not in the icon mapper (the emoji mapper is not consulted),
            // gives 0.
            return icon == null ? 0 : getInstance().iconMapper.getIcon(icon);
        }
    }
}

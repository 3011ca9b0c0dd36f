/*
 * Routes script calls in a notification-settings namespace to NotificationSettingsManager by event
 * name. Only createAction and createCategory return the manager's result; every other event, known
 * or not, returns null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class NotificationSettingsLibrary extends JSLibrary {

    public NotificationSettingsLibrary() {}

    @Override
    public Object[] execute(String eventId, Object[] params) {
        Object[] ret = null;
        // Interning lets the == comparisons below match by content, since string literals are
        // interned too; without it, an equal but distinct string would fall through to null.
        eventId = eventId.intern();
        KonyApplication.getLogger().log(1, "JSNotificaitonSetingsLib", " EXIT kony.notificationSettings." + eventId);
        if (eventId == "createAction") {
            ret = NotificationSettingsManager.createAction(params);
            return ret;
        } else if (eventId == "createCategory") {
            ret = NotificationSettingsManager.createCategory(params);
            return ret;
        } else if (eventId == "registerCategory") {
            // These remaining events run only for their effects, and ret is still null here.
            NotificationSettingsManager.registerCategory(params);
            return ret;
        } else if (eventId == "setProperties") {
            NotificationSettingsManager.setProperties(params);
            return ret;
        } else if (eventId == "setShowBadge") {
            NotificationSettingsManager.setShowBadge(params);
            return ret;
        } else if (eventId == "pickTitleAndDescriptionFromPushPayload") {
            NotificationSettingsManager.pickTitleAndDescriptionFromPushPayload(params);
            return ret;
        }
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.notificationsettings";
    }
}

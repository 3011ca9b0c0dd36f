/*
 * Implements the kony.notificationsettings script calls as static methods that validate Lua-table
 * arguments and then persist data. Notification actions, categories and per-category properties
 * are saved through a NotificationDb that each call opens and closes itself, so no connection is
 * kept between calls. Badge flags and the payload-title flag go to
 * KonyStartupInitializer.appStorage instead. Validation failures throw LuaError back to the
 * script, before any write happens except in registerCategory. useDefaultPushTitleDescription is
 * shared static state kept beside its stored copy.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyStartupInitializer;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class NotificationSettingsManager {

    public static final Boolean ALWAYS_TRUE = true;
    /**
     * Changes only when pickTitleAndDescriptionFromPushPayload receives a value that
     * CommonUtil.toBoolean converts.
     */
    public static Boolean useDefaultPushTitleDescription = false;

    public static Object[] createAction(Object[] params) {
        if (params == null || params.length < 1) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createAction  via invalid no of args");
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.createAction()");
        }
        if (!(params[0] instanceof LuaTable)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createAction  via invalid luatable");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.createAction()");
        }
        LuaTable properties = (LuaTable) params[0];
        // Both id and label must be Lua strings; any other value, including nil, is rejected
        // below.
        Object id = properties.getTable("id");
        Object label = properties.getTable("label");
        if (!(id instanceof String) || !(label instanceof String)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createAction  via invalid notification id");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.createAction()");
        }

        Object image = null;
        // visibleOn defaults to 1.0 when pspConfig is absent or its visibleOn value is not a
        // number.
        Double NotifyActivity = 1.0;
        Object pspConfig = properties.getTable("pspConfig");
        if (pspConfig instanceof LuaTable) {
            LuaTable psp = (LuaTable) pspConfig;
            // A nil image is turned into Java null before it reaches the database.
            image = psp.getTable("image") != LuaNil.nil ? psp.getTable("image") : null;
            NotifyActivity = psp.getTable("visibleOn") instanceof Double ? (Double)psp.getTable("visibleOn") : 1.0;

        } else {
            // A missing pspConfig is allowed, but a present value that is not a table is an error.
            if (pspConfig != LuaNil.nil) {
                KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createAction  via invalid pspConfig");
                throw new LuaError(102, "Error", "Invalid pspConfig input for kony.notificationsettings.createAction()");
            }
        }

        NotificationDb notificationDb = new NotificationDb();

        notificationDb.saveAction(id, label, image, NotifyActivity);
        notificationDb.close();

        // The result is a one-element array holding a table whose actionId is the same id that was
        // passed in.
        LuaTable luaTable = new LuaTable();
        luaTable.setTable("actionId", id);
        KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createAction  ");
        return new Object[]{luaTable};
    }

    /**
     * Returns the categoryId in a table even when no actions were saved.
     */
    public static Object[] createCategory(Object[] params) {
        if (params == null || params.length < 1) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createCategory  via invalid args");
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.createCategory()");
        }
        if (!(params[0] instanceof LuaTable)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createCategory  via invalid luatable");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.createCategory()");
        }
        LuaTable properties = (LuaTable) params[0];
        Object id = properties.getTable("categoryId");
        if (!(id instanceof String)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createCategory  via invalid category id");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.createCategory()");
        }
        Object actions = properties.getTable("actions");
        if(actions instanceof LuaTable) {
            LuaTable actionTable = (LuaTable)actions;
            // A nil or empty list part of actions saves nothing, and the call still succeeds.
            if(actionTable.list != null && actionTable.list.size() > 0) {
                // More than three actions are rejected before any single action is examined.
                if(actionTable.list.size() > 3)
                    throw new LuaError(102, "Error", "Invalid number of actions for kony.notificationsettings.createCategory()");

                // Action ids are joined as "id:" pieces; actions a, b, a produce "a:b:" because
                // isNotInCategory skips the repeated a.
                StringBuffer actionStr = new StringBuffer();
                for(int i =0; i< actionTable.list.size(); ++i) {
                    Object action = actionTable.list.get(i);
                    if(!(action instanceof LuaTable))
                        throw new LuaError(102, "Error", "Invalid actions input for kony.notificationsettings.createCategory()");
                    Object actionId = ((LuaTable) action).getTable("actionId");

                    if(!(actionId instanceof String))
                        throw new LuaError(102, "Error", "Invalid actions input for kony.notificationsettings.createCategory()");

                    if (isNotInCategory(actionStr, actionId.toString()))
                        actionStr.append(actionId + ":");
                }

                // The category row is written only after every action has passed validation, so
                // one bad action saves nothing.
                NotificationDb notificationDb = new NotificationDb();
                notificationDb.saveCategory(id,actionStr.toString());
                notificationDb.close();
            }
        }
        else if (actions != LuaNil.nil) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createCategory  via invalid actions input");
            throw new LuaError(102, "Error", "Invalid actions input for kony.notificationsettings.createCategory()");
        }

        LuaTable luaTable = new LuaTable();
        luaTable.setTable("categoryId", id);
        KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.createCategory ");
        return new Object[]{luaTable};
    }

    /**
     * Matches mString only as a whole entry of the colon-terminated list, either surrounded by
     * colons or at the very start. In "ab:b:", "b" is found through ":b:", but "a" is not, since
     * neither ":a:" appears nor does the text start with "a:".
     */
    static boolean isNotInCategory(StringBuffer contents, String mString) {
        boolean inCategory = -1 != contents.indexOf(":"+ mString +":");
        inCategory = inCategory || contents.toString().startsWith(mString + ":");
        return !inCategory;
    }

    /**
     * Registers each category id from the list part of categories in list order, using one
     * NotificationDb for the whole loop.
     */
    public static void registerCategory(Object[] params) {
        if (params == null || params.length < 1) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.registerCategory  via invalid args");
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.registerCategory()");
        }
        if (!(params[0] instanceof LuaTable)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.registerCategory  via invalid LuaTable");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.registerCategory()");
        }
        LuaTable properties = (LuaTable) params[0];
        Object categories = properties.getTable("categories");
        if(!(categories instanceof LuaTable))
            throw new LuaError(102, "Error", "Invalid categories input for kony.notificationsettings.registerCategory()");

        LuaTable categoryTable = (LuaTable)categories;
        // A categories table with an empty list part is an error here, unlike empty actions in
        // createCategory.
        if(categoryTable.list == null || categoryTable.list.size() <= 0)
            throw new LuaError(102, "Error", "Invalid categories input for kony.notificationsettings.registerCategory()");

        NotificationDb notificationDb = new NotificationDb();
        for(int i =0; i< categoryTable.list.size(); ++i) {
            Object category = categoryTable.list.get(i);
            if(!(category instanceof LuaTable)) {
                // The database is closed before each throw, but entries earlier in the list have
                // already been registered by then.
                notificationDb.close();
                throw new LuaError(102, "Error", "Invalid categories input for kony.notificationsettings.registerCategory()");
            }

            Object categoryId = ((LuaTable) category).getTable("categoryId");
            if(!(categoryId instanceof String)) {
                notificationDb.close();
                throw new LuaError(102, "Error", "Invalid categories input for kony.notificationsettings.registerCategory()");
            }
            notificationDb.registerCategory(categoryId);
        }
        notificationDb.close();
        KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.registerCategory  ");
    }

    public static void setProperties(Object[] params) {
        if (params == null || params.length < 1) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setProperties  via invalid args");
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.setProperties()");
        }

        if (!(params[0] instanceof LuaTable)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setProperties  via invalid LuaTable");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.setProperties()");
        }

        LuaTable propertiesTable = (LuaTable) params[0];

        // categoryId must be a string, while properties may be nil.
        Object categoryId = propertiesTable.getTable("categoryId");
        if (!(categoryId instanceof String)) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setProperties  via categoryId");
            throw new LuaError(100, "Error", "Invalid type of arguments for kony.notificationsettings.setProperties()");
        }

        Object properties = propertiesTable.getTable("properties");
        if(properties instanceof LuaTable) {
            LuaTable pTable = (LuaTable)properties;
            // Only the keyed part of properties is saved; an empty or list-only table writes
            // nothing and raises no error.
            if(pTable.map != null && pTable.map.size() > 0) {
                NotificationDb notificationDb = new NotificationDb();
                notificationDb.saveProperties(pTable.map, categoryId);
                notificationDb.close();
            }
        } else if (properties != LuaNil.nil) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setProperties  via invalid properties Values");
            throw new LuaError(102, "Error", "Invalid properties input for kony.notificationsettings.setProperties()");
        }
        KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setProperties ");
    }

    public static void setShowBadge(Object[] params) {
        if(params == null || params.length < 2) {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setShowBadge  via invalid args");
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.setShowBadge()");
        }

        // A null from CommonUtil.toBoolean counts as an invalid flag, and the same error is thrown
        // as for a non-string type.
        Object bool = CommonUtil.toBoolean(params[1]);
        if (!(params[0] instanceof String) || bool == null) {
            throw new LuaError(102, "Error", "Invalid arguments input for kony.notificationsettings.setShowBadge()");
        }

        String notificationType = (String) CommonUtil.convertToType(params[0], 2);
        Boolean showBadge = (Boolean) bool;
        // Only the exact, case-sensitive strings "pushNotification" and "localNotification" are
        // accepted, each stored under its own badge key.
        if (notificationType.equals("pushNotification")) {
            KonyStartupInitializer.appStorage.putBoolean("key_push_notification_show_badge", showBadge.booleanValue());
        } else if (notificationType.equals("localNotification")) {
            KonyStartupInitializer.appStorage.putBoolean("key_local_notification_show_badge", showBadge.booleanValue());
        } else {
            KonyApplication.getLogger().log(1, "KonyNotificationSettingsManager", " EXIT kony.notificationSettings.setShowBadge  invalid ");
            throw new LuaError(103, "Error", "Invalid Notificationtype for kony.notificationsettings.setShowBadge()");
        }
    }

    public static void pickTitleAndDescriptionFromPushPayload(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101, "Error", "Invalid number of arguments for kony.notificationsettings.pickTitleAndDescriptionFromPushPayload()");
        }

        // A value that toBoolean cannot convert is ignored silently, leaving both the field and
        // the stored setting unchanged.
        Object bool = CommonUtil.toBoolean(params[0]);
        if (bool != null) {
            useDefaultPushTitleDescription = (Boolean) bool;
            // The flag is also written to appStorage, so the setting is kept outside the in-memory
            // field.
            KonyStartupInitializer.appStorage.putBoolean("respect_default_push_title_and_description_keys", useDefaultPushTitleDescription.booleanValue());
        }
    }
}

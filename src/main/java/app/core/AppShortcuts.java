/*
 * Bridges script calls to the Android launcher shortcut service. Most public methods first require
 * API level N_MR1 and an application context, logging and returning false, null or nothing when
 * either is missing; they then read arguments from script tables and call ShortcutManager.
 * replaceDynamicShortcuts checks its table argument and hands it to buildShortcuts, which turns
 * each table in the list part into a ShortcutInfo whose intent opens the launcher activity with
 * the shortcut id attached. The built list then replaces the dynamic shortcuts in one call. The id
 * getters copy ids out of the dynamic, manifest or pinned sets, while the enable, disable and
 * remove methods pass ids straight from the table, and no state is kept between calls.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class provides the methods to add, disable, enable and delete dynamic shortcuts and to list shortcut ids. It uses ShortcutManager api of android to support it.
 */
public class AppShortcuts {

    /**
     * method to replace the dynamic shortcuts of the app launcher icon
     * @param eventData is parameter having array of key-value pair required for AppShortcuts
     * @returns boolean result of adding the shortcuts, false when not supported or nothing was added
     */
    public Boolean replaceDynamicShortcuts(Object[] eventData) {
        // Stays false unless setDynamicShortcuts is actually called and reports success.
        Boolean isSuccess = false;
        // On older devices the call returns false before the arguments are checked, so bad input
        // raises no error there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported for this Version");
            return isSuccess;        }
        // Only the first argument is read; any further arguments are ignored.
        if(eventData == null || eventData.length <= 0) {
            throw new LuaError(100, "Error", "invalid arguments required Luatable ");
        }
        Context appContext = KonyApplication.getAppContext();
        if(appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "App context is not available");
            return isSuccess;
        }
        Object val1 = (Object) eventData[0];
        if(val1 == null || !(val1 instanceof LuaTable)) {
            throw new LuaError(100, "Error", "Invalid argument");
        }
        LuaTable params = (LuaTable) eventData[0];
        ShortcutManager sManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
        // buildShortcuts throws LuaError on the first invalid entry, so a single bad entry means
        // nothing is replaced.
        ArrayList<ShortcutInfo> shortcuts = buildShortcuts(params);
        // An empty result, for example a list with no table entries, leaves the current dynamic
        // shortcuts as they are and returns false instead of clearing them.
        if (shortcuts.size() > 0) {
            isSuccess = sManager.setDynamicShortcuts(shortcuts);
        }
        return isSuccess;
    }
    /**
     * method to build shortcuts for input parameter passed
     * @param params is required to build an shortcut.
     * @returns ArrayList<shortcutinfo> will return list of shortcuts build or empty
     */
    private ArrayList<ShortcutInfo> buildShortcuts(LuaTable params) {
        // Entries are read from the list part in index order, so shortcut order follows the script
        // array, and list items that are not tables are skipped without error.
        ArrayList<ShortcutInfo> actions = new ArrayList<ShortcutInfo>();
        Context appContext = KonyApplication.getAppContext();
        Vector kvp =  (Vector) params.list;
        //prepare the mandatory array list and for which length shuld be greater than equal to mandatory keys or else it will throw an exception
        ArrayList<String> mList = new ArrayList<String>(Arrays.asList("title","subtitle","id"));
        for (int i = 0; i < params.size(); i++) {
            Object val = (Object) kvp.get(i);
            if(val != null && val instanceof LuaTable) {
                LuaTable  shortcutInfo = (LuaTable) val;
                Double version = 0.0;
                Object[] keys = shortcutInfo.getKeys();
                // Only the number of keys is checked here, not their names. A table holding title,
                // id and rank passes, the id and title checks below then catch a missing field,
                // and subtitle falls back to the title.
                if (keys == null || (keys.length < mList.size())) {
                    throw new LuaError(101, "Error", "Missing mandatory properties ");
                }
                // prepare intent for shortcut info
                Intent intent = new Intent();
                // Every shortcut launches the same launcher activity; shortcuts are told apart
                // only by the action and the id extra set below.
                intent.setClassName(appContext, KonyMain.getLauncherClassName());
                Icon icon = null;
                // The icon is optional: an absent or nil value leaves icon null, and the builder
                // then gets no icon.
                Object iconObj = shortcutInfo.getTable("icon");
                if(iconObj != null  && iconObj != LuaNil.nil) {
                    //check for instance of KonyImage
                    if (iconObj instanceof KonyImage) {
                         icon = Icon.createWithBitmap(((KonyImage) iconObj).getBitmap());
                    }
                    //checking for instance of mapping to String type
                    else {
                        // Any icon value other than an image must convert with type code 2 or the
                        // whole call fails; a convertible value is then cast to String and used as
                        // a resource name.
                        if(CommonUtil.convertToType(iconObj, 2) == null) {
                            throw new LuaError(101, "Error", "Invalid type of property : icon");
                        }
                        KonyMain konyMain = KonyMain.getActContext();
                        // Resource lookup needs the current activity; when there is none, the icon
                        // is left out without any log.
                        if(konyMain != null) {
                            int rId = konyMain.getResourceId((String) iconObj);
                            // A non-positive id means no resource matched, so the shortcut is
                            // built without an icon and only a log line records it.
                            if (rId > 0) {
                                icon = Icon.createWithResource(appContext, rId);
                            } else {
                                KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), " QUICKACTIONINTEM ICON PARM IS INVALID RESOURCE IDENTIFIER");
                            }
                        }
                    }
                }
                // Missing or unconvertible values default to the empty string, so the empty checks
                // below cover both an absent field and a wrong type.
                String title = (String) CommonUtil.convertOrDefault(shortcutInfo.getTable("title"), 2, "");
                String subtitle = (String) CommonUtil.convertOrDefault(shortcutInfo.getTable("subtitle"), 2, "");
                String id = (String) CommonUtil.convertOrDefault(shortcutInfo.getTable("id"), 2, "");
                // id is checked before title, so a table missing both reports the id error.
                if (TextUtils.isEmpty(id)) {
                    throw new LuaError(101, "Error", "Invalid type of property : id");
                }
                if (TextUtils.isEmpty(title)) {
                    throw new LuaError(101, "Error", "Invalid type of property : title");
                }
                // The long label falls back to the short label, e.g. title "Scan" with no subtitle
                // gives "Scan" for both labels.
                if(TextUtils.isEmpty(subtitle)){
                    KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "Invalid type of property : subtitle");
                    subtitle = title;
                }
                String disabledMsg = (String) CommonUtil.convertOrDefault(shortcutInfo.getTable("disableMessage"), 2, "");
                // The -1.0 default marks rank as unset and any negative value is ignored below; a
                // value such as 2.7 is truncated to rank 2.
                Double rank = (Double) CommonUtil.convertOrDefault(shortcutInfo.getTable("rank"), 1, Double.valueOf(-1.0));
                // The action is unique per id, e.g. id "scan" gives "<package
                // name>.appshortcut.scan", so intents of different shortcuts differ by action.
                intent.setAction(appContext.getPackageName() + ".appshortcut."+id);
                intent.putExtra("id", id);
                Object infoObj = shortcutInfo.getTable("info");
                // Only the hash part of the info table is copied into extras. Each key and value
                // is cast to String, so a non-string entry throws ClassCastException and aborts
                // the whole call.
                if(infoObj != null  && infoObj != LuaNil.nil && infoObj instanceof LuaTable){
                    LuaTable info   = (LuaTable) shortcutInfo.getTable("info");
                    Hashtable bundlesMap = info.map;
                    Set<String> keyList = (Set<String>) bundlesMap.keySet();
                    for(String key : keyList){
                        String value =   (String ) bundlesMap.get(key);
                        intent.putExtra(key,value);
                    }

                }
                // Repeats the level check so the builder is only used where the API exists; on
                // lower levels the entry would simply be skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo.Builder builder = new ShortcutInfo.Builder(appContext, id);
                    builder.setShortLabel(title);
                    builder.setLongLabel(subtitle);
                    if (icon != null) {
                        builder.setIcon(icon);
                    }
                    builder.setIntent(intent);
                    // An empty disableMessage leaves the builder's default in place.
                    if(!TextUtils.isEmpty(disabledMsg)){
                        builder.setDisabledMessage(disabledMsg);
                    }
                    if( rank != null && rank >= 0){
                        builder.setRank(rank.intValue());
                    }
                    ShortcutInfo shortcut = (ShortcutInfo) builder.build();
                    actions.add(shortcut);
                }
            }
        }
        return actions;
    }

    /**
     * method to get list for dynamic shortcuts
     * @returns ArrayList<string> list of dynamic shortcutIds.
     */

    public ArrayList<String> getDynamicShortcutIds() {
        // null signals an unsupported level or a missing context, while an empty list means the
        // app has no dynamic shortcuts; callers must handle both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return null;
        }
        Context appContext = KonyApplication.getAppContext();
        if (appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "applciation context is not available");
            return null;        }
        ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
        List<ShortcutInfo> actions = shortcutManager.getDynamicShortcuts();
        ArrayList<String> actionTitle  = new ArrayList<String>();
        // Only ids are returned; labels, intents and ranks are dropped.
        for (ShortcutInfo info :actions) {
            actionTitle.add(info.getId());
        }
        return actionTitle;
    }

    /**
     * method to get list for manifest shortcuts
     * @returns ArrayList<string> list of manifest shortcutIds.
     */

    public ArrayList<String> getManifestShortcutIds() {
        // Same null-versus-empty contract as getDynamicShortcutIds, applied to the shortcuts
        // declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return null;
        }
        Context appContext = KonyApplication.getAppContext();
        if (appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "applciation context is not available");
            return null;
        }
        ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
        List<ShortcutInfo> actions = shortcutManager.getManifestShortcuts();
        ArrayList<String> actionTitle  = new ArrayList<String>();
        for (ShortcutInfo info :actions) {
            actionTitle.add(info.getId());
        }
        return actionTitle;
    }

    /**
     * method to enable the shortcut
     * @param  eventData is  array of enable shortcuts
     */

    public void enableShortcuts2 (Object[] eventData) {
        // Unlike the id getters, bad arguments raise LuaError here, but only after the level and
        // context checks have passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return;
        }
        Context appContext = KonyApplication.getAppContext();
        if(appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "applciation context is not available");
            return;
        }
        if (eventData == null || eventData.length <= 0 || eventData[0] == null) {
            throw new LuaError(101, "Error", " invalid arguments");
        }
        Object shortcuts = (Object) eventData[0];
        // A first argument that is not a table is ignored without error.
        if(shortcuts instanceof LuaTable){
            LuaTable params = (LuaTable) eventData[0];
            // The table's list part is handed over as is, so its elements are the ids to enable.
            Vector shortcutsList = params.list;
            ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
            shortcutManager.enableShortcuts(shortcutsList);
        }
    }
    /**
     * method to disable shortcut
     * @param  eventData is  table of shortcut ids to disabled messages, optionally followed by one message for all of them
     */

    public void disableShortcuts(Object[] eventData) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return;
        }
        Context appContext = KonyApplication.getAppContext();
        if(appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "applciation context is not available");
            return;
        }
        if (eventData == null || eventData.length <= 0 || eventData[0] == null) {
            throw new LuaError(101, "Error", " invalid arguments");
        }
        Object shortcuts = (Object) eventData[0];
        // Despite its name, version holds the argument count, and that count selects between the
        // two disabling modes below.
        int version = eventData.length;
        if(shortcuts instanceof LuaTable){
            LuaTable  params = (LuaTable) eventData[0];
            // if a message is passed in the second parameter it is used for all keys.
            ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
            // Ids come from the table's keys, not its values. Each key is copied into a String
            // array, so a non-string key throws ArrayStoreException.
            Object[] allKeys = params.getKeys();
            ArrayList<String> shortcutsList = new ArrayList<String>(Arrays.asList(Arrays.copyOf(allKeys, allKeys.length,
                    String[].class)));
            // With a second argument, one message applies to every id, and a value that cannot be
            // converted falls back to the built-in default text.
            if (version > 1) {
                String disabledMsg = (String) CommonUtil.convertOrDefault(eventData[1], 2, "this shortcut is disabled fory you");
                shortcutManager.disableShortcuts(shortcutsList, disabledMsg);
            }else {
                // Without it, each id is disabled on its own with its table value as the message,
                // e.g. {a = "Gone", b = ""} disables a with "Gone" and b with no message.
                for (String id : shortcutsList) {
                    String disableMsg = (String) CommonUtil.convertOrDefault(params.getTable(id), 2, "");
                    if (!TextUtils.isEmpty(disableMsg)) {
                        shortcutManager.disableShortcuts(Collections.singletonList(id.toString()), disableMsg);

                    } else {
                        shortcutManager.disableShortcuts(Collections.singletonList(id.toString()));
                    }
                }
            }
        }
    }

    /**
     * method to delete dynamic shortcuts
     * @param  eventData is  array of shortcut ids to remove; all dynamic shortcuts are removed when it is empty
     */
    public void removeDynamicShortcuts (Object[] eventData) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return;
        }
        Context appContext = KonyApplication.getAppContext();
        ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
        // No arguments or an empty array removes every dynamic shortcut, while a non-table first
        // argument removes nothing.
        if(eventData!= null && eventData.length > 0){
            Object shortcuts =  (Object)eventData[0];
            if( shortcuts instanceof LuaTable){
                LuaTable params = (LuaTable) eventData[0];
                // Ids are taken from the table's list part, whereas disableShortcuts uses the
                // table's keys.
                shortcutManager.removeDynamicShortcuts(params.list);

            }
        } else{
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    /**
     * method to get list of shortcuts pinned with the launcher
     * @returns ArrayList<string> list of Pinned shortcutIds
     */
    public  ArrayList<String> getPinnedShortcutIds() {
        // Same null-versus-empty contract as the other id getters, applied to shortcuts the user
        // pinned to the launcher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "api is not supported");
            return null;
        }
        Context appContext = KonyApplication.getAppContext();
        if(appContext == null) {
            KonyApplication.getLogger().log(0, AppShortcuts.class.getSimpleName(), "applciation context is not available");
            return null;
        }
        ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService(Context.SHORTCUT_SERVICE);
        List<ShortcutInfo> actions = shortcutManager.getPinnedShortcuts();
        ArrayList<String> actionTitle  = new ArrayList<String>();
        for (ShortcutInfo info :actions) {
            actionTitle.add(info.getId());
        }
        return actionTitle;
    }
}

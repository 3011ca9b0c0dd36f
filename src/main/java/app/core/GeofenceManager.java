/*
 * Picks one geofencing backend on first use and keeps it as a single shared instance: the one from
 * GeofenceManager2 when PlatformCheck reports availability, otherwise the one from
 * GeofenceManager3 when Huawei location is available. Subclasses implement adding, removing,
 * stopping and intent handling. The base class chooses between add and remove from the request IDs
 * kept in KeyValueStore and shares one lazily built PendingIntent aimed at
 * KonyGeofenceBroadcastReceiver. Results reach script code through sendGeofenceEvent, which posts
 * the callback and a result table to KonyMain's handler.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.location.KonyGeofenceBroadcastReceiver;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

public abstract class GeofenceManager {

    /**
     * Assigned once by getInstance and returned by every later call.
     */
    private static GeofenceManager basePlatform;

    /**
     * Cache for getPendingIntent; null until its first call.
     */
    private PendingIntent pendingIntent = null;

    public static String TAG = "KonyGeoFenceManager";

    /**
     * Script function that receives geofence events; while it is null, sendGeofenceEvent drops
     * every event.
     */
    public Function callback = null;

    public static boolean initialized = false;

    public boolean started = false;

    /**
     * The order of checks sets the priority, so the Huawei backend is used only when PlatformCheck
     * fails. If neither is available, basePlatform stays null, so each later call checks again and
     * throws the same LuaError 101.
     */
    public static GeofenceManager getInstance(){
        if(basePlatform == null){
            if(PlatformCheck.isAvailable()) {
                basePlatform = GeofenceManager2.getInstance2();
            }else if(HuaweiLocationManager.isHuaweiAvailable()){
                basePlatform = GeofenceManager3.getInstance3();
            }
            else {
                throw new LuaError(101, "Missing Library", "GooglePlayLocationServices are not bundled");
            }
        }
        return basePlatform;
    }

    public void clearAndCreateGeofences(Object[] args){
        KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "clearAndCreateGeofences");
        // Does nothing unless the first argument is a LuaTable; null or empty args are ignored.
        if(args != null && args.length > 0 && args[0] instanceof LuaTable) {
            Hashtable fences = null;
            KeyValueStore store = new KeyValueStore(KonyMain.getAppContext());
            Object temp = store.get("geoFenceRequestIds");
            // Any stored value that is not a Hashtable, including no value at all, counts as
            // having no stored fences.
            if(temp instanceof Hashtable){
                fences = (Hashtable) temp;
            }
            // A non-empty stored table sends the call to addGeofences; an empty, absent or
            // non-Hashtable value sends it to removeGeofences.
            if (fences != null && fences.size() > 0) {
                addGeofences(args);//updating geofences
            } else {
                removeGeofences(args);//initially creating geofences
            }
        }
    }

    public abstract void stop();

    public abstract void addGeofences(Object[] args);

    public abstract void removeGeofences(Object[] args);

    public abstract void handleIntent(Intent intent);

    public  abstract void createGeofences2(Object[] args);

    /**
     * Built once and then reused. Request code 0 and the same explicit intent keep its identity
     * stable across calls. FLAG_UPDATE_CURRENT refreshes any extras, and FLAG_MUTABLE exists
     * only from API 31 on.
     */
    public PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(KonyMain.getAppContext(), KonyGeofenceBroadcastReceiver.class);
        // Restricts delivery of the broadcast to this app's own package.
        intent.setPackage(KonyMain.getAppContext().getPackageName());
        return pendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The status decides which info table is attached. For "ERROR" with code "1000", the event
     * gets errorInfo {errorCode "1000", errorMessage}; for "SUCCESS" it gets successInfo; for any
     * other status, code and message are dropped.
     */
    public void sendGeofenceEvent(String geofenceID, double lat, double lon, String status, String code, String message) {
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = 7;
            // The handler receives the callback through obj and the result table through the
            // Bundle.
            msg.obj = callback;
            Bundle data = new Bundle();
            LuaTable geolocationTable = new LuaTable();
            geolocationTable.setTable("geofenceID", geofenceID);
            geolocationTable.setTable("state", status);
            geolocationTable.setTable("lat", lat);
            geolocationTable.setTable("lon", lon);
            LuaTable getGeoInfo = new LuaTable();
            // status must be non-null, since equals is called on it.
            if (status.equals("ERROR")) {
                getGeoInfo.setTable("errorCode", code);
                getGeoInfo.setTable("errorMessage", message);
                geolocationTable.setTable("errorInfo", getGeoInfo);
            } else if (status.equals("SUCCESS")) {
                getGeoInfo.setTable("successCode", code);
                getGeoInfo.setTable("successMessage", message);
                geolocationTable.setTable("successInfo", getGeoInfo);
            }
            data.putSerializable("key0", geolocationTable);
            msg.setData(data);
            KonyMain.getHandler().sendMessage(msg);
        }
    }



}

/*
 * Manages geofences through the HMS GeofenceService as a singleton. Known fences are kept in
 * KeyValueStore under "geoFenceRequestIds", as a Hashtable from ID to PositionedLabel (label = ID,
 * x = latitude, y = longitude, scale = radius). removeGeofences validates script-supplied entries,
 * stores them and registers them. addGeofences deletes every stored fence from the service, then
 * clears the table and hands any params on to removeGeofences. stop re-registers the stored table.
 * handleIntent decodes transition events and either forwards them or buffers them in
 * pendingGeofences until createGeofences2 supplies a callback and replays them. Outcomes reach the
 * script as events: 100 duplicate, 101 bad parameter, 102 service failure, 103 success.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.GeofenceErrorCodes;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.huawei.hms.location.LocationServices;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

 /*
                 * HMS Geofence manager
                 */
public class GeofenceManager3 extends GeofenceManager {
    /**
     * Created lazily by getInstance3 on first use.
     */
    private static GeofenceManager3 instance3 = null;
    /**
     * Transition events received before a callback exists; handleIntent and createGeofences2 both
     * lock on this list itself.
     */
    protected ArrayList<GeofenceData> pendingGeofences = new ArrayList<>();
    /**
     * Obtained from the application context when the single instance is constructed.
     */
    private GeofenceService geofenceService = LocationServices.getGeofenceService(KonyMain.getAppContext());

    private GeofenceManager3() {
    }

    public static GeofenceManager3 getInstance3() {
        if (instance3 == null) {
            instance3 = new GeofenceManager3();
        }
        return instance3;
    }

    /**
     * Description - re-creates every geofence stored under geoFenceRequestIds.
     */
    @Override
    public void stop(){
        // Nothing is done unless the GPS provider is enabled; re-creation itself runs later on
        // KonyMain's handler, not on the calling thread.
        KonyApplication.getLogger().log(
                0, "KonyGeoFenceManager", "recreateFences");

        LocationManager locService =
                (LocationManager)
                        KonyMain.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        if (locService.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Re-create each geofence present in the geofenceRequestIds hash table
            if (KonyMain.getHandler() != null) {
                KonyMain.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KeyValueStore keyValueStore = new KeyValueStore(KonyMain.getAppContext());
                        Object obj = keyValueStore.get("geoFenceRequestIds");
                        // A missing value, or a value that is not a Hashtable, means nothing is
                        // registered.
                        if (obj instanceof Hashtable) {
                            Hashtable<String, PositionedLabel> hashtable = (Hashtable<String, PositionedLabel>) obj;
                            if (hashtable.size() > 0) {
                                Enumeration<String> keys = hashtable.keys();
                                ArrayList<Geofence> geofenceArrayList = new ArrayList<>();
                                while (keys.hasMoreElements()) {
                                    String geofenceID = keys.nextElement();
                                    PositionedLabel positionedLabel = hashtable.get(geofenceID);
                                    // PositionedLabel getX, getY and getScale hold the latitude,
                                    // longitude and radius that removeGeofences stored for this
                                    // ID.
                                    geofenceArrayList.add(buildGeofence(positionedLabel.getLabel(),
                                            positionedLabel.getX(), positionedLabel.getY(),
                                            positionedLabel.getScale()));
                                }
                                if (geofenceArrayList.size() > 0) {
                                    GeofenceManager3.this.registerGeofences(geofenceArrayList);
                                }
                            }
                        }
                    }
                });
                // Set right after posting, before the posted re-creation has run.
                initialized = false;

            } else {
                KonyApplication.getLogger()
                        .log(
                                0,
                                "KonyGeoFenceManager",
                                "handler is not initialized");

                initialized = true;
            }
        }
    }

    @Override
    public void removeGeofences(Object[] params){
        // Expects params[0] to be a LuaTable whose list holds one table per fence with geofenceID,
        // lat, lon and radius. Each bad entry sends its own ERROR event and is skipped, so valid
        // entries in the same call are still created.
        KonyApplication.getLogger().log(
                0, "KonyGeoFenceManager", "createGeofences");
        KeyValueStore keyValueStore = new KeyValueStore(KonyMain.getAppContext());
        Object obj = keyValueStore.get("geoFenceRequestIds");
        // With no stored table, a new empty one is started and later saved.
        Hashtable<String, PositionedLabel> hashtable = new Hashtable<>();
        if (obj instanceof Hashtable) {
            hashtable = (Hashtable<String, PositionedLabel>) obj;
        }
        LuaTable luaTable = (LuaTable) params[0];
        ArrayList<Geofence> geofenceArrayList = new ArrayList<>();
        for (Object list : luaTable.list) {
            if (list instanceof LuaTable) {
                LuaTable tmpTable = (LuaTable) list;
                // The converted ID is cast to String, and lat and lon below are cast to Double; a
                // null result means the field is missing or unusable.
                Object geofenceIDObj = CommonUtil.convertToType(tmpTable.getTable("geofenceID"), 2);
                String geofenceID;
                if (null != geofenceIDObj) {
                    geofenceID = (String) geofenceIDObj;
                } else {
                    geofenceID = null;
                    sendGeofenceEvent(geofenceID, 0, 0, "ERROR", "101", "Invalid Parameter geofenceID");
                    continue;
                }
                Object latObj = CommonUtil.convertToType(tmpTable.getTable("lat"), 1);
                Double latitude;
                if (null != latObj) {
                    latitude = (Double) latObj;
                } else {
                    sendGeofenceEvent(geofenceID, 0, 0, "ERROR", "101", "Invalid Parameter latitude");
                    continue;
                }
                Object lonObj = CommonUtil.convertToType(tmpTable.getTable("lon"), 1);
                Double longitude;
                if (null != lonObj) {
                    longitude = (Double) lonObj;
                } else {
                    sendGeofenceEvent(geofenceID, 0, 0, "ERROR", "101", "Invalid Parameter longitude");
                    continue;
                }
                Object radiusObj = CommonUtil.convertToType(tmpTable.getTable("radius"), 2);
                String radius;
                if (null != radiusObj) {
                    radius = (String) radiusObj;
                } else {
                    sendGeofenceEvent(geofenceID, 0, 0, "ERROR", "101", "Invalid Parameter radius");
                    continue;
                }
                Float scale = null;
                try {
                    // The radius arrives as a string, e.g. "150" parses to 150.0f; "abc" throws
                    // and is reported as 101 with the already-read coordinates.
                    scale = Float.parseFloat(radius);
                } catch (Exception e) {
                    sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR", "101",
                            "Invalid Parameter radius");
                    continue;
                }
                // The check runs against the stored table, which also gains each ID accepted
                // earlier in this loop, so two entries with ID "A" in one call give the second a
                // 100 Duplicate event.
                if (hashtable.containsKey(geofenceID)) {
                    sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR", "100", "Duplicate Geofence");
                    continue;
                }

                try {
                    // If the builder throws, neither the list nor the table gets the ID, because
                    // both updates come after the build.
                    Geofence tempGeofence = buildGeofence(geofenceID, latitude, longitude, scale);
                    geofenceArrayList.add(tempGeofence);
                    hashtable.put(geofenceID, new PositionedLabel(geofenceID,
                            latitude, longitude, scale));

                } catch (Exception e) {
                    sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR",
                            "101", "Invalid Parameter " + e.getMessage());
                    continue;
                }
            }
        }

        // The table is persisted before the service reports the registration result, so entries
        // stay stored even if registration later fails.
        keyValueStore.put("geoFenceRequestIds", hashtable);
        if (geofenceArrayList.size() > 0) {
            registerGeofences(geofenceArrayList);
        }
    }

    /**
     * Builds a circular geofence that reports entering and leaving it.
     */
    public Geofence buildGeofence(String geofenceId, Double latitude, Double longitude, Float scale) {
        // A validity time of -1 is the geofence API's value for never expiring, and both enter and
        // exit transitions are requested.
        Geofence geofence = new Geofence.Builder()
                .setUniqueId(geofenceId)
                .setRoundArea(latitude, longitude, scale)
                .setValidContinueTime(-1)
                .setConversions(Geofence.ENTER_GEOFENCE_CONVERSION |
                        Geofence.EXIT_GEOFENCE_CONVERSION).build();
        return geofence;
    }

    /**
     * Registers the given geofences with the geofence service and reports the outcome.
     */
    public void registerGeofences(ArrayList<Geofence> geofenceArrayList) {
        // Sends one event per batch: ERROR 102 with an empty ID on failure, SUCCESS 103 with a
        // null ID on success. Exceptions thrown while submitting are logged and also reported as
        // ERROR 102 with an empty ID.
        try {
            // Every geofence in the list goes to the service in one request, so one failure or
            // success event covers the whole batch.
            geofenceService.createGeofenceList(buildGeofenceRequest(geofenceArrayList), getPendingIntent())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(Task<Void> task) {
                            if (!task.isSuccessful()) {
                                String errorMsg;
                                if (task.getException() instanceof ApiException) {
                                    ApiException geofenceException = (ApiException) task.getException();
                                    // Maps the service status code to its readable message, which
                                    // becomes the event text.
                                    errorMsg = GeofenceErrorCodes.getErrorMessage(geofenceException.getStatusCode());
                                } else {
                                    errorMsg = "unknown_geofence_error";
                                }
                                sendGeofenceEvent("", 0, 0, "ERROR", "102", errorMsg);
                            } else {
                                sendGeofenceEvent(null, 0, 0, "SUCCESS", "103", "createGeofences() is successful");
                            }
                        }
                    });
        } catch (SecurityException e) {
            KonyApplication.getLogger().log(
                    2,
                    "KonyGeoFenceManager",
                    Log.getStackTraceString(e));
            sendGeofenceEvent("", 0, 0, "ERROR", "102", e.getMessage());
        } catch (Exception e) {
            KonyApplication.getLogger().log(
                    2,
                    "KonyGeoFenceManager",
                    Log.getStackTraceString(e));
            sendGeofenceEvent("", 0, 0, "ERROR", "102", e.getMessage());

        }
    }

    private GeofenceRequest buildGeofenceRequest(ArrayList<Geofence> newGeofences) {
        GeofenceRequest.Builder builder = new GeofenceRequest.Builder();
        // Requests an enter event straight away for fences the device is already inside when they
        // are created.
        builder.setInitConversions(GeofenceRequest.ENTER_INIT_CONVERSION);
        builder.createGeofenceList(newGeofences);
        return builder.build();
    }

    /**
     * Removes all stored geofences; on success, creates the geofences passed in params, if any.
     */
    @Override
    public void addGeofences(final Object[] params){
        // Deletes every stored ID from the service. Only after that succeeds is the table cleared
        // and params, if non-null, passed to removeGeofences. With no stored table, or an empty
        // one, params, if non-null, are passed to removeGeofences directly.
        KonyApplication.getLogger().log(
                0, "KonyGeoFenceManager", "clearAllGeofences");
        // Final locals so the asynchronous completion listener can use the store and table.
        final KeyValueStore keyValueStore = new KeyValueStore(KonyMain.getAppContext());
        final Object obj = keyValueStore.get("geoFenceRequestIds");
        if (obj instanceof Hashtable) {
            final Hashtable<String, PositionedLabel> hashtable = (Hashtable<String, PositionedLabel>) obj;
            if (hashtable.size() > 0) {
                // deleteGeofenceList takes the IDs, so every key of the stored table is copied
                // into a list.
                ArrayList<String> list = Collections.list(hashtable.keys());
                try {
                    geofenceService.deleteGeofenceList(list)
                            .addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    if (task.isSuccessful()) {
                                        // Clears the same table object read above, then saves the
                                        // empty table before any new fences are created from
                                        // params.
                                        hashtable.clear();
                                        keyValueStore.put("geoFenceRequestIds", hashtable);
                                        if (params != null) {
                                            removeGeofences(params);
                                        }
                                    } else {
                                        String error;
                                        KonyApplication.getLogger()
                                                .log(
                                                        0,
                                                        "KonyGeoFenceManager",
                                                        "Error while removing geofence");
                                        if (task.getException() instanceof ApiException) {
                                            ApiException geofenceException = (ApiException) task.getException();
                                            error = GeofenceErrorCodes.getErrorMessage(geofenceException.getStatusCode());
                                        } else {
                                            error = "unknown_geofence_error";
                                        }
                                        // On failure the stored table is left as it was and params
                                        // are not processed.
                                        sendGeofenceEvent("", 0, 0, "ERROR", "102", "Error while removing geofence " + error);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // An exception thrown while submitting the delete is only logged; no event is
                    // sent and params are not processed.
                    KonyApplication.getLogger().log(
                            2,
                            "KonyGeoFenceManager",
                            Log.getStackTraceString(e));

                }
            } else if (params != null) {
                removeGeofences(params);
            }
        } else if (params != null) {
            removeGeofences(params);
        }
    }

    @Override
    public void createGeofences2(final Object[] params){
        KonyApplication.getLogger().log(
                0, "KonyGeoFenceManager", "setGeoFenceCallbacks");
        // Buffered events are replayed whenever params is non-empty, even if params[0] is not a
        // Function and the callback is left unchanged.
        if (params != null && params.length > 0) {
            if (params[0] != null && params[0] instanceof Function) {
                callback = (Function) params[0];
            }
            // Same lock as handleIntent, so an event cannot be buffered while the buffer is being
            // replayed and cleared.
            synchronized (pendingGeofences) {
                if (started) {
                    for (GeofenceData pendingGeoData : pendingGeofences) {
                        for (Geofence geofence : pendingGeoData.getConvertingGeofenceList()) {
                            // Each buffered event replays one event per geofence it converted, all
                            // with that event's location and enter/exit name.
                            sendGeofenceEvent(geofence.getUniqueId(),
                                    pendingGeoData.getConvertingLocation().getLatitude(),
                                    pendingGeoData.getConvertingLocation().getLongitude(),
                                    eventName(pendingGeoData.getConversion()), null, null);
                        }
                    }
                    pendingGeofences.clear();
                    started = false;
                }
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // A failed event is only logged; no script event is sent for it.
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);

        if (geofenceData.isFailure()) {
            Log.e("KonyGeoFenceManager", "geofencingEvent_Error");
        } else {
            if (GeofenceManager.getInstance().callback == null) {
                // No callback yet: keep the event in memory until one is set.
                if (KonyMain.g0_2 == 1) {
                    return;
                }
                synchronized (GeofenceManager3.getInstance3().pendingGeofences) {
                    // Checked again under the lock, so an event arriving just after
                    // createGeofences2 set the callback and flushed is sent directly, not
                    // buffered.
                    if (GeofenceManager.getInstance().callback == null) {
                        GeofenceManager3.getInstance3().pendingGeofences.add(geofenceData);
                        // The callback and started flag are read through
                        // GeofenceManager.getInstance(), while the buffer is reached through
                        // getInstance3().
                        GeofenceManager.getInstance().started=true;
                        return;
                    }
                }
            }
            // One event per converted geofence, all with the same location and event name.
            for (Geofence geofence : geofenceData.getConvertingGeofenceList()) {
                GeofenceManager.getInstance().sendGeofenceEvent(geofence.getUniqueId(),
                        geofenceData.getConvertingLocation().getLatitude(),
                        geofenceData.getConvertingLocation().getLongitude(),
                        eventName(geofenceData.getConversion()),
                        null, null);
            }
        }
    }

    /**
     * Conversion value 1 gives "ENTER" and 2 gives "EXIT"; any other value yields null.
     */
    private String eventName(int transition) {
        String eventName;
        switch (transition) {
            case 1:
                eventName = "ENTER";
                break;
            case 2:
                eventName = "EXIT";
                break;
            default:
                return null;
        }
        return eventName;
    }
}

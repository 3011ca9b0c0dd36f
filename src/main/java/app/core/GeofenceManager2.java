/*
 * Registers circular geofences with the Google Play services geofencing client and reports results
 * and transitions through sendGeofenceEvent. removeGeofences(Object[]) validates fence
 * descriptions from a script table. It records each valid fence as a PositionedLabel in the map
 * kept under geoFenceRequestIds in a KeyValueStore, then hands the fences to
 * addGeofences(ArrayList), which wraps them with buildRequest. addGeofences(Object[]) first
 * removes every recorded fence from the client and clears the map, then runs that same creation
 * path, while stop() re-registers the recorded fences on KonyMain's handler. Transition intents
 * that arrive before a callback exists are queued in pendingEvents and flushed by createGeofences2
 * once a Function is supplied.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

public class GeofenceManager2 extends GeofenceManager {

    /**
     * Created on the first getInstance2 call and reused afterwards.
     */
    private static GeofenceManager2 instance2;
    /**
     * Obtained once in the constructor from the application context and used for every add and
     * remove.
     */
    private GeofencingClient geofencingClient;
    // Events received before a callback was registered; delivered once one is set.
    protected ArrayList<GeofencingEvent> pendingEvents = new ArrayList<>();

    private GeofenceManager2() {
        geofencingClient = LocationServices.getGeofencingClient(KonyMain.getAppContext());
    }

    public static GeofenceManager2 getInstance2() {
        if (instance2 == null) {
            instance2 = new GeofenceManager2();
        }
        return instance2;
    }

    /**
     * Re-registers every fence recorded in the geoFenceRequestIds map, but only when the GPS
     * provider is enabled; otherwise it returns without changing anything. The rebuild runs later
     * on KonyMain's handler, so initialized is set to false before the fences are actually added.
     * With no handler only a log line is written and initialized becomes true.
     */
    @Override
    public void stop() {
        KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "recreateFences");
        LocationManager locationManager = (LocationManager) KonyMain.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isEnabled) {
            if (KonyMain.getHandler() != null) {
                KonyMain.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KeyValueStore kvStore = new KeyValueStore(KonyMain.getAppContext());
                        Object geofenceRequestIds = kvStore.get("geoFenceRequestIds");
                        // A missing entry, or a value of another type, counts as no recorded
                        // fences, so nothing is registered.
                        if (geofenceRequestIds instanceof Hashtable) {
                            Hashtable<String, PositionedLabel> locations = (Hashtable<String, PositionedLabel>) geofenceRequestIds;
                            if (locations.size() > 0) {
                                Enumeration key = locations.keys();
                                String id = null;
                                PositionedLabel positionedLabel = null;
                                ArrayList<Geofence> geoFenceList = new ArrayList<>();
                                while (key.hasMoreElements()) {
                                    id = (String) key.nextElement();
                                    positionedLabel = locations.get(id);
                                    // The stored fields map back as label to id, X and Y to
                                    // latitude and longitude, and scale to radius, matching how
                                    // removeGeofences builds each PositionedLabel.
                                    geoFenceList.add(buildGeofence(positionedLabel.getLabel(), positionedLabel.getX(), positionedLabel.getY(),
                                            positionedLabel.getScale()));
                                }
                                if (geoFenceList.size() > 0) {
                                    addGeofences(geoFenceList);
                                }
                            }
                        }
                    }
                });
                initialized = false;
            } else {
                KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "handler is not initialized");
                initialized = true;
            }
        }
    }

    /**
     * Creates fences from args[0], a LuaTable whose list holds one LuaTable per fence with
     * geofenceID, lat, lon and radius. Each bad entry gets its own ERROR event (101 for an invalid
     * parameter, 100 for an id already in the map) and is skipped, so the remaining entries still
     * go through. Valid entries are added to the map, the map is stored back, and all valid fences
     * go to the client in one request.
     */
    @Override
    public void removeGeofences(Object[] args) {
        KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "createGeofences");
        KeyValueStore kvStore = new KeyValueStore(KonyMain.getAppContext());
        Object geofenceRequestIds = kvStore.get("geoFenceRequestIds");
        Hashtable<String, PositionedLabel> geofenceMap;
        if (geofenceRequestIds instanceof Hashtable) {
            geofenceMap = (Hashtable<String, PositionedLabel>) geofenceRequestIds;
        } else {
            geofenceMap = new Hashtable<>();
        }
        LuaTable geoFenceTable = (LuaTable) args[0];
        ArrayList<Geofence> geoFenceList = new ArrayList<>();
        for (Object entry : geoFenceTable.list) {
            // Entries that are not tables are skipped without any event.
            if (!(entry instanceof LuaTable)) {
                continue;
            }
            LuaTable location = (LuaTable) entry;
            String geofenceID = null;
            // Type code 2 yields the String that the id and radius are cast to below, and type
            // code 1 yields the Double used for lat and lon.
            Object key = CommonUtil.convertToType(location.getTable("geofenceID"), 2);
            if (key == null) {
                sendGeofenceEvent(null, 0, 0, "ERROR",
                        "101", "Invalid Parameter geofenceID");
                continue;
            }
            geofenceID = (String) key;
            double latitude = 0;
            double longitude = 0;
            float radius = 0;
            key = CommonUtil.convertToType(location.getTable("lat"), 1);
            if (key == null) {
                sendGeofenceEvent(geofenceID, 0, 0, "ERROR",
                        "101", "Invalid Parameter latitude");
                continue;
            }
            latitude = ((Double) key).doubleValue();
            key = CommonUtil.convertToType(location.getTable("lon"), 1);
            if (key == null) {
                sendGeofenceEvent(geofenceID, 0, 0, "ERROR",
                        "101", "Invalid Parameter longitude");
                continue;
            }
            longitude = ((Double) key).doubleValue();
            key = CommonUtil.convertToType(location.getTable("radius"), 2);
            if (key == null) {
                sendGeofenceEvent(geofenceID, 0, 0, "ERROR",
                        "101", "Invalid Parameter radius");
                continue;
            }
            // The radius arrives as text and is parsed, so "150" becomes 150.0f, while "abc"
            // throws and is reported with the coordinates already read.
            String radiusText = (String) key;
            try {
                radius = Float.parseFloat(radiusText);
            } catch (Exception nfe) {
                sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR",
                        "101", "Invalid Parameter radius");
                continue;
            }
            // Valid ids go into the map as the loop runs, so a repeated id within the same call is
            // caught here as well as one stored earlier.
            if (geofenceMap.containsKey(geofenceID)) {
                sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR",
                        "100", "Duplicate Geofence");
                continue;
            }
            // Any exception from building is reported with its message, and the entry is neither
            // listed nor stored.
            try {
                Geofence geofence = buildGeofence(geofenceID, latitude, longitude, radius);
                geoFenceList.add(geofence);
                geofenceMap.put(geofenceID, new PositionedLabel(geofenceID, latitude, longitude, radius));
            } catch (Exception e) {
                sendGeofenceEvent(geofenceID, latitude, longitude, "ERROR",
                        "101", "Invalid Parameter " + e.getMessage());
            }
        }
        // The map is written back even when no entry was valid.
        kvStore.put("geoFenceRequestIds", geofenceMap);
        if (geoFenceList.size() > 0) {
            addGeofences(geoFenceList);
        }
    }

    /**
     * Fences never expire and fire on both entering and leaving. The id becomes the request id
     * that handleIntent reports back.
     */
    public Geofence buildGeofence(String id, Double latitude, Double longitude, Float radius) {
        return new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                        Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * Sends all given fences in a single client call with the pending intent from
     * getPendingIntent. The outcome arrives asynchronously: a failure is sent as ERROR 102 with
     * the status code string, and success as SUCCESS 103. The map is not touched here, so fences
     * already recorded by the caller stay recorded even if registration fails.
     */
    public void addGeofences(ArrayList<Geofence> geofences) {
        try {
            geofencingClient.addGeofences(this.buildRequest(geofences), getPendingIntent()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (!task.isSuccessful()) {
                        String errorMessage = task.getException() instanceof ApiException
                                ? GeofenceStatusCodes.getStatusCodeString(((ApiException) task.getException()).getStatusCode())
                                : "unknown_geofence_error";
                        
                        sendGeofenceEvent("", 0, 0, "ERROR",
                                "102", errorMessage);
                    } else {
                        GeofenceManager2.this.sendGeofenceEvent(null, 0, 0, "SUCCESS",
                                "103", "createGeofences() is successful");
                    }
                }
            });
        } catch (SecurityException securityException) {
            // Thrown when location permission is not granted. It is reported as ERROR 102 with an
            // empty id.
            KonyApplication.getLogger().log(2, "KonyGeoFenceManager", Log.getStackTraceString(securityException));
            sendGeofenceEvent("", 0, 0, "ERROR", "102", securityException.getMessage());
        } catch (Exception exception) {
            KonyApplication.getLogger().log(2, "KonyGeoFenceManager", Log.getStackTraceString(exception));
            sendGeofenceEvent("", 0, 0, "ERROR", "102", exception.getMessage());
        }
    }

    /**
     * INITIAL_TRIGGER_ENTER makes a device that is already inside a fence at registration receive
     * an ENTER right away.
     */
    private GeofencingRequest buildRequest(ArrayList<Geofence> geofences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * Removes every fence id recorded in the map from the client. Only after that removal succeeds
     * does it clear the map and create the fences in args through removeGeofences. With no stored
     * map, or an empty one, args are created straight away. A failed removal keeps the map, sends
     * ERROR 102 and does not create args.
     */
    @Override
    public void addGeofences(final Object[] args) {
        KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "clearAllGeofences");
        final KeyValueStore kvStore = new KeyValueStore(KonyMain.getAppContext());
        Object geofenceRequestIds = kvStore.get("geoFenceRequestIds");
        if (geofenceRequestIds instanceof Hashtable) {
            Hashtable<String, PositionedLabel> locations = (Hashtable<String, PositionedLabel>) geofenceRequestIds;
            // With an empty store nothing is removed, and the fences in args are created at once.
            if (locations.size() <= 0) {
                if (args != null) {
                    removeGeofences(args);
                }
                return;
            }
            // A final alias, so the listener clears and stores the same map object that was read.
            final Hashtable<String, PositionedLabel> finalList = locations;
            ArrayList<String> geofenceIds = Collections.list(locations.keys());
            try {
                geofencingClient.removeGeofences(geofenceIds).addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            // Cleared before the new fences are created, so they are not rejected
                            // as duplicates of the ones just removed.
                            finalList.clear();
                            kvStore.put("geoFenceRequestIds", finalList);
                            // After clearing, create the newly requested fences if any were given.
                            if (args != null) {
                                GeofenceManager2.this.removeGeofences(args);
                            }
                        } else {
                            KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "Error while removing geofence");
                            String errorMessage = task.getException() instanceof ApiException
                                    ? GeofenceStatusCodes.getStatusCodeString(((ApiException) task.getException()).getStatusCode())
                                    : "unknown_geofence_error";
                            
                            GeofenceManager2.this.sendGeofenceEvent("", 0, 0, "ERROR",
                                    "102", "Error while removing geofence " + errorMessage);
                        }
                    }
                });
            } catch (Exception exception) {
                // An exception thrown while starting the removal is only logged: no event is sent
                // and args are not created.
                KonyApplication.getLogger().log(2, "KonyGeoFenceManager", Log.getStackTraceString(exception));
            }
        } else if (args != null) {
            removeGeofences(args);
        }
    }

    /**
     * Sets callback from args[0] when it is a Function. Then, if started is set, it delivers each
     * triggering fence of each queued event in arrival order, empties the queue and resets
     * started. This runs under the pendingEvents lock that handleIntent also takes while queuing.
     */
    @Override
    public void createGeofences2(Object[] args) {
        KonyApplication.getLogger().log(0, "KonyGeoFenceManager", "setGeoFenceCallbacks");
        if (args != null && args.length > 0) {
            // A non-Function first argument keeps the previous callback, but queued events are
            // still flushed.
            if (args[0] != null && args[0] instanceof Function) {
                callback = (Function) args[0];
            }
            synchronized (pendingEvents) {
                if (started) {
                    for (GeofencingEvent event : pendingEvents) {
                        for (Geofence fence : event.getTriggeringGeofences()) {
                            // Queued events are sent with null code and message, the same as live
                            // transitions.
                            this.sendGeofenceEvent(fence.getRequestId(), event.getTriggeringLocation().getLatitude(), event.getTriggeringLocation().getLongitude(), transitionName(event.getGeofenceTransition()), null, null);
                        }
                    }
                    pendingEvents.clear();
                    started = false;
                }
            }
        }
    }

    /**
     * Turns a geofencing intent into one event per triggering fence, carrying its request id, the
     * triggering location and ENTER or EXIT. Errors are only logged. When no callback is
     * registered the event is queued and started is set, unless KonyMain.g0_2 is 1, in which case
     * the event is dropped.
     */
    @Override
    public void handleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            Log.e("KonyGeoFenceManager", "geofencingEvent_Error");
        } else {
            if (getInstance().callback == null) {
                if (KonyMain.g0_2 == 1) {
                    return;
                }
                synchronized (getInstance2().pendingEvents) {
                    // Checked again under the lock, so a callback set in the meantime leads to
                    // direct delivery below instead of queuing.
                    if (getInstance().callback == null) {
                        getInstance2().pendingEvents.add(geofencingEvent);
                        getInstance().started = true;
                        return;
                    }
                }
            }
            for (Geofence triggeringGeofence : geofencingEvent.getTriggeringGeofences()) {
                getInstance().sendGeofenceEvent(triggeringGeofence.getRequestId(), geofencingEvent.getTriggeringLocation().getLatitude(), geofencingEvent.getTriggeringLocation().getLongitude(), transitionName(geofencingEvent.getGeofenceTransition()), null, null);
            }
        }
    }

    /**
     * Values other than enter and exit give null. Fences here are built with only those two
     * transition types.
     */
    private String transitionName(int transition) {
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "EXIT";
            default:
                return null;
        }
    }
}

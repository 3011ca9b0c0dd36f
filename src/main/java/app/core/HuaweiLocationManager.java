/*
 * Serves location requests for LocationManager2 through the fused location client: single fixes,
 * watches keyed by a caller-chosen id, and stand-alone checks of the device location settings.
 * Each request is a PendingLocationRequest that reads its options from a LuaTable and runs a
 * settings check. It may deliver a recent cached fix and then asks for live updates, either
 * through a callback or, for watches that ask for better background frequency, through a broadcast
 * PendingIntent whose category carries the watch id. Static fields hold the one current single-fix
 * request and a table of watches; pauseAll and resumeAll stop and restart these, and fixes,
 * timeouts and failures take entries out. Each request is also the Runnable for its own timeout,
 * scheduled on the main thread only after the settings check succeeds.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.huawei.hmf.tasks.CancellationTokenSource;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.SettingsClient;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.location.KonyLocationUpdatesBroadcastReceiver;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * The fields below are static, so every instance shares them, and requests started through one
 * instance can be paused, cleared or served through another.
 */
public class HuaweiLocationManager extends LocationManager2 {

    /**
     * Raised before each settings dialog and lowered when that dialog's result arrives; the
     * request code is 5111 plus this value, so dialogs open at the same time get different codes.
     */
    private static Integer requestCounter = 0;
    /**
     * Active watches keyed by the watchId passed to watchPosition; created lazily on the first
     * watch, so it stays null until then.
     */
    static Hashtable<Long, PendingLocationRequest> watchRequests;
    /**
     * The current single-fix request; a new getCurrentPosition replaces it, and it is set back to
     * null once it delivers a fix, times out or fails.
     */
    static PendingLocationRequest pendingRequest;
    private static String logTag = "KonyHuaweiLocationManager";

    /**
     * Registers again only foreground requests; background ones are skipped because pauseAll
     * leaves them running unless the activity was destroyed. Registering again also reruns the
     * settings check and the cached-fix lookup.
     */
    @Override
    public void resumeAll() {
        // Start pendingRequest, if needed
        if (pendingRequest != null && !pendingRequest.backgroundAccess) {
            pendingRequest.register();
        }

        // Start watches, if needed
        if (watchRequests != null && watchRequests.size() > 0) {
            for (PendingLocationRequest request : watchRequests.values()) {
                if (!request.backgroundAccess) {
                    request.register();
                }
            }
        }
    }

    /**
     * A request with background access keeps its updates through a pause and stops only when the
     * activity is destroyed. Entries stay in pendingRequest and watchRequests, so resumeAll can
     * register them again.
     */
    @Override
    public void pauseAll(boolean activityDestroyed) {
        // Stop pendingRequest, if needed
        if (pendingRequest != null) {
            if (!pendingRequest.backgroundAccess || activityDestroyed) {
                pendingRequest.unregister();
            }
        }
        // Stop watches, if needed
        if (watchRequests != null && watchRequests.size() > 0) {
            for (PendingLocationRequest request : watchRequests.values()) {
                if (!request.backgroundAccess || activityDestroyed) {
                    request.unregister();
                }
            }
        }
    }

    /**
     * Routes a broadcast fix to its request: watchId 0 means the single-fix request, and any other
     * value is looked up in watchRequests. An unknown id, an empty list or a null list drops the
     * fix.
     */
    private static void dispatchLocations(List<Location> locations, long watchId) {
        if (locations != null && locations.size() > 0) {
            // Only the first location of a batch is delivered.
            Location location = locations.get(0); // Add code to handle the scenario where more than one location will be returned.
            if (watchId == 0) { // single-fix request
                if (pendingRequest != null) {
                    pendingRequest.onLocationChanged(location);
                }
            } else if (watchRequests != null && watchRequests.size() > 0) { // watchId based request

                PendingLocationRequest r = watchRequests.get(watchId);
                if (r != null) {
                    r.onLocationChanged(location);
                }
            }
        }
    }

    @Override
    public boolean isWatching(long timerId) {
        if (watchRequests == null) {
            return false;
        } else {
            return (watchRequests.containsKey(timerId));
        }
    }

    /**
     * Looks up the availability API by reflection, so the code also runs where that class is
     * absent. Returns true only when isHuaweiMobileServicesAvailable returns 0; any exception,
     * such as a missing class, leaves status null and yields false.
     */
    public static boolean isHuaweiAvailable() {
        boolean bo = false;
        Object status=null;
        Class c;
        Method method_isHuaweiMobileServicesAvailable, method_getInstance;
        try {
            c = Class.forName("com.huawei.hms.api.HuaweiApiAvailability");
            // This handle holds getInstance, a static method, so invoke ignores the Class passed
            // as receiver.
            method_isHuaweiMobileServicesAvailable = c.getMethod("getInstance");
            Object objHuaweiApiAvailability=method_isHuaweiMobileServicesAvailable.invoke(c);
            // This handle holds isHuaweiMobileServicesAvailable(Context), called on the instance
            // obtained above with the application context.
            method_getInstance= c.getMethod("isHuaweiMobileServicesAvailable", new Class[] {Context.class});
            status = method_getInstance.invoke(objHuaweiApiAvailability,
                    new Object[]{KonyMain.getAppContext()});
        }
        catch(Exception ex) {

            KonyApplication.getLogger().log(0, logTag, "HuaweiApiAvailability Class Not Available");
        }

        if(status!=null){
            // A status of 0 gives true; any other code gives false.
            int connectionResult = ((Integer)status).intValue();
            KonyApplication.getLogger().log(0,logTag,"isHuaweiMobileServicesAvailable(): (0 for SUCCESS) status = " + status);
            bo = (connectionResult == 0);
        }

        return bo;
    }

    @Override
    public void getCurrentPosition(final Object success,
                                   final Object failure, LuaTable options) {
        KonyApplication.getLogger().log(0,logTag,"getCurrentPosition(): options="+options);

        // The old request's updates and timer stop, and it is replaced without any callback of its
        // own.
        if (pendingRequest != null) {
            // The new request overrides the older request.
            pendingRequest.unregister();
        }

        // true marks a single fix: one update, after which the request unregisters itself.
        pendingRequest = new PendingLocationRequest(success, failure, options, true);
        pendingRequest.register();
    }

    @Override
    public long watchPosition(final Object success,final Object failure, LuaTable options, long watchId) {
        KonyApplication.getLogger().log(0,logTag,"watchPosition(): options="+options);

        // false marks a watch: updates repeat and each fix restarts the timeout.
        PendingLocationRequest r = new PendingLocationRequest(success, failure, options, false);

        if (watchRequests == null) {
            watchRequests = new Hashtable<>();
        }

        watchRequests.put(watchId, r);
        // Must come before register, because buildPendingIntent puts watchId into its category and
        // request code and caches the result.
        r.setWatchId(watchId);
        r.register();

        return watchId;
    }

    @Override
    public void clearWatch(long watchId) {
        if (watchRequests != null && !watchRequests.isEmpty()) {
            // Removing the entry first means a later broadcast for this id finds nothing; unknown
            // ids are ignored.
            PendingLocationRequest r = watchRequests.remove(watchId);
            if (r != null) {
                r.unregister();
            }
        }
    }

    @Override
    public void checkLocationSettings(final Object success, final Object failure, LuaTable options) {
        PendingLocationRequest settingsRequest = new PendingLocationRequest(success, failure, options);
        settingsRequest.settingsOnly = true;
        settingsRequest.checkSettings();
    }

    @Override
    public void onIntentReceived(Intent intent, String TAG) {
        // Handles broadcasts built by buildPendingIntent, where the watch id is carried as the
        // intent's first category. Example: watch 7 sets category "7", which parses back to 7;
        // with no category the id stays 0 and the fix goes to the single-fix request.
        if (TAG.equals(intent.getAction())) {
            LocationResult locationResult = LocationResult.extractResult(intent);
            if (locationResult != null) {
                List<Location> locations = locationResult.getLocations();
                Set<String> categories = intent.getCategories();
                long watchID = 0;
                if (categories != null && categories.size() > 0) {
                    watchID = Long.parseLong(categories.toArray()[0].toString());
                }
                dispatchLocations(locations, watchID);
            }
        }
    }


    /**
     * One location request, and also the Runnable scheduled for its timeout. Once unregister sets
     * stopped, later fixes, timeouts and update requests do nothing.
     */
    public class PendingLocationRequest implements Runnable {
        Object successCallback = null;
        Object errorCallback = null;
        /**
         * true for getCurrentPosition, false for watches.
         */
        boolean oneShot = true;
        boolean settingsOnly = false;
        long watchId = 0;
        /**
         * 0 means no timeout: startTimer, restartTimer and cancelTimer do nothing while it is 0.
         */
        long timeoutMs = 0;
        /**
         * With the default 0, a cached fix counts only if its time is not earlier than the current
         * time.
         */
        long maximumAgeMs = 0;
        boolean highAccuracy = false;
        boolean backgroundAccess = false;
        boolean improveBackgroundFrequency = false;
        boolean modifyLocationSettings = false;
        boolean activeLocationOnly = false;
        /**
         * Set once a cached fix has been sent for a single fix, so the later live fix and any
         * TIMEOUT or POSITION_UNAVAILABLE error are not reported.
         */
        boolean lastKnownSent = false;
        private PendingIntent pendingIntent = null;
        /**
         * Mapped to a priority by computePriority; options may override it.
         */
        private int accuracyMode=1;
        FusedLocationProviderClient locationClient;
        boolean stopped = false;
        /**
         * -1 in this field and the two below means not set; requestLocationUpdates then uses
         * defaults instead.
         */
        long minimumTimeMs=-1;
        long minimumDistanceM = -1;
        long fastestIntervalMs = -1;
        CancellationTokenSource cancellationSource;

        /**
         * Used unless updates go through the PendingIntent; each batch is reduced to its last
         * location.
         */
        private LocationCallback locationCallback = new LocationCallback() {
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                onLocationChanged(location);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                if (locationAvailability != null) {
                    locationAvailability.isLocationAvailable();
                }
            }
        };

        /**
         * Constructor for settings request
         */
        public PendingLocationRequest(Object success, Object failure, LuaTable options) {
            // A settings check defaults accuracyMode to 4, which computePriority treats as high
            // accuracy, while location requests default to 1. No locationClient is created here,
            // so this request is only fit for checkSettings.
            this.successCallback = success;
            this.errorCallback = failure;

            if (options != null) {
                // Only the dialog permission and the accuracy mode are read; other options play no
                // part in a settings check.
                modifyLocationSettings = (Boolean) CommonUtil.convertOrDefault(options.getTable("requestModifyLocationSettings"), 0, Boolean.valueOf(false));
                accuracyMode = ((Double) CommonUtil.convertOrDefault(options.getTable("accuracyMode"), 1, Double.valueOf(4))).intValue();
            }

        }

        /**
         * Constructor for one-shot request and watch request
         */
        public PendingLocationRequest(Object success, Object failure,LuaTable options, boolean oneShot) {
            // Numeric options arrive as Double and are cut down by longValue; for example, a
            // timeout of 1500.7 becomes 1500 ms. A value of any other type leaves the field at its
            // default.
            this.successCallback = success;
            this.errorCallback = failure;
            this.oneShot = oneShot;

            if (options != null) { // Check for the user provided options
                Object val = options.getTable("enableHighAccuracy");
                if (val instanceof Boolean) {
                    highAccuracy = ((Boolean) val).booleanValue();
                }
                val = options.getTable("timeout");
                if (val instanceof Double) {
                    timeoutMs = ((Double) val).longValue();
                }
                val = options.getTable("maximumAge");
                if (val instanceof Double) {
                    maximumAgeMs = ((Double) val).longValue();
                }
                val = options.getTable("minimumTime");
                if (val instanceof Double) {
                    minimumTimeMs = ((Double) val).longValue();
                }
                val = options.getTable("minimumDistance");
                if (val instanceof Double) {
                    minimumDistanceM = ((Double) val).longValue();
                }
                val = options.getTable("fastestInterval");
                if (val instanceof Double) {
                    fastestIntervalMs = ((Double) val).longValue();
                }

                // pauseAll leaves such a request running unless the activity is destroyed.
                backgroundAccess = (Boolean) CommonUtil.convertOrDefault(options.getTable("requireBackgroundAccess"), 0, Boolean.valueOf(false));

                // Background location updates through a pending intent are only used by watches
                if (!oneShot) {
                    improveBackgroundFrequency = (Boolean) CommonUtil.convertOrDefault(options.getTable("improveBGLocationUpdateFrequency"), 0, Boolean.valueOf(false));
                }
                modifyLocationSettings = (Boolean) CommonUtil.convertOrDefault(options.getTable("requestModifyLocationSettings"), 0, Boolean.valueOf(false));
                accuracyMode = ((Double) CommonUtil.convertOrDefault(options.getTable("accuracyMode"), 1, Double.valueOf(1))).intValue();
                if (oneShot) {
                    // Read only for single fixes, so unregister always removes a watch's updates
                    // by callback or PendingIntent.
                    activeLocationOnly = (Boolean) CommonUtil.convertOrDefault(options.getTable("getActiveLocation"), 0, Boolean.valueOf(false));
                }
            }

            // The client is bound to KonyMain's activity context when the request is built.
            locationClient = LocationServices.getFusedLocationProviderClient(KonyMain.getActContext());
        }

        public void setWatchId(long watchId) {
            this.watchId = watchId;
        }



        /**
         * Starts the settings check and the update request together. Both are asynchronous, so
         * updates are requested before the check answers, and the timeout starts only after a
         * successful check. Exceptions are logged and swallowed, leaving the request without
         * updates.
         */
        public void register() { // Starts the location notifications
            KonyApplication.getLogger().log(0, logTag, "register()");
            // Clearing stopped lets a request that pauseAll unregistered run again from resumeAll.
            stopped = false;
            try {
                checkSettings();
                requestLocationUpdates();
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, logTag, e.getMessage());
            }
        }

        /**
         * Removes updates by the same route that added them, then cancels the timer and sets
         * stopped. It does not take the request out of pendingRequest or watchRequests; callers do
         * that where needed.
         */
        public void unregister() { // Stops the location notifications
            KonyApplication.getLogger().log(0, logTag, "unregister()");
            try {
                if (!activeLocationOnly) { // For coordinates watch
                    if (improveBackgroundFrequency) {
                        // buildPendingIntent returns the cached instance, so removal targets the
                        // same intent that requested the updates.
                        locationClient.removeLocationUpdates(buildPendingIntent());
                    } else {
                        locationClient.removeLocationUpdates(locationCallback);
                    }
                } else{ // If active location is requested
                    locationClient.removeLocationUpdates(locationCallback);
                    if (cancellationSource != null) {
                        cancellationSource.cancel();
                        cancellationSource = null;
                    }
                }
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, logTag, e.getMessage());
            }

            cancelTimer();
            stopped = true;

        }

        /**
         * After timeoutMs, run hands off to onTimeout.
         */
        private void startTimer() {
            KonyApplication.getLogger().log(0, logTag, "startTimer()");
            if (this.timeoutMs > 0) {
                KonyMain.scheduleOnMainThread(this, timeoutMs);
            }
        }

        /**
         * Lets each fix put off the timeout: the old schedule is dropped and a full timeoutMs
         * starts again.
         */
        private void restartTimer() {
            KonyApplication.getLogger().log(0, logTag, "restartTimer()");
            if (this.timeoutMs > 0) {
                cancelTimer();
                startTimer();
            }
        }

        private void cancelTimer() {
            KonyApplication.getLogger().log(0, logTag, "cancelTimer()");
            if (this.timeoutMs > 0) {
                // Passes null in place of a delay for this Runnable; restartTimer calls this
                // before scheduling again.
                KonyMain.scheduleOnMainThread(this, null);
            }

        }

        private void requestLocationUpdates() {
            // A request unregistered before this point asks for nothing.
            if (stopped) {
                KonyApplication.getLogger().log(0, logTag, "onConnected(): locServClient is null");
                return;
            }
            KonyApplication.getLogger().log(0, logTag, "onConnected(): Checking for last known location...");
            // The cached-fix lookup runs alongside the live update request made below.
            Task<Location> task = locationClient.getLastLocation();
            task.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    KonyApplication.getLogger().log(0, logTag, "onConnected(): last known location = " + location);
                    if (location != null) {
                        // Accepts a cached fix no older than maximumAgeMs. Example: with
                        // maximumAge 30000, a fix taken 10 s ago passes and one taken 40 s ago
                        // does not.
                        if (location.getTime() >= System.currentTimeMillis() - maximumAgeMs) {
                            KonyApplication.getLogger().log(0, logTag, "onConnected(): last known location found within maximumAge limit. "
                                    + "Executing success callback with location=" + location);
                            notifyLocation(successCallback, location);
                            // For a single fix the cached one counts as the answer: a live fix
                            // still ends the request but is not sent again. The timer is reset to
                            // 60 s, so when an errorCallback is set the request also ends without
                            // any live fix and without a TIMEOUT error.
                            if (oneShot) {
                                lastKnownSent = true;
                                timeoutMs = 60000;
                                restartTimer();
                            }
                        }
                    }
                }
            });


            LocationRequest locationRequest = LocationRequest.create();

            /*
             * The priority of the request is a strong hint to the LocationClient for which location
             * sources to use. For example, {@link #PRIORITY_HIGH_ACCURACY} is more likely to use
             * GPS, and {@link #PRIORITY_LOW_POWER} is more likely to use WIFI & Cell tower positioning,
             * but it also depends on many other factors (such as which sources are available) and is implementation dependent.
             * */
            applyPriority(locationRequest);

            // A single fix takes one update, and its interval is set only if minimumTime was
            // given.
            if (oneShot) {
                locationRequest.setNumUpdates(1); // Single-fix request
                if (minimumTimeMs > -1) {
                    locationRequest.setInterval(minimumTimeMs);
                }
            } else {
                // Watches fall back to the inherited defaults for unset values, and the fastest
                // interval falls back to the interval. Example: minimumTime 10000 with no
                // fastestInterval gives both intervals 10000 ms.
                long interval = minimumTimeMs > -1 ? minimumTimeMs : defaultMinimumTimeMs;
                long minDistance = minimumDistanceM > -1 ? minimumDistanceM : defaultMinimumDistanceM;
                long fastestInterval = fastestIntervalMs > -1 ? fastestIntervalMs : interval;
                locationRequest.setInterval(interval);
                locationRequest.setFastestInterval(fastestInterval);
                locationRequest.setSmallestDisplacement(minDistance);
            }

            // Background-frequency watches get updates as broadcasts to
            // KonyLocationUpdatesBroadcastReceiver, which onIntentReceived decodes; other requests
            // use locationCallback. A failed request is only logged.
            if (improveBackgroundFrequency) {
                com.huawei.hmf.tasks.Task<Void> requestLocationUpdatesTask = locationClient.requestLocationUpdates(locationRequest, buildPendingIntent());
                requestLocationUpdatesTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        KonyApplication.getLogger().log(0, logTag, "requestLocationUpdates ->  onFailure" + e.getMessage());
                    }
                });
            } else {
                com.huawei.hmf.tasks.Task<Void> requestLocationUpdatesTask = locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                requestLocationUpdatesTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        KonyApplication.getLogger().log(0, logTag, "requestLocationUpdates ->  onFailure" + e.getMessage());
                    }
                });
            }
        }


        /**
         * Built once per request and cached, so register and unregister use the same
         * PendingIntent.
         */
        private PendingIntent buildPendingIntent() {
            if (pendingIntent != null) {
                return pendingIntent;
            } else {
                final String ACTION_PROCESS_UPDATES =
                        "com.solvavo.api.location.konylocationupdatespendingintent.action.PROCESS_UPDATES";
                Intent intent = new Intent(KonyMain.getAppContext(), KonyLocationUpdatesBroadcastReceiver.class);
                // The category gives onIntentReceived the watch id as decimal text, and the
                // request code (int) watchId keeps different watches apart; the cast keeps only
                // the low 32 bits of the id.
                intent.addCategory(watchId + "");
                intent.setAction(ACTION_PROCESS_UPDATES);
                // Ensure that the notification sent by location API to the app is delivered only to the app that set up the location callback
                // (so, protecting callback from malicious apps )
                intent.setPackage(KonyMain.getAppContext().getPackageName());
                // FLAG_MUTABLE exists only from API 31 and lets the location service add its result
                // extras. FLAG_UPDATE_CURRENT replaces the extras
                // of an existing matching PendingIntent.
                int flag = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
                pendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), (int) watchId, intent, flag);

                return pendingIntent;
            }
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                KonyMain.getHandler().post(this);
            } else {
                onTimeout();
            }
        }

        /**
         * Reports TIMEOUT (code 3) unless a cached fix was sent, then ends a single fix or
         * restarts a watch's timer. Without an errorCallback nothing happens, not even the
         * restart. Example: a watch with a 5000 ms timeout and no fix for 5 s gets one TIMEOUT and
         * goes on with a fresh 5 s timer.
         */
        public void onTimeout() {
            KonyApplication.getLogger().log(0, logTag, "run(TIMEOUT)");
            if (stopped) {
                return;
            }

            if (errorCallback != null) {
                if (!lastKnownSent) {
                    notifyError(errorCallback, 3, "TIMEOUT");
                }
                if (oneShot) {
                    unregister();
                    pendingRequest = null;
                } else {
                    restartTimer();
                }
            }
        }

        /**
         * Asks the settings client whether the device settings meet this request's priority.
         * Success starts the timeout, or reports success for a settings-only check. A status of 6
         * may show the system settings dialog, and other failures end the request as
         * POSITION_UNAVAILABLE or report a settings error code.
         */
        protected void checkSettings() {
              /*
                 If the MSDK has location features which have the pre-conditions meet, applications can
                initiate one or more location requests continuously to receive location data.
                Before initiating a request, check whether the preconditions are met, ensuring that the
                application receives the expected location data.
                 */
            LocationRequest mLocationRequest = new LocationRequest();
            applyPriority(mLocationRequest);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            // Optional. If this parameter is set to alwaysShow and the location function is turned off,
            // alwaysShow automatically invoke the dialog box for users to enable the location function.
            builder.setAlwaysShow(true);
            LocationSettingsRequest locationSettingsRequest = builder.build();

            // check devices settings before request location updates.
            SettingsClient settingsClient = LocationServices.getSettingsClient(KonyMain.getAppContext());

            Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest);
                    locationSettingsResponseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        // getResultThrowException turns a failed check into the ApiException
                        // handled below.
                        LocationSettingsResponse locationSettingsResponse = task.getResultThrowException(ApiException.class);
                        KonyApplication.getLogger().log(0, logTag, "Status code :" + 0);
                        if (settingsOnly) {
                            notifySettingsSuccess(successCallback);
                        } else {
                            startTimer(); // Start a timer once the settings callback returns success.
                        }
                    } catch (ApiException exception) {
                        KonyApplication.getLogger().log(0, logTag, "Status code :" + exception.getStatusCode());
                        switch (exception.getStatusCode()) {
                            case 6: // resolution required
                                if (modifyLocationSettings) { // Shows dialog if user permits.
                                    // Runs when the dialog returns: it sets a null listener for
                                    // its request code and lowers the counter. Accepting reports
                                    // success only for a settings-only check, because a location
                                    // request already asked for updates in register.
                                    ActivityResultListener activityResultListener = new ActivityResultListener() {
                                        @Override
                                        public void onActivityResult(int requestCode, int responseCode, Intent intent) {
                                            if (KonyMain.getActivityContext() != null) {
                                                KonyMain.getActivityContext().registerActivityResultListener(requestCode, null);
                                            }
                                            synchronized (requestCounter) {
                                                requestCounter = requestCounter - 1;
                                            }

                                            if (responseCode == Activity.RESULT_OK) {
                                                KonyApplication.getLogger().log(0, logTag, "OK is selected by the user");
                                                if (settingsOnly) {
                                                    notifySettingsSuccess(successCallback);
                                                }
                                            } else if (responseCode == Activity.RESULT_CANCELED
                                                    && errorCallback != null) {
                                                KonyApplication.getLogger().log(0, logTag, "NO THANKS is selected by the user");
                                                if (settingsOnly) {
                                                    notifySettingsError(errorCallback, 1113);
                                                } else {
                                                    onPositionUnavailable();
                                                }
                                            }
                                        }
                                    };
                                    try {
                                        // When startResolutionForResult is called with resolvable error,
                                        // settings dialog will be displayed to the user to
                                        // to turn on the location settings
                                        int requestCode;
                                        // Example: with no dialog open, the counter rises to 1 and
                                        // the code is 5112; when the result arrives the counter
                                        // falls back to 0.
                                        synchronized (requestCounter) {
                                            requestCounter = requestCounter + 1;
                                            requestCode = 5111 + requestCounter;
                                        }
                                        // The listener is registered before the dialog starts, so
                                        // the result has a handler when it comes back.
                                        KonyMain.getActContext().registerActivityResultListener(requestCode, activityResultListener);
                                        ResolvableApiException rae = (ResolvableApiException) exception;
                                        rae.startResolutionForResult(KonyMain.getActivityContext(), requestCode);
                                    } catch (IntentSender.SendIntentException sie) {
                                        KonyApplication.getLogger().log(0, logTag, "Error in creating settings dialog");
                                        onPositionUnavailable(); // This is called as GeoLocationError.POSITION_UNAVAILABLE
                                    }

                                } else if (settingsOnly) {
                                    notifySettingsError(errorCallback, 1111);
                                } else {
                                    onPositionUnavailable(); // This is called as GeoLocationError.POSITION_UNAVAILABLE
                                }
                                break;
                            default:
                                int statusCode;
                                // 8502 is mapped to 1112, and any other code is passed on
                                // unchanged to a settings-only check.
                                if (exception.getStatusCode() != 8502) {
                                    statusCode = exception.getStatusCode();
                                    KonyApplication.getLogger().log(0, logTag, "Usually exception should not come here. "
                                            + "This is an exceptional case with status code is " + statusCode);
                                } else {
                                    statusCode = 1112;
                                }
                                if (settingsOnly) {
                                    notifySettingsError(errorCallback, statusCode);
                                } else {
                                    onPositionUnavailable();
                                }
                        }
                    }
                }
            });

        }

        /**
         * Shared sink for fixes from locationCallback and from broadcasts. A single fix
         * unregisters and clears pendingRequest after its first fix, while a watch restarts its
         * timer, so timeoutMs bounds the gap between fixes. A null location is ignored and leaves
         * the timer alone.
         */
        public void onLocationChanged(Location location) {

            if(location != null) {
                KonyApplication.getLogger().log(0, logTag, "onLocationChanged() location=" + location);
                if (stopped) {
                    return;
                }
                if (successCallback == null) {
                    // User has aborted the geolocation request.
                    // Update of location should not happen.
                    return;
                }
                if(!lastKnownSent) { // Check added to avoid sending lastknown location again.
                    notifyLocation(successCallback, location);
                }

                if (oneShot) {
                    unregister();
                    pendingRequest = null;
                } else {
                    restartTimer();
                }
            }
        }


        /**
         * Reports POSITION_UNAVAILABLE (code 2) unless a cached fix was sent, stops updates and
         * removes the request from its static holder, so isWatching then returns false for that
         * watch.
         */
        private void onPositionUnavailable() {
            if(!lastKnownSent) { // Check added to avoid sending lastknown location again.
                notifyError(errorCallback, 2, "POSITION_UNAVAILABLE");
            }
            unregister();
            if (oneShot) {
                pendingRequest = null;
            }else {
                watchRequests.remove(watchId);
            }

        }

        /**
         * Used by checkSettings and requestLocationUpdates, so both ask for the same priority.
         */
        private void applyPriority(LocationRequest locationRequest) {
            locationRequest.setPriority(computePriority());
        }

        /**
         * highAccuracy overrides accuracyMode. Examples: mode 2 gives low power, 3 no power and 4
         * high accuracy; 1 or any unlisted value gives balanced power.
         */
        private int computePriority() {
            if (this.highAccuracy
                    || this.accuracyMode == 4 ) { // Compute priority from accuracyMode
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            } else {
                switch (this.accuracyMode) {
                    case 2: {
                        /*
                         * {@link #PRIORITY_LOW_POWER} is an accuracy of
                         * approximately 10 kilometers ("city").
                         * This is likely to use WIFI & Cell tower positioning.
                         */
                        return LocationRequest.PRIORITY_LOW_POWER;
                    }
                    case 3: {
                        return LocationRequest.PRIORITY_NO_POWER;
                    }
                }
            }

            /*
             * {@link #PRIORITY_BALANCED_POWER_ACCURACY} is an accuracy of
             * approximately 100 meters. This is likely to use WIFI & Cell tower
             * positioning, or other similar sources of approximate location.
             */
            return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        }
     }
}

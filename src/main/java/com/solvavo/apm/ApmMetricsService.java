package com.solvavo.apm;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.core.ApmDispatchThread;
import app.core.ApmPlatformListener;

/**
 * The script's APM metrics service (kony MetricsService). Events (the runtime's platform, service
 * and error events, and those the script sends) are buffered and posted as JSON to the metrics URL
 * given at creation: in "Instant" mode one by one, in "Buffer" mode once batchSize of them are
 * waiting or on flushEvents. Creating the service turns APM on, installs the crash reporter and
 * reports a crash left over from the last run. All methods but the constructor run on
 * ApmDispatchThread; eventTracking and scriptFlowTag are also read by the script's thread.
 */
public class ApmMetricsService extends KonyJSObject {
    private static final String TAG = "KonyAPMMetricsService";
    /** The event types sendEvent accepts and setEventTracking may name. */
    static final String[] EVENT_TYPES = {"FormEntry", "FormExit", "Touch", "ServiceRequest", "ServiceResponse",
            "Gesture", "Orientation", "Error", "Crash", "AppTransition", "AppLoad", "HandledException", "Custom"};

    /** The event tracking config (a table of enabled event types) or nil: all types enabled. */
    public Object eventTracking = LuaNil.nil;
    /** The flow tag as the script's thread last set it, or null. */
    public Object scriptFlowTag;
    /** The flow tag added to each event: scriptFlowTag as it stood when the event's call was made. */
    private Object flowTag;

    private String url;
    private String appId;
    private String sessionId = UUID.randomUUID().toString();
    private String userId;
    private boolean instant = true;
    private int batchSize = 50;
    private final List<JSONObject> pending = new ArrayList<JSONObject>();
    private Set<String> enabledTypes;
    /** The services metrics client this service was made from, whose client params go with each post. */
    private MetricsClient client;

    /**
     * args[0] is the metrics URL (or an initialised metrics client), args[1] the app id; both
     * optional.
     */
    public ApmMetricsService(Object[] args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof MetricsClient) {
                client = (MetricsClient) args[0];
                url = client.getMetricsService();
                appId = client.appKey;
            } else if (args[0] instanceof String) {
                url = (String) args[0];
            }
        }
        if (args != null && args.length > 1 && args[1] instanceof String) {
            appId = (String) args[1];
        }
        MetricsServiceRegistry.register(this);
        KonyAPM.setEnabled(true);
        KonyAPM.registerListener(new ApmPlatformListener(this));
        CrashReporter.install();
        ApmDispatchThread.postAction(14, new Object[]{this});
    }

    /** True when events of this type are tracked. */
    public boolean isTracked(String eventType) {
        Set<String> types = enabledTypes;
        return types == null || (eventType != null && types.contains(eventType));
    }

    /** True for an event type sendEvent accepts. */
    public boolean isEventType(String eventType) {
        for (String type : EVENT_TYPES) {
            if (type.equals(eventType)) {
                return true;
            }
        }
        return false;
    }

    /** setSessionId([id]): a new random id when none is given. */
    public void setSessionId(Object[] args) {
        sessionId = args.length > 1 && args[1] instanceof String ? (String) args[1] : UUID.randomUUID().toString();
    }

    /** setUserId(id) */
    public void setUserId(Object[] args) {
        userId = (String) args[1];
    }

    /** setEventConfig(reportingMode, [batchSize]) */
    public void setEventConfig(Object[] args) {
        instant = "Instant".equalsIgnoreCase((String) args[1]);
        if (args.length > 2 && args[2] instanceof Double) {
            batchSize = Math.max(1, ((Double) args[2]).intValue());
        }
        send(false);
    }

    /** sendEvent(eventType, [subType], [metaData]) */
    public void sendEvent(Object[] args) {
        String type = args[1].toString();
        if (!isTracked(type)) {
            return;
        }
        String subType = args.length > 2 && args[2] != LuaNil.nil ? String.valueOf(args[2]) : null;
        Object meta = args.length > 3 ? args[3] : null;
        add(event(type, subType, null, null, toJson(meta)));
    }

    /** setFlowTag(tag): scriptFlowTag is already set by the caller's thread; the events after it carry tag. */
    public void setFlowTag(Object[] args) {
        flowTag = args[1];
        KonyApplication.getLogger().log(0, TAG, "flow tag " + flowTag);
    }

    /** clearFlowTag() */
    public void clearFlowTag() {
        scriptFlowTag = null;
        flowTag = null;
    }

    /** reportError(errorCode, errorType, errorMessage, errorDetails) */
    public void reportError(Object[] args) {
        report("Error", args);
    }

    /** reportHandledException(exceptionCode, exceptionType, exceptionMessage, exceptionDetails) */
    public void reportHandledException(Object[] args) {
        report("HandledException", args);
    }

    private void report(String type, Object[] args) {
        if (!isTracked(type)) {
            return;
        }
        JSONObject meta = new JSONObject();
        try {
            meta.put("errcode", String.valueOf(args[1]));
            meta.put("errtype", String.valueOf(args[2]));
            meta.put("errmsg", String.valueOf(args[3]));
            meta.put("errdetails", String.valueOf(args[4]));
        } catch (JSONException e) {
            // keys are plain strings
        }
        add(event(type, String.valueOf(args[2]), null, null, meta));
    }

    /** setEventTracking(table or nil): eventTracking is already set; the enabled types follow it. */
    public void setEventTracking(Object[] args) {
        Object tracking = eventTracking;
        if (!(tracking instanceof LuaTable)) {
            enabledTypes = null;
            return;
        }
        Set<String> types = new HashSet<String>();
        for (Object v : ((LuaTable) tracking).list) {
            types.add(String.valueOf(v));
        }
        for (Enumeration keys = ((LuaTable) tracking).map.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            if (Boolean.TRUE.equals(((LuaTable) tracking).map.get(key))) {
                types.add(String.valueOf(key));
            }
        }
        enabledTypes = types;
    }

    /** flushEvents() */
    public void flushEvents() {
        send(true);
    }

    /** sendCustomMetrics(name, table) */
    public void sendCustomMetrics(Object[] args) {
        add(event("Custom", (String) args[1], null, null, toJson(args[2])));
    }

    /** setBatchSize(n) */
    public void setBatchSize(Object[] args) {
        batchSize = Math.max(1, ((Double) args[1]).intValue());
        send(false);
    }

    /** An event of the runtime (platform, service, error) that ApmPlatformListener made. */
    public void addRuntimeEvent(KonyAPMEvent event) {
        JSONObject meta = null;
        if (event.metaData != null) {
            try {
                meta = new JSONObject(event.metaData);
            } catch (JSONException e) {
                meta = new JSONObject();
            }
        }
        add(event(event.eventType, event.subEventType, event.formId, event.widgetId, meta));
        event.recycle();
    }

    /** Reports the crash the last run left (a Java or a native one) and removes it. */
    public void reportLastCrash() {
        CrashReporter.CrashReport crash = CrashReporter.loadCrashReport();
        if (crash == null) {
            crash = CrashReporter.getPendingNativeCrashReport();
        }
        if (crash == null) {
            return;
        }
        JSONObject meta = new JSONObject();
        try {
            meta.put("exceptionclass", crash.exceptionClass);
            meta.put("errmsg", crash.message);
            meta.put("errstacktrace", crash.stackTrace);
        } catch (JSONException e) {
            // keys are plain strings
        }
        add(event("Crash", crash.exceptionClass, crash.formId, null, meta));
        CrashReporter.clearPendingReports();
        send(true);
    }

    private JSONObject event(String type, String subType, String formId, String widgetId, JSONObject meta) {
        JSONObject e = new JSONObject();
        try {
            e.put("evttype", type);
            e.put("evtSubType", subType);
            e.put("formID", formId);
            e.put("widgetID", widgetId);
            e.put("flowTag", flowTag);
            e.put("ts", System.currentTimeMillis());
            if (meta != null) {
                e.put("metaData", meta);
            }
        } catch (JSONException ex) {
            // keys are plain strings
        }
        return e;
    }

    private static JSONObject toJson(Object value) {
        if (!(value instanceof LuaTable)) {
            return null;
        }
        JSONObject json = new JSONObject();
        LuaTable t = (LuaTable) value;
        for (Enumeration keys = t.map.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            Object v = t.map.get(key);
            try {
                json.put(String.valueOf(key), v instanceof LuaTable ? toJson(v) : v);
            } catch (JSONException e) {
                // skipped
            }
        }
        return json;
    }

    private void add(JSONObject event) {
        pending.add(event);
        send(false);
    }

    /** Number of events waiting to be sent. */
    int pendingCount() {
        return pending.size();
    }

    /**
     * Posts the waiting events when the mode says so (or when forced). Events that could not be
     * posted wait for the next send.
     */
    private void send(boolean force) {
        if (pending.isEmpty() || url == null) {
            return;
        }
        if (!force && !instant && pending.size() < batchSize) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            if (client != null) {
                for (Map.Entry<Object, Object> param : client.getClientParams().entrySet()) {
                    body.put(String.valueOf(param.getKey()), param.getValue());
                }
            }
            body.put("appid", appId);
            body.put("sessionid", sessionId);
            body.put("userid", userId);
            body.put("events", new JSONArray(pending));
        } catch (JSONException e) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                pending.clear();
            } else {
                KonyApplication.getLogger().log(2, TAG, "metrics post failed: HTTP " + code);
            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, TAG, "metrics post failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

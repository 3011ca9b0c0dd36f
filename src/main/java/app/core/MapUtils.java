/*
 * Turns a script-side route request table into a directions-service query, runs it off the calling
 * thread, and reports results and failures through script callbacks. searchRoutes2 checks its
 * arguments and the network, buildRouteParams (helped by encodeLocation) turns the table into
 * query parameters, and RouteRequest sends them either through RequestManager2 or on its own HTTP
 * thread. The JSON reply is parsed into nested route, leg and step LuaTables for the success
 * callback. Failures travel through sendStatus as a numeric code and message posted to the
 * handler's queue. decode2 exposes the polyline decoder, and getInstance lazily picks a subclass
 * for the device.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class MapUtils {
    /**
     * Status codes sent to the error callback as the "key0" value; STATUS_BAD_REQUEST and
     * BAD_PARAMETER have no initializer and so are 0.
     */
    public static int STATUS_BAD_REQUEST;
    public static int NOT_FOUND = 1;
    public static int OK = 2;
    public static int STATUS_NO_NETWORK = 3;
    public static int STATUS_TIMEOUT = 4;
    public static int BAD_PARAMETER;
    /**
     * These codes overlap the group above (MAX_WAYPOINTS_EXCEEDED and NOT_FOUND are both 1,
     * QUOTA_EXCEEDED and OK are both 2), so a callback cannot tell the groups apart by number
     * alone.
     */
    public static int MAX_WAYPOINTS_EXCEEDED = 1;
    public static int QUOTA_EXCEEDED = 2;
    private static String TAG = "KonyMapUtils";
    /**
     * Cached instance returned by getInstance; stays null until one of the availability checks
     * there succeeds.
     */
    static MapUtils obj = null;

    public boolean isSupported(Object[] a) {
        throw null;
    }

    public Object invoke(Object[] a) {
        throw null;
    }

    /**
     * Script entry point: params[0] is the request table, params[1] the success function and the
     * optional params[2] the error function; without params[2] every failure is silent, because
     * sendStatus drops statuses with a null callback.
     */
    public static void searchRoutes2(Object[] params) {

        Function callback = null;
        // When this availability check is true the call only logs and returns, without invoking
        // either callback.
        if (HuaweiLocationManager.isHuaweiAvailable()) {
            KonyApplication.getLogger().log(0, TAG, "searchRoutes() API is not supported in Huawei Devices");
        } else {
            if (params.length > 1 && (params[0] instanceof LuaTable) && (params[1] instanceof Function)) {

                LuaTable routeParams = (LuaTable) params[0];

                if (params.length > 2 && (params[2] instanceof Function)) {
                    callback = (Function) params[2];
                }
                // Checked before the table is read, so a missing network is reported as
                // STATUS_NO_NETWORK even if the parameters are also invalid.
                if (!NetLibrary.isNetworkAvailable(3)) {
                    sendStatus(STATUS_NO_NETWORK, "ROUTE_SEARCH_NETWORK_FAILURE", callback);
                    return;

                }
                // A null result means a status was already sent to the error callback, so no
                // request is made.
                Hashtable requestParams = buildRouteParams(routeParams, callback);
                if (requestParams != null) {
                    RouteRequest request = new RouteRequest(requestParams, (Function) params[1], callback);
                    request.execute();
                }
            } else {
                // Too few arguments, or wrong types in the first two slots, raise a script error
                // with code 100 instead of reaching a callback.
                throw new LuaError(100, "Error", "Invalid Number or Type of arguments to kony.map.searchRoutes()");
            }

        }
    }

    /**
     * Validates the mandatory fields in order (directionServiceUrl, origin, destination),
     * reporting BAD_PARAMETER and returning null at the first one that fails; every later field is
     * optional and added only when present, under the query-parameter name the request uses.
     */
    private static Hashtable buildRouteParams(LuaTable params, Function callback) {

        Hashtable requestParams = new Hashtable();
        Object directionServiceUrl = params.getTable("directionServiceUrl");
        if ((directionServiceUrl == LuaNil.nil) || (directionServiceUrl == null)
                || !(directionServiceUrl instanceof String)) {
            sendStatus(BAD_PARAMETER, "Mandatory property directionServiceUrl is missing or Invalid", callback);
            return null;
        }
        // Stored here only to carry the base URL; RouteRequest.execute removes it before the rest
        // become query parameters.
        requestParams.put("directionServiceUrl", directionServiceUrl);
        Object origin = params.getTable("origin");
        String sOrigin = null;
        if (origin instanceof LuaTable) {
            sOrigin = encodeLocation((LuaTable) origin);
        }
        if (sOrigin == null) {
            sendStatus(BAD_PARAMETER, "Mandatory property origin is missing", callback);
            return null;
        }
        requestParams.put("origin", sOrigin);
        Object dest = params.getTable("destination");
        String sDest = null;
        if (dest instanceof LuaTable) {
            sDest = encodeLocation((LuaTable) dest);
        }
        if (sDest == null) {
            sendStatus(BAD_PARAMETER, "Mandatory property source is missing", callback);
            return null;
        }
        requestParams.put("destination", sDest);
        Object mode = params.getTable("transportMode");
        if (mode != LuaNil.nil) {
            // Matching is case-insensitive and the caller's spelling is kept, so "WALKING" is sent
            // as "WALKING", while any unrecognized value such as "flying" becomes "driving".
            String sMode = mode.toString();
            // Validating "transportMode"
                if (!sMode.equalsIgnoreCase("driving")) {
                    if (!sMode.equalsIgnoreCase("walking")) {
                        if (!sMode.equalsIgnoreCase("bicycling")) {
                            if (!sMode.equalsIgnoreCase("transit")) sMode = "driving";
                        }
                    }
                }
            requestParams.put("mode", sMode);
        }

        // Entries that are not tables, or have neither coordinates nor an address, are skipped.
        // Each waypoint is already encoded, so the separator is written as the encoded form of "|".
        Object waypointsTable = params.getTable("waypoints");
        if (waypointsTable instanceof LuaTable) {
            String p = null;
            // Entries that encode to null are skipped, so three waypoints where the second has
            // neither coordinates nor an address yield "wp1%7Cwp3".
            for (int i = 0; i < ((LuaTable) waypointsTable).list.size(); i++) {
                if (((LuaTable) waypointsTable).list.get(i) instanceof LuaTable) {
                    String wp = encodeLocation((LuaTable) ((LuaTable) waypointsTable).list
                            .get(i));
                    if (wp == null) {
                        continue;
                    }
                    if (p == null) {
                        p = wp;
                    } else {
                        p = p + "%7C" + wp;
                    }
                }
            }
            if (p != null && p.length() > 0) {
                requestParams.put("waypoints", p);
            }
        }

        // Stored only when the conversion yields a non-null value.
        Object alt = CommonUtil.convertToType(params.getTable("alternatives"), 0);
        if (alt != null) {
            requestParams.put("alternatives", alt);
        }
        // The avoid values are joined with the encoded separator but are not themselves
        // URL-encoded, so each must already be query-safe.
        Object avoid = params.getTable("avoid");
        if (avoid instanceof LuaTable) {
            String p = null;
            for (int i = 0; i < ((LuaTable) avoid).list.size(); i++) {
                if (p == null) {
                    p = ((LuaTable) avoid).list.get(i).toString();
                } else {
                    p = p + "%7C" + ((LuaTable) avoid).list.get(i);
                }
            }
            if (p != null && p.length() > 0) {
                requestParams.put("avoid", p);
            }
        }

        // Departure and arrival times are passed through as given, with no conversion or encoding.
        Object departure = params.getTable("departureTime");
        if (departure != LuaNil.nil) {
            requestParams.put("departure_time", departure);
        }

        Object arrival = params.getTable("arrivalTime");
        if (arrival != LuaNil.nil) {
            requestParams.put("arrival_time", arrival);
        }

        Object language = params.getTable("language");
        if (language != LuaNil.nil) {
            try {
                // Encoded here because the request code appends values to the URL without encoding
                // them; if encoding fails the parameter is left out and the request still
                // proceeds.
                requestParams.put("language", URLEncoder.encode(language.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
            }
        }

        Object region = params.getTable("region");
        if (region != LuaNil.nil) {
            try {
                requestParams.put("region", URLEncoder.encode(region.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
            }
        }

        // Same joining as avoid: "%7C" between values and no encoding of the values themselves.
        Object transitModes = params.getTable("transitMode");
        if (transitModes instanceof LuaTable) {
            String p = null;
            for (int i = 0; i < ((LuaTable) transitModes).list.size(); i++) {
                if (p == null) {
                    p = ((LuaTable) transitModes).list.get(i).toString();
                } else {
                    p = p + "%7C" + ((LuaTable) transitModes).list.get(i);
                }
            }
            if (p != null && p.length() > 0) {
                requestParams.put("transit_mode", p);
            }
        }

        // Joined with a raw "|" and then encoded as a whole, giving the same separator:
        // ["less_walking","fewer_transfers"] becomes "less_walking%7Cfewer_transfers".
        Object transitRoutingPreference = params.getTable("transitRoutingPreference");
        if (transitRoutingPreference instanceof LuaTable) {
            String p = null;
            for (int i = 0; i < ((LuaTable) transitRoutingPreference).list.size(); i++) {
                if (p == null) {
                    p = ((LuaTable) transitRoutingPreference).list.get(i).toString();
                } else {
                    p = p + "|" + ((LuaTable) transitRoutingPreference).list.get(i);
                }
            }
            if (p != null && p.length() > 0) {
                try {
                    requestParams.put("transit_routing_preference",
                            URLEncoder.encode(p, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
                }
            }
        }

        // The script key apiKey is sent as the query parameter "key"; clientID and signature keep
        // their names.
        Object apiKey = params.getTable("apiKey");
        if (apiKey != LuaNil.nil) {
            requestParams.put("key", apiKey);
        }

        Object clientId = params.getTable("clientID");
        if (clientId != LuaNil.nil) {
            requestParams.put("clientID", clientId);
        }

        Object signature = params.getTable("signature");
        if (signature != LuaNil.nil) {
            requestParams.put("signature", signature);
        }

        return requestParams;
    }

    /**
     * Returns the URL-encoded "lat,lon" when both coordinates are present, otherwise the encoded
     * address, otherwise null; for lat 12.5 and lon 77.1 the text "12.5,77.1" becomes
     * "12.5%2C77.1".
     */
    private static String encodeLocation(LuaTable coord) {
        String param = null, s_coord = null;
        if (coord == null) {
            return null;
        }
        Object lat = coord.getTable("lat");
        Object lon = coord.getTable("lon");
        // A table with only one of lat or lon falls through to the address lookup rather than
        // sending a half coordinate.
        if (lat != LuaNil.nil && lon != LuaNil.nil)
            s_coord = lat.toString() + "," + lon.toString();
        else {
            Object address = coord.getTable("address");
            if (address != LuaNil.nil)
                s_coord = address.toString();
        }
        if (s_coord == null) {
            return null;
        }
        try {
            param = URLEncoder.encode(s_coord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
        }
        // Null here also when encoding failed, which callers treat the same as a missing location.
        return param;
    }

    // Decodes an encoded polyline string into a list of lat/lon tables.
    public static LuaTable decodePolyline(String encoded) {

        // Each point is two variable-length chunks, latitude then longitude, each added to a
        // running total, so every point is a delta from the previous one.
        int len = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;
        LuaTable path = new LuaTable();
        while (index < len) {
            // result starts at 1 and each character is offset by 64: the single character 'A' (65)
            // gives b = 1, result = 2, even, so lat grows by 1; '@' (64) gives result = 1, odd, so
            // lat grows by ~0 = -1.
            int b, shift = 0, result = 1;
            do {
                b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            shift = 0;
            result = 1;
            do {
                b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            LuaTable coord = new LuaTable();
            // Totals are kept in units of 1e-5 degrees, so an accumulated lat of 3850000 becomes
            // 38.5.
            double dlat = (double) ((double) lat * 1e-5);
            double dlon = (double) ((double) lng * 1e-5);
            coord.setTable("lat", dlat);
            coord.setTable("lon", dlon);
            path.list.add(coord);
        }
        return path;
    }

    /**
     * Does nothing when callback is null; otherwise posts message type 7 carrying the callback as
     * obj, with the numeric code under "key0" (as a double) and the text under "key1", so the
     * callback runs on whatever thread drains that handler's queue.
     */
    public static void sendStatus(int code, String status, Function callback) {
        if( callback == null){
            return;
        }
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = callback;
        Bundle bundle = new Bundle(3);
        bundle.putDouble("key0", (double) code);
        bundle.putString("key1", status);
        msg.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getHandler().sendMessage(msg);
    }

    /**
     * One directions request: execute sends it, and the CallbackTask hooks or the private download
     * thread feed handleSuccess or the error paths, which parse the reply and call the stored
     * callbacks.
     */
    private static class RouteRequest extends CallbackTask {
        /**
         * Query parameters from buildRouteParams; execute removes the base URL entry from this
         * same table.
         */
        Hashtable params2;
        Function successCallback;
        Function errorCallback;
        String url;

        private RouteRequest() {

        }

        /**
         * Holds the table and both callbacks as given; nothing is sent until execute is called.
         */
        public RouteRequest(Hashtable params, Function successCallback,
                            Function errorCallback) {

            this.params2 = params;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        public void execute() {
            // Removing the entry keeps the base URL out of the query string; it is taken from the
            // table each time execute runs.
            url = (String) params2.remove("directionServiceUrl");
            // With MapLibrary3.ready set, the request goes through RequestManager2 as a GET and
            // this task receives the handleSuccess or handleFailure callbacks; otherwise it is
            // sent on a new thread below.
            if (MapLibrary3.ready) {
                Hashtable opts = new Hashtable();
                opts.put("method", "get");
                RequestManager2.getInstance().startAsync(url, params2.entrySet().iterator(),
                        null, opts, KonyMain.getJsMessageRouter(), this);
            } else {
                Thread downloadThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        InputStream in = null;
                        BufferedReader br = null;
                        String bufferedString = null;
                        URL serviceUrl = null;
                        StringBuffer jsonData = null;
                        int responseCode = 0;
                        String responseMessage = null;

                        try {
                            Iterator<?> paramIterator = params2.entrySet().iterator();
                            String key = null;
                            Object value = null;
                            BasicNameValuePair nameValuePair = null;
                            List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

                            // Every value is turned into a String; StringBuffer is copied and
                            // anything else uses toString.
                            while (paramIterator.hasNext()) {
                                Map.Entry<?, ?> paramsEntry = (Map.Entry<?, ?>) paramIterator
                                        .next();
                                key = paramsEntry.getKey().toString();
                                value = paramsEntry.getValue();
                                String ss = null;
                                if (value instanceof String) {
                                    ss = (String) value;
                                } else {
                                    if (value instanceof StringBuffer)
                                        ss = new String((StringBuffer) value);
                                    else
                                        ss = value.toString();
                                }
                                nameValuePair = new BasicNameValuePair(key, ss);
                                pairs.add(nameValuePair);
                            }

                            // Builds "base?name=value&name=value&" with a trailing "&"; values are
                            // appended unencoded, which is why buildRouteParams encodes the ones
                            // that need it, and the Hashtable iteration order decides the
                            // parameter order.
                            jsonData = new StringBuffer(url);

                            if (pairs.size() > 0) {
                                jsonData.append('?');
                            }
                            BasicNameValuePair pair = null;

                            for (int i = 0; i < pairs.size(); i++) {
                                pair = (BasicNameValuePair) pairs.get(i);
                                jsonData.append(pair.getName() + "=" + pair.getValue() + "&");
                            }
                            String urlString = jsonData.toString();
                            KonyApplication.getLogger().log(0, TAG, url);
                            serviceUrl = new URL(urlString);
                            conn = (HttpURLConnection) serviceUrl.openConnection();

                            conn.setRequestMethod("GET");
                            // Connect and read timeouts are 180000 ms each, so a stalled request
                            // can take up to three minutes in each phase before
                            // SocketTimeoutException.
                            conn.setConnectTimeout(180000);
                            conn.setReadTimeout(180000);
                            conn.connect();

                            responseCode = conn.getResponseCode();

                            if (responseCode == 200) {
                                in = conn.getInputStream();
                                br = new BufferedReader(new InputStreamReader(in));
                                jsonData = new StringBuffer();
                                // Lines are joined without separators, which leaves the JSON
                                // intact because line breaks carry no meaning in it.
                                while ((bufferedString = br.readLine()) != null) {
                                    jsonData.append(bufferedString);
                                }

                                bufferedString = jsonData.toString();

                                // Runs on the download thread, so parsing and the success callback
                                // happen off the caller's thread here.
                                handleSuccess(bufferedString, null);

                                br.close();

                            } else {
                                // 3xx and codes above 500 read "Service unavailable", 400 to 500
                                // inclusive "Request Failed", and other codes below 300 besides
                                // 200, such as 204, "Unknown Error"; all are sent with
                                // STATUS_TIMEOUT.
                                if (responseCode >= 300 && responseCode < 400) {
                                    responseMessage = "Service unavailable. Please try later";
                                } else if (responseCode >= 400 && responseCode <= 500)
                                    responseMessage = "Request Failed";
                                else if (responseCode > 500)
                                    responseMessage = "Service unavailable. Please try later";
                                else if (responseCode <= 500)
                                    responseMessage = "Unknown Error";
                            }

                            // responseMessage stays null after a 200, so a successful reply never
                            // also produces an error status.
                            if (errorCallback != null && responseMessage != null)
                                sendStatus(STATUS_TIMEOUT, responseMessage, errorCallback);

                        } catch (ProtocolException e) {
                            KonyApplication.getLogger().log(0, TAG, "Protocol Exception :: " + e.getMessage());
                            if (errorCallback != null)
                                sendStatus(STATUS_TIMEOUT, "Request Failed", errorCallback);

                        } catch (MalformedURLException mue) {
                            KonyApplication.getLogger().log(0, TAG, "Malformed URL Exception :: " + mue.getMessage());
                            if (errorCallback != null)
                                sendStatus(STATUS_TIMEOUT, "Invalid input url", errorCallback);

                        } catch (SocketTimeoutException ste) {
                            // SocketTimeoutException, like ProtocolException and
                            // MalformedURLException, is a subclass of IOException, so these
                            // catches must stay ahead of the IOException catch to keep their own
                            // messages.
                            KonyApplication.getLogger().log(0, TAG, "Socket Timeout Exception :: " + ste.getMessage());
                            if (errorCallback != null)
                                sendStatus(STATUS_TIMEOUT, "Cannot find host", errorCallback);
                        } catch (IOException ioe) {
                            KonyApplication.getLogger().log(0, TAG, "IOException :: " + ioe.getMessage());
                            if (errorCallback != null)
                                sendStatus(STATUS_TIMEOUT, "Unknown Error while connecting", errorCallback);
                        } catch (Exception e) {
                            KonyApplication.getLogger().log(0, TAG, "Exception :: " + e.getMessage());
                            if (errorCallback != null)
                                sendStatus(STATUS_TIMEOUT, "Unknown Error", errorCallback);
                        } finally {
                            // Releases the connection and stream on every path; the reader itself
                            // is closed only in the 200 branch.
                            try {
                                if (conn != null) {
                                    conn.disconnect();
                                }
                                if (in != null) {
                                    in.close();
                                    in = null;
                                }
                            } catch (IOException ie) {
                                KonyApplication.getLogger().log(0, TAG, "IOExcep in finally :: " + ie.getMessage());

                            }
                        }
                    }

                });
                downloadThread.start();
            }
        }

        @Override
        protected void handleStatus(int code) {

        }

        /**
         * Parses the reply only when there is a success callback; a null result from parseResponse
         * means an error was already reported, so the callback is skipped.
         */
        @Override
        protected void handleSuccess(String response, HashMap<String, Object> opts) {

            if (successCallback == null) {
                return;
            }

            Object directions = parseResponse(response);
            // A ZERO_RESULTS reply arrives here as an empty Vector, which is not null, so the
            // success callback receives an empty list rather than an error.
            if (directions != null) {
                try {
                    successCallback.execute(new Object[]{directions});

                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
                }
            }
        }

        /**
         * Returns a LuaTable of routes when status is "OK", an empty Vector for "ZERO_RESULTS",
         * and null otherwise after reporting the API status or the JSON error to the error
         * callback.
         */
        private Object parseResponse(String responseText) {

            JSONObject jsonObj;
            LuaTable routesTable = null;
            LuaTable res = null;

            if (responseText != null) {

                try {
                    jsonObj = new JSONObject(responseText);
                    Object statusField = null;
                    if (jsonObj.has("status")) {
                        statusField = jsonObj.get("status");
                    }

                    JSONArray routes = null;
                    if (statusField != null && statusField.equals("OK")) {

                        if (jsonObj.has("routes")) {
                            routes = jsonObj.getJSONArray("routes");
                            routesTable = new LuaTable();
                        } else {
                            // An "OK" reply without a routes array is treated as no results,
                            // giving the empty Vector below.
                            statusField = "ZERO_RESULTS";
                        }

                        // Nests the data route, then legs, then steps, each level stored under
                        // "legs" or "steps" on its parent table.
                        for (int i = 0; routes != null && i < routes.length(); i++) {
                            JSONObject router = routes.getJSONObject(i);
                            LuaTable rt = parseRoute(router);

                            JSONArray legs = null;
                            if (router.has("legs")) {
                                legs = router.getJSONArray("legs");
                            }
                            LuaTable legArr = new LuaTable();
                            for (int j = 0; legs != null && j < legs.length(); j++) {
                                JSONObject leg = legs.getJSONObject(j);
                                LuaTable l = parseLeg(leg);

                                JSONArray steps = null;
                                if (leg.has("steps")) {
                                    steps = leg.getJSONArray("steps");
                                }
                                LuaTable steParr = new LuaTable();
                                for (int k = 0; steps != null && k < steps.length(); k++) {
                                    JSONObject step = steps.getJSONObject(k);
                                    LuaTable st = parseStep(step);
                                    steParr.list.add(st);
                                }

                                l.setTable("steps", steParr);
                                legArr.list.add(l);
                            }
                            rt.setTable("legs", legArr);
                            // Runs after the legs are attached, and replaces the route's own
                            // start, end, distance and duration values with ones derived from its
                            // legs.
                            summarizeRoute(rt, legArr);
                            routesTable.list.add(rt);
                        }
                    }

                    if (statusField != null && statusField.equals("ZERO_RESULTS")) {
                        return new Vector<>();
                    }

                    if (statusField != null && statusField.equals("OK")) {
                        res = routesTable;

                    } else {
                        Object reason = null;
                        // The reason is passed on as null when the reply has no error_message.
                        if (jsonObj.has("error_message")) reason = jsonObj.getString("error_message");
                        reportError(statusField != null ? statusField.toString() : null, reason != null ? reason.toString() : null);

                    }

                } catch (JSONException e) {
                    // Any JSON shape error, including one deep inside a step, aborts the whole
                    // parse; the JSON message is sent with STATUS_TIMEOUT, or dropped if there is
                    // no error callback.
                    KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
                    sendStatus(STATUS_TIMEOUT, e.getMessage(), errorCallback);
                }
            }

            return res;
        }

        /**
         * Unlike the route's overview line, a step's polyline is kept encoded under
         * "encodedPolylinePoints"; scripts can decode it through decode2.
         */
        private LuaTable parseStep(JSONObject step) throws JSONException {

            LuaTable st = new LuaTable();
            parseCommonFields(step, st);

            if (step.has("html_instructions")) {
                st.setTable("instruction", step.get("html_instructions"));
            }
            if (step.has("travel_mode")) {
                st.setTable("transportMode", step.get("travel_mode"));
            }
            if (step.has("polyline")) {
                JSONObject polyline = step.getJSONObject("polyline");
                if (polyline.has("points")) {
                    st.setTable("encodedPolylinePoints", polyline.getString("points"));
                }
            }
            return st;
        }

        /**
         * Takes only the numeric "value" member of the traffic duration and of the arrival and
         * departure times.
         */
        private LuaTable parseLeg(JSONObject leg) throws JSONException {

            LuaTable l = new LuaTable();
            parseCommonFields(leg, l);

            if (leg.has("duration_in_traffic")) {
                JSONObject dit = leg
                        .getJSONObject("duration_in_traffic");
                l.setTable("durationInTraffic", dit.get("value"));
            }

            if (leg.has("arrival_time")) {
                JSONObject at = leg.getJSONObject("arrival_time");
                l.setTable("arrivalTime", at.get("value"));
            }
            if (leg.has("departure_time")) {
                JSONObject dt = leg.getJSONObject("departure_time");
                l.setTable("departureTime", dt.get("value"));
            }

            if (leg.has("start_address")) {
                l.setTable("startAddress", leg.get("start_address"));
            }

            if (leg.has("end_address")) {
                l.setTable("endAddress", leg.get("end_address"));
            }

            return l;
        }

        private LuaTable parseRoute(JSONObject router) throws JSONException {

            LuaTable rt = new LuaTable();
            parseCommonFields(router, rt);

            if (router.has("copyrights")) {
                rt.setTable("copyrights", router.get("copyrights"));
            }

            if (router.has("warnings")) {
                rt.setTable("warnings", router.get("warnings"));
            }

            if (router.has("overview_polyline")) {
                JSONObject ovp = router.getJSONObject("overview_polyline");
                if (ovp.has("points")) {
                    // The route's overview polyline is decoded into a list of lat/lon tables whose
                    // numbers are doubles, unlike the string coordinates from parseCommonFields.
                    LuaTable polylinePoints = decodePolyline(ovp.getString("points"));
                    rt.setTable("polylinePoints", polylinePoints);
                    KonyApplication.getLogger().log(0, TAG, "points in route=" + polylinePoints.list.size());
                }
            }

            return rt;
        }

        /**
         * startLocation comes from the first leg and endLocation from the last; distance and
         * duration are sums over all legs, so legs of 1200 and 800 give a route distance of
         * 2000.0.
         */
        private void summarizeRoute(LuaTable rt, LuaTable legArr) {

            if (rt == null || legArr == null || legArr.size() == 0) {
                return;
            }
            rt.setTable("startLocation", ((LuaTable) legArr.list.get(0))
                    .getTable("startLocation"));
            rt.setTable("endLocation",
                    ((LuaTable) legArr.list.get(legArr.list.size() - 1))
                            .getTable("endLocation"));

            double d = 0d;
            double t = 0d;
            for (int i = 0; i < legArr.list.size(); i++) {
                LuaTable l = (LuaTable) legArr.list.get(i);
                if (l.map.containsKey("distance")) {
                    // The cast to Double relies on parseCommonFields having stored these values as
                    // Double; a leg lacking the key adds nothing.
                    d += (Double) l.map.get("distance");
                }
                if (l.map.containsKey("duration")) {
                    t += (Double) l.map.get("duration");
                }
            }

            rt.setTable("distance", d);
            rt.setTable("duration", t);
        }

        /**
         * Fills the fields shared by routes, legs and steps; the JSON "lng" is stored as "lon",
         * and both coordinates are stored as strings.
         */
        private void parseCommonFields(JSONObject obj, LuaTable tab) throws JSONException {
            if (obj == null || tab == null) {
                return;
            }

            if (obj.has("start_location")) {
                JSONObject sl = obj.getJSONObject("start_location");
                LuaTable sloc = new LuaTable();
                sloc.setTable("lat", sl.get("lat").toString());
                sloc.setTable("lon", sl.get("lng").toString());
                tab.setTable("startLocation", sloc);
            }

            if (obj.has("end_location")) {
                JSONObject el = obj.getJSONObject("end_location");
                LuaTable eloc = new LuaTable();
                eloc.setTable("lat", el.get("lat").toString());
                eloc.setTable("lon", el.get("lng").toString());
                tab.setTable("endLocation", eloc);
            }

            if (obj.has("distance")) {
                JSONObject dis = obj.getJSONObject("distance");
                // Only the numeric "value" member is kept, and only if the conversion gives a
                // non-null result.
                Object value = CommonUtil.convertToType(dis.get("value"), 1);
                if (value != null) {
                    tab.setTable("distance", value);
                }

            }

            if (obj.has("duration")) {
                JSONObject dun = obj.getJSONObject("duration");
                Object value = CommonUtil.convertToType(dun.get("value"), 1);
                if (value != null) {
                    tab.setTable("duration", value);
                }
            }
        }

        /**
         * Maps the service status to a code: NOT_FOUND to NOT_FOUND, MAX_WAYPOINTS_EXCEEDED and
         * OVER_QUERY_LIMIT to QUOTA_EXCEEDED, INVALID_REQUEST and REQUEST_DENIED to BAD_PARAMETER,
         * and anything else, including a missing status, to STATUS_TIMEOUT.
         */
        private void reportError(String apiStatus, String reason) {
            if (apiStatus == null) {
                sendStatus(STATUS_TIMEOUT, reason, errorCallback);

            } else if (apiStatus.equals("NOT_FOUND")) {
                sendStatus(NOT_FOUND, reason, errorCallback);

            } else if (apiStatus.equals("MAX_WAYPOINTS_EXCEEDED")) {
                sendStatus(QUOTA_EXCEEDED, reason, errorCallback);

            } else if (apiStatus.equals("INVALID_REQUEST")) {
                sendStatus(BAD_PARAMETER, reason, errorCallback);

            } else if (apiStatus.equals("OVER_QUERY_LIMIT")) {
                sendStatus(QUOTA_EXCEEDED, reason, errorCallback);

            } else if (apiStatus.equals("REQUEST_DENIED")) {
                sendStatus(BAD_PARAMETER, reason, errorCallback);

            } else if (apiStatus.equals("UNKNOWN_ERROR")) {
                sendStatus(STATUS_TIMEOUT, reason, errorCallback);

            } else sendStatus(STATUS_TIMEOUT, reason, errorCallback);
        }

        /**
         * Failures from RequestManager2 pass the response text to the error callback with
         * STATUS_TIMEOUT; the errorCode argument is not used.
         */
        @Override
        protected void handleFailure(int errorCode, String response, HashMap<String, Object> opts) {
            if (errorCallback != null) {
                sendStatus(STATUS_TIMEOUT, response, errorCallback);
            }
        }

        /**
         * The copy shares the same parameter table and callbacks rather than duplicating them.
         */
        @Override
        protected CallbackTask copyTask() {

            RouteRequest task = new RouteRequest();
            task.errorCallback = errorCallback;
            task.params2 = params2;
            task.successCallback = successCallback;
            return task;
        }

        protected Object clone() throws CloneNotSupportedException {
            return copyTask();
        }

    }

    /**
     * Decodes the polyline string in params[0]; returns null when the conversion yields null or
     * when the availability check at the top is true, and raises a script error only when no
     * argument is given.
     */
    public static LuaTable decode2(Object[] params) {

        if (HuaweiLocationManager.isHuaweiAvailable()) {
            KonyApplication.getLogger().log(0, TAG, "decode() API is not supported in Huawei Devices");
        }else {
            if (params.length > 0) {
                Object path = CommonUtil.convertToType(params[0], 2);
                if (path != null) {
                    return decodePolyline((String) path);
                }
            } else throw new LuaError(100, "Error", "Invalid Number or Type of arguments to kony.map.decode()");
        }

        return null;
    }

    /**
     * Creates the instance on first use, preferring MapLocationLib when PlatformCheck passes; if
     * neither check passes it returns null and tries again on the next call.
     */
    public static MapUtils getInstance() {

        if (obj == null) {
            if (PlatformCheck.isAvailable()) {
                obj = new MapLocationLib();
            } else if (HuaweiLocationManager.isHuaweiAvailable()) {
                obj = new MapLibrary();
            }
        }
        return obj;
    }
}

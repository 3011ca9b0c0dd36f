/*
 * Stand-in for the directions service that kony.map.searchRoutes asks (the caller names its URL in
 * directionServiceUrl): a small in-memory HTTP server on loopback. It knows the roads added with
 * addRoad and answers a GET with origin and destination in the directions JSON form: status OK
 * with one route of one leg for a known road, ZERO_RESULTS for an unknown one, INVALID_REQUEST
 * when origin or destination is missing. The last query string is kept.
 */
package stubs.directions;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DirectionsServer implements AutoCloseable {
    /** A road between two places ("lat,lon" or an address) with its length, travel time and encoded path. */
    private static final class Road {
        final double meters, seconds;
        final String polyline;

        Road(double meters, double seconds, String polyline) {
            this.meters = meters;
            this.seconds = seconds;
            this.polyline = polyline;
        }
    }

    private final Map<String, Road> roads = new ConcurrentHashMap<>();
    private final HttpServer server;
    public volatile String lastQuery;

    public DirectionsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/directions", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] body;
            try {
                body = answer(parse(lastQuery)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void addRoad(String from, String to, double meters, double seconds, String polyline) {
        roads.put(from + "|" + to, new Road(meters, seconds, polyline));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/directions";
    }

    private JSONObject answer(Map<String, String> query) throws JSONException {
        JSONObject result = new JSONObject();
        String origin = query.get("origin"), destination = query.get("destination");
        if (origin == null || destination == null) {
            return result.put("status", "INVALID_REQUEST").put("error_message", "origin and destination are required");
        }
        Road road = roads.get(origin + "|" + destination);
        if (road == null) {
            return result.put("status", "ZERO_RESULTS").put("routes", new JSONArray());
        }
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("value", road.meters))
                .put("duration", new JSONObject().put("value", road.seconds))
                .put("start_address", origin).put("end_address", destination)
                .put("start_location", location(origin)).put("end_location", location(destination));
        JSONObject route = new JSONObject()
                .put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", road.polyline));
        return result.put("status", "OK").put("routes", new JSONArray().put(route));
    }

    private static JSONObject location(String place) throws JSONException {
        String[] latLon = place.split(",");
        JSONObject loc = new JSONObject();
        if (latLon.length == 2) {
            loc.put("lat", Double.parseDouble(latLon[0])).put("lng", Double.parseDouble(latLon[1]));
        }
        return loc;
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

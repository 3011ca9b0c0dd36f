/*
 * Sends one HTTP GET or POST through HttpURLConnection and turns the reply into either a result
 * array or an exception that carries a numeric error code and a map of details. A caller sets up
 * an instance with setOptions, setMethod, addHeader and addParam, then calls execute. execute
 * builds the URL, sets up cookies, timeouts, TLS, conditional-cache headers and integrity headers,
 * writes any body, and captures the response code and stream. The static processResponse then
 * reads that stream, validates integrity, follows chosen redirects through a fresh instance, and
 * returns {body, resultMap} or throws. A response cache is shared by the whole process and
 * installed at class load. Each instance registers with the main activity on construction and must
 * be ended with release.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.OSLib;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.CacheResponse;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpServiceConnection implements ResultCallback2 {

    /**
     * Default cache size in megabytes; the static block replaces it from AppConfig. The byte size
     * passed to install is MB * 1024 * 1024, so 10 becomes 10485760.
     */
    static long cacheSizeMb = 10;
    /**
     * Set only when cache installation succeeds. While it is null, execute adds no If-None-Match
     * or If-Modified-Since headers.
     */
    private static HttpResponseCache responseCache = null;
    private URL url;
    private HttpURLConnection connection = null;
    /**
     * The default 0 equals HTTP_POST, so a request is a POST unless setMethod(HTTP_GET) is called
     * or setOptions is given a method of "get".
     */
    public int requestMethod = 0;
    /**
     * Passed to setInstanceFollowRedirects. In processResponse, a 302 is always followed by a new
     * connection; 301 and 307 are followed only when followPermanentRedirects is true.
     */
    private boolean followRedirects = false;
    private boolean followPermanentRedirects = false;
    /**
     * -1 means no failure has been recorded. processResponse reads the body only while it is still
     * -1 and a connection exists; every failure path in execute and configureConnection sets a
     * code from 1000 up.
     */
    private int errorCode = -1;
    private String errorMessage; //fail message
    /**
     * Insertion order is kept. It becomes the GET query string, the form-encoded POST body, or the
     * multipart parts once any key starts with "filename=".
     */
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Copied onto the connection in configureConnection. A key spelled exactly "Cookie" also
     * causes stored cookies to be attached for the request URI.
     */
    Hashtable<String,String> headers = new Hashtable<String, String>();
    private boolean cacheAllowed = false;
    /**
     * Keys read by this class are "method", "timeout", "disableIntegrityCheck" and
     * "progressListener". It may be null after setOptions(null), so every reader checks for null
     * first.
     */
    private Hashtable<Object, Object> options = new Hashtable<Object, Object>();
    private String cachedValue = null;
    String serviceId = null;
    /**
     * Filled by execute for cache-allowed GETs; getInputStream serves its body when the server
     * answers 304.
     */
    CacheResponse cachedResponse = null;
    /**
     * Captured at the end of execute; processResponse reads it fully and closes it.
     */
    private InputStream responseStream;
    /**
     * Set right after the request completes in execute, and again by getInputStream.
     * processResponse uses it to decide whether to follow a redirect.
     */
    private int lastResponseCode = -1;
    private boolean multipart;
    private boolean disconnected = false;
    private URI uri = null;
    /**
     * A per-request copy. When null, no integrity header is sent and processResponse skips
     * response validation.
     */
    private HttpIntegrityUtil integrityChecker = null;
    /**
     * A value of 1 makes processResponse return the raw body bytes; any other value returns a
     * String.
     */
    private int responseType;
    public boolean hasCookies;

    /**
     * Read once at class load, so later configuration changes do not affect the Connection header.
     */
    private static boolean keepAliveEnabled = AppConfig.isKeepAliveEnabled();
    private static boolean expectContinueEnabled = true;
    static boolean maxConnectionsSet = AppConfig.isMaxConnectionsSet();
    /**
     * Decoded once in the static block into localHost. execute skips its connectivity check for
     * requests whose host equals that decoded value.
     */
    static String encodedLocalHost = "MTI3LjAuMC4x";
    static String localHost = "";

    /**
     * Runs once per class load. The http.maxConnections property is set here so it is in place
     * before any instance opens a connection.
     */
    static
    {
    	if(maxConnectionsSet)
    	{
    		System.setProperty("http.maxConnections", ""+AppConfig.getMaxConnections());
    	}
        expectContinueEnabled = AppConfig.isExpectContinueEnabled();

        try {
            // If decoding fails, the error is only logged and class loading goes on.
            byte[] bb = ByteDecoder.decode(encodedLocalHost);
            localHost = new String(bb);
        } catch (Exception e) {
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "unable to decode local host ip");

        }

        cacheSizeMb = AppConfig.getCacheSizeMb();
        // The cache lives in an "http" subdirectory of the app's cache directory.
        File httpCacheDir = new File(KonyMain.getAppContext().getCacheDir(), "http");
        // Before API 14 the cache is installed through reflection.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                // install also registers the cache process-wide, which is what
                // HttpResponseCache.getInstalled returns later in execute. A failure is logged and
                // responseCache stays null.
                responseCache = HttpResponseCache.install(httpCacheDir, cacheSizeMb * 1024 * 1024);
                KonyApplication.getLogger().log(4, "ServiceInvokerURLConn", "HTTP response cache installation successful with size(MB) = :" + cacheSizeMb);
            }
            catch (Exception e) {
                KonyApplication.getLogger().log(4, "ServiceInvokerURLConn", "HTTP response cache installation failed:" + e);
            }
        } else {
            try {
                // Same install call, looked up by name. Any reflection failure is logged the same
                // way as on the other branch.
                Class cls = Class.forName("android.net.http.HttpResponseCache");
                Method met = cls.getMethod("install", File.class, Long.TYPE );
                responseCache = (HttpResponseCache)met.invoke(null, httpCacheDir, cacheSizeMb * 1024 * 1024);
                KonyApplication.getLogger().log(4, "ServiceInvokerURLConn", "HTTP response cache installation successful with size(MB) = :" + cacheSizeMb);
            } catch (Exception e) {
                KonyApplication.getLogger().log(4, "ServiceInvokerURLConn", "HTTP response cache installation failed:" + e);
            }
        }
    }
    /**
     * Base URL as given, without a query. execute appends the GET query to a copy, and
     * processResponse uses this value as the prefix for relative redirect locations.
     */
    String requestUrl;

    private static String userAgent;
    static {
        // Built once from the first element of the version info, so every request sends the same
        // User-Agent.
        OSLib osl = new OSLib();
        Object[] ua = osl.getVersionInfo();
        userAgent = "URLConnection/android/" + ua[0].toString();
    }

    /**
     * Registering with the activity is paired with unregisterConnection in release. When no
     * activity context exists, the instance is simply not registered.
     */
    public HttpServiceConnection(String url) {
        requestUrl = url;
        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "URL is -- " + url);
        KonyMain activity = KonyMain.getActContext();
        if (activity != null)
        {
            activity.registerConnection(this);
        }
    }

    public HttpServiceConnection(String url, boolean isCacheAllowed) {
        this(url);
        this.cacheAllowed = isCacheAllowed;
    }

    /**
     * Replaces the whole table rather than merging into it. Only a method of "get" (any case)
     * switches to GET; any other value leaves requestMethod as it was.
     */
    public void setOptions(Hashtable<Object, Object> options){
        this.options = options;
        if(getMethod2().equals("get"))
            setMethod(HTTP_GET);
    }

    /**
     * Returns the "method" option in lower case, or "" when options is null or the value is
     * missing, nil or not a String. For example, "GET" gives "get".
     */
    public String getMethod2(){
        String method = null;
        if(options==null)
            return "";
        Object objmethod = options.get("method");
        if(objmethod==null || objmethod==LuaNil.nil || !(objmethod instanceof String))
            return "";
        method = (String) objmethod;
        return method.toLowerCase(Locale.ENGLISH); // do not assume the value is in lower case
    }

    /**
     * Requires connection and url, both set by execute. On failure it returns false after
     * recording 1005 for an unparsable URI or 1012 when the method is rejected. It also sets uri
     * and hasCookies, which execute uses afterwards.
     */
    private boolean configureConnection() {
        String method = null;

        // Both the header and setUseCaches are turned off, so the request neither reads from nor
        // is served by the installed cache.
        if (!cacheAllowed) {
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setUseCaches(false);
        }

        hasCookies = false;
        try {
            // uri is kept for cookie attachment here and for the cache lookup in execute. A
            // URISyntaxException becomes error 1005.
            uri = new URI(url.toString());
        // A requestMethod other than 0 or 1 leaves the connection's own default method in place,
        // and the log shows null.
        if (requestMethod == HTTP_GET) {
                connection.setRequestMethod("GET");
                method = "GET";
            } else if (requestMethod == HTTP_POST) {
            connection.setRequestMethod("POST");
                method = "POST";
        }
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "http request method is " + method);

        }catch(URISyntaxException  ex) {
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + ex.getMessage());
            errorCode = 1005;
            errorMessage = "Invalid input url";
            return false;
        }
        catch (ProtocolException ex ) {
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + ex.getMessage());
            errorCode = 1012;
            errorMessage = "Request Failed";
            return false;
		}

        // Hashtable enumeration order is not defined, so headers are set in no fixed order.
        // Setting a name that is already present replaces its earlier value.
        if (headers.size() > 0) {
            Enumeration<String> enumeration = headers.keys();
            String temp = "";
            while (enumeration.hasMoreElements()) {
                temp = (String) enumeration.nextElement();
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Header Set is -- Name = " +temp+" Value = "+ headers.get(temp));
                connection.setRequestProperty(temp, headers.get(temp));
                if (temp.equals("Cookie")) {
                    hasCookies = true;
                }
            }
        }

        // Only requests that set a Cookie header explicitly get stored cookies attached to their
        // URI.
        if (hasCookies) {
            PersistentCookieManager.attachCookies(this.uri);
        }

        // The Expect header depends on the options' method string, not on requestMethod. A POST
        // chosen only through setMethod gets it only when options also name "post" or "put".
        method = getMethod2();

        //add the Expect header only for PUT and POST
        if (expectContinueEnabled && (method.equals("post") || method.equals("put"))) {
            connection.setRequestProperty("Expect", "100-continue");
        }

        // The HTTPS casts depend on the URL scheme test, because url.openConnection returns an
        // HttpsURLConnection for https URLs.
        if(this.url.toString().startsWith("https://")) {
            SslConfigurer.configure((HttpsURLConnection) connection);
            ((HttpsURLConnection)connection).setSSLSocketFactory(SslConfigurer.getSocketFactory());
        }

        // Set defaults.
        connection.setConnectTimeout(180 * 1000);
        connection.setReadTimeout(180 * 1000);

        // Override with default values in configuration.
        int connectTimeoutSeconds = AppConfig.getConnectTimeoutSeconds();
        // Timeouts are set in three layers, each overriding the one before: 180 s by default, then
        // the configured seconds when not -1, then the per-request "timeout" option, which applies
        // to both connect and read.
        if (connectTimeoutSeconds != -1) {
            connection.setConnectTimeout(connectTimeoutSeconds * 1000);
        }
        int readTimeoutSeconds = AppConfig.getReadTimeoutSeconds();
        if (readTimeoutSeconds != -1) {
            connection.setReadTimeout(readTimeoutSeconds * 1000);
        }

        // Override with app-specific values.
        if (options != null) {
            Object timeout = options.get("timeout");
            if (timeout != null) {
                try {
                    // The option is given in seconds and truncated before conversion, so "2.7"
                    // gives (int)2.7 = 2, then 2000 ms. A value that is not a number is ignored
                    // and the earlier timeouts stay.
                    timeout = ((int)Double.parseDouble(timeout.toString())) * 1000;
                    connection.setConnectTimeout((Integer)timeout);
                    connection.setReadTimeout((Integer)timeout);
                } catch (NumberFormatException nfe) {
                    // Ignore invalid value
                }
            }
        }

        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "request / connect timeout : " + connection.getConnectTimeout() + " :: URL :: " + connection.getURL().toString());
        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "resource / read timeout : " + connection.getReadTimeout() + " :: URL :: " + connection.getURL().toString());

        // With false, HttpURLConnection hands back 3xx responses unchanged, leaving
        // processResponse to decide whether to follow them.
        connection.setInstanceFollowRedirects(followRedirects);

        // HTTP Keep-Alive
        if(keepAliveEnabled) {
            // Chosen once per process from keepAliveEnabled.
            connection.setRequestProperty("Connection", "Keep-Alive");
        } else {
            connection.setRequestProperty("Connection", "close");
        }

        connection.setRequestProperty("User-Agent", userAgent);

        // Gzip encoding
        if (AppConfig.isGzipEnabled()) {
            // Only gzip is unwrapped later; getResponseStream and getInputStream wrap a stream
            // only when Content-Encoding is "gzip".
            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        }


        // Each request takes its own checker copy. It is dropped when the host does not match or
        // when the "disableIntegrityCheck" option, passed through CommonUtil.toBoolean, is Boolean true.
        integrityChecker = HttpIntegrityUtil.copyInstance();
        // Discard checker if host is not secured by checker.
        if (integrityChecker != null && !integrityChecker.matchesHost(url.getHost())) {
            integrityChecker = null;
        }

        // Also check if integrity is disabled while making service call.
        if (integrityChecker != null) {
            if (options != null) {
                Object disableIntegrityCheck = CommonUtil.toBoolean(options.get("disableIntegrityCheck"));
                if (disableIntegrityCheck != null && ((Boolean)disableIntegrityCheck)) {
                    integrityChecker = null;
                }
            }
        }

        return true;
    }

    /**
     * HTTP_POST is 0, the default value of requestMethod. HTTP_GET is 1. Any other value sets no
     * method in configureConnection.
     */
    private final static int HTTP_GET = 1;
    private final static int HTTP_POST = 0;
    public void setMethod(int method) {
        requestMethod = method;
    }

    /**
     * Hashtable rejects a null name or value with a NullPointerException. Adding the same name
     * again replaces its value.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Returns null when there is no app context, the query returns no cursor, or the cursor has no
     * rows. getColumnIndexOrThrow throws if the DATA column is absent.
     */
    public String getFilePath(Uri contentUri){
        String path = null;
        String[] proj = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = null;
        Context context = null;
        context = KonyMain.getAppContext();
        if(context != null)
            cursor = context.getContentResolver().query(contentUri,proj, null, null, null);

        if(cursor != null) {
            // The cursor is closed on the normal path, after the first row is read.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            if (cursor.moveToFirst())
                path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    public void addParam(Object name, Object value)
    {
        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "key is ---" + name + "value is ---" + value);
        // The name must not be null. Keys starting with "filename=" are treated as file parts and
        // switch the whole request to multipart.
        String key = name.toString();
        String val= null;
        if (key.startsWith("filename="))
        {
            multipart = true;
            String path = null;
            Uri uri = Uri.parse(value.toString());
            String localPath = uri.getPath();
            // The media-store path is preferred, then the URI's own path. When both are null the
            // part is added with a null value.
            path = getFilePath(uri);
            if (path != null)
            {
                val = path;
            }
            else if (localPath != null) {
                val = localPath;
            }
            params.add(new BasicNameValuePair(key, val));
        }
        else
        {
            // serviceId is kept only for event logging, and only when the event listener is
            // enabled.
            if(EventListenerBase.isEnabled() && key.equalsIgnoreCase("serviceID"))
            {
            	serviceId = value.toString();
            }
            if(value instanceof String)
            {
                val = (String)value;
            }
            else if(value instanceof StringBuffer)
            {
                StringBuffer tempValue = (StringBuffer) value;
                val = new String(tempValue);
            }
            else
            {
                val = value.toString();
            }
            params.add(new BasicNameValuePair(key, val));
        }

    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Only 200 and 304 count as success. An unreadable code (-1) or a missing connection counts as
     * failure.
     */
    public boolean isSuccess() {
        if (this.connection == null) {
            return false;
        }
        int resp = getResponseCode();
        return (resp == 200 || resp == 304);
    }

    public String getResponseString() {

        // On a failure with a message set, that message is returned instead of the body. Otherwise
        // a fresh stream from getResponseStream is read fully and decoded with the platform
        // default charset.
        if (!isSuccess() && errorMessage != null) {
            return errorMessage;
        }
        byte[] response = HttpIntegrityUtil.readAllQuietly(getResponseStream());
        return response!=null?new String(response):null;
    }

    /**
     * Used for the result map's "responsecode". The HTTP status is used only when execute captured
     * a response stream; otherwise the value comes from getErrorCode. For example, after a timeout
     * the stream is null, so the value is 1015.0.
     */
    private Double getResponseCodeValue() {
        if (connection != null && responseStream != null) {
            int r =  getResponseCode();
            if (r != -1) {
                return new Double(r);
            }
        }
        return new Double(getErrorCode());
    }

    /**
     * Returns -1 when there is no connection or the code cannot be read. The exception is only
     * logged.
     */
    public int getResponseCode() {

        if (connection == null) {
            return -1;
        }

        try {
            return connection.getResponseCode();
        }
        catch (Exception e) {
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Failed reading response code " + e.getMessage());
        }
        return -1;
    }

    /**
     * Maps the HTTP status to this class's codes and sets errorMessage as a side effect. -1 gives
     * the stored errorCode; 3xx gives 1001; 408 gives 1014; 405 gives 1007; 500 gives 1000; other
     * 400–499 codes give 1012; above 500 gives 1001; below 300 the status is returned as it is.
     * For example, 404 gives 1012 "Request Failed" and 503 gives 1001.
     */
    public int getErrorCode() {
        if (connection != null) {
            int r = getResponseCode();
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "HTTP ResponseCode = " + r);
            if (r == -1) {
                return this.errorCode;
            }
            if(r >= 300 && r < 400){
                errorMessage = "Service unavailable. Please try later";
                return 1001;
            }
            else if(r >= 400 && r <= 500){
                if(r == 408){
                    errorMessage = "Request Timed out";
                    return 1014;
                }
                else if(r == 405){
                    errorMessage = "Invalid method provided";
                    return 1007;
                }
                else if(r == 500) {
                    errorMessage = "Unknown Error while connecting";
                    return 1000;
                }
                else {
                    errorMessage = "Request Failed";
                    return 1012;
                }
            }
            else if(r > 500) {
                errorMessage = "Service unavailable. Please try later";
                return 1001;
            }
            else{
                return r;
            }
        } else {
            return errorCode;
        }
    }

    /**
     * Codes 0–399 read the normal input stream; -1 and 400 and above read the error stream, which
     * HttpURLConnection returns as null when there is no error body. Each call makes a new
     * wrapper, and any exception gives null.
     */
    public InputStream getResponseStream() {
        if (connection != null)
        {
            int r = getResponseCode();
            try {

            	String contentEncoding = null;
            	InputStream stream;
            	if(r < 400 && r>=0)
            		stream=connection.getInputStream();
            	else
            	{
            		stream = connection.getErrorStream();
            	}
            	contentEncoding = connection.getHeaderField("Content-Encoding");
            	// The gzip wrapper decompresses lazily, because Accept-Encoding may have asked the
            	// server for gzip.
            	if(contentEncoding!=null && contentEncoding.equalsIgnoreCase("gzip"))
            		return new GZIPInputStream(stream);
            	else
            		return stream;
            }
            catch(Exception e) {
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", ""+e.getMessage());
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the cached body on a 304 when execute found a cache entry, decompressing it if the
     * cached headers say gzip. Otherwise it returns the captured response stream, or a fresh one
     * if none was captured.
     */
    public InputStream getInputStream() {
        lastResponseCode = getResponseCode();
        //If response code is 304 and cache is enabled then
        // return input stream for cache data
        if (lastResponseCode == 304)
        {
            if (cachedResponse != null) {
                try {
                    InputStream rIn = cachedResponse.getBody();
                    String contentEncoding = null;
                    List<String> values = cachedResponse.getHeaders().get("Content-Encoding");
                    if (values != null) {
                        // Only the first Content-Encoding value of the cached response is checked.
                        contentEncoding = values.get(0);
                    }
                    if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                        rIn = new GZIPInputStream(rIn);
                    }
                    KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Read data from cache.");
                    return rIn;
                }
                catch (Exception e) {
                    KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Failed to read data from cache.");
                    KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(e));
                }
            }
        }
        //Otherwise return input stream from server
        if(responseStream == null)
        {
            return getResponseStream();
        }
        return responseStream;
    }

    public void setResponseType(int type) {
        responseType = type;
    }

    public void release() {

        // The disconnect is done before unregistering, so the activity stops tracking the
        // connection once it has been closed or queued to close.
        disconnect();
        KonyMain activity = KonyMain.getActContext();
        if (activity != null)
        {
            activity.unregisterConnection(this);
        }
    }

    /**
     * Disconnection must happen on the thread returned by KonyMain.getJsMessageRouter().getThread2(). From any other thread
     * it is posted to KonyMain.getHandler() and runs later, so isDisconnected may still be false when this
     * returns.
     */
    public void disconnect() {
        if (Thread.currentThread() == KonyMain.getJsMessageRouter().getThread2()) {
            if (connection != null) {
                connection.disconnect();
                disconnected = true;
                CommonUtil.closeQuietly((Closeable) responseStream);
            }
        } else {
            // The posted task reads connection and responseStream when it runs, so it closes
            // whatever they hold at that moment rather than at the time of the call.
            KonyMain.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (connection != null) {
                        connection.disconnect();
                        disconnected = true;
                        CommonUtil.closeQuietly((Closeable) responseStream);
                    }
                }
            });
        }
    }

    public void setFollowRedirects(boolean redirects) {
        followRedirects = redirects;
    }

    public void setFollowPermanentRedirects(boolean redirects) {
        followPermanentRedirects = redirects;
    }

    /**
     * Builds a form-encoded string with UTF-8 URLEncoder, where a space becomes "+". A pair with a
     * null name adds only its "&" separator, and a null value gives "name=". For example, [("a","x
     * y"),("b",null)] gives "a=x+y&b=".
     */
    private String buildQueryString(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            String name = pair.getName();
            String value = pair.getValue();
            if (name != null) {
                result.append(URLEncoder.encode(name, "UTF-8"));
                result.append("=");

                if (value != null) {
                    result.append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        }

        return result.toString();
    }

    /**
     * Does the whole request synchronously on the calling thread. Every early return either
     * records errorCode/errorMessage or leaves connection null, and processResponse turns both
     * cases into an exception.
     */
    public void execute() {
        OutputStream os = null;
        if (requestUrl == null) {
            errorCode = 1005;
            errorMessage = "Invalid input url";
            return;
        }
        url = null;
        String fullUrl = requestUrl;
        try {

            if (requestMethod == HTTP_GET) {
                StringBuffer buf = new StringBuffer(requestUrl);
                if (params.size() > 0)
                    buf.append('?');
                for (int i = 0; i < params.size(); ++i) {
                    BasicNameValuePair nameValuePair = (BasicNameValuePair) params.get(i);
                    buf.append(nameValuePair.getName() + "=" + nameValuePair.getValue() + "&");
                }
                fullUrl = buf.toString();
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "fullUrl = " + fullUrl);
            }
            // A URL that cannot be parsed here is reported as 1005, just like a null requestUrl.
            url = new URL(fullUrl);
        }
        catch (MalformedURLException ex) {
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + ex.getMessage());
            errorCode = 1005;
            errorMessage = "Invalid input url";
            return;
        }



        String host = url.getHost();
        boolean isLocalHost = false;
        if (host != null && host.equals(localHost)) {
            isLocalHost = true;
        }

        // When there is no connectivity and caching is not allowed, the request fails with 1011
        // before any connection is opened.
        if (!isLocalHost && !NetLibrary.isNetworkAvailable(3) && !cacheAllowed) {
            errorCode = 1011;
            errorMessage = "Device has no WIFI or mobile connectivity. Please try the operation after establishing connectivity.";
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Device has no WIFI or mobile connectivity");
            return;
        }

        // A new cookie handler holding the stored cookies for this URL is made the process-wide
        // default for every request. ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain
        // matches the responding host.
        CookieStore cookieStore = PersistentCookieManager.getCookieStore(this.url.toString());
        CookieHandler cookieManager = new PersistentCookieManager(cookieStore,
				CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);
        try {
            // On failure, connection stays null and no errorCode is recorded; processResponse then
            // throws through its final branch.
            connection = (HttpURLConnection) url.openConnection();
        }
        catch (Exception ex) {
            KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(ex));
            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Serviceinvoker HttpURLConnection.openConnection failed");
            return;
        }
        if (connection == null)
            return;

        if (cacheAllowed && !NetLibrary.isNetworkAvailable(3))
            return;

        {
            // configureConnection has already recorded the error code and message when it returns
            // false.
            if (!configureConnection()) {
                return;
            }

            if (connection == null)
                return;

            HttpEntity multiPartRequestEntity = null;
            byte[] bytes = null;
            // The marker is hashed whenever a request has no body to digest.
            String bodyChecksum = "EMPTY_BODY";
            if (requestMethod == HTTP_GET) {
                Matcher matcher = Pattern.compile("(http|https)://(\\S+):(\\S+)@(\\S+)?").matcher(fullUrl);
    			if(matcher.matches())
    			{
    				String user = matcher.group(2);
    				String password = matcher.group(3);
    				String cred = user + ":" + password;
    				String basicAuth = "Basic " + Base64.encodeToString(cred.getBytes(), Base64.NO_WRAP);
    				connection.setRequestProperty("Authorization", basicAuth);
    			}
                if(EventListenerBase.isEnabled())
                	EventListenerBase.logEvent(fullUrl, null, serviceId);
                // For a GET, the integrity header is "nonce;checksum", with the checksum made from
                // the empty-body marker.
                if (integrityChecker != null) {
                    HttpIntegrityUtil.getEmptyBody();
                    bodyChecksum = integrityChecker.createRequestHashFor("EMPTY_BODY");
                    connection.setRequestProperty(integrityChecker.getHeaderName(), integrityChecker.getNonce() + ";" + bodyChecksum);
                }
                try {
                    // Makes the GET conditional. A cached ETag is sent as If-None-Match and
                    // Last-Modified as If-Modified-Since, so the server may reply 304 and
                    // getInputStream serves the cached body. A lookup failure is only logged and
                    // the request goes on unconditionally.
                    if (cacheAllowed && responseCache != null) {
                        HttpResponseCache rcache = HttpResponseCache.getInstalled();
                        if (rcache != null) {
                            cachedResponse = rcache.get(uri, "GET", new HashMap<String, List<String>>());
                            if (cachedResponse != null) {
                                Map<String, List<String>> allHeaders = cachedResponse.getHeaders();
                                String eTag = null;
                                List<String> eTagList = allHeaders.get("ETag");
                                if (eTagList != null) {
                                    eTag = eTagList.get(0);
                                }
                                String lastModified = null;

                                if (eTag != null) {
                                    connection.addRequestProperty("If-None-Match", eTag);
                                }
                                if (allHeaders.containsKey("Last-Modified")) {

                                    List<String> lastModifiedList = allHeaders.get("Last-Modified");

                                    if (lastModifiedList != null && !lastModifiedList.isEmpty()) {
                                        lastModified = lastModifiedList.get(0);
                                    }

                                    if (lastModified != null) {
                                        connection.addRequestProperty("If-Modified-Since", lastModified);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", String.format("Cannot read from cache.", requestUrl));
                }
            }
            else {
                if(multipart) {
                    // The entity is built from the same params list, including the "filename="
                    // file parts resolved in addParam.
                    MultipartPostBuilder mpb = new MultipartPostBuilder();
                    mpb.setParams(params);
                    multiPartRequestEntity = mpb.buildEntity();
                    // A request that listens for upload progress (option "progressListener") is
                    // told the body's bytes as they are written.
                    Object progressListener = options != null ? options.get("progressListener") : null;
                    // Any other type of progressListener is ignored and the entity is sent
                    // unwrapped.
                    if (progressListener instanceof ProgressCallback) {
                        multiPartRequestEntity = new ProgressHttpEntity(multiPartRequestEntity, (ProgressCallback) progressListener);
                    }
                    connection.setDoOutput(true);
                    // The Content-Type header name and value are taken from the entity, so the
                    // header matches the body that writeTo later produces.
                    connection.addRequestProperty(multiPartRequestEntity.getContentType().getName(), multiPartRequestEntity.getContentType().getValue());
                    if (integrityChecker != null) {
                        // The multipart checksum is made by createRequestHash without the body
                        // bytes, unlike the form-encoded path.
                        String reqChecksum = integrityChecker.createRequestHash();
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "bMultiPart =  true");
                        connection.setRequestProperty(integrityChecker.getHeaderName(), integrityChecker.getNonce()+";" +reqChecksum);
                    }
                }
                else {
                    // Without doOutput the body is never written and the POST goes out empty.
                    connection.setDoOutput(true);
                    // body stays null when there are no params, so the POST is sent with no
                    // payload bytes.
                    String body = null;
                    try {
                        if (params.size() > 0) {
                            body = buildQueryString(params);
                        }
                    }
                    catch (UnsupportedEncodingException e) {
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + e.getMessage());
                        KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(e));
                        errorCode = 1012;
                        errorMessage = "Request Failed";
                        return;
                    }
                        bytes = CommonUtil.toUtf8Bytes(body);

                        // A non-empty body is digested first; an empty one keeps the "EMPTY_BODY"
                        // marker. Either result then goes through createRequestHashFor. For
                        // example, with no params the contentLength is 0 and the marker itself is
                        // hashed.
                        if (integrityChecker != null) {
                        HttpIntegrityUtil.getEmptyBody();
                        int contentLength = 0;
                        if (bytes != null) {
                            contentLength = bytes.length;
                        }
                        if (contentLength != 0) {
                            bodyChecksum = integrityChecker.digest(bytes);
                        }
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Post contentLength = " + contentLength);
                        bodyChecksum = integrityChecker.createRequestHashFor(bodyChecksum);
                        connection.setRequestProperty(integrityChecker.getHeaderName(), integrityChecker.getNonce() + ";" + bodyChecksum);
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "req checksum = " + bodyChecksum);

                    }
                }
                if(EventListenerBase.isEnabled())
                	EventListenerBase.logEvent(fullUrl, null, serviceId);
            }

            try {
                // For a POST, the pin check runs after connect and before the output stream is
                // opened, so no body bytes are written to a server that fails the check. A GET is
                // sent when its response code is read.
                if (requestMethod != HTTP_GET) {
                    connection.connect();

                    configureSsl();

                    os = connection.getOutputStream();
                    if(multipart) {
                        if (multiPartRequestEntity != null) {
                            multiPartRequestEntity.writeTo(os);
                        }
                        else
                            KonyApplication.getLogger().log(0, "ServiceInvokerURLConn"
                                    , "MultipartEntitiy is null !! ");
                    }
                    else if (bytes != null) {
                        os.write(bytes);
                    }
                    os.flush();
                    CommonUtil.closeQuietly(os);
                }
                else {
                    connection.connect();

                    configureSsl();
                }

                // Reading the code completes the exchange. The stream is then captured for
                // processResponse.
                lastResponseCode = connection.getResponseCode();
                responseStream = getResponseStream();
            }
            catch (SocketTimeoutException timeoutException) {
                // Catch order matters: SocketTimeoutException and UnknownHostException are both
                // IOExceptions, so they must come before the IOException catch to get their own
                // codes, 1015 and 1016.
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "SocketTimeoutException = " + timeoutException.getMessage());
                KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(timeoutException));
                errorCode = 1015;
                errorMessage = "Cannot find host";
            }
            catch(UnknownHostException unknownHost) {
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + unknownHost.getMessage());
                errorCode = 1016;
                errorMessage = "Cannot connect to host";
            }
            catch(IOException ex) {
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + ex.getMessage());
                KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(ex));
                errorCode = 1000;
                errorMessage = "Unknown Error while connecting";
            }
            catch(Exception exception){
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "" + exception.getMessage());
                KonyApplication.getLogger().log(2, "ServiceInvokerURLConn", Log.getStackTraceString(exception));
                errorCode = 1000;
                errorMessage = "Unknown Error while connecting";
            }
            finally {
                CommonUtil.closeQuietly(os);
            }
        }
    }

    /**
     * Reads and interprets the reply of an executed instance. It returns {body, resultMap} on 200
     * or 304, follows a chosen redirect, and throws otherwise. It does not release conn; only the
     * redirect instances it creates are released here.
     */
    public static Object[] processResponse(HttpServiceConnection conn) throws KonyException {
        byte[] response = null;
        KonyException e = null;
        // Reached only when a connection exists and no error was recorded. Any other state goes
        // straight to the final throw.
        if (conn.connection != null && conn.errorCode == -1) {
            try {
                // A read failure records 1011 "Network error". The reported code still comes from
                // getErrorCode, which prefers a readable HTTP status over the stored one.
                response = HttpIntegrityUtil.readAll(conn.responseStream);
            }
            catch(Exception excp){
                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", ""+excp.getMessage());
                conn.errorCode = 1011;
                conn.errorMessage = "Network error";
                e = new KonyException(conn.getErrorCode(), conn.getResponseString());
                e.setExtras(conn.buildResultMap());
                throw e;
            }
            finally {
                // The stream is closed whether reading succeeded or failed.
                CommonUtil.closeQuietly((Closeable) conn.responseStream); // Close the response stream after reading it
            }

            Object resp = null;
            if (response != null) {
                // Bytes are decoded with the platform default charset unless raw data was
                // requested.
                if (conn.responseType == 1) {
                    resp = response;
                }
                else {
                    resp = new String(response);
                }
            }

            if (conn.isSuccess()) {
            	HashMap<String, Object> headers = null;
                if (resp != null) {
                    headers = conn.buildResultMap();
                }
                if (resp != null) {
                    Map<String,List<String>> headerFields = conn.connection.getHeaderFields();
                    if (headerFields != null) {
                        int len = headerFields.size();
                        for (int i=0; i < len; i++) {
                            if(conn.connection.getHeaderField(i) != null && conn.connection.getHeaderField(conn.connection.getHeaderField(i)) != null){
                                KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Response Header - Name  = " + conn.connection.getHeaderField(i) + " Value = "+ conn.connection.getHeaderField(conn.connection.getHeaderField(i))); }
                        }
                    }
                }

                // rawdata responses check only the header through validatePassthrough. Others
                // check the checksum against the body bytes and the passthrough header. The map is
                // rebuilt afterwards so "integrityStatus" shows the validation result.
                if (conn.integrityChecker != null && conn.integrityChecker.isValidateResponse()) {
                    String responseType = ResponseTypeUtil.getResponseType(conn.connection);
                    if (responseType != "rawdata") {
                        String checksum = conn.getHeader(conn.integrityChecker.getHeaderName());

                        if (response != null) {
                        	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response contentLength = " + response.length);
                        } else {
                        	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response is Empty ");
                        }
                        if(checksum != null){
                        	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Checksum Byte array Length = " + checksum.length());
                        } else {
                        	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response Checksum is Empty ");
                        }
                        conn.integrityChecker.validate(checksum, response, conn.getHeader(conn.integrityChecker.getPassthroughHeaderName()));
                    } else {
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "HTTP_RESPONSE_TYPE_RAWDATA case");
                        String checksum = conn.getHeader(conn.integrityChecker.getHeaderName());
                        conn.integrityChecker.validatePassthrough(checksum);
                    }
                    headers = conn.buildResultMap();
                }
                return new Object []{resp, headers};
            }
            else {
                int resp_code = conn.lastResponseCode;
                // The redirect decision uses lastResponseCode from execute: 302 always, and 301 or
                // 307 only when followPermanentRedirects is true.
                if (conn.connection != null && (resp_code == 302 || (conn.followPermanentRedirects && (resp_code == 301 || resp_code == 307)))) {
                    String location = conn.connection.getHeaderField("Location");
                    if (location != null) {
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Redirection Location = " + location);
                    } else {
                        location = conn.connection.getHeaderField("location");
                        KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Redirection Location = " + location);
                    }
                    try{
                    	new URL(location);
                    }
                    catch(MalformedURLException ex){
                        //Build fully qualified url
                        String path = conn.url.getPath();
                        if(!path.equals("")){
                            int basePathIndex = conn.requestUrl.indexOf(path);
                            location = conn.requestUrl.substring(0, basePathIndex) + location;
                        }
                        else{
                            location = conn.requestUrl + location;
                        }
                    }
                    // Only the follow flags, response type and method are copied to the redirect
                    // request; params, headers and options are not carried over.
                    HttpServiceConnection newConn = new HttpServiceConnection(location);
                    newConn.setFollowRedirects(conn.followRedirects);
                    newConn.setResponseType(conn.responseType);
                    newConn.setFollowPermanentRedirects(conn.followPermanentRedirects);
                    newConn.setMethod(conn.requestMethod);
                    CommonUtil.closeQuietly((Closeable) conn.responseStream);
                    Object[] resp2;
                    // Recursion handles redirect chains. Each hop's instance is released in
                    // finally, even when processResponse throws.
                    try {
                        newConn.execute();
                        resp2 = processResponse(newConn);
                    } finally {
                        newConn.release();
                    }
                    resp = resp2[0];
                    HashMap<Object, Object> headers = (HashMap<Object, Object>)resp2[1];
                    return new Object []{resp, headers};
                }

                // Failed responses are also validated, except for codes 300–309.
                if(conn.integrityChecker != null && conn.integrityChecker.isValidateResponse()){
                    String responseType = ResponseTypeUtil.getResponseType(conn.connection);
                    // skip validation for redirection responses
                    if(!(conn.lastResponseCode >= 300 && conn.lastResponseCode <= 309)){
                        String checksum = conn.getHeader(conn.integrityChecker.getHeaderName());

                        if (responseType != "rawdata") {
                            if (response != null) {
                            	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response contentLength = " + response.length);
                            } else {
                            	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response is Empty ");
                            }
                            if(checksum != null){
                            	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Checksum Byte array Length = " + checksum.length());
                            } else {
                            	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "response Checksum is Empty ");
                            }
                            conn.integrityChecker.validate(checksum, response, conn.getHeader(conn.integrityChecker.getPassthroughHeaderName()));
                        } else {
                        	KonyApplication.getLogger().log(0, "ServiceInvokerURLConn", "Service failure HTTP_RESPONSE_TYPE_RAWDATA case" );
                            conn.integrityChecker.validatePassthrough(checksum);
                        }
                    }
                }
                CommonUtil.closeQuietly((Closeable) conn.responseStream);
                // Arguments are evaluated left to right, so getErrorCode sets errorMessage before
                // getResponseString reads it. For codes below 300 other than 200, errorMessage can
                // still be null, and the body text becomes the message.
                e = new KonyException(conn.getErrorCode(), conn.getResponseString());
                e.setExtras(conn.buildResultMap());
                throw e;
            }
        }
        else {
            e = new KonyException(conn.getErrorCode(), conn.getResponseString());
            e.setExtras(conn.buildResultMap());
            throw e;
        }
    }

    @Override
    public void onResult(int resultVal) {
    }

    /**
     * Cancellation goes through disconnect, so the same thread rules apply: off the router thread
     * it only queues the disconnect.
     */
    @Override
    public void onCancel() {
        disconnect();
    }

    /**
     * Builds the details map returned with results and attached to exceptions. "cookies" is always
     * present with a null value, "headers" is added only when a connection exists, and
     * "integrityStatus" only when a checker is active.
     */
    public HashMap<String,Object> buildResultMap() {
        HashMap<String,Object> output = new HashMap<String, Object>();
        String cookies = loadCookies();
        output.put("cookies", null);
        output.put("responsecode", getResponseCodeValue());
        output.put("url", getRequestUrl());
        if (connection != null) {
            HashMap<Object, Object> headers = getResponseHeaders();
            output.put("headers", headers);
        }
        if (integrityChecker != null) {
            output.put("integrityStatus", integrityChecker.getStatus());
        }
        return output;
    }

    /**
     * Returns null when there is no connection. For each index, the key comes from
     * getHeaderFieldKey; null keys, such as the status line, are skipped. A repeated name maps to
     * the single value that getHeaderField(name) returns.
     */
    public HashMap<Object,Object> getResponseHeaders() {
        if(connection != null){
            Map<String,List<String>> headerFields = connection.getHeaderFields();
            if(headerFields != null){
                int len = headerFields.size();
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                for(int i = 0; i<len; i++){
                    String headerName = connection.getHeaderFieldKey(i);
                    
                    String headerValue = connection.getHeaderField(headerName);
                    
                    if(headerName != null)
                        map.put(headerName, headerValue);

                }
                return map;
            }
        }
        return null;
    }

    public String getHeader(String name){
        String result = null;

        // Needs a non-null connection; configureSsl sets it to null after a failed pin check.
        result = connection.getHeaderField(name);

        return result;
    }

    private String loadCookies() {
        String output = null;
        if (connection != null) {
            HttpCookieStore cookieStore = (HttpCookieStore) PersistentCookieManager.getCookieStore(requestUrl);
            List cookies = cookieStore.getCookies();
        }
        return output;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    /**
     * Applies only to HTTPS with pinning enabled. An exception here reaches execute's catch as
     * code 1000; the refused connection is dropped first, so no later read sends the request.
     */
    public void configureSsl() throws Exception {
        // A new pinner is made for each call. After a refusal the connection is set to null, so
        // isSuccess, getResponseCode and buildResultMap then report no response.
        if(connection instanceof HttpsURLConnection && CertPinner.isEnabled()) {
                CertPinner pinner = new CertPinner();
                try {
                    pinner.verifyConnection((HttpsURLConnection) connection);
                } catch (Exception e) {
                    connection.disconnect();
                    connection = null;
                    throw e;
                }
        }
    }
}

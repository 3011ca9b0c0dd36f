/*
 * Wraps a Cordova-based web view in a Lua-facing widget whose properties live in the inherited
 * key/value table until the native view exists. The constructors copy the request config (URL,
 * method, data), settings, callbacks and layout or platform values into that table. getWidget then
 * calls initWebView, which reads those entries, configures a KonyCordovaWeb and marks the widget
 * as restored. After that, setTable stores each change and hands it to dispatchPropertyChange, and
 * onPropertyChanged applies each key to the live view. Page, progress, safe-browsing and script
 * results reach Lua as Messages with what 1 and the callback as obj, posted to the main handler;
 * cleanup releases the view so the next getWidget builds a new one.
 */
package com.solvavo.api.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import app.core.LayoutFlagsProvider;
import app.core.StateStore;
import app.core.WaitableRunnable;

import org.apache.cordova.engine.SystemWebView;

/**
 * The webView field is non-null only between initWebView and cleanup, so the methods that touch it
 * check widgetState or test for null first.
 */
public class CordovaBrowserWidget extends LuaWidget
{
    /**
     * Property names used as table keys. setTable and onPropertyChanged intern the incoming key
     * and compare it with == against these fields, which works because string literals are
     * interned.
     */
    public static String KEY_CAN_GO_BACKWARD = "canGoBackward";
    public static String KEY_MIME_TYPE = "mimeType";
    public static String KEY_ENCODING = "encoding";
    public static String KEY_BASE_URL = "baseURL";
    public static String KEY_SHOW_PROGRESS_INDICATOR = "showProgressIndicator";
    public static String KEY_PLAY_VIDEO_IN_FULL_SCREEN = "playVideoInFullScreen";
    public static String KEY_ENABLE_SAFE_BROWSING = "enableSafeBrowsing";
    public static String KEY_ON_SAFE_BROWSING_HIT = "onSafeBrowsingHit";
    public static String KEY_MIXED_CONTENT_MODE = "mixedContentMode";
    public static String KEY_ENABLE_FOCUS_IN_TOUCH_MODE = "enableFocusInTouchMode";
    private static String KEY_ZOOM_DENSITY = "zoomDensity";
    private static String KEY_USE_WIDE_VIEWPORT = "useWideViewport";
    private static String KEY_ENABLE_OVERVIEW_MODE = "enableOverviewMode";
    public static String KEY_CLEAR_CANVAS_BEFORE_LOADING = "clearCanvasBeforeLoading";
    private static String TAG = "LuaCordovaWeb";
    public static String KEY_URL = "url";
    public static String KEY_METHOD = "method";
    public static String KEY_DATA = "data";
    public static String KEY_HTML_STRING = "htmlString";
    public static String KEY_ON_SUCCESS = "onSuccess";
    public static String KEY_ON_FAILURE = "onFailure";
    /**
     * Compared by reference with an interned method name, so only the exact lower-case "post"
     * selects load mode 2. "POST" or "get" gives mode 1 in onPropertyChanged, and leaves the
     * view's default mode in initWebView.
     */
    private static String VALUE_POST = "post";
    private static String KEY_HANDLE_REQUEST = "handleRequest";
    private static String KEY_ON_PROGRESS_CHANGED = "onProgressChanged";
    /**
     * Holds the same text as KEY_HANDLE_REQUEST, so in onPropertyChanged the second test of the
     * handleRequest branch matches exactly when the first one does.
     */
    private static String KEY_HANDLE_REQUEST_ALT = "handleRequest";
    public static String KEY_ENABLE_ZOOM = "enableZoom";
    public static String KEY_DETECT_TEL_NUMBER = "detectTelNumber";
    private static String KEY_REQUEST_URL_CONFIG = "requestURLConfig";
    /**
     * Key inside the requestURLConfig table. It is upper case, unlike KEY_URL, under which the
     * widget itself stores the URL.
     */
    private static String KEY_REQUEST_URL = "URL";
    private static String KEY_REQUEST_METHOD = "requestMethod";
    private static String KEY_REQUEST_DATA = "requestData";
    public static String KEY_SCREEN_LEVEL_WIDGET = "screenLevelWidget";
    private static String KEY_SHELL_TYPE = "shellType";
    public static String KEY_ENABLE_CACHE = "enableCache";
    
    public static String KEY_ENABLE_JS_INTERFACE = "enableJsInterface";
    public static String KEY_ENABLE_NATIVE_COMMUNICATION = "enableNativeCommunication";

    public static String KEY_ENABLE_JAVA_SCRIPT = "enableJavaScript";
    public static String KEY_SETTINGS = "settings";
    public static String KEY_USER_AGENT = "userAgent";

    public static String KEY_CAN_GO_FORWARD = "canGoForward";
    
    /**
     * Created by initWebView and released and set to null by cleanup; it is null before the first
     * render.
     */
    private KonyCordovaWeb webView = null;
    /**
     * Set by initWebView when the eval interface is added. On API 18 and below, executeScript and
     * sendScript only take the NativeSyncRequest path when it is true.
     */
    boolean jsInterfaceEnabled = false; 
    /**
     * The URL handed to the view by initWebView; later url changes in onPropertyChanged do not
     * update it.
     */
    private String currentUrl = null;
    
    /*
     * Optional page listener supplied from outside; registered on the web view
     * in addition to the onSuccess/onFailure listener.
     */
    KonyCordovaWeb.PageListener externalPageListener = null;
    
    /*
     * Notified once a page load finishes; dispatches the onSuccess or
     * onFailure callback on the main handler.
     */ 
    private KonyCordovaWeb.PageListener pageFinishedListener = new KonyCordovaWeb.PageListener()
    {
        // Reads onSuccess or onFailure from the table when the page finishes, so a callback
        // replaced after render is still honoured. The URL and error text are not forwarded; the
        // Lua callback receives only the widget, under key0.
        @Override
        public void onPageLoaded(boolean isSuccess, String currentUrl, String error)
        {
            Object callbackTable;
            
            if(isSuccess)
            {
                callbackTable = getTable(KEY_ON_SUCCESS);
            }
            else
            {
                callbackTable = getTable(KEY_ON_FAILURE);
            }
            
            // Nothing is sent when the chosen callback is absent. For example, a failed load on a
            // widget that has only onSuccess posts no message.
            if(callbackTable != LuaNil.nil)
            {
                Message message = Message.obtain();
                // what 1 with the callback as obj is the message shape this class uses everywhere
                // it calls back into Lua through the main handler.
                message.what = 1;
                message.obj = callbackTable;
                Bundle b = new Bundle(1);
                b.putSerializable("key0", CordovaBrowserWidget.this);
                // Sends the inverse of showProgressIndicator, so a widget with the indicator on
                // sends hideProgress false.
                b.putSerializable("hideProgress", !showProgressIndicator);
				// keepVKBOpen is added only on API 29 and above; on older levels the key is absent
				// from the bundle.
				if (Build.VERSION.SDK_INT >= 29) {
					b.putSerializable("keepVKBOpen", true);
				}
                message.setData(b);
                KonyMain.getMainHandler().sendMessage(message);
            }
        }
    };
    
    /**
     * Defaults to true. initWebView and onPropertyChanged update it from the showProgressIndicator
     * property, and the page listener reads it.
     */
    private boolean showProgressIndicator = true;
    /**
     * Passed only to the KonyCordovaWeb constructor, so a new value takes effect only when the
     * view is next created.
     */
    private int shellType = 0;
    /**
     * Read by shouldFillScreen to decide whether a widget without an explicit container height
     * gets the fill height.
     */
    private boolean isScreenLevel;

    /**
     * Copies both backing collections into new containers, but the entries themselves, such as
     * nested LuaTables, stay shared with the source. createClone calls this and then copies the
     * fields that are not held in the table.
     */
    public CordovaBrowserWidget(CordovaBrowserWidget widget)
    {
        list = new Vector<>(widget.list);
        map = new Hashtable<>(widget.map);
    }

    /**
     * Builds from a single construct table handed to the superclass. The request config is
     * flattened into url, method and data entries, so initWebView finds them under the same keys
     * that the three-table constructor uses.
     */
    public CordovaBrowserWidget(LuaTable construct)
    {
        super(construct, LayoutFlagsProvider.getDefault());
        
        Object urlConfigValue = super.getTable(KEY_REQUEST_URL_CONFIG);
        if (urlConfigValue != LuaNil.nil)
        {
            super.setTable(KEY_REQUEST_URL_CONFIG, urlConfigValue);
            LuaTable urlConfig = (LuaTable) urlConfigValue;
            
            // Each config field is copied only when present, so a config without a URL leaves any
            // url already in the table untouched. The URL is cast to String, and a non-string
            // value throws ClassCastException.
            Object url = urlConfig.getTable(KEY_REQUEST_URL);
            if (url != null && url != LuaNil.nil)
            {
                super.setTable(KEY_URL, (String) url);
            }
            
            Object method = urlConfig.getTable(KEY_REQUEST_METHOD);
            if (method != null && method != LuaNil.nil)
            {
                super.setTable(KEY_METHOD, method);
            }
            
            Object data = urlConfig.getTable(KEY_REQUEST_DATA);
            if (data != null && data != LuaNil.nil)
            {
                super.setTable(KEY_DATA, (LuaTable) data);
            }
        }
        
        // Keeps JavaScript enabled by default in the settings table
        LuaTable mapLuaTable = new LuaTable();
        mapLuaTable.setTable(KEY_ENABLE_JAVA_SCRIPT, true);
        // Replaces whatever settings entry the table holds with a fresh table. applySettings then
        // copies only enableJavaScript and userAgent from the supplied settings, so any other keys
        // in them are dropped.
        super.setTable(CordovaBrowserWidget.KEY_SETTINGS, mapLuaTable);
        
        // Reads from construct rather than from the widget table, because the settings entry there
        // has just been replaced by the default.
        Object settings = construct.getTable(KEY_SETTINGS);
        if (settings != LuaNil.nil) {
            applySettings((LuaTable) settings);
        }
        Object screenLevel = super.getTable(KEY_SCREEN_LEVEL_WIDGET);
        if (screenLevel != LuaNil.nil)
            isScreenLevel = (Boolean) screenLevel;
        
        // Lua numbers arrive as Double and are truncated, so a container height of 45.7 becomes
        // 45; shellType below is truncated the same way.
        Object ch = super.getTable(ATTR_WIDGET_CONTAINER_HEIGHT);
        if (ch != LuaNil.nil)
            containerHeight = ((Double) ch).intValue();
        Object shellType = super.getTable(KEY_SHELL_TYPE);
        if(shellType != LuaNil.nil)
        	this.shellType= ((Double) shellType).intValue(); 
    }
    
    @SuppressWarnings("deprecation")
    public CordovaBrowserWidget(LuaTable basePropTable, LuaTable layoutPropTable, LuaTable platformPropTable)
    {
		// Sizes the backing table to the combined map sizes of the three tables, counting a null
		// table as zero. basePropTable must still be non-null, because the widget id is read from
		// it next.
		super(0, ((basePropTable != null) ? basePropTable.map.size() : 0)
            + ((layoutPropTable != null) ? layoutPropTable.map.size() : 0)
            + ((platformPropTable != null) ? platformPropTable.map.size() : 0),
            1f, true); 
		
        // Id of the widget is required before initialization
        String id = ATTR_WIDGET_ID;
        super.setTable(id, basePropTable.getTable(id));
        
        // Keeps JavaScript enabled by default in the settings table
		LuaTable p = new LuaTable();
		p.setTable(KEY_ENABLE_JAVA_SCRIPT, true);
		super.setTable(CordovaBrowserWidget.KEY_SETTINGS, p);
		
        // Default value; a clearCanvasBeforeLoading of basePropTable replaces it below.
        super.setTable(KEY_CLEAR_CANVAS_BEFORE_LOADING, true); //Default value

        // Initialize common props
        super.init(basePropTable, layoutPropTable, platformPropTable);

        // Visibility is copied after super.init, so if init also stored it, this value is the one
        // that stays.
        id = ATTR_WIDGET_ISVISIBLE;
		Object value = basePropTable.getTable(id);
		if(value != LuaNil.nil)
        {
            super.setTable(id, value);
        }
		// The supplied settings are merged into the default settings table created above; they do
		// not replace it.
		value = basePropTable.getTable(KEY_SETTINGS);
        if (value != LuaNil.nil) {
            LuaTable settings = (LuaTable) value;
            applySettings(settings);
        }
        // Taking request data from application; if its loading request
        Object configValue = basePropTable.getTable(KEY_REQUEST_URL_CONFIG);
        if (configValue != LuaNil.nil) {
            super.setTable(KEY_REQUEST_URL_CONFIG, configValue);
            LuaTable config = (LuaTable) configValue;
            Object url = config.getTable(KEY_REQUEST_URL);
            if (url != null && url != LuaNil.nil) {
                super.setTable(KEY_URL, (String) url);
            }
            Object method = config.getTable(KEY_REQUEST_METHOD);
            if (method != null && method != LuaNil.nil) {
                super.setTable(KEY_METHOD, method);
            }
            Object data = config.getTable(KEY_REQUEST_DATA);
            if (data != null && data != LuaNil.nil) {
                super.setTable(KEY_DATA, (LuaTable) data);
            }
        }

        // When convertToBoolean yields null, the default true written before init stays in place.
        value = CommonUtil.convertToBoolean(basePropTable.getTable(KEY_CLEAR_CANVAS_BEFORE_LOADING));
        if (value != null) {
            super.setTable(KEY_CLEAR_CANVAS_BEFORE_LOADING, value);
        }

        // Each callback and flag below is copied only when present. An absent key stays absent,
        // and initWebView then skips that setting.
        value = basePropTable.getTable(KEY_ON_SUCCESS);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_SUCCESS, value);
        }
        
        value = basePropTable.getTable(KEY_ON_FAILURE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_FAILURE, value);
        }
        
        value = basePropTable.getTable(KEY_HTML_STRING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_HTML_STRING, value);
        }
        value = basePropTable.getTable(KEY_SCREEN_LEVEL_WIDGET);
        if (value != LuaNil.nil) {
            super.setTable(KEY_SCREEN_LEVEL_WIDGET, value);
            // Cast directly to Boolean, so a non-boolean screenLevelWidget value throws
            // ClassCastException here.
            isScreenLevel = (Boolean) value;
        }
        value = basePropTable.getTable(KEY_ENABLE_ZOOM);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ENABLE_ZOOM, value);
        }
        
        value = basePropTable.getTable(KEY_DETECT_TEL_NUMBER);
        if (value != LuaNil.nil) {
            super.setTable(KEY_DETECT_TEL_NUMBER, value);
        }
        
        value = basePropTable.getTable(KEY_ENABLE_JS_INTERFACE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ENABLE_JS_INTERFACE, value);
        }

        value = basePropTable.getTable(KEY_ENABLE_NATIVE_COMMUNICATION);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ENABLE_NATIVE_COMMUNICATION, value);
        }

        value = basePropTable.getTable(KEY_ON_PROGRESS_CHANGED);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_PROGRESS_CHANGED, value);
        }

        value = basePropTable.getTable(CordovaBrowserWidget.KEY_ENABLE_FOCUS_IN_TOUCH_MODE);
        if (value != LuaNil.nil) {
            super.setTable(CordovaBrowserWidget.KEY_ENABLE_FOCUS_IN_TOUCH_MODE, value);
        }
        Object object;
        // Layout properties
        if (layoutPropTable != null) {            
            // Layout entries are read only when a layout table was passed. A missing table leaves
            // weight, margins and heights unset.
            object = layoutPropTable.getTable(ATTR_WIDGET_CONTAINER_WEIGHT);
            if (object != LuaNil.nil) {
                super.setTable(ATTR_WIDGET_CONTAINER_WEIGHT, object);
            }
            
            object = layoutPropTable.getTable(ATTR_WIDGET_MARGIN);
            if (object != LuaNil.nil) {
                super.setTable(ATTR_WIDGET_MARGIN, object);
            }
            
            object = layoutPropTable.getTable(ATTR_WIDGET_MARGIN_IN_PIXEL);
            if (object != LuaNil.nil) {
                super.setTable(ATTR_WIDGET_MARGIN_IN_PIXEL, object);
            }
            
            object = layoutPropTable.getTable(ATTR_WIDGET_CONTAINER_HEIGHT);
            if (object != LuaNil.nil) {
                super.setTable(ATTR_WIDGET_CONTAINER_HEIGHT, object);
                // Stored truncated to an int here; initWebView later reads the table value again
                // as a float and overwrites it.
                containerHeight = ((Double) object).intValue();
            }
            
            object = layoutPropTable.getTable(ATTR_WIDGET_CONTAINER_HEIGHT_REFERENCE);
            if (object != LuaNil.nil) {
                super.setTable(ATTR_WIDGET_CONTAINER_HEIGHT_REFERENCE, object);
            }
        }
        
        
        // Platform properties
        if (platformPropTable != null) {
            object = platformPropTable.getTable(KEY_SHELL_TYPE);
            if(object != LuaNil.nil)
            	shellType = ((Double) platformPropTable.getTable(KEY_SHELL_TYPE)).intValue();
            // url, method and data from the deprecated table are applied after the request config,
            // so when both are given these values win.
            object = platformPropTable.getTable(ATTR_WIDGET_PROP_DEPRECATED);
            if(object != LuaNil.nil)
            {
            	LuaTable deprecatedProperties = (LuaTable) object;
                object = deprecatedProperties.getTable(KEY_URL);
                if(object != LuaNil.nil)
                {
                	super.setTable(KEY_URL, object);
                }
                object = deprecatedProperties.getTable(KEY_METHOD);
                if(object != LuaNil.nil)
                {
                	super.setTable(KEY_METHOD, object);
                }
                object = deprecatedProperties.getTable(KEY_DATA);
                if(object != LuaNil.nil)
                {
                	super.setTable(KEY_DATA, object);
                }
            }
            object = platformPropTable.getTable(KEY_PLAY_VIDEO_IN_FULL_SCREEN);
            if (object != LuaNil.nil) {
                super.setTable(KEY_PLAY_VIDEO_IN_FULL_SCREEN, object);
            }
            object = platformPropTable.getTable(KEY_MIXED_CONTENT_MODE);
            if (object != LuaNil.nil) {
                super.setTable(KEY_MIXED_CONTENT_MODE, object);
            }
            object = platformPropTable.getTable(KEY_ENABLE_SAFE_BROWSING);
            if (object != LuaNil.nil) {
                super.setTable(KEY_ENABLE_SAFE_BROWSING, object);
            }
            object = platformPropTable.getTable(CordovaBrowserWidget.KEY_ON_SAFE_BROWSING_HIT);
            if (object != LuaNil.nil) {
                super.setTable(KEY_ON_SAFE_BROWSING_HIT, object);
            }
        }
    }

    /**
     * It initializes the actual Android HTML box container. The widget offered
     * to the application merely a proxy for this widget. It holds the initial
     * property values that has to be set. And also enlists to various listener
     * for core widget.
     */
    private void initWebView() 
    {
        // shellType has to be final before this point, because the view receives it only through
        // its constructor.
        webView = new KonyCordovaWeb(KonyMain.getActContext(), shellType);
        webView.setNavigationStateListener((StateStore) this);

        Object value = super.getTable(KEY_CLEAR_CANVAS_BEFORE_LOADING);

        if (value != LuaNil.nil) {
            webView.setClearOnLoad((Boolean)value);
        }

        // Preparing the final url to be given to the Html widget.
        // Input url could be relative to local server or web URL.
        boolean loadingRequired = false;

        // Get url to be loaded. can be new url or older url
        Object url = super.getTable(KEY_URL);
        // A url takes priority over htmlString: the HTML string is loaded only when no url is set,
        // and method and data apply only on the url path.
        if (url != LuaNil.nil) {
            loadingRequired = true;
            currentUrl = url.toString();
            webView.setUrl(currentUrl);
        } else {
            Object changedUrl = super.getTable(KEY_HTML_STRING);
            if (changedUrl != LuaNil.nil)
                webView.loadHtmlString(changedUrl.toString());
        }
        
        // set for get/post methods
        if (loadingRequired) {
            Object method = super.getTable(KEY_METHOD);
            if (method != LuaNil.nil) {
                // Only the exact lower-case "post" switches to load mode 2; any other method
                // leaves the view's default mode untouched.
                if (((String) method).intern() == VALUE_POST)
                    webView.setLoadMode(2);

            }
            Object data = super.getTable(KEY_DATA);
            if (data != LuaNil.nil)
                applyRequestData((LuaTable) data);
        }
        
        // The same listener is installed whether onSuccess or onFailure exists, because it chooses
        // between them on each load.
        if (getTable(KEY_ON_SUCCESS) != LuaNil.nil) {
            webView.setPageListener(pageFinishedListener);
        } else if (getTable(KEY_ON_FAILURE) != LuaNil.nil) {
            webView.setPageListener(pageFinishedListener);
        }
        
        // Installed after the built-in listener, so when both are present this is the later
        // setPageListener call.
        if (externalPageListener != null)
            webView.setPageListener(externalPageListener);
        
        
        Object visible = super.getTable(ATTR_WIDGET_ISVISIBLE);
        if (visible != LuaNil.nil) {
            boolean vis = ((Boolean)visible).booleanValue();
            webView.setContainerVisibility(toVisibility(vis));
        }

        // A RequestHandler is attached only if handleRequest exists at creation. The handler reads
        // the function from the table on every URL, so later changes to the function are picked
        // up.
        if (super.getTable(KEY_HANDLE_REQUEST) != LuaNil.nil)
        {
            webView.setRequestHandler(new RequestHandler());
        }
        
        Object onProgressChangedValue = super.getTable(KEY_ON_PROGRESS_CHANGED);
        // Only a Function is accepted; any other value leaves the progress listener unattached.
        if (onProgressChangedValue != LuaNil.nil && onProgressChangedValue instanceof Function)
        {
            progressFunction = (Function) onProgressChangedValue;
            webView.setProgressListener(progressListener);
        }

		Object useWideVPValue = super.getTable(KEY_USE_WIDE_VIEWPORT);
		if (useWideVPValue != LuaNil.nil) 
		{
			boolean useWVPort = ((Boolean) useWideVPValue).booleanValue();
			webView.setWideViewPort(useWVPort);
		}

		Object enableOverviewModeVal = super
				.getTable(KEY_ENABLE_OVERVIEW_MODE);
		if (enableOverviewModeVal != LuaNil.nil) 
		{
			boolean loadWithOverViewMode = ((Boolean) enableOverviewModeVal)
					.booleanValue();
			webView.setLoadWithOverviewMode2(loadWithOverViewMode);
		}

		Object zoomDensityVal = super.getTable(KEY_ZOOM_DENSITY);
		if (zoomDensityVal != LuaNil.nil) 
		{
			// Zoom density arrives as a Lua number and is truncated to an int mode before it is
			// handed to the view.
			int zoomDenistyMode = ((Double) zoomDensityVal).intValue();
			webView.setDefaultZoomLevel(zoomDenistyMode);
		}
		
        // Apply widget properties.
        value = super.getTable(KEY_ENABLE_ZOOM);
        if (value != LuaNil.nil)
            webView.setZoomEnabled((Boolean)value);

        value = super.getTable(KEY_DETECT_TEL_NUMBER);
        if (value != LuaNil.nil) {
            webView.setTelEnabled(((Boolean)value).booleanValue());
        }
        
        value = super.getTable(ATTR_WIDGET_MARGIN);
        if (value != LuaNil.nil)
            webView.applyMargins(convertMarginsToPixels(value, parent));

        // A screen-level widget resets its layout here; the same flag also feeds shouldFillScreen
        // for height handling.
        value = super.getTable(KEY_SCREEN_LEVEL_WIDGET);
        if (value != LuaNil.nil) {
            isScreenLevel = (Boolean) value;
            if(isScreenLevel)
            	webView.resetLayout();
        }
        
        Object tempValue = super.getTable(KEY_ENABLE_CACHE);
        if(tempValue != LuaNil.nil){
        	webView.enableCache();
        }

        // Set heightReference
        value = super.getTable(ATTR_WIDGET_CONTAINER_HEIGHT_REFERENCE);
        // convertToType with 1 yields a Double, as the cast shows. A null result keeps the
        // previous heightReference, which is read first because applyContainerHeight below depends
        // on it.
        if (value != LuaNil.nil) {
            value = CommonUtil.convertToType(value, 1);
            if (value != null)
                heightReference = ((Double) value).intValue();
        } 
        // Set containerHeight
        value = super.getTable(ATTR_WIDGET_CONTAINER_HEIGHT);
        // With reference 1 and a container height of 25, applyContainerHeight sets a quarter of
        // the parent height.
        if (value != LuaNil.nil) {
            value = CommonUtil.convertToType(value, 1);
            if (value != null) {
                containerHeight = ((Double) value).floatValue();
                applyContainerHeight();
            }
        }

        // Set enableProgress
        value = super.getTable(KEY_SHOW_PROGRESS_INDICATOR);
        // convertToType with 0 yields a Boolean. The field is updated too, so the page listener's
        // hideProgress flag matches what the view shows.
        if (value != LuaNil.nil) {
            value = CommonUtil.convertToType(value, 0);
            if (value != null) {
                showProgressIndicator = (Boolean) value;
                webView.setShowPageLoading((Boolean) value);
            }
        }   

        value = super.getTable(KEY_PLAY_VIDEO_IN_FULL_SCREEN);
        if(value != LuaNil.nil) {
        	value = CommonUtil.convertToType(value, 0);
          	if(value != null)
           		webView.setFullscreenEnabled((boolean)value);
        }

      // Pushes the stored settings to the view. When no userAgent was set, the view's own user
      // agent is then written back into the settings table, so reading settings returns the agent
      // actually in use.
      value = super.getTable(KEY_SETTINGS);
      if(value != LuaNil.nil) {
			pushSettings();
			LuaTable settings = (LuaTable) value;
			Object userAgent = settings.getTable(KEY_USER_AGENT);
			if (userAgent == LuaNil.nil) {
				String currentUserAgent = webView.getUserAgent();
				if (currentUserAgent != null) {
						((LuaTable)super.getTable(KEY_SETTINGS)).setTable(KEY_USER_AGENT, currentUserAgent);
				}
				
			}
      }
        // On newer platforms the eval interface is added for API levels 17 and 18 only;
        // otherwise it depends on the enableJsInterface property.
        int sdkVersion = KonyMain.sdkVersion;
        // For example, API 18 with target 17 adds the interface without reading the property, API
        // 16 reads enableJsInterface, API 18 with target 16 also reads it, and API 21 adds nothing
        // here.
        if (sdkVersion >= 17 && (sdkVersion >= 19 || KonyMain.targetSdkVersion >= 17)) {
            if (KonyMain.sdkVersion < 19) {
                jsInterfaceEnabled = true;
                webView.addEvalJsInterface();
            }
        }
        else {
            value = super.getTable(KEY_ENABLE_JS_INTERFACE);
            if (value != LuaNil.nil) {
                value = CommonUtil.convertToType(value, 0);
                if(value != null) {
                    jsInterfaceEnabled = ((Boolean) value).booleanValue();
                    if(jsInterfaceEnabled)
                        webView.addEvalJsInterface();
                }
            }
        }
        // Only a true value adds the native communication interface; false or an unconvertible
        // value adds nothing.
        value = super.getTable(KEY_ENABLE_NATIVE_COMMUNICATION);
        if (value != LuaNil.nil) {
            value = CommonUtil.convertToType(value, 0);
            if (value != null) {
                boolean isCommunicationEnabled = ((Boolean) value).booleanValue();
                if (isCommunicationEnabled)
                    webView.addKonyJsInterface();
            }
        }
        // Safe browsing flag is applied before the 'onSafeBrowsingHit' listener
        value = super.getTable(KEY_ENABLE_SAFE_BROWSING);
        if (value != LuaNil.nil) {
            value = CommonUtil.convertToBoolean(value);
            if (value != null) {
                webView.setSafeBrowsingEnabled2((boolean) value);
            }
        }
        // Only a Function attaches the listener; attachSafeBrowsingListener reuses one that
        // already exists.
        if(super.getTable(CordovaBrowserWidget.KEY_ON_SAFE_BROWSING_HIT) instanceof Function) {
            attachSafeBrowsingListener();
        }
        // The mode arrives as a Lua number and is truncated to an int before it is passed to the
        // view.
        value = super.getTable(CordovaBrowserWidget.KEY_MIXED_CONTENT_MODE);
        if(value != LuaNil.nil){
            value = CommonUtil.convertToType(value, 1);
            if(value != null)
                webView.setMixedContentMode2(((Double) value).intValue());
        }

        value = super.getTable(CordovaBrowserWidget.KEY_ENABLE_FOCUS_IN_TOUCH_MODE);
        if(value != LuaNil.nil){
            value = CommonUtil.convertToBoolean(value);
            if(value != null)
                webView.setFocusableTouch(((Boolean) value).booleanValue());
        }

		// The widget is marked restored before the weight and parent steps, because setWeight
		// pushes the weight only in the restore state.
		widgetState = KONY_WIDGET_RESTORE;
		if (hasWeight) { // if layout is mentioned set it to native layer now.
			setWeight();
		}
		
		// Only a parent that is a ContainerWidget is told that its child has initialised.
		if (parent != null) // if the ui is already in the container.
			notifyParentContainer();
		
		setWidgetEvents();
	}
    
    
    /**
     * Built at most once while it is non-null. cleanup, and a non-function onSafeBrowsingHit,
     * clear it, so the next attach builds a new one.
     */
    private KonyCordovaWeb.SafeBrowsingListener safeBrowsingListener;
    /**
     * Called only from initWebView and from onPropertyChanged after render, so webView exists when
     * the listener is set.
     */
    private void attachSafeBrowsingListener (){
        if(safeBrowsingListener == null) {
            safeBrowsingListener = new KonyCordovaWeb.SafeBrowsingListener() {
                @Override
                public void onThreatDetected(final String _url, final int policy) {
                    // Reads the callback again when a threat is reported and posts the widget, URL
                    // and policy as key0 to key2. Nothing is sent if the activity context is gone.
                    final Object value = CordovaBrowserWidget.this.getTable(CordovaBrowserWidget.KEY_ON_SAFE_BROWSING_HIT);
                    if (value instanceof Function) {
                        if(value != LuaNil.nil){
                            Message m = Message.obtain();
                            m.what = 1;
                            m.obj = value;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key0",CordovaBrowserWidget.this);
                            bundle.putSerializable("key1",_url);
                            bundle.putSerializable("key2",policy);
							if (Build.VERSION.SDK_INT >= 29) {
								bundle.putSerializable("keepVKBOpen", true);
							}
                            m.setData(bundle);
                            if( KonyMain.getActContext() != null){
                            	KonyMain.getActContext().getMainHandler().sendMessage(m);
                            }
                        }
                    }

                }
            };
            webView.setSafeBrowsingListener(safeBrowsingListener);
        }
    }
    
    
    /**
     * Changes the caller's table in place: list entries that are themselves {key, value} lists
     * become map entries, then only the map part is passed to the view. For example, {{"a","1"}}
     * adds a = "1". Entries with fewer than two items or a null key are skipped, and nothing
     * happens before render.
     */
    void applyRequestData(LuaTable data){
        if(webView != null && data != null) {
            // Each list entry holding a key/value pair is copied into the map part.
            if (data.list.size() > 0) {
                for (int i = 0; i < data.list.size(); i++) {
                    Object entry = data.list.get(i);

                    if (entry != null) {
                        LuaTable ntable = (LuaTable) entry;
                        Object dkey;
                        Object val;
                        int len = ntable.list.size();

                        if (len >= 2) {
                            dkey = ntable.list.get(0);
                            val = ntable.list.get(1);

                            if (dkey != null)
                                data.setTable(dkey, val);
                        }
                    }
                }
            }
            webView.setRequestParams(data.map);
        }
    }
    
    /**
     * It is actual component visible to the Lua application once rendered.
     */
    @Override
    public View getWidget() {
        
        // Returns the cached view once it is built. A new native view is built only when the
        // widget is in the backup state.
        if (widgetView != null) // if UI has created
            return widgetView;
        else if (widgetState == KONY_WIDGET_BACKUP) // Inappropriate state
            initWebView();
        
        // Under a flex parent the web view itself is the widget; otherwise it is placed in its
        // container, and the container is returned and cached.
        if (isParentTypeFlex()) {
            webView.initTouch();
            webView.applyLayout();
            widgetView = webView;
        } else {
            webView.attachContainer();
            widgetView = webView.getContainer();
        }
        
        if(KonyMain.assignWidgetIds){
            setWidgetID(widgetView);
        }
        return widgetView;
    
    }
    
    /**
     * Filling applies only when no explicit container height is set, marked by -1, and the widget
     * is screen-level; any other height returns false.
     */
    boolean shouldFillScreen() {
        if (containerHeight != -1)
            return false;
        
        return isScreenLevel;
    }
    
    @Override
    public void setVisibility(boolean visibility) {
        // The value is always recorded. The native update is posted to the main thread only after
        // render, and the null check covers a cleanup that runs before the posted block does.
        super.setTable(ATTR_WIDGET_ISVISIBLE, new Boolean(visibility));
        if (widgetState == KONY_WIDGET_RESTORE) {
            KonyMain.runOnMainThread(() -> {
                if (webView != null) {
                    webView.setContainerVisibility(toVisibility(visibility));
                }
            });
        }
    }
    /**
     * <code>loadHtmlString</code> loads the html content in browser.
     * @param htmlString String representing the HTML content to be rendered in the browser.
     * @param params Optional mime type, encoding and base URL.
     */
    public void loadHtmlString(Object htmlString, LuaTable params) {
        // Ignored before render and for non-string content. Nothing is stored in the table, so a
        // view rebuilt later will not show this content again.
        if(widgetState == KONY_WIDGET_RESTORE){
            if(htmlString != null && htmlString instanceof String) {
            	// The defaults are text/html, UTF-8 and no base URL; each is replaced only by a
            	// String under the matching params key.
            	String mimeType = "text/html";
            	String encoding = "UTF-8";
            	String baseURL = null;
            	
            	if(params != null) {
            		Object value = params.getTable(KEY_MIME_TYPE);
            		if(value instanceof String) {
            			mimeType = (String) value;
            		}
            		
            		value = params.getTable(KEY_ENCODING);
            		if(value instanceof String) {
            			encoding = (String) value;
            		}
            		
            		value = params.getTable(KEY_BASE_URL);
            		if(value instanceof String) {
            			baseURL = (String) value;
            		}
            	}
            	webView.loadHtmlContent((String)htmlString, mimeType, encoding, baseURL);
            }
        }
    }
    
    /**
     * <code>setTable</code> is called upon every update in widget. After
     * widget is created this methods takes care of updating the html box
     * properties.
     * 
     * @param key
     *            Name of the property to be modified
     * @param value
     *            New value of the property
     */
    @Override
    public void setTable(Object key, Object value) {       
        // Assumes every key is a String; a key of any other type throws ClassCastException here.
        String mKey = ((String) key).intern();
        
        // Stored as a Boolean. An unconvertible value is not stored, but is still dispatched as
        // null after render.
        if (key.equals(KEY_CLEAR_CANVAS_BEFORE_LOADING)) {
            value = CommonUtil.convertToBoolean(value);
            if(value != null)
            	super.setTable(KEY_CLEAR_CANVAS_BEFORE_LOADING, (Boolean)value);
        }
        
        else if (mKey == KEY_SETTINGS) {
            if (value instanceof LuaTable) {
                applySettings((LuaTable) value);
            }
        } else 
        {
            super.setTable(key, value);
        } 
        
        // After render, every change, including the two special cases above, is passed on to
        // dispatchPropertyChange.
        if (widgetState == KONY_WIDGET_RESTORE) {
            dispatchPropertyChange(key, value);
        }
        // Not rendered yet: keep the request URL config values for later.
        else if (mKey == KEY_REQUEST_URL_CONFIG) {
            // Flattens the config into url, method and data so initWebView sees them; here only
            // nil is filtered, not null.
            LuaTable config = (LuaTable) value;
            Object url = config.getTable(KEY_REQUEST_URL);
            if (url != LuaNil.nil) {
                super.setTable(KEY_URL, url);
            }
            Object method = config.getTable(KEY_REQUEST_METHOD);
            if (method != LuaNil.nil) {
                super.setTable(KEY_METHOD, method);
            }
            Object data = config.getTable(KEY_REQUEST_DATA);
            if (data != LuaNil.nil) {
                LuaTable dataTable = (LuaTable) data;
                super.setTable(KEY_DATA, dataTable);
            }
        }
    }
    
    /**
     * This is internal method called while setting up the properties of already
     * created widget.
     * @param key
     *            Name of the property to be modified
     * @param value
     *            New value of the property
     */
    @Override
    protected void onPropertyChanged(Object key, Object value) {
        
        // Changes made before render are only stored in the table; initWebView applies them when
        // the view is built.
        if (widgetState == KONY_WIDGET_BACKUP)
            return;
        
        String mKey = ((String) key).intern();
        // Reads the stored value rather than the argument, because setTable has already converted
        // it to a Boolean or left the old value.
        if (mKey == KEY_CLEAR_CANVAS_BEFORE_LOADING) {
            value = super.getTable(KEY_CLEAR_CANVAS_BEFORE_LOADING);
            if (value != LuaNil.nil) {
                webView.setClearOnLoad((Boolean)value);
            }
        } else if (mKey == KEY_HTML_STRING) {
            // A nil htmlString is passed as null to the view.
            if (value != LuaNil.nil) {
                value = (String) value;
            } else {
                value = null;
            }
            webView.loadHtmlString((String)value);
        } else if (mKey == KEY_METHOD) {
            // Anything other than the exact lower-case "post", nil included, selects load mode 1.
            String method = (value != LuaNil.nil) ? ((String)value).intern() : null;
            
            if (method == VALUE_POST)
                webView.setLoadMode(2);
            else
                webView.setLoadMode(1);
        } else if (mKey == KEY_DATA) {
            applyRequestData((LuaTable) value);
        } else if (mKey == KEY_URL) {// URL always treated as string.
            // A nil url is passed as null. Setting the url always calls loadContent, so the change
            // starts a load at once.
            if (value != LuaNil.nil) {
                value = (String) value;
            } else {
                value = null;
            }
            webView.setUrl((String)value);
            webView.loadContent();
        }
        else if (mKey == KEY_HANDLE_REQUEST || mKey == KEY_HANDLE_REQUEST_ALT) {
        	// Stores the function under the shared key and installs a new RequestHandler on each
        	// change; the handler reads the function from the table on every URL.
        	super.setTable(KEY_HANDLE_REQUEST, value);
            webView.setRequestHandler(new RequestHandler());
        }else if (mKey == KEY_ON_PROGRESS_CHANGED) {
            // A non-function value leaves the previous progress function and listener in place.
            if (value != LuaNil.nil && value instanceof Function) {
                progressFunction = (Function) value;
                webView.setProgressListener(progressListener);
            }
        } else if (mKey == KEY_REQUEST_URL_CONFIG) {
            // Stores and applies the URL, method and data from the config, then starts one load at
            // the end. Fields absent from the config keep their earlier values.
            LuaTable config = (LuaTable) value;
            Object url = config.getTable(KEY_REQUEST_URL);
            if (url != null && url != LuaNil.nil) {
                super.setTable(KEY_URL, url);
                webView.setUrl((String) url);
            }
            Object method = config.getTable(KEY_REQUEST_METHOD);
            if (method != null && method != LuaNil.nil) {
                super.setTable(KEY_METHOD, method);
                if (((String) method).intern() == VALUE_POST) {
                    webView.setLoadMode(2);
                }
                else {
                    webView.setLoadMode(1);
                }
            }
            Object data = config.getTable(KEY_REQUEST_DATA);
            if (data != null && data != LuaNil.nil) {
                LuaTable dataTable = (LuaTable) data;
                super.setTable(KEY_DATA, dataTable);
                applyRequestData(dataTable);
            }
            webView.loadContent();
        }else if (mKey == KEY_ENABLE_ZOOM) {
            webView.setZoomEnabled((Boolean)value);
        } else if (mKey == KEY_DETECT_TEL_NUMBER) {
            webView.setTelEnabled(((Boolean)value).booleanValue());
        } else if (mKey == ATTR_WIDGET_MARGIN) {
            // The new margins are converted against the parent, and a layout pass is requested so
            // they take effect.
            webView.applyMargins(convertMarginsToPixels(value, parent));
            ((SystemWebView)webView).requestLayout();
        } else if (mKey == KEY_ON_SUCCESS || mKey == KEY_ON_FAILURE) {
            // Reinstalls the page listener whenever either callback changes; the listener picks
            // the callback on each load.
            webView.setPageListener(pageFinishedListener);
        }
        else if(mKey == KEY_ENABLE_CACHE){
             if (value != null && value != LuaNil.nil) 
                webView.enableCache();
        }
        else if (mKey == ATTR_WIDGET_ISVISIBLE)
        {
            if (value != null && value != LuaNil.nil) {
                boolean vis = ((Boolean)value).booleanValue();
                webView.setContainerVisibility(toVisibility(vis));
            }
        } else if (mKey == ATTR_WIDGET_CONTAINER_HEIGHT_REFERENCE) {
            // The value is converted to a number and applied at once, using the stored
            // containerHeight.
            value = CommonUtil.convertToType(value, 1);
            if (value != null && value != LuaNil.nil) {
                heightReference = ((Double) value).intValue();
                applyContainerHeight();
            }
        } else if (mKey == ATTR_WIDGET_CONTAINER_HEIGHT) {
            // Recomputes the pixel height with the current heightReference; see
            // applyContainerHeight.
            value = CommonUtil.convertToType(value, 1);
            if (value != null && value != LuaNil.nil) {
                containerHeight = ((Double) value).floatValue();
                applyContainerHeight();
            }
        } 
        
        else if (mKey == KEY_ENABLE_SAFE_BROWSING) {
            value = CommonUtil.convertToBoolean(value);
            if(value != null)
                webView.setSafeBrowsingEnabled2((boolean) value);
        } else if (mKey == KEY_ON_SAFE_BROWSING_HIT) {
            // A non-function value detaches the listener and clears the field, so a later function
            // builds a new listener.
            if(value instanceof Function) {
                attachSafeBrowsingListener();
            }
            else {
                safeBrowsingListener=null;
                webView.setSafeBrowsingListener(null);
            }
        }

		else if (mKey == KEY_USE_WIDE_VIEWPORT) {
			// Wide viewport, overview mode and zoom density are applied only for non-null, non-nil
			// values, with the same casts as in initWebView.
			if (value != null && value != LuaNil.nil) 
			{
				boolean useWideViewport = (Boolean) value;
				webView.setWideViewPort(useWideViewport);
			}
		} 
		else if (mKey == KEY_ENABLE_OVERVIEW_MODE) {
				if (value != null && value != LuaNil.nil) 
				{
					boolean enableOverviewMode = (Boolean) value;
					webView.setLoadWithOverviewMode2(enableOverviewMode);
				}
		} else if (mKey == KEY_ZOOM_DENSITY) {
			if (value != null && value != LuaNil.nil) 
			{
				int zoomDenistyMode = ((Double) value).intValue();
				webView.setDefaultZoomLevel(zoomDenistyMode);
			}
		} 

        
        else if (mKey == KEY_MIXED_CONTENT_MODE) {
            value = CommonUtil.convertToType(value, 1);
            if(value != null)
                webView.setMixedContentMode2(((Double) value).intValue());
        }
        
        else if(mKey == KEY_SHOW_PROGRESS_INDICATOR){
            // The field is updated as well as the view, so hideProgress in page callbacks follows
            // the new value.
            value = CommonUtil.convertToType(value, 0);
            if(value != null) {
            	showProgressIndicator = (Boolean) value;
                webView.setShowPageLoading((Boolean) value);
            }
        }
        else if(mKey == KEY_PLAY_VIDEO_IN_FULL_SCREEN){
            value = CommonUtil.convertToType(value, 0);
            if(value != null)
                webView.setFullscreenEnabled((Boolean)value);
        }
        else if(mKey == KEY_SETTINGS) {
            // Only pushes the settings to the view; setTable has already merged the new values
            // into the stored table.
            if (value instanceof LuaTable) {
            	pushSettings();
            }
        }
        else if(mKey == CordovaBrowserWidget.KEY_ENABLE_FOCUS_IN_TOUCH_MODE){
            value = CommonUtil.convertToBoolean(value);
            if(value != null)
                webView.setFocusableTouch(((Boolean) value).booleanValue());
        }
        else{
            // Any key not handled above goes to the base class, with the interned key.
            super.onPropertyChanged(mKey, value);
        }
    }
    
    @Override
    public String toString() {
        return "LuaCordovaWeb: " + getTable(ATTR_WIDGET_ID);
    }
    
    @Override
    public LuaWidget createClone() {
        // Table entries come through the copy constructor and copyProperties. The fields are
        // copied separately, and webView is not, so the clone builds its own view.
        LuaWidget cloneHolder = new CordovaBrowserWidget(this);
        cloneHolder.copyProperties(this);
        
        ((CordovaBrowserWidget) cloneHolder).isScreenLevel = this.isScreenLevel;
        ((CordovaBrowserWidget) cloneHolder).jsInterfaceEnabled = this.jsInterfaceEnabled;
        ((CordovaBrowserWidget) cloneHolder).externalPageListener = this.externalPageListener;
        ((CordovaBrowserWidget) cloneHolder).shellType = this.shellType;
        
        // Visibility goes through setVisibility, so the clone's own state decides whether a native
        // view is touched.
        Object visible = super.getTable(ATTR_WIDGET_ISVISIBLE);
        if(visible != LuaNil.nil && visible != null){
            cloneHolder.setVisibility((Boolean)visible);
        }
       
        // When RTL mirroring is required and this widget's layout has not been swapped yet, the
        // clone gets its left and right properties mirrored.
        if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
            cloneHolder.swapLeftAndRightProperties();

            // The padding values are mirrored as well.
            Object paddingObj = cloneHolder.getTable(ATTR_WIDGET_PADDING);
            if (paddingObj != LuaNil.nil) {
                paddingObj = swapRTLPaddingValues(paddingObj);
                cloneHolder.setTable(ATTR_WIDGET_PADDING, paddingObj);
            }
        }
        return cloneHolder;
    }
    
    @Override
    public LuaWidget getParent() {
        return parent;
    }
    
    @Override
    public void setWeight() {
        // hasWeight is set first, so initWebView applies the weight later when this runs before
        // render. For example, a weight of 0 is skipped rather than sent.
        hasWeight = true;
        if (widgetState == KONY_WIDGET_RESTORE) {
            /*
             * The weight assigned through the application is a percentage;
             * the native layer takes it divided by 100.
             */
            Object value = super.getTable(ATTR_WIDGET_CONTAINER_WEIGHT);
            if (value != LuaNil.nil) {
                float weight = ((Double) value).floatValue();
                if (weight > 0)
                    webView.setWeight(weight / 100);
            }
        }
    }
    
    @Override
    public void cleanup() {
        // Clears the listener and navigation flags, releases the view and returns to the backup
        // state, so the next getWidget builds a new view.
        super.cleanup();

        safeBrowsingListener = null;
        
        super.setTable(KEY_CAN_GO_FORWARD, false);
        super.setTable(KEY_CAN_GO_BACKWARD, false);

        if (webView != null) {
            // The safe-browsing listener is detached from the view before it is released.
            webView.setSafeBrowsingListener(null);
            webView.release();
        }
        
        webView = null;
        progressFunction = null;
        
        widgetState = KONY_WIDGET_BACKUP;
    }
    
    private void notifyParentContainer() {
        if (parent instanceof ContainerWidget){
            ((ContainerWidget) parent).onChildInitialized();
        }
    }
    /**
     * This method performs 'back' action in the browser
     * 
     * @see android.webkit.WebView#goBack()
     */
    public boolean goBack2()
    {
        // Returns whether a back step was taken; it is false with no view or no back history.
        if (webView != null && webView.canGoBack())
        {
            KonyApplication.getLogger().log(0, TAG, "WebView.goBack() called");
            ((SystemWebView) (webView)).goBack();
            return true;
        }
        
        return false;
    }
    
    /**
     * This method performs 'forward' action in the browser
     * @see android.webkit.WebView#goForward()
     */
    public void goForward()
    {
        // Does nothing before render or after cleanup.
        if(webView != null)
        	((SystemWebView) (webView)).goForward();
    }
    
    /**
     * This method performs 'reload' action in the browser
     */
    public void reload() {
        if(webView != null)
            ((SystemWebView) (webView)).reload();
    }
    
    @Override
    public Hashtable getProperties() {
        // Maps property names to the type names reported for them.
        Hashtable ht = new Hashtable();
        ht.put(KEY_METHOD, "string");
        ht.put(KEY_URL, "string");
        ht.put(KEY_HTML_STRING, "string");
        ht.put(KEY_DATA, "table");
        ht.put(KEY_METHOD, "string");
        ht.put(KEY_HANDLE_REQUEST, "function");
        return ht;
    }
    
    @Override
    public Object getProperty(String aProperty) {
        return super.getTable(aProperty);
    }
    
    @Override
    public String getID() {
        String id = super.getTable(ATTR_WIDGET_ID).toString();
        return id;
    }
    
    @Override
    public String getType() {
        return "CordovaBrowser";
    }
    
    /**
     * Navigation flags stored in the table; cleanup and clearHistory set both to false.
     */
    public Object getCanGoBackward() {
        return super.getTable(KEY_CAN_GO_BACKWARD);
    }

    public Object getCanGoForward() {
        return super.getTable(KEY_CAN_GO_FORWARD);
    }
    
    public void clearHistory()
    {
        // The flags are reset at once even before render; the native history is cleared on the
        // main thread only after render.
        updateState(KEY_CAN_GO_FORWARD, false);
        updateState(KEY_CAN_GO_BACKWARD, false);
        
        if (widgetState == KONY_WIDGET_RESTORE)
        {
            final Runnable r = new Runnable()
            {
                public void run()
                {
                    if (webView != null)
                    {
                        // Clears in-memory history
                        ((SystemWebView)webView).clearHistory();
                    }
                }
            };
            KonyMain.runOnMainThread(r);
        }
    }
    
    @Override
    public void handleOrientationChange(int orientation) {
        
        if(widgetState == KONY_WIDGET_BACKUP)
            return;
        
        // Converts padding and margins to pixels again against the parent and reapplies them. The
        // fullscreen video view is resized when playVideoInFullScreen is set.
        Object value = super.getTable(ATTR_WIDGET_PADDING);
        if(value != null && value != LuaNil.nil) {
            webView.applyPadding(convertPaddingToPixels(value, parent));
        }
        
        value = super.getTable(ATTR_WIDGET_MARGIN);
        if(value != null && value != LuaNil.nil) {
            webView.applyMargins(convertMarginsToPixels(value, parent));
        }
        
        value = super.getTable(CordovaBrowserWidget.KEY_PLAY_VIDEO_IN_FULL_SCREEN);
        if(value != null && value != LuaNil.nil) {
               webView.resizeFullscreenView();
        }
        
    }
    
    @Override
    public LuaWidget getChildWidget(String id) {
        return null;
    }
    
    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }
    
    @Override
    public void setEnabled(boolean enable) {
        return;
    }
    @Override
    public void setFocus() {
        return;
    }

    @Override
    public void setFontColor(Object[] color) {
    }
    
    @Override
    public int getWidth() {
        // Always reports 0 rather than a measured width.
        return 0;
    }
    
    @Override
    public void setWidth(int width) {
    	// Applied only after render, followed by a layout pass.
    	if (widgetState == KONY_WIDGET_RESTORE) {
            webView.setWidth(width);
            ((SystemWebView) webView).requestLayout();
        }
    }
    
    @Override
    protected void applyContainerHeight() {
        // Reference 1 measures against the parent height, or the screen height when the parent
        // height is -1; reference 2 uses the content height; any other reference changes nothing.
        // For example, parent 800 with height 25 gives 200. A height of -1 on a screen-level
        // widget sets -1, and other negative heights set -2.
        switch (heightReference) {
        case 1:
            if (containerHeight >= 0) {
                int percentage;
                
                if (parentHeight != -1)
                    percentage = (int) (parentHeight * containerHeight / 100);
                else
                    percentage = (int) (KonyMain.getActContext().getScreenHeight() * containerHeight / 100);

                webView.setHeight(percentage);
            }
            else if(containerHeight < 0 && shouldFillScreen())
                webView.setHeight(-1);
            else
                webView.setHeight(-2);
            break; 
        case 2:
            if (containerHeight >= 0) {
                int percentage;
                percentage = (int) (KonyMain.getActContext().getContentHeight() * containerHeight / 100);
                webView.setHeight(percentage);
            }
            else if(containerHeight < 0 && shouldFillScreen())
                webView.setHeight(-1);
            else
                webView.setHeight(-2);
            break;
        }

    }
    @Override
    public void setHeight(int height) {
    	// Applied only after render, followed by a layout pass.
    	if (widgetState == KONY_WIDGET_RESTORE) {
            webView.setHeight(height);
            ((SystemWebView) webView).requestLayout();
        }
    }
    
	// this helps us to access existing mechanism to send widget state to JS layer
	@Override
	public void updateState(String key, Object value) {
		super.updateState(key, value);
	}

    /**
     * The Lua progress callback. It is null until an onProgressChanged function is set, and
     * cleanup resets it to null.
     */
    private Object progressFunction;
    
    /**
     * Posts a call to _function with op as key0 and error as key1, skipping a nil callback. The
     * script evaluators use it to deliver a result string as key0 with a null key1.
     */
    private void reportError(String op, LuaError error, Object _function)
    {
        if (_function != LuaNil.nil) {
            Message m = Message.obtain();
            m.what = 1;
            m.obj = _function;

            Bundle b = new Bundle(1);
            b.putSerializable("key0",op);
            b.putSerializable("key1",error);
			if (Build.VERSION.SDK_INT >= 29) {
				b.putSerializable("keepVKBOpen", true);
			}
            m.setData(b);
            KonyMain.getMainHandler().sendMessage(m);
        }
    }
    
    /**
     * Runs scripts through evaluateJavascript on the main thread; executeScript and sendScript use
     * it above API 18.
     */
    class JavascriptEvaluator {
        String res;
        WaitableRunnable r;
        Object _function;

        /**
         * Blocks until the script's callback fires, or until the view is found missing, and then
         * returns the result, which is null without a view. Locking on the widget makes concurrent
         * synchronous evaluations run one at a time.
         */
        public String evaluateSync(final String script) {
            synchronized (CordovaBrowserWidget.this) {
                Runnable wh = new Runnable(){
                    public void run() {
                        if (webView != null)
                        {
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String result) {
                                    res = result;
                                	r.markDone();
                                }
                            });
                        }
                    	else{
                    		r.markDone();
                        }
                    }
                };

                // r is assigned before the task is posted, because the callback inside it calls
                // r.markDone.
                r = new WaitableRunnable(wh, false);
                KonyMain.runOnMainThread(r);
                r.await();
            }
            return res;
        }
        /**
         * Returns at once; the result string reaches _func later as key0 through reportError.
         * Nothing is reported when there is no view.
         */
        void evaluateAsync (final String script, final Object _func) {
            _function = _func;

            Runnable runnableEvaluate = new Runnable(){
                public void run() {
                    if (webView != null)
                    {
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @SuppressWarnings("synthetic-access")
                            @Override
                            public void onReceiveValue(String result) {
                                reportError(result, null, _function);
                            }
                        });
                    }
                }
            };
            KonyMain.runOnMainThread(runnableEvaluate);
        }
    }
    
    /**
     * Returns null before render, and on API 18 and below unless the eval interface was enabled.
     */
    public Object executeScript(String script)
    {
        if(widgetState == KONY_WIDGET_RESTORE) {
            if(KonyMain.sdkVersion>18) {
                JavascriptEvaluator evaluator = new JavascriptEvaluator();
                return evaluator.evaluateSync(script);
            } else  if(jsInterfaceEnabled) {
                NativeSyncRequest nativeSyncRequest = new NativeSyncRequest();
                return nativeSyncRequest.requestSync(script);
            }
        }
        return null;
    }
    
    /**
     * Sends nothing before render, or on API 18 and below without the eval interface.
     */
    public void sendScript(String _string,Object _func)
    {
        if(widgetState == KONY_WIDGET_RESTORE) {
            if(KonyMain.sdkVersion>18) {
                JavascriptEvaluator evaluator = new JavascriptEvaluator();
                evaluator.evaluateAsync(_string, _func);
            } else if(jsInterfaceEnabled) {
                NativeSyncRequest nativeSyncRequest = new NativeSyncRequest();
                nativeSyncRequest.requestAsync(_string, _func);
            }
        }
    }
    /**
     * Evaluates scripts through the view's JS bridge on API 18 and below, and also serves as its
     * own timeout task.
     */
    class NativeSyncRequest implements Runnable {
        Object _f = null;
        String res;
        WaitableRunnable r;

        public String requestSync(final String script)
        {
            synchronized (CordovaBrowserWidget.this)
            {
                Runnable wh = new Runnable() {
                    public void run() {
                        if (webView != null) {
                            webView.evalJsAsync(script, new JsBridge.ResultCallback() {
                                @Override
                                public void onResult(String result) {
                                    res = result;
                                    r.markDone();
                                }
                            });
                        } else {
                            r.markDone();
                        }
                    }
                };

                r = new WaitableRunnable(wh, false);
                KonyMain.runOnMainThread(r);
                // Waits up to 3500 ms and then returns whatever res holds, which is null if no
                // result has arrived.
                r.awaitWithTimeout(3500);
            }
            return res;
        }

		void requestAsync(final String script, Object function) {
            this._f = function;

            Runnable runnableRequest = new Runnable() {
                public void run() {
                    if (webView != null) {
                        webView.evalJsAsync(script, new JsBridge.ResultCallback() {
                            @SuppressWarnings("synthetic-access")
                            @Override
                            public void onResult(String result) {
                                // Whichever of the result and the timeout runs first calls back
                                // and clears _f, so the other finds it null and does not call back
                                // again.
                                if (_f != null)
                                    reportError(result, null, _f);
                                _f = null;
                            }
                        });
                    }
                }
            };

            KonyMain.runOnMainThread(runnableRequest);
            // Reports an empty result if the script has not answered in time.
            KonyMain.postDelayed(this, 3500L);
        }

        /**
         * Timeout path: reports a null result if the script has not answered yet.
         */
        public void run() {
            if (_f != null) {
                reportError(null, null, _f);
            }
            _f = null;
        }
    }
    /**
     * Handles each URL the view is about to load, while handleRequest was set at creation or
     * changed later.
     */
    class RequestHandler implements KonyCordovaWeb.RequestHandler {
        
        @Override
        public boolean handleUrl(String url) {
            // The Lua callback receives originalURL, plus queryParams when the URL has a query.
            LuaTable table = new LuaTable(0, 5, 1, false);
            table.setTable("originalURL", url);
            
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            if(query != null) {
            	LuaTable queryTable = new LuaTable();
            	// Splits on & and =, then URL-decodes each part. For example, a=1&b&c=x%20y gives
            	// a "1", b nil and c "x y". A pair that fails to decode is logged and skipped.
            	String[] params = query.split("&");
            	for(String param: params) {
            		String[] nameValue = param.split("=");
            		try {
                        Object name = URLDecoder.decode(nameValue[0], "UTF-8");
                        Object value = LuaNil.nil;
                        if(nameValue.length > 1) {
                        	value = URLDecoder.decode(nameValue[1], "UTF-8");
                        }
                        queryTable.setTable(name, value);	
            		}catch (Exception e) {
                        KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
            		}		
            	}
            	table.setTable("queryParams", queryTable);
            }
            
            // The function is read from the table on each call, so the latest handleRequest is
            // used.
            Object fn = getTable(KEY_HANDLE_REQUEST);
            if (fn != LuaNil.nil) {
                try {
                    Object[] values = ((Function) fn).execute(new Object[] {CordovaBrowserWidget.this, table});
                    // A Boolean first result decides the outcome; a null result or a non-Boolean
                    // first value returns true.
                    if (values != null && values[0] instanceof Boolean) {
                        return ((Boolean) values[0]).booleanValue();
                    }
                    return true; // suppress URL loading by default.
                } catch (Exception e) {
                    KonyApplication.getLogger().log(0, TAG, "" + e.getMessage());
                    if (e instanceof LuaError) {
                        throw (LuaError) e;
                    }
                    throw new LuaError("Error in Browser widget handleRequest callback. " + e.getMessage(),
                            605);
                }
            }

            // Without a handler function this returns false, so the load is not suppressed.
            return false;
        }
    }
    
    /**
     * Posts the progress value as key0, with hideProgress always true.
     */
    private KonyCordovaWeb.ProgressListener progressListener = new KonyCordovaWeb.ProgressListener() {
        @Override
        public void onProgress(int value) {

            if(progressFunction != LuaNil.nil) {
                Message m = Message.obtain();
                m.what = 1;
                m.obj = progressFunction;
                Bundle b = new Bundle(1);
                b.putSerializable("key0", value);
                b.putSerializable("hideProgress", true);
				if (Build.VERSION.SDK_INT >= 29) {
					b.putSerializable("keepVKBOpen", true);
				}
                m.setData(b);
                KonyMain.getActContext().getMainHandler().sendMessage(m);
            }
        }
    };
    
    /**
     * Merges enableJavaScript and userAgent into the stored settings table, which both
     * constructors create first. Unconvertible values are ignored, and so is an empty user agent:
     * userAgent "" keeps the previous agent. No other key is copied.
     */
    void applySettings(LuaTable settings) {
        
        Object enableJavaScriptVal = settings.getTable(KEY_ENABLE_JAVA_SCRIPT);
        if (enableJavaScriptVal != LuaNil.nil) {
            enableJavaScriptVal = CommonUtil.convertToBoolean(enableJavaScriptVal);
            if (enableJavaScriptVal != null) {
                ((LuaTable) super.getTable(KEY_SETTINGS)).setTable(KEY_ENABLE_JAVA_SCRIPT,(Boolean) enableJavaScriptVal);
            }
        }

        Object userAgent = settings.getTable(KEY_USER_AGENT);
        if (userAgent != LuaNil.nil) {
            String userAgentString = (String) CommonUtil.convertToType(userAgent, 2);
            if (userAgentString != null && !userAgentString.isEmpty()) {
                    ((LuaTable) super.getTable(KEY_SETTINGS)).setTable(KEY_USER_AGENT, userAgentString);
            }
        } 
    }
    /**
     * Sends the whole stored settings table to the view; it does nothing before render.
     */
    void pushSettings() {
        if(webView != null) 
            webView.applyProperties((LuaTable)super.getTable(KEY_SETTINGS ));
    }
    /**
     * Passes the app's decision on a safe-browsing hit back to the view, and does so only after
     * render.
     */
    public void notifyPage(String url, int policy, boolean result) {
        if(widgetState == KONY_WIDGET_RESTORE) {
            webView.respondSafeBrowsing(url, policy, result);
        }
    }
}

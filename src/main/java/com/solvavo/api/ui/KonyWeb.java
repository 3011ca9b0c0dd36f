/*
 * Hosts web content inside a LinearLayout wrapper, builds the URL to load from a base URL, query
 * parameters and headers, and reports page events to registered listeners. BrowserViewClient
 * decides which links leave the view (tel, mailto, market, video files, non-web schemes) and turns
 * WebView, SSL and HTTP failures into LuaTables for a PageResultCallback. BrowserChromeClient
 * handles progress, fullscreen video, geolocation prompts and file or camera choosing. State
 * shared across these paths includes the pending JavaScript eval callbacks keyed by id and the
 * pending Safe Browsing responses keyed by URL, which resolveSafeBrowsing answers later. Most
 * setters only store values, so the base URL, mode and parameters must be set before
 * attachToWrapper or loadOnce calls loadUrlForMode.
 */
package com.solvavo.api.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.hybrid.KonyHybridJSInterface;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import app.core.AppConfig;
import app.core.AppState;
import app.core.DeviceConfig;
import app.core.FlexWidgetSkins;
import app.core.LayoutInsets;
import app.core.PersistentCookieManager;
import app.core.RuntimePermissions;
import app.core.StateStore;
import app.core.StyledView;
import app.core.TimeRange;

import org.apache.http.util.EncodingUtils;

public class KonyWeb extends WebView implements StyledView, TimeRange, FlexWidgetSkins{

	/**
	 * Counter for evaluateScript, incremented before each use so the first id is 1. Its string
	 * form is the key into pendingJsCallbacks.
	 */
	int jsCallbackId;
	/**
	 * Filled by evaluateScript and emptied entry by entry in
	 * EvalJsInterfaceCallback.setReturnValue once the page reports a result. Hashtable methods are
	 * synchronized, and the JavaScript bridge calls in from a thread other than the UI thread.
	 */
	Hashtable<String, JsBridge.ResultCallback> pendingJsCallbacks;
	/**
	 * loadPlainUrl appends these as a query string, and only to absolute URLs. postUrlWithParams
	 * uses them as the POST body instead.
	 */
	private Hashtable<String, String> queryParams;
	/**
	 * loadPlainUrl passes these to loadUrl only when the table is non-empty.
	 */
	private Hashtable<String, String> httpHeaders;
	public static int DIRECTION_VERTICAL = 1;
	public static int DIRECTION_HORIZONTAL = 2;

	/**
	 * The view returned by getWrapper that contains this WebView. Margins, width, height, weight
	 * and GONE visibility are applied to it through wrapperParams, not to the WebView itself.
	 */
	private LinearLayout wrapper;
	/**
	 * A negative value means no fixed height. Once setHeight stores a value of zero or more,
	 * onInterceptTouchEvent uses its own gesture logic instead of the default.
	 */
	private int fixedHeight = -1;
	private LinearLayout.LayoutParams wrapperParams;
	private LinearLayout.LayoutParams webParams;
	private String baseUrl;
	/**
	 * 2 loads the page through postUrlWithParams (POST). Any other value loads it through
	 * loadPlainUrl (GET); setLoadMode stores every value other than 2 as 1.
	 */
	private int loadMode = 1;
	private Context context;
	StateStore navigationStateListener = null;
	private static Pattern URL_SCHEME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z\\d+\\-.]*\\:\\/\\/.*");
	/**
	 * Read by onPageStarted to decide whether to show the activity's progress indicator.
	 */
	private boolean showProgress = true;
	/**
	 * When true, tel: links are handed to an external app. When false, shouldOverrideUrlLoading
	 * returns false and the WebView handles them itself.
	 */
	private boolean handleTelLinks = true;
	/**
	 * When false, onShowCustomView falls back to the WebChromeClient default and no fullscreen
	 * container is built.
	 */
	private boolean fullscreenVideo = false;
	/**
	 * When true, loadHtml and loadPlainUrl call clearView before loading.
	 */
	private Boolean clearOnLoad = true;
	/**
	 * Used on API 21 and above; set by onShowFileChooser and answered by the listener from
	 * initActivityResultListener.
	 */
	private ValueCallback<Uri[]> filePathCallback;
	/**
	 * Used only in the pre-API-21 branch of the activity result listener.
	 */
	private ValueCallback<Uri> fileUploadCallback;
	/**
	 * Created on first use by onShowFileChooser and reused for later chooser launches.
	 */
	private ActivityResultListener activityResultListener;
	private View videoLoadingProgressView;
	/**
	 * Non-null while a fullscreen custom view is attached to the decor view. onHideCustomView
	 * removes it, and adjustFullscreenHeight resizes it.
	 */
	private FrameLayout customViewContainer;
	/**
	 * Non-null exactly while a custom view is shown; onShowCustomView and onHideCustomView test it
	 * to decide whether something must be hidden first.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Handler from the most recent HTTP auth request, kept so proceedHttpAuth can answer it later
	 * from outside the callback.
	 */
	private HttpAuthHandler httpAuthHandler;
	/**
	 * Directory for camera captures, created once by launchCameraChooser and deleted in
	 * destroyWebView.
	 */
	private File tempDir = null;
	/**
	 * Where the camera writes its photo. It is returned to the page when the result intent carries
	 * no data, and cleared after it is delivered or the chooser is cancelled.
	 */
	private Uri cameraImageUri = null;	
	/**
	 * False only after setVisibility2(GONE). loadHtml and loadPlainUrl check it so a load does not
	 * make a hidden view visible again.
	 */
	private boolean visible = true;
	/**
	 * Set by destroyWebView so the delayed runnable in loadHtml does not load into a WebView that
	 * is being destroyed.
	 */
	private boolean destroyed = false;
	/**
	 * Receives page start and finish notices and decides, for links not claimed earlier in
	 * shouldOverrideUrlLoading, whether the WebView should not load them.
	 */
	interface UrlHandler {
		void onPageStarted(String url);

		void onPageFinished(String url);

		boolean shouldOverrideUrl(String url);
	}
	/**
	 * In onTouchEvent, modes 1 and 2 let vertical drags go to the parent at the content edge, and
	 * modes 1 and 3 do the same for horizontal drags. Mode 0 never hands a move to the parent
	 * there; setScrollMode accepts only 0 to 3.
	 */
	private int scrollMode = 1;	
	/**
	 * lastTouchX and lastTouchY are shared by onTouchEvent and onInterceptTouchEvent, and both
	 * update them on every move, so each delta is measured from the previous event.
	 */
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Filled by initTouchSlop; zero until then.
	 */
	private int touchSlop;
	/**
	 * Set by initTouchSlop; together with fixedHeight it turns on the custom path in
	 * onInterceptTouchEvent.
	 */
	private boolean touchInterceptEnabled = false;
    
    private UrlHandler urlHandler;
    /**
     * Notified when the server asks for HTTP authentication; BrowserViewClient always passes 1,
     * the same value proceedHttpAuth expects back.
     */
    interface HttpAuthListener {
        void onAuthRequired(int scheme);
    }
    private HttpAuthListener httpAuthListener;
    private SafeBrowsingListener safeBrowsingListener;
    private ProgressListener progressListener;
    /**
     * Added element by element to the arrays given to applyMargins; both this array and
     * paddingValues start at zero.
     */
    private int[] marginValues = {0,0,0,0};
	private int[] paddingValues = {0,0,0,0};
	
    /**
     * Layer type captured at construction, so toggleLayer(false) can restore it after forcing
     * software rendering.
     */
    private int defaultLayerType;

    private int SAFE_BROWSING_NONE = 0;
    private int SAFE_BROWSING_PROCEED = 1;
    private int SAFE_BROWSING_BACK_TO_SAFETY = 2;
    /**
     * Per URL, the Safe Browsing responses still waiting for a decision. onSafeBrowsingHit adds to
     * it, resolveSafeBrowsing answers and removes entries, and destroyWebView clears it; access is
     * synchronized on the table itself.
     */
    private Hashtable<String, ArrayList<SafeBrowsingResponse>> pendingSafeBrowsingResponses = new Hashtable<String, ArrayList<SafeBrowsingResponse>>();

    @Override
    public void setNavigationStateListener(StateStore navigationStateListener) {
        this.navigationStateListener = navigationStateListener;
        if(navigationStateListener != null) {
            navigationStateListener.updateState("canGoForward", this.canGoForward());
            this.navigationStateListener.updateState("canGoBackward", this.canGoBack());
        }
    }
	
    @Override
    public String getLabel() {
        return "KonyWeb";
    }
	
	@SuppressLint("NewApi")
    void toggleLayer(Boolean state){
	   if(KonyMain.apiLevel < 16){
       	return;
       }else{
    	   if(state){
    		   setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	   }else{
    		   setLayerType(defaultLayerType, null);
    	   }
       }
    }
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	 void setAcceptThirdPartyCookies2(Boolean state){
        if(KonyMain.apiLevel < 21){
        	return;
        }else{    
        	CookieManager.getInstance().setAcceptThirdPartyCookies(this,state);
        }
    }
	
	@SuppressLint("NewApi")
    public void setMixedContentMode3(int mixedContentMode){
    	if(KonyMain.apiLevel < 21){
    		return;
    	}else{
    		switch(mixedContentMode)
    		{
    			case 0:
    				getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    				break;
    			case 1:
    				getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    				break;
    			case 2:
    				getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    				break;
    			default:
    				KonyApplication.getLogger().log(2, "KonyWeb", "Invalid constant assigned to mixedContentMode property");
    		}
    	}
    }

	interface SafeBrowsingWhitelistCallback {
		void onResult(boolean value);
	}
	
	interface SafeBrowsingStartCallback {
		void onResult(boolean started);
	}
	
	/**
	 * Called once per hit, after the response has been queued; the app must later call
	 * resolveSafeBrowsing with the same URL to release the page.
	 */
	interface SafeBrowsingListener {
		void onSafeBrowsingHit(String url, int threatType);
	}
	
	interface ProgressListener {
		void onProgress(int progress);
	}
	
	/**
	 * Receives the result of the file or camera chooser that KonyMain.launchForResult started.
	 */
	public interface ActivityResultListener {
		void onActivityResult(Intent data, int resultCode);
	}
	
	/**
	 * Tracks the last failed, SSL-failed and finished URLs so one load yields at most one result
	 * callback, and no success is reported after a failure.
	 */
	class BrowserViewClient extends WebViewClient
	{
		
	    @Override
	    public void onLoadResource(WebView view, String url) {
	        super.onLoadResource(view, url);
	        KonyApplication.getLogger().log(0, "KonyWeb", "onLoadResource "+url);
	    }
	    
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Reports success only when this URL has not just failed and was not already reported
			// finished. For example, after onReceivedError sets lastErrorUrl to X, the following
			// onPageFinished(X) reports nothing. A repeated onPageFinished(X) after a success is
			// also ignored because lastFinishedUrl is X.
			KonyApplication.getLogger().log(0, "KonyWeb", "onPageFinished "+url);
			if(KonyMain.getActContext()!=null)
			{
				KonyMain.getActContext().hideProgress();
			}
			if (null != pageResultCallback && !lastErrorUrl.equals(url) && !lastFinishedUrl.equals(url)) {
				pageResultCallback.onPageResult(true, url, null, null);
				lastErrorUrl = "NO_URL";
				lastFinishedUrl = url;
			}
			
			super.onPageFinished(view, url);
			// Asks for a new layout once, after the first completed page; destroyWebView resets
			// the flag.
			if(!pageFinishedOnce)
			{
				KonyWeb.this.requestLayout();
				pageFinishedOnce = true;
			}
			
			if(navigationStateListener!=null)
			{
				navigationStateListener.updateState("canGoForward", canGoForward());
				navigationStateListener.updateState("canGoBackward",canGoBack());
			}
			// Skips the handler's finish notice for a URL that just failed SSL checks, then resets
			// the marker so a later load of the same URL is reported again.
			if((urlHandler != null) && !lastSslErrorUrl.equals(url))
			{
				urlHandler.onPageFinished(url);
				lastSslErrorUrl = "NO_URL";
			}
		}
		
		@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        // Clearing both markers at every start lets a new load of a URL that failed or
		        // finished before be reported again.
		        lastErrorUrl = lastFinishedUrl = "NO_URL";

		        KonyApplication.getLogger().log(0, "KonyWeb", "onPageStarted "+url);
		        if(showProgress)
		    	 {
		    		 if(KonyMain.getActContext()!=null)
		    		 {
		    			 KonyMain.getActContext().showProgress();
		    		 }
		    	 }
		        super.onPageStarted(view, url, favicon);
		        if(urlHandler != null)
				{
					urlHandler.onPageStarted(url);
				}
		    }
		
		private String lastErrorUrl = "NO_URL";
		private String lastSslErrorUrl = "NO_URL";
		private String lastFinishedUrl = "NO_URL";
		
		@Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
		    // Recording the failing URL makes the onPageFinished that follows skip its success
		    // callback.
		    lastErrorUrl = failingUrl;
			LuaTable errorTable = getErrorTable(errorCode);
			KonyApplication.getLogger().log(0, "KonyWeb", "Failed to load URL "+failingUrl+"\n\tReason : "+description+"\n\tErrorCode : "+errorCode);
			if(	pageResultCallback!= null)
			{
				pageResultCallback.onPageResult(false, failingUrl, description, errorTable);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
        }

		/**
		 * Maps an HTTP status to an errorCode, errorMessage and errorDetails, and always copies
		 * the status into httpStatusCode. For example, 404 gives 1016, "Resource related Errors",
		 * "Not Found", 404, while an unlisted status such as 418 gives 1000 and "ERROR_UNKNOWN"
		 * with httpStatusCode 418.
		 */
		private LuaTable getHttpErrorTable(int errorCode)
		{
			LuaTable errorTable = new LuaTable();
			switch(errorCode)
			{
				case 400		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Bad Request");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 401		:
					errorTable.setTable("errorCode", 1003);
					errorTable.setTable("errorMessage", "Permission Related");
					errorTable.setTable("errorDetails", "Unauthorized");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 402		:
					errorTable.setTable("errorCode", 1003);
					errorTable.setTable("errorMessage", "Permission Related");
					errorTable.setTable("errorDetails", "Payment Required");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 403		:
					errorTable.setTable("errorCode", 1003);
					errorTable.setTable("errorMessage", "Permission Related");
					errorTable.setTable("errorDetails", "Forbidden");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 404		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Not Found");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 405		:
					errorTable.setTable("errorCode", 1005);
					errorTable.setTable("errorMessage", "Invalid method provided");
					errorTable.setTable("errorDetails", "Method Not Allowed");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 406		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Not Acceptable");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 407		:
					errorTable.setTable("errorCode", 1003);
					errorTable.setTable("errorMessage", "Permission Related");
					errorTable.setTable("errorDetails", "Proxy Authentication");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 408		:
					errorTable.setTable("errorCode", 1010);
					errorTable.setTable("errorMessage", "Request timed out");
					errorTable.setTable("errorDetails", "Request Timed Out");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 409 		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Conflict");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 410 		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Gone");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 411 		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Length Required");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 412 		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Precondition Failed");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 413 		:
					errorTable.setTable("errorCode", 1004);
					errorTable.setTable("errorMessage", "Invalid input url");
					errorTable.setTable("errorDetails", "Payload Too Large");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 414 		:
					errorTable.setTable("errorCode", 1004);
					errorTable.setTable("errorMessage", "Invalid input url");
					errorTable.setTable("errorDetails", "Uri Too Long");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 415 		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Unsupported Media Type");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 416 		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Range Not Satisfiable");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 417 		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Expectation Failed");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 421		:
					errorTable.setTable("errorCode", 1012);
					errorTable.setTable("errorMessage", "Redirection related Errors");
					errorTable.setTable("errorDetails", "Misdirected Request");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 422		:
					errorTable.setTable("errorCode", 1004);
					errorTable.setTable("errorMessage", "Invlaid input url");
					errorTable.setTable("errorDetails", "Unprocessable Entity");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 423		:
					errorTable.setTable("errorCode", 1016);
					errorTable.setTable("errorMessage", "Resource related Errors");
					errorTable.setTable("errorDetails", "Locked");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 424		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Failed Dependency");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 426		:
					errorTable.setTable("errorCode", 1018);
					errorTable.setTable("errorMessage", "SSL related error");
					errorTable.setTable("errorDetails", "Upgrade Required");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 428		:
					errorTable.setTable("errorCode", 1008);
					errorTable.setTable("errorMessage", "Request failed");
					errorTable.setTable("errorDetails", "Precondition Required");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 429		:
					errorTable.setTable("errorCode", 1013);
					errorTable.setTable("errorMessage", "Too many rrequests during this load");
					errorTable.setTable("errorDetails", "Too Many Requests");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 431		:
					errorTable.setTable("errorCode", 1004);
					errorTable.setTable("errorMessage", "Invalid input url");
					errorTable.setTable("errorDetails", "Request Header Fields Too Large");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 500		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "Internal Server Error");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 501		:
					errorTable.setTable("errorCode", 1005);
					errorTable.setTable("errorMessage", "Invalid method provided");
					errorTable.setTable("errorDetails", "Not Implemented");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 502		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "Bad Gateway");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 503		:
					errorTable.setTable("errorCode", 1001);
					errorTable.setTable("errorMessage", "Cannot connect to host");
					errorTable.setTable("errorDetails", "Service Unavailable");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 504		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "Gateway Time-out");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 505		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "HTTP Version Not Supported");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 506		:
					errorTable.setTable("errorCode", 1012);
					errorTable.setTable("errorMessage", "Redirection related Errors");
					errorTable.setTable("errorDetails", "Variant Also Negotiates");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 507		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "Insufficient Storage");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 508		:
					errorTable.setTable("errorCode", 1012);
					errorTable.setTable("errorMessage", "Redirection related Errors");
					errorTable.setTable("errorDetails", "Loop Detected");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 510		:
					errorTable.setTable("errorCode", 1017);
					errorTable.setTable("errorMessage", "Server Side Errors");
					errorTable.setTable("errorDetails", "Not Extended");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				case 511		:
					errorTable.setTable("errorCode", 1003);
					errorTable.setTable("errorMessage", "Permission Related");
					errorTable.setTable("errorDetails", "Network Authentication Required");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
				default			:
					errorTable.setTable("errorCode", 1000); //ERROR_UNKNOWN
					errorTable.setTable("errorMessage", "Unknown error while connecting");
					errorTable.setTable("errorDetails", "ERROR_UNKNOWN");
					errorTable.setTable("httpStatusCode", errorCode);
					break;
			}
			return errorTable;
		}
	    
	    /**
	     * Maps both WebViewClient error constants and SslError primary error codes into one table
	     * shape. WebViewClient codes are negative and SslError codes are small non-negative
	     * numbers, so one switch can hold both without case clashes.
	     */
	    private LuaTable getErrorTable(int errorCode)
	    {
	    	final Integer ERROR_INVALID_URL = 1004;
	    	final Integer ERROR_INVALID_FILE = 1006;
	    	final Integer ERROR_CONNECT = 1001;
	    	final Integer ERROR_AUTH_FAILED = 1003;
	    	final Integer ERROR_UNKNOWN = 1000;
	    	final Integer ERROR_SSL = 1018;
	    	
	    	LuaTable errorTable = new LuaTable();
	    	
	    	switch(errorCode){
    		case WebViewClient.ERROR_UNKNOWN :
    			errorTable.setTable("errorCode", ERROR_UNKNOWN);
    			errorTable.setTable("errorMessage", "Unknown error while connecting");
    			errorTable.setTable("errorDetails", "ERROR_UNKNOWN");
    			break;
			case WebViewClient.ERROR_HOST_LOOKUP :
				errorTable.setTable("errorCode", ERROR_CONNECT);
				errorTable.setTable("errorMessage", "Cannot connect to host");
				errorTable.setTable("errorDetails", "ERROR_HOST_LOOKUP");  
				break;
			case WebViewClient.ERROR_CONNECT :
				errorTable.setTable("errorCode", ERROR_CONNECT);
				errorTable.setTable("errorMessage", "Cannot connect to host");
				errorTable.setTable("errorDetails", "ERROR_CONNECT");
				break;
			case WebViewClient.ERROR_AUTHENTICATION :
				errorTable.setTable("errorCode", ERROR_AUTH_FAILED);
				errorTable.setTable("errorMessage", "Permission Related");
				errorTable.setTable("errorDetails", "ERROR_AUTHENTICATION");
				break;
			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "ERROR_FAILED_SSL_HANDSHAKE");
				break;
			case WebViewClient.ERROR_FILE:
				errorTable.setTable("errorCode", ERROR_INVALID_FILE);
				errorTable.setTable("errorMessage", "File Errors");
				errorTable.setTable("errorDetails", "ERROR_FILE");
				break;
			case WebViewClient.ERROR_IO :
				errorTable.setTable("errorCode", 1002);
				errorTable.setTable("errorMessage", "Input Stream Related Errors");
				errorTable.setTable("errorDetails", "ERROR_IO");
				break;
			case WebViewClient.ERROR_PROXY_AUTHENTICATION :
				errorTable.setTable("errorCode", ERROR_AUTH_FAILED);
				errorTable.setTable("errorMessage", "Permission Related");
				errorTable.setTable("errorDetails", "ERROR_PROXY_AUTHENTICATION");
				break;
			case WebViewClient.ERROR_REDIRECT_LOOP :
				errorTable.setTable("errorCode", 1012);
				errorTable.setTable("errorMessage", "Redirection related Errors");
				errorTable.setTable("errorDetails", "ERROR_REDIRECT_LOOP");
				break;
			case WebViewClient.ERROR_TIMEOUT :
				errorTable.setTable("errorCode", 1010);
				errorTable.setTable("errorMessage", "Request timed out");
				errorTable.setTable("errorDetails", "ERROR_TIMEOUT");
				break;
			case WebViewClient.ERROR_TOO_MANY_REQUESTS :
				errorTable.setTable("errorCode", 1013);
				errorTable.setTable("errorMessage", "Too many requests during this load");
				errorTable.setTable("errorDetails", "ERROR_TOO_MANY_REQUESTS");
				break;
			case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
				errorTable.setTable("errorCode", ERROR_AUTH_FAILED);
				errorTable.setTable("errorMessage", "Permission Related");
				errorTable.setTable("errorDetails", "ERROR_UNSUPPORTED_AUTH_SCHEME");
				break;
				
			case WebViewClient.ERROR_BAD_URL :
				errorTable.setTable("errorCode", ERROR_INVALID_URL);
				errorTable.setTable("errorMessage", "Invalid input url");
				errorTable.setTable("errorDetails", "ERROR_BAD_URL");
				break;
			case WebViewClient.ERROR_FILE_NOT_FOUND :
				errorTable.setTable("errorCode", ERROR_INVALID_FILE);
				errorTable.setTable("errorMessage", "File Errors");
				errorTable.setTable("errorDetails", "ERROR_FILE_NOT_FOUND");
				break;
			case WebViewClient.ERROR_UNSUPPORTED_SCHEME :
				errorTable.setTable("errorCode", ERROR_INVALID_URL);
				errorTable.setTable("errorMessage", "Invalid input url");
				errorTable.setTable("errorDetails", "ERROR_UNSUPPORTED_SCHEME");
				break;		
			case SslError.SSL_DATE_INVALID :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_DATE_INVALID");
				break;
				
			case SslError.SSL_EXPIRED :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_EXPIRED");
				break;
			case SslError.SSL_IDMISMATCH :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_IDMISMATCH");
				break;
			case SslError.SSL_INVALID :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_INVALID");
				break;
			case SslError.SSL_MAX_ERROR :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_MAX_ERROR");
				break;
			case SslError.SSL_NOTYETVALID :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_NOTYETVALID");
				break;
			case SslError.SSL_UNTRUSTED :
				errorTable.setTable("errorCode", ERROR_SSL);
				errorTable.setTable("errorMessage", "SSL related error");
				errorTable.setTable("errorDetails", "SSL_UNTRUSTED");
				break;
			// An unlisted code still yields errorCode 1000, with the raw number appended to
			// errorDetails so it can be traced.
			default:
				errorTable.setTable("errorCode", ERROR_UNKNOWN);
				errorTable.setTable("errorMessage", "Unknown error while connecting");
				errorTable.setTable("errorDetails", "ERROR_UNKNOWN "+errorCode);		
	    	}
	    	// -1 marks a failure at network or SSL level, as opposed to the real status that
	    	// getHttpErrorTable stores.
	    	errorTable.setTable("httpStatusCode", -1);
			return errorTable;
	    	
	    }
		
		/**
		 * Returns true even when there is no activity context to start the intent from, so the
		 * link is then dropped but still counted as handled. Returns false only when no installed
		 * app can take the URL, which makes shouldOverrideUrlLoading let the WebView try it.
		 */
		private boolean openExternalUrl(String url){
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
		    	i.setData(Uri.parse(url));
		    	
		    	if(KonyMain.getActContext()!=null)
		    	{
		    		KonyMain.getActContext().startActivity(i);
		    	}
		    	return true;
			}catch(ActivityNotFoundException e){
				KonyApplication.getLogger().log(0, "KonyWeb", ""+e.getMessage());
				KonyApplication.getLogger().log(0, "KonyWeb", "Activity not found to handle "+url);
				return false;
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url) {
			KonyApplication.getLogger().log(0, "KonyWeb", "shouldOverrideUrlLoading "+url);
			// The path stays null when java.net.URI cannot parse the URL, and the video check then
			// simply does not apply.
			String path = null;
			try{
				URI uri = new URI(url);
				path = uri.getPath();
				KonyApplication.getLogger().log(0, "KonyWeb", "URL Path " + path);
			}
			catch (URISyntaxException e) {
				KonyApplication.getLogger().log(0, "KonyWeb", ""+e);
			}
			// Returning true cancels navigation to about:blank when it starts from the page.
			if(url.equals("about:blank"))
			{
				return true;
			}
			if((url.startsWith("geo:0,0?q="))||(url.startsWith("market")))
			{
				return openExternalUrl(url);
			}
			// Testing the parsed path rather than the whole URL lets "clip.mp4?x=1" match, since
			// the query is not part of the path.
			if(path != null && (path.endsWith("mp4")||path.endsWith("3gp"))){
				return openExternalUrl(url);
			}
			if(url.startsWith("tel:"))
		    {
				// With tel handling off, returning false lets the WebView process the link itself.
				if(handleTelLinks){
				    return openExternalUrl(url);
				}
				return false;
		    }
		    else if (url.startsWith("mailto:")) {
	             // Turns the mailto URL into a plain-text ACTION_SEND intent and adds each part
	             // only when present. Bcc is read from the headers map because MailTo has no
	             // accessor for it.
	             MailTo mailTo = MailTo.parse(url);
	             Intent i = new Intent(Intent.ACTION_SEND);
	             i.setType("text/plain");
	             String recipient = mailTo.getTo();
	             if (recipient != null) {
	                 i.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
	             }
	             String subject = mailTo.getSubject();
	             if (subject != null) {
	                 i.putExtra(Intent.EXTRA_SUBJECT, subject);
	             }
	             String cc = mailTo.getCc();
	             if (cc != null) {
	                 i.putExtra(Intent.EXTRA_CC, new String[] { cc });
	             }
	             String body = mailTo.getBody();
	             if (body != null) {
	                 i.putExtra(Intent.EXTRA_TEXT, body);
	             }
	             String bcc = mailTo.getHeaders().get("bcc");
	             if (bcc != null) {
	            	 i.putExtra(Intent.EXTRA_BCC, new String[] { bcc });	
	             }
	             if(KonyMain.getActContext()!=null)
	             {
	            	 KonyMain.getActContext().startActivity(i);
	             }
	             return true;
	        }
		    else if(url.contains("KonyCall")||(url.contains("khparams")))
		    {
		    	// With no handler set, this branch falls through to the default handling at the
		    	// end. With a handler, the next branch also routes every remaining URL to it, so
		    	// the external-scheme branch below is reached only when there is no handler.
		    	if(urlHandler != null)
				{
					return urlHandler.shouldOverrideUrl(url);
				}
		    }
		    else if(urlHandler != null)
    			{
    				return urlHandler.shouldOverrideUrl(url);
                }
		    else if (!url.startsWith("http") && ! url.startsWith("javascript") && !url.startsWith("inline") && !url.startsWith("file:///") ) 
		    {
		        return openExternalUrl(url);
		    }
		    
		    return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if(navigationStateListener != null)
			{
				navigationStateListener.updateState("canGoForward", canGoForward());
				navigationStateListener.updateState("canGoBackward", canGoBack());
			}
		}
		
		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			// The handler is stored before the listener is notified so proceedHttpAuth can answer
			// it. Without a listener, the default WebViewClient handling applies.
			httpAuthHandler = handler;
			if(httpAuthListener != null)
			{
				httpAuthListener.onAuthRequired(1);
			}
			else
			{
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
		}
		
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@SuppressLint("NewApi")
        @Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// Only main-frame HTTP errors are reported; 4xx or 5xx answers for images or scripts
			// are ignored.
			if (!request.isForMainFrame()) {
				return;
			}
			LuaTable errorTable = getHttpErrorTable(errorResponse.getStatusCode());
			// Setting lastErrorUrl stops onPageFinished from also reporting success for this URL.
			lastErrorUrl = request.getUrl().toString();
			KonyApplication.getLogger().log(0, "KonyWeb", "XXX Failed to load URL "+lastErrorUrl+"\n\tErrorObject : "+errorTable);
			if(	pageResultCallback!= null)
			{
				pageResultCallback.onPageResult(false, lastErrorUrl, null, errorTable);
			}
		}
		
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@SuppressLint("NewApi")
        @Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Same reporting as the older signature, but the description comes from the
            // WebResourceError object.
            int errorCode = error.getErrorCode();
            String url = request.getUrl().toString();
            lastErrorUrl = url;
            LuaTable errorTable = getErrorTable(errorCode);
            KonyApplication.getLogger().log(0, "KonyWeb", "Failed to load URL "+url+"\n\tErrorCode : "+errorCode);
            if(pageResultCallback != null)
            {
                pageResultCallback.onPageResult(false, url, error.getDescription().toString(), errorTable);
            }
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// Sets both markers, so for this URL neither the success callback nor
			// urlHandler.onPageFinished fires.
			LuaTable errorTable = getErrorTable(error.getPrimaryError());
			String failingUrl = error.getUrl();
			lastSslErrorUrl = failingUrl;
			lastErrorUrl = lastSslErrorUrl;
			KonyApplication.getLogger().log(0, "KonyWeb", "Failed to load URL "+failingUrl+"\n\tErrorObject : "+errorTable);
			if(	pageResultCallback!= null)
			{
				pageResultCallback.onPageResult(false, failingUrl, null, errorTable);
			}
			// The load is always cancelled; a certificate error is reported to the callback but
			// never accepted.
			handler.cancel();
		}
		
		@TargetApi(Build.VERSION_CODES.O_MR1)
        @SuppressLint("NewApi")
        @Override
		public void onSafeBrowsingHit(WebView view, WebResourceRequest request,
				int threatType, SafeBrowsingResponse callback) {
			
			// Hides the progress indicator first, since the page stops here until the response is
			// answered.
			if(KonyMain.getActContext() != null)
			{
				KonyMain.getActContext().hideProgress();
			}
			// Locks on the same monitor as setSafeBrowsingListener, so the listener cannot change
			// between the null check and the call.
			synchronized (KonyWeb.this) {
			    if(safeBrowsingListener != null)
			    {
			        String url = request.getUrl().toString();
			        synchronized (pendingSafeBrowsingResponses) {
			            ArrayList<SafeBrowsingResponse> urlcallbacks = pendingSafeBrowsingResponses.get(url);
			            // Several hits for one URL share one list, so a single resolveSafeBrowsing
			            // call answers all of them.
			            if(urlcallbacks == null){
			                urlcallbacks = new ArrayList<SafeBrowsingResponse>();
			                urlcallbacks.add(callback);
			                pendingSafeBrowsingResponses.put(url, urlcallbacks);
			            }
			            else
			            {
			                urlcallbacks.add(callback);
			            }
                    }
			        safeBrowsingListener.onSafeBrowsingHit(url, threatType);
			    }
			    else {
			        // With no listener, the WebViewClient default answers the hit at once.
			        super.onSafeBrowsingHit(view, request, threatType, callback);
			    }
            }
		}
		
	}
	
	/**
	 * Receives (true, url, null, null) for a finished page and (false, url, message or null, error
	 * table) for any failure that the client methods above report.
	 */
	private PageResultCallback pageResultCallback;
	
	static interface PageResultCallback{
		public void onPageResult(boolean status, String url, String message, LuaTable errorTable);
	}
	
	/**
	 * Runtime mode 1 or an id of 0 leaves out the "androidhybrid" bridge. Caching starts off
	 * (LOAD_NO_CACHE) until resetCacheMode runs. Built-in zoom is first enabled and then disabled
	 * again by setZoomControls(false). The layer type is read last so toggleLayer can restore it.
	 */
	KonyWeb(Context context, int id) {
		super(context);
		pendingJsCallbacks = new Hashtable<String, JsBridge.ResultCallback>();
		this.context = context;
		wrapper = new LinearLayout(context);
		wrapperParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		webParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setAllowFileAccess(true);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if((KonyMain.getRuntimeMode() != 1) && (id != 0))
	    {
	    	this.addJavascriptInterface(new KonyHybridJSInterface(id), "androidhybrid");
	    }
		this.setWebChromeClient(new BrowserChromeClient());
		
		/*Enable support for DOM storage and Database*/
		enableDomStorage();
		enableDatabase();
		
		this.setWebViewClient(new BrowserViewClient());
		// CookieSyncManager must be created before it is used on older WebView versions; the call
		// is kept alongside CookieManager.
		CookieSyncManager.createInstance(context);
		setZoomControls(false);
		defaultLayerType = this.getLayerType();
	}
	
	/**
	 * Must be added before evaluateScript is used, because the injected script calls
	 * window.evalJsInterfaceCallback.setReturnValue. A JavaScript interface becomes visible to a
	 * page only after the next page load.
	 */
	void addEvalInterface() {
		this.addJavascriptInterface(new EvalJsInterfaceCallback (), "evalJsInterfaceCallback");
	}
	
	/**
	 * The same interface type is offered under two names, "konyNative" here and "kony" in
	 * addKonyInterface, for pages that expect either one.
	 */
	void addNativeInterface()
	{
		 this.addJavascriptInterface(new KonyJsInterfaceToWebview(), "konyNative");
	}
	
	void addKonyInterface()
    {
         this.addJavascriptInterface(new KonyJsInterfaceToWebview(), "kony");
    }
	
	/**
     * Enables DOM storage for the browser through reflection,
     * if the device supports the DOM storage API.
     */
    private void enableDomStorage(){
        WebSettings websettings = this.getSettings();
        try{
            Method setDomStorageEnabled = websettings.getClass().getMethod("setDomStorageEnabled",boolean.class);
            setDomStorageEnabled.invoke(websettings,true); 
        }catch(Exception e){
            KonyApplication.getLogger().log(2, "KonyWeb", Log.getStackTraceString(e));
        } 

    }
    
    /**
     * Enables the database for the browser through reflection,
     * if the device supports the database API.
     */
    private void enableDatabase(){
        WebSettings websettings = this.getSettings();
        try{
             String path = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();          
             Method setDatabasePath = websettings.getClass().getMethod("setDatabasePath",String.class);             
             setDatabasePath.invoke(websettings,path );    
             Method setDatabaseEnabled = websettings.getClass().getMethod("setDatabaseEnabled",boolean.class);
             setDatabaseEnabled.invoke(websettings,true );      
        }catch(Exception e){
            KonyApplication.getLogger().log(2, "KonyWeb", Log.getStackTraceString(e));
        }

    }
	
	/**
	 * Built-in controls and zoom support are switched together, so false disables pinch zoom as
	 * well as the on-screen controls.
	 */
	void setZoomControls(boolean zoomState)
	{
		getSettings().setBuiltInZoomControls(zoomState);
    	getSettings().setSupportZoom(zoomState);
	}

	void setTelLinksEnabled(boolean handle){
		handleTelLinks = handle;
	}
	
	void setShowProgress(boolean show)
	{
		showProgress = show;
	}
	void setFullscreenVideo(boolean enableFullscreenVideo)
	{
		fullscreenVideo = enableFullscreenVideo;
	}
	
	/**
	 * Lets callers outside the WebView client run a URL through the same handler. With no handler
	 * set, it returns false.
	 */
	boolean handleRequest(final String url) {
	    KonyApplication.getLogger().log(0, "KonyWeb", "handleRequest "+url);
	    if(urlHandler != null)
		{
			return urlHandler.shouldOverrideUrl(url);
        }
        else
        {
            return false;
        }
    }
	
	/**
	 * Changes the caller's array in place by adding marginValues before handing it to LayoutInsets
	 * for the wrapper.
	 */
	void applyMargins(int[] margins) {
	    for(int i=0; i<4; i++){
	    	margins[i] += marginValues[i];
	    }
		LayoutInsets.applyInsets(margins, wrapper, wrapperParams);
	}
	
	/**
	 * Like applyMargins, this changes the caller's array in place, but it pads the WebView itself
	 * in left, top, right, bottom order.
	 */
	void applyPadding(int[] padding) {
	    for(int i=0; i<4; i++){
	    	padding[i] += paddingValues[i];
	    }
		setPadding(padding[0],padding[1],padding[2],padding[3]);
	}
	
	/**
	 * Only stores the URL; nothing loads until loadUrlForMode runs. PersistentCookieManager.flush
	 * is called on every change.
	 */
	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		PersistentCookieManager.flush();
	}
	
	void setLoadMode(int mode) {
		if(mode == 2) {
			loadMode = 2;
		} else {
			loadMode = 1;
		}
	}
	
	void setQueryParams(Hashtable qParams) {
		queryParams = qParams;
	}
	
	void setHttpHeaders(Hashtable headers){
		this.httpHeaders = headers;
	}
	
	/**
	 * Switches both the wrapper and the WebView to MATCH_PARENT height and turns on the custom
	 * intercept path through initTouchSlop. The new heights take effect on the next layout.
	 */
	void resetTouchState() {
		wrapperParams.height = LayoutParams.MATCH_PARENT;
		webParams.height = LayoutParams.MATCH_PARENT;
		initTouchSlop();
	}
	
	/**
	 * Loads about:blank first, then posts the data load 10 ms later so it is queued after the
	 * blank page. With a null base URL, plain loadData is used.
	 */
	void loadDataWithBase(final String data, final String mimeType, final String encoding, final String baseUrl) {
		loadUrl("about:blank");
		postDelayed(new Runnable() {
	        public void run() {
	        	if(baseUrl!=null){
		        	loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
		        }else{
		        	loadData(data, mimeType, encoding);
		        }
	        }
        },10);
	}
	
	void setClearOnLoad(Boolean clear){
		clearOnLoad = clear;
	}
	
	void loadHtml(final String html){
		// A null string hides the view but keeps its layout space (INVISIBLE, not GONE), and the
		// previous content is not cleared.
		if (html == null){
			setVisibility(View.INVISIBLE);
			return;
		}
		if(clearOnLoad){
			clearView();
		}
		// The delayed load checks destroyed, because destroyWebView may run within those 10 ms.
		postDelayed(new Runnable() {
	        public void run() {
	        	if(!destroyed){
					// A null base URL makes the document's origin about:blank.
					loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		    	}
	        }
        },10);
		// The view is made visible at once, before the delayed load runs, unless GONE was
		// requested through setVisibility2.
		if(visible){
			setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * true maps to mode 1 (both axes) and false to mode 0.
	 */
	public void setScrollEnabled(boolean enabled){
		if(enabled){
			setScrollMode(1);
		}else{
			setScrollMode(0);
		}
	}
	
	public void setScrollMode(int mode){
		// Values outside 0 to 3 are ignored and the current mode is kept.
		switch(mode){
			case 0: 
			case 1:
			case 2:
			case 3:
				scrollMode = mode;
				break;
		}
	}
	
	/**
	 * The visibility is applied to both the WebView and its wrapper. Only GONE clears visible, so
	 * INVISIBLE still lets later loads show the view.
	 */
	void setVisibility2(int visibility){
		if(visibility == View.GONE){
			visible = false;
		}else{
			visible = true;
		}
		setVisibility(visibility);
		wrapper.setVisibility(visibility);
	}
	
	void setLayoutWeight(float weight){
		// A width of 0 with a weight lets the parent LinearLayout share out the space by weight.
		wrapperParams.width = 0;
		wrapperParams.weight = weight;
	}
	
	 void setUseWideViewPort2(boolean flag){
		getSettings().setUseWideViewPort(flag);
	}
	
	 void setLoadWithOverviewMode3(boolean overview){
        if(KonyMain.apiLevel < 7){
        	return;
        }else{    
        	getSettings().setLoadWithOverviewMode(overview);
        }
    }
	
	 void setDefaultZoomLevel(int zoom){
		// 0 gives FAR, 1 gives MEDIUM and 2 gives CLOSE; other values leave the default zoom
		// unchanged.
		if(KonyMain.apiLevel < 7){
			return;
		}else{
			WebSettings settings = getSettings();
			switch(zoom){
			 case 0:
				 settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				 break;
			 case 1:
				 settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				 break;
			 case 2:
				 settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			}
		}
	}

	/**
	 * Guards attachToWrapper: adding a view that already has a parent throws
	 * IllegalStateException, and the first attach is also what starts the initial load.
	 */
	boolean attached = false;
	void attachToWrapper(){
		if(attached){
			return;
		}
		wrapper.setLayoutParams(wrapperParams);
		wrapper.addView(this, webParams);
		loadUrlForMode();
		attached = true;
	}
	
	@Override
    public boolean onTouchEvent(android.view.MotionEvent event){
		if(event.getAction()== MotionEvent.ACTION_DOWN){
			lastTouchX = event.getX();
			lastTouchY = event.getY();
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE){

			if(getParent() != null){

				int moveDeltaY = (int)(event.getY() - lastTouchY);
				int moveDeltaX = (int)(event.getX() - lastTouchX);

				lastTouchX = event.getX();
				lastTouchY = event.getY();
				
				if(((scrollMode == 1)||(scrollMode == 2)) && (Math.abs(moveDeltaY) > Math.abs(moveDeltaX)) && (!canMoveVertically(moveDeltaY))){
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}

				if(((scrollMode == 1)||(scrollMode == 3)) && (Math.abs(moveDeltaX) > Math.abs(moveDeltaY)) && (!canMoveHorizontally(moveDeltaX))){
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}
		}
		// Focus is requested after every event that reaches the WebView, so form fields can take
		// input.
		boolean result = super.onTouchEvent(event);
		requestFocus();
		return result;
	}
	
	/**
	 * Joins the query parameters as "k=v&k2=v2" in Hashtable enumeration order, which is
	 * unspecified, with no URL encoding. postUrl is called by reflection on API 5 and above; any
	 * failure there falls back to a GET through loadPlainUrl.
	 */
	void postUrlWithParams(){
		String baseUrl = this.baseUrl;
		StringBuilder qParams = new StringBuilder();
		if (queryParams != null && queryParams.size() > 0){
			Enumeration enu = queryParams.keys();
			while(enu.hasMoreElements()){
				Object key = enu.nextElement();
				String value = queryParams.get(key).toString();
				qParams.append(key.toString() + "=" + value);
				if(enu.hasMoreElements()){
					qParams.append("&");
				}
			}
		}
		byte[] qPBytes = EncodingUtils.getBytes(qParams.toString(), "BASE64");
		if(KonyMain.apiLevel > 4){
			try{
				Method postUrl = this.getClass().getMethod("postUrl", String.class, byte[].class);
				postUrl.invoke(this, baseUrl, qPBytes);
			}catch(Exception e){
				loadPlainUrl();
			}
		}else{
			loadPlainUrl();
		}
	}
	
	private boolean loadedOnce = false;
	
	/**
	 * Only the first call loads; later calls return at once.
	 */
	void loadOnce(){
		if(loadedOnce){
			return;
		}
		loadUrlForMode();
		loadedOnce = true;
	}
	
	void loadUrlForMode(){
		if(loadMode == 2){
			postUrlWithParams();
		}else{
			loadPlainUrl();
		}
	}
	
	boolean pageFinishedOnce = false;
	
	void loadPlainUrl(){
		if(clearOnLoad){
			clearView();
		}
		if(baseUrl != null){ 
			StringBuffer qParams = new StringBuffer();
			URI url = null;
			
			boolean isUrl = false;
			try {
				url = new URI(baseUrl);
			} catch (URISyntaxException e) {
				KonyApplication.getLogger().log(0, "KonyWeb", "URISyntaxException: " + e.getMessage());
				if(URL_SCHEME_PATTERN.matcher(baseUrl).matches()){
					isUrl = true;
				}
			}
			
			if ( (url != null && url.getScheme() != null && url.getHost()!=null) || isUrl ) {
				qParams.append(baseUrl);
				if(queryParams != null && queryParams.size() > 0){
					qParams.append('?');
					Iterator<String> itr = queryParams.keySet().iterator();
					while(itr.hasNext()){
						String key = itr.next();
						qParams.append(key + "=");
						qParams.append(queryParams.get(key));
						if(itr.hasNext()){
							qParams.append('&');
						}
					}
				}
			} else { // relative URL, use default asset location depending on the platform
			    if(KonyMain.getAppType() == 3){
					String localFilesPrefix = "file:///" + AppState.getInstance().getRootDirectory() + "/localfiles/";
					qParams.append(localFilesPrefix);
				} else {
					if(!baseUrl.startsWith("file:///")) {
						String localFilesPrefix = "file:///android_asset/web/localfiles/";
						qParams.append(localFilesPrefix);
					}
				}
			    qParams.append(baseUrl);
			}
			
			if(httpHeaders != null && httpHeaders.size() > 0){
				loadUrl(qParams.toString(), httpHeaders);
			}else{
				loadUrl(qParams.toString());
			}
			// Shows the view after starting the load, unless GONE was requested.
			if(visible){
				this.setVisibility(View.VISIBLE);
			}
		}
	}
	
	View getWrapper(){
		return wrapper;
	}
	
	void setPageResultCallback(PageResultCallback pageResultCallback){
		this.pageResultCallback = pageResultCallback;
	}
	
	/**
	 * Turns on the custom intercept path and reads the system touch slop, which is already scaled
	 * for screen density.
	 */
	void initTouchSlop()
	{
		// To be used for dispatching touch events correctly
		touchInterceptEnabled = true;
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		/*
		 *	Prevent touch bubbling in the following cases
		 *	1.	Fixed Height browser create a local scroll and do not allow page to scroll
		 *	2.	Precomputed touch slop is specified
		 *	in all these cases ParentView should not intercept touch events within this view
		 */
		if (fixedHeight < 0 && !touchInterceptEnabled) 
			return super.onInterceptTouchEvent(event);
		final float y = event.getY();
		final float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			lastTouchX = x;
			((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// The deltas are measured from the previous event, not from the touch down, so each
			// move must exceed the slop on its own. With a slop of 16, a move of dy -20 and dx 3
			// while the content can still scroll down is claimed.
			final int yDiff = (int) (y - lastTouchY);
			final int xDiff = (int) (x - lastTouchX);

			lastTouchY = y;
			lastTouchX = x;
			// Horizontal Scroll happening (Swiping), scroll only if it exceeds Touchslop
			if(Math.abs(xDiff) > Math.abs(yDiff) && Math.abs(xDiff) > touchSlop && canMoveHorizontally(xDiff))
				return true;
			if(Math.abs(yDiff) > touchSlop && canMoveVertically(yDiff))	// Scroll only if it exceeds Touchslop
				return true;
			// A move that is too small, or that points at an edge the content has already reached,
			// lets the parent intercept again.
			getParent().requestDisallowInterceptTouchEvent(false);
			return false;
		default:
			break;
		}

		return super.onInterceptTouchEvent(event);
	}

	/**
	 * A negative direction means the finger moves up, which scrolls the content down. It is
	 * blocked when scrollY plus the measured height equals the scroll range, and a positive
	 * direction is blocked at scrollY 0. A direction of 0 always returns true.
	 */
	public boolean canMoveVertically(int direction) {
		if (direction < 0 &&
				getScrollY() + getMeasuredHeight() == computeVerticalScrollRange())
			return false;
		else if (direction > 0 && getScrollY() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same rule as canMoveVertically, applied to the horizontal axis.
	 */
	public boolean canMoveHorizontally(int direction) {
		if (direction < 0 &&
				getScrollX() + getMeasuredWidth() == computeHorizontalScrollRange())
			return false;
		else if (direction > 0 && getScrollX() == 0) {
			return false;
		}
		return true;
	}
	
	void setUrlHandler(UrlHandler urlHandler)
	{
		this.urlHandler = urlHandler;
	}
	
	public void setHttpAuthListener(HttpAuthListener httpAuthListener)
	{
    	this.httpAuthListener = httpAuthListener;
    }
	
	/**
	 * Expects args[1] to be the Integer 1 and args[2] a LuaTable. String username and password
	 * continue the request; any other credential types cancel it. Other argument shapes do nothing
	 * and leave the request pending.
	 */
	public void proceedHttpAuth(Object[] httpAuth)
	{
    	if(httpAuth.length > 1 && (httpAuth[1] instanceof Integer && (Integer)httpAuth[1] == 1))
    	{
    		if(httpAuthHandler != null && httpAuth.length > 2 && httpAuth[2] instanceof LuaTable)
    		{
    			LuaTable authTable = (LuaTable)httpAuth[2];
    			Object username = authTable.getTable("username");
    			Object password = authTable.getTable("password");
    			if(username instanceof String && password instanceof String)
    			{
    				httpAuthHandler.proceed(username.toString(), password.toString());
    			}
    			else
    			{
    				httpAuthHandler.cancel();
    			}
    		}
    	}
    }
	
	void destroyWebView()
	{
	    // Pending Safe Browsing responses are dropped without being answered, and the listener is
	    // removed so new hits go to the default handling.
	    pendingSafeBrowsingResponses.clear();
	    setSafeBrowsingListener(null);
		destroyed = true;
		// destroy() is posted to the calling thread's looper so it runs after the current event
		// finishes. The thread must have a Looper, normally the UI thread.
		Handler h = new Handler(Looper.myLooper());
		h.postDelayed(new Runnable() {
			public void run() {
				destroy();
			}
		}, 0);
		pageFinishedOnce = false;
		progressListener = null;
		if(KonyMain.getActivityContext() != null)
		{
		    KonyMain.getActivityContext().setCustomViewHideFunction((Function)null);
		}
		// Deletes the camera directory created by launchCameraChooser.
		if(tempDir != null)
		{
			CommonUtil.deleteFile(tempDir);
		}
	}
	
	void setProgressListener(ProgressListener progressListener)
	{
		this.progressListener = progressListener;
	}
	
	final class BrowserChromeClient extends WebChromeClient
	{
	    /**
	     * The open geolocation prompt, kept so onGeolocationPermissionsHidePrompt can cancel it.
	     */
	    private AlertDialog geolocationDialog = null;
		
		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			if(progressListener != null)
			{
				progressListener.onProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}
		
        @Override
        public void onExceededDatabaseQuota(String url,
                String databaseIdentifier, long currentQuota,
                long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                    estimatedSize, totalUsedQuota, quotaUpdater);
             // Always grants the page's estimated size as the new quota.
             quotaUpdater.updateQuota(estimatedSize);
        }
 
        @SuppressLint("NewApi")
        @Override
        public View getVideoLoadingProgressView() {
            // Builds the large indeterminate spinner once and reuses it for every video.
            if (videoLoadingProgressView == null) {
                videoLoadingProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                ((ProgressBar)videoLoadingProgressView).setIndeterminate(true);
                videoLoadingProgressView.setVisibility(View.VISIBLE);
            }
            return videoLoadingProgressView;
        }
        
        /**
         * Registered with the activity while fullscreen video is shown, so the activity can close
         * the view by running this function, which calls onHideCustomView.
         */
        Function hideCustomViewFunction = new Function() {
			
			@Override
			public synchronized Object[] execute(Object[] args) throws Exception
			{
				onHideCustomView();
				return null;
			}
		};
        
    	@Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        	if(!fullscreenVideo)
    		{
    			super.onShowCustomView(view, callback);
    			return;
    		}
    		
    		if(view == null)
    		{
    			return;
    		}
    		if(KonyMain.getActivityContext() == null)
    		{
    			return;
    		}
    		// hide any custom view that is already shown
            if (customViewCallback != null){
            	((FrameLayout) KonyMain.getActContext().getWindow().getDecorView()).removeView(customViewContainer);
            	customViewCallback.onCustomViewHidden();
            }

            KonyMain.getActivityContext().setCustomViewHideFunction(hideCustomViewFunction);

            customViewContainer = new FrameLayout(context);
            customViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            customViewContainer.setBackgroundColor(Color.BLACK);
            customViewContainer.setClickable(true);
            customViewContainer.addView(view);

            customViewCallback = callback;
        	
        	// Add the custom view to the window's decor view

            int navigationBarId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if(navigationBarId > 0){
            	navigationBarHeight = context.getResources().getDimensionPixelSize(navigationBarId);
            }
            // If the usable height equals the real display height, or differs from it by exactly
            // the navigation bar height, the status bar height is subtracted and used as the top
            // margin. For example, with a real height of 2400, a navigation bar of 126 and a
            // usable height of 2274, the second case matches and the height becomes 2274 minus the
            // status bar.
            int height_of_screen_available_for_app_to_use = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
            DisplayMetrics metrics = new DisplayMetrics();
			KonyMain.getActContext().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int heightPixels = metrics.heightPixels;
			
			if(height_of_screen_available_for_app_to_use == heightPixels || ((heightPixels - navigationBarHeight) == height_of_screen_available_for_app_to_use)){
				height_of_screen_available_for_app_to_use = height_of_screen_available_for_app_to_use - KonyMain.statusBarHeight;
			}
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height_of_screen_available_for_app_to_use);
            
            layoutParams.setMargins(0, KonyMain.statusBarHeight, 0, 0);
            FrameLayout decor = (FrameLayout) KonyMain.getActContext().getWindow().getDecorView();
            decor.addView(customViewContainer, layoutParams);
    	}

    	@Override
		public void onHideCustomView() {
    		if(KonyMain.getActivityContext() != null)
    		{
    			KonyMain.getActivityContext().setCustomViewHideFunction((Function)null);
    		}
			if (customViewCallback != null) {
				FrameLayout decor = (FrameLayout) KonyMain.getActContext().getWindow().getDecorView();
				decor.removeView(customViewContainer);

				customViewCallback.onCustomViewHidden();

				customViewCallback = null;
				customViewContainer = null;
			}
			super.onHideCustomView();
		}
        
	    /**
	     * The title text comes from the DeviceConfig property, trimmed, or "Location" when it is
	     * missing or empty. setTextAppearance switched to a signature without a context at API 23.
	     */
	    private View createLocationTitleView()
	    {
	        TextView title = new TextView(context);
	        final int padding = DimenUtil.toPixels(10);
	        title.setPadding(padding, padding, padding, padding);
	        title.setTypeface(title.getTypeface(), Typeface.BOLD);
	        title.setGravity(Gravity.CENTER);
	        
	        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){
                title.setTextAppearance(context,android.R.style.TextAppearance_Large);
            }else{
                title.setTextAppearance(android.R.style.TextAppearance_Large);
            }
	        String titleText = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getProperty(new Object[]{"platform.web.geolocation.alert.title"});
	        if(titleText != null &&  titleText.length() > 0)
	        {
	            title.setText(titleText.trim());
	        }
	        else
	        {
	            title.setText("Location");
	        }
	        return title;
	    }
	    
	    /**
	     * The description starts with the requesting origin. The checkbox reports to the same
	     * GeolocationChoice that answers the buttons, so its state reaches the callback. Without
	     * an activity it returns null.
	     */
	    private View createLocationPromptView(String origin, GeolocationChoice choice)
	    {
	    	
	    	if(KonyMain.getActivityContext() == null)
	    	{
	    		return null;
	    	}
	        LinearLayout container = new LinearLayout(KonyMain.getActivityContext());
	        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        container.setOrientation(LinearLayout.VERTICAL);
	        container.setLayoutParams(containerParams);
	        
	        TextView description = new TextView(context);
	        final int padding = DimenUtil.toPixels(10);
	        description.setPadding(padding, padding, padding, padding);
	        String descriptionText = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getProperty(new Object[]{"platform.web.geolocation.alert.description"});
	        if(descriptionText != null &&  descriptionText.length() > 0)
	        {
	            description.setText(origin+ " "+descriptionText.trim());
	        }
	        else
	        {
	            description.setText(origin+ " wants to know your location");
	        }
	        
	        CheckBox remember = new CheckBox(context);
	        String rememberText = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getProperty(new Object[]{"platform.web.geolocation.alert.remember"});
	        if(rememberText != null &&  rememberText.length() > 0)
	        {
	            remember.setText(rememberText.trim());
	        }
	        else
	        {
	            remember.setText(" Remember Preference");
	        }
	        remember.setOnCheckedChangeListener(choice);
	        
	        container.addView(description);
	        container.addView(remember);
	        
	        return container;
	    }
	       
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            if (geolocationDialog != null) {
                geolocationDialog.cancel();
                geolocationDialog = null;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            if(KonyMain.getActivityContext() == null)
            {
            	return;
            }
            
            final GeolocationChoice choice = new GeolocationChoice(origin, callback);
            int themeId = 0;
            // The themed dialog is used only when both the target API and the device are at 22 or
            // above and the app defines a style with that name; otherwise the default theme is
            // used.
            if(KonyMain.targetApiLevel >= 22 && Build.VERSION.SDK_INT >= 22)
            {
               themeId = context.getResources().getIdentifier("DeviceDefaultDialogAlert", "style", context.getPackageName());
            }
            AlertDialog.Builder builder = null;
             if(themeId != 0)
            {
                builder = new AlertDialog.Builder(context, themeId);
            }
            else
            {
                builder = new AlertDialog.Builder(context);
            }
            builder.setCustomTitle(createLocationTitleView());
            builder.setView(createLocationPromptView(origin, choice));
            
            String acceptText = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getProperty(new Object[]{"platform.web.geolocation.alert.accept"});
	        if(acceptText != null &&  acceptText.length() > 0)
	        {
	            builder.setPositiveButton(acceptText.trim(), choice);
	        }
	        else
	        {
	            builder.setPositiveButton("Show Location", choice);
	        }
            
	        String declineText = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getProperty(new Object[]{"platform.web.geolocation.alert.decline"});
	        if(declineText != null &&  declineText.length() > 0)
	        {
	            builder.setNegativeButton(declineText.trim(), choice);
	        }
	        else
	        {
	            builder.setNegativeButton("Decline", choice);
	        }
	        
            builder.setOnCancelListener(choice);
            geolocationDialog = builder.create();
            CommonUtil.prepareDialog(geolocationDialog);
            geolocationDialog.show();
        }

        /**
         * Answers the permission callback: the positive button grants and any other button denies,
         * with the checkbox state deciding whether the choice is remembered. Cancelling always
         * denies and never remembers.
         */
        private class GeolocationChoice implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, CompoundButton.OnCheckedChangeListener {
            private String origin;
            private GeolocationPermissions.Callback callback;
            private boolean rememberChoice = false;

            public GeolocationChoice(String origin, GeolocationPermissions.Callback callback) {
                this.origin = origin;
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.invoke(origin, true, rememberChoice);
                } else {
                    callback.invoke(origin, false, rememberChoice);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                callback.invoke(origin, false, false);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberChoice = isChecked;
            }
        }

        private void launchCameraChooser(final Intent contentChooser) {
            final Context appContext = KonyMain.getAppContext();
            File imageStorageDir = appContext.getFilesDir();
            long timeStamp = System.currentTimeMillis();
            // The directory is created once per view, under the app's files directory: the
            // timestamp alone when the base directory is "/", otherwise base plus timestamp. Later
            // photos reuse it with their own timestamped names, for example IMG_1700.jpg.
            if(KonyWeb.this.tempDir == null){
                String baseDir = AppConfig.getBaseDirectory();
                if(baseDir.equals("/"))
                    baseDir = Long.toString(timeStamp);
                else
                    baseDir += File.separator + timeStamp;

                tempDir = new File(imageStorageDir+File.separator+baseDir);
                tempDir.mkdirs();
            }

            File file = new File(tempDir + File.separator + "IMG_" + timeStamp + ".jpg");
            KonyApplication.getLogger().log(0, "KonyWeb", "file path ::  " + file.toString());
            // The FileProvider authority used is the package name, which must match the provider
            // declared in the manifest.
            cameraImageUri = FileProvider.getUriForFile(appContext, appContext.getPackageName(), file);
            final Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // The camera intent is added to the chooser only when the permission check returns
            // 50002, either at once or after the request. The chooser opens in both cases, so file
            // picking still works without the camera.
            if(RuntimePermissions.checkPermission(4) == 50002){
                contentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { imageCaptureIntent });
                KonyMain.launchForResult(contentChooser, activityResultListener);
            } else {
                RuntimePermissions.requestPermission(4, new RuntimePermissions.ResultCallback2() {
                    @Override
                    public void onResult(int result) {
                        if (result == 50002) {
                            contentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{imageCaptureIntent});
                        }
                        KonyMain.launchForResult(contentChooser, activityResultListener);
                    }
                });
            }
        }

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
         @SuppressLint("NewApi")
         @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true at the end means this code now owns filePathCallback and must call it
            // exactly once.
            KonyWeb.this.filePathCallback = filePathCallback;
            Intent contentChooser = new Intent(Intent.ACTION_GET_CONTENT);
            contentChooser.addCategory(Intent.CATEGORY_OPENABLE);

            String contentType = "";
            ArrayList<String> mimeTypes = new ArrayList<String>();
            String[] acceptedMimeTypes = fileChooserParams.getAcceptTypes();
            for (int i = 0; i < acceptedMimeTypes.length; i++) {
                if (acceptedMimeTypes[i] != null && acceptedMimeTypes[i].length() != 0) {
                    contentType = contentType + acceptedMimeTypes[i] + ";";
                    mimeTypes.add(acceptedMimeTypes[i]);
                }
            }
            if (contentType.length() == 0) {
                contentType = "*/*";
            }
            contentChooser.setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*");
            if (mimeTypes.size() > 1) {
                contentChooser.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }

            if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                contentChooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            final Intent chooserIntent = Intent.createChooser(contentChooser, "Choose File");

            if(activityResultListener == null)
            {
                initActivityResultListener();
            }
            
            if(contentType.contains("image") && (fileChooserParams.isCaptureEnabled()||contentType.contains("camera"))) {
                launchCameraChooser(chooserIntent);
            } else {
                KonyMain.launchForResult(chooserIntent, activityResultListener);
            }

            return true;
        }
		
	}
	
	/**
	 * On API 21 and above, every branch calls filePathCallback once, which WebView needs before it
	 * will open another chooser. Results are taken from multiple clip items, then the data string,
	 * then the camera URI, then null. A non-OK result sends null and clears the callback and the
	 * camera URI.
	 */
	public void initActivityResultListener() {
	activityResultListener = new ActivityResultListener() {

		@Override
		public void onActivityResult(Intent data, int resultCode) {

			if (KonyMain.apiLevel >= 21) {
				if(resultCode == Activity.RESULT_OK) {
					if(data != null) {
                		if(data.getClipData() != null) {
                			int count = data.getClipData().getItemCount();
                			Uri[] results = new Uri[count];
                			for(int i=0;i<count;i++){
                				results[i] = data.getClipData().getItemAt(i).getUri();
                			}
                			filePathCallback.onReceiveValue(results);
                		}
                		else if (data.getDataString() != null) {
                			Uri[] results = new Uri[]{Uri.parse(data.getDataString())};
                			filePathCallback.onReceiveValue(results);
                		} else if(KonyWeb.this.cameraImageUri != null) {
                    		Uri[] results = new Uri[] {KonyWeb.this.cameraImageUri};
                    		filePathCallback.onReceiveValue(results);
                    		KonyWeb.this.cameraImageUri = null;
                    	} else {
                    		filePathCallback.onReceiveValue(null);
                    	}
                    } else if(KonyWeb.this.cameraImageUri != null) {
                		Uri[] results = new Uri[] {KonyWeb.this.cameraImageUri};
                		filePathCallback.onReceiveValue(results);
                		KonyWeb.this.cameraImageUri = null;
                	} else {
                		filePathCallback.onReceiveValue(null);
                	}
				}else{
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
					KonyWeb.this.cameraImageUri = null;
				}
            } else {
                if (resultCode == Activity.RESULT_OK) {
                	if (data != null && data.getData() != null) {
                		Uri result = data.getData();
    					fileUploadCallback.onReceiveValue(result);
    				} else if(KonyWeb.this.cameraImageUri != null) {
                		fileUploadCallback.onReceiveValue(KonyWeb.this.cameraImageUri);
                		KonyWeb.this.cameraImageUri = null;
                	}
                }else{
        			fileUploadCallback.onReceiveValue(null);
        			fileUploadCallback = null;
        			KonyWeb.this.cameraImageUri = null;
        		}
            }  
		}
	};	
	}

	/**
	 * Resets the fullscreen container to the current display height, for example after rotation,
	 * but only while fullscreen video is on and a container is shown.
	 */
	public void adjustFullscreenHeight()
	{
		if(fullscreenVideo && (customViewContainer != null))
		{
			ViewGroup.LayoutParams layoutParams = customViewContainer.getLayoutParams();
			layoutParams.height = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
			customViewContainer.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Storing a fixed height also turns on the custom touch-intercept path. The layout is
	 * requested through post so it runs after the current layout pass.
	 */
	void setHeight(int height){
		fixedHeight = height;
		wrapperParams.height = height;
		post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
	}
	
	void setWidth(int width){
		wrapperParams.width = width;
	}
	
	/**
	 * Replaces the LOAD_NO_CACHE set in the constructor with default caching, but only while an
	 * activity context exists.
	 */
	void resetCacheMode()
	{
		if(KonyMain.getActivityContext() != null)
		{
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
	}

	@Override
	public long getEndTime() {
		return AppConfig.getLongProperty("BrowserWidth");
	}

	@Override
	public long getStartTime() {
		return AppConfig.getLongProperty("BrowserHeight");
	}

	@Override
	public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
		super.evaluateJavascript(script, resultCallback);
	}

	/**
	 * Stores the callback under the new id, then runs eval of the escaped script in a javascript:
	 * URL that returns the result through setReturnValue with that id. For example, when
	 * jsCallbackId is 4 the script uses key "5". addEvalInterface must have been called first.
	 */
	void evaluateScript(String script, JsBridge.ResultCallback callback) {
		int id = ++jsCallbackId;
		pendingJsCallbacks.put(String.valueOf(id), callback);
		loadUrl("javascript:window.evalJsInterfaceCallback.setReturnValue(" + String.valueOf(jsCallbackId) + ", eval(\"" + KonyCordovaWeb.escapeJsString(script) + "\"))");
	}

	/**
	 * Each key is applied only when present (not LuaNil.nil) and when the CommonUtil conversion
	 * returns non-null; otherwise that setting is left unchanged. The font size is converted to a
	 * Double and truncated, so 12.7 becomes 12.
	 */
	void applySettings(LuaTable settingsTable) {
		Object enableJavaScript = settingsTable.getTable("enableJavaScript");
		if(enableJavaScript != LuaNil.nil) {
			Object value = CommonUtil.toBoolean(enableJavaScript);
			if(value != null) {
				getSettings().setJavaScriptEnabled((Boolean) value);
			}
		}
		Object userAgent = settingsTable.getTable("userAgent");
		if(userAgent != LuaNil.nil) {
			Object value = CommonUtil.convertValue(userAgent, 2);
			if(value != null) {
				getSettings().setUserAgentString(value.toString());
			}
		}
		Object allowFileAccess = settingsTable.getTable("allowFileAccess");
		if(allowFileAccess != LuaNil.nil) {
			Object value = CommonUtil.toBoolean(allowFileAccess);
			if(value != null) {
				getSettings().setAllowFileAccess((Boolean) value);
			}
		}
		Object minimumFontSize = settingsTable.getTable("setMinimumFontSize");
		if(minimumFontSize != LuaNil.nil) {
			Object value = CommonUtil.convertValue(minimumFontSize, 1);
			if(value != null) {
				getSettings().setMinimumFontSize(((Double) value).intValue());
			}
		}
	}

	void setTouchFocusable(Boolean focusable) {
		setFocusableInTouchMode(focusable);
	}

	String getUserAgent() {
		return getSettings().getUserAgentString();
	}
	
	@TargetApi(Build.VERSION_CODES.O)
	public void setSafeBrowsingEnabled3(boolean enabled){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getSettings().setSafeBrowsingEnabled(enabled);
		return;
    }
	@TargetApi(Build.VERSION_CODES.O_MR1)
	public static String getSafeBrowsingPrivacyPolicy(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
			Uri safeBrowsingPrivacyPolicy = getSafeBrowsingPrivacyPolicyUrl();
			if(safeBrowsingPrivacyPolicy != null) return safeBrowsingPrivacyPolicy.toString();
		}
		return null;
	}
	
	public void resolveSafeBrowsing(String url, int action, boolean report)
	{
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
	    {
	    synchronized (pendingSafeBrowsingResponses) {
	        ArrayList<SafeBrowsingResponse> pendingResponses = pendingSafeBrowsingResponses.get(url);
	        if(pendingResponses != null && pendingResponses.size() > 0)
	        {
		        for (SafeBrowsingResponse callback : pendingResponses) {
		            switch (action) {
		                case 0:
		                    callback.showInterstitial(report);
		                    break;
		                case 1:
		                    callback.proceed(report);
		                    break;
		                case 2:
		                    callback.backToSafety(report);
		                    break;
		            }
		        }
		        pendingSafeBrowsingResponses.remove(url);
	        }
        }
	    }
	}
	
	/**
	 * synchronized on this, the same monitor onSafeBrowsingHit holds while it reads the listener.
	 */
	public synchronized void setSafeBrowsingListener(SafeBrowsingListener safeBrowsingListener)
	{
	    this.safeBrowsingListener = safeBrowsingListener;
	}
	
	/**
	 * On devices below API 27, nothing is set and the callback is never called.
	 */
	public static void setSafeBrowsingWhitelist(Vector pattern, SafeBrowsingWhitelistCallback callback)
	{
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
	        WebView.setSafeBrowsingWhitelist(pattern, new ValueCallback<Boolean>() {

	            @Override
	            public void onReceiveValue(Boolean value) {
	                callback.onResult(value);
	            }
	        });
	    }
	}
	
	/**
	 * Like setSafeBrowsingWhitelist, the callback is called only on API 27 and above; the Boolean
	 * result is unboxed before it is passed on.
	 */
	public static void startSafeBrowsing(SafeBrowsingStartCallback callback)
	{
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
	           WebView.startSafeBrowsing(KonyMain.getAppContext(), new ValueCallback<Boolean>() {

                @Override
                public void onReceiveValue(Boolean value) {
                    boolean started = value;
                    callback.onResult(started);
                }
            });
	    }
	}

	/**
	 * Exposed to pages as evalJsInterfaceCallback by addEvalInterface; WebView calls its methods
	 * on a background thread, not the UI thread.
	 */
	class EvalJsInterfaceCallback {
		@JavascriptInterface
		public void setReturnValue(String callbackId, String value) {
			// JavaScript "undefined" is reported as a null result
			String result = value != null && value.equalsIgnoreCase("undefined") ? null : value;
			// Looking up and then removing the callback makes each one fire once, keyed by the id
			// string that evaluateScript stored.
			pendingJsCallbacks.get(callbackId).onResult(result);
			pendingJsCallbacks.remove(callbackId);
		}
	}
	
}

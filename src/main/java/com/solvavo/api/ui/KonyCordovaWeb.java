/*
 * Wraps a Cordova system web view as a layout widget. The constructor configures WebSettings and
 * builds one SystemWebViewEngine, which the chrome client, the page client and a
 * CordovaWebViewImpl all share; the CordovaWebViewImpl is initialised with plugins parsed from the
 * activity's config. Callers set the url, load mode and request parameters, then attachContainer
 * or loadOnce calls loadContent, which either builds a GET URL or posts a body. The page client
 * sends each navigation to an external intent, the RequestHandler or the engine. It reports page,
 * progress and navigation state through the listener interfaces, and it holds Safe Browsing hits
 * per URL until respondSafeBrowsing answers them.
 */
package com.solvavo.api.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.Map;

import app.core.AppConfig;
import app.core.AppState;
import app.core.FlexWidgetSkins;
import app.core.LayoutInsets;
import app.core.PersistentCookieManager;
import app.core.StateStore;
import app.core.StyledView;
import app.core.TimeRange;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.http.util.EncodingUtils;

public class KonyCordovaWeb extends SystemWebView implements StyledView, TimeRange, FlexWidgetSkins {

	/**
	 * Context passed to the constructor; the database directory, the progress view and the
	 * location dialogs are built from it.
	 */
	private Context context;
	private String url;
	/**
	 * LinearLayout that wraps the web view and carries its margins; containerParams size this
	 * wrapper, and webParams are used when the web view is added into it or, through applyLayout,
	 * set on the web view directly.
	 */
	private LinearLayout container;
	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams webParams;
	/**
	 * Key/value pairs appended as a query string for GET loads or joined into the body for POST
	 * loads.
	 */
	private Hashtable<String, String> requestParams;
	/**
	 * 1 means a GET load and 2 means a POST load; setLoadMode turns any other value into 1.
	 */
	private int loadMode = 1;
	private boolean telEnabled = true;
	static public int LOAD_GET = 1;
	static public int LOAD_POST = 2;
	/**
	 * Set by release; the deferred runnable in loadHtmlString checks it so that no load starts
	 * after teardown.
	 */
	private boolean destroyed = false;
	private float touchStartX;
	private float touchStartY;
	private int touchSlop;
	private boolean touchInitialized = false;
	StateStore navigationStateListener = null;
	/**
	 * Each evalJsAsync call increments evalCounter and stores its callback here under the new
	 * count as a decimal string, so the first call uses the key "1".
	 */
	int evalCounter;
	Hashtable<String, JsBridge.ResultCallback> pendingEvalCallbacks = new Hashtable<String, JsBridge.ResultCallback>();
	private boolean showPageLoading = true;
	private boolean fullscreenEnabled = false;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Both loadHtmlString and loadUrlWithParams unbox this in an if, so setClearOnLoad must not be
	 * given null.
	 */
	private Boolean clearOnLoad = true;
	private View loadingProgressView;
	/**
	 * Maps a request URL string to the Safe Browsing responses still waiting for a decision;
	 * onSafeBrowsingHit adds to it, respondSafeBrowsing drains it and release clears it.
	 */
	private Hashtable<String, ArrayList<SafeBrowsingResponse>> pendingSafeBrowsing = new Hashtable<String, ArrayList<SafeBrowsingResponse>>();
	/**
	 * Action codes compared in respondSafeBrowsing; any other value removes the queued responses
	 * without answering them.
	 */
	private int ACTION_SHOW_INTERSTITIAL = 0;
	private int ACTION_PROCEED = 1;
	private int ACTION_BACK_TO_SAFETY = 2;


	private ProgressListener progressListener;
	private PageListener pageListener;
	private RequestHandler requestHandler;
	private SafeBrowsingListener safeBrowsingListener;
	/**
	 * Shared by every instance; the first constructor to run creates it from the activity context,
	 * and later instances reuse it.
	 */
	public static CordovaInterface cordovaInterface;



	/**
	 * A hybridRefId of 0, or run mode 1, skips registering the "androidhybrid" JavaScript bridge.
	 */
	KonyCordovaWeb(Context context, int hybridRefId) {
		super(context);
		this.context = context;
		container = new LinearLayout(context);
		containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		webParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 0 is View.SCROLLBARS_INSIDE_OVERLAY.
		setScrollBarStyle(0);
		WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (KonyMain.getRunMode() != 1 && hybridRefId != 0) {
			addJavascriptInterface(new KonyHybridJSInterface(hybridRefId), "androidhybrid");
		}
		
		//Added webChromeClient
		SystemWebViewEngine engine = new SystemWebViewEngine(this);

		KonyChromeClient webChromeClient = new KonyChromeClient(engine);
		setWebChromeClient(webChromeClient);
				
		enableDomStorage();
		enableDatabase();
		
		
		setWebViewClient(new KonyWebViewClient(engine));

		CookieSyncManager.createInstance(context);
		
		// This overrides the setBuiltInZoomControls(true) above, so a new instance starts with
		// zoom controls and zoom support both off.
		setZoomControls(false);
		
		CordovaWebView cordovaWebView = new CordovaWebViewImpl(engine);
		// Reads plugin entries and preferences from the activity's Cordova config; both are passed
		// to cordovaWebView.init.
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(KonyMain.getActContext());
		if(cordovaInterface == null){
			cordovaInterface = new CordovaInterfaceImpl(KonyMain.getActContext());
		}
		if (cordovaInterface != null) {
			cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
		}


	}

	/**
	 * Maps 0 to always allow, 1 to never allow and 2 to compatibility mode. Below Lollipop it does
	 * nothing, and any other value only logs a warning.
	 */
	public void setMixedContentMode2(int value) {
		if (KonyMain.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		switch (value) {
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
				KonyApplication.getLogger().log(2, "KonyCordovaWeb", 
						"Invalid constant assigned to mixedContentMode property");
		}
	}

	/**
	 * Registers under the name that the script built by evalJsAsync calls as
	 * window.evalJsInterfaceCallback.
	 */
	void addEvalJsInterface() {
		addJavascriptInterface(new EvalCallback(), "evalJsInterfaceCallback");
	}

	void addKonyJsInterface() {
		addJavascriptInterface(new KonyJsInterfaceToWebview(), "kony");
	}

	/**
	 * Calls setDomStorageEnabled(true) through reflection; any failure is logged and not rethrown,
	 * so construction continues.
	 */
	private void enableDomStorage() {
		WebSettings webSettings = getSettings();
		try {
			Method method = webSettings.getClass().getMethod("setDomStorageEnabled", new Class[] { boolean.class });
			method.invoke(webSettings, new Object[] { true });
		} catch (Exception e) {
			KonyApplication.getLogger().log(2, "KonyCordovaWeb", Log.getStackTraceString(e));
		}
	}

	/**
	 * Points WebView database storage at the app's private "database" directory (mode 0 is
	 * Context.MODE_PRIVATE) and enables it, both through reflection; errors are only logged.
	 */
	private void enableDatabase() {
		WebSettings webSettings = getSettings();
		try {
			File parent = context.getApplicationContext().getDir("database", 0);
			String databasePath = parent.getPath();
			Method method1 = webSettings.getClass().getMethod("setDatabasePath", new Class[] { String.class });
			method1.invoke(webSettings, new Object[] { databasePath });
			Method method2 = webSettings.getClass().getMethod("setDatabaseEnabled", new Class[] { boolean.class });
			method2.invoke(webSettings, new Object[] { true });
		} catch (Exception e) {
			KonyApplication.getLogger().log(2, "KonyCordovaWeb", Log.getStackTraceString(e));
		}
	}

	/**
	 * Sets both the on-screen zoom controls and pinch-zoom support to the same value.
	 */
	void setZoomControls(boolean enabled) {
		WebSettings settings = getSettings();
		settings.setBuiltInZoomControls(enabled);
		settings.setSupportZoom(enabled);
	}

	/**
	 * Read by shouldOverrideUrlLoading: when false, tel: links are not handed to the dialer and
	 * stay with the WebView.
	 */
	void setTelEnabled(boolean enabled) {
		telEnabled = enabled;
	}

	/** The name the widget sets zoom by. */
	void setZoomEnabled(Boolean enabled) {
		setZoomControls(enabled);
	}

	/** Under a flex parent the web view itself is the widget's view and takes the web layout. */
	void applyLayout() {
		setLayoutParams(webParams);
	}

	void setShowPageLoading(boolean show) {
		showPageLoading = show;
	}

	void setFullscreenEnabled(boolean enabled) {
		fullscreenEnabled = enabled;
	}

	/**
	 * Returns the RequestHandler's answer, or false when none is set.
	 */
	boolean handleRequest(String request) {
		KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
				"handleRequest " + request);

		if (requestHandler != null) {
			return requestHandler.handleUrl(request);
		}

		return false;
	}

	/**
	 * Adds this widget's own margins into the caller's array in place, so the argument is changed;
	 * for example {5,0,5,0} plus own {2,2,2,2} becomes {7,2,7,2}. The array needs at least four
	 * entries, and the result goes onto the wrapping container, not onto the web view.
	 */
	void applyMargins(int[] margins) {
		for (int i = 0; i < 4; i++) {
			margins[i] += this.margins[i];
		}
		LayoutInsets.applyInsets(margins, container, containerParams);
	}

	/**
	 * Same in-place addition as applyMargins, but the sum becomes the web view's own padding in
	 * the order left, top, right, bottom.
	 */
	void applyPadding(int[] padding) {
		for (int i = 0; i < 4; i++) {
			padding[i] += this.padding[i];
		}
		setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	/**
	 * Stores the URL and syncs cookies but does not load; loading waits for attachContainer,
	 * loadOnce or loadContent.
	 */
	void setUrl(String url) {
		this.url = url;
		PersistentCookieManager.syncCookies();
	}

	void setLoadMode(int loadMode) {
		if (loadMode == 2) {
			this.loadMode = 2;
		} else {
			this.loadMode = 1;
		}
	}

	void setRequestParams(Hashtable params) {
		requestParams = params;
	}

	/**
	 * Makes both the container and the web view fill the parent height, and turns on the touch
	 * interception that onInterceptTouchEvent performs.
	 */
	void resetLayout() {
		containerParams.height = LayoutParams.MATCH_PARENT;
		webParams.height = LayoutParams.MATCH_PARENT;

		initTouch();
	}


	/**
	 * Loading about:blank stops the current page, and the new content is posted 10 ms later so
	 * that the blank load goes first. A null baseUrl uses loadData; otherwise loadDataWithBaseURL
	 * resolves relative links against baseUrl.
	 */
	void loadHtmlContent(final String htmlData, final String mimetype, final String encoding, final String baseUrl) {

		//Stop the previous loading
		loadUrl("about:blank");

		postDelayed(
				new Runnable() {


					public void run() {
						//Load new HTML Content

						if (baseUrl != null) {

							loadDataWithBaseURL(baseUrl, htmlData, mimetype, encoding, null);
						} else {
							loadData(htmlData, mimetype, encoding);
						}

					}
				}, 10);

	}

	void setClearOnLoad(Boolean newVal) {
		clearOnLoad = newVal;
	}

	/**
	 * A null html hides the view. Otherwise the view is shown at once and the HTML is loaded 10 ms
	 * later as UTF-8 text/html with no base URL, unless release has run in between.
	 */
	void loadHtmlString(final String html) {
		if (html == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		if (clearOnLoad) {
			clearView();
		}
		postDelayed(new Runnable() {
			public void run() {
				if (!destroyed) {
					loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}
			}
		}, 10);

		setVisibility(View.VISIBLE);
	}

	void setContainerVisibility(int visibility) {
		setVisibility(visibility);
		container.setVisibility(visibility);
	}

	/**
	 * Width 0 with a weight lets the parent LinearLayout share spare width by weight.
	 */
	void setWeight(float weight) {
		containerParams.width = 0;
		containerParams.weight = weight;
	}

	void setWideViewPort(boolean enable) {
		getSettings().setUseWideViewPort(enable);
	}

	void setLoadWithOverviewMode2(boolean mode) {
		if (KonyMain.sdkVersion < Build.VERSION_CODES.ECLAIR_MR1) {
			return;
		}
		getSettings().setLoadWithOverviewMode(mode);
	}

	/**
	 * 0 maps to FAR, 1 to MEDIUM and 2 to CLOSE; other values, and SDKs before Eclair MR1, leave
	 * the setting unchanged.
	 */
	void setDefaultZoomLevel(int value) {
		if (KonyMain.sdkVersion < Build.VERSION_CODES.ECLAIR_MR1) {
			return;
		}
		WebSettings settings = getSettings();
		switch (value) {
			case 0:
				settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				break;
			case 1:
				settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				break;
			case 2:
				settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				break;
		}

	}

	/**
	 * Runs once per instance because of the attached flag: it places the web view in its container
	 * and loads content. It does not set contentLoaded, so a later loadOnce still loads again.
	 */
	void attachContainer() {

		if (attached) {
			return;
		}
		container.setLayoutParams(containerParams);
		container.addView(this, webParams);
		loadContent();
		attached = true;
	}


	boolean attached = false;

	/**
	 * Takes focus after the superclass has handled every touch, and returns the superclass's
	 * result unchanged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		requestFocus();
		return result;
	}

	/**
	 * Joins the parameters as key=value pairs separated by '&' in Hashtable enumeration order,
	 * without URL-encoding; for example {a:1} gives "a=1". Above Donut, postUrl is called through
	 * reflection, and any exception from that call falls back to a GET load with the same
	 * parameters.
	 */
	void postUrlWithParams() {
		StringBuilder builder = new StringBuilder();
		if (requestParams != null && requestParams.size() > 0) {
			Enumeration<String> keys = requestParams.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				String v = requestParams.get(key).toString();
				builder.append(key.toString() + "=" + v);
				if (keys.hasMoreElements()) {
					builder.append("&");
				}
			}
		}
		byte[] params = EncodingUtils.getBytes(
				builder.toString(), "BASE64");

		if (KonyMain.sdkVersion > Build.VERSION_CODES.DONUT) {
			try {
				Method method = getClass().getMethod("postUrl", new Class[] { String.class, byte[].class });
				method.invoke(this, new Object[] { url, params });
			} catch (Exception e) {
				loadUrlWithParams();
			}
		} else {
			loadUrlWithParams();
		}
	}

	private int[] margins = new int[] { 0, 0, 0, 0 };
	private int[] padding = new int[] { 0, 0, 0, 0 };

	/**
	 * The contentLoaded flag makes repeated calls load only once.
	 */
	void loadOnce() {

		if (contentLoaded) {
			return;
		}
		loadContent();
		contentLoaded = true;
	}

	boolean contentLoaded = false;

	/**
	 * Load mode 2 posts the parameters; every other mode puts them into the URL.
	 */
	void loadContent() {
		if (loadMode == 2) {
			postUrlWithParams();
		} else {
			loadUrlWithParams();
		}
	}

	void loadUrlWithParams() {

		if (clearOnLoad) {
			clearView();
		}

		if (url != null) {
			StringBuffer buffer = new StringBuffer();
			URI uri = null;
			try {
				uri = new URI(url);
			} catch (URISyntaxException e1) {
				KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
						"URISyntaxException: " + e1.getMessage());
			}
			if (uri != null && uri.getScheme() != null && uri.getHost() != null) {
				buffer.append(url);
				if (requestParams != null && requestParams.size() > 0) {
					buffer.append('?');
					Iterator<String> iterator = requestParams.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						buffer.append(key + "=");
						buffer.append(requestParams.get(key));
						if (iterator.hasNext()) {
							buffer.append('&');
						}
					}
				}
			} else {
				if (KonyMain.getAppType() == 3) {
					buffer.append("file:///" + AppState.getInstance().getRootPath() + "/cordova/www/");
				} else {
					if (!url.startsWith("file:///")) {
						buffer.append("file:///android_asset/www/");
					}
				}
				buffer.append(url);
			}
			loadUrl(buffer.toString());
			setVisibility(VISIBLE);
		}
	}

	/**
	 * The wrapper a parent should add when margins apply; under a flex parent the web view itself
	 * is added after applyLayout.
	 */
	View getContainer() {
		return container;
	}

	class EvalCallback {

	}

	void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Must run before onInterceptTouchEvent can take vertical drags when no height has been set;
	 * the touch slop is the platform's scaled threshold for the start of a drag.
	 */
	void initTouch() {
		touchInitialized = true;

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Default handling applies only when no height was set (requestedHeight below 0) and initTouch
	 * has not run. Otherwise ACTION_DOWN records the point and stops the parent from intercepting,
	 * which needs a ViewGroup parent. On ACTION_MOVE a mostly horizontal drag hands interception
	 * back to the parent, and a vertical drag longer than the slop is claimed. With a slop of 8, a
	 * move of dx 3 and dy 12 returns true, while dx 10 and dy 4 returns false.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (requestedHeight < 0 && touchInitialized == false) {
			return super.onInterceptTouchEvent(ev);
		}
		final float y = ev.getY();
		final float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = y;
				touchStartX = x;
				((ViewGroup)getParent()).requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				final int yDiff = (int) Math.abs(y - touchStartY);
				final int xDiff = (int) Math.abs(x - touchStartX);
				if (xDiff > yDiff) {
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
				if (yDiff > touchSlop) {
					return true;
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Makes the first onPageFinished after construction or release request one extra layout.
	 */
	boolean layoutDone = false;

	/**
	 * Must run on a thread with a Looper. destroyed is set before destroy is posted, so the 10 ms
	 * deferred HTML load sees it and skips, and destroy runs after the current callback returns.
	 * Queued Safe Browsing responses are dropped without an answer, and the listener and back-key
	 * callback are cleared so they do not outlive the view.
	 */
	void release() {

		pendingSafeBrowsing.clear();
		setSafeBrowsingListener(null);
		destroyed = true;
		Handler handler = new Handler(Looper.myLooper());
		handler.postDelayed(new Runnable() {

			@Override

			public void run() {
				destroy();
			}
		}, 0);
		layoutDone = false;
		progressListener = null;
		if (KonyMain.getActivityContext() != null) {
			KonyMain.getActivityContext().setBackKeyCallback((Function) null);
		}
	}

	void setRequestHandler(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	/**
	 * Engine-backed chrome client that adds progress forwarding, a database quota grant,
	 * fullscreen custom views and a geolocation prompt.
	 */
	final class KonyChromeClient extends SystemWebChromeClient {

		private AlertDialog locationDialog = null;
		/**
		 * Installed as the activity's back-key handler while a fullscreen view is shown, so back
		 * leaves fullscreen through onHideCustomView.
		 */
		Function hideCustomViewCallback = new Function() {

			@Override
			public synchronized Object[] execute(Object[] args) throws Exception {
				onHideCustomView();
				return null;
			}

		};


		public KonyChromeClient(SystemWebViewEngine engine) {
			super(engine);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (progressListener != null) {
				progressListener.onProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * Grants whatever size the page estimates after the superclass has run, so storage-heavy
		 * pages are not blocked by the quota.
		 */
		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier, long currentQuota,
											long estimatedSize,
											long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {
			super.onExceededDatabaseQuota(url, databaseIdentifier,
					currentQuota, estimatedSize,
					totalUsedQuota, quotaUpdater);
			quotaUpdater.updateQuota(estimatedSize);
		}


		/**
		 * Created lazily on first request and reused for later videos.
		 */
		@Override
		public View getVideoLoadingProgressView() {
			if (loadingProgressView == null) {
				loadingProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
				((ProgressBar) loadingProgressView).setIndeterminate(true);
				loadingProgressView.setVisibility(TextView.VISIBLE);
			}
			return loadingProgressView;
		}

		/**
		 * Without fullscreenEnabled the superclass handles it. A null view or a missing activity
		 * is ignored without calling the callback. A custom view already on screen is removed and
		 * told it is hidden before the new one replaces it. The view is wrapped in a black,
		 * clickable full-height frame on the window's decor view, and the clickable frame keeps
		 * touches from reaching the views below it.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			if (!fullscreenEnabled) {
				super.onShowCustomView(view, callback);
				return;
			}


			if (view == null || KonyMain.getActivityContext() == null) {
				return;
			}

			if (customViewCallback != null) {
				((FrameLayout) KonyMain.getActContext().getWindow().getDecorView()).removeView(fullscreenContainer);
				customViewCallback.onCustomViewHidden();
			}
			KonyMain.getActivityContext().setBackKeyCallback(hideCustomViewCallback);

			fullscreenContainer = new FrameLayout(context);
			// Parameters for the Fullscreen Container
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


			fullscreenContainer.setLayoutParams(params);
			// Set Background color as black
			fullscreenContainer.setBackgroundColor(Color.BLACK);
			fullscreenContainer.setClickable(true);
			fullscreenContainer.addView(view);
			customViewCallback = callback;

			//Resize the fullscreen view
			DisplayMetrics displaymetrics = KonyMain.getAppContext().getResources().getDisplayMetrics();
			int displayHeight = displaymetrics.heightPixels;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayHeight);
			//Add the fullscreen container to the decorView of the main window
			FrameLayout decorView = (FrameLayout) KonyMain.getActContext().getWindow().getDecorView();
			decorView.addView(fullscreenContainer, layoutParams);
		}

		/**
		 * Clears the back-key handler, then removes the fullscreen frame and notifies the page
		 * only if a custom view is active. Nulling both fields lets the next onShowCustomView
		 * start without a stale container.
		 */
		@Override
		public void onHideCustomView() {
			if (KonyMain.getActivityContext() != null) {
				KonyMain.getActivityContext().setBackKeyCallback((Function) null);
			}

			if (customViewCallback != null) {
				FrameLayout decorView = (FrameLayout) KonyMain.getActContext().getWindow().getDecorView();
				decorView.removeView(fullscreenContainer);
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				fullscreenContainer = null;
			}
			super.onHideCustomView();
		}


		/**
		 * One object acts as button listener, cancel listener and checkbox listener, so the
		 * checkbox state reaches the decision. The positive button grants and any other button
		 * declines, both with the remember flag; cancelling always declines without remembering.
		 */
		private class LocationPermissionPrompt implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, CompoundButton.OnCheckedChangeListener {

			private GeolocationPermissions.Callback callback;
			private boolean rememberChoice = false;
			private String origin;


			public LocationPermissionPrompt(String origin, GeolocationPermissions.Callback callback) {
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
		};


		/**
		 * Returns null when there is no activity; otherwise it builds a vertical layout with the
		 * message "<origin> wants to know your location" and a remember checkbox wired to the
		 * prompt.
		 */
		private View buildLocationPromptView(String origin, LocationPermissionPrompt prompt) {
			if (KonyMain.getActivityContext() == null) {
				return null;
			}
			LinearLayout view = new LinearLayout(KonyMain.getActivityContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(lp);
			TextView message = new TextView(context);
			message.setText("" + origin + " wants to know your location");
			CheckBox rememberPreference = new CheckBox(KonyMain.getActivityContext());
			rememberPreference.setText(" Remember Preference");
			rememberPreference.setOnCheckedChangeListener(prompt);
			view.addView(message);
			view.addView(rememberPreference);
			return view;
		}

		/**
		 * Cancelling the dialog fires the prompt's onCancel, so the page receives a denial that is
		 * not remembered.
		 */
		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
			if (locationDialog != null) {
				locationDialog.cancel();
				locationDialog = null;
			}
		}

		/**
		 * When the target SDK is at least 22 and the device runs Lollipop MR1 or later, the
		 * builder uses the app's "DeviceDefaultDialogAlert" style if that resource exists;
		 * getIdentifier returns 0 when it does not, which selects the default builder.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			if (KonyMain.getActivityContext() == null) {
				return;
			}

			LocationPermissionPrompt prompt = new LocationPermissionPrompt(origin, callback);

			int style = 0;
			if (KonyMain.targetSdkVersion >= 22 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				style = context.getResources().getIdentifier("DeviceDefaultDialogAlert", "style", context.getPackageName());
			}

			AlertDialog.Builder builder;
			if (style != 0) {
				builder = new AlertDialog.Builder(context, style);
			} else {
				builder = new AlertDialog.Builder(context);
			}
			builder.setTitle("Location");

			builder.setView(buildLocationPromptView(origin, prompt));

			builder.setPositiveButton("Show Location", prompt);
			builder.setNegativeButton("Decline", prompt);
			builder.setOnCancelListener(prompt);

			locationDialog = builder.create();
			CommonUtil.prepareDialog(locationDialog);
			locationDialog.show();
		}

	}

	/**
	 * Resets the fullscreen frame to the display's current height; it does nothing unless
	 * fullscreen is enabled and a frame is shown.
	 */
	public void resizeFullscreenView() {
		if (fullscreenEnabled && fullscreenContainer != null) {
			ViewGroup.LayoutParams layoutParams = fullscreenContainer.getLayoutParams();
			layoutParams.height = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
			fullscreenContainer.setLayoutParams(layoutParams);
		}
	}

	class KonyWebViewClient extends SystemWebViewClient {

		public KonyWebViewClient(SystemWebViewEngine parentEngine) {
			super(parentEngine);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
					"onLoadResource " + url);
		}

		/**
		 * Hides the loading screen, reports success with a null description, runs Cordova's
		 * handling, requests layout once, then pushes the back and forward state to the navigation
		 * listener.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
					"onPageFinished " + url);

			if (KonyMain.getActContext() != null) {
				KonyMain.getActContext().dismissLoadingScreen();
			}

			if (KonyCordovaWeb.this.pageListener != null) {
				KonyCordovaWeb.this.pageListener.onPageLoaded(true, url, null);
			}
			super.onPageFinished(view, url);

			if (!layoutDone) {
				requestLayout();
				layoutDone = true;
			}


			if (KonyCordovaWeb.this.navigationStateListener != null) {
				KonyCordovaWeb.this.navigationStateListener.updateState("canGoForward", canGoForward());
				KonyCordovaWeb.this.navigationStateListener.updateState("canGoBackward", canGoBack());
			}
		}

		/**
		 * The loading screen appears only when showPageLoading is true; onPageFinished hides it.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
					"onPageStarted " + url);

			if (showPageLoading) {
				if (KonyMain.getActContext() != null) {
					KonyMain.getActContext().showLoadingScreen();
				}
			}
			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Reports failure to the page listener with the WebView's description before the
		 * superclass runs.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {

			KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
					"Failed to load URL " + failingUrl + "\n\tReason : "
							+ description + "\n\tErrorCode : " + errorCode);

			if (pageListener != null) {
				pageListener.onPageLoaded(false, failingUrl, description);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * Holds the widget's monitor, which setSafeBrowsingListener also uses, so the listener
		 * cannot change during the check. With a listener, the response is queued under the URL
		 * string and the listener is told; repeated hits on one URL pile up and are answered
		 * together. Without a listener, the engine's default handling applies.
		 */
		@Override
		public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse response) {

			if (KonyMain.getActContext() != null) {
				KonyMain.getActContext().dismissLoadingScreen();
			}

			synchronized(KonyCordovaWeb.this) {
				if(safeBrowsingListener != null){
					String urlStr = request.getUrl().toString();
					synchronized(pendingSafeBrowsing) {
						ArrayList<SafeBrowsingResponse> pList = pendingSafeBrowsing.get(urlStr);
						if(pList == null){
							pList = new ArrayList<SafeBrowsingResponse>();
							pList.add(response);
							pendingSafeBrowsing.put(urlStr, pList);
						}else{
							pList.add(response);
						}
					}
					safeBrowsingListener.onThreatDetected(urlStr, threatType); 
				}else{
					super.onSafeBrowsingHit(view, request, threatType, response);
				}
			}
		}


		/**
		 * Returns true when no ActivityNotFoundException occurs, even if no activity context
		 * exists to start the intent. It returns false when no app handles the URL, and the
		 * WebView then tries to load the URL itself.
		 */
		private boolean openExternalUrl(String url) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				if (KonyMain.getActContext() != null) {
					KonyMain.getActContext().startActivity(intent);
				}
				return true;
			}
			catch (ActivityNotFoundException ex) {
				KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
						"" + ex.getMessage());
				KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
						"Activity not found to handle " + url);
			}
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
					"shouldOverrideUrlLoading " + url);

			//Handle Video Formats
			String path = null;
			try {
				URI uri = new URI(url);
				path = uri.getPath();
				KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
						"URL Path " + path);
			} catch (URISyntaxException e) {
				KonyApplication.getLogger().log(0, "KonyCordovaWeb", 
						"" + e);
			}
			if (url.equals("about:blank")) {
				return true;
			}
			if (url.startsWith("geo:0,0?q=") || url.startsWith("market")) {
				return openExternalUrl(url);
			} else if (path != null && (path.endsWith("mp4") || path.endsWith("3gp"))) {
				return openExternalUrl(url);
			} else if (url.startsWith("tel:")) {
				if (telEnabled) {
					return openExternalUrl(url);
				}
				return false;
			} else if (url.startsWith("mailto:")) {
				// Each mailto field is optional; to, cc and bcc are wrapped as one-element arrays
				// because those extras take String arrays, and bcc comes from the parsed headers.
				// It returns true even when no activity is available to start the intent.
				MailTo mailTo = MailTo.parse(url);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				String to;
				if ((to = mailTo.getTo()) != null) {
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
				}
				String subject;
				if ((subject = mailTo.getSubject()) != null) {
					i.putExtra(Intent.EXTRA_SUBJECT, subject);
				}
				String cc;
				if ((cc = mailTo.getCc()) != null) {
					i.putExtra(Intent.EXTRA_CC, new String[] { cc });
				}
				String body;
				if ((body = mailTo.getBody()) != null) {
					i.putExtra(Intent.EXTRA_TEXT, body);
				}
				String bcc;
				Map<String, String> headers = mailTo.getHeaders();
				if ((bcc = headers.get("bcc")) != null) {
					i.putExtra(Intent.EXTRA_BCC, new String[] { bcc });
				}
				if (KonyMain.getActContext() != null) KonyMain.getActContext().startActivity(i);
				return true;
				//support special handling for KonyCall type url scheme
			} else if (url.contains("KonyCall") || url.contains("khparams")) {
				if (requestHandler != null) {
					return requestHandler.handleUrl(url);
				}else{
					return super.shouldOverrideUrlLoading(view, url);
				}	
			} else if (requestHandler != null) {
				return requestHandler.handleUrl(url);

			} else if (url.startsWith("http") || url.startsWith("javascript") || url.startsWith("inline")
					|| url.startsWith("file:///")) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			return openExternalUrl(url); //Let the OS handle other URLs
		}

		/**
		 * Pushes back and forward availability after each history update, which also covers
		 * navigations that never call onPageFinished.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if (KonyCordovaWeb.this.navigationStateListener != null) {
				KonyCordovaWeb.this.navigationStateListener.updateState("canGoForward", canGoForward());
				KonyCordovaWeb.this.navigationStateListener.updateState("canGoBackward", canGoBack());
			}
		}

	}

	/**
	 * A height of 0 or more also enables touch interception in onInterceptTouchEvent; the layout
	 * request is posted so it runs after the new params are in place.
	 */
	void setHeight(int height) {
		requestedHeight = height;
		containerParams.height = height;
		post(new Runnable() {
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * Unlike setHeight, this does not request a layout; the new width applies at the next layout
	 * pass.
	 */
	void setWidth(int width) {
		containerParams.width = width;
	}

	/**
	 * -1 means no height has been set.
	 */
	private int requestedHeight = -1;

	/**
	 * Replaces the LOAD_NO_CACHE mode set in the constructor with the default cache policy, but
	 * only while an activity context exists.
	 */
	void enableCache() {
		if (KonyMain.getActivityContext() != null) {
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
	}

	/**
	 * Receives the 0 to 100 progress that WebView reports.
	 */
	interface ProgressListener {
		public void onProgress(int progressInPercent);
	}

	/**
	 * status is true with a null desc after a page finishes, and false with the error description
	 * after a load error.
	 */
	interface PageListener {
		public void onPageLoaded(boolean status, String url, String desc);
	}

	/**
	 * Returning true means the URL was consumed and the WebView will not load it.
	 */
	interface RequestHandler {
		public boolean handleUrl(String url);
	}

	/**
	 * Queued responses for the URL wait until respondSafeBrowsing is called with the same URL
	 * string.
	 */
	interface SafeBrowsingListener {
		public void onThreatDetected(String url, int threatType);
	}

	/**
	 * Pushes the current back and forward state at once, so a new listener does not wait for the
	 * next navigation.
	 */
	@Override
	public void setNavigationStateListener(StateStore navigationStateListener) {
		this.navigationStateListener = navigationStateListener;
		if (navigationStateListener != null) {
			navigationStateListener.updateState("canGoForward", canGoForward());
			navigationStateListener.updateState("canGoBackward", canGoBack());
		}
	}

	@Override
	public String getLabel() {
		return "KonyCordovaWeb";
	}

	@Override
	public long getEndTime() {
		Long endTime = AppConfig.getValue("BrowserWidth");
		return endTime;
	}

	@Override
	public long getStartTime() {
		Long startTime = AppConfig.getValue("BrowserHeight");
		return startTime;
	}

	@Override
	public void evaluateJavascript(String script, ValueCallback<String> callback) {
		super.evaluateJavascript(script, callback);
	}

	/**
	 * The counter is incremented first, so ids start at 1. The script is escaped into a
	 * double-quoted literal and evaluated inside a javascript: URL. For example, with the counter
	 * at 0 the script a="x" becomes setReturnValue(1, eval("a=\"x\"")), and its callback is stored
	 * under "1".
	 */
	void evalJsAsync(String script, JsBridge.ResultCallback srCallback) {
		evalCounter++;
		pendingEvalCallbacks.put(String.valueOf(evalCounter), srCallback);
		loadUrl("javascript:window.evalJsInterfaceCallback.setReturnValue("
				+ evalCounter + ", eval(\"" + escapeJsString(script) + "\"))");

	}

	/**
	 * Escapes a string for a double-quoted JavaScript literal and passes null through. Backslash,
	 * quote, CR and LF are escaped, and so are U+2028 and U+2029, which end a line inside older
	 * JavaScript string literals; for example say "hi" plus a newline becomes say \"hi\"\n. Other
	 * characters are copied unchanged.
	 */
	static String escapeJsString(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == (char) 0x2028) {
				sb.append("\\u2028");
			} else if (c == (char) 0x2029) {
				sb.append("\\u2029");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A key that is absent (LuaNil.nil), or a value that converts to null, leaves the current
	 * setting untouched; the user agent value is converted with CommonUtil.convertToType and then
	 * turned into a string.
	 */
	void applyProperties(LuaTable props) {
		Object prop = props.getTable("enableJavaScript");
		if (prop != LuaNil.nil) {
			Object o = CommonUtil.toBoolean(prop);
			if (o != null) {
				getSettings().setJavaScriptEnabled((Boolean) o);
			}
		}

		prop = props.getTable("userAgent");
		if (prop != LuaNil.nil) {
			Object o = CommonUtil.convertToType(prop, 2);
			if (o != null) {
				getSettings().setUserAgentString(o.toString());
			}
		}
	}

	void setFocusableTouch(Boolean enable) {
		setFocusableInTouchMode(enable);
	}

	String getUserAgent() {
		return getSettings().getUserAgentString();
	}

	/**
	 * On SDKs below O this does nothing, and the platform default stays.
	 */
	public void setSafeBrowsingEnabled2(boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getSettings().setSafeBrowsingEnabled(enabled);
		}
	}

	/**
	 * Only on O MR1 and later. Every response queued under this exact URL string gets the same
	 * action and report flag, and the list is then removed; an unknown URL does nothing.
	 */
	public void respondSafeBrowsing(String url, int action, boolean report) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			synchronized(pendingSafeBrowsing) {
				ArrayList<SafeBrowsingResponse> pList = pendingSafeBrowsing.get(url);
				if(pList != null && pList.size() > 0) {
					for(SafeBrowsingResponse response: pList){
						if(action == ACTION_SHOW_INTERSTITIAL){
							response.showInterstitial(report);
						}else if(action == ACTION_PROCEED){
							response.proceed(report);
						}else if(action == ACTION_BACK_TO_SAFETY){
							response.backToSafety(report);
						}
					}
					pendingSafeBrowsing.remove(url);
				}

			}
		}
	}

	/**
	 * Synchronized on the widget, the same monitor onSafeBrowsingHit uses, so a hit sees either
	 * the old listener or the new one, never a change in the middle.
	 */
	public synchronized void setSafeBrowsingListener(SafeBrowsingListener listener) {
		this.safeBrowsingListener = listener;
	}

}

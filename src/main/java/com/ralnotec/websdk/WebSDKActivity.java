/*
 * Abstract activity that hosts a DWebView and moves between three screens, loading, error and web
 * content, each toggled by a runnable posted to the main looper. onCreate sets the layout, binds
 * views by id, configures the web view and then loads the start URL taken from intent extras.
 * Subclasses fill the IWebSDK hooks: allowed URL substrings, JavaScript objects keyed by name,
 * extra request headers, retry handling and a user-interaction callback. A load error from the web
 * view client records the failing URL, and the retry button hands it together with
 * categoryDeeplink to retryOnError.
 */
package com.ralnotec.websdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralnotec.websdk.helper.dsbridge.DWebView;
import com.ralnotec.websdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for handling the content to be displayed on WebView
 *
 */
public abstract class WebSDKActivity extends AppCompatActivity implements IWebSDK {

    /**
     * This refers to the url of the web content
     */
    protected String webUri;
    /**
     * Taken from the redirectUrl query parameter of webUri in loadHome; for a webUri ending in
     * ?redirectUrl=done it is "done", and null when webUri is null or has no such parameter.
     */
    protected String redirectUri;

    /**
     * WebView in which the content will be loaded
     */
    protected DWebView webView;

    /**
     * loadingView, errorView and webView are switched together by showProgressLoader,
     * showErrorView and showContentView, so one of them is visible after each of those updates.
     */
    protected View loadingView, errorView;
    protected Button closeCTA, retryCTA;
    protected ProgressBar circularLoader;
    protected Toolbar toolbar;
    protected TextView loadingTV;
    private TextView errorTV;
    private ImageView errorIV;
    /**
     * Read from the "categoryUri" intent extra and passed to retryOnError.
     */
    protected String categoryDeeplink;

    /**
     * Every UI helper posts through this handler, so it may be called from any thread; updates run
     * on the main looper in posting order.
     */
    protected final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Default Constructor to instantiate
     */
    public WebSDKActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null view from getLayoutView wins over getLayoutResId; either layout must contain
        // every id that initView looks up, the toolbar included.
        View customLayoutView = getLayoutView(); // Render the view
        if (customLayoutView != null) {
            setContentView(customLayoutView);
        } else {
            // Set the custom layout
            int layoutResId = getLayoutResId();
            setContentView(layoutResId);
        }
        // initView must run first because setWebViewSettings uses webView, and loadHome comes last
        // so clients and JavaScript objects are in place before the first page loads.
        initView();
        setWebViewSettings();
        loadHome();
    }

    /**
     * initialisation of the UI
     */
    private void initView() {
        webView = (DWebView) findViewById(R.id.webview);
        loadingView = (View) findViewById(R.id.loadingView);
        errorView = (View)findViewById(R.id.errorView);
        errorIV = findViewById(R.id.errorImage);
        loadingTV = findViewById(R.id.loadingTV);
        errorTV = findViewById(R.id.errorTV);
        circularLoader = findViewById(R.id.progressLoader);
        closeCTA = findViewById(R.id.closeCTA);
        retryCTA = findViewById(R.id.retryCTA);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        closeCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        retryCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // failingUrl is cleared after the retry, so pressing retry again without a new
                // error passes null.
                retryOnError(categoryDeeplink, failingUrl);
                failingUrl = null;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // A fixed text zoom of 100 keeps page text at its own size whatever the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        // Returning true consumes every long press, which stops selection and context menus on the
        // page.
        webView.setOnLongClickListener(v -> true);
        webView.setLongClickable(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only the URL from the client's error callback is used; the error code is ignored.
        webView.setWebViewClient(new WebSDKWebViewClient(getAllowedUrlSubstrings(), (errorCode, url) -> setTechnicalError(url)));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("WebViewConsole", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Each entry is exposed to page JavaScript under its key; the map is fetched again for
        // every key, so the hook must return the same entries each time, and onDestroy removes
        // them by the same keys.
        for (String objectName : getJavaScriptObjectsMap().keySet()) {
            webView.addJavascriptObject(getJavaScriptObjectsMap().get(objectName), objectName);
        }
    }

    /**
     * Method to load the home page of our web app
     */
    private void loadHome() {
        // The posted task runs after onCreate returns; the intent must carry extras, since
        // getExtras() is used without a null check.
        mainThreadHandler.post(() -> {
            categoryDeeplink = getIntent().getExtras().getString("categoryUri");
            webUri = getIntent().getExtras().getString("webUri");
            this.redirectUri = webUri != null ? Uri.parse(webUri).getQueryParameter("redirectUrl") : null;

            if (Utils.isNetworkConnected(getApplicationContext())) {
                // When connected but webUri is null, nothing is loaded and no screen change is
                // made.
                if (webUri != null) {
                    // getAdditionalHeaders is called twice; the headers of the second call are the
                    // ones sent.
                    if (getAdditionalHeaders() != null) {
                        webView.loadUrl(webUri, getAdditionalHeaders());
                    } else {
                        webView.loadUrl(webUri);
                    }
                }
            } else {
                // Being offline at start shows the no-internet screen instead of loading.
                setNetworkError();
            }
        });
    }

    /*
          Sets view if network error occurs
         */
    private void setNetworkError() {
        showErrorView();
        setErrorImage(R.drawable.ic_no_internet);
        setErrorText(R.string.no_internet);
    }

    @Override
    public List<String> getAllowedUrlSubstrings() {
        // Default is an empty list; subclasses override it to supply the substrings passed to the
        // web view client.
        return new ArrayList<>();
    }

    protected String failingUrl;

    /**
     * Handle an error from an external site.
     * A check for an active network is done before showing the technical error view.
     */
    private void setTechnicalError(String failingUrl) {
        // failingUrl is stored even when offline, so a later retry still targets it, but no error
        // screen is shown here in that case.
        this.failingUrl = failingUrl;
        if (!Utils.isNetworkConnected(getApplicationContext())) {
            return;
        }
        showErrorView();
        setErrorImage(R.drawable.ic_something_went_wrong);
        setErrorText(R.string.something_went_wrong_text);
    }

    @Override
    public int getLayoutResId() {
        // Used only when getLayoutView returns null.
        return R.layout.activity_web_sdkactivity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the JavaScript objects under the keys registered in setWebViewSettings before
        // the activity is torn down.
        for (String objectName : getJavaScriptObjectsMap().keySet()) {
            webView.removeJavascriptObject(objectName);
        }
        super.onDestroy();
    }

    protected void loadUrlOnBrowser(String url) {
        mainThreadHandler.post(() -> {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the browser in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        });
    }

    protected void enableCircularLoader(){
        mainThreadHandler.post(() -> circularLoader.setVisibility(View.VISIBLE));
    }

    protected void enableDotsLoader(){
        // A "dots" loader here only means hiding the circular spinner.
        mainThreadHandler.post(() -> circularLoader.setVisibility(View.GONE));
    }

    protected void showProgressLoader() {
        mainThreadHandler.post(() -> {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            // The action bar shows only on the loading screen; the error and content screens hide
            // it.
            getSupportActionBar().show();
        });
    }

    protected void showErrorView() {
        mainThreadHandler.post(() -> {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            getSupportActionBar().hide();
        });
    }

    protected void showContentView() {
        mainThreadHandler.post(() -> {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        });
    }

    protected void setErrorImage(int drawableId) {
        mainThreadHandler.post(() -> {
            // The drawable is applied as the background, not as the image content.
            errorIV.setBackground(ContextCompat.getDrawable( webView.getContext(), drawableId));
            errorIV.setVisibility(View.VISIBLE);
        });
    }

    protected void setErrorText(int text) {
        mainThreadHandler.post(() -> {
            // text is a string resource id, not the text itself.
            errorTV.setText(text);
        });
    }

    protected void setLoadingText(int text) {
        mainThreadHandler.post(() -> {
            loadingTV.setText(text);
        });
    }

    public void setDebuggable(boolean debugEnabled) {
        // Both settings are static and process-wide, so they affect every web view in the app, not
        // just this activity.
        Utils.DEBUGGABLE = debugEnabled;
        WebView.setWebContentsDebuggingEnabled(debugEnabled);
    }

    @Override
    public void onUserInteraction() {
        // Runs the subclass callback before default handling on every key, touch or trackball
        // event sent to the activity.
        userInteractionCallback();
        super.onUserInteraction();
    }

    @Override
    public View getLayoutView() {
        // Returning null makes onCreate fall back to getLayoutResId.
        return null;
    }

}

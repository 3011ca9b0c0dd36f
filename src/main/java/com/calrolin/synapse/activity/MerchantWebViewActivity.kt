/*
 * Hosts a merchant web page in a WebView with a JavaScript bridge and links that page to the
 * merchant gRPC service for login consent, grant tokens, orders and payment results. onCreate
 * decodes a Base64 JSON WebViewParam from the intent, sets up the toolbar and the web view, then
 * fetches the merchant config. The page URL is loaded only once the config has arrived and its
 * allowed domains have been saved. EventBus events switch between the loading, content and error
 * panels, reload the page with a new param, and send the payment result back through the page's
 * "completeSynapsePayment" handler. requestGrantToken and createOrder return subjects that receive
 * a message and complete, while CacheState holds the current URL and the debug and refresh flags
 * that back navigation reads.
 */
package com.calrolin.synapse.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.bumptech.glide.Glide
import com.calrolin.synapse.R
import com.calrolin.synapse.Synapse
import com.calrolin.synapse.databinding.ActivityMerchantWebViewBinding
import com.calrolin.synapse.deeplink.WebViewParam
import com.calrolin.synapse.event_bus.EventType
import com.calrolin.synapse.event_bus.EventWrapper
import com.calrolin.synapse.event_bus.MapEvent
import com.calrolin.synapse.event_bus.PayloadEvent
import com.calrolin.synapse.grpc.GrpcCallback
import com.calrolin.synapse.grpc.merchant.MerchantGrpcService
import com.calrolin.synapse.util.DomainChecker
import com.calrolin.synapse.util.ErrorMessage
import com.calrolin.synapse.util.FeatureFlags
import com.calrolin.synapse.util.GsonProvider
import com.calrolin.synapse.util.LoginConsentResult
import com.calrolin.synapse.util.SynapseLog
import com.calrolin.synapse.util.SynapseWebChromeClient
import com.calrolin.synapse.util.SynapseWebViewClient
import com.calrolin.synapse.util.SynapseWebViewHelper
import com.calrolin.synapse.view.error_view.ErrorType
import com.calrolin.synapse.view.popup.AboutPopup
import com.calrolin.synapse.view.popup.InfoPopup
import com.calrolin.synapse.view.popup.SsoLoginPopup
import com.calrolin.synapse.view.popup.VendorLoaderPopup
import com.calrolin.synapse.cache.CacheState
import com.calrolin.synapse.cache.PrefsCache
import com.calrolin.synapse.WebViewBridge
import com.calrolin.synapse.SynapseConfig

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

import java.net.URL
import java.nio.charset.StandardCharsets

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import synapse.bff.v1.CreateOrderRequest
import synapse.bff.v1.GetConfigRequest
import synapse.bff.v1.MerchantConfig
import synapse.bff.v1.Order
import synapse.merchant.v1.GenerateGrantTokenRequest
import synapse.merchant.v1.GrantToken

/**
 * Screen for one merchant's web page; disposables and setupToolbar come from BaseSynapseActivity,
 * and the fields below are filled partly in onCreate and partly when the config or an order comes
 * back.
 */
class MerchantWebViewActivity : BaseSynapseActivity() {
    private lateinit var binding: ActivityMerchantWebViewBinding

    private lateinit var aboutPopup: AboutPopup
    private var aboutMenuItem: MenuItem? = null

    private lateinit var webViewHelper: SynapseWebViewHelper
    /**
     * Filled with the checkout polling values in applyMerchantConfig and passed to startPayment in
     * createOrder; it stays empty if no config with a checkout config has arrived before an order
     * is created.
     */
    private val extraPayload = mutableMapOf<String, String>()

    /**
     * Set in onCreate from the intent and replaced by loadUrlWhenMerchantWebViewInStack; the
     * toolbar, reload, config request and order loader all read it.
     */
    private lateinit var webViewParam: WebViewParam
    private lateinit var synapsePreferences: PrefsCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initializing Synapse User Theme Id

        setTheme(Synapse.instance.sdkBase.themeId)

        binding = ActivityMerchantWebViewBinding.inflate(LayoutInflater.from(this))
        setContentWithFooter(this, binding.root)

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        intent.extras?.let { bundle ->

            /**
             * convert this String Back into Boolean
             */

            val cacheEnabled = bundle.getString("cache_enabled").toBoolean()
            val param = bundle.getString("param")
            // The param is Base64 text holding UTF-8 JSON; it is decoded to bytes here and to a
            // string below.
            val decEnc = android.util.Base64.decode(param, android.util.Base64.DEFAULT)

            if (cacheEnabled) {
                /**
                 * send the encoded param back to the host app for caching
                 */

                val synapseConfig = SynapseConfig.INSTANCE
                // The still-encoded param is handed to the host app. An exception from the host
                // callback is logged so caching cannot stop the screen from opening.
                bundle.getString("param")?.let {
                    try {
                        synapseConfig.synapse.synapseCallback.setMerchantUrlInCache(it)
                    } catch (e: Exception) {
                        SynapseLog.LogHelper.logObject(synapseConfig.TAG, e.toString())
                    }
                }
            }

            val paramDec = String(decEnc, StandardCharsets.UTF_8)
            webViewParam = GsonProvider.getInstance().gson.fromJson(paramDec, WebViewParam::class.java)


            // Only the first base URL is recorded. If CacheState already holds a URL, it is kept,
            // and the debug branch of onBackPressed later reloads it.
            if (CacheState.currentUrl.isNullOrEmpty() && webViewParam.isBaseUrl) {
                CacheState.currentUrl = webViewParam.webUrl
            }
        }

        Glide
            .with(this)
            .load(webViewParam.iconUrl)
            .into(binding.toolbarImage)

        setupViews()

        // The helper wraps the layout's web view and the page URL; URL() throws
        // MalformedURLException if webUrl is not a valid URL.
        webViewHelper =
            SynapseWebViewHelper(binding.webView, URL(webViewParam.webUrl))

        val bridge = WebViewBridge(this)

        webViewHelper.configureWebView()

        webViewHelper.apply {
            // The bridge object is later removed under the literal name "synapse" in onDestroy and
            // onBackPressed.
            webView!!.addJavascriptObject(bridge, bridge.namespace)
            webView?.webViewClient = SynapseWebViewClient(
                webView?.context,
                webViewHelper,
                infoPopupCallback
            )
            webView?.webChromeClient = SynapseWebChromeClient(
                webView?.context,
                webViewHelper,
                baseUrl,
                infoPopupCallback
            )
        }
        // Must be created before fetchMerchantConfig, because applyMerchantConfig writes the
        // allowed domains into it.
        synapsePreferences = PrefsCache(this)

        // No page is loaded here; loading waits until applyMerchantConfig has saved the domains.
        fetchMerchantConfig()
        // The flag stays on while this screen exists and is cleared in onDestroy.
        FeatureFlags.enabled = true
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The bridge is removed and the web view destroyed, then the reference is nulled so later
        // webView?. calls do nothing.
        webViewHelper.webView?.apply {
            removeJavascriptObject("synapse")
            destroy()
            webViewHelper.webView = null
        }


        // Cancels pending gRPC subscriptions and popup subscriptions so none of them call back
        // into a destroyed activity.
        disposables.dispose()
        FeatureFlags.enabled = false
    }

    /**
     * The about item is kept so enableAboutMenu can show it later. Clicks are wired to the button
     * inside its action view, which receives the touch instead of the menu item.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.sy_web_view_menu, menu)
        menu?.let { m ->
            aboutMenuItem = m.findItem(R.id.menu_item_about)
            m.findItem(R.id.menu_item_about)?.actionView?.findViewById<Button>(R.id.menu_item_about_btn)
                ?.setOnClickListener(this::onAboutClicked)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        // The web view is paused before the activity and resumed below, in step with the activity
        // lifecycle.
        webViewHelper.webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webViewHelper.webView?.onResume()
        val synapseConfig = SynapseConfig.INSTANCE
        try {
            // The host heartbeat fires on every resume and every user interaction; host exceptions
            // are only logged.
            synapseConfig.synapse.synapseCallback.handleNucleiHeartbeat()
        } catch (e: Exception) {
            SynapseLog.LogHelper.logObject(synapseConfig.TAG, e.toString())
        }
        super.onResume()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        val synapseConfig = SynapseConfig.INSTANCE
        try {
            synapseConfig.synapse.synapseCallback.handleNucleiHeartbeat()
        } catch (e: Exception) {
            SynapseLog.LogHelper.logObject(synapseConfig.TAG, e.toString())
        }
    }

    /**
     * Back is handled in stages. In debug mode the first press clears debug, sets forceRefresh and
     * reloads the cached URL. The next press sees forceRefresh, resets CacheState, tears down the
     * web view and finishes. Otherwise back steps through web history, and when there is none the
     * screen resets and finishes.
     */
    override fun onBackPressed() {
        if (CacheState.debugEnabled) {
            CacheState.debugEnabled = false
            CacheState.forceRefresh = true
            val url = CacheState.currentUrl
            // The cached URL is checked against the allowed domains again; a disallowed host shows
            // the service error instead of loading.
            val urlGen = URL(url)

            if (DomainChecker.isAllowedUri(Uri.parse(urlGen.toString()), this)) {
                webViewHelper.loadUrl(urlGen.toString())
            } else {
                onSynapseActivityEvent(EventWrapper(EventType.SERVICE_ERROR))
            }
            return
        }

        if (CacheState.forceRefresh) {
            CacheState.currentUrl = null
            CacheState.debugEnabled = false
            CacheState.forceRefresh = false
            webViewHelper.webView?.apply {
                removeJavascriptObject("synapse")
                webViewHelper.webView?.destroy()
                webViewHelper.webView = null
            }
            finish()
        }

        // a missing web view counts as having no history
        val wentBack = webViewHelper.webView?.let {
            if (it.canGoBack()) {
                webViewHelper.webView?.goBack()
                true
            } else {
                false
            }
        } ?: false

        if (!wentBack) {
            CacheState.currentUrl = null
            CacheState.debugEnabled = false
            CacheState.forceRefresh = false
            webViewHelper.webView?.apply {
                removeJavascriptObject("synapse")
                webViewHelper.webView?.destroy()
                webViewHelper.webView = null
            }
            finish()
        }
    }

    /**
     * EventBus delivers on the poster's thread and this method is also called directly from gRPC
     * callbacks, so every branch reaches the views through runOnUiThread. Event types not listed
     * are ignored.
     */
    @Subscribe
    fun onSynapseActivityEvent(eventWrapper: EventWrapper) {
        when (eventWrapper.eventType) {
            EventType.WEB_LOADING_FAILED -> {
                showErrorType(EventType.WEB_LOADING_FAILED)
            }
            EventType.NO_INTERNET_ERROR -> {
                showErrorType(EventType.NO_INTERNET_ERROR)
            }
            EventType.SERVICE_ERROR -> {
                showErrorType(EventType.SERVICE_ERROR)
            }
            // Showing the loader hides both the content and the error panels.
            EventType.WEB_LOADING_STARTED, EventType.SY_SHOW_LOADING -> {
                setLoadingVisible(true)
            }
            // setLoadingVisible hides the content as well, so showContent must follow it to bring
            // the page back.
            EventType.WEB_LOADING_ENDED, EventType.SY_HIDE_LOADING -> {
                setLoadingVisible(false)
                showContent()
            }
            else -> {
            }
        }
    }

    /**
     * Reuses this screen when another request for a merchant page arrives. A non-null payload
     * replaces webViewParam, and a null payload reloads the current param's URL. The toolbar title
     * and icon set in onCreate are not updated.
     */
    @Subscribe
    fun loadUrlWhenMerchantWebViewInStack(payloadEvent: PayloadEvent) {
        /**
         * decode the Base64 payload back into a [WebViewParam]
         **/


        payloadEvent.payload?.let { param ->
            val decEnc = android.util.Base64.decode(param, android.util.Base64.DEFAULT)
            val paramDec = String(decEnc, StandardCharsets.UTF_8)
            webViewParam = GsonProvider.getInstance().gson.fromJson(paramDec, WebViewParam::class.java)
        }


        val urlGen = URL(webViewParam.webUrl)
        if (DomainChecker.isAllowedUri(Uri.parse(urlGen.toString()), this)) {
            webViewHelper.loadUrl(urlGen.toString())
        } else {
            onSynapseActivityEvent(EventWrapper(EventType.SERVICE_ERROR))
        }
    }

    /**
     * Reports the payment result to the page. On success the JSON holds the stored order's
     * merchantPaymentPayload and paymentStatus encoded as a JSON string. For example, status PAID
     * gives "paymentStatus":"PAID", and a missing status becomes the text "null" through the
     * string template. With no stored order an empty string is sent. A failed event sends the
     * user-aborted message, and any exception sends something-went-wrong.
     */
    @Subscribe
    fun onSyFinishPaymentEvent(event: MapEvent) {
        try {
            if (event.success) {
                val result = order?.let {
                    val gson = GsonProvider.getInstance().gson
                    "{\"merchantPaymentPayload\": ${gson.toJson(it.merchantPaymentPayload)},\"paymentStatus\":${gson.toJson("${event.data["paymentStatus"]}")}}"
                } ?: ""
                binding.webView.callHandler("completeSynapsePayment", arrayOf(result))
            } else {
                binding.webView.callHandler(
                    "completeSynapsePayment",
                    arrayOf(ErrorMessage.USER_ABORTED_PAYMENT.msg)
                )
            }
        } catch (e: Exception) {
            binding.webView.callHandler(
                "completeSynapsePayment",
                arrayOf(ErrorMessage.SOMETHING_WENT_WRONG.msg)
            )
        }
    }

    /**
     * Property initializers run during construction, so this callback already exists when onCreate
     * passes it to both web clients.
     */
    private val infoPopupCallback: InfoPopupCallback = object : InfoPopupCallback {
        override fun showInfo(info: String) {

            InfoPopup(info).show(supportFragmentManager, "info_popup")
        }
    }

    private fun setLoadingVisible(visibility: Boolean) {
        runOnUiThread { setLoadingVisibility(visibility) }
    }

    /**
     * Both branches hide the content and the error panels, so hiding the loader alone leaves the
     * screen blank.
     */
    private fun setLoadingVisibility(visibility: Boolean) {
        binding.progressbarLayout.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.webContentLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
    }

    private fun showContent() {
        runOnUiThread {
            binding.progressbarLayout.visibility = View.GONE
            binding.webContentLayout.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
        }
    }

    private fun showError() {
        runOnUiThread {
            binding.progressbarLayout.visibility = View.GONE
            binding.webContentLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
        }
    }

    private fun showErrorType(type: EventType) {
        runOnUiThread {
            showErrorTypeOnUi(type)
        }
    }

    /**
     * Only a web loading failure sets the retry action to reloadWebView. The other error types
     * keep whatever action was set before, such as retryFetchConfig from logConfigError.
     */
    private fun showErrorTypeOnUi(type: EventType) {
        showError()
        when (type) {
            EventType.NO_INTERNET_ERROR -> {
                binding.errorLayout.setErrorType(ErrorType.NO_INTERNET)
            }
            EventType.SERVICE_ERROR -> {
                binding.errorLayout.setErrorType(ErrorType.SERVICE_ERROR)
            }
            EventType.WEB_LOADING_FAILED -> {
                binding.errorLayout.setErrorType(ErrorType.WEB_LOADING_FAILED)
                binding.errorLayout.action = this::reloadWebView
            }
            else -> {
            }
        }
    }

    /**
     * Reloads the current param's URL under the same domain check as the other load paths.
     */
    private fun reloadWebView() {
        val urlGen = URL(webViewParam.webUrl)
        if (DomainChecker.isAllowedUri(Uri.parse(urlGen.toString()), this)) {
            webViewHelper.loadUrl(urlGen.toString())
        } else {
            onSynapseActivityEvent(EventWrapper(EventType.SERVICE_ERROR))
        }
    }

    /**
     * Both toolbar buttons finish directly, so unlike system back they leave CacheState unchanged.
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * aboutPopup is lateinit and is assigned in enableAboutMenu, which must have run before this
     * click.
     */
    private fun onAboutClicked(view: View) {
        aboutPopup.show(supportFragmentManager, "")
    }

    /**
     * Lets the web clients open an InfoPopup with text from the page without holding the activity
     * type.
     */
    interface InfoPopupCallback {
        fun showInfo(info: String)
    }

    /**
     * The subscription joins disposables so it is dropped in onDestroy.
     */
    private fun observeAboutPopup() {
        // the popup result is not used
        disposables.add(aboutPopup.dismissSubject.subscribe { })
    }

    /**
     * Title and footer come from the decoded param, so webViewParam must be set before this runs.
     */
    private fun setupViews() {
        setupToolbar(
            webViewParam.title,
            binding.webviewFooter.id
        )

        binding.webviewToolbarTitle.text = webViewParam.title
        binding.webviewClose.setOnClickListener(this::onCloseClicked)
        binding.webviewBack.setOnClickListener(this::onBackClicked)
    }

    /**
     * Shows the loader, then requests the config by resource name; merchantId m1 gives
     * "merchants/m1/config". onError and onNoInternet show the matching error panel. The config
     * itself comes through the Rx success path into applyMerchantConfig, and a stream error goes
     * to logConfigError.
     */
    private fun fetchMerchantConfig() {
        onSynapseActivityEvent(EventWrapper(EventType.SY_SHOW_LOADING))
        val request = GetConfigRequest.newBuilder()
            .setName("merchants/${webViewParam.merchantId}/config")
            .build()

        disposables.add(
            MerchantGrpcService.getMerchantConfig(request, object : GrpcCallback<MerchantConfig> {

                override fun onResponse(response: MerchantConfig) {
                    // Do nothing
                }

                override fun onError() {
                    onSynapseActivityEvent(EventWrapper(EventType.SERVICE_ERROR))
                }

                override fun onNoInternet() {
                    onSynapseActivityEvent(EventWrapper(EventType.NO_INTERNET_ERROR))
                }
            })
                .subscribe({ applyMerchantConfig(it) }) { logConfigError(it) }
        )
    }

    /**
     * Only logs and sets the retry action; the error panel itself is shown by the callback's
     * onError or onNoInternet.
     */
    private fun logConfigError(t: Throwable) {
        SynapseLog.LogHelper.logError(TAG, t.message)
        binding.errorLayout.action = this::retryFetchConfig
    }

    private fun retryFetchConfig() {
        fetchMerchantConfig()
    }

    /**
     * Stays null until a config arrives. While it is null, checkLoginConsent does nothing.
     */
    private var merchantConfig: MerchantConfig? = null

    /**
     * Saves the allowed domains first so the domain check below can accept the page URL. For
     * example, pollingCount 5 and pollingInterval 3000 give extraPayload entries "5" and "3000" as
     * strings.
     */
    private fun applyMerchantConfig(config: MerchantConfig?) {
        merchantConfig = config
        synapsePreferences.setAllowedDomains(config?.allowedDomainsList)

        // Load the url as soon as domains are available
        val urlGen = URL(webViewParam.webUrl)
        if (DomainChecker.isAllowedUri(Uri.parse(urlGen.toString()), this)) {
            webViewHelper.loadUrl(urlGen.toString())
        } else {
            onSynapseActivityEvent(EventWrapper(EventType.SERVICE_ERROR))
        }
        runOnUiThread {
            enableAboutMenu(config)
        }
        config?.let {
            if (it.checkoutConfig != null) {
                extraPayload["pollingCount"] =
                    it.checkoutConfig?.pollingCount.toString()
                extraPayload["pollingInterval"] =
                    it.checkoutConfig?.pollingInterval.toString()
            }
        }
    }

    /**
     * @return a [ReplaySubject] to respond to callee web view
     */
    fun requestGrantToken(merchantID: String): ReplaySubject<String> {
        // A ReplaySubject keeps the message even if the caller subscribes after it is sent. The
        // consent check is posted 10 ms later on a Handler bound to the calling thread's Looper,
        // so the subject is returned before any popup appears.
        val subscriber = ReplaySubject.create<String>()
        Handler().postDelayed({ checkLoginConsent(subscriber, merchantID) }, 10)
        return subscriber
    }

    /**
     * checks the consent for sharing data
     * @param subscriber a [ReplaySubject] to respond to callee web view
     */
    private fun checkLoginConsent(
        subscriber: ReplaySubject<String>,
        merchantId: String
    ) {
        // With no config nothing is sent and the subject never completes.
        merchantConfig?.let { config ->
            if (config.loginConfig.isUserDataSharingEnabled) {
                // The consent popup reports through eventSubject, and onLoginConsentResult sends
                // the answer and dismisses the popup.
                val loginPopup = SsoLoginPopup(config)
                loginPopup.show(supportFragmentManager, "")
                disposables.add(
                    loginPopup.eventSubject.subscribe {
                        onLoginConsentResult(
                            merchantId, subscriber, loginPopup, it
                        )
                    }
                )
            } else {
                // merchant has denied login consent
                subscriber.onNext(ErrorMessage.PARTNER_APP_DENIED_LOGIN_CONSENT.msg)
                subscriber.onComplete()
            }
        }
    }

    /**
     * Set when createOrder succeeds and read by onSyFinishPaymentEvent to build the payment
     * result.
     */
    private var order: Order? = null

    /**
     * Returns a PublishSubject, so only a subscriber attached before the gRPC reply sees the
     * message. On a response the order is stored, the success JSON is sent, and then the host's
     * startPayment gets the payload map, order id and extraPayload. onError sends
     * create-order-failed, onNoInternet sends nothing, and a stream error sends
     * payment-initiate-failed.
     */
    fun createOrder(merchantID: String, merchantPayload: String): PublishSubject<String> {
        val subscriber = PublishSubject.create<String>()
        val webViewHost = webViewParam.iconUrl
        val loaderPopup = VendorLoaderPopup(webViewHost)
        loaderPopup.show(supportFragmentManager, "")

        val request = CreateOrderRequest.newBuilder()
            .setOrder(Order.newBuilder()
                .setMerchantClientId(merchantID)
                .setMerchantPayload(merchantPayload)
                .build())
            .build()

        disposables.add(
            MerchantGrpcService.createOrder(request, object : GrpcCallback<Order> {
                override fun onResponse(response: Order) {
                    order = response
                    loaderPopup.dismiss()
                    subscriber.onNext("{ \"data\" : {\"success\": true}}")
                    subscriber.onComplete()

                    val synapseConfig = SynapseConfig.INSTANCE
                    try {
                        synapseConfig.synapse.synapseCallback.startPayment(
                            response.payloadMap,
                            response.orderId,
                            extraPayload
                        )
                    } catch (e: Exception) {
                        SynapseLog.LogHelper.logObject(synapseConfig.TAG, e.toString())
                    }
                }

                override fun onError() {
                    loaderPopup.dismiss()
                    subscriber.onNext(ErrorMessage.CREATE_ORDER_FAILED.msg)
                    subscriber.onComplete()
                }

                override fun onNoInternet() {
                }
            })
                .subscribe({ }, {
                    loaderPopup.dismiss()
                    subscriber.onNext(ErrorMessage.PAYMENT_INITIATE_FAILED.msg)
                    subscriber.onComplete()

                    SynapseLog.LogHelper.logObject(TAG, it)
                })
        )
        return subscriber
    }

    /**
     * PROCEED fetches a grant token behind a loader and DENIED sends the user-denied message. A
     * null or other result sends nothing, and the login popup is dismissed in every case.
     */
    private fun onLoginConsentResult(
        merchantId: String,
        subscriber: ReplaySubject<String>,
        loginPopup: SsoLoginPopup,
        result: LoginConsentResult?
    ) {
        when (result) {
            LoginConsentResult.PROCEED -> {
                val webViewHost = webViewParam.iconUrl
                val loaderPopup = VendorLoaderPopup(webViewHost)
                loaderPopup.show(supportFragmentManager, "")

                val request = GenerateGrantTokenRequest.newBuilder()
                    .setMerchantId(merchantId)
                    .build()

                // The callbacks do nothing. The token comes through the subscription, and on
                // failure the loader is dismissed, the error logged and an error message sent to
                // the subscriber.
                val sub = MerchantGrpcService.generateGrantToken(request, object : GrpcCallback<GrantToken> {
                    override fun onResponse(response: GrantToken) {
                        // Do nothing
                    }

                    override fun onError() {
                        // Do nothing
                    }

                    override fun onNoInternet() {
                        // Do nothing
                    }
                }).subscribe(
                    { grantToken -> completeGrantToken(loaderPopup, subscriber, grantToken) },
                    {
                        logGrantTokenError(loaderPopup, it)
                        subscriber.onNext(ErrorMessage.SOMETHING_WENT_WRONG.msg)
                        subscriber.onComplete()
                    }
                )
                disposables.add(sub)
            }
            LoginConsentResult.DENIED -> {
                subscriber.apply {
                    onNext(ErrorMessage.USER_DENIED_LOGIN_CONSENT.msg)
                    onComplete()
                }
            }
            else -> {
            }
        }
        loginPopup.dismiss()
    }

    /**
     * Dismisses the loader before logging so a failed token request does not leave it on screen.
     */
    private fun logGrantTokenError(loaderPopup: VendorLoaderPopup, error: Throwable) {
        loaderPopup.dismiss()
        SynapseLog.LogHelper.logObject(TAG, error)
    }

    /**
     * Sends the token as JSON; token abc gives {"data": { "grantToken" : "abc"}}. A null
     * grantToken puts the text null inside the quotes because of the string template.
     */
    private fun completeGrantToken(
        loaderPopup: VendorLoaderPopup,
        fetchGrantTokenPublisher: ReplaySubject<String>,
        grantToken: GrantToken?
    ) {
        loaderPopup.dismiss()
        // response for for fetchGrantToken message
        fetchGrantTokenPublisher.apply {
            onNext("{\"data\": { \"grantToken\" : \"${grantToken?.token}\"}}")
            onComplete()
        }
    }

    /**
     * Fully qualified class name, used as the log tag by this screen's own logging.
     */
    private val TAG = javaClass.name

    /**
     * Runs on the UI thread from applyMerchantConfig. It needs both the config and the menu item;
     * if either is missing, the item stays as inflated and no popup is created.
     */
    private fun enableAboutMenu(config: MerchantConfig?) {
        val item = aboutMenuItem
        if (config == null || item == null) return
        SynapseLog.LogHelper.logObject(TAG, config)
        item.isVisible = true

        aboutPopup = AboutPopup(config)
        observeAboutPopup()
    }
}

/*
 * Handles popup windows, geolocation prompts and file chooser requests from the merchant WebView.
 * A popup gets a temporary WebView that only catches its first navigation. That URL is either
 * loaded through SynapseWebViewHelper or refused with an info popup. Requests that need a system
 * result are parked in the helper's geoCallback or fileCallback, and the ActivityResult callbacks
 * answer and then clear them. Both launchers exist only when the context is a
 * MerchantWebViewActivity. They are registered during construction, so the client must be built
 * before that activity starts.
 */
package com.calrolin.synapse.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Message
import android.provider.Settings
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.calrolin.synapse.R
import com.calrolin.synapse.activity.MerchantWebViewActivity
import com.calrolin.synapse.activity.MerchantWebViewActivity.InfoPopupCallback
import java.net.URL

class SynapseWebChromeClient
    (
    val context: Context?,
    private val webViewHelper: SynapseWebViewHelper,
    baseUrl: URL,
    infoPopupCallback: InfoPopupCallback
) : WebChromeClient() {

    private val infoPopupCallback: InfoPopupCallback = infoPopupCallback

    // Keeps the origin of the prompt that is waiting on the permission dialog, because the
    // launcher's result carries only a Boolean.
    private var currentOrigin: String? = ""

    // GetContent returns one Uri, or null if the user backs out; onFileChosen converts that to the
    // array form the WebView expects.
    private val fileChooserLauncher: ActivityResultLauncher<String>? =
        (context as? MerchantWebViewActivity)?.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            onFileChosen(uri)
        }

    private val permissionLauncher: ActivityResultLauncher<String>? =
        (context as? MerchantWebViewActivity)?.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            onLocationPermissionResult(it)
        }


    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val popup = view?.context?.let { WebView(it) }
        popup?.settings?.javaScriptEnabled = true
        popup?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return try {
                    // A null context counts as a disallowed host, so DomainChecker is only ever
                    // called with a real context.
                    val isAllowedHost = context != null && DomainChecker.getInstance().isAllowedUri(request?.url, context)
                    if (isAllowedHost) {
                        webViewHelper.loadUrl(request?.url.toString())
                    } else {
                        context?.let {
                            val message = it.getString(R.string.redirection_not_supported_message)
                            infoPopupCallback.showInfo(message)
                        }
                    }

                    // The popup exists only to capture this URL, so it is destroyed after the URL
                    // is handled. The destroy is posted so it runs after this callback returns,
                    // and returning true stops the popup from loading anything itself.
                    view?.post { view.destroy() }
                    return true
                } catch (ex: Exception) {
                    SynapseLog.LogHelper.logError(
                        "Exception in loading URL because of ",
                        ex.message
                    )
                    true
                }
            }
        }
        // Hands the popup back through the message's WebViewTransport; sendToTarget finishes
        // window creation, and returning true tells the WebView a window was supplied.
        val transport = resultMsg?.obj as WebView.WebViewTransport
        transport.webView = popup
        resultMsg.sendToTarget()
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?, callback: GeolocationPermissions.Callback?
    ) {
        try {
            if (context != null && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The permission is already held, so access is granted only while the GPS or
                // network provider is on. The last argument, false, means the choice is not
                // remembered for the origin.
                if (isLocationEnabled()) {
                    callback?.invoke(origin, true, false)
                } else {
                    // With location services off, this prompt is denied after offering settings.
                    showLocationSettingsDialog()
                    callback?.invoke(origin, false, false)
                }

            } else {
                // The callback and origin are stored before launching because the answer arrives
                // later, in onLocationPermissionResult.
                webViewHelper.geoCallback = callback
                currentOrigin = origin
                permissionLauncher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        } catch (ex: Exception) {
            // Any exception denies the request, so the page does not wait for an answer that never
            // comes.
            callback?.invoke(origin, false, false)
        }

    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return try {
            // Accepts every MIME type whatever fileChooserParams asks for. Returning true tells
            // the WebView the app will answer filePathCallback later, through onFileChosen.
            fileChooserLauncher?.launch("*/*")
            webViewHelper.fileCallback = filePathCallback
            true
        } catch (_: Exception) {
            // On failure the callback is answered with null at once, and false is returned, so the
            // WebView is not left waiting.
            filePathCallback?.onReceiveValue(null)
            false
        }
    }

    private fun showLocationSettingsDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Location Settings")
        // Checked again so the dialog only appears while both location providers are still off.
        if (!isLocationEnabled()) {
            builder.setMessage("Location is not enabled at the app level. Do you want to go to settings menu?")
            builder.setPositiveButton(
                "Settings"
            ) { dialog: DialogInterface, which: Int ->
                openLocationSettings(
                    dialog,
                    which
                )
            }
            builder.setNegativeButton(
                "Cancel"
            ) { dialog: DialogInterface, which: Int ->
                cancelDialog(
                    dialog,
                    which
                )
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }


    }

    // Location counts as enabled if either provider is on; for example, GPS off with network on
    // returns true.
    private fun isLocationEnabled(): Boolean {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Answers the parked prompt. A granted permission with location services off is still denied,
    // and location settings are offered. The callback is then cleared, so a later result cannot
    // answer it a second time.
    private fun onLocationPermissionResult(granted: Boolean) {
        val cb = webViewHelper.geoCallback
        if (granted) {
            if (isLocationEnabled()) {
                cb?.invoke(currentOrigin, true, false)
            } else {
                cb?.invoke(currentOrigin, false, false)
                showLocationSettingsDialog()
            }
        } else {
            cb?.invoke(currentOrigin, false, false)
        }
        webViewHelper.geoCallback = null
    }

    private fun openLocationSettings(dialog: DialogInterface, i: Int) {
        val intent1 = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context?.startActivity(intent1)
    }

    private fun cancelDialog(cancel: DialogInterface, i: Int) {
        cancel.cancel()
    }

    private fun onFileChosen(uri: Uri?) {
        val cb = webViewHelper.fileCallback
        // A cancelled pick is reported as null and a chosen file as a one-element array. Clearing
        // the callback afterwards lets the next chooser request start fresh.
        if (uri != null) cb?.onReceiveValue(arrayOf(uri)) else cb?.onReceiveValue(null)
        webViewHelper.fileCallback = null
    }
}

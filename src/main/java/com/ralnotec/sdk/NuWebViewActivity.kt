/*
 * Shows a URL in a WebView under a toolbar title, with a progress bar and file downloads. Callers
 * open it through start, which puts the URL, title and download name into intent extras. onCreate
 * then binds the views, configures and loads the WebView, and attaches the download listener, and
 * that order matters because the later steps use the fields bindViews assigns.
 */
package com.ralnotec.sdk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.ralnotec.sdk.base.BaseActivity
import com.ralnotec.sdk.utilities.scopes.CommonUtil
import com.ralnotec.sdk.views.NuToast
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities
import com.ralnotec.sdk.vitallibs.utils.ViewUtils

class NuWebViewActivity : BaseActivity() {

    /**
     * Assigned in bindViews; reading either field before onCreate reaches that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar

    companion object {
        /**
         * The extra keys written here are the ones bindViews, setupWebView and
         * setupDownloadListener read back, and downloadFileName may also be passed as null.
         */
        fun start(context: Context, url: String, title: String, downloadFileName: String? = "Policy Document") {
            val intent = Intent(context, NuWebViewActivity::class.java)
            intent.putExtra("webviewurl", url)
            intent.putExtra("title", title)
            intent.putExtra("download_file_name", downloadFileName)
            context.startActivity(intent)
        }
    }

    fun setupDownloadListener() {
        // Uses the same default as start when the extra is absent; if the extra is present but
        // holds null, the name stays null.
        var downloadFileName: String? = "Policy Document"
        if (intent.extras?.containsKey("download_file_name")!!)
            downloadFileName = intent.getStringExtra("download_file_name")

        // The name is captured once, so every download started from this screen is saved under it,
        // whatever file the server sends.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(this, downloadFileName, url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    private fun handleDownload(
            activity: NuWebViewActivity,
            downloadFileName: String?,
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
    ) {
        // The completion text passed on is the name, a space, then the downloaded string, e.g.
        // "Policy Document " followed by that string.
        NuToast.show(activity.getString(R.string.nu_download_started_msg))
        CommonUtil.downloadDocument(
                url,
                downloadFileName,
                (downloadFileName + " " + activity.getString(com.ralnotec.sdk.R.string.nu_downloaded)),
                activity
        )
    }

    fun bindViews() {
        initializeToolbar(intent.getStringExtra("title"), R.id.toolbar)
        webView = findViewById(R.id.nu_web_view)
        progressBar = findViewById(R.id.progress_bar_web_view)
    }

    fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                ViewUtils.setGone(progressBar)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shown again on each page start, including navigations kept inside the WebView by
                // shouldOverrideUrlLoading.
                ViewUtils.setVisible(progressBar)
            }

            // This runs for any reported load error, whether for the main page or a subresource.
            // Only a main page error shows a toast and closes this screen.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != true) return super.onReceivedError(view, request, error)
                // The message depends on connectivity when the error arrives: no network gives the
                // no-internet text, otherwise a generic one.
                if (!AndroidUtilities.isNetworkConnected())
                    NuToast.show(R.string.nu_no_internet)
                else
                    NuToast.show(R.string.nu_something_went_wrong)
                super.onReceivedError(view, request, error)
                finish()
            }

            // Keep every navigation inside this WebView
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return true
            }
        }

        // With no URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra("webviewurl")?.let { webView.loadUrl(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nu_web_view)
        // Must run before setupWebView and setupDownloadListener, which both use webView.
        bindViews()
        setupWebView()
        setupDownloadListener()
    }

    override fun onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        webView.destroy()
        super.onDestroy()
    }

}

/*
 * Dialog fragment that loads one URL from its arguments into a WebView and fills the whole window.
 * It has a toolbar with the travel-insurance benefits title and a progress bar shown while a page
 * loads. onCreate reads the URL. onCreateView sets the style and animation, inflates the layout,
 * configures the WebView, installs the client and starts loading. onStart stretches the dialog
 * window to full size with a transparent background. Any navigation away from the loaded page
 * becomes a document download.
 */
package com.ralnotec.sdk.addOn;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.views.NuToast;

public class NuWebViewFragment  extends BaseDialogFragment {

    public WebView webView;
    public ProgressBar progressBar;
    public String url;

    public static NuWebViewFragment newInstance(String url) {
        NuWebViewFragment fragment = new NuWebViewFragment();
        Bundle args = new Bundle();
        // The key "arg_url" must match the one extractData reads.
        args.putString("arg_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public final void extractData() {
        Bundle bundle = getArguments();
        url = bundle.getString("arg_url");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null until loadUrl.
        if (getArguments() != null) {
            extractData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, NucleiApplication.getInstance().getThemeId());
        // Requires the fragment to be shown as a dialog, because getDialog() is dereferenced here
        // without a check.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NuDialogAnimation;
        View view = inflater.inflate(R.layout.nu_controller_webview_layout, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        initializeToolbar(toolbar,getString(R.string.nu_travel_insurance_benefits_label),R.drawable.ic_arrow_back_white_24dp);
        initView(view);
        initWebViewSettings();
        initLoadUrl();
        return view;
    }


    public final void initView(View view) {
        webView = view.findViewById(R.id.nuWebView);
        progressBar = view.findViewById(R.id.nuWebViewProgress);
    }

    public final void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        // Lets the loaded page run scripts, zoom and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
    }

    public final void initLoadUrl() {
        // The client is installed before loadUrl so that the first page's start and finish
        // callbacks already toggle the progress bar.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // hide loading image
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // show loading image
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The error is only logged before the default handling runs. The progress bar is
                // hidden only by onPageFinished.
                Logger.log(error);
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links are downloaded as documents instead of being opened
                NuToast.show(getString(R.string.nu_download_started_msg));
                CommonUtil.downloadDocument(url,"Policy Document",getActivity());
               // Returning true stops the WebView from navigating, so the current page stays shown
               // and the link is downloaded instead.
               return true;
            }

        });
        webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is done in onStart, when the dialog window exists. MATCH_PARENT for both
            // dimensions makes the dialog cover the screen.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}

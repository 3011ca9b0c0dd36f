package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

import java.util.List;
import java.util.Vector;

/**
 * The browser widget: a KonyWeb built when the widget's view is first asked for. The browser
 * settings library and the web widget library reach safe browsing through it; the hybrid bridge
 * runs script in its page with c(url).
 */
public class c1 extends LuaWidget {
    KonyWeb webView;

    @Override
    public View getWidget() {
        if (webView == null) {
            webView = new KonyWeb(KonyMain.getActContext(), 0);
            widgetView = webView;
            widgetState = KONY_WIDGET_RESTORE;
        }
        return webView;
    }

    /**
     * Answers the safe-browsing hit pending for url: action 0 shows the interstitial, 1 proceeds,
     * 2 goes back to safety; report sends the threat report. Ignored until the view is built.
     */
    public void a(String url, int action, boolean report) {
        if (webView != null) {
            webView.resolveSafeBrowsing(url, action, report);
        }
    }

    /** Loads url (a page or a "javascript:" call) in the browser, building the view if needed. */
    public void c(String url) {
        ((KonyWeb) getWidget()).loadUrl(url);
    }

    /** kony.ui.WebWidget's navigation (reached by name through LibraryRegistry). */
    public void reload() {
        ((KonyWeb) getWidget()).reload();
    }

    public void goBack() {
        ((KonyWeb) getWidget()).goBack();
    }

    public void goForward() {
        ((KonyWeb) getWidget()).goForward();
    }

    public boolean canGoBack() {
        return ((KonyWeb) getWidget()).canGoBack();
    }

    public boolean canGoForward() {
        return ((KonyWeb) getWidget()).canGoForward();
    }

    public void clearHistory() {
        ((KonyWeb) getWidget()).clearHistory();
    }

    /** Sets the hosts that safe browsing skips; callback gets whether they were accepted. */
    public static void a(List domains, final Function callback) {
        KonyWeb.setSafeBrowsingWhitelist(new Vector(domains), new KonyWeb.SafeBrowsingWhitelistCallback() {
            @Override
            public void onResult(boolean value) {
                call(callback, value);
            }
        });
    }

    /** The safe-browsing privacy policy URL, or null below API 27. */
    public static String v() {
        return KonyWeb.getSafeBrowsingPrivacyPolicy();
    }

    /** Starts safe browsing; callback gets whether it started. */
    public static void a(final Function callback) {
        KonyWeb.startSafeBrowsing(new KonyWeb.SafeBrowsingStartCallback() {
            @Override
            public void onResult(boolean started) {
                call(callback, started);
            }
        });
    }

    private static void call(Function callback, boolean value) {
        try {
            callback.execute(new Object[]{Boolean.valueOf(value)});
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "BrowserWidget", String.valueOf(e));
        }
    }
}

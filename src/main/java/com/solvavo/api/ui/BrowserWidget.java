package com.solvavo.api.ui;

import android.view.View;
import android.webkit.ValueCallback;

import app.core.VmFunctionExecutor;
import app.core.WaitableRunnable;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.List;
import java.util.Vector;

/**
 * The browser widget: a KonyWeb built when the widget's view is first asked for. The browser
 * settings library and the web widget library reach safe browsing through it; the hybrid bridge
 * runs script in its page with loadUrl(url).
 */
public class BrowserWidget extends LuaWidget {
    KonyWeb webView;
    private String scriptResult;
    private WaitableRunnable scriptRun;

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
    public void resolveSafeBrowsing(String url, int action, boolean report) {
        if (webView != null) {
            webView.resolveSafeBrowsing(url, action, report);
        }
    }

    /** Loads url (a page or a "javascript:" call) in the browser, building the view if needed. */
    public void loadUrl(String url) {
        ((KonyWeb) getWidget()).loadUrl(url);
    }

    /** kony.ui.WebWidget's navigation (reached by name through LibraryRegistry). */
    public void reload() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).reload();
            }
        });
    }

    public void goBack() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).goBack();
            }
        });
    }

    public void goForward() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).goForward();
            }
        });
    }

    public boolean canGoBack() {
        return canGo(false);
    }

    public boolean canGoForward() {
        return canGo(true);
    }

    public void clearHistory() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).clearHistory();
            }
        });
    }

    private boolean canGo(final boolean forward) {
        final boolean[] result = new boolean[1];
        WaitableRunnable run = new WaitableRunnable(new Runnable() {
            public void run() {
                KonyWeb web = (KonyWeb) getWidget();
                result[0] = forward ? web.canGoForward() : web.canGoBack();
            }
        });
        KonyMain.runOnMainThread(run);
        run.await();
        return result[0];
    }

    /**
     * kony.ui.WebWidget's loadData: shows data (a String; anything else does nothing) as text/html
     * in UTF-8 unless options give mimeType, encoding or baseURL.
     */
    public void loadData(Object data) {
        loadData(data, null);
    }

    public void loadData(final Object data, LuaTable options) {
        final String mimeType = option(options, "mimeType", "text/html");
        final String encoding = option(options, "encoding", "UTF-8");
        final String baseUrl = option(options, "baseURL", null);
        if (data instanceof String) {
            KonyMain.runOnMainThread(new Runnable() {
                public void run() {
                    ((KonyWeb) getWidget()).loadDataWithBase((String) data, mimeType, encoding, baseUrl);
                }
            });
        }
    }

    private static String option(LuaTable options, String key, String otherwise) {
        Object value = options == null ? null : options.getTable(key);
        return value instanceof String ? (String) value : otherwise;
    }

    /**
     * Runs script in the page and waits, on the caller's thread (not the main thread, or it never
     * returns), for its result as JSON; one evaluation per widget at a time.
     */
    public synchronized String evaluateJavaScript(final String script) {
        scriptResult = null;
        scriptRun = new WaitableRunnable(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).evaluateJavascript(script, new ValueCallback<String>() {
                    public void onReceiveValue(String value) {
                        scriptResult = value;
                        scriptRun.markDone();
                    }
                });
            }
        }, false);
        KonyMain.runOnMainThread(scriptRun);
        scriptRun.await();
        return scriptResult;
    }

    /** Runs script in the page; callback gets its result as JSON on the VM thread. */
    public void evaluateJavaScriptAsync(final String script, final Function callback) {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((KonyWeb) getWidget()).evaluateJavascript(script, new ValueCallback<String>() {
                    public void onReceiveValue(String value) {
                        LuaTable args = new LuaTable();
                        args.add(value);
                        VmFunctionExecutor.executeOnVmThread(callback, args);
                    }
                });
            }
        });
    }

    /** Sets the hosts that safe browsing skips; callback gets whether they were accepted. */
    public static void setSafeBrowsingWhitelist(List domains, final Function callback) {
        KonyWeb.setSafeBrowsingWhitelist(new Vector(domains), new KonyWeb.SafeBrowsingWhitelistCallback() {
            @Override
            public void onResult(boolean value) {
                call(callback, value);
            }
        });
    }

    /** The safe-browsing privacy policy URL, or null below API 27. */
    public static String getSafeBrowsingPrivacyPolicy() {
        return KonyWeb.getSafeBrowsingPrivacyPolicy();
    }

    /** Starts safe browsing; callback gets whether it started. */
    public static void startSafeBrowsing(final Function callback) {
        KonyWeb.startSafeBrowsing(new KonyWeb.SafeBrowsingStartCallback() {
            @Override
            public void onResult(boolean started) {
                call(callback, started);
            }
        });
    }

    /** Runs the script's callback on the VM thread. */
    private static void call(final Function callback, final boolean value) {
        KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    callback.execute(new Object[]{Boolean.valueOf(value)});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, "BrowserWidget", String.valueOf(e));
                }
            }
        });
    }
}

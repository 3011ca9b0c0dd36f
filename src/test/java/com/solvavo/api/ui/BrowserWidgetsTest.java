/*
 * Each test starts a KonyMain activity, then works the browser libraries under Robolectric's
 * WebView shadow, which records loaded urls, evaluated scripts, reloads and history instead of
 * rendering. kony.hybrid is called through the started script VM, so that test first waits up to
 * ten seconds for the VM. The "Browser" library is reached through KonyLibraryProxy.execute with
 * the widget as the first argument, and the Cordova widget is built from a property table and
 * queried through CordovaWebWidgetLib. Asynchronous parts are driven by idling or polling the main
 * looper, and results from other threads are collected through a blocking queue or a FutureTask.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowWebView;

import app.core.CordovaWebWidgetLib;
import app.core.KonyLibraryProxy;
import app.core.PersistentCookieManager;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Browsers: kony.hybrid runs a script function in the browser widget's page and calls an
 * app function by name (HybridLuaBridge), and the
 * Cordova browser widget built from its properties loads its url, with the runtime's session
 * cookies, and answers the library's navigation queries from the state its view reports;
 * kony.ui.WebWidget ("Browser") navigates the browser widget, loads data and runs script in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserWidgetsTest {

    @Before
    public void start() {
        // setup runs the activity to resumed, so the tests can use KonyMain's static activity
        // context.
        Robolectric.buildActivity(KonyMain.class).setup();
    }

    @Test
    public void hybridRunsAFunctionInThePageAndCallsAnAppFunction() throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.getScriptVm() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.getScriptVm()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // An unattached BrowserWidget is enough; its getWidget is the WebView the shadow inspects.
        BrowserWidget browser = new BrowserWidget();
        LuaTable args = new LuaTable();
        args.add("12.5");
        args.add("it's");
        vm.callLibrary("kony.hybrid", "executeJavaScriptFunction", new Object[]{browser, "showBalance", args});
        // The load is posted to the main looper, so it runs only when the looper is idled.
        ShadowLooper.idleMainLooper();
        // Each argument is quoted as a string in the javascript: url, and the apostrophe in it's
        // is escaped with a backslash.
        assertEquals("javascript:showBalance('12.5','it\\'s')",
                shadowOf((WebView) browser.getWidget()).getLastLoadedUrl());
        // an app function by name, the list's entries its arguments
        vm.defineFunction("app.total", a -> new Object[]{(Double) a[0] + (Double) a[1]});
        LuaTable amounts = new LuaTable();
        amounts.add(2.0);
        amounts.add(3.5);
        // The list entries 2.0 and 3.5 become the function's arguments, and the first result is
        // 2.0 + 3.5 = 5.5.
        assertEquals(5.5, vm.callLibrary("kony.hybrid", "callLuaFunction", new Object[]{"app.total", amounts})[0]);
        // A name with no defined function yields null, not an error.
        assertNull(vm.callLibrary("kony.hybrid", "callLuaFunction", new Object[]{"app.missing", amounts}));
        try {
            // A string in place of the browser widget is a wrong type and gives code 101.
            vm.callLibrary("kony.hybrid", "executeJavaScriptFunction", new Object[]{"browser1", "showBalance"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }

    @Test
    public void webWidgetLibraryNavigatesTheBrowser() throws Exception {
        // "Browser" is kony.ui.WebWidget: its calls reach the browser widget given first
        KonyLibraryProxy web = new KonyLibraryProxy("Browser");
        BrowserWidget browser = new BrowserWidget();
        WebView view = (WebView) browser.getWidget();
        // Two pushed entries give a back history; after goBack a forward step exists, reload is
        // counted by the shadow, and clearHistory leaves no way back.
        shadowOf(view).pushEntryToHistory("https://example.org/a");
        shadowOf(view).pushEntryToHistory("https://example.org/b");
        // Each query's answer is the first element of the returned array.
        assertEquals(Boolean.TRUE, web.execute("canGoBack", new Object[]{browser})[0]);
        web.execute("goBack", new Object[]{browser});
        assertEquals(Boolean.TRUE, web.execute("canGoForward", new Object[]{browser})[0]);
        web.execute("reload", new Object[]{browser});
        assertEquals(1, shadowOf(view).getReloadInvocations());
        web.execute("clearHistory", new Object[]{browser});
        assertEquals(Boolean.FALSE, web.execute("canGoBack", new Object[]{browser})[0]);
    }

    @Test
    public void webWidgetLibraryLoadsDataAndRunsScript() throws Exception {
        final KonyLibraryProxy web = new KonyLibraryProxy("Browser");
        final BrowserWidget browser = new BrowserWidget();
        ShadowWebView view = shadowOf((WebView) browser.getWidget());
        // the data is loaded once the view is on screen
        KonyMain.getActContext().setContentView(browser.getWidget());
        web.execute("loadData", new Object[]{browser, "<p>hi</p>"});
        // Idling for 10 ms lets the posted loadData run; the shadow then holds the data and its
        // text/html type.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("<p>hi</p>", view.getLastLoadData().data);
        assertEquals("text/html", view.getLastLoadData().mimeType);
        // the async result goes to the callback on the VM thread, once that runs
        long deadline = System.currentTimeMillis() + 10_000;
        // The handler stays null until the VM side sets it up; this polls for up to ten seconds
        // like the VM start loops.
        while (KonyMain.getHandler() == null) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // The callback runs on another thread, so its value is handed over through a thread-safe
        // queue and read with a timeout.
        final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
        web.execute("evaluateJavaScriptAsync", new Object[]{browser, "1+2", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                results.add(args[0]);
                return null;
            }
        }});
        // evaluateJavaScriptAsync hands the script to the view unchanged.
        assertEquals("1+2", view.getLastEvaluatedJavascript());
        // The shadow keeps the value callback; calling it with "3" plays the page's answer.
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        assertEquals("3", results.poll(10, TimeUnit.SECONDS));
        // the sync one, called off the main thread as the VM does, waits for the page's answer
        FutureTask<Object[]> sync = new FutureTask<>(
                () -> web.execute("evaluateJavaScript", new Object[]{browser, "6*7"}));
        // evaluateJavaScript runs on a plain thread so that it can block for the answer while this
        // thread keeps the main looper turning.
        new Thread(sync).start();
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Up to 100 rounds of polling and idling the paused main looper, until the script reaches
        // the view; "42" is then fed in and the blocked call returns it.
        for (int i = 0; i < 100 && !"6*7".equals(view.getLastEvaluatedJavascript()); i++) {
            main.poll(100);
            main.idle();
        }
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("42");
        assertEquals("42", sync.get(10, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void aFileChooserClosedWithoutAFileAnswersThePage() {
        BrowserWidget browser = new BrowserWidget();
        WebView view = (WebView) browser.getWidget();
        List<Uri[]> answers = new ArrayList<>();
        // The chrome client's chooser is opened with stub params, with answers::add as the value
        // callback, so each answer given to the page is recorded.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // the chooser comes back OK but with no file in its result
        KonyMain main = KonyMain.getActivityContext();
        // receiveResult hands the started chooser intent back to the activity; the value callback
        // must then be called exactly once, with null.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void cordovaBrowserLoadsItsUrlAndReportsNavigation() throws Exception {
        // a session cookie the runtime's HTTP requests got goes with the page
        PersistentCookieManager.getCookieStore("https://example.org/")
                .add(new URI("https://example.org/"), new HttpCookie("session", "42"));
        // The properties need only an id and a url; the load the widget starts runs once the main
        // looper is idled.
        LuaTable props = new LuaTable();
        props.setTable("id", "web1");
        props.setTable("url", "https://example.org/start");
        CordovaBrowserWidget widget = new CordovaBrowserWidget(props);
        // without a flex parent the widget's view is the container that holds the web view
        WebView view = (WebView) ((ViewGroup) widget.getWidget()).getChildAt(0);
        // Runs the posted load so the shadow has the url.
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.org/start", shadowOf(view).getLastLoadedUrl());
        // The cookie stored in PersistentCookieManager for that origin must also appear in the
        // WebView CookieManager, as session=42.
        assertEquals("session=42", CookieManager.getInstance().getCookie("https://example.org/"));
        // A fresh view has no history, so CordovaWebWidgetLib answers false from the view's state.
        Object[] canGoBack = new CordovaWebWidgetLib().execute("canGoBack", new Object[]{widget});
        assertEquals(Boolean.FALSE, canGoBack[0]);
    }

    @Test
    public void cordovaBrowserKeepsItsCanvasWhenTheAppSaysSo() {
        LuaTable basic = new LuaTable();
        basic.setTable("id", "web2");
        basic.setTable("clearCanvasBeforeLoading", Boolean.FALSE);
        basic.setTable("htmlString", "<p>hi</p>");
        // This constructor takes the basic table, an empty second table and null.
        CordovaBrowserWidget widget = new CordovaBrowserWidget(basic, new LuaTable(), null);
        WebView view = (WebView) ((ViewGroup) widget.getWidget()).getChildAt(0);
        ShadowLooper.idleMainLooper();
        // With clearCanvasBeforeLoading false, loading htmlString must not call clearView on the
        // view.
        assertFalse(shadowOf(view).wasClearViewCalled());
    }
}

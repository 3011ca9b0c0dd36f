/*
 * Each test starts the runtime with EngineExample.start, calls NorvivoNfi functions on the VM
 * thread and records callbacks with WrappersScannerTest.Recorder. The VPN test calls the
 * registered NetworkCallback by hand and swaps the network capabilities between calls. The public
 * IP test points the library at a local HTTP server through the nfi.publicip.url system property.
 * The other tests check a toast, return values and a Base64 picker result.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The device features of the NorvivoNfi FFI library: VPN watch, public IP, in-app review, keyboard. */
@RunWith(RobolectricTestRunner.class)
public class WrappersDeviceFeaturesTest {

    @Test
    public void vpnWatchReportsChangesUntilStopped() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = cm.getActiveNetwork();
        // Capabilities with TRANSPORT_VPN are attached to the active network before checkVpn, so
        // the first report is true.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        Shadows.shadowOf(cm).setNetworkCapabilities(active, vpn);

        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "checkVpn", new Object[]{cb}));
        // The callback registered by checkVpn is taken from the shadow and called directly.
        ConnectivityManager.NetworkCallback watch = Shadows.shadowOf(cm).getNetworkCallbacks().iterator().next();
        watch.onAvailable(active);
        // A second onAvailable with the same capabilities adds no report, so only changes are
        // reported.
        watch.onAvailable(active); // unchanged: no second report
        // Empty capabilities followed by onLost give the second report, false, for a total of 2
        // calls.
        Shadows.shadowOf(cm).setNetworkCapabilities(active, ShadowNetworkCapabilities.newInstance());
        watch.onLost(active);
        assertEquals(2, cb.calls.size());
        assertEquals("{\"isVpnConnected\":\"true\"}", cb.calls.get(0)[0]);
        assertEquals("{\"isVpnConnected\":\"false\"}", cb.calls.get(1)[0]);

        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "stopVpnMonitoring", new Object[0]));
        // After stopVpnMonitoring, no network callback remains registered.
        assertTrue(Shadows.shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void publicIpAnswersTheCallbackOnce() throws Exception {
        com.sun.net.httpserver.HttpServer lookup = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        lookup.createContext("/", exchange -> {
            byte[] body = "{\"ip\":\"198.51.100.23\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lookup.start();
        // The property is set before the runtime starts; finally stops the server and clears the
        // property.
        System.setProperty("nfi.publicip.url", "http://127.0.0.1:" + lookup.getAddress().getPort() + "/?format=json");
        try {
            KonyJavaScriptVM vm = EngineExample.start();
            WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
            EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "getPublicIp", new Object[]{cb}));
            // There is exactly one callback call, and its first argument is the bare ip value
            // taken from the JSON body.
            assertEquals(1, cb.calls.size());
            assertEquals("198.51.100.23", cb.calls.get(0)[0]);
        } finally {
            lookup.stop(0);
            System.clearProperty("nfi.publicip.url");
        }
    }

    @Test
    public void fakeReviewAndKeyboard() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "requestReview", new Object[]{Boolean.TRUE}));
        // Idling the main looper lets the toast posted by requestReview appear before its text is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fake Review Success", ShadowToast.getTextOfLatestToast());
        Object[] visible = EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "isKeyboardVisible", new Object[0]));
        assertEquals(Boolean.FALSE, visible[0]);
        Object[] hidden = EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "hideKeyboard", new Object[0]));
        // hideKeyboard's second result is 0.0, the same second value LocationSettings.open returns
        // in EngineExample.
        assertEquals(0.0, (Double) hidden[1], 0);
    }

    @Test
    public void photoPickerAnswersTheImageAsBase64() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        java.io.File image = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // The three bytes "abc" fill exactly one Base64 group, so the expected result is the four
        // characters YWJj with no padding.
        java.nio.file.Files.write(image.toPath(), "abc".getBytes());
        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "openPhotoPicker", new Object[]{cb}));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity main = Shadows.shadowOf(KonyMain.getActivityContext());
        android.content.Intent picker = main.getNextStartedActivityForResult().intent;
        // The result for the picker's intent is delivered to KonyMain's activity, carrying the
        // file Uri as its data.
        main.receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(image)));
        // trim allows for a trailing line break in the encoded text.
        assertEquals("YWJj", ((String) cb.calls.get(0)[0]).trim());
    }
}

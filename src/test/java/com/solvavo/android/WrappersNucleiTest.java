/*
 * Tests the NucleiSDK library's method 0. request builds a complete argument table, which the
 * loopback tests reuse. One test checks that a second open rebinds the SDK's payment callback to
 * the latest call's function. The other checks that removing a required key answers the callback
 * with error JSON.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.nucleisdk.Wrapper;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NucleiSDK.openNucleiSDK opens the super-app SDK; its callbacks answer the latest call. */
@RunWith(RobolectricTestRunner.class)
public class WrappersNucleiTest {

    /**
     * Numbers are given as strings, such as countryCode "968.0"; nucleiBaseUrl is left empty here,
     * and the loopback tests overwrite it.
     */
    static LuaTable request(String category) {
        LuaTable t = new LuaTable();
        t.setTable("doSDKLogout", "false");
        t.setTable("authToken", "tok");
        t.setTable("nucleiWebBaseUrl", "http://127.0.0.1:1/web/");
        t.setTable("nucleiBaseUrl", "");
        t.setTable("sdkKey", "key");
        t.setTable("countryCode", "968.0");
        t.setTable("providerResponseCode", "");
        t.setTable("mobileNumber", "90000000");
        t.setTable("nucleiCategory", category);
        t.setTable("merchantPayload", "");
        return t;
    }

    @Test
    public void openBindsTheSdkAndCallbacksGoToTheLatestCall() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder first = new WrappersScannerTest.Recorder();
        WrappersScannerTest.Recorder second = new WrappersScannerTest.Recorder();
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{request("flights"), first}));
        assertNotNull(Wrapper.nucleiSDK);
        // The environment the bound SDK reports for this request is 0.
        assertEquals(0, Wrapper.nucleiSDK.environment);
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{request("gold"), second}));
        // the SDK answers through the Wrapper of the latest call
        ((Wrapper) Wrapper.nucleiSDK.paymentCallback).throwKonyError();
        assertEquals(0, first.calls.size());
        assertEquals(1, second.calls.size());
    }

    @Test
    public void missingParameterAnswersError() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        LuaTable bad = request("cabs");
        // Removes the key straight from the table's map so it is absent, not set to an empty
        // value.
        bad.map.remove("authToken");
        EngineExample.onVmThread(() -> vm.callLibrary("NucleiSDK", 0, new Object[]{bad, cb}));
        // Reads the last answer, whose first argument is a JSON string with error set to true.
        assertEquals(true, new JSONObject((String) cb.calls.get(cb.calls.size() - 1)[0]).getBoolean("error"));
    }
}

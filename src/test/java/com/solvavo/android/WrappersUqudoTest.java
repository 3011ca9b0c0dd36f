/*
 * Tests the UqudoSDK library's method 0, which opens MainActivity for identity enrollment. open
 * makes the call, checks which screen started and builds it. One test answers the enrollment
 * request with a signed JWS and checks that the callback gets the payload's data as success JSON.
 * The other leaves out the language and expects an immediate error answer and a finishing screen.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.uqodopoc.MainActivity;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


/** Identity check through UqudoSDK.verificationSDK. */
@RunWith(RobolectricTestRunner.class)
public class WrappersUqudoTest {

    /**
     * Numeric settings are doubles, as script numbers arrive; the language entry is left out when
     * withLanguage is false.
     */
    static LuaTable request(boolean withLanguage) {
        LuaTable t = new LuaTable();
        if (withLanguage) {
            t.setTable("language", "en");
        }
        t.setTable("authToken", "token-1");
        t.setTable("ocrMatchLevel", 1.0);
        t.setTable("type", 4.0);
        t.setTable("nfcMatchLevel", 1.0);
        t.setTable("isFace", "true");
        return t;
    }

    static MainActivity open(KonyJavaScriptVM vm, LuaTable table, WrappersScannerTest.Recorder cb) throws Exception {
        EngineExample.onVmThread(() -> vm.callLibrary("UqudoSDK", 0, new Object[]{table, cb}));
        Intent started = WrappersScannerTest.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The activity is set up here, so any immediate answer has already reached the callback
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    @Test
    public void verificationReturnsTheSignedPayload() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        MainActivity activity = open(vm, request(true), cb);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult enrollment = shadow.getNextStartedActivityForResult();
        // Enrollment is started for a result with request code 101, the OMN_ID document type and
        // facial recognition on.
        assertEquals(101, enrollment.requestCode);
        assertEquals("OMN_ID", enrollment.intent.getStringExtra("documentType"));
        assertTrue(enrollment.intent.getBooleanExtra("facialRecognition", false));

        // the identity service answers with a JWS of the enrollment result
        JWSObject jws = new JWSObject(new JWSHeader(JWSAlgorithm.HS256), new Payload("{\"data\":{\"id\":\"784-1\"}}"));
        // HS256 signing needs a key of at least 256 bits, which 32 bytes meets.
        jws.sign(new MACSigner(new byte[32]));
        // The serialized JWS is returned in the data extra; the callback answer carries error
        // false and the payload's data object.
        shadow.receiveResult(enrollment.intent, Activity.RESULT_OK, new Intent().putExtra("data", jws.serialize()));
        JSONObject answer = new JSONObject((String) cb.calls.get(0)[0]);
        assertEquals(false, answer.getBoolean("error"));
        assertEquals("784-1", answer.getJSONObject("data").getString("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingLanguageAnswersAnErrorInsteadOfHanging() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        MainActivity activity = open(vm, request(false), cb);
        // Without a language the answer comes during setup, before any enrollment is started.
        assertEquals(true, new JSONObject((String) cb.calls.get(0)[0]).getBoolean("error"));
        assertTrue(activity.isFinishing());
    }
}

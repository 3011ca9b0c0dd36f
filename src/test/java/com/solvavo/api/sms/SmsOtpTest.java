/*
 * Feeds SMS Retriever broadcasts straight into SMSBroadcastReceiver and checks what SMSManager
 * sends to the script VM. A listener is an SMSListenerConfig added to both defaultListeners and
 * registeredListeners. A delivered result goes to the callback as a message with what 1 and the
 * result table under the "key0" extra, and the listener that was served leaves
 * registeredListeners. Messages are captured by swapping the JS message router's handler, so
 * deliver idles the main looper before tests read them. The listener lists are static and are
 * emptied after each test.
 */
package com.solvavo.api.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * An SMS the SMS Retriever delivers reaches the script callback of the oldest listener with
 * the OTP picked out of it; the status codes and the argument checks of kony.phone.retrieveSMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsOtpTest {
    private final List<Message> vmMessages = new ArrayList<Message>();
    private final Function callback = new Function();

    @Before
    public void routeVmMessages() {
        KonyMain.getJsMessageRouter().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                vmMessages.add(copy);
            }
        });
    }

    @After
    public void clearListeners() {
        // clearListeners(null) clears through the manager; registeredListeners is also emptied
        // directly, since the helper adds to it by hand.
        SMSManager.getInstance().clearListeners(null);
        SMSManager.registeredListeners.clear();
    }

    private SMSManager.SMSListenerConfig listener(int otpType) {
        SMSManager.SMSListenerConfig config = SMSManager.getInstance().new SMSListenerConfig();
        config.callback = callback;
        config.otpType = otpType;
        // The spaces around the digits mean the OTP must stand as its own word: in "is 482913 for"
        // the match is " 482913 ".
        config.otpRegex = " [\\d]+ ";
        SMSManager.defaultListeners.add(config);
        SMSManager.registeredListeners.add(config);
        return config;
    }

    private void deliver(int statusCode, String sms) {
        Bundle extras = new Bundle();
        // The Status is stored as the Parcelable extra, next to the message text, under the SMS
        // Retriever extra keys the receiver reads.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras);
        new SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asserts that the message at index is a what 1 message for this test's callback, then returns
     * its result table.
     */
    private LuaTable result(int index) {
        Message msg = vmMessages.get(index);
        assertEquals(1, msg.what);
        assertEquals(callback, msg.obj);
        return (LuaTable) msg.getData().getSerializable("key0");
    }

    @Test
    public void retrievedSmsGivesTheOtpToTheListener() {
        // The regex picks " 482913 " out of the text, so OTP is 482913 and the served listener is
        // gone afterwards.
        listener(20);
        deliver(CommonStatusCodes.SUCCESS, "<#> Your code is 482913 for login FA+9qCX9VSu");
        LuaTable sms = (LuaTable) result(0).getTable("SMS");
        assertEquals("482913", sms.getTable("OTP"));
        assertEquals("SMS_RETRIEVED_SUCCESSFULLY", ((LuaTable) result(0).getTable("status")).getTable("message"));
        assertEquals(0, SMSManager.registeredListeners.size());
    }

    @Test
    public void otpLongerThanTheLimitIsNotGiven() {
        listener(20);
        // The regex matches " 12345678 ", but eight digits are over the listener's limit, while
        // the six digits above were not, so OTP comes back as LuaNil.nil.
        deliver(CommonStatusCodes.SUCCESS, "Your code is 12345678 ok");
        LuaTable sms = (LuaTable) result(0).getTable("SMS");
        assertEquals(com.solvavo.vm.LuaNil.nil, sms.getTable("OTP"));
    }

    @Test
    public void timeoutIsReportedWithCode3() {
        listener(20);
        // A TIMEOUT status carries no message text, so null is passed.
        deliver(CommonStatusCodes.TIMEOUT, null);
        LuaTable status = (LuaTable) result(0).getTable("status");
        assertEquals(3, status.getTable("code"));
        assertEquals("SMS_TIMEOUT", status.getTable("message"));
        assertEquals(0, SMSManager.registeredListeners.size());
    }

    @Test
    public void clearedListenerGetsNoTimeout() {
        listener(20);
        // After clearListeners with 23.0, the later timeout reaches no callback and no message is
        // posted.
        SMSManager.getInstance().clearListeners(new Object[]{23.0});
        deliver(CommonStatusCodes.TIMEOUT, null);
        assertEquals(0, vmMessages.size());
    }

    @Test
    public void listenerOfAnotherTypeStartsWithoutACrash() {
        LuaTable config = new LuaTable();
        config.setTable("SMSListenerType", 21.0);
        // Type 21 goes through startListener; the test passes as long as nothing is thrown.
        SMSManager.getInstance().startListener(new Object[]{callback, config});
    }

    @Test
    public void retrieveSmsChecksItsArguments() {
        try {
            // For both startListener and clearListeners, a missing argument gives code 100 and a
            // wrong argument type gives code 101.
            SMSManager.getInstance().startListener(new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
        try {
            SMSManager.getInstance().startListener(new Object[]{"not a function"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        try {
            SMSManager.getInstance().clearListeners(new Object[]{"22"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }

    @Test
    public void appHashIsElevenCharacters() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fixed signature is installed so that getAppHashKey has something to hash; only the
        // length of 11 and the base64 alphabet are checked, not a value.
        org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082010a0282010100")};
        String hash = SMSManager.getInstance().getAppHashKey();
        assertEquals(11, hash.length());
        org.junit.Assert.assertTrue(hash.matches("[A-Za-z0-9+/]{11}"));
    }
}

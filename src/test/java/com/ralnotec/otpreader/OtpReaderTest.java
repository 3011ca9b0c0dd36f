/*
 * Tests OtpReader by sending SMS_RECEIVED broadcasts into the Robolectric application after
 * binding a reader to an expected sender. The listener appends every callback to events as a
 * string, so each test asserts on that list. The countdown tests plug in TestSchedulers, which run
 * main and IO work on the trampoline and computation work on the clock, so advancing the clock
 * drives tick and expiry callbacks without waiting. sms and pack7 build the PDU bytes each
 * broadcast carries.
 */
package com.ralnotec.otpreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralnotec.rx.RxSchedulersAbstractBase;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OTP reader: an incoming SMS from the expected sender yields its code once; the countdown reports expiry. */
@RunWith(RobolectricTestRunner.class)
public class OtpReaderTest {

    /**
     * Entries: "sender:otp" for a code, "t" plus seconds for a tick, "expired" at the end; a colon
     * therefore marks a code.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Virtual clock: nothing scheduled on it runs until advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    private final OtpReader.OtpReaderListener listener = new OtpReader.OtpReaderListener() {
        @Override
        public void onOtpReceived(String sender, String otp) {
            events.add(sender + ":" + otp);
        }

        @Override
        public void timeElapsedSoFarInSec(long seconds) {
            events.add("t" + seconds);
        }

        @Override
        public void onTimerExpired() {
            events.add("expired");
        }
    };

    @Test
    public void codeOfTheExpectedSenderIsReadOnce() {
        Application app = RuntimeEnvironment.getApplication();
        new OtpReader.Builder(app, "bankotp", listener).bind();

        app.sendBroadcast(sms("AXBANKOTP", "Use 482913 to sign in. Valid 5 min"));
        // Broadcast delivery is posted to the main looper, so the looper is idled after each send.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the reader unbinds after the first code
        app.sendBroadcast(sms("AXBANKOTP", "Use 111111 to sign in"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals("AXBANKOTP:482913", events.get(0));
    }

    @Test
    public void otherSendersAndTextsWithoutCodeAreIgnoredAndTheCountdownExpires() {
        Application app = RuntimeEnvironment.getApplication();
        new OtpReader.Builder(app, "bankotp", listener)
                .setCountDownTimeInSec(3)
                .setScheduler(new TestSchedulers())
                .bind();

        // The first sender lacks the expected name; the second text has no digits to read as a
        // code.
        app.sendBroadcast(sms("PROMO", "Code 123456"));
        app.sendBroadcast(sms("AXBANKOTP", "Your login is pending"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Three virtual seconds reach the 3 s countdown, giving the t3 tick and expiry.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);

        assertTrue(events.toString(), events.contains("expired"));
        assertTrue(events.toString(), events.contains("t3"));
        assertTrue(events.stream().noneMatch(e -> e.contains(":")));
    }

    @Test
    public void codeInTheSecondPartOfAMultiPartSmsIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        new OtpReader.Builder(app, "bankotp", listener).bind();

        // The code starts the second part, so it is found only if the parts' texts are joined.
        Intent first = sms("AXBANKOTP", "Dear customer, the one time password to sign in to your account is ");
        Intent second = sms("AXBANKOTP", "482913. Valid 5 min");
        // Both PDUs go into one broadcast, as a multi-part message is delivered; each is taken
        // from its own sms() intent.
        first.putExtra("pdus", new Object[]{((Object[]) first.getExtras().get("pdus"))[0],
                ((Object[]) second.getExtras().get("pdus"))[0]});
        app.sendBroadcast(first);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals("AXBANKOTP:482913", events.get(0));
    }

    @Test
    public void noCodeIsReadAfterTheCountdownExpired() {
        Application app = RuntimeEnvironment.getApplication();
        new OtpReader.Builder(app, "bankotp", listener)
                .setCountDownTimeInSec(3)
                .setDisableCallbackForTimeElapsed(true)
                .setScheduler(new TestSchedulers())
                .bind();

        // Expiry comes before the SMS, and the code in it must then be ignored.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        app.sendBroadcast(sms("AXBANKOTP", "Use 482913 to sign in"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(events.toString(), events.contains("expired"));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.contains(":")));
    }

    /**
     * Trampoline runs main and IO work at once on the calling thread; computation work waits for
     * the clock.
     */
    private final class TestSchedulers extends RxSchedulersAbstractBase {
        @Override
        public Scheduler getMainThreadScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler getIOScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler getComputationScheduler() {
            return clock;
        }
    }

    /** An SMS_RECEIVED broadcast carrying one GSM SMS-DELIVER PDU with 7-bit text. */
    private static Intent sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        byte[] address = pack7(sender);
        // For "AXBANKOTP": 9 chars are 63 bits, and (63 + 3) / 4 gives 16.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.write(address, 0, address.length);
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // GSM 7-bit
        byte[] timestamp = {0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        byte[] body = pack7(text);
        // For 7-bit text the length counts characters, not packed bytes; write(int) keeps only the
        // low 8 bits.
        pdu.write(text.length());
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        // "3gpp" tells the platform to parse the PDUs as GSM.
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /**
     * Packs the low 7 bits of each char back to back, least significant first: "AB" (0x41, 0x42)
     * fills 14 bits of (2*7+7)/8 = 2 bytes, giving 0x41 and 0x21.
     */
    private static byte[] pack7(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        int bit = 0;
        for (char c : text.toCharArray()) {
            for (int i = 0; i < 7; i++, bit++) {
                if ((c >> i & 1) != 0) {
                    out[bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
        }
        return out;
    }
}

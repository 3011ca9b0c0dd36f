/*
 * Receives SMS broadcasts, turns the intent into SmsMessage parts, joins their bodies into one
 * text and hands the sender and that text to the Listener. A null intent is logged and dropped,
 * and any exception raised while reading the parts is caught and logged, so nothing escapes
 * onReceive.
 */
package com.ralnotec.otpreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.ralnotec.otpreader.util.Logger;

public class SmsReceiver extends BroadcastReceiver {

    private final Logger logger;
    private final Listener listener;
    public final String TAG = SmsReceiver.class.getSimpleName();

    public SmsReceiver(Listener listener, Logger logger) {
        this.listener = listener;
        this.logger = logger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            logger.log(TAG, "no bundle found");
            return;
        }

        try {
            extractSenderAndMessage(getMessagesFromBundle(intent), listener);
        } catch (Exception e) {
            logger.log(TAG, "exception while reading otp message", e);
        }

    }

    /**
     * On API 19 and later the platform helper parses the intent; before that, each raw PDU in the
     * "pdus" extra becomes one SmsMessage. If the extras are missing, the exception thrown here is
     * caught in onReceive.
     */
    SmsMessage[] getMessagesFromBundle(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.Intents.getMessagesFromIntent(intent);
        }
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        SmsMessage[] messages = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }
        return messages;
    }

    /**
     * A long SMS arrives as several parts, so their bodies are joined in order; parts with a null
     * body are skipped.
     */
    void extractSenderAndMessage(SmsMessage[] smsMessages, Listener listener) {
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : smsMessages) {
            String partBody = part.getDisplayMessageBody();
            if (partBody != null) {
                body.append(partBody);
            }
        }
        // The sender comes from the first part only; an empty array throws here, and onReceive
        // catches it.
        String senderNumber = smsMessages[0].getDisplayOriginatingAddress();
        String messageBody = body.toString();
        // The listener is called only when both the sender and the joined body are non-empty.
        if (!TextUtils.isEmpty(senderNumber) && !TextUtils.isEmpty(messageBody)) {
            listener.onSmsReceived(senderNumber, messageBody);
        }
    }

    /**
     * listener for sms received callback
     */
    public interface Listener {
        void onSmsReceived(String senderPhoneNumber, String message);
    }

}

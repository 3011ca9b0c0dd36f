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
            extractSenderAndMessage(getMessageFromBundle(intent), listener);
        } catch (Exception e) {
            logger.log(TAG, "exception while reading otp message", e);
        }

    }

    SmsMessage getMessageFromBundle(Intent intent) {
        return Build.VERSION.SDK_INT >= 19 ?
                Telephony.Sms.Intents.getMessagesFromIntent(intent)[0] : SmsMessage.createFromPdu((byte[]) ((Object[]) intent.getExtras().get("pdus"))[0]);
    }

    void extractSenderAndMessage(SmsMessage smsMessage, Listener listener) {
        String senderNumber = smsMessage.getDisplayOriginatingAddress();
        String messageBody = smsMessage.getDisplayMessageBody();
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

/*
 * Receives SMS Retriever broadcasts and routes each result into SMSManager's listener lists. A
 * result with a consent intent goes, with the oldest sender listener, to the consent dialog. A
 * plain success delivers the SMS text to the oldest default listener. Timeouts and errors become
 * the manager's own status codes and go to a listener chosen by the type argument.
 */
package com.solvavo.api.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solvavo.android.KonyApplication;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if(extras==null)
                return;
            // Without a status the result cannot be classified, so the broadcast is dropped.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null)
                return;
            Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
            int statusCode = status.getStatusCode();
            KonyApplication.getLogger().log(0, "SMSBroadcastReceiver", "SMS Receiver onReceive() called with StatusCode = "+statusCode+" User Consent Intent present : "+(consentIntent != null));
            SMSManager.SMSListenerConfig config = null;

            // listener types: 23 = default listeners, 24 = timeout, 25 = unknown error
            switch (statusCode) {
                case CommonStatusCodes.SUCCESS:
                    if (consentIntent != null) {
                        // When no sender listener is waiting, control falls to the check below,
                        // which also skips because a consent intent is present, so the broadcast
                        // has no effect.
                        if (SMSManager.senderListeners.isEmpty()) {
                            // ignore
                        } else {
                            synchronized (SMSManager.senderListeners) {
                                // Checked again under the lock because another thread may have
                                // emptied the list after the unlocked check.
                                if (!SMSManager.senderListeners.isEmpty())
                                    config = SMSManager.senderListeners.remove(0);
                            }
                            if (config == null)
                                return;

                            synchronized (SMSManager.registeredListeners) {
                                // The listener leaves registeredListeners before the dialog opens;
                                // handleConsentResult later finds it only through its request
                                // code.
                                SMSManager.registeredListeners.remove(config);
                            }
                            config.consentIntent = consentIntent;

                            // Trigger the consent UI
                            SMSManager.getInstance().showConsentDialog(config);
                            return;
                        }
                    }
                    // If no consent intent obj then extract SMS from bundle obj and process if any callbacks present.
                    if (consentIntent == null && !SMSManager.defaultListeners.isEmpty()) {
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // CommonStatusCodes.SUCCESS is 0, which the manager maps to
                        // SMS_RETRIEVED_SUCCESSFULLY and uses to extract the OTP; type 23 takes
                        // the oldest default listener.
                        SMSManager.getInstance().invokeCallbackByType(message, statusCode, 23, null);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Type 24 takes the oldest entry of registeredListeners, whatever its own
                    // type.
                    SMSManager.getInstance().invokeCallbackByType(null, 3/*SMS_TIMEOUT*/, 24, null);
                    break;
                case CommonStatusCodes.DEVELOPER_ERROR:
                    SMSManager.getInstance().invokeCallbackByType(null, 4/*SMS_DEVELOPER_ERROR*/, 23, null);
                    break;
                case CommonStatusCodes.ERROR:
                    SMSManager.getInstance().invokeCallbackByType(null, 5/*SMS_ERROR*/, 23, null);
                    break;
                default:
                    // Type 25 takes the newest entry of registeredListeners.
                    SMSManager.getInstance().invokeCallbackByType(null, 8/*UNKNOWN_ERROR*/, 25, null);
            }
        }
    }
}

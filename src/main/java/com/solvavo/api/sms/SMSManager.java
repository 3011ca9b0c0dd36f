/*
 * Keeps the state of SMS OTP listeners started from Lua and delivers their results back to Lua
 * callbacks. startListener parses the Lua arguments and starts the Play services SMS Retriever or
 * User Consent task; on success it adds the config to the default or sender list and to
 * registeredListeners. SMSBroadcastReceiver and handleConsentResult later take one config off
 * these lists through invokeCallbackByType, which fills in status and message and hands it to
 * invokeCallback. invokeCallback extracts the OTP, builds a Lua table and posts it to the Lua
 * handler. Consent dialogs that cannot be shown yet wait in pendingConsentDialogs until
 * triggerPendingConsentDialogs runs.
 */
package com.solvavo.api.sms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.HashGenerator;

public class SMSManager{

    private static String appHashKey;
    private static SMSManager instance;
    /**
     * Non-null only after getAppHashKey has run, so it doubles as the flag that appHashKey is
     * cached.
     */
    private static HashGenerator hashHelper;

    /**
     * SMS without sender details related Listeners.
     */
    static final List<SMSListenerConfig> defaultListeners = new ArrayList<SMSListenerConfig>();

    /**
     * SMS with sender details related Listeners.
     */
    static final List<SMSListenerConfig> senderListeners = new ArrayList<SMSListenerConfig>();

    /**
     * Pending Dialogs related Listeners.
     */
    private static final List<SMSListenerConfig> pendingConsentDialogs = new ArrayList<SMSListenerConfig>();

    /**
     * Registered Listeners.
     */
    static final List<SMSListenerConfig> registeredListeners = new ArrayList<SMSListenerConfig>();

    /**
     * Opened Consent Dialogs Listeners.
     */
    private static Hashtable<Integer, SMSListenerConfig> consentRequests = new Hashtable<>();

    /**
     * Lazily creates the single shared instance; all list state is static, so every instance would
     * share it anyway.
     */
    public static SMSManager getInstance(){
        if(instance==null)
            instance = new SMSManager();
        return instance;
    }

    //start of sms listener, either default or sender listener
    //passes them to gms sms retriever and on success the listener is registered
    public synchronized void startListener(Object[] params) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.startSMSListener() called");
        // parseConfig throws LuaError before any task starts when the arguments are invalid.
        final SMSListenerConfig config = parseConfig(params);
        Task<Void> stask = null;
        // Type 22 uses the User Consent API with the given sender. Any other type uses the SMS
        // Retriever API like 23, which needs the app hash in the message.
        if (config.listenerType != 22)
            stask = SmsRetriever.getClient(KonyMain.getAppContext()).startSmsRetriever();
        else
            stask = SmsRetriever.getClient(KonyMain.getAppContext()).startSmsUserConsent(config.senderDetails);
        // The config joins a list only after registration succeeds, so a broadcast that arrives
        // before that cannot reach it.
        stask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                onRegistered();
            }

            public void onRegistered() {
                KonyApplication.getLogger().log(0, "SMSManager", "SMS Listener registration success...");
                // Status 1 reports SMS_LISTENER_REGISTRATION_SUCCESS to Lua before the config is
                // added to its list.
                config.statusCode = 1;
                invokeCallback(config);
                if (config.listenerType == 22) {
                    synchronized (senderListeners) {
                        senderListeners.add(config);
                    }
                } else {
                    synchronized (defaultListeners) {
                        defaultListeners.add(config);
                    }
                }
                // keep the track of all listeners irrespective of type
                synchronized (registeredListeners) {
                    // registeredListeners holds the active configs of both types, so timeouts and
                    // unknown errors can reach the oldest or newest of them.
                    registeredListeners.add(config);
                }
            }
        });

        stask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                KonyApplication.getLogger().log(0, "SMSManager", "SMS listener registration failed...");
                // A failed registration reports status 2 and the config is never stored, so no
                // later result reaches it.
                config.statusCode = 2;
                invokeCallback(config);
            }
        });
    }

    // builds the listener config from the Lua arguments (callback and optional config table)
    private SMSListenerConfig parseConfig(Object[] params) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.getSMSConfigFromParams() called");
        // The first argument must be a Lua function; a missing or nil one gives error 100 and any
        // other value error 101.
        if (params == null || params.length == 0 || params[0] == LuaNil.nil || params[0] == null){
            throw new LuaError(100, "Error", "Invalid number of arguments to API kony.phone.retrieveSMS()");}
        if (!(params[0] instanceof Function)){
            throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");}

        SMSListenerConfig config = new SMSListenerConfig();
        config.callback = (Function) params[0];
        LuaTable configObject = null;

        // An optional second argument must be a Lua table; arguments after it are ignored.
        if (params.length > 1) {
            if (!(params[1] instanceof LuaTable))
                throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");
            configObject = (LuaTable) params[1];
        }

        if (configObject != null) {
            if (configObject.getTable("OTPSizeLimit") != LuaNil.nil)
                config.otpSizeLimit = ((Double) CommonUtil.getTypedValue(configObject.getTable("OTPSizeLimit"), 1, Integer.valueOf(6))).intValue();
            if (configObject.getTable("OTPType") != LuaNil.nil)
                config.otpType = ((Double) CommonUtil.getTypedValue(configObject.getTable("OTPType"), 1, Integer.valueOf(20))).intValue();
            if (configObject.getTable("OTPRegex") != LuaNil.nil) {
                // Giving OTPRegex sets customRegex, which turns off the OTPSizeLimit check in
                // extractOtp.
                config.otpRegex = CommonUtil.getTypedValue(configObject.getTable("OTPRegex"), 2, " [\\d]+ ").toString();
                config.customRegex = true;
            }
            if (configObject.getTable("SMSListenerType") != LuaNil.nil)
                config.listenerType = ((Double) CommonUtil.getTypedValue(configObject.getTable("SMSListenerType"), 1, Integer.valueOf(23))).intValue();
            // SMSListenerType is read first so this check sees the configured type; sender details
            // are kept only for type 22 and otherwise stay null.
            if (config.listenerType == 22 && configObject.getTable("SMSSenderDetails") != LuaNil.nil)
                config.senderDetails = (String) CommonUtil.getTypedValue(configObject.getTable("SMSSenderDetails"), 2, null);
        }

        // Configure the regex if regex is not set !
        if (config.otpRegex == null || config.otpRegex.isEmpty()) {
            if (config.otpType == 20) {
                // Type 20 matches a run of digits with a space on each side; the spaces are
                // trimmed off in extractOtp.
                config.otpRegex = " [\\d]+ ";
            } else if (config.otpType == 21) {
                // Type 21 matches the first run of letters and digits that holds at least one
                // digit, e.g. AB12C in Code AB12C now.
                config.otpRegex = "[a-zA-Z0-9]*\\d[a-zA-Z0-9]*";
            } else {
                // Any other type is logged at level 2 and falls back to the digit regex.
                KonyApplication.getLogger().log(2, "SMSManager", "Invalid OTP Type !");
                config.otpRegex = " [\\d]+ ";
            }
        }

        return config;
    }

    ///messages regarding sms are sent to lua event queue a certain format while giving response to call backs
    synchronized void invokeCallbackByType(String message, int statusCode, int listenerType, SMSListenerConfig willDeletelater) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.invokeSMSCallbackByType() called");

        // 22 selects sender listeners, 23 default listeners, 24 and 25 all registered listeners;
        // any other type, such as 0, leaves this null so the passed config is used as is.
        List<SMSListenerConfig> listeners = null;
        if (listenerType == 22) {
            listeners = senderListeners;
        } else if (listenerType == 23) {
            listeners = defaultListeners;
        } else if(listenerType == 25) { //unknown error
            listeners = registeredListeners;
        }else if(listenerType == 24) { //timeout error
            listeners = registeredListeners;
        }

        if (listeners != null && !listeners.isEmpty()) {
            synchronized (listeners) {
                // Type 25 takes the newest entry, every other type the oldest; the removed config
                // replaces the argument.
                willDeletelater = listeners.remove(listenerType == 25 ? listeners.size() - 1 : 0);
            }
            // Remove the listener from other lists.
            synchronized (registeredListeners) {
                // A config sits in registeredListeners and in one type list, so it is removed from
                // all of them; removing an absent entry changes nothing.
                registeredListeners.remove(willDeletelater);
            }
            synchronized (defaultListeners) {
                defaultListeners.remove(willDeletelater);
            }
            synchronized (senderListeners) {
                senderListeners.remove(willDeletelater);
            }
        }
        // With an empty list and no config passed, there is no one to notify and the result is
        // dropped.
        if (willDeletelater == null)
            return;
        willDeletelater.statusCode = statusCode;
        willDeletelater.message = message;
        invokeCallback(willDeletelater);
    }

    private synchronized void invokeCallback(SMSListenerConfig config) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.invokeSMSCallback() called");
        if (config == null)
            return;
        LuaTable $table = new LuaTable();
        LuaTable $status = new LuaTable();
        $status.setTable("code", config.statusCode);
        config.statusMessage = getStatusMessage(config.statusCode);
        $status.setTable("message", config.statusMessage);
        // Only status 0 carries an SMS table; e.g. status 3 gives a table whose status holds code
        // 3 and message SMS_TIMEOUT and nothing else.
        if (config.statusCode == 0) {
            LuaTable $sms = new LuaTable();
            $sms.setTable("message", config.message);
            config.otp = extractOtp(config);
            $sms.setTable("OTP", config.otp);
            $table.setTable("SMS", $sms);
        }
        KonyApplication.getLogger().log(0, "SMSManager", "SMS_STATUS:: message:" + config.statusMessage + ", code:" + config.statusCode);
        $table.setTable("status", $status);
        // The callback is not called here; it goes as obj, with the result table under key0 in the
        // data Bundle, to the Lua handler with what set to 1.
        Message lemsg = Message.obtain();
        lemsg.what = 1;
        Bundle arg = new Bundle();
        arg.putSerializable("key0", $table);
        lemsg.obj = config.callback;
        lemsg.setData(arg);
        KonyMain.getLuaHandler().sendMessage(lemsg);
    }

    //maps the custom status code to the status message sent to the listener
    private String getStatusMessage(int code) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.getSMSStatusMessage() called");
        String message;
        // Codes 0 to 7 are the manager's own status codes, not Play services codes; anything else,
        // such as 8 from the receiver, gives UNKNOWN_ERROR.
        switch (code) {
            case 0:
                message = "SMS_RETRIEVED_SUCCESSFULLY";
                break;
            case 1:
                message = "SMS_LISTENER_REGISTRATION_SUCCESS";
                break;
            case 2:
                message = "SMS_LISTENER_REGISTRATION_FAILURE";
                break;
            case 3:
                message = "SMS_TIMEOUT";
                break;
            case 4:
                message = "SMS_DEVELOPER_ERROR";
                break;
            case 5:
                message = "SMS_ERROR";
                break;
            case 6:
                message = "SMS_USER_CANCELLED";
                break;
            case 7:
                message = "ACTIVITY_NOT_FOUND";
                break;
            default:
                message = "UNKNOWN_ERROR";
        }
        return message;
    }

    /** basically this is a pattern matcher that will specifically look for the OTP in the given message */
    private String extractOtp(SMSListenerConfig config) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.extractOTPFromSMS() called");
        String otp = null;
        final Pattern pattern  = Pattern.compile(config.otpRegex);
        final Matcher matcher = pattern.matcher(config.message);
        // Example: with the default regex, Your code is 123456 today yields 123456, whose length 6
        // is within the limit of 6 and is kept; 1234567 would exceed it and give null.
        if (matcher.find()) {
            otp = matcher.group(0).trim();
            if(!config.customRegex && otp.length() > config.otpSizeLimit) {
            // the size limit applies only when no custom regex was given
                KonyApplication.getLogger().log(0, "SMSManager", "OTP retrieved doesn't meet desired length!");
                otp = null;
            }
        }
        return otp;
    }

    /**
     * We show the dialog only if Activity reference exists, else store the info in pendingDialogs list.
     * Pending dialogs are shown later by triggerPendingConsentDialogs().
     */
    void showConsentDialog(SMSListenerConfig willDeletelater) {
        // 1 means the app is in the foreground
        if (KonyMain.appState == 1) {
            try {
                AppCompatActivity activity = KonyMain.getActivityContext();
                // Without a current activity the dialog cannot be launched, so the config is
                // queued like the background case.
                if (activity != null) {
                    KonyApplication.getLogger().log(0, "SMSManager", "showing UserConsent Dialog");
                    // The base request code is offset by the lowest offset that no dialog waiting for
                    // a result holds. handleConsentResult maps the code back to its config.
                    int requestCode = KonyMain.userConsentRequestCode;
                    // Example: if the base is 100 and codes 100 and 101 are already waiting, this
                    // picks 102, so each waiting dialog keeps its own code.
                    while (consentRequests.containsKey(requestCode)) {
                        requestCode++;
                    }
                    activity.startActivityForResult(willDeletelater.consentIntent, requestCode);
                    synchronized (consentRequests) {
                        // The mapping is stored only after startActivityForResult returns; if that
                        // throws ActivityNotFoundException nothing is stored.
                        consentRequests.put(requestCode, willDeletelater);
                    }
                } else {
                    KonyApplication.getLogger().log(0, "SMSManager", "Error case: Added pending UserConsent Dialog");
                    synchronized (pendingConsentDialogs) {
                        pendingConsentDialogs.add(willDeletelater);
                    }
                }
            } catch (ActivityNotFoundException e) {
                KonyApplication.getLogger().log(0, "SMSManager", "" + e.getMessage());
                // Type 0 bypasses the lists and sends status 7, ACTIVITY_NOT_FOUND, straight to
                // this config's callback.
                getInstance().invokeCallbackByType(null, 7, 0, willDeletelater);
            }
        } else {
            KonyApplication.getLogger().log(0, "SMSManager", "Background case: Added pending UserConsent Dialog");
            synchronized (pendingConsentDialogs) {
                pendingConsentDialogs.add(willDeletelater);
            }
        }
    }

    public synchronized void triggerPendingConsentDialogs() {
        List<SMSListenerConfig> willBeDeletedLater = null;
        synchronized (pendingConsentDialogs) {
            if (pendingConsentDialogs.isEmpty())
                return;
            // The queue is copied and cleared under its lock, then shown outside it, so a config
            // that still cannot be shown is queued again by showConsentDialog rather than lost.
            willBeDeletedLater = new ArrayList<SMSListenerConfig>(pendingConsentDialogs);
            pendingConsentDialogs.clear();
        }
        KonyApplication.getLogger().log(0, "SMSManager", "Triggering Pending UserConsent Dialogs");
        for (SMSListenerConfig config : willBeDeletedLater) {
            showConsentDialog(config);
        }
    }

    /**
     * Handles the result of a consent dialog and sends the relevant callback.
     */
    public synchronized void handleConsentResult(int reqCode, int resCode, Intent data) {
        // Removing by request code frees the code for reuse; codes not in the table are ignored.
        SMSListenerConfig config = consentRequests.remove(reqCode);
        if(config != null) {
            String message = null;
            int statusCode;
            if (resCode == Activity.RESULT_OK) {
                // The SMS text from the consent result is passed on; status 0 makes invokeCallback
                // extract the OTP from it.
                message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                statusCode = 0;
            } else { //user canceled the dialog or consent disallowed
                // Any result other than OK, including a cancelled dialog, is reported as status 6,
                // SMS_USER_CANCELLED.
                statusCode = 6;
            }
            //either send success or failure for this.
            invokeCallbackByType(message, statusCode, 0, config);
        }
    }

    /**
     * Generates the app hash key once and caches it.
     * @return the first hash generated for the app
     */
    public synchronized String getAppHashKey() {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.generateAppHashKey() called");
        if (hashHelper == null) {
            hashHelper = new HashGenerator(KonyMain.getAppContext());
            // Only the first generated hash is kept; later calls return the cached value without
            // creating a new HashGenerator.
            appHashKey = (String) hashHelper.generate().get(0);
        }
        return appHashKey;
    }

    //clears the listeners of the given type, or of both types
    public synchronized void clearListeners(Object[] params) {
        KonyApplication.getLogger().log(0, "SMSManager", "SMSManager.clearSMSListeners() called");
        int listeners = -1;
        // Only a single numeric argument selects a type; no argument, more than one, or a value
        // other than 22 or 23 clears every list.
        if (params != null && params.length == 1) {
            if (!(params[0] instanceof Double)) {
                throw new LuaError(101, "Error", "Invalid type of arguments to API kony.phone.retrieveSMS()");
            }
            listeners = ((Double) CommonUtil.getTypedValue(params[0], 1, Integer.valueOf(0))).intValue();
        }
        if (listeners == 22) {
            // The type list stays locked around the registeredListeners update so its entries
            // cannot change while they are removed there; pending dialogs and open consent
            // requests are not touched.
            synchronized (senderListeners) {
                synchronized (registeredListeners) {
                    registeredListeners.removeAll(senderListeners);
                }
                senderListeners.clear();
            }
        } else if (listeners == 23) {
            synchronized (defaultListeners) {
                synchronized (registeredListeners) {
                    registeredListeners.removeAll(defaultListeners);
                }
                defaultListeners.clear();
            }
        } else {
            synchronized (registeredListeners) {
                registeredListeners.clear();
            }
            synchronized (senderListeners) {
                senderListeners.clear();
            }
            synchronized (defaultListeners) {
                defaultListeners.clear();
            }
        }
    }

    /**
     * Holds all the config related to registered listeners
     */
    class SMSListenerConfig {
        /**
         * Set by SMSBroadcastReceiver and launched by showConsentDialog.
         */
        Intent consentIntent = null;
        Function callback = null;
        /**
         * Maximum OTP length, checked only when customRegex is false.
         */
        int otpSizeLimit = 6;
        String otpRegex = null;
        int otpType = 20;
        /**
         * 22 uses the User Consent API with sender details; any other value uses the plain SMS
         * Retriever and the default list.
         */
        int listenerType = 23;
        String senderDetails = null;
        boolean customRegex = false;
        String message = null;
        String otp;
        /**
         * Starts at 1 and is overwritten before each callback with a status code from 0 to 8.
         */
        int statusCode = 1;
        String statusMessage = null;
    }
}

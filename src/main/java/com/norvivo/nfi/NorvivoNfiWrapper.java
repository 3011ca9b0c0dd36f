/*
 * Launches the QR scanner screen and stores, in static fields, the language and callback that
 * QrScannerMain reads when it starts. If no activity context is available or the launch throws,
 * the callback gets a map with empty qrCodeData and the exception message instead. That map has no
 * close key, unlike the maps the scanner itself sends.
 */
package com.norvivo.nfi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

import java.util.HashMap;

public class NorvivoNfiWrapper extends KonyApplication {
    private static final String TAG = "QrScannerMainActivity";
    public static String appLanguage;
    public static boolean isConventional = false;
    public static Function callbackGlobal;

    public static void openQRScanner(String language, Function callback) {
        try {
            Context context = KonyMain.getActivityContext();
            if (context == null) {
                throw new Exception("Context is null");
            }

            // These are set before startActivity because the new activity reads them in
            // attachBaseContext and onStart.
            appLanguage = language;
            callbackGlobal = callback;
            isConventional = true;
            Intent intent = new Intent(context, QrScannerMain.class);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                HashMap<Object, Object> errorResult = new HashMap<>();
                errorResult.put("qrCodeData", "");
                errorResult.put("exceptionMessage", e.getLocalizedMessage());

                if (callback != null) {
                    callback.execute(new Object[]{errorResult});
                }
            } catch (Exception ex) {
                Log.e(TAG, "Error sending result to Kony", ex);
            }
        }
    }
}

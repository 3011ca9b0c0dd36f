/*
 * Starts QRScannerActivity from KonyMain's current activity context and stores the given callback
 * in the static field that the scanner calls after a decode.
 */
package com.calvotra.scanqr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

/**
 * A class that invokes scan QR activity with the callback function
 */
public class QRInvoker extends KonyApplication {
    /**
     * Shared with QRScannerActivity. Each scanQRCode call overwrites it, so a decode reaches only
     * the latest callback.
     */
    public static Function fn_callback2;

    public static void scanQRCode(Function fn_callback) {
        Log.d("QRScan", "qrCodeScanner starting");
        Context kothis = KonyMain.getActivityContext();
        fn_callback2 = fn_callback;
        Intent i = new Intent(kothis, QRScannerActivity.class);
        kothis.startActivity(i);
    }
}

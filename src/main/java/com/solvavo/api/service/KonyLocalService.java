/*
 * Started service that only logs when it starts and when it is destroyed; it offers no binding and
 * leaves restart behaviour to the Service default.
 */
package com.solvavo.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvavo.android.KonyApplication;

public class KonyLocalService extends Service {
    private static String TAG="KonyLocalService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KonyApplication.getLogger().log(0, TAG, "KonyLocalService :onStartCommand is called");
        // The base Service return value decides whether the system restarts the service after
        // killing the process.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KonyApplication.getLogger().log(0, TAG, "KonyLocalService :onDestroy is called");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

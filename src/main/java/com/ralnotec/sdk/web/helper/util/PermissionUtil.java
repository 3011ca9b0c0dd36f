package com.ralnotec.sdk.web.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralnotec.sdk.web.constants.FlutterPermissionEnum;

import io.reactivex.Observable;

/**
 * Permission state for the web page: 0 granted, 1 denied. Asking shows the system prompt when the
 * context is an Activity; the page asks again for the answer.
 */
public final class PermissionUtil {

    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    private static final int REQUEST_CODE = 7001;

    private PermissionUtil() {
    }

    public static Observable<Integer> askPermission(FlutterPermissionEnum permission, Context context) {
        return Observable.fromCallable(() -> {
            int status = getPermissionStatus(context, permission);
            if (status != GRANTED && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.permission}, REQUEST_CODE);
            }
            return status;
        });
    }

    public static int getPermissionStatus(Context context, FlutterPermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED
                ? GRANTED : DENIED;
    }
}

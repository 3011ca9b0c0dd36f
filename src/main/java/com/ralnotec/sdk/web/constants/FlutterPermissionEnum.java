package com.ralnotec.sdk.web.constants;

import android.Manifest;

/**
 * Permissions the web page may ask for, by ordinal.
 */
public enum FlutterPermissionEnum {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    READ_CONTACT(Manifest.permission.READ_CONTACTS);

    public final String permission;

    FlutterPermissionEnum(String permission) {
        this.permission = permission;
    }
}

/*
 * Static helpers that read device and app facts (Android id, maker and model, package version,
 * density bucket, theme colours), convert dp to pixels, parse dates, report network state, hide
 * the soft keyboard and tint drawables. Several methods take no Context and use
 * NucleiApplication's instance context instead, so they need that application object to be set up
 * first. A failed package lookup or date parse is logged and turned into "", 0 or null rather than
 * thrown.
 */
package com.ralnotec.sdk.vitallibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.utilities.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts and small view helpers of the SDK.
 */
public final class AndroidUtilities {

    private AndroidUtilities() {
    }

    /** The Android id of this device and app signing key. */
    public static String getDeviceId() {
        return Settings.Secure.getString(NucleiApplication.getInstanceContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-insensitive prefix check keeps the maker from appearing twice: maker "Acme"
        // with model "ACME X1" gives "ACME X1", while model "X1" gives "Acme X1"; if either value
        // is null the code falls through to plain concatenation.
        if (model != null && manufacturer != null && model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // The integer version code, or 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Shared by both version getters; on NameNotFoundException it logs and returns null, which the
     * callers map to "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return null;
        }
    }

    /** The density bucket the server picks image sizes by: ldpi ... xxxhdpi. */
    public static String getDensityName(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Thresholds are tested from highest to lowest, so the result is the largest bucket at or
        // below the screen's dpi: 400 dpi is under 480 but at least 320, giving "xhdpi"; anything
        // under 160 gives "ldpi".
        if (dpi >= DisplayMetrics.DENSITY_XXXHIGH) {
            return "xxxhdpi";
        } else if (dpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        } else if (dpi >= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi >= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi >= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        }
        return "ldpi";
    }

    /** The colour a theme attribute of the context's theme holds. */
    public static int getColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The boolean from resolveAttribute is not checked, so an attribute that does not resolve
        // leaves data as it is in the new TypedValue.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static int dp(float value) {
        // Zero returns before the density is read; ceil rounds any fraction up, e.g. density 1.5 ×
        // 3 = 4.5 gives 5.
        if (value == 0) {
            return 0;
        }
        float density = NucleiApplication.getInstanceContext().getResources().getDisplayMetrics().density;
        return (int) Math.ceil(density * value);
    }

    /** null when text does not match pattern. */
    public static Date convertToDate(String text, String pattern) {
        try {
            // Locale.US makes month and day names in the pattern parse the same whatever the
            // device language; parse(String) reads from the start of the text and may ignore
            // trailing characters, and only text whose start does not match leads to null.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            Logger.logException(e);
            return null;
        }
    }

    public static boolean hasNetworkConnectivity() {
        // Both no-argument variants give the same result, checking the application context.
        return isNetworkConnected(NucleiApplication.getInstanceContext());
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(NucleiApplication.getInstanceContext());
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Counts only a network that is already connected; isNetworkConnectedOrConnecting below
        // also accepts one that is still connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnectedOrConnecting(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context or an absent ConnectivityManager is treated as no active network.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used so that the keyboard can
            // still be dismissed.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tints the drawable with the colour (a null drawable is left alone).
     */
    public static void changeDrawableColor(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate keeps the tint from reaching other drawables that share state loaded from the
            // same resource; SRC_IN replaces the colour and keeps the drawable's alpha.
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}

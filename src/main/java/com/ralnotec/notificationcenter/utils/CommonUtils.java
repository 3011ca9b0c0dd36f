/*
 * Helpers for the notification code: a non-negative random int, fixed-English date formatting,
 * icon lookups from the NotificationInitializer singleton, density-based image URL choice and
 * expansion of numeric character tokens. All members are static and keep no state apart from one
 * shared SecureRandom. getImageUrl relies on getDensityName, which reads the density of the
 * initializer's context.
 */
package com.ralnotec.notificationcenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotec.notificationcenter.Logger;
import com.ralnotec.notificationcenter.NotificationInitializer;
import com.ralnotec.notificationcenter.data.message.NotificationMessage;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private static final SecureRandom secureRandomGenerator = new SecureRandom();

    public static int randomInt() {
        // The exclusive bound gives a value from 0 to Integer.MAX_VALUE - 1, so the result is
        // never negative.
        return secureRandomGenerator.nextInt(Integer.MAX_VALUE);
    }

    public static int getSmallNotificationIcon() {
        return NotificationInitializer.getInstance().getSmallNotificationIcon();
    }

    public static String getFormatedDateTime(Calendar calendar, String pattern) {
        // Locale.ENGLISH keeps month and day names in English whatever the device language. A new
        // formatter is built on every call, so no formatter instance is shared between callers.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    public static int getDefaultNotifIcon() {
        return NotificationInitializer.getInstance().getDefaultNotificationIcon();
    }


    public static String getImageUrl(NotificationMessage.ImageUrl imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        // The bucket name comes from getDensityName. Each of its six results maps to the matching
        // field of the ImageUrl.
        switch (getDensityName(NotificationInitializer.getInstanceContext())) {
            case "ldpi":
                return imageUrl.ldpi;
            case "mdpi":
                return imageUrl.mdpi;
            case "hdpi":
                return imageUrl.hdpi;
            case "xhdpi":
                return imageUrl.xhdpi;
            case "xxhdpi":
                return imageUrl.xxhdpi;
            case "xxxhdpi":
                return imageUrl.xxxhdpi;
            default:
                return null;
        }
    }

    public static String getDensityName(Context context) {
        // The thresholds are checked from highest to lowest, and the first one reached wins. For
        // example, a density of 2.75 passes the 2.6 check and gives "xxhdpi". A density of 1.33
        // falls through to "mdpi", and anything below 1.0 gives "ldpi".
        double density = context.getResources().getDisplayMetrics().density;
        if (density >= 3.5) {
            return "xxxhdpi";
        }
        if (density >= 2.6) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    public static String getUnicodeCompatibleString(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            // The reluctant group stops at the first closing "=%>", so two tokens next to each
            // other match separately. The matcher keeps scanning the original text even though the
            // string variable is reassigned inside the loop.
            Matcher m = Pattern.compile("<%=(.*?)=%>").matcher(string);
            while (m.find()) {
                String s = m.group(1);
                try {
                    // Integer.decode accepts decimal, "0x" or "#" hex, and leading-zero octal. For
                    // example, "<%=0x1F600=%>" decodes to 128512, and toChars turns that into a
                    // two-char surrogate pair. String.replace swaps every copy of the same token
                    // at once.
                    int unicodeToDecode = Integer.decode(s);
                    char[] chars = Character.toChars(unicodeToDecode);
                    String decodedString = String.valueOf(chars);
                    string = string.replace("<%=" + s + "=%>", decodedString);
                } catch (Exception e1) {
                    // A token that fails to decode, or that names an invalid code point, is
                    // removed from the text instead of being left in place.
                    string = string.replace("<%=" + s + "=%>", "");
                }
            }
        } catch (Exception e2) {
            Logger.log("ContentValues", "getUnicodeCompatibleString: ", e2);
        }
        return string;
    }
}

package app.core;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Whether the app's locale is written right to left, so that flex containers mirror their
 * horizontal flow.
 */
public class LocaleConfig {
    public static boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
}

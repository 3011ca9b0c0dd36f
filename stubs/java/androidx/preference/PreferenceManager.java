// Stand-in for androidx.preference.PreferenceManager of AndroidX Preference (not served; TrustKit
// keeps its vendor id there): the app's default preferences file, as Android names it.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {

    private PreferenceManager() {
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

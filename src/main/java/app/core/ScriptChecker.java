package app.core;

import com.solvavo.android.KonyMain;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells whether a script name that has no ".js" ending names a script packaged with the app (an
 * asset called name or name.js).
 */
public class ScriptChecker {
    public static boolean isPackagedScript(String name) {
        return exists(name) || exists(name + ".js");
    }

    private static boolean exists(String asset) {
        try (InputStream in = KonyMain.getAppContext().getAssets().open(asset)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

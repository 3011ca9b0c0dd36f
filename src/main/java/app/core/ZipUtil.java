package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The unpacked app bundle of a wrapper app (app type 3): its root folder under the app's files,
 * its application.properties, and the names of the master widgets it registers.
 */
public class ZipUtil {
    private static final String logTag = "KonyZipUtil";
    private static final String ROOT = "konyapp";
    private static final String PROPERTIES = "application.properties";
    private static ZipUtil instance;

    /** Names of the master widgets registered by the bundle. */
    public static Vector masterNames = new Vector<>();

    public static synchronized ZipUtil getInstance() {
        if (instance == null) {
            instance = new ZipUtil();
        }
        return instance;
    }

    public String getRootPath() {
        return new File(KonyMain.getAppContext().getFilesDir(), ROOT).getAbsolutePath();
    }

    /**
     * The bundle's application.properties, or null when the bundle has none.
     */
    public static InputStream openWrapperProperties() {
        File f = new File(getInstance().getRootPath(), PROPERTIES);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(f);
        } catch (IOException e) {
            KonyApplication.getLogger().log(2, logTag, "cannot open " + f + ": " + e);
            return null;
        }
    }

    public static InputStream openAppProperties() {
        return openWrapperProperties();
    }
}

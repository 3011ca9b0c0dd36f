package app.core;

import android.content.Context;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small persistent store of serializable values (the geofence managers keep their registered
 * fences here under "geoFenceRequestIds"). Each key is one file under the app's files folder.
 */
public class KeyValueStore {
    private static final String DIR = "konykvstore";
    private final File dir;

    public KeyValueStore(Context context) {
        dir = new File(context.getFilesDir(), DIR);
    }

    /**
     * The value stored under key, or null when there is none or it cannot be read.
     */
    public synchronized Object get(String key) {
        File f = new File(dir, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "KeyValueStore", "get(" + key + ") failed: " + e);
            return null;
        }
    }

    /**
     * Stores value under key; null removes the key.
     */
    public synchronized void put(String key, Object value) {
        File f = new File(dir, key);
        if (value == null) {
            f.delete();
            return;
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject((Serializable) value);
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "KeyValueStore", "put(" + key + ") failed: " + e);
        }
    }
}

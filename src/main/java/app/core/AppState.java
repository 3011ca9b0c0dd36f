/*
 * Returns the device path of the app's bundle, taken from ZipUtil's root, and unpacks zip archives
 * below a folder. getInstance makes one shared instance on first call, under the class lock, and
 * the three path getters all return that same root. unzip walks each entry, making folders and
 * copying file entries through one 8 KB buffer; any exception ends the walk and is logged, and
 * files written before it stay on disk.
 */
package app.core;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where the app's bundle lives on the device (ZipUtil's root) and unpacking of zip files into it.
 */
public class AppState {

    private static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public String getRootPath() {
        return ZipUtil.getInstance().getRootPath();
    }

    public String getRootDirectory() {
        return getRootPath();
    }

    /** The bundle's resources (images and the like) lie at its root. */
    public String getResourcePath() {
        return getRootPath();
    }

    /** Unpacks every entry of source below destPath; failures are logged. */
    public static void unzip(File source, String destPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(source);
            // The canonical form resolves ".." and links, so the test below compares real paths
            // rather than the names written in the archive.
            File root = new File(destPath).getCanonicalFile();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                // An entry that resolves neither to the root nor below it is skipped. With root
                // /data/app, "../x" resolves to /data/x and fails the test. The separator is
                // appended so that /data/app2 is not taken as lying under /data/app.
                if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive may list a file before its
                // folder entry, or without one.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "AppState", "unzip failed: " + e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    // nothing to do
                }
            }
        }
    }
}

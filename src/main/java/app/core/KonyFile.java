/*
 * Each instance holds one java.io.File, which moveTo and a successful rename replace, so later
 * calls act on the new path. copyTo and moveTo build their destination through target. Copying is
 * recursive through copy and deleting through deleteAll, and moveTo tries a rename before falling
 * back to copy then delete. Failures either become LuaError codes 100 to 103 or, for read, write
 * and createFile, a null or false result.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJSVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The native side of a kony.io.File script object: a file or folder path and the file operations
 * of kony.io.File (FileLibrary calls them). Results that are files come back as new kony.io.File
 * objects.
 */
public class KonyFile extends KonyJSObject {
    private static final String logTag = "KonyFile";
    private File file;

    public KonyFile(String path, long jsObject) {
        this(new File(path), jsObject);
    }

    public KonyFile(File file, long jsObject) {
        this.file = file;
        this.jsHandle = jsObject;
    }

    public File getFile() {
        return file;
    }

    /**
     * Builds a new script-side kony.io.File through the VM for the results of copyTo and moveTo.
     */
    private static Object wrap(File f) {
        return KonyJSVM.createJSObject("kony.io.File", new Object[]{f});
    }

    /**
     * Copies this file into the folder destPath, under newName when given; returns the copy.
     */
    public Object copyTo(String destPath, String newName) {
        // If the target resolves to the same canonical path, copy does nothing and a new object
        // for that path is still returned.
        File target = target(destPath, newName);
        try {
            copy(file, target);
        } catch (IOException e) {
            KonyApplication.getLogger().log(2, logTag, "copyTo failed: " + e);
            throw new LuaError(103, "Error", "Unable to copy " + file + ": " + e.getMessage());
        }
        return wrap(target);
    }

    /**
     * Moves this file into the folder destPath, under newName when given; returns the moved file.
     */
    public Object moveTo(String destPath, String newName) {
        File target = target(destPath, newName);
        // renameTo can fail, for example across file systems; the content is then copied and the
        // source deleted. If the copy throws, file keeps its old path.
        if (!file.renameTo(target)) {
            try {
                copy(file, target);
                deleteAll(file);
            } catch (IOException e) {
                throw new LuaError(103, "Error", "Unable to move " + file + ": " + e.getMessage());
            }
        }
        file = target;
        return wrap(target);
    }

    private File target(String destPath, String newName) {
        if (destPath == null) {
            throw new LuaError(100, "Error", "Destination path cannot be null");
        }
        // Without newName the current name is kept: /a/x.txt copied to folder /b gives /b/x.txt.
        return new File(destPath, newName != null ? newName : file.getName());
    }

    /**
     * Deletes the file, or the folder with its content.
     */
    public void remove(Boolean readOnly) {
        // A missing path is error 102; a folder is emptied depth-first by deleteAll before it is
        // removed.
        if (!file.exists()) {
            throw new LuaError(102, "Error", "File does not exist: " + file);
        }
        deleteAll(file);
    }

    public Object rename(String newName) {
        if (newName == null) {
            throw new LuaError(100, "Error", "New name cannot be null");
        }
        // The new name stays in the same parent folder. file changes only on success, and a
        // failure comes back as false rather than an error.
        File target = new File(file.getParentFile(), newName);
        boolean done = file.renameTo(target);
        if (done) {
            file = target;
        }
        return Boolean.valueOf(done);
    }

    public Object createFile() {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                // Parent folders are created first so that createNewFile does not fail on a
                // missing folder. The result is false when the file already existed or an
                // IOException occurred.
                parent.mkdirs();
            }
            return Boolean.valueOf(file.createNewFile());
        } catch (IOException e) {
            return Boolean.FALSE;
        }
    }

    public Object createDirectory() {
        return Boolean.valueOf(file.mkdirs());
    }

    public Object exists() {
        return Boolean.valueOf(file.exists());
    }

    public Object getFilesList() {
        // listFiles returns null for a non-folder or on an I/O error, so an empty FileArrayObject
        // is returned instead.
        File[] files = file.listFiles();
        return new FileArrayObject(files != null ? files : new File[0], 0);
    }

    public Object isFile() {
        return Boolean.valueOf(file.isFile());
    }

    public Object isDirectory() {
        return Boolean.valueOf(file.isDirectory());
    }

    /**
     * The content as a kony.types.RawBytes object; null when the file cannot be read.
     */
    public Object read() {
        // Folders and missing paths return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, so the > 0 test ends the loop there.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{out.toByteArray()});
        } catch (IOException e) {
            KonyApplication.getLogger().log(2, logTag, "read failed: " + e);
            return null;
        }
    }

    /**
     * Writes a string or raw bytes; returns this file, or null when nothing could be written.
     */
    public Object write(Object content, Boolean append) {
        byte[] data;
        if (content instanceof String) {
            data = ((String) content).getBytes(StandardCharsets.UTF_8);
        } else if (content instanceof RawBytes) {
            try {
                // bytes, an image, a file or a Uri, read in full
                data = ((RawBytes) content).toBytes();
            } catch (IOException e) {
                throw new LuaError(101, "Error", "Invalid content to write: " + e.getMessage());
            }
        } else {
            throw new LuaError(101, "Error", "Invalid content to write");
        }
        // A null append overwrites the file. String content was encoded as UTF-8, and the bytes go
        // out in one write call.
        try (OutputStream out = new FileOutputStream(file, append != null && append.booleanValue())) {
            out.write(data);
            return this;
        } catch (IOException e) {
            KonyApplication.getLogger().log(2, logTag, "write failed: " + e);
            return null;
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Comparing canonical paths stops a file from being opened for writing onto itself, which
        // would truncate it before it could be read.
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
            return;
        }
        if (from.isDirectory()) {
            // Folders are copied child by child through the same method.
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File c : children) {
                    copy(c, new File(to, c.getName()));
                }
            }
            return;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        // Children are deleted before their folder because File.delete fails on a non-empty
        // folder. Its false result is not checked.
        f.delete();
    }
}

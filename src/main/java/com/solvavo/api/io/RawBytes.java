package com.solvavo.api.io;

import android.graphics.Bitmap;
import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.js.api.KonyJSObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The script's kony.types.RawBytes: binary content held as a file (1000, 1002), a content or file
 * Uri (1003), a Bitmap (1004) or a byte array (1005). getData gives the held object,
 * getResourcePath its resource path, readAsText its content as text, copy a copy; clear() drops it.
 */
public class RawBytes extends KonyJSObject {
    public static final int TYPE_FILE_PATH = 1000;
    public static final int TYPE_RESOURCE = 1001;
    public static final int TYPE_FILE = 1002;
    public static final int TYPE_URI = 1003;
    public static final int TYPE_BITMAP = 1004;
    public static final int TYPE_BYTES = 1005;

    private transient Object data;
    private int contentType;
    private final long unit;

    public RawBytes(Object data, long unit) {
        this(data, 0, unit);
    }

    /**
     * flag, when it is one of the content types, says how a String is meant (a file path or a
     * resource name); else the type follows from the data.
     */
    public RawBytes(Object data, int flag, long unit) {
        this.unit = unit;
        if (data instanceof byte[]) {
            contentType = TYPE_BYTES;
            this.data = data;
        } else if (data instanceof Bitmap) {
            contentType = TYPE_BITMAP;
            this.data = data;
        } else if (data instanceof Uri) {
            contentType = TYPE_URI;
            this.data = data;
        } else if (data instanceof File) {
            contentType = TYPE_FILE;
            this.data = data;
        } else if (data instanceof String) {
            String s = (String) data;
            if (flag == TYPE_RESOURCE) {
                contentType = TYPE_RESOURCE;
                this.data = s;
            } else if (s.startsWith("content:") || s.startsWith("file:")) {
                contentType = TYPE_URI;
                this.data = Uri.parse(s);
            } else {
                contentType = TYPE_FILE_PATH;
                this.data = new File(s);
            }
        } else if (data instanceof RawBytes) {
            RawBytes other = (RawBytes) data;
            contentType = other.contentType;
            this.data = other.data;
        } else {
            throw new IllegalArgumentException("RawBytes cannot hold " + data);
        }
    }

    public int getContentType() {
        return contentType;
    }

    public Object getData() {
        return data;
    }

    /**
     * The resource path: the File of a file, the Uri string of a Uri, the name of a resource; null
     * for content held in memory.
     */
    public Object getResourcePath() {
        if (data instanceof File) {
            return data;
        }
        if (data instanceof Uri || data instanceof String) {
            return data.toString();
        }
        return null;
    }

    /** The content read as UTF-8 text, null when it cannot be read. */
    public String readAsText() {
        try {
            return new String(toBytes(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy holding the same content. */
    public RawBytes copy() {
        if (data instanceof Bitmap) {
            Bitmap b = (Bitmap) data;
            Bitmap.Config config = b.getConfig() != null ? b.getConfig() : Bitmap.Config.ARGB_8888;
            return new RawBytes(b.copy(config, b.isMutable()), contentType, unit);
        }
        return new RawBytes(this, contentType, unit);
    }

    public void clear() {
        if (data instanceof Bitmap) {
            ((Bitmap) data).recycle();
        }
        data = null;
    }

    public InputStream openStream() throws IOException {
        if (data instanceof File) {
            return new FileInputStream((File) data);
        }
        if (data instanceof Uri) {
            return KonyMain.getAppContext().getContentResolver().openInputStream((Uri) data);
        }
        if (data instanceof String) {
            return KonyMain.getAppContext().getAssets().open((String) data);
        }
        return new ByteArrayInputStream(toBytes());
    }

    /** The content as bytes: a Bitmap as PNG, files and Uris read in full. */
    public byte[] toBytes() throws IOException {
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        if (data instanceof Bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data).compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
        if (data == null) {
            return new byte[0];
        }
        try (InputStream in = openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

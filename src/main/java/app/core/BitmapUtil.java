package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the image widgets: EXIF orientation, and images in the device gallery
 * (MediaStore from API 29, the public Pictures folder before).
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /** Rotates bmp as the EXIF orientation in the encoded image says. */
    public static Bitmap correctOrientation(byte[] imageData, Bitmap bmp) {
        if (imageData == null || bmp == null) {
            return bmp;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(imageData));
            int degrees = exif.getRotationDegrees();
            if (degrees == 0) {
                return bmp;
            }
            Matrix m = new Matrix();
            m.postRotate(degrees);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        } catch (Exception e) {
            return bmp;
        }
    }

    /** The same for image data held as bytes or as a content Uri (RawBytes data). */
    public static Bitmap correctOrientation(Object imageData, Bitmap bmp) {
        if (imageData instanceof byte[]) {
            return correctOrientation((byte[]) imageData, bmp);
        }
        if (imageData instanceof Uri && bmp != null) {
            try (java.io.InputStream in = KonyMain.getAppContext().getContentResolver().openInputStream((Uri) imageData)) {
                if (in != null) {
                    int degrees = new ExifInterface(in).getRotationDegrees();
                    if (degrees != 0) {
                        Matrix m = new Matrix();
                        m.postRotate(degrees);
                        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                    }
                }
            } catch (Exception e) {
                return bmp;
            }
        }
        return bmp;
    }

    private static String fileName(String imageName, String extension) {
        return extension == null || imageName.endsWith("." + extension) ? imageName : imageName + "." + extension;
    }

    /** The content Uri of album/imageName in MediaStore, or null. */
    public static Uri findImageUriInMediaStore(String albumName, String imageName) {
        ContentResolver cr = KonyMain.getAppContext().getContentResolver();
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=? AND " + MediaStore.Images.Media.RELATIVE_PATH + "=?",
                new String[]{imageName, Environment.DIRECTORY_PICTURES + "/" + albumName + "/"}, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst()
                    ? Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0)) : null;
        } finally {
            c.close();
        }
    }

    /** The file Uri of Pictures/album/imageName, or null when there is no such file. */
    public static Uri findImageUri(String albumName, String imageName) {
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                albumName), imageName);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * Writes bmp into MediaStore under Pictures/album. An existing image is replaced only with
     * overwrite, otherwise null is returned. Returns the content Uri as a string.
     */
    public static String saveToMediaStore(Bitmap bmp, String albumName, String imageName, Boolean overwrite,
                                          String extension, Boolean handleRecoverableException,
                                          Object successCallback, Object failureCallback) throws Exception {
        String name = fileName(imageName, extension);
        ContentResolver cr = KonyMain.getAppContext().getContentResolver();
        Uri uri = findImageUriInMediaStore(albumName, name);
        if (uri != null && !Boolean.TRUE.equals(overwrite)) {
            return null;
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "png".equals(extension) ? "image/png" : "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + albumName);
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
        }
        OutputStream out = cr.openOutputStream(uri, "wt");
        try {
            compress(bmp, extension, out);
        } finally {
            out.close();
        }
        return uri.toString();
    }

    /** Writes bmp as Pictures/album/imageName; returns the file path, or null when it exists and overwrite is off. */
    public static String saveToGallery(Bitmap bmp, String albumName, String imageName, Boolean overwrite,
                                       String extension) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        dir.mkdirs();
        File file = new File(dir, fileName(imageName, extension));
        if (file.exists() && !Boolean.TRUE.equals(overwrite)) {
            return null;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            compress(bmp, extension, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private static void compress(Bitmap bmp, String extension, OutputStream out) {
        bmp.compress("png".equals(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
    }

    /**
     * A new file for a video recording: in the app's external movies folder for storage type 1,
     * else in its internal files folder; .3gp or .mp4 as the output format says.
     */
    public static File createMediaFile(int outputFormat, int storageType) {
        Context ctx = KonyMain.getAppContext();
        File dir = storageType == 1 ? ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES) : ctx.getFilesDir();
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        dir.mkdirs();
        String ext = outputFormat == MediaRecorder.OutputFormat.THREE_GPP ? ".3gp" : ".mp4";
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ext);
        KonyApplication.getLogger().log(0, TAG, "media file " + file);
        return file;
    }
}

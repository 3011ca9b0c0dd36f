/*
 * Wraps an image for the scripting runtime and supports cropping, scaling, rotating, compressing,
 * encoding and saving it to the device gallery. Every constructor fills the single `bytes` field,
 * either directly or by drawing a widget's view into a bitmap. Most constructors then call
 * `validate`, which decodes that content and rebuilds `bytes` from the decoded Bitmap. `decode` is
 * the one place that turns `bytes` into a Bitmap or into bounds, and each call rewrites the cached
 * width, height and MIME type. Gallery writes check options, permissions and storage on the
 * calling thread, then save on a `MediaGalleryWriter` thread that reports back through messages
 * posted to the main handler.
 */
package app.core;

import android.app.RecoverableSecurityException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.DimenUtil;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import app.core.ScrollHost;

public class KonyImage extends KonyJSObject {

    /**
     * Source content of the image; every editing method replaces it with a new RawBytes rather
     * than changing it in place.
     */
    private RawBytes bytes = null;
    /**
     * -1 means the size is not known yet; `getWidth` and `getHeight` then call `decode(true)` to
     * fill it in.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Set only by `decode`; it stays null when the content is already a Bitmap or the decoder
     * reports no type, and `encode` treats null as "needs compressing".
     */
    private String mimeType;

    /**
     * Wraps an existing bitmap; `validate` throws LuaError 1000 if it cannot be decoded back.
     */
    public KonyImage(Bitmap bitmap, long h) {
        this.bytes = new RawBytes(bitmap, 0);
        this.jsHandle = h;
        validate();
    }

    /**
     * Takes the caller's RawBytes as they are; `validate` decodes them and replaces `this.bytes`,
     * so the caller's object is not kept.
     */
    public KonyImage(RawBytes bytes, long h) {
        this.bytes = bytes;
        this.jsHandle = h;
        validate();
    }

    /**
     * Snapshots the widget's view at its current size, and does not call `validate`; if capture
     * fails (for example `createBitmap` throws IllegalArgumentException for a zero-width view, or
     * memory runs out) the error is only logged, and `bytes` stays null and `jsHandle` unset.
     */
    public KonyImage(LuaWidget widget, long h) {
        if (widget.getWidgetState() == LuaWidget.KONY_WIDGET_BACKUP) {
            throw new LuaError(1001, "Error", "Cannot create image from widget that is not rendered already");
        }
        View v = widget.getWidget();
        Bitmap bmp = null;
        try {
            Bitmap snapshot;
            // ScrollHost views are copied from their drawing cache, which is switched on only for
            // the copy and then off again.
            if (v instanceof ScrollHost) {
                v.setDrawingCacheEnabled(true);
                snapshot = Bitmap.createBitmap(v.getDrawingCache());
                v.setDrawingCacheEnabled(false);
            } else {
                Canvas canvas;
                boolean isHardwareEnabled = false;
                // View#isHardwareAccelerated is called through reflection; stays false if the call fails
                try {
                    isHardwareEnabled = (Boolean) View.class.getMethod("isHardwareAccelerated").invoke(v);
                } catch (Exception e) {
                    KonyApplication.getLogger().log(0, "Image",
                            e.getMessage());
                }
                // When hardware acceleration is off or unknown, an invalidate is posted and the
                // layer type is set to hardware and then software around the bitmap allocation;
                // the view is then drawn in software mode.
                if (!isHardwareEnabled) {
                    v.postInvalidateDelayed(1);
                    // toggle the layer type around creating the bitmap
                    v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                }
                // Both non-ScrollHost branches end the same way: the view draws itself onto a
                // blank ARGB_8888 bitmap of its own width and height.
                canvas = new Canvas();
                canvas.setBitmap(snapshot);
                v.draw(canvas);


            }
            bmp = snapshot;
        } catch (OutOfMemoryError error) {
            KonyApplication.getLogger().log(2, "Image",
                    "OutOfMemoryError");
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "Image",
                    e.getMessage());
        }

        // Only a successful snapshot sets the bytes and the handle.
        if (bmp != null) {
            this.bytes = new RawBytes(bmp, 0);
            this.jsHandle = h;
        }
    }

    // takes the widget's visible region from a drawing of the window's root view
    public KonyImage(LuaWidget widget, boolean flatten, long h) {
        // Same render-state check as the plain widget constructor; a widget still in the backup
        // state throws LuaError 1001 before any drawing.
        if (widget.getWidgetState() == LuaWidget.KONY_WIDGET_BACKUP) {
            throw new LuaError(1001, "Error", "Cannot create image from widget that is not rendered already");
        }
        final View v = widget.getWidget();

        // One-element array so the anonymous runnable can pass its bitmap back; the constructor
        // reads it only after `await` returns.
        final Bitmap[] bmps = new Bitmap[1];

        final Rect r = new Rect();
        // A widget with no visible area on screen is logged and skipped; no exception is thrown
        // and `bytes` stays null.
        if (!v.getGlobalVisibleRect(r)) {
            KonyApplication.getLogger().log(2, "Image",
                    "Cannot create image from widget that is out of bounds");
            return;
        }
        final WaitableRunnable waitableRunnable = new WaitableRunnable(new Runnable() {
            @Override
            public void run() {
                try {

                    // The crop size comes from the global visible rect, e.g. r = (10, 20, 110, 70)
                    // gives a 100×50 slice taken at (10, 20) of the full window drawing.
                    final int width = r.right - r.left;
                    final int height = r.bottom - r.top;
                    View decorView = KonyMain.getActContext().getWindow().getDecorView();
                    View v1 = decorView.getRootView();
                    Bitmap wholeContentbitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(wholeContentbitmap);
                    v1.draw(canvas);
                    // Global coordinates index straight into the root-view bitmap, because both
                    // are measured from the window's top-left corner.
                    bmps[0] = Bitmap.createBitmap(wholeContentbitmap, r.left, r.top, width, height);
                } catch (OutOfMemoryError error) {
                    KonyApplication.getLogger().log(2, "Image",
                            "OutOfMemoryError");
                    bmps[0] = null;
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, "Image",
                            e.getMessage());
                    bmps[0] = null;
                }
            }
        });
        // Drawing happens on the main thread; the caller waits before checking `bmps[0]`, and a
        // null result (caught error) leaves `bytes` unset.
        KonyMain.postOnMainThread(waitableRunnable);
        waitableRunnable.await();
        if (bmps[0] != null) {
            this.bytes = new RawBytes(bmps[0], 0);
            this.jsHandle = h;
        }
    }

    /**
     * Loads an image resource through `DimenUtil`; only a BitmapDrawable with a non-null bitmap
     * gives content, so any other drawable leaves `bytes` null and `validate` throws.
     */
    public KonyImage(String int_path, long h) {
        Drawable d = DimenUtil.getDrawable(int_path);
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            if (bd.getBitmap() != null) {
                this.bytes = new RawBytes(bd.getBitmap(), 0);
            }
        }

        this.jsHandle = h;
        validate();

    }

    /**
     * Starts from the same RawBytes reference as the source image; `validate` then rebuilds this
     * image's own `bytes` from the decoded bitmap.
     */
    public KonyImage(KonyImage image, long h) {
        this.bytes = image.bytes;
        this.jsHandle = h;
        validate();
    }

    /**
     * Fully decodes the content once, records the size for types 1003 and 1005, and always stores
     * the result as a bitmap-backed RawBytes; null bytes or a failed decode throw LuaError 1000.
     */
    private void validate() {
        boolean valid = true;

        if (this.bytes != null) {
            Bitmap bmp = decode(false);
            if (bmp != null) {
                int type = this.bytes.getContentType();
                // content types 1003 and 1005 are passed through BitmapUtil before being kept as a bitmap
                if (type == 1003 || type == 1005) {
                    // Orientation correction reads the original data (`getData()`) before `bytes`
                    // is replaced on the next lines, so this order must stay.
                    bmp = BitmapUtil.correctOrientation(this.bytes.getData(), bmp);
                    this.width = bmp.getWidth();
                    this.height = bmp.getHeight();
                }
                // From here on, later `decode` calls work on this bitmap instead of the original
                // stream or array.
                this.bytes = new RawBytes(bmp, 0);

            } else {
                valid = false;
            }
        } else {
            valid = false;
        }

        if (!valid) {
            throw new LuaError(1000, "Error", "Unable to create image from given raw bytes");
        }
    }

    public RawBytes encode(int imgType) {
        // Bounds-only decode refreshes `mimeType` for the checks below. With imgType -1, every
        // branch is false (the `imgType == 1` and `imgType == 0` tests run first), so the data is
        // returned unchanged. E.g. PNG data with imgType 1 compresses to JPEG at full quality.
        decode(true);
        //if the input image is PNG and request is jpg like conversion, compress needs to be called to take place
        if (imgType != -1 && mimeType == null) {
            compress(imgType, 1f);
        } else if (imgType == 1 && (!mimeType.equalsIgnoreCase("image/jpeg") && !mimeType.equalsIgnoreCase("image/jpg"))) {

            compress(imgType, 1f);
        } else if (imgType == 0 && (!mimeType.equalsIgnoreCase("image/png"))) {
            compress(imgType, 1f);
        }

        // Returns a fresh RawBytes built from whatever `bytes` holds after any compression.
        return (RawBytes) KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{this.bytes.getData()});
    }

    /**
     * For bitmap content, `decode` hands back the stored Bitmap itself, so changes to the returned
     * object affect this image.
     */
    public Bitmap getBitmap() {
        Bitmap bmp = decode(false);
        if (bmp != null) {
            return bmp;
        }
        return null;
    }

    /**
     * Lazy size lookup; after `compress` resets the size to -1, the next call decodes bounds only
     * from the new byte array.
     */
    public int getWidth() {
        if (this.width == -1) {
            decode(true);
        }

        return this.width;
    }

    public int getHeight() {
        if (this.height == -1) {
            decode(true);
        }

        return this.height;
    }

    /**
     * Each call overwrites `width`, `height` and `mimeType`, even on failure (-1, -1, null). With
     * `justDecodeBounds` true, BitmapFactory returns no bitmap but still fills
     * `outWidth`/`outHeight`/`outMimeType`; for bitmap content the flag is ignored and the stored
     * Bitmap is returned.
     */
    private Bitmap decode(boolean justDecodeBounds) {
        Bitmap bmp = null;
        int w = -1, h = -1;
        String mimeType = null;

        // TODO: Maybe if we have decoded bitmap previously with justDecodeBounds=false,
        //       we should not decode the bitmap again. Guess we can live with it for now.

        if (this.bytes != null) {
            int type = this.bytes.getContentType();
            if (type == 1004) {
                // content is already a bitmap
                Bitmap origBmp = (Bitmap) this.bytes.getData();
                w = origBmp.getWidth();
                h = origBmp.getHeight();
                bmp = origBmp;
            } else if (type == 1005) {
                // content is a byte array
                byte data[] = (byte[]) this.bytes.getData();
                BitmapFactory.Options bo = new BitmapFactory.Options();
                // The same Options object carries the request flag in and the measured bounds and
                // MIME type out.
                bo.inJustDecodeBounds = justDecodeBounds;

                bmp = BitmapFactory.decodeByteArray(data, 0, data.length, bo);
                w = bo.outWidth;
                h = bo.outHeight;
                mimeType = bo.outMimeType;

            } else {
                InputStream fis = null;
                try {
                    // Any other content type is read as a stream; an IOException is logged and
                    // leaves the results at -1/null, and the stream is closed in every case.
                    fis = this.bytes.openStream();
                    BitmapFactory.Options bo = new BitmapFactory.Options();
                    bo.inJustDecodeBounds = justDecodeBounds;
                    bmp = BitmapFactory.decodeStream(fis, null, bo);
                    w = bo.outWidth;
                    h = bo.outHeight;
                    mimeType = bo.outMimeType;
                } catch (IOException e) {
                    KonyApplication.getLogger().log(0, "Image", "Unable to decode bitmap bounds: " + e);
                } finally {
                    CommonUtil.closeQuietly(fis);
                }
            }
        }

        this.width = w;
        this.height = h;
        this.mimeType = mimeType;

        return bmp;
    }

    /**
     * Cuts the image into a cols × rows grid; non-positive counts become 1. Slices are ordered
     * column by column: with 2 rows, index 0 is (col 0, row 0), 1 is (col 0, row 1) and 2 is (col
     * 1, row 0).
     */
    public static KonyImage[] splitGrid(KonyImage srcImage, int cols, int rows) {
        // TODO: The source is read once for width and height and again when the slices are cut.
        if (cols <= 0) {
            cols = 1;
        }
        if (rows <= 0) {
            rows = 1;
        }

        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        // Integer division drops remainder pixels, e.g. a 100×60 image split 3×2 gives 33×30
        // slices and the last column of pixels is never used.
        int d_width = srcWidth / cols;
        int d_height = srcHeight / rows;
        Rect[] targetRects = new Rect[rows * cols];
        int index = 0;

        // right and bottom carry the slice width and height
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                Rect r = new Rect();
                r.left = col * d_width;
                r.top = row * d_height;
                r.right = d_width;
                r.bottom = d_height;
                targetRects[index++] = r;
            }
        }

        // Each Rect has left/top as the offset and right/bottom as the size, which is the form
        // `cropBitmaps` reads.
        return KonyImage.cropRegions(srcImage, targetRects);
    }

    /**
     * Returns null for a null image or an empty or null rect array; otherwise each cropped bitmap
     * is wrapped through the script VM as a new RawBytes and then a new Image object.
     */
    public static KonyImage[] cropRegions(KonyImage imageObj, Rect[] targetRects) {
        KonyImage[] images = null;

        if (imageObj != null && targetRects != null && targetRects.length != 0) {
            Bitmap[] bmps = cropBitmaps(((KonyImage) imageObj).bytes, targetRects);


            images = new KonyImage[bmps.length];
            for (int i = 0; i < bmps.length; i++) {
                RawBytes bytes = (RawBytes) KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{bmps[i]});
                images[i] = (KonyImage) KonyJSVM.createJSObject("kony.image.Image", new Object[]{bytes});
            }
        }

        return images;
    }

    /**
     * Chooses a cropping source by content type: a stored Bitmap is cut directly, while a byte
     * array or stream goes through a BitmapRegionDecoder so the whole image need not be decoded.
     * Any failure throws LuaError 1000.
     */
    private static Bitmap[] cropBitmaps(RawBytes srcBytes, Rect[] targetRects) {
        Bitmap bmp = null;
        BitmapRegionDecoder bmpRgnDec = null;

        int type = srcBytes.getContentType();
        if (type == 1004) {
            bmp = (Bitmap) srcBytes.getData();
        } else if (type == 1005) {
            byte[] bmpData = (byte[]) srcBytes.getData();
            try {
                bmpRgnDec = BitmapRegionDecoder.newInstance(bmpData, 0, bmpData.length, true);
            } catch (IOException e) {
                KonyApplication.getLogger().log(0, "Image", "Failed to crop Image: " + e);
                throw new LuaError(1000, "Error", "Failed to crop iamge");
            }
        } else {
            InputStream is = null;
            try {
                is = srcBytes.openStream();
                bmpRgnDec = BitmapRegionDecoder.newInstance(is, true);
            } catch (IOException e) {
                KonyApplication.getLogger().log(0, "Image", "Failed to crop Image: " + e);
                throw new LuaError(1000, "Error", "Failed to crop iamge");
            } finally {
                CommonUtil.closeQuietly(is);
            }
        }

        // Guards the case where neither a bitmap nor a region decoder was obtained, e.g. the
        // decoder factory returned null.
        if (bmp == null && bmpRgnDec == null) {
            throw new LuaError(1000, "Error", "Failed to crop iamge");
        }

        // right and bottom of each target rect are the region's width and height
        int n = targetRects.length;
        Bitmap[] bitmaps = new Bitmap[n];
        Rect targetRect;
        Bitmap targetBmp;
        try {
            for (int i = 0; i < n; i++) {
                targetRect = targetRects[i];

                targetBmp = null;
                if (bmp != null) {
                    // `Bitmap.createBitmap` takes x, y, width and height, so right/bottom are
                    // passed as sizes directly.
                    targetBmp = Bitmap.createBitmap(bmp, targetRect.left, targetRect.top,
                            targetRect.right, targetRect.bottom);
                } else if (bmpRgnDec != null) {
                    // `decodeRegion` needs absolute edges, so the sizes are added to the offsets:
                    // rect (33, 30, 33, 30) becomes region (33, 30, 66, 60).
                    targetBmp = bmpRgnDec.decodeRegion(new Rect(targetRect.left,
                            targetRect.top, targetRect.left + targetRect.right,
                            targetRect.top + targetRect.bottom), null);
                }

                if (targetBmp == null) {
                    throw new LuaError(1000, "Error", "Failed to crop iamge");
                }
                bitmaps[i] = targetBmp;
            }
        } finally {
            // Released in `finally`, so a LuaError from a null slice still frees the decoder.
            if (bmpRgnDec != null) {
                bmpRgnDec.recycle();
            }
        }

        return bitmaps;
    }

    /**
     * Goes through `cropBitmaps`, which reads `right` and `bottom` as width and height, so the
     * last two arguments act as sizes. On success the size cache is updated from the new bitmap.
     */
    public void crop(int left, int top, int right, int bottom) {
        Rect rect = new Rect(left, top, right, bottom);
        Bitmap[] newBmpAry = cropBitmaps(this.bytes, new Rect[]{rect});

        Bitmap newBmp = newBmpAry[0];
        if (newBmp != null) {
            this.bytes = new RawBytes(newBmp, 0);
            this.width = newBmp.getWidth();
            this.height = newBmp.getHeight();
        } else {
            throw new LuaError(1000, "Error", "Failed to crop image");
        }
    }


    /**
     * Scales both axes by the same factor with filtering, e.g. 0.5 turns 800×600 into 400×300; a
     * source that cannot be decoded throws LuaError 1000.
     */
    public void scale(float value) {
        Bitmap bmp = decode(false);

        if (bmp != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(value, value);

            Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

            if (newBitmap != null) {
                this.bytes = new RawBytes(newBitmap, 0);
                this.width = newBitmap.getWidth();
                this.height = newBitmap.getHeight();
            } else {
                throw new LuaError(1000, "Error", "Failed to scale image.");
            }
        } else {
            throw new LuaError(1000, "Error", "Failed to scale image. Unable to decode source bitmap");
        }
    }

    /**
     * Re-encodes the decoded bitmap into a byte array: type 0 gives PNG, and 1 or any other value
     * gives JPEG.
     */
    public void compress(int imageType, float quality) {
        Bitmap bmp = decode(false);

        if (bmp != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            switch (imageType) {
                //PNG
                case 0:
                    format = Bitmap.CompressFormat.PNG;
                    break;
                    //JPG
                case 1:
                    format = Bitmap.CompressFormat.JPEG;
                    break;
                default:
                    break;
            }

            // Quality is clamped to 0..1 and then scaled to the 0..100 range that
            // `Bitmap.compress` expects, e.g. 0.85 → 85 and 1.5 → 100.
            if (quality > 1f) {
                quality = 1f;
            } else if (quality < 0f) {
                quality = 0f;
            }

            if (bmp.compress(format, (int) (quality * 100), out)) {
                this.bytes = new RawBytes(out.toByteArray(), 0);
                // Size is reset rather than copied, so the next `getWidth`/`getHeight` measures
                // the new encoded data.
                this.width = -1;
                this.height = -1;
            } else {
                throw new LuaError(1000, "Error", "Failed to compress image.");
            }
        } else {
            throw new LuaError(1000, "Error", "Failed to compress image. Unable to decode source bitmap");
        }
    }

    /**
     * `params[1]` holds the angle in degrees; fewer than two params throws LuaError 100, and a
     * value `convertType` cannot turn into a number throws LuaError 101.
     */
    public void rotate2(Object[] params) {
        if (params.length <= 1) {
            throw new LuaError(100, "Error", "Invalid no of parameters passed to rotate()");
        }

        Object angnum = null;

        float angle = 0;
        //PARSING LUA_ARGS
        if (params[1] != null && params[1] != LuaNil.nil && ((angnum = CommonUtil.convertType(params[1], 1)) != null)) {
            angle = ((Double) angnum).floatValue();
        }
        if (angnum == null) {
            throw new LuaError(101, "Error", "Invalid angle type  passed to rotate," + "Expected:" + "Type-Double");
        }


        KonyApplication.getLogger().log(0, "Image", "Rotation Angle" + angle);

        // A rotation of 0 or ±360 leaves the image untouched and skips decoding.
        if (Math.abs(angle) == 0 || Math.abs(angle) == 360) {
            return;
        }

        try {
            Bitmap src = decode(false);

            if (src != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);

                // Rotating swaps the bounds for quarter turns, e.g. 90° turns 800×600 into
                // 600×800; errors below, including running out of memory, are only logged and the
                // image stays as it was.
                Bitmap rotatedBmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
                if (rotatedBmp != null && rotatedBmp != src) {
                    this.bytes = new RawBytes(rotatedBmp, 0);
                    this.width = rotatedBmp.getWidth();
                    this.height = rotatedBmp.getHeight();
                }
            } else {
                KonyApplication.getLogger().log(0, "Image", "Unable to decode bitmap");
            }

        } catch (OutOfMemoryError error) {
            KonyApplication.getLogger().log(0, "Image", error.getMessage());

        } catch (Exception e) {
            KonyApplication.getLogger().log(0, "Image", e.getMessage());
        }
    }

    /**
     * Posts a message with what = 1 and the callback as obj to the main handler, with the code
     * under "key0" and the text under "key1"; a `LuaNil.nil` callback sends nothing.
     */
    public static void notifyCallbackWithCode(Object callback, int code, String message) {
        if (callback != LuaNil.nil) {
            Message msg;
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", code);
            bundle.putSerializable("key1", message);
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getMainHandler().sendMessage(msg);
        }
    }

    /**
     * Success counterpart of `notifyCallbackWithCode`: the saved image path goes under "key0" and
     * nothing else is sent.
     */
    public static void notifyCallback(Object callback, String imagePath) {
        if (callback != LuaNil.nil) {
            Message msg;
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("key0", imagePath);
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getMainHandler().sendMessage(msg);
        }
    }

    /**
     * Looks for the primary external volume among the names MediaStore reports for the app
     * context.
     */
    public static boolean hasPrimaryVolume() {
        Set<String> volumeNames = MediaStore.getExternalVolumeNames(KonyMain.getAppContext());
        if (volumeNames.contains(MediaStore.VOLUME_EXTERNAL_PRIMARY)) {
            return true;
        }
        return false;
    }

    /**
     * Measures usable space in the public Pictures directory.
     */
    public boolean hasEnoughSpace(Bitmap bmp) {
        File externalStoragePublicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        long availableSpace = externalStoragePublicDirectory.getUsableSpace();
        boolean ret = false;

        if (availableSpace == 0) {
            return ret;
        }

        // Requires more than twice the bitmap's in-memory size, e.g. a 1000×1000 ARGB_8888 bitmap
        // (4,000,000 bytes) needs over 8,000,000 free bytes.
        if (availableSpace > 2 * bmp.getByteCount()) {
            ret = true;
        }

        return ret;
    }

    /**
     * Only the MEDIA_MOUNTED state counts as writable; read-only and other states return false.
     */
    public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        boolean isMounted = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            isMounted = true;
        }
        return isMounted;
    }


    /**
     * Reads and type-checks the options table, then runs the checks in this order: decode,
     * permission or volume, free space, mounted storage. The first failing check reports to
     * `onFailure` and returns; the save itself then runs on a background `MediaGalleryWriter`.
     */
    public void writeToMediaGallery2(Object imageTableObj) {
        Object callback;
        Object failureCallback = null;
        String album = null;
        String imageName = null;
        String extension = null;
        boolean overwrite = false;
        boolean handleRecoverableException = false;

        // Without an options table, both callbacks are null and all options keep their defaults.
        if (imageTableObj == null || !(imageTableObj instanceof LuaTable)) {
            callback = null;
        } else {
            LuaTable imageTable = (LuaTable) imageTableObj;


            Object albumObj = imageTable.getTable("albumName");
            if (albumObj != LuaNil.nil) {
                if (!(albumObj instanceof String)) {
                    throw new LuaError(100, "Error", "Invalid albumName passed to writeToMediaGallery()");
                }
                album = (String) albumObj;
            }


            Object imgNameObj = imageTable.getTable("imageName");
            if (imgNameObj != LuaNil.nil) {
                if (!(imgNameObj instanceof String)) {
                    throw new LuaError(100, "Error", "Invalid imageName  passed to writeToMediaGallery()");
                }
                imageName = (String) imgNameObj;
            }

            Object overWriteObj = imageTable.getTable("overwrite");
            if (overWriteObj != LuaNil.nil) {
                Object overWriteBoolObj = CommonUtil.toBoolean(overWriteObj);
                if (overWriteBoolObj == null) {
                    throw new LuaError(100, "Error", "Invalid overwrite type passed to writeToMediaGallery()");
                }
                overwrite = (Boolean) overWriteBoolObj;
            }

            Object extensionTypeObj = imageTable.getTable("extensionType");
            if (extensionTypeObj != LuaNil.nil) {
                // `extensionType` must convert to a number: 0 maps to "png" and 1 to "jpg", and
                // any other value or a non-number throws LuaError 100.
                Double extensionTypeDouble = (Double) CommonUtil.convertType(extensionTypeObj, 1);

                if (extensionTypeDouble != null) {
                    int extensionTypeInt = extensionTypeDouble.intValue();
                    switch (extensionTypeInt) {
                        case 0:
                            extension = "png";
                            break;
                        case 1:
                            extension = "jpg";
                            break;
                        default:
                            throw new LuaError(100, "Error", "Invalid extensionType  passed to writeToMediaGallery()");
                    }

                } else {
                    throw new LuaError(100, "Error", "Invalid extension  passed to writeToMediaGallery()");
                }
            }

            // `handleRecoverableException` is read only when overwriting; a value that is not a
            // boolean is logged and ignored instead of throwing.
            if (overwrite) {
                Object handleRecoverableExceptionObj = imageTable.getTable("handleRecoverableException");
                if (handleRecoverableExceptionObj != LuaNil.nil) {
                    Object handleRecoverableExceptionObject = CommonUtil.toBoolean(handleRecoverableExceptionObj);
                    if (handleRecoverableExceptionObject == null) {
                        KonyApplication.getLogger().log(2, "Image", "Invalid handleRecoverableException type passed to writeToMediaGallery()");
                    } else {
                        handleRecoverableException = (Boolean) handleRecoverableExceptionObject;
                    }
                }
            }
            callback = imageTable.getTable("onSuccess");
            if (callback != LuaNil.nil && !(callback instanceof Function)) {
                throw new LuaError(100, "Error", "Invalid onSuccess callback  passed to writeToMediaGallery()");

            }

            failureCallback = imageTable.getTable("onFailure");
            if (failureCallback != LuaNil.nil && !(failureCallback instanceof Function)) {

                throw new LuaError(100, "Error", "Invalid onFailure callback  passed to writeToMediaGallery()");
            }
        }

        // Fails with code 3 before any permission or storage work if the content does not decode.
        Bitmap bmp;
        if ((bmp = decode(false)) == null) {
            notifyCallbackWithCode(failureCallback, 3, "INVALID IMAGE OBJECT");
            return;
        }

        if (Build.VERSION.SDK_INT <= 31) {
            try {
                // On SDK 31 and lower, any result other than 50002 returns without calling either
                // callback, and an exception is reported as code 50001.
                if (RuntimePermissions.ensurePermission(1536, "denied") != 50002) {
                    return;
                }
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, "Image",
                        "handlePermissionsSync Permission Denied");
                notifyCallbackWithCode(failureCallback, 50001, "Insufficient permissions");
                return;
            }
        } else {
            // Newer SDKs skip the permission request but need the primary external volume.
            if (!hasPrimaryVolume()) {
                notifyCallbackWithCode(failureCallback, 3, "External primary volume not available");
                return;
            }
        }

        if (!hasEnoughSpace(bmp)) {
            notifyCallbackWithCode(failureCallback, 2, "Insufficient external storage memory");
            return;
        }

        if (!isExternalStorageMounted()) {
            notifyCallbackWithCode(failureCallback, 3, "EXTERNAL STORAGE IS NOT WRITABLE");
            return;
        }

        // The decoded bitmap and the parsed options are handed to the writer thread; this method
        // returns before the save finishes.
        MediaGalleryWriter mWriter = new MediaGalleryWriter(bmp, album, imageName, overwrite, extension, handleRecoverableException, callback, failureCallback);
        mWriter.start();
    }

    /**
     * Requires `imageName` as a string (otherwise LuaError 100); `albumName` is optional but must
     * be a string when present. Returns a RawBytes wrapping the found Uri, or null.
     */
    public static Object findImageInGallery(Object imageInfoObj) {
        LuaTable imageInfoLuaTable = (LuaTable) imageInfoObj;
        String imageName = null, albumName = null;
        Uri imageUri = null;
        Object imgNameObj = imageInfoLuaTable.getTable("imageName");
        if (imgNameObj != LuaNil.nil && imgNameObj instanceof String) {
            imageName = (String) imgNameObj;
        } else {
            throw new LuaError(100, "Error", "ImageName is not specified/Invalid ImageName passed to kony.image.findImageInGallery()");
        }

        Object albumNameObj = imageInfoLuaTable.getTable("albumName");

        if (albumNameObj != LuaNil.nil) {
            if (albumNameObj instanceof String) {
                albumName = (String) albumNameObj;
            } else
                throw new LuaError(100, "Error", "Inavalid albumname passed to kony.image.findImageInGallery()");
        }

        // On SDK 31 and lower, the lookup runs only when the permission request returns 50002;
        // otherwise the result is null.
        if (Build.VERSION.SDK_INT <= 31) {
            if (RuntimePermissions.ensurePermission(512, "permissionsDenied") == 50002) {
                imageUri = queryImageUri(albumName, imageName);
            }
        } else {
            imageUri = queryImageUri(albumName, imageName);
        }

        if (imageUri != null) {
            return KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{imageUri});
        } else {
            return null;
        }
    }

    /**
     * SDK 29 and later search MediaStore, and only when the primary volume exists; older versions
     * use `BitmapUtil.findImageUri`.
     */
    public static Uri queryImageUri(String albumName, String imageName) {
        Uri imageUri = null;

        if (Build.VERSION.SDK_INT >= 29) {
            if (hasPrimaryVolume() == true) {
                imageUri = BitmapUtil.findImageUriInMediaStore(albumName, imageName);
            }
        } else {
            imageUri = BitmapUtil.findImageUri(albumName, imageName);
        }
        return imageUri;
    }

    /**
     * Background thread that saves one bitmap and reports the outcome through the static notify
     * helpers, which post to the main handler.
     */
    class MediaGalleryWriter extends Thread {
        private Bitmap bitmap;
        private Object successCallback;
        private Object failureCallback;
        private String albumName;
        private String imageName;
        private Boolean overwrite;
        private String extension;
        private Boolean handleRecoverableException;

        public MediaGalleryWriter(Bitmap bmp, String albumName, String imageName, boolean overwrite, String extension, boolean handleRecoverableException, Object callback, Object failureCallback) {
            this.bitmap = bmp;
            this.failureCallback = failureCallback;
            this.successCallback = callback;
            this.albumName = albumName;
            this.imageName = imageName;
            this.overwrite = overwrite;
            this.extension = extension;
            this.handleRecoverableException = handleRecoverableException;
        }

        @Override
        public void run() {


            String filePath = null;
            try {

                // On SDK 29 and later, the MediaStore save also receives the callbacks and the
                // recoverable-exception flag; older versions save to the gallery with the file
                // options only.
                if (Build.VERSION.SDK_INT >= 29) {
                    filePath = BitmapUtil.saveToMediaStore(this.bitmap, this.albumName, this.imageName, this.overwrite, this.extension, this.handleRecoverableException, this.successCallback, this.failureCallback);
                } else {
                    filePath = BitmapUtil.saveToGallery(this.bitmap, this.albumName, this.imageName, this.overwrite, this.extension);
                }

                // A null path from either save routine counts as failure code 3.
                if (filePath != null) {
                    notifyCallback(this.successCallback, filePath);
                } else {
                    notifyCallbackWithCode(failureCallback, 3, "Failed to insert/update the image");
                }
            } catch (SecurityException recoverableException) {
                // On SDK 29 and later, a RecoverableSecurityException ends the thread without a
                // callback from here; any other SecurityException reports code 4 and its message.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (recoverableException instanceof RecoverableSecurityException) {
                        return;
                    }
                }
                notifyCallbackWithCode(failureCallback, 4, recoverableException.getMessage());
            } catch (Exception e) {
                notifyCallbackWithCode(this.failureCallback, 3, e.getMessage());
            }
        }
    }


}

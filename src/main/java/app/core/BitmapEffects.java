/*
 * Applies image effects to Android bitmaps and returns each result as a new bitmap, leaving the
 * input unchanged. Most effects run on RenderScript, either as intrinsic kernels or as compiled
 * scripts. Each of these calls builds a fresh RenderScript context, wraps the input in an
 * Allocation, runs one kernel into a same-typed output Allocation, copies that into a bitmap of
 * equal size and config, and then destroys the script and context. Blending and color-matrix
 * effects draw through a Canvas instead. Sharpen, edge detect and emboss differ only in the kernel
 * they pass to one shared convolve helper.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.Float4;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;
import androidx.renderscript.ScriptIntrinsicConvolve3x3;
import androidx.renderscript.ScriptIntrinsicConvolve5x5;
import androidx.renderscript.Type;

import com.solvavo.android.KonyMain;
import com.solvavo.rs.ScriptC_Brightness;
import com.solvavo.rs.ScriptC_ColorClamp;
import com.solvavo.rs.ScriptC_Convolve;

public class BitmapEffects {

    // adjust brightness
    public static Bitmap adjustBrightness(Bitmap inputBitmap, float fraction) {
        RenderScript rs = RenderScript.create(KonyMain.getAppContext());
        Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        input.copyFrom(inputBitmap);
        // The output Allocation copies the input's Type, so width, height and element match and
        // the later copyTo into a bitmap of the same size and config lines up.
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptC_Brightness scriptC_brightness = new ScriptC_Brightness(rs);
        scriptC_brightness.set_fraction(fraction);
        scriptC_brightness.forEach_root(input, output);
        Bitmap returnedBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        output.copyTo(returnedBitmap);
        // The script is destroyed before the context it was created from.
        scriptC_brightness.destroy();
        rs.destroy();
        return returnedBitmap;
    }

    // blur
    public static Bitmap blur(Bitmap sentBitmap, int radius) {
        RenderScript rs = RenderScript.create(KonyMain.getAppContext());
        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // The intrinsic is built for 8-bit four-channel pixels, so the input bitmap is expected to
        // be ARGB_8888 for its element to match.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        // ScriptIntrinsicBlur accepts a radius above 0 and up to 25; a value outside that range
        // makes setRadius throw.
        script.setRadius(radius);
        script.forEach(output);
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), sentBitmap.getConfig());
        output.copyTo(bitmap);
        script.destroy();
        rs.destroy();
        return bitmap;
    }

    // convolve each pixel within the given radius using the Convolve script
    public static Bitmap radialBlur(Bitmap inputBitmap, int radius) {
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        RenderScript rs = RenderScript.create(KonyMain.getAppContext());
        // The source pixels are never passed to the kernel as its input; the script reaches them
        // only through the pixelAlloc global set below.
        Allocation input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SHARED);
        input.copyFrom(inputBitmap);
        ScriptC_Convolve scriptC_convolve = new ScriptC_Convolve(rs);
        scriptC_convolve.set_width(width);
        scriptC_convolve.set_height(height);
        scriptC_convolve.set_radius(radius);
        scriptC_convolve.set_pixelAlloc(input);
        // The kernel's input is a grid of 32-bit unsigned indices with the bitmap's dimensions,
        // one per output pixel.
        Element e = Element.U32(rs);
        Type.Builder tb = new Type.Builder(rs, e);
        tb.setX(inputBitmap.getWidth()).setY(inputBitmap.getHeight());
        Allocation indexPixel;
        indexPixel = Allocation.createTyped(rs, tb.create(), Allocation.USAGE_SCRIPT);
        int idx = 0;
        int pixels[] = new int[inputBitmap.getWidth() * inputBitmap.getHeight()];
        // each entry packs the column into the high 16 bits and the row into the low 16 bits
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // For example, column 3 and row 5 pack to (3 << 16) | 5 = 196613. The packing
                // holds only while both coordinates fit in 16 bits. Rows are the outer loop, so
                // idx fills the array row-major, the order copy2DRangeFrom expects.
                pixels[idx++] = (col << 16) | row;
            }
        }
        indexPixel.copy2DRangeFrom(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), pixels);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Allocation output = Allocation.createTyped(rs, input.getType(), Allocation.USAGE_SHARED);
        // The kernel runs once per packed index and writes into output, which has the input
        // bitmap's type.
        scriptC_convolve.forEach_root(indexPixel, output);
        output.copyTo(outputBitmap);
        scriptC_convolve.destroy();
        rs.destroy();
        return outputBitmap;
    }

    // sharpen
    public static Bitmap sharpen(Bitmap inputBitmap, int type) {
        // If type is neither 1 nor 2, the array stays null and convolve returns null without
        // creating a RenderScript context.
        float[] floatArray = null;
        if (type == 1) {
            // Center 5 minus four neighbours sums to 1, so flat areas keep their color while edges
            // gain contrast.
            floatArray = new float[]{
                    0, -1, 0,
                    -1, 5, -1,
                    0, -1, 0
            };
        } else if (type == 2) {
            // The four corners are 0, the centre is 21 and the other 20 cells are -1, so the
            // weights sum to 1, just as in the 3x3 kernel.
            floatArray = new float[]{
                    0, -1, -1, -1, 0,
                    -1, -1, -1, -1, -1,
                    -1, -1, 21, -1, -1,
                    -1, -1, -1, -1, -1,
                    0, -1, -1, -1, 0
            };
        }
        return convolve(inputBitmap, floatArray, type);
    }

    // edge detect
    public static Bitmap edgeDetect(Bitmap inputBitmap, int type) {
        float[] floatArray = null;
        if (type == 1) {
            // The weights sum to 0 (8 minus eight neighbours), so areas of uniform color become
            // black and only changes in intensity remain.
            floatArray = new float[]{
                    -1, -1, -1,
                    -1, 8, -1,
                    -1, -1, -1,
            };
        } else if (type == 2) {
            // Centre 24 against twenty-four -1 cells also sums to 0.
            floatArray = new float[]{
                    -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, -1,
                    -1, -1, 24, -1, -1,
                    -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, -1
            };
        }
        return convolve(inputBitmap, floatArray, type);
    }

    // emboss
    public static Bitmap emboss(Bitmap inputBitmap, int type) {
        float[] floatArray = null;
        if (type == 1) {
            // The weights sum to 1: -2-1+0-1+1+1+0+1+2. Because they run from negative at the
            // top-left to positive at the bottom-right, the result looks lit along that diagonal.
            floatArray = new float[]{
                    -2, -1, 0,
                    -1, 1, 1,
                    0, 1, 2,
            };
        } else if (type == 2) {
            // The row sums are -6, -4, 1, 4 and 6, which add up to 1.
            floatArray = new float[]{
                    -3, -2, -1, 0, 0,
                    -2, -1, -1, 0, 0,
                    -1, -1, 1, 1, 1,
                    0, 0, 1, 1, 2,
                    0, 0, 1, 2, 3
            };
        }
        return convolve(inputBitmap, floatArray, type);
    }

    /**
     * type picks the intrinsic, and floatArray must hold 9 coefficients for type 1 or 25 for type
     * 2. Any other type returns null.
     */
    private static Bitmap convolve(Bitmap inputBitmap, float[] floatArray, int type) {
        Bitmap bitmap = null;
        if (type == 1) {
            RenderScript rs = RenderScript.create(KonyMain.getAppContext());
            Allocation input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            bitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
            ScriptIntrinsicConvolve3x3 scriptIntrinsicConvolve = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));
            scriptIntrinsicConvolve.setCoefficients(floatArray);
            scriptIntrinsicConvolve.setInput(input);
            scriptIntrinsicConvolve.forEach(output);
            output.copyTo(bitmap);
            scriptIntrinsicConvolve.destroy();
            rs.destroy();
        } else if (type == 2) {
            RenderScript rs = RenderScript.create(KonyMain.getAppContext());
            Allocation input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            bitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
            ScriptIntrinsicConvolve5x5 scriptIntrinsicConvolve = ScriptIntrinsicConvolve5x5.create(rs, Element.U8_4(rs));
            scriptIntrinsicConvolve.setCoefficients(floatArray);
            scriptIntrinsicConvolve.setInput(input);
            scriptIntrinsicConvolve.forEach(output);
            output.copyTo(bitmap);
            scriptIntrinsicConvolve.destroy();
            rs.destroy();
        }
        // This is null when type matched neither branch.
        return bitmap;
    }

    // blend bitmaps
    public static Bitmap blendBitmaps(Bitmap inputBitmap1, Bitmap inputBitmap2, PorterDuff.Mode blendMode) {
        // The output always has inputBitmap1's size and the ARGB_8888 config. Any part of
        // inputBitmap2 beyond those bounds is clipped.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap1.getWidth(), inputBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(outputBitmap);
        // Drawing with no paint over the transparent new bitmap simply copies inputBitmap1 in as
        // the destination layer.
        canvas.drawBitmap(inputBitmap1, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(blendMode));
        // Only this draw uses the given mode, with inputBitmap2 as the source. With MULTIPLY, for
        // example, each output channel is the product of the two pixels' channels.
        canvas.drawBitmap(inputBitmap2, 0, 0, paint);
        return outputBitmap;
    }

    // apply color matrix
    public static Bitmap applyColorMatrix(Bitmap inputBitmap,
                                          float[] redVector,
                                          float[] greenVector,
                                          float[] blueVector,
                                          float[] alphaVector,
                                          float[] translateVector) {
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        // This builds the row-major 4x5 matrix ColorMatrix expects. Each of the four vectors needs
        // at least four entries, R, G, B and A weights, and translateVector adds one offset per
        // channel on the 0 to 255 scale. So new R = r0*R + r1*G + r2*B + r3*A + t0, and vectors
        // {1,0,0,0}, {0,1,0,0}, {0,0,1,0}, {0,0,0,1} with zero offsets leave the image unchanged.
        float[] matrixArray = new float[]{
                redVector[0], redVector[1], redVector[2], redVector[3], translateVector[0],
                greenVector[0], greenVector[1], greenVector[2], greenVector[3], translateVector[1],
                blueVector[0], blueVector[1], blueVector[2], blueVector[3], translateVector[2],
                alphaVector[0], alphaVector[1], alphaVector[2], alphaVector[3], translateVector[3]
        };
        paint.setColorFilter(new ColorMatrixColorFilter(matrixArray));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);
        return outputBitmap;
    }

    // clamp color vectors
    public static Bitmap clampColors(Bitmap inputBitmap, float[] minVector, float[] maxVector) {
        RenderScript rs = RenderScript.create(KonyMain.getAppContext());
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Allocation input = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SHARED);
        input.copyFrom(inputBitmap);
        Allocation output = Allocation.createTyped(rs, input.getType(), Allocation.USAGE_SHARED);
        // Both vectors must have at least four entries, taken as the four channel bounds, or
        // indexing throws.
        Float4 minFloat4 = new Float4(minVector[0], minVector[1], minVector[2], minVector[3]);
        Float4 maxFloat4 = new Float4(maxVector[0], maxVector[1], maxVector[2], maxVector[3]);
        ScriptC_ColorClamp scriptCColorClamp = new ScriptC_ColorClamp(rs);
        scriptCColorClamp.set_minVector(minFloat4);
        scriptCColorClamp.set_maxVector(maxFloat4);
        scriptCColorClamp.forEach_root(input, output);
        output.copyTo(outputBitmap);
        scriptCColorClamp.destroy();
        rs.destroy();
        return outputBitmap;
    }

}

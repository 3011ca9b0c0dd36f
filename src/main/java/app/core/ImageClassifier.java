package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * An on-device image classifier (TensorFlow Lite). Built from the script's config: modelPath
 * (.tflite file), labelsPath (one label per line), imageSize (input width and height, 224 by
 * default), maxResults (3) and onResult (Function). Each classification scales the image to the
 * input size, writes every pixel through writePixel, runs the model (flush) and calls onResult
 * with the best labels as [{label, confidence}], highest first. Subclasses say how pixels are
 * written and results read: bytes for quantized models (PixelEncoder), floats otherwise.
 */
public abstract class ImageClassifier extends KonyJSObject {
    private static final String logTag = "KonyImageClassifier";

    protected ByteBuffer imageBuffer;
    protected Interpreter interpreter;
    protected final List<String> labels = new ArrayList<>();
    protected final int imageSize;
    private final int maxResults;
    private final Object onResult;

    public ImageClassifier(Hashtable params, long jsObject) {
        this.jsHandle = jsObject;
        Object model = params.get("modelPath");
        Object labelFile = params.get("labelsPath");
        if (!(model instanceof String) || !(labelFile instanceof String)) {
            throw new LuaError(100, "Error", "modelPath and labelsPath are required for kony.ml.ImageClassifier()");
        }
        imageSize = intParam(params.get("imageSize"), 224);
        maxResults = intParam(params.get("maxResults"), 3);
        onResult = params.get("onResult");
        try (BufferedReader reader = new BufferedReader(new FileReader((String) labelFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    labels.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new LuaError(101, "Error", "Cannot read labels " + labelFile + ": " + e.getMessage());
        }
        try {
            interpreter = new Interpreter(new File((String) model));
        } catch (Throwable e) {
            throw new LuaError(101, "Error", "Cannot load model " + model + ": " + e.getMessage());
        }
        imageBuffer = ByteBuffer.allocateDirect(imageSize * imageSize * 3 * getBytesPerChannel());
        imageBuffer.order(ByteOrder.nativeOrder());
    }

    private static int intParam(Object value, int def) {
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /** Number of classes the model gives a score for. */
    protected int getOutputSize() {
        return labels.size();
    }

    protected abstract void writePixel(int pixel);

    protected abstract float readNormalized(int index);

    /** Runs the model on imageBuffer. */
    protected abstract void flush();

    protected abstract int getBytesPerChannel();

    /**
     * Classifies one camera preview frame (NV21).
     */
    public void classifyFrame(byte[] data, int format, int width, int height) {
        if (format != ImageFormat.NV21 && format != ImageFormat.YUY2) {
            return;
        }
        YuvImage yuv = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bmp != null) {
            classify(bmp);
        }
    }

    /**
     * Classifies a bitmap and reports the result to onResult; returns the result table.
     */
    public synchronized LuaTable classify(Bitmap bitmap) {
        if (interpreter == null) {
            throw new LuaError(102, "Error", "ImageClassifier resources are released");
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
        int[] pixels = new int[imageSize * imageSize];
        scaled.getPixels(pixels, 0, imageSize, 0, 0, imageSize, imageSize);
        imageBuffer.rewind();
        for (int pixel : pixels) {
            writePixel(pixel);
        }
        flush();
        LuaTable result = topResults();
        if (onResult instanceof Function) {
            try {
                ((Function) onResult).execute(new Object[]{result});
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, logTag, "onResult failed: " + e);
            }
        }
        return result;
    }

    private LuaTable topResults() {
        int n = getOutputSize();
        boolean[] taken = new boolean[n];
        LuaTable result = new LuaTable();
        for (int k = 0; k < Math.min(maxResults, n); k++) {
            int best = -1;
            for (int i = 0; i < n; i++) {
                if (!taken[i] && (best < 0 || readNormalized(i) > readNormalized(best))) {
                    best = i;
                }
            }
            taken[best] = true;
            LuaTable entry = new LuaTable();
            entry.setTable("label", labels.get(best));
            entry.setTable("confidence", Double.valueOf(readNormalized(best)));
            result.add(entry);
        }
        return result;
    }

    public synchronized void releaseResource() {
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
    }
}

/*
 * Adapts the base image classifier to subclasses written against four abstract steps. Each base
 * hook (writing a pixel, reading an output value, running, bytes per channel) forwards unchanged
 * to one of them. The constructor mirrors the base's input buffer and interpreter into fields of
 * its own, and recognizeImage turns raw bytes into a bitmap before handing it to the base
 * classify.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Hashtable;

/**
 * The classifier that kony.ml.ImageClassifier creates (ImageClassifierLib): an ImageClassifier
 * whose subclasses name its steps fillPixel / getTensorValue / runInference / getChannelCount, with
 * inputBuffer and runner standing for imageBuffer and interpreter. Also classifies raw bytes.
 */
public abstract class KonyImageClassifier extends ImageClassifier {
    protected ByteBuffer inputBuffer;
    protected Interpreter runner;

    public KonyImageClassifier(Hashtable<String, Object> params, long jsObject) {
        super(params, jsObject);
        // Both fields only alias the base's objects and are assigned after the super constructor
        // returns; until then they are null.
        inputBuffer = imageBuffer;
        runner = interpreter;
    }

    protected abstract void fillPixel(int pixel);

    protected abstract float getTensorValue(int index);

    protected abstract void runInference();

    protected abstract int getChannelCount();

    protected int getInputSize() {
        return getOutputSize();
    }

    @Override
    protected void writePixel(int pixel) {
        fillPixel(pixel);
    }

    @Override
    protected float readNormalized(int index) {
        return getTensorValue(index);
    }

    @Override
    protected void flush() {
        runInference();
    }

    @Override
    protected int getBytesPerChannel() {
        return getChannelCount();
    }

    /**
     * Classifies the image held by raw bytes (bitmap, encoded bytes or file).
     */
    public void recognizeImage(RawBytes rawBytes) {
        Bitmap bmp;
        Object data = rawBytes.getData();
        if (data instanceof Bitmap) {
            bmp = (Bitmap) data;
        } else {
            try {
                byte[] bytes = rawBytes.toBytes();
                // decodeByteArray returns null for bytes that are not a decodable image, and the
                // null check below turns that into script error 101.
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new LuaError(101, "Error", "Cannot read image: " + e.getMessage());
            }
        }
        if (bmp == null) {
            throw new LuaError(101, "Error", "Raw bytes do not hold an image");
        }
        classify(bmp);
    }

    @Override
    public synchronized void releaseResource() {
        super.releaseResource();
        // Cleared after the base releases the interpreter, so later code sees null here rather
        // than a released interpreter.
        runner = null;
    }
}

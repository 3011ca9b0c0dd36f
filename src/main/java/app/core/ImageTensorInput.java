/*
 * Image classifier variant that writes pixels as floats into the input buffer and reads the
 * model's scores back from a single-row array sized by getInputSize, which runInference fills.
 */
package app.core;

import java.util.Hashtable;

public class ImageTensorInput
        extends KonyImageClassifier
{
    private float[][] tensorData = null;

    public ImageTensorInput(Hashtable<String, Object> paramHashtable, long paramLong)
    {
        super(paramHashtable, paramLong);
        int i = getInputSize();
        this.tensorData = new float[1][i];
    }

    // normalizes each RGB channel to [-1, 1]
    @Override
    protected void fillPixel(int paramInt)
    {
        // Red comes from bits 16 to 23, green from bits 8 to 15 and blue from bits 0 to 7, with
        // alpha ignored. A channel value of 255 maps to 1.0, 0 maps to -1.0, and 128 maps to about
        // 0.004.
        this.inputBuffer.putFloat(((paramInt >> 16 & 0xFF) - 127.5F) / 127.5F);
        this.inputBuffer.putFloat(((paramInt >> 8 & 0xFF) - 127.5F) / 127.5F);
        this.inputBuffer.putFloat(((paramInt & 0xFF) - 127.5F) / 127.5F);
    }

    @Override
    protected float getTensorValue(int paramInt)
    {
        return this.tensorData[0][paramInt];
    }

    @Override
    protected void runInference()
    {
        this.runner.run(this.inputBuffer, this.tensorData);
    }

    @Override
    protected int getChannelCount()
    {
        return 4;
    }
}

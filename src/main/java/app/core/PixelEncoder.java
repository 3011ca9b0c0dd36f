/*
 * Feeds pixels to an ImageClassifier as one byte per RGB channel in imageBuffer. flush runs the
 * interpreter, which writes into a single-row byte output. readNormalized maps each output byte to
 * the range 0 to 1.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Hashtable;

public class PixelEncoder
  extends ImageClassifier
{
  private byte[][] pixelBuffer = null;
  
  public PixelEncoder(Hashtable paramHashtable, long paramLong)
  {
    super(paramHashtable, paramLong);
    this.pixelBuffer = ((byte[][])Array.newInstance(Byte.TYPE, new int[] { 1, getOutputSize() }));
  }
  
  // Writes the RGB components of a pixel, one byte each
  @Override
  protected void writePixel(int paramInt)
  {
    this.imageBuffer.put((byte)(paramInt >> 16 & 0xFF));
    this.imageBuffer.put((byte)(paramInt >> 8 & 0xFF));
    this.imageBuffer.put((byte)(paramInt & 0xFF));
  }
  
  @Override
  protected float readNormalized(int paramInt)
  {
    // The mask turns a signed byte into 0..255 first, so byte -1 becomes 255 and reads as 1.0.
    return (this.pixelBuffer[0][paramInt] & 0xFF) / 255.0F;
  }
  
  @Override
  protected void flush()
  {
    this.interpreter.run(this.imageBuffer, this.pixelBuffer);
  }
  
  @Override
  protected int getBytesPerChannel()
  {
    return 1;
  }
}

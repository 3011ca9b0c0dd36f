/*
 * Wraps a bitmap as a drawable whose intrinsic size treats the pixels as drawn for density 160 and
 * scales them to the default display density, which is computed once when the class loads. The
 * BitmapState built in the constructor lets the framework clone the drawable by making a new one
 * over the same bitmap.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.solvavo.android.KonyMain;

public class DensityBitmapDrawable
  extends BitmapDrawable
{
  private static int baseDensity = computeBaseDensity();
  /**
   * Set from the bitmap in the constructor; the intrinsic size getters scale these stored values.
   */
  private int height = -1;
  private BitmapState mBitmapState;
  private int width = -1;
  
  public DensityBitmapDrawable(Bitmap bitmap)
  {
    super(bitmap);
    mBitmapState = new BitmapState(bitmap);
    width = bitmap.getWidth();
    height = bitmap.getHeight();
  }
  
  static int computeBaseDensity()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    metrics.setToDefaults();
    // Rounds to the nearest whole density, e.g. a density of 1.5 gives (int)(240 + 0.5) = 240.
    return (int)(metrics.density * 160.0F + 0.5F);
  }
  
  public int getIntrinsicHeight()
  {
    if (getBitmap() == null) {
      return -1;
    }
    // Very old API levels keep the superclass sizing.
    if (KonyMain.deviceApiLevel < 4) {
      return super.getIntrinsicHeight();
    }
    return scaleForDensity(height, 160, baseDensity);
  }
  
  public int getIntrinsicWidth()
  {
    if (getBitmap() == null) {
      return -1;
    }
    if (KonyMain.deviceApiLevel < 4) {
      return super.getIntrinsicWidth();
    }
    return scaleForDensity(width, 160, baseDensity);
  }
  
  public final Drawable.ConstantState snapshotState()
  {
    // Copies the current changing configurations into the shared state before returning it, since
    // the same state object is returned on every call.
    mBitmapState.changingConfigs = getChangingConfigurations();
    return mBitmapState;
  }
  
  // Scales a size from one density to another, rounding to the nearest value.
  public static int scaleForDensity(int size, int sourceDensity, int targetDensity)
  {
    if (sourceDensity == targetDensity) {
      return size;
    }
    // Adding half the source density rounds to nearest: 3 px from 160 to 240 gives (720 + 80) /
    // 160 = 5 instead of the truncated 4.
    return (size * targetDensity + (sourceDensity >> 1)) / sourceDensity;
  }
  
  static final class BitmapState
    extends Drawable.ConstantState
  {
    Bitmap bitmap;
    int changingConfigs;
    
    BitmapState(Bitmap bitmap)
    {
      this.bitmap = bitmap;
    }
    
    public Drawable newDrawable()
    {
      return new DensityBitmapDrawable(bitmap);
    }
    
    public int getChangingConfigurations()
    {
      return changingConfigs;
    }
  }
}

/*
 * Static helpers that copy a WidgetTransform onto an Android View, reset its rotation or x
 * translation, set a pivot from fractions of its measured size, and test whether a script value is
 * present.
 */
package app.core;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;

public class ViewUtils2
{
  /**
   * Read once when the class loads, so the application context must exist before this class is
   * first used.
   */
  private static float density = KonyMain.getAppContext().getResources().getDisplayMetrics().density;
  
  public static void applyTransform(View view, WidgetTransform transform)
  {
    view.setScaleX(transform.getScaleX());
    view.setScaleY(transform.getScaleY());
    view.setTranslationX(transform.getTranslateX());
    view.setTranslationY(transform.getTranslateY());
    view.setRotation(transform.getRotation());
    // When a 3D rotation is set, its Z value replaces the plain rotation applied just above.
    if (transform.isRotate3DSet())
    {
      view.setRotationX(transform.getRotationX());
      view.setRotationY(transform.getRotationY());
      view.setRotation(transform.getRotationZ());
    }
    if (KonyMain.deviceApiLevel >= 12) {
      float cameraDistance = transform.getCameraDistance();
      // NaN marks an unset camera distance; other values are multiplied by the display density,
      // e.g. 8 at density 2.0 gives 16.
      if (!Float.isNaN(cameraDistance)) {
        view.setCameraDistance(cameraDistance * density);
      }
    }
  }
  
  public static boolean isValidValue(Object value)
  {
    // Treats null and the three script null markers alike.
    return (value != null) && (value != LuaNil.nil) && (value != JSUndefined.jsUndefined) && (value != JSNull.jsNull);
  }
  
  public static void resetRotation(View view)
  {
    view.setRotationX(0.0F);
    view.setRotationY(0.0F);
    view.setRotation(0.0F);
  }
  
  public static void resetTranslationX(View view)
  {
    view.setTranslationX(0.0F);
  }
  
  public static void setPivot(View view, float pivotX, float pivotY)
  {
    // Pivots are fractions of the measured size, e.g. 0.5 on a 200 px wide view gives pivot x 100;
    // before measuring, sizes are 0 and the pivot lands at 0.
    view.setPivotX(pivotX * view.getMeasuredWidth());
    view.setPivotY(pivotY * view.getMeasuredHeight());
  }
}

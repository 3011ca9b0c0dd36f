package app.core;

import com.solvavo.android.KonyMain;

/**
 * Every capability query here always returns false, whatever the device.
 */
public class ScreenInfo
{
  public ScreenInfo() {}
  
  public static boolean isTablet()
  {
    checkCapability();
    return false;
  }
  
  public static boolean isSlowDevice()
  {
    checkCapability();
    return false;
  }
  

  public static boolean isRestricted()
  {
    
    isTablet();
    isSlowDevice();
    return false;
  }
  
  public static boolean checkCapability()
  {
    return false;
  }

  /** A touch on a runtime-drawn control counts as the user's interaction with the current screen. */
  public static void onUserInteraction()
  {
    android.app.Activity activity = KonyMain.getActivityContext();
    if (activity != null)
      activity.onUserInteraction();
  }
  
  // The display values are read but not used
  static
  {
    int displayX = KonyMain.statusBarHeight;
    int displayY = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
    int displayWidth = KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels;
    float densityReal = KonyMain.getAppContext().getResources().getDisplayMetrics().density;
  }
}

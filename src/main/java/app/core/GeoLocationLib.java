/*
 * Connects the script kony.location namespace to LocationManager2 and GeofenceManager, putting a
 * runtime-permission step in front of position and geofence work. execute dispatches on the
 * interned method name and logs entry and exit. getCurrentPosition, watchPosition and
 * createGeofences wrap their work in a PermissionCallback. requestPermissions calls it at once if
 * the permission check already passes, or later from the result of a permission request. When
 * requireBackgroundAccess is set, a separate background request may follow the foreground one
 * before onGranted runs. Only watchPosition returns a value: the watch id as a Double.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class GeoLocationLib
  extends JSLibrary
{
  @Override
  public Object[] execute(String methodName, Object[] parameters)
  {
    // Interning makes the == comparisons with literal names valid. Unknown names fall through and
    // return null after the exit log.
    methodName = methodName.intern();
    KonyApplication.getLogger().log(1, "JSGeoLocationLib", " ENTRY kony.location." + methodName);
    Object[] result = null;
    if (methodName == "getCurrentPosition")
    {
      requestCurrentPosition(parameters);
      result = null;
    }
    else if (methodName == "watchPosition")
    {
      result = startWatch(parameters);
    }
    else if (methodName == "clearWatch")
    {
      clearWatchRequest(parameters);
      result = null;
    }
    else if (methodName == "createGeofences")
    {
      createGeofences(parameters);
      result = null;
    }
    else if (methodName == "clearAllGeofences")
    {
      clearAllGeofences();
      result = null;
    }
    else if (methodName == "setGeofencesCallback")
    {
      setGeofencesCallback(parameters);
      result = null;
    }
    else if (methodName == "checkLocationSettings")
    {
      checkLocationSettings(parameters);
      result = null;
    }
    KonyApplication.getLogger().log(1, "JSGeoLocationLib", " EXIT kony.location." + methodName);
    return result;
  }
  
  void requestCurrentPosition(Object[] parameters)
  {
    // A missing or nil first argument makes the request do nothing. parameters[1] is the object
    // notifyFailure receives if permission is denied.
    if ((parameters == null) || (parameters.length <= 0) || (parameters[0] == null) || (parameters[0] == LuaNil.nil)) {
      return;
    }
    final Object arg0 = parameters[0];
    LuaTable arg2 = null;
    Object arg1 = null;
    if ((parameters.length > 1) && (parameters[1] != null) && (parameters[1] != LuaNil.nil)) {
      arg1 = parameters[1];
    }
    if ((parameters.length > 2) && (parameters[2] != null) && (parameters[2] != LuaNil.nil)) {
      arg2 = (LuaTable)parameters[2];
    }
    // requireBackgroundAccess in the options table selects the background permission path.
    // convertOrDefault is given false as its default, so with no options table only the foreground
    // path is taken.
    boolean completePermission = false;
    if (arg2 != null) {
      completePermission = ((Boolean)CommonUtil.convertOrDefault(arg2.getTable("requireBackgroundAccess"), 0, Boolean.valueOf(false))).booleanValue();
    }
    // Final copies so the anonymous callback can capture them. The callback may run later, from a
    // permission result.
    final Object arg1Final = arg1;
    final LuaTable tableFinal = arg2;
    requestPermissions(completePermission, new PermissionCallback()
    {
      @Override
      public void onGranted()
      {
        LocationManager2.getInstance().getCurrentPosition(arg0, arg1Final, tableFinal);
      }
      
      @Override
      public void onDenied(int errCode, String errMsg)
      {
        LocationManager2.getInstance().notifyFailure(arg1Final, errCode, errMsg);
      }
    });
  }
  
  Object[] startWatch(Object[] parameters)
  {
    if ((parameters != null) && (parameters.length > 0) && (parameters[0] != null) && (parameters[0] != LuaNil.nil))
    {
      final Object arg0 = parameters[0];
      Object obj = null;
      LuaTable arg1 = null;
      if ((parameters.length > 1) && (parameters[1] != null) && (parameters[1] != LuaNil.nil)) {
        obj = parameters[1];
      }
      if ((parameters.length > 2) && (parameters[2] != null) && (parameters[2] != LuaNil.nil)) {
        arg1 = (LuaTable)parameters[2];
      }
      boolean completePermission = false;
      if (arg1 != null) {
        completePermission = ((Boolean)CommonUtil.convertOrDefault(arg1.getTable("requireBackgroundAccess"), 0, Boolean.valueOf(false))).booleanValue();
      }
      // The id is reserved before permission is asked, so it is returned to the script whatever
      // the outcome. LocationManager2.watchPosition runs with it only once onGranted fires; on
      // denial only notifyFailure is called.
      final long watchId = LocationManager2.nextWatchId();
      final Object arg1Final = obj;
      final LuaTable tableFinal = arg1;
      requestPermissions(completePermission, new PermissionCallback()
      {
        @Override
        public void onGranted()
        {
          LocationManager2.getInstance().watchPosition(arg0, arg1Final, tableFinal, watchId);
        }
        
        @Override
        public void onDenied(int errCode, String errMsg)
        {
          LocationManager2.getInstance().notifyFailure(arg1Final, errCode, errMsg);
        }
      });
      // A non-positive id returns nothing. Otherwise the id goes back to the script as a Double,
      // e.g. id 3 becomes 3.0.
      if (watchId > 0L) {
        return new Object[] { Double.valueOf(watchId) };
      }
    }
    return null;
  }
  
  void clearWatchRequest(Object[] parameters)
  {
    if ((parameters == null) || (parameters.length <= 0) || (parameters[0] == null) || (parameters[0] == LuaNil.nil)) {
      return;
    }
    // The id arrives as a script number (Double) and is truncated to long, the reverse of what
    // startWatch returned.
    long watchId = ((Double)parameters[0]).longValue();
    // Ids not being watched are ignored. ensurePermission runs only for a live watch, and before
    // clearWatch.
    if (LocationManager2.getInstance().isWatching(watchId))
    {
      RuntimePermissions.ensurePermission(192, "Permission Denied for GeoLocation");
      LocationManager2.getInstance().clearWatch(watchId);
    }
  }
  
  void checkLocationSettings(Object[] parameters)
  {
    if ((parameters == null) || (parameters.length <= 0) || (parameters[0] == null) || (parameters[0] == LuaNil.nil)) {
      return;
    }
    LuaTable table = (LuaTable)parameters[0];
    
    // onSuccess and onFailure must both be Functions. If either is missing or of another type,
    // LuaError 101 is thrown before LocationManager2 is used.
    Object obj = table.getTable("onSuccess");
    if ((obj == null) || (obj == LuaNil.nil) || (!(obj instanceof Function))) {
      throw new LuaError(101, "Error", "onSuccess callback is null or invalid callback object passed,Expected:Type Function");
    }
    Object onFailure = table.getTable("onFailure");
    if ((onFailure == null) || (onFailure == LuaNil.nil) || (!(onFailure instanceof Function))) {
      throw new LuaError(101, "Error", "onFailure callback is null or invalid callback object passed,Expected:Type Function");
    }
    LocationManager2.getInstance().checkLocationSettings(obj, onFailure, table);
  }
  
  public void createGeofences(final Object[] args)
  {
    // Geofences always go down the background-access path (completePermission is true).
    requestPermissions(true, new PermissionCallback()
    {
      @Override
      public void onGranted()
      {
        // Creation is posted to KonyMain's handler, so it runs later from that handler's queue,
        // not inside the permission callback.
        KonyMain.getHandler().post(() -> GeofenceManager.getInstance()
        		.clearAndCreateGeofences(args));
      }
      
      @Override
      public void onDenied(int errCode, String errMsg)
      {
        // errCode 4 is what requestPermissions passes when the manifest lacks background location;
        // it becomes a thrown LuaError. Other denials are sent as an ERROR geofence event with
        // zero coordinates and the code as text.
        if (errCode == 4) {
          throw new LuaError(2300, "PermissionError", "GeoLocation : Permission Denied : Missing android.permission.ACCESS_BACKGROUND_LOCATION permission in AndroidManifest.xml");
        }
        GeofenceManager.getInstance().sendGeofenceEvent(null, 0.0D, 0.0D, "ERROR", errCode + "", "GeoLocation : Permission Denied for " + errMsg);
      }
    });
  }
  
  public void clearAllGeofences()
  {
    GeofenceManager.getInstance().addGeofences((Object[]) null);
  }
  
  public void setGeofencesCallback(Object[] args)
  {
    GeofenceManager.getInstance().createGeofences2(args);
  }
  
  private void requestPermissions(boolean completePermission, PermissionCallback callback)
  {
    // Chooses the permission value to check and the request code to ask with.
    int permission = 64;
    int requestCode = 64;
    // Without background access, or when deviceApiLevel is below 29, only 64 is involved.
    if ((KonyMain.deviceApiLevel < 29) || (!completePermission))
    {
      permission = 64;
      requestCode = 64;
    }
    else
    {
      // With targetApiLevel 29 or above, the background permission must be declared in the
      // manifest. If it is not, onDenied(4, ...) is called immediately and nothing is requested.
      if ((KonyMain.targetApiLevel >= 29) && 
        (!RuntimePermissions.loadDeclaredPermissions().contains("android.permission.ACCESS_BACKGROUND_LOCATION")))
      {
        callback.onDenied(4, "Missing android.permission.ACCESS_BACKGROUND_LOCATION permission in AndroidManifest.xml");
        return;
      }
      // The checked value is 4160 here. The request code is 4160 only when the target or device
      // level is exactly 29. Above 29 the request uses 64, and background access is asked for
      // afterwards from requestPermissionsWithCode. For example, device 31 and target 31: check
      // 4160, request 64, then requestBackgroundPermission.
      permission = 4160;
      if ((KonyMain.targetApiLevel == 29) || (KonyMain.deviceApiLevel == 29)) {
        requestCode = 4160;
      } else {
        requestCode = 64;
      }
    }
    // If the check already returns 50002, onGranted runs immediately on the calling thread.
    // Otherwise the callback runs from the request result.
    if (RuntimePermissions.checkPermission(permission) == 50002) {
      callback.onGranted();
    } else {
      requestPermissionsWithCode(Boolean.valueOf(completePermission), callback, requestCode);
    }
  }
  
  private void requestPermissionsWithCode(final Boolean completePermission, final PermissionCallback callback, int requestCode)
  {
    RuntimePermissions.requestPermission(requestCode, new RuntimePermissions2.ForcedPermissionRequest()
    {
      @Override
      public void onPermissionResults(String[] permissions, int[] resultCodes)
      {
        // These defaults are the success values. The loop overwrites them at the first result
        // other than 50002 and stops there, so later entries are not examined.
        String errMsg = "PERMISSION_DENIED";
        int resultCode = 50002;
        int errCode = 1;
        // An empty result array calls neither method, so the PermissionCallback is never told.
        if (resultCodes.length > 0)
        {
          int permissionLen = resultCodes.length;
          for (int i = 0; i < permissionLen; i++) {
            if (resultCodes[i] != 50002)
            {
              resultCode = 50001;
              String permission = permissions[i];
              // A background-location entry sets errCode 5, but a 50004 result overrides it with 6
              // and a Don't Ask Again message. For example, results {50002, 50004} give errCode 6
              // for the second permission.
              if (permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                errCode = 5;
              }
              if (resultCodes[i] == 50004)
              {
                errCode = 6;
                errMsg = "Permission Denied for " + permission + " with Don't Ask Again";
              }
              break;
            }
          }
          if (resultCode == 50002)
          {
            // Background access on API 30+ has to be requested separately after the foreground grant.
            if ((completePermission) && (KonyMain.deviceApiLevel >= 30) && (KonyMain.targetApiLevel >= 30)) {
              requestBackgroundPermission(callback);
            } else {
              callback.onGranted();
            }
          }
          else {
            callback.onDenied(errCode, errMsg);
          }
        }
      }
    });
  }
  
  private void requestBackgroundPermission(final PermissionCallback callback)
  {
    RuntimePermissions.requestPermission(4096, new RuntimePermissions2.PermissionRequest()
    {
      @Override
      public void onResult(int resultCode)
      {
        // 50002 calls onGranted; 50004 maps to errCode 6, and any other result to errCode 5.
        if (resultCode == 50002) {
          callback.onGranted();
        } else if (resultCode == 50004) {
          callback.onDenied(6, "Permission Denied for ACCESS_BACKGROUND_LOCATION with Don't Ask Again");
        } else {
          callback.onDenied(5, "BACKGROUND_PERMISSION_DENIED");
        }
      }
      
      @Override
      public void onPermissionResults(String[] permissions, int[] resultCodes)
      {
        super.onPermissionResults(permissions, resultCodes);
      }
    });
  }
  
  @Override
  public String getNameSpace()
  {
    return "kony.location";
  }
  
  /**
   * Outcome of requestPermissions: at most one of these is called per request, either immediately
   * or from a permission result.
   */
  interface PermissionCallback
  {
    void onGranted();
    
    void onDenied(int errCode, String errMsg);
  }
}

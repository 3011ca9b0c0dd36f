/*
 * Turns integer request codes into lists of Android permissions that the app's manifest declares,
 * then checks or requests them and reports an integer status. getPermissionsForRequest builds each
 * list and caches it, and checkPermission, ensurePermission and requestPermission all start from
 * it. Asynchronous requests store their callback in pendingCallbacks under the lowest free index,
 * and that index is also the Android request code. onRequestPermissionsResult must receive that
 * code to remove the callback and deliver 50002 when everything was granted, 50001 on a denial, or
 * 50004 in the modes that check the rationale. ensurePermission blocks its thread until that
 * delivery arrives.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class RuntimePermissions
{
  private static HashMap<Integer, String[]> permissionCache;
  /**
   * Parallel to permissionNames: the bit at index i selects permissionNames[i]. Both arrays hold
   * 17 entries and must stay in the same order.
   */
  private static final int[] flagBits = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536};
  private static final String[] permissionNames = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.CAMERA", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
  public static String logTag = "RuntimePermissions";
  /**
   * Callbacks waiting for onRequestPermissionsResult, keyed by the request code passed to Android.
   * addPending also holds the class lock for its find-then-put sequence.
   */
  private static Hashtable<Integer, ResultCallback2> pendingCallbacks = new Hashtable();
  /**
   * Must be declared before manifestPermissions. Static initializers run in textual order, so a "=
   * null" placed later would wipe the list that loadDeclaredPermissions has just filled.
   */
  static ArrayList<String> declaredPermissions = null;
  /**
   * Filled once at class load. It stays null if the package lookup throws NameNotFoundException.
   */
  private static ArrayList<String> manifestPermissions = loadDeclaredPermissions();
  /**
   * Must come after flagBits and permissionNames, because buildFlagMap reads both arrays.
   */
  private static HashMap<Integer, String> flagToPermission = buildFlagMap();
  
  /**
   * Keeps, in permissionNames order, only the entries that the package's manifest requests. The
   * list is built once and then reused, and synchronized stops concurrent first calls from
   * building it twice.
   */
  public static synchronized ArrayList<String> loadDeclaredPermissions()
  {
    if (declaredPermissions == null) {
      try
      {
        String[] requestedPermissions = KonyMain.getAppContext().getPackageManager().getPackageInfo(KonyMain.getAppContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> requestedPermissionsList = Arrays.asList(requestedPermissions);
        declaredPermissions = new ArrayList();
        String[] candidates;
        int j = (candidates = permissionNames).length;
        for (int i = 0; i < j; i++)
        {
          String permission = candidates[i];
          if (requestedPermissionsList.contains(permission)) {
            declaredPermissions.add(permission);
          }
        }
      }
      catch (PackageManager.NameNotFoundException e)
      {
        KonyApplication.getLogger().log(2, logTag, e.toString());
      }
    }
    return declaredPermissions;
  }
  
  /**
   * Pairs each flag bit with the permission at the same index. For example, 4 maps to CAMERA and
   * 4096 maps to ACCESS_BACKGROUND_LOCATION.
   */
  public static HashMap<Integer, String> buildFlagMap()
  {
    HashMap<Integer, String> hashMap = new HashMap();
    for (int i = 0; i < flagBits.length; i++) {
      hashMap.put(Integer.valueOf(flagBits[i]), permissionNames[i]);
    }
    return hashMap;
  }
  
  /**
   * Named codes select fixed groups of permissions, and any other code is read as a bit mask over
   * flagBits. In both cases only permissions the manifest declares are kept, and null is returned
   * when none remain.
   */
  private static String[] getPermissionsForRequest(int requestCode)
  {
    if (permissionCache == null) {
      permissionCache = new HashMap();
    }
    String[] arrayOfPermissions = (String[])permissionCache.get(Integer.valueOf(requestCode));
    if (arrayOfPermissions == null)
    {
      ArrayList<String> stringList = new ArrayList(3);
      // 1001 skips the group selection and gets its permissions only from the location block
      // below.
      if (requestCode != 1001) {
        if (requestCode == 1003)
        {
          if (manifestPermissions.contains("android.permission.CAMERA")) {
            stringList.add("android.permission.CAMERA");
          }
        }
        else if (requestCode == 1005)
        {
          if (manifestPermissions.contains("android.permission.READ_CONTACTS")) {
            stringList.add("android.permission.READ_CONTACTS");
          }
          if (manifestPermissions.contains("android.permission.WRITE_CONTACTS")) {
            stringList.add("android.permission.WRITE_CONTACTS");
          }
          if (manifestPermissions.contains("android.permission.GET_ACCOUNTS")) {
            stringList.add("android.permission.GET_ACCOUNTS");
          }
        }
        else if (requestCode == 1007)
        {
          if (manifestPermissions.contains("android.permission.READ_CALENDAR")) {
            stringList.add("android.permission.READ_CALENDAR");
          }
          if (manifestPermissions.contains("android.permission.WRITE_CALENDAR")) {
            stringList.add("android.permission.WRITE_CALENDAR");
          }
        }
        else if (requestCode == 1009)
        {
          if (manifestPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            stringList.add("android.permission.READ_EXTERNAL_STORAGE");
          }
          if (manifestPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            stringList.add("android.permission.WRITE_EXTERNAL_STORAGE");
          }
        }
        else if (requestCode != 1011) {
          switch (requestCode)
          {
          case 1021: 
            if (manifestPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
              stringList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
            break;
          case 1022: 
            if (manifestPermissions.contains("android.permission.POST_NOTIFICATIONS")) {
              stringList.add("android.permission.POST_NOTIFICATIONS");
            }
            break;
          case 1023: 
            if (manifestPermissions.contains("android.permission.READ_MEDIA_IMAGES")) {
              stringList.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (manifestPermissions.contains("android.permission.READ_MEDIA_AUDIO")) {
              stringList.add("android.permission.READ_MEDIA_AUDIO");
            }
            if (manifestPermissions.contains("android.permission.READ_MEDIA_VIDEO")) {
              stringList.add("android.permission.READ_MEDIA_VIDEO");
            }
            break;
          // Bit-mask case. For example, code 5 (1|4) yields READ_CALENDAR and CAMERA when both are
          // declared. The named codes above never reach this branch, even though their bits
          // overlap.
          default: 
            for (int i = 0; i < flagBits.length; i++)
            {
              int flag = flagBits[i];
              if (((requestCode & flag) == flag) && (manifestPermissions.contains(permissionNames[i]))) {
                stringList.add((String)flagToPermission.get(Integer.valueOf(flag)));
              }
            }
          }
        }
      }
      // Location and background location requests also ask for coarse and fine location
      if ((requestCode == 1001) || (requestCode == 1021))
      {
        // For 1021 the order is ACCESS_BACKGROUND_LOCATION, then coarse, then fine location, each
        // included only if declared.
        if (manifestPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
          stringList.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (manifestPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
          stringList.add("android.permission.ACCESS_FINE_LOCATION");
        }
      }
      if (!stringList.isEmpty())
      {
        arrayOfPermissions = new String[stringList.size()];
        stringList.toArray(arrayOfPermissions);
      }
      // An empty list is stored as null. HashMap.get cannot tell that apart from a missing key, so
      // such codes are rebuilt on every call.
      permissionCache.put(Integer.valueOf(requestCode), arrayOfPermissions);
    }
    return arrayOfPermissions;
  }
  
  /**
   * Prompts only when the check returns 50001. A second 50001 after the prompt becomes LuaError
   * 2300 carrying type. Blocks the calling thread until onRequestPermissionsResult delivers the
   * result for its request.
   */
  public static int ensurePermission(int code, String type)
  {
    int status = checkPermission(code);
    if (status == 50001)
    {
      status = requestPermissionBlocking(code);
      if (status == 50001) {
        throw new LuaError(2300, "PermissionError", type);
      }
    }
    return status;
  }
  
  /**
   * -1 returns 50000 without checking anything. A null list (nothing declared for the code) or a
   * missing app context returns 50001. Otherwise the result is 50002 only when every permission is
   * granted.
   */
  public static int checkPermission(int code)
  {
    if (code == -1) {
      return 50000;
    }
    String[] permissions = getPermissionsForRequest(code);
    Context ctx = KonyMain.getAppContext();
    if ((permissions == null) || (ctx == null)) {
      return 50001;
    }
    String[] required;
    int j = (required = permissions).length;
    for (int i = 0; i < j; i++)
    {
      String perm = required[i];
      // -1 is PackageManager.PERMISSION_DENIED, so the first denied permission ends the loop.
      if (ActivityCompat.checkSelfPermission(ctx, perm) == -1) {
        return 50001;
      }
    }
    return 50002;
  }
  
  private static int requestPermissionBlocking(int requestCode)
  {
    if (requestCode == -1) {
      return 50000;
    }
    String[] permissions = getPermissionsForRequest(requestCode);
    KonyMain ctx = KonyMain.getActivityContext();
    if ((permissions == null) || (ctx == null)) {
      return 50001;
    }
    // code starts at Integer.MIN_VALUE, which marks that no result has arrived yet.
    BlockingResult blockingResult = new BlockingResult();
    // The Android request code is the lowest index not in the map. onRequestPermissionsResult uses
    // that code to find and remove this entry.
    int index = addPending(blockingResult);
    ActivityCompat.requestPermissions(ctx, permissions, index);
    // This is the same monitor that BlockingResult.onResult synchronizes on, so its notify wakes
    // this wait. The while loop re-checks code, which covers spurious wakeups and a result that
    // lands before wait starts. Interrupts are swallowed, so only a delivered result ends the
    // loop.
    synchronized (blockingResult)
    {
      while (blockingResult.code == Integer.MIN_VALUE) {
        try
        {
          KonyApplication.getLogger().log(0, "RuntimePermissions", "Waiting for permission");
          blockingResult.wait();
        }
        catch (InterruptedException ignored) {}
      }
      return blockingResult.code;
    }
  }
  
  /**
   * Early outcomes are posted through the JS message router: -1 posts 50000, and no declared
   * permissions or no activity posts 50001. Otherwise the callback is parked in pendingCallbacks
   * and later answered by onRequestPermissionsResult.
   */
  public static void requestPermission(int requestCode, ResultCallback2 resultCallback)
  {
    ResultCallback2 callback = resultCallback;
    if (requestCode == -1)
    {
      KonyMain.getJsMessageRouter().post(new Runnable()
      {
        public void run()
        {
          callback.onResult(50000);
        }
      });
      return;
    }
    String[] permissions = getPermissionsForRequest(requestCode);
    KonyMain ctx = KonyMain.getActivityContext();
    if ((permissions == null) || (ctx == null))
    {
      KonyMain.getJsMessageRouter().post(new Runnable()
      {
        public void run()
        {
          callback.onResult(50001);
        }
      });
      return;
    }
    int index = addPending(resultCallback);
    ActivityCompat.requestPermissions(ctx, permissions, index);
  }
  
  /**
   * Scans upward from 0 for the first free key, so an index is reused once its result removes it.
   * For example, with 0 and 2 pending, the next request gets 1. synchronized stops two callers
   * from claiming the same index.
   */
  private static synchronized int addPending(ResultCallback2 callback)
  {
    int index = 0;
    while (pendingCallbacks.containsKey(Integer.valueOf(index))) {
      index++;
    }
    pendingCallbacks.put(Integer.valueOf(index), callback);
    return index;
  }
  
  /**
   * No results gives 50001. Otherwise the result is 50002 unless any entry is -1 (denied), which
   * gives 50001.
   */
  private static int resultCode(int[] grantResults)
  {
    if (grantResults.length == 0) {
      return 50001;
    }
    int resultCode = 50002;
    int[] results;
    int j = (results = grantResults).length;
    for (int i = 0; i < j; i++)
    {
      int res = results[i];
      if (res == -1)
      {
        resultCode = 50001;
        break;
      }
    }
    return resultCode;
  }
  
  /**
   * Produces one code per grant result, in grant order: 50002 for granted, 50001 for denied, and
   * 50004 for denied when isPermanentlyDenied holds. Looks up permissions[i] for each denied grant
   * index.
   */
  private static int[] resultCodes(String[] permissions, int[] grantResults)
  {
    int[] codes = new int[grantResults.length];
    for (int i = 0; i < codes.length; i++)
    {
      int code;
      if (grantResults[i] == -1)
      {
        code = 50001;
        if (isPermanentlyDenied(permissions[i])) {
          code = 50004;
        }
      }
      else
      {
        code = 50002;
      }
      codes[i] = code;
    }
    return codes;
  }
  
  /**
   * True only on API 23 or later, with an activity, when shouldShowRequestPermissionRationale
   * returns false for the permission.
   */
  private static boolean isPermanentlyDenied(String permission)
  {
    AppCompatActivity act = KonyMain.getActContext();
    return (Build.VERSION.SDK_INT >= 23) && (act != null) && (!act.shouldShowRequestPermissionRationale(permission));
  }
  
  /**
   * Works like resultCode, except that the first denied permission for which isPermanentlyDenied
   * holds returns 50004 at once. For example, [granted, denied with rationale] gives 50001.
   */
  private static int resultCodeWithRationale(String[] permissions, int[] grantResults)
  {
    if (grantResults.length == 0) {
      return 50001;
    }
    int resultCode = 50002;
    for (int i = 0; i < grantResults.length; i++)
    {
      int res = grantResults[i];
      if (res == -1)
      {
        if (isPermanentlyDenied(permissions[i])) {
          return 50004;
        }
        resultCode = 50001;
      }
    }
    return resultCode;
  }
  
  /**
   * Removing the entry frees its index for reuse, and an unknown code finds null and does nothing.
   * For a PermissionRequest, batchMode is checked before neverAskAgain. Any other callback,
   * including BlockingResult, gets the summary code from resultCode.
   */
  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    Object resultCallback = pendingCallbacks.remove(Integer.valueOf(requestCode));
    if ((resultCallback instanceof RuntimePermissions2.PermissionRequest))
    {
      RuntimePermissions2.PermissionRequest pr = (RuntimePermissions2.PermissionRequest)resultCallback;
      if (pr.batchMode)
      {
        pr.onPermissionResults(permissions, resultCodes(permissions, grantResults));
      }
      else if (pr.neverAskAgain)
      {
        pr.onResult(resultCodeWithRationale(permissions, grantResults));
      }
      else
      {
        pr.onResult(resultCode(grantResults));
      }
    }
    else if (resultCallback != null)
    {
      ((ResultCallback2)resultCallback).onResult(resultCode(grantResults));
    }
  }
  
  /**
   * Returns true only for the named codes. Bit-mask codes return false here, even though
   * getPermissionsForRequest accepts them. 1022 and 1023 also require API 33.
   */
  public static boolean isRequestSupported(int requestCode)
  {
    switch (requestCode)
    {
    case 1001: 
    case 1003: 
    case 1005: 
    case 1007: 
    case 1009: 
    case 1011: 
    case 1021: 
      return true;
    case 1022: 
    case 1023: 
      return Build.VERSION.SDK_INT >= 33;
    }
    return false;
  }
  
  /**
   * Checks one permission directly, skipping both the manifest filter and the request-code cache.
   */
  public static int checkSinglePermission(String permission)
  {
    Context ctx = KonyMain.getAppContext();
    if (ActivityCompat.checkSelfPermission(ctx, permission) == -1) {
      return 50001;
    }
    return 50002;
  }
  
  /**
   * Requests one permission whether or not the manifest declares it. With no activity, it posts
   * 50001 instead.
   */
  public static void requestSinglePermission(String permission, ResultCallback2 resultCallback)
  {
    ResultCallback2 callback = resultCallback;
    KonyMain ctx = KonyMain.getActivityContext();
    if (ctx == null)
    {
      KonyMain.getJsMessageRouter().post(new Runnable()
      {
        public void run()
        {
          callback.onResult(50001);
        }
      });
      return;
    }
    int index = addPending(resultCallback);
    ActivityCompat.requestPermissions(ctx, new String[] { permission }, index);
  }
  
  /**
   * Requests an explicit list and bypasses the manifest filter. The result arrives through
   * onRequestPermissionsResult, and it comes per permission when the callback is a
   * PermissionRequest with batchMode set.
   */
  public static void requestPermissions(String[] permissions, ResultCallback2 resultCallback)
  {
    ResultCallback2 callback = resultCallback;
    KonyMain ctx = KonyMain.getActivityContext();
    // With no activity, a PermissionRequest callback is called back with 50001 for every
    // permission. A plain ResultCallback2 receives 50001.
    if (ctx == null)
    {
      KonyMain.getJsMessageRouter().post(new Runnable()
      {
        public void run()
        {
          int[] codes = new int[permissions.length];
          Arrays.fill(codes, 50001);
          if ((callback instanceof RuntimePermissions2.PermissionRequest)) {
            ((RuntimePermissions2.PermissionRequest)callback).onPermissionResults(permissions, codes);
          }
          else
          {
            callback.onResult(50001);
          }
        }
      });
      return;
    }
    int index = addPending(resultCallback);
    ActivityCompat.requestPermissions(ctx, permissions, index);
  }
  
  /**
   * Below API 30 it returns true without asking. Otherwise it reports
   * PackageManager.isAutoRevokeWhitelisted for this app.
   */
  public static boolean isAutoRevokeExempt()
  {
    if (Build.VERSION.SDK_INT < 30) {
      return true;
    }
    Context ctx = KonyMain.getAppContext();
    return ctx.getPackageManager().isAutoRevokeWhitelisted();
  }
  
  public static abstract interface ResultCallback2
  {
    public abstract void onResult(int result);
  }
  
  /**
   * One-shot holder for requestPermissionBlocking. onResult stores the code and calls notify under
   * this object's own lock, the same monitor the waiting thread uses.
   */
  private static class BlockingResult
    implements RuntimePermissions.ResultCallback2
  {
    int code = Integer.MIN_VALUE;
    
    public synchronized void onResult(int code)
    {
      this.code = code;
      notify();
    }
  }
}

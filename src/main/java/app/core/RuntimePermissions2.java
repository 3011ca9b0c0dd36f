/*
 * Carries script calls that check or request Android runtime permissions over to
 * RuntimePermissions, turning script arguments into codes or names and results into script tables.
 * A request registers a PermissionRequest. Its callbacks place the outcome in a table, wrap it
 * with the script function in a Message with what 1, and post it to the application handler, so
 * the script callback runs on that handler's thread. Wrong argument shapes throw LuaError, while
 * unusable permission values report status 50000. Numeric codes can be remapped by
 * applyCaptureOptions. The class also opens the app's settings pages and reads the background
 * permission label.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

public  class RuntimePermissions2 {
	/**
	 * Turns results from RuntimePermissions into script callbacks. onResult sends one status, and
	 * onPermissionResults sends a table keyed by permission name. The two flags are
	 * package-visible and travel with the request.
	 */
	public static class PermissionRequest implements RuntimePermissions.ResultCallback2 {
		boolean neverAskAgain = false;
		private Function callback = null;
		boolean batchMode = false;
		@Override
		public void onResult(int result) {
			RuntimePermissions2.sendStatus(callback, result);
		}
	
		public void onPermissionResults(String[] permissions, int[] results) {
			RuntimePermissions2.sendResults(callback, results, permissions);
		}
		
		public void setCallback(Function callback) {
			this.callback = callback;
		}
		public void setNeverAskAgain(boolean val) {
			neverAskAgain = val;
		}
		public void setBatchMode(boolean mode) {
			batchMode = mode;
		}
	}

    /**
     * Abstract, so callers must subclass it. It starts with both flags true, as
     * requestPermissionSet sets them.
     */
    public static abstract class ForcedPermissionRequest extends PermissionRequest {
    	public ForcedPermissionRequest() {
    		super();
    		neverAskAgain = true;
    		batchMode = true;
    	}
    }
	    
	/**
	 * The first argument is a numeric code or a permission name, and an optional second argument
	 * is an options table. A bad first argument or an unsupported code returns status 50000
	 * instead of throwing. A second argument that is not a table throws 101.
	 */
	public static Object[] checkPermission(Object[] objarray) {
		if(objarray==null ||objarray.length<1){
			throw new LuaError(100, "Error",
					"Insufficient number of parameters passed to kony.application.checkPermission()");
		}
		if(objarray[0]==null||objarray[0]==LuaNil.nil||(!(objarray[0] instanceof Number) && !(objarray[0] instanceof String))){
			LuaTable resTab = new LuaTable();
			resTab.map.put("status",50000);
			KonyApplication.getLogger().log(1, "RuntimePermissionsLib", "EXIT checkPermission with status exception ::5000");
			return new Object[] {resTab};
		}
		if((objarray.length>1)&&!(objarray[1] instanceof LuaTable)){
			throw new LuaError(101, "Error",
					"Invalid types of parameters passed to kony.application.checkPermission()");
		}
		int requestStatus = 0;
		if (objarray[0] instanceof Number) {
			int permissionCode = ((Number)objarray[0]).intValue();
			if(!RuntimePermissions.isRequestSupported(permissionCode)) {
				LuaTable resTab = new LuaTable();
				resTab.map.put("status",50000);
				KonyApplication.getLogger().log(1,"RuntimePermissionsLib",
						"EXIT checkPermission with status exception ::5000  return:2");
				return new Object[] {resTab};
			} 
			Hashtable options = null;
			// Options change only numeric codes, through applyCaptureOptions.
			if( (objarray.length>1) && (objarray[1] instanceof LuaTable)) {
				options = ((LuaTable) objarray[1]).map;
				permissionCode = applyCaptureOptions( permissionCode, options);	
			}
			requestStatus = RuntimePermissions.checkPermission(permissionCode);	
		} else if (objarray[0] instanceof String) {
			String permissionName = (String)objarray[0];
			requestStatus = RuntimePermissions.checkSinglePermission(permissionName);	
		} 
		LuaTable resTab = new LuaTable();
		// Stored as a Double, like the statuses sent to callbacks. canRequestPermission is true on
		// every path that reaches here.
		resTab.map.put("status", new Double(requestStatus));
		resTab.map.put("canRequestPermission", true);
		KonyApplication.getLogger().log(1,"RuntimePermissionsLib", "EXIT checkPermission ");
		return new Object[] {resTab};
	}
	/**
	 * Needs a table of non-empty permission name strings and a callback function. One bad entry
	 * reports 50000 through the callback and requests nothing. A valid set is always requested
	 * with batch mode and neverAskAgain both on.
	 */
	public static void requestPermissionSet(Object[] objarray){
		if ((objarray==null)||(objarray.length<2)){
			throw new LuaError(100, "Error",
					"Insufficient number of parameters passed to kony.application.requestPermission()");
		}
		String permissionString[]=null;
		int permissionLen=objarray.length;
		if (!(objarray[1] instanceof Function))  {
			throw new LuaError(101, "Error",
					"Invalid types of parameters passed to kony.application.requestPermission()");
		}
		Function callback = (Function) objarray[1];
		if (!(objarray[0] instanceof LuaTable)){
			sendStatus(callback, 50000);
			KonyApplication.getLogger().log(1, "RuntimePermissionsLib", "EXIT requestpermission with status exception ::5000 ");
			return;
		}
		// Only the table's array values are used as permission names.
		Object[] permissionObjectArray =((LuaTable) objarray[0]).getArrayValues();
		ArrayList<String> permissionList = new ArrayList<String>();
		for (Object permissionValue : permissionObjectArray) {
			if(! (permissionValue instanceof String) || TextUtils.isEmpty((String)permissionValue)) {
				sendStatus(callback, 50000);
				KonyApplication.getLogger().log(1, "RuntimePermissionsLib", "EXIT requestpermission with status exception ::5000 ");
				return;
			}
			permissionList.add((String) permissionValue);
		}
		permissionString =  permissionList.toArray(new String[0]);
		
		PermissionRequest request = new PermissionRequest();
		request.setCallback(callback);
		request.setNeverAskAgain(true);
		request.setBatchMode(true);
		RuntimePermissions.requestPermissions(permissionString, request);
		KonyApplication.getLogger().log(1, "RuntimePermissionsLib", "EXIT requestPermissionSet");
		return;   
	}
	
   /**
    * An optional third argument is an options table. Its getNeverAskAgainStatus entry is read as a
    * Boolean and defaults to false.
    */
   public static void requestPermission(Object[] objarray){
		if ((objarray==null)||(objarray.length<2)){
			throw new LuaError(100, "Error",
					"Insufficient number of parameters passed to kony.application.requestPermission()");
		}
		// Type errors throw before the callback is used. A bad permission value after this point
		// is reported through the callback.
		if (!(objarray[1] instanceof Function) || ((objarray.length>2) && !(objarray[2] instanceof LuaTable))){
			throw new LuaError(101, "Error",
					"Invalid types of parameters passed to kony.application.requestPermission()");
		}
		final Function callback = (Function) objarray[1];
		if(objarray[0]==null||objarray[0]==LuaNil.nil||(!(objarray[0] instanceof Number) && !(objarray[0] instanceof String))){
			sendStatus(callback, 50000);
			KonyApplication.getLogger().log(1, "RuntimePermissionsLib", "EXIT requestpermission with status exception ::5000 ");
			return;
		}
		
		Hashtable captureOptions = (objarray.length>2) ? ((LuaTable) objarray[2]).map : null;
		boolean neverAskAgain = false;
		if ( captureOptions != null &&  captureOptions.containsKey("getNeverAskAgainStatus")) {
			neverAskAgain = ((Boolean) CommonUtil.convertOrDefault( captureOptions.get("getNeverAskAgainStatus"), 0, Boolean.valueOf(false))).booleanValue();
		}
		PermissionRequest request = new PermissionRequest();
		request.setCallback(callback);
		request.setNeverAskAgain(neverAskAgain);
		
		if (objarray[0] instanceof Number) {
			int permissionCode = ((Number)objarray[0]).intValue();
			if(!RuntimePermissions.isRequestSupported(permissionCode)) {
				sendStatus(callback, 50000);
				KonyApplication.getLogger().log(1,"RuntimePermissionsLib", "EXIT requestpermission with status exception ::5000  return:2");
				return;
			}									
			// Only numeric codes are remapped; permission names go straight to
			// requestSinglePermission.
			permissionCode = applyCaptureOptions( permissionCode, captureOptions);
			RuntimePermissions.requestPermission(permissionCode, request);
		} else if (objarray[0] instanceof String) {
			String permissionName = (String)objarray[0];
			RuntimePermissions.requestSinglePermission(permissionName, request);
		}
		KonyApplication.getLogger().log(1,	"RuntimePermissionsLib", "EXIT requestpermission");
	}
	/**
	 * Puts the status in a one-entry table under "status". The table goes into a Bundle under
	 * "key0", with the callback as msg.obj and what set to 1. A null callback drops the result
	 * silently.
	 */
	private static void sendStatus(Function callback, int result) {
		if(callback == null)
            return;
		LuaTable resTab = new LuaTable(0, 1);
		resTab.map.put("status", new Double(result));
		Message msg = Message.obtain();
       	msg.what = 1;
        msg.obj = callback;
        Bundle bun=new Bundle(1);
        bun.putSerializable("key0", resTab);
        msg.setData(bun);
        
       	KonyMain.getActContext();
       	KonyMain.getHandler().sendMessage(msg);
	}

	  private static void sendResults( Function  callback, int results[], String[] permissions) {
	  		if (callback == null) return;
	  		
		    int numResults = results.length;
		    LuaTable resTab = new LuaTable();
		    
			for (int i = 0; i<numResults; ++i) {
		    	// Pairs results[i] with permissions[i], so permissions must have at least as many
		    	// entries as results.
		    	resTab.setTable(permissions[i], new Double(results[i]));
		    }			
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = callback;
			Bundle bun = new Bundle(1);
			bun.putSerializable("key0", resTab);
			msg.setData(bun);

			KonyMain.getActContext();
			KonyMain.getHandler().sendMessage(msg);
	}
	/**
	 * Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK is needed because
	 * the activity starts from the application context, not from an activity.
	 */
	public static void openAppSettings(){
		Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.parse("package:" + KonyMain.getAppContext().getPackageName()));
		appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
		appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		KonyMain.getAppContext().startActivity(appSettingsIntent);
		KonyApplication.getLogger().log(1, "RuntimePermissionsLib",	"EXIT openapplicationsettings");
	}
	
	public static Object[] getPermissionInfo(){
		// Returns a one-element array holding the auto-revoke exemption value.
		return new Object[]{RuntimePermissions.isAutoRevokeExempt()};
	}

	public static void revokeUnusedPermissions() {

		// Needs an activity context and Android 11 (R) or later; otherwise it does nothing.
		if (KonyMain.getActivityContext() != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Intent intent = new Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS, Uri.parse("package:" + KonyMain.getAppContext().getPackageName()));
				KonyMain.getActivityContext().startActivity(intent);
			}
		}
	}
	
	// Permission code 1003 is remapped from its "isVideoCapture" and "isAccessModePublic" options
	private static int applyCaptureOptions(int permissionCode, Hashtable captureOptions) {

		// Other codes, and 1003 with null or empty options, pass through unchanged. For example,
		// video and public give 260 | 0x400 = 1284, public alone gives 4 | 0x400 = 1028, and
		// neither gives 4.
		if (permissionCode == 1003 && captureOptions != null && !captureOptions.isEmpty()) {
			permissionCode = 4;
			boolean isAccessModePublic = false;
			boolean isVideoCapture = false;
			Object isVideoCaptureVal = CommonUtil.convertToType(captureOptions.get("isVideoCapture"), 0);
			// If an option is absent or cannot be converted, it stays false. A converted value is
			// cast to Boolean.
			if (null != isVideoCaptureVal) {
				isVideoCapture = ((Boolean) isVideoCaptureVal).booleanValue();
			}
			Object isAccessModePublicVal = CommonUtil.convertToType(captureOptions.get("isAccessModePublic"), 0);
			if (null != isAccessModePublicVal) {
				isAccessModePublic = ((Boolean) isAccessModePublicVal).booleanValue();
			}
			if (isVideoCapture) {
				permissionCode = 260;
			}
			if (isAccessModePublic) {
				permissionCode |= 0x400;
			}
		}
		
		return permissionCode;
	}

	public static Object[] getBackgroundPermissionLabel(){
		CharSequence permissionLabel = null;
		// Below Android 11 (R) this returns null instead of an array.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			permissionLabel = KonyMain.getAppContext().getPackageManager().getBackgroundPermissionOptionLabel();
			return new Object[]{permissionLabel};
		}
		return null;
	}
}

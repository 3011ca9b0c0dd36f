/*
 * Maps the kony.push script calls register, deRegister and setCallbacks to PushManager and logs
 * entry and exit for each. The helpers return a status code: 0 for success, 1400 for a wrong
 * argument count and 1401 for an argument of the wrong kind. execute turns the last two into a
 * LuaError. When the target API level and the device are both at TIRAMISU or later, the
 * PushManager call waits for a permission request and runs from its callback.
 */
package app.core;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class PushLib extends JSLibrary {

    @Override
	public String getNameSpace() {
		return "kony.push";
	}

	public Object[] execute(String lpszMethod, Object[] arguments) {
		int status = 0;

		Object[] temp = arguments;
		String strMethod = lpszMethod.intern();

		// Comparing with == works here because strMethod was interned and string literals are
		// interned too.
		if (strMethod == "register") {
			KonyApplication.getLogger().log(1, "JSPushLib", " ENTER kony.push.register");
			status = registerDevice(temp);
			KonyApplication.getLogger().log(1, "JSPushLib", " EXIT kony.push.register");
		} else if (strMethod == "deRegister") {
			KonyApplication.getLogger().log(1, "JSPushLib", " ENTER kony.push.deRegister");
			status = deRegisterDevice(temp);
			KonyApplication.getLogger().log(1, "JSPushLib", " EXIT kony.push.deRegister");
		} else if (strMethod == "setCallbacks") {
			KonyApplication.getLogger().log(1, "JSPushLib", " ENTER kony.push.setCallbacks");
			status = PushManager.setCallbacks(temp);
			KonyApplication.getLogger().log(1, "JSPushLib", " EXIT kony.push.setCallbacks");
		}

		// Any other status, including 0 and the 0 left by an unrecognized method name, ends in a
		// null return.
		if (status == 1400) {
			throw new LuaError("Invalid number of arguments for kony.push API's", 1400);
		}
		if (status == 1401) {
			throw new LuaError("Illegal arguments for kony.push API's", 1401);
		}

		return null;
	}

	public int registerDevice(Object[] lstParam) {

		Object senderId = null;

		if (lstParam != null && lstParam.length == 1) 
		{
			if ((lstParam[0] != null) && (lstParam[0] instanceof LuaTable)) {
				senderId = ((LuaTable) lstParam[0]).getTable("senderid");
			}

			// A non-table argument, or a table without a senderid entry, leaves senderId null or
			// nil, which gives 1401.
			if (senderId == null || senderId == LuaNil.nil) {
				return 1401;
			}
		} 
		else 
		{
			return 1400;
		}

		// Permission is requested only when the target and the device are both at TIRAMISU or
		// later; otherwise register runs at once.
		if (KonyMain.targetApiLevel < Build.VERSION_CODES.TIRAMISU || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PushManager.getInstance().register((String)senderId);
		} else {
		final Object SenderIdKey=senderId;
		PushManager.PushCallback callback = new PushManager.PushCallback() {
			@Override
			public void onSuccess() {
				PushManager.getInstance().register((String)SenderIdKey);
			}

			@Override
			public void onFailure(int result, String msg) {
				PushManager.getInstance();
				PushManager.onRegisterFailure(msg);
			}
		};
		PushManager.requestPermission(callback);
	  }
		// Returns 0 even when registration is deferred to the permission callback, so a denial
		// there reaches onRegisterFailure rather than the script as an error.
		return 0;
	}

	public int deRegisterDevice(Object[] lstParam) {
		if (lstParam != null && lstParam.length == 1) {

			if ((lstParam[0] != null) && (lstParam[0] instanceof LuaTable)) 
			{
				if (KonyMain.targetApiLevel < Build.VERSION_CODES.TIRAMISU || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					PushManager.getInstance().deRegister();
				} else {

				PushManager.PushCallback callback = new PushManager.PushCallback() {
					@Override
					public void onSuccess() {
						PushManager.getInstance().deRegister();
					}

					@Override
					public void onFailure(int result, String msg) {
						PushManager.getInstance();
						PushManager.onDeRegisterFailure(msg);
					}
				};
				PushManager.requestPermission(callback);
			  }
			} 
			else 
			{
				return 1401;
			}
		} 
		else 
		{
			return 1400;
		}
		return 0;
	}

}

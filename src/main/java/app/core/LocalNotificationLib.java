/*
 * Dispatches calls in the kony.localnotifications namespace to LocalNotificationManager by method
 * name. Only setCallbacks yields an error code, and only getNotifications returns a value; every
 * other call returns null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class LocalNotificationLib extends JSLibrary {

	@Override
	public String getNameSpace() {
		return "kony.localnotifications";
	}

	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Interning lets the == checks below match the string literals, which Java interns too; an
		// unknown name matches no branch and returns null silently.
		methodName = methodName.intern();
		Object[] returnValue = null;
		int errorCode = 0;
		KonyApplication.getLogger().log(
				1,
				"JSLocalNotificationLib",
				" ENTER kony.localnotifications."
						+ methodName);
		if (methodName == "create") {
			LocalNotificationManager.create(args);
		} else if (methodName == "setCallbacks") {
			errorCode = LocalNotificationManager.setCallbacks(args);
			KonyApplication.getLogger().log(
					1,
					"JSLocalNotificationLib",
					" EXIT kony.localnotifications.setCallbacks ");
		} else if (methodName == "cancel") {
			LocalNotificationManager.cancel2(args);
		} else if (methodName == "getNotifications") {
			returnValue = LocalNotificationManager.getNotifications();
			KonyApplication.getLogger().log(
					1,
					"JSLocalNotificationLib",
					" EXIT kony.localnotifications.getNotifications ");
		}

		// errorCode stays 0 unless setCallbacks set it, so 1400 becomes LuaError 101 and 1401
		// becomes LuaError 102.
		if (errorCode == 1400) {
			throw new LuaError(
					"Invalid number of arguments for kony.localnotifications API\'s",
					101);
		}

		if (errorCode == 1401) {
			throw new LuaError("Illegal arguments for kony.localnotifications API\'s",
					102);
		}

		return returnValue;
	}

}

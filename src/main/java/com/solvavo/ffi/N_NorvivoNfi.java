/*
 * Exposes nine device features to scripts under the "NorvivoNfi" namespace. The runtime calls
 * execute with an index into methods; execute checks the argument count against counts, then hands
 * the call to a Norvivo helper together with the app or activity context and any script callback.
 * Results come back as a pair of value and status 0, and a wrong argument count gives status 100
 * with "Invalid Params".
 */
package com.solvavo.ffi;

import com.norvivo.nfi.AppReviewManager;
import com.norvivo.nfi.DynamicPhotoPicker;
import com.norvivo.nfi.KeyboardUtils;
import com.norvivo.nfi.NorvivoNfiWrapper;
import com.norvivo.nfi.PhotoPickerUtil;
import com.norvivo.nfi.PublicIP;
import com.norvivo.nfi.VpnNetworkMonitor;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/**
 * Script entry for the Norvivo features (QR scanner, photo pickers, VPN monitor, public IP, in-app
 * review, keyboard), called by method index like the other N_* libraries.
 */
public class N_NorvivoNfi extends JSLibrary {

	public static final String openQRScanner = "openQRScanner";
	public static final String openImagePicker = "openImagePicker";
	public static final String openPhotoPicker = "openPhotoPicker";
	public static final String checkVpn = "checkVpn";
	public static final String stopVpnMonitoring = "stopVpnMonitoring";
	public static final String getPublicIp = "getPublicIp";
	public static final String requestReview = "requestReview";
	public static final String isKeyboardVisible = "isKeyboardVisible";
	public static final String hideKeyboard = "hideKeyboard";
	/**
	 * The position of a name here is the id that execute switches on, so a new entry needs its
	 * count at the same index in counts and a matching case.
	 */
	String methods[] = { openQRScanner, openImagePicker, openPhotoPicker, checkVpn, stopVpnMonitoring,
			getPublicIp, requestReview, isKeyboardVisible, hideKeyboard };
	Library libs[] = null;

	public N_NorvivoNfi() {
	}

	public Library[] getClasses() {
		// The library has no sub-classes, so this is an empty array.
		libs = new com.solvavo.libintf.Library[0];
		return libs;
	}

	/**
	 * Both Java null and the script's nil mean no callback; any other value is cast to Function.
	 */
	private static Function callbackAt(Object[] params, int i) {
		return params[i] == null || params[i] == LuaNil.nil ? null : (Function) params[i];
	}

	public Object[] execute(int methodId, Object[] params) {
		int paramCount = params.length;
		// Ids are indexes in methods; each takes a fixed number of arguments.
		int[] counts = { 2, 1, 1, 1, 0, 1, 1, 0, 0 };
		// An unknown id returns null instead of the error pair.
		if (methodId < 0 || methodId >= counts.length) {
			return null;
		}
		// For example, openQRScanner with one argument fails here because counts[0] is 2.
		if (paramCount != counts[methodId])
			return new Object[] { new Double(100), "Invalid Params" };
		switch (methodId) {
		case 0:
			NorvivoNfiWrapper.openQRScanner(params[0] == null || params[0] == LuaNil.nil ? null : params[0].toString(),
					callbackAt(params, 1));
			break;
		case 1:
			DynamicPhotoPicker.open(KonyMain.getActivityContext(), callbackAt(params, 0));
			break;
		case 2:
			PhotoPickerUtil.openPickerIntent(KonyMain.getAppContext(), KonyMain.getActivityContext(), callbackAt(params, 0));
			break;
		case 3:
			VpnNetworkMonitor.checkVpn(callbackAt(params, 0));
			break;
		case 4:
			VpnNetworkMonitor.getInstance().stopMonitoring();
			break;
		case 5:
			String ip = PublicIP.getPublicIpUsingIpify(KonyMain.getAppContext(), KonyMain.getActivityContext(), callbackAt(params, 0));
			// A null address from the helper becomes nil in the result.
			return new Object[] { ip == null ? LuaNil.nil : ip, new Double(0) };
		case 6:
			// Only a Boolean true counts as true; nil or any other value passes false.
			AppReviewManager.requestReview(KonyMain.getAppContext(), KonyMain.getActivityContext(), Boolean.TRUE.equals(params[0]));
			break;
		case 7:
			return new Object[] { KeyboardUtils.isKeyboardVisible(KonyMain.getActivityContext()), new Double(0) };
		case 8:
			KeyboardUtils.hideKeyboard(KonyMain.getActivityContext());
			break;
		}
		// Methods that give no value return nil with status 0.
		return new Object[] { LuaNil.nil, new Double(0) };
	}

	public String[] getMethods() {
		return methods;
	}

	@Override
	public String getNameSpace() {
		return "NorvivoNfi";
	}
}

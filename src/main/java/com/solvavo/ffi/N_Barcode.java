/*
 * Exposes one script method, captureBarcode, under the "Barcode" namespace: execute maps id 0 (its
 * index in methods) to captureBarcode, which passes the script's callback to QRInvoker.scanQRCode
 * and returns at once with {nil, 0.0}.
 */
package com.solvavo.ffi;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.calvotra.scanqr.QRInvoker;

public class N_Barcode extends JSLibrary {

	public static final String captureBarcode = "captureBarcode";
	String methods[] = { captureBarcode};
	Library libs[] = null;

	public N_Barcode() {
	}

	public Library[] getClasses() {
		libs = new com.solvavo.libintf.Library[0];
		return libs;
	}

	public Object[] execute(int methodId, Object[] params) {
		int paramCount = params.length;
		Function callback = null;
		Object[] ret = null;
		// Only id 0 is handled, so any other id returns null; a wrong argument count returns the
		// code 100.0 ahead of the message.
		if (methodId == 0) {
			if (paramCount != 1)
				return new Object[] { new Double(100), "Invalid Params" };
			// A nil or null argument becomes a null callback; any other value must be a Function
			// or the cast throws ClassCastException.
			ret=captureBarcode(params[0] == null || params[0] == LuaNil.nil ? callback : (Function) params[0]);
		}
		return ret;
	}	

	public String[] getMethods() {
		return methods;
	}

	public final Object[] captureBarcode(Function callback) {
		QRInvoker.scanQRCode(callback);
		return new Object[] { LuaNil.nil, new Double(0) };
	}

	@Override
	public String getNameSpace() {
		return "Barcode";
	}
	
	
}

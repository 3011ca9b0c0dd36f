/*
 * Serves script calls for the NativeContainer namespace. Only getContainerView does anything: it
 * returns the callback arguments of the container passed first.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.NativeContainer;
import com.solvavo.libintf.JSLibrary;

public class NativeContainerLib extends JSLibrary {

	@Override
	public Object[] execute(String methodName, Object[] inputArgs) {
		Object[] retVal = null;
		methodName = methodName.intern();
		
		// Any other method name returns null.
		if ("getContainerView" == methodName) {
			KonyApplication.getLogger().log(0, "JSNativeContainerLib", "Executing getContainerView method");
			// inputArgs[0] must be a NativeContainer, or the cast throws ClassCastException.
			NativeContainer container = (NativeContainer)inputArgs[0];
			retVal = container.getCallbackArgs();
		}
		return retVal;
	}
	
	@Override
	public String getNameSpace() {
		return "kony.ui.NativeContainer";
	}
}

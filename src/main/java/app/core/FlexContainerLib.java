/*
 * Forwards every FlexContainer script call to a shared delegate, which the first constructor
 * fetches from LibraryRegistry. Because the field is static, later instances reuse that delegate.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class FlexContainerLib extends JSLibrary {
	
	private static Library library;
	
	public FlexContainerLib(){
		if ( library != null ) {
			return;
		}
		library = LibraryRegistry.getFlexContainerLibrary();
	}
	@Override
	public final Object[] execute(String methodName, Object[] inputArgs) throws IntentSender.SendIntentException {
		methodName = methodName.intern();
		
		Object[] retObj =  library.execute(methodName, inputArgs);
		return retObj;
	}

	@Override
	public String getNameSpace() {
		return "kony.ui.FlexContainer";
	}

}

/*
 * Dispatches script calls by method name: Alert and dismissAlert go unchanged to a shared
 * LibraryRegistry, createAnimation builds an animation from one config table, and
 * makeAffineTransform returns a new kony.ui.AnimationTransform script object. Unknown names return
 * null.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

public class UiLib extends JSLibrary{
	private static Library library;

	
	public UiLib(){
		// library is static, so only the first UiLib creates the registry and later instances
		// share it.
		if (library != null){
			return;
		}
		library = new LibraryRegistry();
	}

	
	private Object[] createAnimation2(Object[] a){
    	KonyApplication.getLogger().log(1, "JSUILib", "ENTER kony.ui.createAnimation");
		Object[] ret;

    	// Needs exactly one non-null argument; anything else throws LuaError 900, and a non-table
    	// argument fails the cast below with ClassCastException.
    	if((a.length == 1) && (a[0] != null)){
    		ret = new Object[1];
    		LuaTable config = (LuaTable)a[0];
    		ret[0] = AnimationUtils.createAnimation(config);
    	}else{
    		throw new LuaError("Invalid parameters specified for widget createAnimation()", 900);
    	}
    	KonyApplication.getLogger().log(1, "JSUILib", "EXIT kony.ui.createAnimation");
		return ret;		
	}

	
	@Override
	public final Object[] execute(String methodName, Object[] a) throws IntentSender.SendIntentException {
		Object[] ret = null;
		// Interning lets the == comparisons below match the string literals, which the language
		// interns.
		methodName = methodName.intern();

		if(methodName == "Alert" ){
			return library.execute(methodName, a);
			  
		  } else if(methodName == "createAnimation" ){
			  return createAnimation2(a);
			  
		  } else if(methodName == "makeAffineTransform" ){
		    	KonyApplication.getLogger().log(1, "JSUILib", "ENTER kony.ui.makeAffineTransform");
	    		ret = new Object[1];
	    		ret[0] = KonyJSVM.createJSObject("kony.ui.AnimationTransform", new Object[0]);
		    	KonyApplication.getLogger().log(1, "JSUILib", "EXIT kony.ui.makeAffineTransform");
					       
		  } else if(methodName == "dismissAlert" ){
			  return library.execute(methodName, a);
			  
		  } 
		return ret;
	}
	
	@Override
	public String getNameSpace(){
		return "";
	}

}

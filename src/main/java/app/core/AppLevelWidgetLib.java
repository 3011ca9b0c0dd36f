/*
 * Exposes script calls in the _kony.mvc namespace: showForm and destroyForm are forwarded as show
 * and destroy to a shared library object, and setAppLevelWidget stores a FlexContainer3 from a
 * config table as the app-wide header or footer in static fields of KonyMain. Results come back as
 * one-element arrays holding a numeric status, and unknown method names return null.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class AppLevelWidgetLib extends JSLibrary{
	
	private static Library library;
	
	public AppLevelWidgetLib(){
		// library is static and reassigned by every constructor call, so all instances use
		// whatever getInstance returned last.
		library = LibraryRegistry.getInstance();
	}
	
	@Override
	public Object[] execute(String methodName, Object[] params) throws IntentSender.SendIntentException {
		Object[] ret = null;
			// Interning makes the == checks below match the string literals, which the language
			// interns; an equal but separate string would otherwise fall through and return null.
			methodName = methodName.intern();

			  if(methodName == "showForm" ){
				  return library.execute("show", params);
			} else if(methodName == "destroyForm" ){
				  return library.execute("destroy", params);
			} else if(methodName == "setAppLevelWidget" ){
				KonyApplication.getLogger().log(1, "StandardLib", "ENTER kony.application.setAppLevelWidget");
				ret = setAppLevelWidget(params);
				KonyApplication.getLogger().log(1, "StandardLib", "EXIT kony.application.setAppLevelWidget");
			} 
		return ret;
	}
	
	@Override
	public String getNameSpace(){
		return "_kony.mvc";
	}
	
	private Object[] setAppLevelWidget( Object[] negval){
		if(negval.length < 1){
			KonyApplication.getLogger().log(2, "StandardLib", "Invalid arguments for kony.application.setAppLevelWidget");
			return new Object[]{8001};
		}
		Object obj1;
		obj1 = negval[0];
		if(obj1 instanceof LuaTable){
			LuaTable inputTable = (LuaTable)obj1;
			// The converted value is cast to Double and truncated by intValue, so a type of 1.9
			// becomes 1 and selects the header.
			int type = ((Double) CommonUtil.convertOrDefault(inputTable.getTable("type"), 1, 2.0)).intValue();
			// Type 1 assigns KonyMain.appLevelHeader and reports a bad container with 8003. Other types assign
			// appLevelFooter and throw LuaError 101 instead.
			if(type == 1){
				Object obj = inputTable.getTable("container");
			    if(obj != null && obj instanceof FlexContainer3){
				    (KonyMain.appLevelHeader = (FlexContainer3)obj).setIsFromAppLevelWidget(true);
				}else{
					KonyApplication.getLogger().log(2, "StandardLib", "Invalid arguments for kony.application.setAppLevelWidget");
					return new Object[]{8003};
				}
				return new Object[]{8000};
			}
			Object obj = inputTable.getTable("container");
			if(obj != null && obj instanceof FlexContainer3){
			   (KonyMain.appLevelFooter = (FlexContainer3)obj).setIsFromAppLevelWidget(true);
			}else{
				KonyApplication.getLogger().log(2, "StandardLib", "Invalid arguments for kony.application.setAppLevelWidget");
				throw new LuaError(101, "Error", "Invalid arguments for kony.application.setAppLevelWidget");
			}
		}else{
			KonyApplication.getLogger().log(2, "StandardLib", "Invalid type of arguments for kony.application.setAppLevelWidget");
			return new Object[]{8002};
		}
		// Reached only by the footer path after a valid container; the header path returns its own
		// 8000 earlier.
		return new Object[]{8000};
	}

}

/*
 * Bridges native code to the MVC layer of the script VM by calling script functions named under
 * _kony.mvc. Most methods get their Function once, keep it in a static field, invoke it through
 * its JS callback with the arguments packed in an Object array, and return the first result or
 * null. If the function is not found, a RuntimeException is thrown. If the call itself fails, the
 * exception is logged at level 2 and null is returned, except in callFunctionOnController, which
 * rethrows. clearCachedFunctions empties most of the static fields so that the next call fetches
 * those functions again.
 */
package app.core;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.Vector;

public class MvcUtils {

		/**
		 * Script functions are cached per name after the first non-null lookup. Each field stays
		 * null until its method first runs, and clearCachedFunctions resets most of them.
		 */
		static Function changeViewFn;
	    static Function executeInJsContextFn;
	    static Function initSubViewControllerFn; 
	    static Function initFormViewControllerFn;
	    static Function callFunctionOnClonedControllerFn;
	    static Function navigateFn;
	    static Function initMasterControllerFn;
	    static Function setMasterContractFn;
	    static Function destroyControllerFn;
	    static Function bindControllerFn;
	    static Function getClonedControllerFn;
	    static Function getClonedMasterControllerFn;
	    static Function bindMasterControllerFn;
	    static Function setPropertiesFn;
	    
	    /**
	     * Copies the array into a Vector of the same order and size for the script calls. A null
	     * array gives null, and an empty array gives an empty Vector.
	     */
	    public static Vector<Object>  toVector(Object[] args)
	    {
	    	if(args != null)
	    	{
	    		Vector<Object> vect = new Vector<Object>(args.length);
	    		for(Object obj : args)
	    			vect.add(obj);
	    		return vect;
	    	}
	    	
	    	return null;
	    }
	    
		public static Object getClonedController(Object controllerObj)
		{
			Object toRet = null;
			// The function is fetched on the first call only and kept in the static field. A null
			// lookup result is not kept, so the next call tries again before throwing below.
			if(getClonedControllerFn == null)
				getClonedControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.getClonedController");
			Function fn = getClonedControllerFn;
			if(fn!=null){
				 try {
					 // The controller travels as the only element of the argument array. Only
					 // result[0] is returned, and a null or empty result gives null.
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controllerObj}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				}catch (Exception e) {
					// A failure inside the script call is logged with its stack trace and turned
					// into a null return, so callers cannot tell it apart from a call that
					// returned nothing.
					KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					toRet = null;
				}	 
			}
			else
			{
				// Not caught here: a missing script function reaches the caller as an unchecked
				// exception, unlike failures during the call.
				throw new RuntimeException("_kony.mvc.getClonedController Function not found");	
			}
			return toRet;
		}

		public static Object getClonedMasterController(Object controllerObj)
		{
			Object toRet = null;
			if(getClonedMasterControllerFn == null)
				getClonedMasterControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.getClonedMasterController");
			Function fn = getClonedMasterControllerFn;
			if(fn!=null){
				 try {
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controllerObj}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }   catch (Exception e) {

					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("_kony.mvc.getClonedMasterController Function not found");	
			}
			return toRet;
		}


		public static Object bindController(Object controllerObj)
		{
			Object toRet = null;
			if(bindControllerFn == null)
				bindControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.bindController");
			Function fn = bindControllerFn;
			if(fn!=null){
				 try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controllerObj}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 } catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("_kony.mvc.bindController Function not found");	
			}
			
			return toRet;
		}
		
		public static Object bindMasterController(Object masterController, Object controller, Object contract)
		{
			Object toRet = null;
			if(bindMasterControllerFn == null)
				bindMasterControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.bindMasterController");
			Function fn = bindMasterControllerFn;
			if(fn!=null){
				 try{
					 // Arguments reach the script in parameter order: master controller,
					 // controller, contract.
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{masterController, controller, contract}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("_kony.mvc.bindMasterController Function not found");	
			}
			return toRet;
		}		
		
		/**
		 * Walks from the widget up through getParent and returns the first widget, the starting
		 * one included, whose _konyControllerName entry is not LuaNil.nil. It returns null for a
		 * null widget or when the chain ends without a match. Example: for a button in a flex
		 * container on a form where only the form has a controller name, the form is returned. A
		 * non-LuaWidget argument throws ClassCastException.
		 */
		public static Object findControllerWidget(Object widget) {
		    if (widget != null) {
		        LuaWidget widgetArg  = ((LuaWidget) widget);
		        LuaWidget widgetFound = null;
		        do {       
		           
		            if (widgetArg.getTable("_konyControllerName") != LuaNil.nil) {     
		                widgetFound = widgetArg;
		            }
		            
		            if(widgetFound != null){
		                return widgetFound;               
		            }
		            
		            widgetArg = widgetArg.getParent();
		            
		        } while (widgetArg != null);
		        return widgetFound;
		    }
		    return null;
		}

		
		/**
		 * args[0] must be a widget. The full args array, that widget included, is passed to the
		 * script as a Vector. Unlike the other methods, this one returns the whole script result
		 * as an Object[], and it rethrows errors after logging instead of turning them into null.
		 */
		public static Object[] callFunctionOnController(Object functionName, Object[] args)throws Exception {
			Object toRet= null;
			try{
				Object contextWidget = findControllerWidget(args[0]);
				
				// Falls back to args[0] itself when no widget in its parent chain names a
				// controller.
				if(contextWidget == null)
					contextWidget = args[0];
				
				// A widget with a clone id is sent to the cloned-controller function, and any
				// other widget goes to executeInJsContext. Both functions receive the same three
				// arguments.
				if (((LuaWidget) contextWidget).getCloneId() != null) {
		            
					if(callFunctionOnClonedControllerFn == null)
						callFunctionOnClonedControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.callFunctionOnClonedController");
					Function fn = callFunctionOnClonedControllerFn;
					if(fn!=null){
						toRet = fn.invokeFunction(fn.getJSCallback(), new Object[]{contextWidget, functionName, toVector(args)}, 0);
					}else
					{
						throw new RuntimeException("callFunctionOnClonedController Function not found");	
					}
		        } else {
		        	if(executeInJsContextFn == null)
		        		executeInJsContextFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.executeInJsContext");
		        	Function fn = executeInJsContextFn;
					if(fn!=null){
						toRet = fn.invokeFunction(fn.getJSCallback(), new Object[]{contextWidget, functionName, toVector(args)}, 0);
					}else
					{
						throw new RuntimeException("executeInJsContext Function not found");	
					}
		        }
			}catch (Exception e) {
				KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
				// Rethrows after logging. This includes the not-found RuntimeExceptions above and
				// the ArrayIndexOutOfBoundsException raised when args is empty.
				throw (e);				
			}
			// This cast runs outside the try, so a result that is not an Object[] throws
			// ClassCastException without being logged.
			return (Object[])toRet;
		}
		
		public static Object initSubViewController(final Object controller)
		{
			Object toRet = null;
			if(initSubViewControllerFn == null)
				initSubViewControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.initializeSubViewController");
			Function fn = initSubViewControllerFn;
			if(fn!=null){
				try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controller}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				}catch (Exception e) {
					KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					toRet = null;
				}	 
			}
			else
			{
				throw new RuntimeException("initializeSubViewController Function not found");	
			}
			return toRet;
		}

		public static Object initFormViewController(final Object controller)
		{
			Object toRet = null;
			if(initFormViewControllerFn == null)
				initFormViewControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.initializeFormViewController");
			Function fn = initFormViewControllerFn;
			if(fn!=null){
				try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controller}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }
			}
			else
			{
				throw new RuntimeException("initializeFormViewController Function not found");	
			}
			return toRet;
		}
		
		public static Object setMasterContract(Object masterContractObj)
		{
			Object toRet = null;
			if(setMasterContractFn == null)
				setMasterContractFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.setMasterContract");
			Function fn = setMasterContractFn;
			if(fn!=null){
				 try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{masterContractObj}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("_kony.mvc.setMasterContract Function not found");	
			}
			
			return toRet;
		}

		public static Object initMasterController(Object controller, Object viewName, Object[] contract)
		{
			Object toRet = null;
			if(initMasterControllerFn == null)
				initMasterControllerFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.initializeMasterController");
			Function fn = initMasterControllerFn;
			if(fn!=null){
				try{
					 // contract is passed as a Vector, or as null when contract is null, after
					 // controller and viewName.
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controller, viewName, toVector(contract)}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;			
				 }
			}
			else
			{
				throw new RuntimeException("_kony.mvc.initializeMasterController Function not found");	
			}
			return toRet;
		}

		public static Object navigate(Object widgetName, Object context)
		{
			Object toRet = null;
			if(navigateFn == null)
				navigateFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.navigate");
			Function fn = navigateFn;
			if(fn!=null){
				try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{widgetName,  context}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("_kony.mvc.navigate Function not found");	
			}
			
			return toRet;
		}		
		
		public static Object destroyController(Object controllerObj)
		{
			Object toRet = null;
			if(destroyControllerFn == null)
				destroyControllerFn= ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.destroyController");
			Function fn = destroyControllerFn;
			if(fn!=null){
				 try{
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{controllerObj}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("destroyController Function not found");	
			}
			return toRet;
		}	
		
		public static Object setProperties(LuaWidget controller, Object id, Object updateObj) {
			Object toRet = null;
			if(setPropertiesFn == null)
				setPropertiesFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.setProperties");
			Function fn = setPropertiesFn;
			if(fn!=null){
				 try{
					 // The script receives id and updateObj first, and controller moves from first
					 // to last, so the order differs from this method's parameters.
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{id, updateObj, controller}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("updateMasterContract Function not found");	
			}
			return toRet;
		}
		
		public static Object changeView(Object from, Object to, Object viewName, Object[] paramaters) {
			Object toRet = null;
			if(changeViewFn == null)
				changeViewFn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.changeView");
			Function fn = changeViewFn;
			if(fn!=null){
				 try{
					 // The parameters Vector goes third and viewName last, which differs from this
					 // method's parameter order.
					 Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{from, to, toVector(paramaters),  viewName}, 0);
					 if(result != null && result.length >0)
						 toRet  = result[0];
				 }catch (Exception e) {
					 KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
					 toRet = null;
				 }	 
			}
			else
			{
				throw new RuntimeException("changeView Function not found");	
			}
			return toRet;
		}

		/**
		 * A template given by name ("flxToastTemplate") is resolved by the script to the template
		 * widget; any other value is returned as it is.
		 */
		public static Object resolveTemplate(Object template)
		{
			// Non-String values, null included, are returned unchanged without touching the VM.
			if(!(template instanceof String))
				return template;
			// The function is fetched on every call instead of being kept in a static field, so
			// clearCachedFunctions has no effect on it.
			Function fn = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b("_kony.mvc.resolveTemplate");
			if(fn == null)
				throw new RuntimeException("_kony.mvc.resolveTemplate Function not found");
			try{
				Object[] result = fn.invokeFunction(fn.getJSCallback(), new Object[]{template}, 0);
				return result != null && result.length > 0 ? result[0] : null;
			}catch (Exception e) {
				KonyApplication.getLogger().log(2, "KonyMVCUtils", Log.getStackTraceString(e));
				return null;
			}
		}

		/** resolveTemplate under the name the bottom sheet calls it by. */
		public static Object resolveWidget(Object widget)
		{
			return resolveTemplate(widget);
		}

		/**
		 * Releases the controller of a clone; the same as destroyController.
		 */
		public static Object releaseController(Object controllerObj)
		{
			return destroyController(controllerObj);
		}

		/**
		 * Drops cached JS functions so they are looked up again on next use.
		 */
		public static void clearCachedFunctions()
		{
			// Resets ten of the fourteen cached fields. getClonedControllerFn,
			// getClonedMasterControllerFn, bindControllerFn and bindMasterControllerFn keep their
			// functions.
			executeInJsContextFn = null;
			initSubViewControllerFn = null;
			initFormViewControllerFn = null;
			callFunctionOnClonedControllerFn = null;
			navigateFn = null;
			initMasterControllerFn = null;
			setMasterContractFn = null;
			destroyControllerFn = null;
			setPropertiesFn = null;
			changeViewFn = null;
		}
}

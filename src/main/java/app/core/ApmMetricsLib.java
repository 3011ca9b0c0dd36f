/*
 * Exposes an APM metrics service to the script layer: createInstance builds a
 * com.solvavo.apm.ApmMetricsService bound to its script reference and makes sure ApmDispatchThread
 * is running, and execute maps each script method name to a numeric action posted to that thread.
 * Before posting, execute checks argument counts and types. It throws LuaError code 100 for too
 * few arguments and 101 for a wrong type or value. Most methods return null, while getFlowTag and
 * getEventTracking return what postAction hands back, wrapped in a one-element array.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ApmMetricsLib extends JSLibrary{

	/**
	 * Names published through getMethods; each one has a matching literal tested in execute.
	 */
	public static final String[] methodNames = new String[] { "setSessionId",
		"setUserId",
		"setEventConfig",
		"sendEvent",
		"setFlowTag",
		"clearFlowTag",
		"getFlowTag",
		"reportError",
		"reportHandledException",
		"setEventTracking",
		"getEventTracking",
		"flushEvents",
		"sendCustomMetrics",
		"setBatchSize"
	};
	
	@Override
	public String[] getMethods() {
		return methodNames;
	}

	// Library Object Management
	@Override
	public Object createInstance(Object[] args, long luaref) {
		try {
			// The service receives the raw script arguments; any exception here, including from
			// setJSObject or ensureStarted, is logged and rethrown as LuaError code 103.
			com.solvavo.apm.ApmMetricsService apmMetricsObj = new com.solvavo.apm.ApmMetricsService(args);
			apmMetricsObj.setJSObject(luaref);
			// Called before the instance is returned, so the dispatch thread is started before any
			// action is posted for this instance.
			ApmDispatchThread.ensureStarted();
			return apmMetricsObj;
		} catch (Exception e) {
			KonyApplication.getLogger().log(0, "JSAPMMetricsLib","Exception while creating KonyAPMMetricsService object : " + e.getMessage());
			throw new LuaError(103, "Error", e.getMessage());
		}
	}

	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Interning lets the branches below compare with == against string literals, which Java
		// always interns; without it an equal but distinct string would match no branch and the
		// call would return null.
		methodName = methodName.intern();
		// args[0] is the service instance, as the cast in the sendEvent branch shows, so the
		// caller's own arguments start at args[1].
		if(methodName=="setSessionId") {
			ApmDispatchThread.postAction(0, args);
		}else if(methodName=="setUserId") {
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to setUserId()");
			if(!(args[1] instanceof String))
				throw new LuaError(101, "Error","Invalid type of parameters to setUserId()");
			ApmDispatchThread.postAction(1, args);
		}else if(methodName=="setEventConfig") {
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to setEventConfig()");
			if(!(args[1] instanceof String))
				throw new LuaError(101, "Error","Invalid type of parameters to setEventConfig()");
			// The mode check ignores case, so "buffer" or "INSTANT" pass, while "Batch" throws
			// code 101.
			if (!((String)(args[1])).equalsIgnoreCase("Buffer") && !((String)(args[1])).equalsIgnoreCase("Instant"))
				throw new LuaError(101, "Error","Invalid reportingMode for setEventConfig(). Should be Buffer or Instant.");
			// The two trailing parameters are optional, but when given they must be Double; a call
			// (obj, "Instant", "5") fails here at args[2].
			if (args.length > 2 && !(args[2] instanceof Double))
				throw new LuaError(101, "Error","Invalid type of parameters to setEventConfig()");
			if (args.length > 3 && !(args[3] instanceof Double))
				throw new LuaError(101, "Error","Invalid type of parameters to setEventConfig()");
			ApmDispatchThread.postAction(2, args);
		}else if(methodName=="sendEvent") {
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to sendEvent()");
			// A nil eventType is rejected before the instance's isEventType check runs on its string form.
			if(args[1] == LuaNil.nil || !((com.solvavo.apm.ApmMetricsService)args[0]).isEventType(args[1].toString()))
				throw new LuaError(101, "Error","Invalid eventType to sendEvent()");
			ApmDispatchThread.postAction(3, args);
		}else if(methodName=="setFlowTag") {
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to setFlowTag()");
			if(!(args[1] instanceof String))
				throw new LuaError(101, "Error","Invalid type of parameters to setFlowTag()");
			ApmDispatchThread.postAction(4, args);
		}else if(methodName=="clearFlowTag") {
			ApmDispatchThread.postAction(6, args);
		}else if(methodName=="getFlowTag") {
			// Unlike the setters, the result of postAction is returned to the script as the only
			// element of the array.
			return new Object[] {ApmDispatchThread.postAction(5, args)};
		}else if(methodName=="reportError") {
			// Only the count is checked here; the arguments after args[0] are posted without type
			// checks.
			if (args.length < 5)
				throw new LuaError(100, "Error","Invalid number of arguments to reportError()");
			ApmDispatchThread.postAction(7, args);
		}else if(methodName=="reportHandledException") {
			if (args.length < 5)
				throw new LuaError(100, "Error","Invalid number of arguments to reportHandledException()");
			ApmDispatchThread.postAction(8, args);
		}else if (methodName =="setEventTracking") {
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to setEventTracking()");
			// nil is accepted alongside a table, so tracking settings can be passed as nil.
			if (args[1] != LuaNil.nil && !(args[1] instanceof LuaTable))
				throw new LuaError(101, "Error","Invalid type of parameters to setEventTracking()");
			ApmDispatchThread.postAction(9, args);
		}else if(methodName=="getEventTracking") {
			return new Object[] {ApmDispatchThread.postAction(10, args)};
		}else if(methodName=="flushEvents") { 
			ApmDispatchThread.postAction(11, args);
		}else if(methodName=="sendCustomMetrics") {
			if (args.length < 3)
				throw new LuaError(100, "Error","Invalid number of arguments to sendCustomMetrics()");
			// Order matters: args[1] must be a String and args[2] a LuaTable, so passing the table
			// first throws code 101.
			if(!(args[1] instanceof String) || !(args[2] instanceof LuaTable))
				throw new LuaError(101, "Error","Invalid type of parameters to sendCustomMetrics()");
			ApmDispatchThread.postAction(12, args);
		}else if(methodName=="setBatchSize") { 
			if (args.length < 2)
				throw new LuaError(100, "Error","Invalid number of arguments to setBatchSize()");
			if(!(args[1] instanceof Double))
				throw new LuaError(101, "Error","Invalid type of parameters to setBatchSize()");
			// setBatchSize posts action 16.
			ApmDispatchThread.postAction(16, args);
		}
		// Reached by every method that returns nothing and by any unknown name, which is ignored
		// without error.
		return null;
	}
}

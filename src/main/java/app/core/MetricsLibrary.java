/*
 * Bridges script calls to MetricsClient: createInstance makes a client bound to the script
 * object's handle, and execute routes three method names to that client, which callers pass as
 * params[0].
 */
package app.core;

import com.solvavo.apm.MetricsClient;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class MetricsLibrary extends JSLibrary {
	public static final String[] methodNames = new String[]{
		"initWithServiceDoc", "getMetricsService" ,"setClientParams"
	};

	public String getNameSpace() {
		return null;
	}

	public String[] getMethods() {
		return methodNames;
	}

	public Object createInstance(Object[] params, long handle) {
        MetricsClient metricsObj = new MetricsClient();
        metricsObj.setJSObject(handle);
        return metricsObj;
	}

	public Object[] execute(String methodName, Object[] params) {
		// Interning lets the == checks below match the string literals.
		methodName = methodName.intern();
		MetricsClient metricsService;
		if( methodName == "initWithServiceDoc")
        {
            // Needs at least four arguments with params[3] a LuaTable; the whole array goes to the
            // client unchanged.
            if( params.length <= 3)
                throw new LuaError( 100, "Error", "Invalid number of arguments to initWithServiceDoc()");
            
            if(!(params[3] instanceof LuaTable)) {
            	throw new LuaError( 101, "Error", "Invalid type of parameters to initWithServiceDoc()");
            }
            metricsService = (MetricsClient)params[0];
            metricsService.initWithServiceDoc( params);
        }
		else if( methodName == "getMetricsService")
		{
            // With no arguments the call falls through and returns null.
            if( params.length > 0)
            {
                Object[] result = new Object[1];
                metricsService = (MetricsClient) params[0];
                result[0] = metricsService.getMetricsService();
                return result;
            }
		}
		else if  (methodName == "setClientParams"){
			// Ignored without error unless the second argument is a LuaTable; only its map is
			// passed on.
			if(params.length >1 && params[1] instanceof LuaTable){
				metricsService = (MetricsClient) params[0];
				metricsService.setClientParams(((LuaTable)params[1]).map);
			}
		}
		
		return null;

	}
}

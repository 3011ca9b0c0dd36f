package app.core;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class StorageLibrary extends JSLibrary {

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public String[] getMethods() {
		return null;
	}

	@Override
	public Object createInstance(Object[] params, long jsobject) {
		// Each instance is a fresh RequestParams, which the methods below receive as params[0].
		return new RequestParams();
	}

	@Override
	public Object[] execute(String methodName, Object[] params) {
		// Interning lets == match the literals. Unknown names throw LuaError 108.
		methodName = methodName.intern();
		if( methodName == "get"){
			return get(params);
		}else if(methodName == "set"){
			set(params);
		}else if(methodName == "getAll"){
			return getAll(params);
		}else if( methodName == "append"){
			append(params);
		}else if(methodName == "delete"){
			delete(params);
		}else if(methodName == "has"){
			return has(params);
		}else if(methodName == "entries"){
			return entries(params);
		}else if(methodName == "keys"){
			return keys(params);
		}else if(methodName == "values"){
			return values(params);
		}else{
			throw new LuaError ( "No such smethod error" , 108 );//invalid method name error
		}
		return null;
	}
	
	private void append(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name
		// params[2] will have data entry value in String or RawBytes type 
		// params[3] optional param represents content type. ex: "application/png"

		if( params[0] == null || params[0] == LuaNil.nil)
			return;
		// A null or nil instance returns before the argument count check, so it never throws.
		if( params.length < 3){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String dataEntryName = null;
		// A null or nil name is passed on as null. A non-String name fails the cast.
		if(params[1] != null && params[1] != LuaNil.nil){
			dataEntryName = (String) params[1];
		}
		String dataEntryValue = null; 
		if( params[2] != null && params[2] != LuaNil.nil){
			// RawBytes values are added as files, and any content type in params[3] is ignored.
			if(params[2] instanceof RawBytes){
				((RequestParams) params[0]).addFile(dataEntryName, (RawBytes) params[2]);	
				return;
			}else{
				dataEntryValue = (String)params[2];
			}
		}
		String contentType = null;
		if(params.length > 3 && params[3] != null && params[3] != LuaNil.nil){
			contentType = (String) params[3];
		}
		((RequestParams) params[0]).addParam(dataEntryName, dataEntryValue, contentType);
	}

	private void set(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name
		// params[2] will have data entry value of type String
		// params[3] optional param represents content type. ex: "application/png"

		if( params[0] == null || params[0] == LuaNil.nil)
			return;
		if( params.length < 3){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String dataEntryName = null;
		if(params[1] != null && params[1] != LuaNil.nil){
			dataEntryName = (String) params[1];
		}
		String dataEntryValue = null; 
		// set accepts only String values. RawBytes fails the cast.
		if( params[2] != null && params[2] != LuaNil.nil){
			dataEntryValue = (String)params[2];
		}
		String contentType = null;
		if(params.length > 3 && params[3] != null && params[3] != LuaNil.nil){
			contentType = (String) params[3];
		}
		((RequestParams) params[0]).setParam(dataEntryName, dataEntryValue, contentType);
	}

	private void delete(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name

		if( params[0] == null || params[0] == LuaNil.nil)
			return;
		if( params.length < 2){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String dataEntryName = null;
		if(params[1] != null && params[1] != LuaNil.nil){
			dataEntryName = (String) params[1];
		}
		((RequestParams) params[0]).removeParam(dataEntryName);
	}

	private Object[] entries(Object[] params) {
		// params[0] will have the RequestParams instance
		
		if( params[0] == null || params[0] == LuaNil.nil)
			return null;
		return new Object[]{(((RequestParams) params[0]).toLuaTable())};
	}

	private Object[] get(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name
		
		if( params[0] == null || params[0] == LuaNil.nil)
			return null;
		if( params.length < 2){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String paramName = null;
		if(params[1] != null && params[1] != LuaNil.nil){
			paramName = (String) params[1];
		}
		return new Object[]{((RequestParams) params[0]).getParamValue(paramName)};
	}

	private Object[] has(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name

		if( params[0] == null || params[0] == LuaNil.nil)
			return new Object[]{false};
		if( params.length < 2){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String paramName = null;
		if(params[1] != null && params[1] != LuaNil.nil){
			paramName = (String) params[1];
		}
		return new Object[]{((RequestParams) params[0]).hasParam(paramName)};
	}

	private Object[] keys(Object[] params) {
		// params[0] will have the RequestParams instance
		
		if( params[0] == null || params[0] == LuaNil.nil)
			return null;
		return new Object[]{((RequestParams) params[0]).getParamNames()};
	}

	private Object[] values(Object[] params) {
		// params[0] will have the RequestParams instance
		
		if( params[0] == null || params[0] == LuaNil.nil)
			return null;
		return new Object[]{((RequestParams) params[0]).getParamValues()};
	}

	private Object[] getAll(Object[] params) {
		// params[0] will have the RequestParams instance
		// params[1] will have data entry name
		
		if( params[0] == null || params[0] == LuaNil.nil)
			return null;
		if( params.length < 2){
			throw new LuaError ( "Invlaid number of arguments" , 108 );
		}
		String paramName = null;
		if(params[1] != null && params[1] != LuaNil.nil){
			paramName = (String) params[1];
		}
		// Returns every value stored under the name, while get returns a single value.
		return new Object[]{((RequestParams) params[0]).getValuesByName(paramName)};
	}
}

/*
 * Maps script-facing wearable calls, selected by function name, to validating methods that turn
 * the Lua argument array into typed Java values and pass them on. Sending, node, capability and
 * store calls go to the WearableBridge singleton; foreground listeners go to the WearableListener
 * singleton; background listeners are stored through static setters on
 * KonyWearableListenerService. Each validator treats both LuaNil.nil and Java null as an absent
 * argument, throws LuaError 100 when the array is null or too short, and throws LuaError 101 for a
 * wrong type or a missing required value. Only getConnectedNodes returns data to the caller; every
 * other call, and any unknown name, returns null.
 */
package app.core;

import com.solvavo.api.io.RawBytes;
import com.solvavo.api.wearable.KonyWearableListenerService;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class WearableLibrary extends JSLibrary {
	
	/**
	 * Dispatches on the function name and returns the result array only for getConnectedNodes; a
	 * null functionName throws NullPointerException at the intern call.
	 */
	@Override
	public Object[] execute(String functionName, Object[] params) {

		// Interning makes the == comparisons below valid, because string literals are interned, so
		// an equal name from the caller becomes the same object as the matching literal.
		functionName = functionName.intern();
		
		if (functionName == "putDataItem") 
			putDataItem(params);
		else if(functionName == "addForegroundDataItemListener")
			addForegroundDataItemListener(params);
		else if(functionName == "setDataItemListener")
			setDataItemListener(params);
		else if(functionName == "removeForegroundDataItemListener")
			removeForegroundDataItemListener();
		else if (functionName == "sendMessage") 
			sendMessage(params);
		else if(functionName == "addForegroundMessageListener")
			addForegroundMessageListener(params);
		else if(functionName == "setMessageListener")
			setMessageListener(params);
		else if(functionName == "removeForegroundMessageListener")
			removeForegroundMessageListener();
		else if(functionName=="getConnectedNodes")
			return getConnectedNodes();
		else if(functionName=="addCapabilityChangeListener")
			addCapabilityChangeListener(params);
		else if(functionName=="removeCapabilityChangeListener")
			removeCapabilityChangeListener(params);
		else if(functionName=="getCapabilityAsync")
			getCapabilityAsync(params);
		else if(functionName=="openAppListingInPlayStoreOnRemoteDevice")
			openAppListingInPlayStoreOnRemoteDevice(params);
		
		
		// Unrecognised names fall through silently to this null instead of raising an error.
		return null;
	}
	
	/**
	 * Expects path, payload table and status callback, with an optional fourth options table; at
	 * least three elements must be present even when the last two are nil.
	 */
	private void putDataItem(Object[] params)
	{
		if(params==null || params.length < 3)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.putDataItem()");
		
		String path;
		LuaTable payloadTable;
		Function statusCallback;
		LuaTable options;
		
		
		
		//param 0 : path
		if(params[0] != LuaNil.nil && params[0] != null){
			// A null result from CommonUtil.convertToType is treated as an unconvertible argument,
			// and the cast to String below relies on a non-null result being a String.
			Object path_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(path_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to path parameter of kony.wearable.putDataItem()");
			
			path = (String)path_tmp;
			// Only the first character is checked, so "/settings" passes and "settings" throws
			// 101.
			if(!path.startsWith("/"))
				throw new LuaError(101, "Error","path argument of kony.wearable.putDataItem() must start with single \"/\" (forward slash)character ");
		}else
		{
			throw new LuaError(101, "Error","path argument of kony.wearable.putDataItem() can't be null ");
		}
		
		
		//param : 1-payloadTable
		if(params[1] != LuaNil.nil && params[1] != null){
			if(params[1] instanceof LuaTable)
				payloadTable = (LuaTable)params[1];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to payloadTable parameter of kony.wearable.putDataItem()");
			
			// A nil payload is allowed and becomes null, but a table that is present and has an
			// empty map is rejected, so {} throws while nil does not.
			if(payloadTable.map.size()==0)
				throw new LuaError(101, "Error","Invalid type of argument passed to payloadTable parameter of kony.wearable.putDataItem(): Expected type is object with key:value pair's");
		}else
		{
			payloadTable = null;
		}
		
		//param : 2- statusCallBack
		if(params[2] != LuaNil.nil && params[2] != null){
			if(params[2] instanceof Function)
			statusCallback = (Function)params[2];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to statusCallback parameter of kony.wearable.putDataItem()");
			
		}else
		{
			statusCallback = null;
		}
		
		//param : 3- options
		if(params.length > 3) {
			if(params[3] != LuaNil.nil && params[3] != null){
				if(params[3] instanceof LuaTable)
				{
					options = (LuaTable)params[3];
				}
				else
				throw new LuaError(101, "Error","Invalid type of argument passed to options parameter of kony.wearable.putDataItem()");
				
			}else
			{
				options =null;
			}

		}else
		{
			options =null;
		}
		
		// All four values reach the bridge already checked, with the optional ones as null, so the
		// bridge receives no LuaNil values from this path.
		WearableBridge.getInstance().sendDataItem2(path,payloadTable,statusCallback,options);

	}
	
	/**
	 * Registers a foreground data listener; the array must hold two elements even though the error
	 * callback may be nil.
	 */
	public void addForegroundDataItemListener(Object[] params)
	{
		if(params==null || params.length < 2)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.addForegroundDataItemListener ()");
		
		
		Function onDataItemReceiver ;
		Function errorCallback ;
		
		//param 0 : onDataItemReceiver
		if(params[0] != LuaNil.nil && params[0] != null){
			if(params[0] instanceof Function){
				onDataItemReceiver = (Function)params[0];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to onDataItemReceiver of kony.wearable.addForegroundDataItemListener()");
		}else
		{
			throw new LuaError(101, "Error","onDataItemReceiver parameter of kony.wearable.addForegroundDataItemListener() can't be null ");
		}
		//param 1 : errorCallback
		if(params[1] != LuaNil.nil && params[1] != null){
			if(params[1] instanceof Function)
			{
				errorCallback= (Function)params[1];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to errorCallback parameter of kony.wearable.addForegroundDataItemListener()");
			
		}else
		{
			errorCallback = null;
		}
		
		// Both callbacks go to the shared WearableListener instance, so the registration outlives
		// this call until removeForegroundDataItemListener unregisters it.
		WearableListener.getInstance().registerDataListener(onDataItemReceiver,errorCallback);
	}
	
	/**
	 * Only one element is required; a nil or null listener is not an error and is passed on as
	 * null.
	 */
	private void setDataItemListener(Object[] params)
	{
		if(params==null || params.length < 1)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.setDataItemListener ()");
		
		Function onDataItemReceiver ;
		
		if(params[0] != LuaNil.nil && params[0] != null){
			if(params[0] instanceof Function){
				onDataItemReceiver = (Function)params[0];
			}
			else
				throw new LuaError(101, "Error","Invalid type of parameter passed to  kony.wearable.setDataItemListener()");
		}else
		{
			onDataItemReceiver = null;
		}
	
		// The listener is stored through a static setter on the service class rather than through
		// the WearableListener instance used by the foreground methods.
		KonyWearableListenerService.setDataItemListener(onDataItemReceiver);
	}
	
	/**
	 * Takes no arguments, so any params passed to execute are ignored here.
	 */
	public void removeForegroundDataItemListener()
	{
		WearableListener.getInstance().unregisterDataListener();
	}
	
	/**
	 * Follows the same argument pattern as putDataItem: required path starting with "/", optional
	 * payload, optional status callback and an optional fourth options table.
	 */
	private void sendMessage(Object[] params)
	{
		if(params==null || params.length < 3)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.sendMessage()");
		
		String path;
		Object payload;
		Function statusCallback;
		LuaTable options;
		
		
		
		//param 0 : path
		if(params[0] != LuaNil.nil && params[0] != null){
			Object path_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(path_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to path parameter of kony.wearable.sendMessage()");
			
			path = (String)path_tmp;
			if(!path.startsWith("/"))
				throw new LuaError(101, "Error","path argument of kony.wearable.sendMessage() must start with single \"/\" (forward slash)character ");
		}else
		{
			throw new LuaError(101, "Error","path parameter of kony.wearable.sendMessage() can't be null ");
		}
		
		
		//param : 1-payload
		if(params[1] != LuaNil.nil && params[1] != null){
			// Unlike putDataItem, the payload must be a String or RawBytes; a LuaTable payload
			// throws 101.
			if((params[1] instanceof String) || (params[1] instanceof RawBytes)){
				payload = params[1];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to payload parameter of kony.wearable.sendMessage()");
		}else
		{
			// A nil payload is accepted and sent as null, so a message can carry only its path.
			payload = null;
		}
		
		//param : 2- statusCallBack
		if(params[2] != LuaNil.nil && params[2] != null){
			if(params[2] instanceof Function)
				statusCallback = (Function)params[2];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to statusCallback parameter of kony.wearable.sendMessage()");
			
		}else
		{
			statusCallback = null;
		}
		
		//param : 3- options
		if(params.length > 3) {
			if(params[3] != LuaNil.nil && params[3] != null){
				if(params[3] instanceof LuaTable)
				{
					options = (LuaTable)params[3];
				}
				else
				throw new LuaError(101, "Error","Invalid type of argument passed to options parameter of kony.wearable.sendMessage()");
				
			}else
			{
				options =null;
			}

		}else
		{
			options =null;
		}
		
		WearableBridge.getInstance().sendMessage2(path,payload,statusCallback,options);

	}
	
	/**
	 * Same shape as addForegroundDataItemListener: the first callback is required and the second
	 * may be nil, but both positions must be present.
	 */
	public void addForegroundMessageListener(Object [] params)
	{
		if(params==null || params.length < 2)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.addForegroundMessageListener ()");
		
		
		Function messageListener ;
		Function errorCallback ;
		
		//param 0 : messageListener
		if(params[0] != LuaNil.nil && params[0] != null){
			if(params[0] instanceof Function){
				messageListener = (Function)params[0];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to MessageListener of kony.wearable.addForegroundMessageListener()");
		}else
		{
			throw new LuaError(101, "Error","MessageListener parameter of kony.wearable.addForegroundMessageListener() can't be null ");
		}
		//param 1 : errorCallback
		if(params[1] != LuaNil.nil && params[1] != null){
			if(params[1] instanceof Function)
			{
				errorCallback= (Function)params[1];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to errorCallback parameter of kony.wearable.addForegroundMessageListener()");
			
		}else
		{
			errorCallback = null;
		}
		
		// Registered on the same WearableListener instance that removeForegroundMessageListener
		// later unregisters.
		WearableListener.getInstance().registerMessageListener(messageListener,errorCallback);
	}
	
	/**
	 * Passing nil gives the service a null message listener instead of raising an error.
	 */
	private void setMessageListener(Object[] params)
	{
		if(params==null ||  params.length < 1)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.setMessageListener()");
		
		Function messageListener ;
		
		if(params[0] != LuaNil.nil && params[0] != null){
			if(params[0] instanceof Function){
				messageListener = (Function)params[0];
			}
			else
				throw new LuaError(101, "Error","Invalid type of parameter passed to  kony.wearable.setMessageListener()");
		}else
		{
			messageListener = null;
		}
		KonyWearableListenerService.setMessageItemListener(messageListener);
	}
	
	public void removeForegroundMessageListener()
	{
		WearableListener.getInstance().unregisterMessageListener();
	}
	
	/**
	 * Returns the bridge's array directly to execute, which hands it back to the script caller
	 * without conversion.
	 */
	private Object[] getConnectedNodes()
	{
		return WearableBridge.getInstance().getConnectedNodes();
	}

	/**
	 * Needs a capability name and a change callback; the third element, the error callback, must
	 * be present in the array but may be nil.
	 */
	private void addCapabilityChangeListener(Object[] params)
	{
		if(params==null || params.length < 3)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.addCapabilityChangeListener()");

		String capability;
		Function onCapabilityChanged ;
		Function errorCallback;

		//param 0 : capability
		if(params[0] != LuaNil.nil && params[0] != null){
			// Converted the same way as a path, but without the leading "/" check, so any
			// convertible value is accepted as a capability name.
			Object capability_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(capability_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to path parameter of kony.wearable.addCapabilityChangeListener()");

			capability = (String)capability_tmp;

		}else
		{
			throw new LuaError(101, "Error","capability argument of kony.wearable.addCapabilityChangeListener() can't be null ");
		}

		//param 1 : onCapabilityChanged
		if(params[1] != LuaNil.nil && params[1] != null){
			if(params[1] instanceof Function){
				onCapabilityChanged = (Function)params[1];
			}
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to onCapabilityChanged parameter of kony.wearable.addCapabilityChangeListener()");
		}else
		{
			throw new LuaError(101, "Error","onCapabilityChanged parameter of kony.wearable.addCapabilityChangeListener() can't be null ");
		}
		//param 2: errorCallback
		if(params[2] != LuaNil.nil && params[2] != null){
			if(params[2] instanceof Function)
				errorCallback = (Function)params[2];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to errorCallback parameter of kony.wearable.addCapabilityChangeListener()");
		}else
		{
			errorCallback = null;
		}

		// The capability string is passed along with the callbacks, and
		// removeCapabilityChangeListener takes only that string.
		WearableBridge.getInstance().addCapabilityListener(capability,onCapabilityChanged,errorCallback);
	}

	/**
	 * Needs only the capability name; no callback is taken, so removal is done by name.
	 */
	private void removeCapabilityChangeListener(Object[] params)
	{
		if(params==null || params.length < 1)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.removeCapabilityChangeListener()");

		String capability;

		//param 0 : capability
		if(params[0] != LuaNil.nil && params[0] != null){
			Object capability_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(capability_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to path parameter of kony.wearable.removeCapabilityChangeListener()");

			capability = (String)capability_tmp;

		}else
		{
			throw new LuaError(101, "Error","capability argument of kony.wearable.removeCapabilityChangeListener() can't be null ");
		}

		WearableBridge.getInstance().removeCapabilityListener(capability);
	}
	/**
	 * Both the capability name and the result callback are required; there is no status or error
	 * callback here.
	 */
	private void getCapabilityAsync(Object[] params)
	{
		if(params==null || params.length < 2)
			throw new LuaError(100, "Error","Insufficient number of parameters passed to kony.wearable.getCapabilityAsync()");

		String capability;
		Function capabilityCallback;

		//param 0 : capability
		if(params[0] != LuaNil.nil && params[0] != null){
			Object capability_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(capability_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to path parameter of kony.wearable.getCapabilityAsync()");

			capability = (String)capability_tmp;
		}else
		{
			throw new LuaError(101, "Error","capability argument of kony.wearable.getCapabilityAsync() can't be null ");
		}

		//param : 1-capabilityCallback
		if(params[1] != LuaNil.nil && params[1] != null){
			if(params[1] instanceof Function)
				capabilityCallback = (Function)params[1];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to capabilityCallback parameter of getCapabilityAsync()");
		}else
		{
			throw new LuaError(101, "Error","capabilityCallback parameter of getCapabilityAsync can't be null ");
		}

		// Nothing is returned to the caller; the result is left to the bridge and
		// capabilityCallback.
		WearableBridge.getInstance().getCapabilityAsync(capability,capabilityCallback);

	}

	/**
	 * The package name and node id are both required strings, while the status callback may be nil
	 * but must still occupy the third position.
	 */
	private void openAppListingInPlayStoreOnRemoteDevice(Object[] params)
	{
		if(params==null || params.length < 3)
			throw new LuaError(100, "Error","Insufficient number of arguments passed to kony.wearable.openAppListingInPlayStoreOnRemoteDevice()");

		String appPackageName;
		String nodeId;
		Function statusCallback;


		//param 0 : appPackageName
		if(params[0] != LuaNil.nil && params[0] != null){
			Object path_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[0], 2);
			if(path_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to appPackageName parameter of kony.wearable.openAppListingInPlayStoreOnRemoteDevice()");

			appPackageName = (String)path_tmp;

		}else
		{
			throw new LuaError(101, "Error","appPackageName argument of kony.wearable.openAppListingInPlayStoreOnRemoteDevice() can't be null ");
		}

		//param : 1-nodeId
		if(params[1] != LuaNil.nil && params[1] != null){
			// The node id goes through the same conversion as the package name; neither value is
			// checked for format, so an empty converted string is passed on.
			Object path_tmp =com.solvavo.api.util.CommonUtil.convertToType(params[1], 2);
			if(path_tmp == null)
				throw new LuaError(101, "Error","Invalid type of argument passed to nodeId parameter of kony.wearable.openAppListingInPlayStoreOnRemoteDevice()");

			nodeId = (String)path_tmp;
		}else
		{
			throw new LuaError(101, "Error","nodeId argument of kony.wearable.openAppInPlayStoreOnRemoteDevice() can't be null ");
		}


		//param : 2- statusCallBack
		if(params[2] != LuaNil.nil && params[2] != null){
			if(params[2] instanceof Function)
				statusCallback = (Function)params[2];
			else
				throw new LuaError(101, "Error","Invalid type of argument passed to statusCallback parameter of kony.wearable.openAppListingInPlayStoreOnRemoteDevice()");

		}else
		{
			statusCallback = null;
		}


		// Both strings and the optional callback are passed to the bridge after checking, with the
		// callback as null when it was nil.
		WearableBridge.getInstance().openAppInPlayStoreOnRemoteDevice(appPackageName,nodeId,statusCallback);
	}


	/**
	 * Returns null rather than a name; this class declares no namespace of its own.
	 */
	@Override
	public String getNameSpace() {
		return null;
	}

}

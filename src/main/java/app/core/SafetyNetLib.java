/*
 * Checks the script arguments for each kony.safetynet call and passes them to a new
 * SafetyNetClient created for that call. attest needs an API key string, a nonce string and
 * success and failure callbacks. isVerifyAppsEnabled and enableVerifyApps need one callback plus
 * an optional second one, which may be null, and listHarmfulApps needs two callbacks. Every failed
 * check logs at level 1 and throws a LuaError whose code, from 100 to 111, identifies the call and
 * the check that failed. Every path that returns gives null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

/**
 * JS library for the kony.safetynet namespace: attest, isVerifyAppsEnabled, enableVerifyApps and listHarmfulApps.
 */
public class SafetyNetLib extends JSLibrary {


    @Override
    public Object[] execute(String method, Object[] params) {

        String methodName = method;
        // The string switch matches by equals; a method name that no case lists skips the switch
        // and returns null.
        switch (methodName.intern()) {
            case "attest":
                // Arguments past the fourth are accepted and ignored.
                if (params.length < 4) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.attest via invalid number of params");
                    throw new LuaError(100, "Error", "Invalid number of parameters for kony.safetynet.attest()");
                }
                // Checks run in argument order, so the first bad argument sets the error code; for
                // example, a numeric key together with a null nonce reports 101.
                if (!(params[0] instanceof String)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.attest via invalid api key param");
                    throw new LuaError(101, "Error", "Invalid API KEY parameter for kony.safetynet.attest()");
                }
                if (!(params[1] instanceof String)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.attest via invalid nonce param");
                    throw new LuaError(102, "Error", "Invalid nonce parameter for kony.safetynet.attest()");
                }
                if (!(params[2] instanceof Function)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.attest via invalid success callback param");
                    throw new LuaError(103, "Error", "Invalid success callback parameter for kony.safetynet.attest()");
                }
                if (!(params[3] instanceof Function)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.attest via invalid failure callback param");
                    throw new LuaError(104, "Error", "Invalid failure callback parameter for kony.safetynet.attest()");
                }
                // A new client is created for each call, and the library keeps no reference to it.
                SafetyNetClient safetyNetClient = new SafetyNetClient();
                safetyNetClient.attest((String) params[0], (String) params[1], (Function) params[2], (Function) params[3]);
                break;
            case "isVerifyAppsEnabled":
                if (params.length < 1) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.isVerifyAppsEnabled via invalid number of params");
                    throw new LuaError(105, "Error", "Invalid number of parameters for kony.safetynet.isVerifyAppsEnabled()");
                }

                // The first argument must be a Function, and the second is optional. A null second
                // argument passes the check, so a two-argument call with null forwards null just
                // as a one-argument call does; any other non-Function second argument throws 106.
                if (!(params[0] instanceof Function) || (params.length > 1 && params[1] != null && !(params[1] instanceof Function))) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.isVerifyAppsEnabled via invalid param type");
                    throw new LuaError(106, "Error", "Invalid callback parameter for kony.safetynet.isVerifyAppsEnabled()");
                }

                SafetyNetClient isVerifryAppClient = new SafetyNetClient();
                // The length check keeps params[1] from being read when only one argument was
                // given, where reading it would throw ArrayIndexOutOfBoundsException.
                isVerifryAppClient.isVerifyAppsEnabled((Function) params[0], params.length > 1 ? (Function) params[1] : null);
                break;
            case "enableVerifyApps":
                if (params.length < 1) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.enableVerifyApps via invalid number of params");
                    throw new LuaError(107, "Error", "Invalid number of parameters for kony.safetynet.enableVerifyApps()");
                }
                // Follows the same rule for the optional second callback as isVerifyAppsEnabled,
                // reported with codes 107 and 108.
                if (!(params[0] instanceof Function) || (params.length > 1 && params[1] != null && !(params[1] instanceof Function))) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.enableVerifyApps via invalid param type");
                    throw new LuaError(108, "Error", "Invalid callback parameter for kony.safetynet.enableVerifyApps()");
                }

                SafetyNetClient enableVerifyAppsClient = new SafetyNetClient();
                enableVerifyAppsClient.enableVerifyApps((Function) params[0], params.length > 1 ? (Function) params[1] : null);
                break;
            case "listHarmfulApps":
                // Unlike the two calls above, both callbacks are required here, and each is
                // type-checked separately.
                if (params.length < 2) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.listHarmfulApps via invalid number of params");
                    throw new LuaError(109, "Error", "Invalid number of parameters for kony.safetynet.listHarmfulApps()");
                }

                if (!(params[0] instanceof Function)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.listHarmfulApps via invalid param type");
                    throw new LuaError(110, "Error", "Invalid success callback parameter for kony.safetynet.listHarmfulApps()");
                }

                if (!(params[1] instanceof Function)) {
                    KonyApplication.getLogger().log(1, "JSSafetyNetLib", " EXIT kony.safetynet.listHarmfulApps via invalid param type");
                    throw new LuaError(111, "Error", "Invalid failure callback parameter for kony.safetynet.listHarmfulApps()");
                }

                SafetyNetClient listHarmfulAppsClient = new SafetyNetClient();
                listHarmfulAppsClient.listHarmfulApps((Function) params[0], (Function) params[1]);
                break;
        }

        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.safetynet";
    }

}

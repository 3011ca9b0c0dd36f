/*
 * Watches the device's default network and tells the callback passed to checkVpn whether traffic
 * now runs over a VPN transport. checkVpn stores the callback and registers one network callback
 * through the singleton. Each onAvailable or onLost re-reads the active network's capabilities in
 * checkVpnStatus, which notifies only when the VPN state differs from the last one seen.
 * Notifications are JSON strings such as {"isVpnConnected":"true"}. stopMonitoring unregisters the
 * callback and clears all state, so checkVpn can start afresh.
 */
package com.norvivo.nfi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

import java.util.HashMap;

public class VpnNetworkMonitor {
    private static final String TAG = "NorvivoNFI_VpnMonitor";
    /**
     * Created lazily once. The network callback and the change-tracking state live on this one
     * object.
     */
    private static VpnNetworkMonitor instance;
    static Function konyFunctionCallback;
    /**
     * True after a "true" notification until the matching "false" is sent. This keeps an initial
     * non-VPN state from producing a "false" message.
     */
    private boolean isAlertActivityRunning = false;
    /**
     * Null means no status has been seen yet, so the first check always counts as a change.
     */
    private Boolean lastVpnStatus = null;
    private ConnectivityManager.NetworkCallback networkCallback;

    private VpnNetworkMonitor() {}

    public static synchronized VpnNetworkMonitor getInstance() {
        if (instance == null) {
            instance = new VpnNetworkMonitor();
        }
        return instance;
    }

    public void startMonitoring() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) KonyMain.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                Log.v(TAG, "ConnectivityManager is null");
                return;
            }

            // registerDefaultNetworkCallback needs API 24. On older versions nothing is registered
            // and no automatic checks run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A non-null callback means monitoring is already registered, so a repeat call
                // does not register it twice.
                if (networkCallback == null) {
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            Log.v(TAG, "Network is onAvailable");
                            checkVpnStatus();
                        }

                        @Override
                        public void onLost(Network network) {
                            Log.v(TAG, "Network is onLost");
                            checkVpnStatus();
                        }
                    };
                    // No check runs here directly; the first status comes from the callback's
                    // onAvailable.
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    Log.v(TAG, "Network monitoring started");
                } else {
                    Log.v(TAG, "Network monitoring is already active");
                }
            } else {
                Log.v(TAG, "Network monitoring requires Android N or higher");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error starting network monitoring", e);
        }
    }

    public void checkVpnStatus() {
        try {
            Context context = KonyMain.getAppContext();
            if (context == null) {
                Log.v(TAG, "Application context is null");
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                Log.v(TAG, "ConnectivityManager is null");
                return;
            }

            // getActiveNetwork needs API 23. Below that, the method returns without checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                // With no active network, for example after onLost with no replacement,
                // lastVpnStatus is kept. The next real network is then compared against it.
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    // VPN means the active network's capabilities include TRANSPORT_VPN. Missing
                    // capabilities count as no VPN.
                    boolean currentVpnStatus = capabilities != null &&
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

                    // Check if VPN status has changed
                    if (lastVpnStatus == null || lastVpnStatus != currentVpnStatus) {
                        lastVpnStatus = currentVpnStatus;

                        // Trace: the first check without a VPN stores false and sends nothing.
                        // When the VPN turns on, true differs, so "true" is sent. A second
                        // onAvailable while it is still on is ignored. When the VPN turns off,
                        // "false" is sent and the running flag is cleared.
                        if (currentVpnStatus) {
                            Log.v(TAG, "VPN is enabled");
                            startAlertActivity(context);
                            isAlertActivityRunning = true;
                        } else {
                            Log.v(TAG, "VPN is not enabled");
                            if (isAlertActivityRunning) {
                                stopAlertActivity(context);
                                isAlertActivityRunning = false;
                            }
                        }
                    } else {
                        Log.v(TAG, "VPN status unchanged, no action taken");
                    }
                } else {
                    Log.v(TAG, "Active network is null");
                }
            } else {
                Log.v(TAG, "Android version is less than M");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking VPN status", e);
        }
    }

    /**
     * Sends {"isVpnConnected":"true"}, serialised with Gson, as the callback's only argument, and
     * only logs when no callback is set. No activity is started here.
     */
    private void startAlertActivity(Context context) {
        try {
            if (konyFunctionCallback == null) {
                Log.e(TAG, "konyFunctionCallback is null, cannot notify");
            } else {
                HashMap<String, String> resultJson = new HashMap<>();
                resultJson.put("isVpnConnected", "true");
                String json = new com.google.gson.Gson().toJson(resultJson);
                konyFunctionCallback.execute(new Object[] { json });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error starting", e);
        }
    }

    /**
     * Same as startAlertActivity, but the value sent is "false".
     */
    private void stopAlertActivity(Context context) {
        try {
            if (konyFunctionCallback == null) {
                Log.e(TAG, "konyFunctionCallback is null, cannot notify");
            } else {
                HashMap<String, String> resultJson = new HashMap<>();
                resultJson.put("isVpnConnected", "false");
                String json = new com.google.gson.Gson().toJson(resultJson);
                konyFunctionCallback.execute(new Object[] { json });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopping", e);
        }
    }

    /**
     * Static entry point. Replacing an existing callback is allowed and only logged, and
     * startMonitoring ignores repeat calls once it has registered.
     */
    public static void checkVpn(Function callback) {
        try {
            if (konyFunctionCallback != null) {
                Log.w(TAG, "Overwriting existing konyFunctionCallback");
            }
            konyFunctionCallback = callback;
            getInstance().startMonitoring();
        } catch (Exception e) {
            Log.e(TAG, "Error in checkVpn", e);
        }
    }

    /**
     * Does nothing unless a network callback was registered. In that case it also clears the
     * stored callback and the change state, so a later checkVpn treats its first reading as new.
     */
    public void stopMonitoring() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    KonyMain.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
                konyFunctionCallback = null;
                lastVpnStatus = null;
                isAlertActivityRunning = false;
                Log.v(TAG, "Network monitoring stopped");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopping network monitoring", e);
        }
    }
}

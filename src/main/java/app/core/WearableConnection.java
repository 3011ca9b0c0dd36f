/*
 * Manages a Google API client for the Wearable API and reports connection problems to a script
 * callback as integer codes posted to KonyMain's handler. The constructor builds the client with
 * this object as its connection and failure listener, and connect() starts it. On suspension or
 * failure the cause is mapped to a code, sent through sendConnectionState, and then the client is
 * disconnected. When an activity exists, appStatus is 1 and the error is user-resolvable, an error
 * dialog with request code 999 is shown first, and onResult2 reconnects when it returns.
 * onConnected is not implemented here, so concrete subclasses supply it.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.vm.Function;

public abstract class WearableConnection extends KonyActivityLifeCycleListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,WearableBridge.ResultListener {
    protected GoogleApiClient client;
    /**
     * Script function that receives the state code; when it is null, sendConnectionState posts
     * nothing.
     */
    protected Function callback;
    private static String logTag = "KonyWearableConnection.";
    /**
     * Set once an error dialog is shown; while it is true, a further failure takes the direct
     * report-and-disconnect path instead of opening another dialog.
     */
    private boolean resolving = false;

    public WearableConnection(Function callback) {
        this.callback = callback;

        client = new GoogleApiClient.Builder(KonyApplication.getAppContext())
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void connect() {
        if (null != client) {
            client.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    	KonyApplication.getLogger().log(0, logTag, "onConnectionSuspended() is called ");
    	// Suspension causes map to codes: service disconnected gives 13, network lost gives 12,
    	// and any other cause gives -1.
    	if(i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
    		i = 13;
    	} else if(i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
    		i = 12;
    	} else {
    		i = -1;
    	}
    	sendConnectionState(i);
        disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    	KonyApplication.getLogger().log(0, logTag, "onConnectionFailed is called");
    	int errorCode = connectionResult.getErrorCode();
    	final int konyError = toKonyErrorCode(errorCode);
        KonyMain activityContext = KonyMain.getActivityContext();
        // A resolution dialog is offered only when an activity exists and KonyMain.appStatus is 1.
        // Otherwise the failure is reported at once.
        if(activityContext!=null && KonyMain.appStatus == 1){
             
            if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode) && !resolving) {
                // The listener uses request code 999, the same code passed to the dialog below, so
                // that dialog's activity result reaches onResult2.
                activityContext.registerActivityResultListener(999, (requestCode, resultCode, data) -> onResult2(resultCode));
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog clears the 999 listener, reports the mapped error
                        // and disconnects, which matches the non-resolvable path.
                        activityContext.registerActivityResultListener(999, null);
                        sendConnectionState(konyError);
                        WearableConnection.this.disconnect();
                    }
                };
                GoogleApiAvailability.getInstance().getErrorDialog(activityContext, errorCode, 999, onCancelListener).show();
                resolving=true;
            } else {
            	KonyApplication.getLogger().log(2, logTag, "Connection to Google API client has failed");
            	sendConnectionState(konyError);
                disconnect();
            }
        } else {
        	KonyApplication.getLogger().log(2, logTag, "Connection to Google API client has failed");
        	sendConnectionState(konyError);
            disconnect();
        }
    }

    /**
     * Posts a message with what=1 and the callback as obj, with a bundle holding the code under
     * key0 and hideProgress and keepVKBOpen both set to true.
     */
    public void sendConnectionState(int errorCode) {
        if (null != callback) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle data = new Bundle(3);
            data.putSerializable("key0", errorCode);
            data.putSerializable("hideProgress", true);
            data.putSerializable("keepVKBOpen", true);
            msg.setData(data);
            KonyMain.getHandler().sendMessage(msg);
        }
    }
	@Override
	public void onResult2(int result) {
		KonyMain.getActivityContext().registerActivityResultListener(999, null);
        // Both RESULT_OK and RESULT_CANCELED retry the connection; any other result code only
        // clears the listener and reports nothing.
        if (result == Activity.RESULT_OK) {
        	if (null != client) {
                client.connect();
            }
        } else if (result == Activity.RESULT_CANCELED) {
        	if (null != client) {
                client.connect();
            }
        }
	}
	public void disconnect() {
		if(null != client) {
			client.disconnect();
		}
	}
	
	/**
	 * Maps a ConnectionResult status to a script-facing code. For example, SERVICE_MISSING gives 4
	 * and NETWORK_ERROR gives 8; status 4000 gives 9, 4003 gives 11, and 4004 gives 10; unlisted
	 * codes give -1. Every call logs both values.
	 */
	public static int toKonyErrorCode(int statusCode) {
		int res = -1;
        switch (statusCode) {
        case ConnectionResult.SERVICE_MISSING:
        	res = 4;
        	break;
        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
        	res = 6;
        	break;
        case ConnectionResult.SERVICE_DISABLED:
        	res = 2;
        	break;
        case ConnectionResult.NETWORK_ERROR:
        	res = 8;
        	break;
        case ConnectionResult.INTERNAL_ERROR:
        	res = 7;
        	break;
        case ConnectionResult.SERVICE_INVALID:
        	res = 3;
        	break;
        case ConnectionResult.API_UNAVAILABLE:
        	res = 1;
        	break;
        case ConnectionResult.SERVICE_UPDATING:
        	res = 5;
        	break;
        // Wearable status codes
        case 4000:
        	res = 9;
        	break;
        case 4003:
        	res = 11;
        	break;
        case 4004:
        	res = 10;
        	break;
        default:
        	res = -1;
        	break;
        }
        KonyApplication.getLogger().log(0, logTag, "getKonyErrorConstant is called statusCode = " + statusCode + " return res = " + res);
        return res;
    }
}

/*
 * Turns script calls into asynchronous Play services SafetyNet tasks. Each public method starts a
 * task and attaches two listeners: the success one converts the task's response into a script
 * value and hands it to call, and the failure one passes the exception to fail. Both helpers log
 * and swallow any exception thrown by the script callback, so it never propagates out of the
 * listener.
 */
package app.core;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.tasks.Task;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Runs the kony.safetynet calls on the Google Play services SafetyNet client. Success callbacks get
 * the result (JWS string, boolean, list of harmful apps); failure callbacks get the status code and
 * the message of the failure.
 */
public class SafetyNetClient {
    private static final String logTag = "KonySafetyNetClient";
    /**
     * One client, obtained from the application context in the constructor, serves every call made
     * on this object.
     */
    private final com.google.android.gms.safetynet.SafetyNetClient client;

    public SafetyNetClient() {
        client = SafetyNet.getClient(KonyMain.getAppContext());
    }

    public void attest(String apiKey, String nonce, final Function success, final Function failure) {
        // The nonce is sent as its UTF-8 bytes; a null nonce throws here, before any task exists.
        client.attest(nonce.getBytes(StandardCharsets.UTF_8), apiKey)
                .addOnSuccessListener(response -> call(success, response.getJwsResult()))
                .addOnFailureListener(e -> fail(failure, e));
    }

    public void isVerifyAppsEnabled(final Function success, final Function failure) {
        client.isVerifyAppsEnabled()
                .addOnSuccessListener(response -> call(success, Boolean.valueOf(response.isVerifyAppsEnabled())))
                .addOnFailureListener(e -> fail(failure, e));
    }

    public void enableVerifyApps(final Function success, final Function failure) {
        client.enableVerifyApps()
                .addOnSuccessListener(response -> call(success, Boolean.valueOf(response.isVerifyAppsEnabled())))
                .addOnFailureListener(e -> fail(failure, e));
    }

    public void listHarmfulApps(final Function success, final Function failure) {
        Task<com.google.android.gms.safetynet.SafetyNetApi.HarmfulAppsResponse> task = client.listHarmfulApps();
        task.addOnSuccessListener(response -> {
            LuaTable apps = new LuaTable();
            List<HarmfulAppsData> list = response.getHarmfulAppsList();
            // A null list still gives the success callback an empty table.
            if (list != null) {
                for (HarmfulAppsData data : list) {
                    LuaTable app = new LuaTable();
                    app.setTable("apkPackageName", data.apkPackageName);
                    app.setTable("apkSha256", data.apkSha256);
                    // The category is boxed as a Double, as fail does with its status code, so
                    // numbers reach the script in one form.
                    app.setTable("apkCategory", Double.valueOf(data.apkCategory));
                    apps.add(app);
                }
            }
            call(success, apps);
        }).addOnFailureListener(e -> fail(failure, e));
    }

    private static void fail(Function failure, Exception e) {
        // Only an ApiException carries a status code; any other exception reports -1.
        int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1;
        KonyApplication.getLogger().log(2, logTag, "SafetyNet call failed: " + e);
        if (failure != null) {
            try {
                // String.valueOf turns a null message into the text "null", so the second argument
                // is never null.
                failure.execute(new Object[]{Double.valueOf(code), String.valueOf(e.getMessage())});
            } catch (Exception ex) {
                KonyApplication.getLogger().log(2, logTag, "failure callback failed: " + ex);
            }
        }
    }

    private static void call(Function success, Object result) {
        // Without a success callback, the result is dropped.
        if (success == null) {
            return;
        }
        try {
            success.execute(new Object[]{result});
        } catch (Exception ex) {
            KonyApplication.getLogger().log(2, logTag, "success callback failed: " + ex);
        }
    }
}

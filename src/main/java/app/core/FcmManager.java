/*
 * Connects push registration to Firebase Cloud Messaging. Each call starts a new thread that
 * requests or deletes the FCM token and reports the outcome to PushManager from the task's
 * completion listener. A fetched token goes to PushManager as an update when a nonzero
 * registration status is recorded, and as a first registration otherwise.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class FcmManager extends PushManager {

	@Override
	public void registerForRemoteNotifications(String senderID) {
		KonyApplication.getLogger().log(0, "KonyFCMManager", "KonyFCMManager.registerForRemoteNotifications() called");

		Runnable r = new Runnable() {
			public void run() {
				// Only exceptions thrown while starting the token request reach this catch and
				// call onRegistrationFailed; a task that fails is only logged in the listener.
				try {
					FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							if (!task.isSuccessful()) {
								KonyApplication.getLogger().log(0, "KonyFCMManager", "Firebase registration is failed");
								return;
							}
							String token = task.getResult();
							// A null token is dropped without notifying PushManager.
							if (token != null) {
								// A nonzero status means a registration is already recorded, so
								// the new token replaces it; zero leads to a first registration
								// with the app context.
								if (PushManager.getRegistrationStatus() != 0)
									PushManager.updateToken(token);
								else
									PushManager.registerToken(KonyMain.getAppContext(), token);
							}
						}
					});
				} catch (Exception excp) {
					KonyApplication.getLogger().log(0, "KonyFCMManager", "" + excp.toString());
					PushManager.onRegistrationFailed((excp.getLocalizedMessage()));
				}
			}
		};

		Thread thread = new Thread(r);
		thread.start();
	}

	@Override
	public void deregisterRemoteNotifications() {
		KonyApplication.getLogger().log(0, "KonyFCMManager", "KonyFCMManager.deregisterRemoteNotifications() called");

		Runnable r = new Runnable() {
			public void run() {
				try {
					// A successful deletion task is the only path to onDeregistered; a failed task
					// is only logged, and only exceptions thrown while starting the call reach
					// onDeregistrationFailed.
					FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							if (!task.isSuccessful()) {
								KonyApplication.getLogger().log(0, "KonyFCMManager", "Firebase deregistration is failed");
								return;
							}
							PushManager.onDeregistered();
						}
					});
				} catch (Exception excp) {
					KonyApplication.getLogger().log(0, "KonyFCMManager", "" + excp.toString());
					PushManager.onDeregistrationFailed((excp.getLocalizedMessage()));
				}
			}
		};

		Thread thread = new Thread(r);
		thread.start();
	}
}

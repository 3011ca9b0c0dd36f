/*
 * Singleton, created on first use, that sets up the notification center library and serves as its
 * listener. The constructor initialises the library with the application context, provider icons
 * and a sound URI, cancels existing notifications and builds the icon and emoji mappers.
 * handleNotification then passes incoming data maps to the library, refreshing the icons on each
 * call. The callbacks only log, apart from turning deeplinks into intents through DeepLinkHandler.
 */
package com.ralnotec.sdk.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralnotec.notificationcenter.NotificationInitializer;
import com.ralnotec.notificationcenter.callbacks.NotificationCallbackListener;
import com.ralnotec.notificationcenter.callbacks.NotificationDeeplinkIntentListener;
import com.ralnotec.notificationcenter.data.NotificationData;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.utilities.Logger;

import java.io.File;
import java.util.Map;

public class NucleiNotificationHandlerWrapper implements NotificationCallbackListener, NotificationDeeplinkIntentListener {

	/**
	 * Assigned by getInstance on the first call and reused afterwards.
	 */
	public static NucleiNotificationHandlerWrapper instance;

	/**
	 * Field initialisers run before the constructor body, so context and soundUri are both set
	 * when the library is initialised.
	 */
	public final Context context = NucleiApplication.getInstanceContext();
	/**
	 * Points at the pop raw sound by its resource id under this app's package.
	 */
	public final Uri soundUri= Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context
			.getPackageName() + File.separator + R.raw.pop);

	public static NucleiNotificationHandlerWrapper getInstance() {
		if (instance == null) {
			instance = new NucleiNotificationHandlerWrapper();
		}
		return instance;
	}

	public NucleiNotificationHandlerWrapper() {
		// The library must be initialised before the getInstance calls below; this object is
		// passed as both the callback listener and the deeplink-intent listener.
		NotificationInitializer.init(context, this,this,NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getSmallNotificationIcon(), NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getDefaultNotificationIcon(), "123");
		NotificationInitializer.getInstance().setNotificationSoundUri(soundUri);


		NotificationInitializer.getInstance().cancelNotification(1);
		// A failure to cancel all notifications is logged so that construction still completes.
		try {
			NotificationInitializer.getInstance().cancelAllNotifications();
		} catch (Exception e) {
			Logger.logException(getClass().getSimpleName(), e);
		}
		// Builds the icon and emoji mappers up front; the builders they return are not kept.
		NotificationInitializer.getInstance().initNotificationIconMapper().getIconBuilder();
		NotificationInitializer.getInstance().initNotificationEmojiMapper().getIconBuilder();


		logMessage("notification center initialized...");

	}

	public final void dispatchNotification(Map data) {
		// Icons are read from the provider again on every dispatch, so a change there reaches
		// later notifications.
		NotificationInitializer.getInstance().setSmallNotificationIcon(NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getSmallNotificationIcon());
		NotificationInitializer.getInstance().setDefaultNotificationIcon(NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getDefaultNotificationIcon());
		NotificationInitializer.getInstance().handleNotification(data);
	}

	public void handleNotification(Map data) {
		// Any exception thrown by the library during dispatch is logged instead of reaching the
		// caller.
		try {
			dispatchNotification(data);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public int getComponentTypeOfDeeplink(String deeplink) {
		return 3;
	}

	@Override
	public Intent getIntentFromDeeplink(String deepLinkUrl) {
		// Deeplink resolution is delegated to DeepLinkHandler.
		return DeepLinkHandler.getIntentForNotification(deepLinkUrl);
	}
	/**
	 * This and the callbacks below only log the event name.
	 */
	@Override
	public void onCancelNotification(int notificationId) {
		logMessage("onCancelNotification");
	}


	@Override
	public void onClickNotification(NotificationData notificationData) {
		logMessage("onClickNotification()");
	}

	@Override
	public void onClickPrimaryCtaNotification(NotificationData notificationData) {
		logMessage("onClickPrimaryCtaNotification()");
	}

	@Override
	public void onClickSecondaryCtaNotification(NotificationData notificationData) {
		logMessage("onClickSecondaryCtaNotification()");
	}

	@Override
	public void onClickTertiaryCtaNotification(NotificationData notificationData) {
		logMessage("onClickTertiaryCtaNotification()");
	}

	@Override
	public void onInterceptNotification(int notificationId, NotificationData notificationData) {
		logMessage("onInterceptNotification()");
	}

	@Override
	public void onReceiveNotification(NotificationData notificationData) {
		logMessage("onReceiveNotification():");

	}

	@Override
	public void onSwipeNotification(NotificationData notificationData) {
		logMessage("onSwipeNotification()");
	}

	@Override
	public void onViewNotification(NotificationData notificationData) {
		logMessage("onViewNotification()");
	}

	public final void logMessage(String msg){
		Logger.log(this.getClass().getSimpleName(),msg);
	}

}

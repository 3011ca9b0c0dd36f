package com.ralnotec.sdk.provider.base.interfaces;

import android.app.Activity;
import android.view.View;

import com.ralnotec.sdk.enums.CategoryDeepLinkPrefix;

import java.util.List;
import java.util.Map;

/**
 * The host app as the SDK sees it: how SDK screens are framed, the host's user profile modes,
 * menu, notification icons and pins, and the calls back into the host.
 */
public interface IBaseAppProvider {
    /**
     * @return the view the SDK screen shows, e.g. the layout inside the host's frame
     */
    View getContentView(Activity activity, int layoutResId);

    View getContentView(Activity activity, View view);

    void onActivityCreate();

    /**
     * @return true when the SDK screen should handle the back press itself
     */
    boolean onActivityBackPressed(Activity activity);

    void onNucleiSDKExit();

    void onUserUnAuthorized();

    String getCurrentUserProfileMode();

    Map<String, ?> getPartnerRegisteredUserModes();

    Map<String, List<CategoryDeepLinkPrefix>> getBlockedCategoriesByProfileModes();

    List<String> getPartnerMenuList();

    List<String> getPartnerPublicKeys();

    int getSmallNotificationIcon();

    int getDefaultNotificationIcon();

    /**
     * Whether the user is logged in to the partner app; a host that does not say is taken as
     * logged in while the SDK holds a user session.
     */
    default boolean isParentAppLoggedIn() {
        return com.ralnotec.sdk.user.UserManager.getInstance().isUserLoggedIn();
    }
}

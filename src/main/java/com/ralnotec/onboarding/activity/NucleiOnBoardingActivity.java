/*
 * Activity that hosts the sign-in flow as Conductor controllers in one container. It starts with
 * the sign-in screen and pushes the OTP screen when sign-in asks for it. It serves as the Callback
 * for both controllers: it shows the full-screen loader, logs, and routes the user after a
 * successful signup to the landing screen or to a stored deep link. A user who is already logged
 * in is sent straight to the landing screen.
 */
package com.ralnotec.onboarding.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.ralnotec.onboarding.R;
import com.ralnotec.onboarding.controller.OtpVerifyController;
import com.ralnotec.onboarding.controller.SignInController;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;

public class NucleiOnBoardingActivity extends BaseActivity
        implements SignInController.Callback,
        OtpVerifyController.Callback {

    private Router loginRouter;

    /**
     * finish() only schedules the activity to close, so onCreate still goes on to set up the
     * router after this redirect.
     */
    private void assertUserNotLoggedIn() {
        if (UserManager.getInstance().isUserLoggedIn()) {
            LandingActivity.startActivity(this);
            finish();
        }
    }

    private void attachLoginController() {
        SignInController controller = SignInController.newInstance();
        // The sign-in screen becomes the root of loginRouter. onCreate does this only when no root
        // controller was restored.
        controllerUtil.pushController(loginRouter, controller, false);
    }

    private void setupRouter(Bundle savedInstanceState) {
        // The router is given the saved state, so it restores its backstack and onCreate pushes
        // the sign-in screen only when nothing was restored.
        loginRouter = Conductor.attachRouter(this, (ViewGroup) findViewById(R.id.container_controller), savedInstanceState);
    }

    public static void start(Context context) {
        // If the SDK config has not been loaded, the screen is not opened and a toast is shown
        // instead. The sign-in screen reads the partner key from this config later.
        SDKConfigData config = SDKManager.getInstance().getSDKConfigData();
        if(config == null) {
            NuToast.show("Configuration Data is not available");
            return;
        }

        Intent intent = new Intent(context, NucleiOnBoardingActivity.class);
        // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing instance instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void hideLoader() {
        hideFullScreenProgressDialog();
    }

    @Override
    public void log(String msg) {
        Logger.log(getClass().getSimpleName(), msg);
    }

    @Override
    public void logException(Throwable throwable) {
        Logger.logException(getClass().getSimpleName(), throwable);
    }

    @Override
    public void moveToVerifyOtpScreen(SignupData signupData) {
        // The OTP screen is pushed onto the same router, so back navigation pops it and returns to
        // sign-in.
        controllerUtil.pushController(loginRouter, OtpVerifyController.newInstance(signupData), false);
    }

    @Override
    public void onBackPressed() {
        // The router gets the first chance to handle back. The activity's default back handling
        // runs only when popController reports that nothing was popped.
        if (!controllerUtil.popController(loginRouter)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupRouter, because the router looks up
        // R.id.container_controller in this view.
        setContentView(R.layout.nu_nuclei_login_activity);

        assertUserNotLoggedIn();
        setupRouter(savedInstanceState);
        if (!loginRouter.hasRootController()) {
            attachLoginController();
        }
    }

    @Override
    public void onSignupSuccess() {
        // An empty redirect target means the landing screen. Any other value is opened as a deep
        // link that clears the task.
        if (SDKManager.getInstance().getRedirectTo().isEmpty()) {
            LandingActivity.startActivity(this);
        } else {
            DeepLinkHandler.openDeeplinkClearTaskNewTask(SDKManager.getInstance().getRedirectTo());
        }
    }

    @Override
    public void showLoader() {
        showFullScreenProgressDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

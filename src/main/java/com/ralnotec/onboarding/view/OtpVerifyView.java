package com.ralnotec.onboarding.view;

/**
 * The OTP screen as its presenter sees it.
 */
public interface OtpVerifyView {
    void showLoader();

    void hideLoader();

    void onSignupTokenAvailable(String token);

    void onSignupFailed(Throwable throwable);
}

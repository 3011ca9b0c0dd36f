/*
 * Drives the OTP screen: asks the user service to send or resend a code to the number in
 * SignupData, checks typed codes locally and submits the code to get an auth token. Every request
 * is added to the caller's CompositeDisposable, so disposing it drops pending results. Send and
 * resend results are only logged; only the submit reports back to the view, through the loader and
 * the success or failure callback.
 */
package com.ralnotec.onboarding.presenter;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.ralnotec.onboarding.view.OtpVerifyView;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.model.SignUpResponse;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.sdk.network.RequestHeader;
import com.ralnotec.sdk.network.api.UserApi;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.validations.ValidationsRes;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * OTP step of the sign-in: asks the sign-up service to send the code to the number, checks the
 * code entered and exchanges it for the user's auth token.
 */
public class OtpVerifyPresenter {

    /**
     * isValidOtp builds both its regex and its error message from this, so changing it changes
     * both together.
     */
    private static final int OTP_LENGTH = 6;

    private final OtpVerifyView view;
    private final CompositeDisposable lifecycle;
    private final SignupData signupData;

    public OtpVerifyPresenter(OtpVerifyView view, CompositeDisposable lifecycle, SignupData signupData) {
        this.view = view;
        this.lifecycle = lifecycle;
        this.signupData = signupData;
    }

    public SignupData getSignUpData() {
        return signupData;
    }

    public String getMobileNumberWithCountry() {
        // Joins the formatted country code and the number with a single space.
        return CommonUtils.getFormattedCountryCode(signupData.country.countryCode) + " " + signupData.mobileNumber;
    }

    /**
     * Send and resend post the same mobile body and differ only in the endpoint; neither tells the
     * view whether it worked.
     */
    public void generateOtp() {
        request(userApi().generateOtp(RequestHeader.getHeaders(), mobileBody()));
    }

    public void onRetryOtpClick() {
        request(userApi().resendOtpRequest(RequestHeader.getHeaders(), mobileBody()));
    }

    public ValidationsRes isValidOtp(String otp) {
        // matches checks the whole string, so "123456" passes while "12345" or "1234567" fail; \d
        // accepts only ASCII 0-9 here, and null fails without throwing.
        boolean valid = otp != null && otp.matches("\\d{" + OTP_LENGTH + "}");
        // The message is empty when the code is valid.
        return new ValidationsRes(valid, valid ? "" : "Please enter the " + OTP_LENGTH + "-digit OTP");
    }

    /** While typing: whether a whole code has been entered. */
    public boolean isValidOtp(TextViewTextChangeEvent event) {
        return isValidOtp(event.text().toString()).isValid;
    }

    public void callSignUpApi(String otp) {
        // Starts from the mobile and country code body, then adds the code and device details.
        Map<String, String> body = mobileBody();
        body.put("otp", otp);
        body.put("partner_key", signupData.partnerKey);
        body.put("device_id", signupData.deviceId);
        // The locale key is left out when there is none, rather than sent as "null".
        if (signupData.locale != null) {
            body.put("locale", signupData.locale.toString());
        }
        // The loader is shown before subscribing, and both the success and error paths hide it.
        view.showLoader();
        lifecycle.add(userApi().submitOtp(RequestHeader.getHeaders(), body)
                .compose(NucleiApplication.getInstance().getComponent().getRxSchedular().<SignUpResponse>getIOToMainTransformer())
                .subscribe(response -> {
                    view.hideLoader();
                    // The token goes straight to the view; this presenter keeps no copy.
                    view.onSignupTokenAvailable(response.authToken);
                }, error -> {
                    view.hideLoader();
                    logException(error);
                    view.onSignupFailed(error);
                }));
    }

    public void logException(Throwable throwable) {
        Logger.logException("OtpVerifyPresenter", throwable);
    }

    private void request(Observable<Object> call) {
        lifecycle.add(call
                .compose(NucleiApplication.getInstance().getComponent().getRxSchedular().getIOToMainTransformer())
                .subscribe(response -> Logger.log("OtpVerifyPresenter", "otp requested"), this::logException));
    }

    private Map<String, String> mobileBody() {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", signupData.mobileNumber);
        // The country code is sent as its decimal string form.
        body.put("country_code", String.valueOf(signupData.country.countryCode));
        return body;
    }

    private static UserApi userApi() {
        // Looked up from the application component on every call rather than cached.
        return NucleiApplication.getInstance().getComponent().getUserApi();
    }
}

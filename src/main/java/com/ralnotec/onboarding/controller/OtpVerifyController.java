/*
 * Screen where the user enters the OTP for the mobile number from the sign-in step. It asks
 * OtpVerifyPresenter for an OTP as soon as its view is ready. As text is typed, it checks the OTP
 * format and enables or disables the verify button. On verify, it calls the signup API. When a
 * token arrives, country, mobile and token are stored in UserManager and the host activity is told
 * that signup succeeded. The host activity must implement Callback, and it supplies the loader,
 * back navigation and the Activity reference.
 */
package com.ralnotec.onboarding.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.ralnotec.onboarding.R;
import com.ralnotec.onboarding.presenter.OtpVerifyPresenter;
import com.ralnotec.onboarding.view.OtpVerifyView;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.exception.ListenerNotAttachedException;
import com.ralnotec.sdk.functions.ViewFunction;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.validations.ValidationsRes;
import com.ralnotec.sdk.views.NuEditText;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

public class OtpVerifyController extends BaseController implements OtpVerifyView {

    private static String KEY_SIGNUP_DATA = "key-signup-data";
    private NuEditText etOtp;
    private NuTextView tvMobileNumber;
    private View tvChangeNumber;
    private Button btnVerify;
    private NuTextView tvOtpDelayMsg;
    private View tvResendTrigger;
    private Callback callback;
    private OtpVerifyPresenter presenter;

    public OtpVerifyController(Bundle args) {
        super(args);
    }

    private void attacheListener() {
        // The callback is taken from the hosting activity rather than passed in. An activity that
        // does not implement Callback makes the view setup throw.
        if (getActivity() != null && getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        } else {
            throw new ListenerNotAttachedException("");
        }
    }

    private void goBackToEditMobileNumber() {
        // Delegating to the activity's back handling pops this screen and shows the sign-in screen
        // again, where the number can be edited.
        callback.onBackPressed();
    }

    private void initComponents() {
        SignupData signupData = Parcels.unwrap(getArgs().getParcelable(KEY_SIGNUP_DATA));
        // The presenter takes the SignupData that SignInController built, unwrapped from the args
        // that newInstance stored.
        presenter = new OtpVerifyPresenter(this, lifecycle, signupData);
    }

    private void initViews(View rootView) {
        tvMobileNumber = rootView.findViewById(R.id.mobile_number);
        tvChangeNumber = rootView.findViewById(R.id.change_number);
        etOtp = rootView.findViewById(R.id.et_otp);
        btnVerify = rootView.findViewById(R.id.verify_button);
        tvResendTrigger = rootView.findViewById(R.id.tv_resend_otp);
        tvOtpDelayMsg = rootView.findViewById(R.id.tv_otp_delay);
    }

    public static OtpVerifyController newInstance(SignupData signupData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SIGNUP_DATA, Parcels.wrap(signupData));
        return new OtpVerifyController(bundle);
    }

    private boolean onOtpEditorAction(View v, int actionId, KeyEvent event) {
        // Both the keyboard's Done action and a hardware Enter key submit. When the button is
        // disabled, false is returned so the event is left unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (btnVerify.isEnabled()) {
                onVerifyButtonClick();
                return true;
            }
        }
        return false;
    }

    private void onOtpTextChange(boolean isValidOtp) {
        btnVerify.setEnabled(isValidOtp);
        if (isValidOtp) {
            // A valid OTP hides the keyboard and moves focus to the verify button, ready for a
            // single tap.
            AndroidUtilities.hideKeyboard(callback.getActivity());
            btnVerify.requestFocus();
        }
    }

    private void onResendClick() {
        presenter.onRetryOtpClick();
        // The delay message is shown after a resend and hidden again by onVerifyButtonClick.
        ViewUtils.setVisible(tvOtpDelayMsg);
    }

    private void onVerifyButtonClick() {
        ViewUtils.setInVisible(tvOtpDelayMsg);
        String otp = etOtp.getText().toString();
        // The OTP is validated again on click, so an invalid value produces the validator's error
        // toast and no API call.
        ValidationsRes validationsRes = presenter.isValidOtp(otp);
        if (validationsRes.isValid) {
            if (!AndroidUtilities.hasNetworkConnectivity()) {
                showToast(R.string.nu_no_internet);
            } else {
                presenter.callSignUpApi(otp);
            }
        } else {
            showToast(validationsRes.errorMsg);
        }
    }

    private void setupListenersNData() {
        // The presenter must already exist here, because this method reads from it and every click
        // listener routes its errors to presenter.logException.
        ViewUtils.setText(tvMobileNumber, presenter.getMobileNumberWithCountry());
        addClickListener(tvChangeNumber, this::goBackToEditMobileNumber);
        setupOtpEditText();
        addClickListener(btnVerify, this::onVerifyButtonClick);
        addClickListener(tvResendTrigger, this::onResendClick);
    }

    private void setupOtpEditText() {
        etOtp.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etOtp.setOnEditorActionListener(this::onOtpEditorAction);
        // Each text change is mapped to a validity result. The result drives whether the verify
        // button is enabled.
        Disposable disposable = RxViewUtil.textChange(etOtp)
                .map(presenter::isValidOtp)
                .subscribe(this::onOtpTextChange);

        lifecycle.add(disposable);
    }

    public void addClickListener(View view, ViewFunction viewFunction) {
        Disposable disposable =
                RxViewUtil.click(view)
                        .subscribe((obj) -> viewFunction.call(), presenter::logException);

        lifecycle.add(disposable);
    }

    @Override
    public int getControllerLayoutResId() {
        return R.layout.nu_controller_otp_varify;
    }

    @Override
    public void hideLoader() {
        callback.hideLoader();
    }

    @Override
    public void onControllerViewInitialized(View rootView) {
        // The order matters. The callback is needed by the loader calls, and the presenter must
        // exist before generateOtp and the listener setup, which both use it.
        attacheListener();

        initComponents();
        initViews(rootView);
        presenter.generateOtp();
        setupListenersNData();
    }

    @Override
    public void onSignupTokenAvailable(String token) {
        UserManager.getInstance().setCountry(presenter.getSignUpData().country.countryCode);
        UserManager.getInstance().setMobile(presenter.getSignUpData().mobileNumber);
        // Country and mobile are stored before the token, and onSignupSuccess runs only through
        // setAuthToken's completion callback.
        UserManager.getInstance().setAuthToken(token, () -> callback.onSignupSuccess());
    }

    @Override
    public void onSignupFailed(Throwable throwable) {
        // The throwable is ignored, and the user sees the generic error message.
        showToast(R.string.nu_err_msg_generic);
    }

    @Override
    public void showLoader() {
        callback.showLoader();
    }

    public interface Callback {
        void onBackPressed();
        void showLoader();
        void hideLoader();
        void onSignupSuccess();
        Activity getActivity();
    }
}

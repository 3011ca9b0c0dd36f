/*
 * First step of onboarding. It collects a country and a mobile number and hands a filled
 * SignupData to the host activity, which moves on to the OTP screen. On startup it loads country
 * data through SignInPresenter while the loader is shown, and updateCountryDataOnUi hides the
 * loader when it shows the country. Taps on the flag or the country code go through a
 * PublishSubject to push CountryListController, which reports the chosen country back through
 * onCountryBoSelection. Typing validates the number live, turning the submit button and the tick
 * on or off.
 */
package com.ralnotec.onboarding.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnotec.onboarding.R;
import com.ralnotec.onboarding.presenter.SignInPresenter;
import com.ralnotec.onboarding.view.SignInView;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.exception.ListenerNotAttachedException;
import com.ralnotec.sdk.functions.ViewFunction;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.validations.ValidationsRes;
import com.ralnotec.sdk.views.NuEditText;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public class SignInController extends BaseController implements SignInView, CountryListController.Callback {

    private NuEditText etMobileNumber;
    private Button btnSubmit;
    private SignInPresenter presenter;
    private View tick;
    private Callback callback;
    private ImageView ivCountryFlag;
    private NuTextView tvCountryCode;
    private PublishSubject<Boolean> showCountriesSubject;
    private ImageView ivPartnerLogo;


    public SignInController(Bundle args) {
        super(args);
    }

    private void attacheListener() {
        // The host activity must implement Callback, otherwise view setup fails with
        // ListenerNotAttachedException.
        if (getActivity() != null && getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        } else {
            throw new ListenerNotAttachedException("");
        }
    }

    private SignupData getSignupData(String mobileNumber) {
        SignupData signupData = new SignupData();
        signupData.mobileNumber = mobileNumber;
        signupData.country = presenter.getSelectedCountry();
        // SignupData gathers the typed number, the presenter's current country, the device id, the
        // partner key from the SDK config and the app locale.
        signupData.deviceId = AndroidUtilities.getDeviceId();
        SDKConfigData sdkConfigData = SDKManager.getInstance().getSDKConfigData();
        // requireNonNull throws if the SDK config is missing when the user submits.
        sdkConfigData = Objects.requireNonNull(sdkConfigData);
        signupData.partnerKey = sdkConfigData.sdkPartnerKey;
        signupData.locale = NucleiApplication.getInstanceContext().getResources().getConfiguration().locale;
        return signupData;
    }

    private void initComponents() {
        // The presenter and the subject are created before initViews because click listeners emit
        // into the subject and route errors to presenter.logException.
        presenter = new SignInPresenter(this, lifecycle);
        showCountriesSubject = PublishSubject.create();
        subscribeCountryListSubject();
    }

    private void initCountryFlagNCode(View controllerRootView) {
        ivCountryFlag = controllerRootView.findViewById(R.id.iv_country_flag);
        tvCountryCode = controllerRootView.findViewById(R.id.tv_country_code);
        // Tapping the flag or the country code both send true to the same subject, so each path
        // opens the country list in the same way.
        addClickListener(ivCountryFlag, () -> showCountriesSubject.onNext(true));
        addClickListener(tvCountryCode, () -> showCountriesSubject.onNext(true));
    }

    private void initViews(View controllerRootView) {
        ivPartnerLogo = controllerRootView.findViewById(R.id.iv_partner_logo);
        tick = controllerRootView.findViewById(R.id.iv_tick);
        initCountryFlagNCode(controllerRootView);
        setupMobileNumberEditText(controllerRootView);
        setupSubmitButton(controllerRootView);
    }

    private void loadCountryData() {
        // The loader shown here is hidden by updateCountryDataOnUi.
        showLoader();
        presenter.loadCountryData();
    }

    public static SignInController newInstance() {
        Bundle args = new Bundle();
        return new SignInController(args);
    }

    private void onLoginButtonClick() {
        String mobileNumber = etMobileNumber.getText().toString();
        ValidationsRes validationsRes = presenter.isValidMobileNumber(mobileNumber);
        // The number is checked again on submit. Both a network check and a validation failure
        // stop the move to the OTP screen and show a toast.
        if (validationsRes.isValid) {
            if (!AndroidUtilities.hasNetworkConnectivity()) {
                showToast(R.string.nu_no_internet);
            } else {
                callback.moveToVerifyOtpScreen(getSignupData(mobileNumber));
            }
        } else {
            showToast(validationsRes.errorMsg);
        }
    }

    private boolean onMobileEditorAction(View v, int actionId, KeyEvent event) {
        // Done or hardware Enter submit only while the button is enabled. Otherwise the event is
        // left for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (btnSubmit.isEnabled()) {
                onLoginButtonClick();
                return true;
            }
        }
        return false;
    }

    private void onMobileNumberTextChange(boolean isValidFormat) {
        // The tick and the submit button both follow the validity result of the latest text
        // change.
        btnSubmit.setEnabled(isValidFormat);
        if (isValidFormat) {
            ViewUtils.setVisible(tick);
        } else {
            ViewUtils.setInVisible(tick);
        }
    }

    private void setupMobileNumberEditText(View rootView) {
        etMobileNumber = rootView.findViewById(R.id.et_mobile);
        etMobileNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etMobileNumber.setOnEditorActionListener(this::onMobileEditorAction);
        Disposable disposable = RxViewUtil.textChange(etMobileNumber)
                .map(presenter::isValidMobileNumber)
                .subscribe(this::onMobileNumberTextChange);

        lifecycle.add(disposable);
    }

    private void setupSubmitButton(View rootView) {
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        addClickListener(btnSubmit, this::onLoginButtonClick);
    }

    private void showCountriesListController(Boolean isFromCountryFlag) {
        // The keyboard is hidden before the list is pushed. Passing this controller as the
        // callback brings the chosen country back to onCountryBoSelection, and the Boolean value
        // is not used.
        AndroidUtilities.hideKeyboard(callback.getActivity());
        // The presenter supplies the list data, including the selected index that the list uses
        // for its first scroll position.
        CountryListController controller = CountryListController.newInstance(presenter.getCountryListControllerData(), this);
        iControllerUtil.pushController(getRouter(), controller, false, 3);
    }

    private void subscribeCountryListSubject() {
        Disposable disposable = showCountriesSubject.subscribe(this::showCountriesListController, presenter::logException);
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
        return R.layout.nu_signin_controller;
    }

    @Override
    public void hideLoader() {
        callback.hideLoader();
    }

    @Override
    public void onControllerViewInitialized(View rootView) {
        attacheListener();
        initComponents();
        initViews(rootView);
        loadCountryData();
    }

    @Override
    public void onCountryBoSelection(CountryBo countryBo) {
        // The presenter is updated first, so a later submit builds SignupData with the newly
        // chosen country.
        presenter.updateSelectedCountry(countryBo);
        updateCountryDataOnUi(countryBo);
    }

    @Override
    public void showLoader() {
        callback.showLoader();
    }

    @Override
    public void updateCountryDataOnUi(CountryBo countryBo) {
        hideLoader();
        // The flag is loaded with Glide only when an activity is attached and the country has a
        // media URL. Otherwise the flag view is removed from the layout.
        if (getActivity() != null && !BasicUtils.isNullOrEmpty(countryBo.mediaUrl)) {
            ViewUtils.setVisible(ivCountryFlag);
            Glide.with(getActivity()).load(countryBo.mediaUrl).into(ivCountryFlag);
        } else {
            ViewUtils.setGone(ivCountryFlag);
        }
        String foramttedCCode = CommonUtils.getFormattedCountryCode(countryBo.countryCode);
        // An empty formatted code hides the code text instead of showing a blank label.
        if (BasicUtils.isNullOrEmpty(foramttedCCode)) {
            ViewUtils.setGone(tvCountryCode);
        } else {
            ViewUtils.setText(tvCountryCode, foramttedCCode);
        }
    }

    public interface Callback {
        void moveToVerifyOtpScreen(SignupData signupData);
        void showLoader();
        void hideLoader();
        Activity getActivity();
    }
}

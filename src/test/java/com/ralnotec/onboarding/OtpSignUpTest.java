package com.ralnotec.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnotec.onboarding.presenter.OtpVerifyPresenter;
import com.ralnotec.onboarding.view.OtpVerifyView;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.test.NucleiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.superapp.SignUpRestServer;

/** Mobile-and-OTP sign-up: the code sent to the number is exchanged for the user's auth token. */
@RunWith(RobolectricTestRunner.class)
public class OtpSignUpTest {

    private SignUpRestServer server;
    private final List<String> events = new ArrayList<>();
    private final OtpVerifyView view = new OtpVerifyView() {
        @Override
        public void showLoader() {
        }

        @Override
        public void hideLoader() {
            events.add("hide");
        }

        @Override
        public void onSignupTokenAvailable(String token) {
            events.add("token " + token);
        }
    };

    @Before
    public void startSdk() throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        server = new SignUpRestServer().start();
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void codeSentToTheNumberSignsTheUserUp() throws Exception {
        OtpVerifyPresenter presenter = new OtpVerifyPresenter(view, new CompositeDisposable(), signupData());
        assertEquals("(+91) 9876543210", presenter.getMobileNumberWithCountry());

        presenter.generateOtp();
        waitFor(() -> server.codeFor("9876543210") != null);
        String code = server.codeFor("9876543210");
        assertFalse(presenter.isValidOtp("48291").isValid);
        assertTrue(presenter.isValidOtp(code).isValid);

        presenter.callSignUpApi(code);
        waitFor(() -> events.contains("token auth-9876543210"));
    }

    @Test
    public void wrongCodeGivesNoToken() throws Exception {
        OtpVerifyPresenter presenter = new OtpVerifyPresenter(view, new CompositeDisposable(), signupData());
        presenter.generateOtp();
        waitFor(() -> server.codeFor("9876543210") != null);

        presenter.callSignUpApi("000000");
        waitFor(() -> events.contains("hide"));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("token")));
    }

    private static SignupData signupData() {
        SignupData data = new SignupData();
        data.mobileNumber = "9876543210";
        data.country = new CountryBo();
        data.country.countryCode = 91;
        data.partnerKey = "partner-7";
        data.deviceId = "device-1";
        return data;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

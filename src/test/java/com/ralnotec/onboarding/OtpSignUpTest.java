/*
 * Drives mobile-number sign-up end to end against a stub REST server. Each test resets the SDK's
 * preference and user singletons, starts the server and points the SDK at its base URL. It then
 * either works the onboarding activity through its country list, number entry and code entry, or
 * calls the OTP presenter directly with a recording view. The server issues one code per number,
 * read back through codeFor and typed in by the test, and success is checked through the stored
 * auth token or a token event. waitFor joins the steps, and openSignInScreen seeds the country
 * cache before the screen opens.
 */
package com.ralnotec.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.onboarding.activity.NucleiOnBoardingActivity;
import com.ralnotec.onboarding.presenter.OtpVerifyPresenter;
import com.ralnotec.onboarding.view.OtpVerifyView;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.SdkTestSupport;
import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListBo;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.model.SignupData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.superapp.SignUpRestServer;

/** Mobile-and-OTP sign-up: the code sent to the number is exchanged for the user's auth token. */
@RunWith(RobolectricTestRunner.class)
public class OtpSignUpTest {

    /**
     * Stub backend, started before each test and closed after it; codeFor and requests show what
     * the SDK sent to it.
     */
    private SignUpRestServer server;
    /**
     * Calls on the stub view, in order. JUnit builds a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Recording view handed to the presenter tests in place of the screen, so the presenter's
     * results can be read from events.
     */
    private final OtpVerifyView view = new OtpVerifyView() {
        @Override
        public void showLoader() {
        }

        @Override
        public void hideLoader() {
            // wrongCodeGivesNoToken waits for this entry before it checks the others.
            events.add("hide");
        }

        @Override
        public void onSignupTokenAvailable(String token) {
            // The entry is "token " plus the token, e.g. "token auth-9876543210" for the number in
            // signupData.
            events.add("token " + token);
        }

        @Override
        public void onSignupFailed(Throwable throwable) {
            events.add("failed");
        }
    };

    @Before
    public void startSdk() throws Exception {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        // start() must come first because the SDK is given server.baseUrl() at init.
        server = new SignUpRestServer().start();
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void signInScreensTakeTheNumberAndCodeToTheLandingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NucleiOnBoardingActivity activity = openSignIn(app);
        TextView countryCode = activity.findViewById(R.id.tv_country_code);

        countryCode.performClick();
        // Tapping the code field opens the country list; the test waits until the RecyclerView is
        // in the view hierarchy.
        waitFor(() -> activity.findViewById(R.id.rvCountryList) != null);
        RecyclerView countries = activity.findViewById(R.id.rvCountryList);
        // Measuring and laying out the list at an exact 1080x1920 makes it bind rows, so
        // getChildAt(2), the third row, exists.
        countries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 1080, 1920);
        View oman = countries.getChildAt(2);
        // The row's label reuses the id tv_country_code and must read Oman with its code.
        assertEquals("Oman ((+968))", ((TextView) oman.findViewById(R.id.tv_country_code)).getText().toString());
        oman.performClick();
        // Choosing a row must both set the code field to (+968) and close the list.
        waitFor(() -> "(+968)".equals(countryCode.getText().toString()) && activity.findViewById(R.id.rvCountryList) == null);

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("92345678");
        View submit = activity.findViewById(R.id.btn_submit);
        // An 8-digit number under +968 must be enough to enable submit.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The server holds a code for the number once the SDK asks for one, and the code field
        // replaces the number screen.
        waitFor(() -> server.codeFor("92345678") != null && activity.findViewById(R.id.et_otp) != null);

        ((EditText) activity.findViewById(R.id.et_otp)).setText(server.codeFor("92345678"));
        activity.findViewById(R.id.verify_button).performClick();
        // The next activity is started through the application, so the shadow's queue is polled;
        // peek leaves the entry there for the get below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The stub's token for a number is "auth-" plus the number, and the chosen country is
        // stored as 968.
        assertEquals("auth-92345678", UserManager.getInstance().getAuthToken());
        assertEquals(968, UserManager.getInstance().getCountry());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheNumberIsSentChangedAndTheCodeResentAndVerifiedByTappingLabelledControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NucleiOnBoardingActivity activity = openSignIn(app);
        tap(activity, R.id.tv_country_code);
        waitFor(() -> activity.findViewById(R.id.rvCountryList) != null);
        View oman = ((RecyclerView) activity.findViewById(R.id.rvCountryList)).getChildAt(2);
        assertRoom(oman);
        oman.performClick();
        waitFor(() -> activity.findViewById(R.id.rvCountryList) == null);
        assertEquals("(+968)", assertRoom(activity.findViewById(R.id.tv_country_code)).getText().toString());
        // Two passes: the 91 number goes through resend and change-number, which returns to number
        // entry; the 92 number stays on the code screen for verification.
        for (String number : new String[] {"91234567", "92345678"}) {
            ((EditText) assertRoom(activity.findViewById(R.id.et_mobile))).setText(number);
            tap(activity, R.id.btn_submit);
            waitFor(() -> server.codeFor(number) != null && activity.findViewById(R.id.et_otp) != null);
            assertRoom(activity.findViewById(R.id.mobile_number));
            if (number.startsWith("91")) {
                tap(activity, R.id.tv_resend_otp);
                // The resend is seen as the path the stub recorded; the delay label must then be
                // shown with room.
                waitFor(() -> server.requests.contains("/api/partner-identity/v1/auth/otp/resend"));
                assertRoom(activity.findViewById(R.id.tv_otp_delay));
                tap(activity, R.id.change_number);
                // Changing the number removes the code field, so the next pass can type a new
                // number.
                waitFor(() -> activity.findViewById(R.id.et_otp) == null);
            }
        }
        ((EditText) assertRoom(activity.findViewById(R.id.et_otp))).setText(server.codeFor("92345678"));
        tap(activity, R.id.verify_button);
        // Here success is checked through the stored token alone; the started activity is not
        // inspected.
        waitFor(() -> "auth-92345678".equals(UserManager.getInstance().getAuthToken()));
    }

    /** Taps the control after checking that it is labelled and shown with room in the 360x640 window. */
    private static void tap(NucleiOnBoardingActivity activity, int id) throws InterruptedException {
        Thread.sleep(500); // a control takes one tap in 500 ms (RxViewUtil.click)
        assertRoom(activity.findViewById(id)).performClick();
        // Idling runs what the click posted to the main thread before the caller waits or asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view's text, or for a non-TextView such as a country row its child
     * tv_country_code, once it has text or a hint; callers chain getText or setText on the result.
     */
    private static TextView assertRoom(View view) throws InterruptedException {
        // Checks run only once no layout is pending, so size and position are final.
        waitFor(() -> !view.isLayoutRequested());
        SdkTestSupport.assertShownWithRoom(view);
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_country_code);
        assertTrue(view + " has no text", text.getText().length() > 0 || text.getHint() != null);
        return text;
    }

    @Test
    public void theCodeScreenStaysWhenTheDeviceIsRotated() throws Exception {
        // The controller is kept so the activity can be recreated below.
        ActivityController<NucleiOnBoardingActivity> screen = openSignInScreen(RuntimeEnvironment.getApplication());
        NucleiOnBoardingActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("9876543210");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.codeFor("9876543210") != null && activity.findViewById(R.id.et_otp) != null);

        // recreate() destroys and rebuilds the activity as a configuration change does; the code
        // step must survive it rather than return to number entry.
        NucleiOnBoardingActivity rotated = screen.recreate().get();
        waitFor(() -> rotated.findViewById(R.id.et_otp) != null && rotated.findViewById(R.id.et_mobile) == null);
    }

    @Test
    public void codeSentToTheNumberSignsTheUserUp() throws Exception {
        // Presenter test with no screen: results reach the recording view.
        OtpVerifyPresenter presenter = new OtpVerifyPresenter(view, new CompositeDisposable(), signupData());
        // Country 91 and number 9876543210 from signupData render as "(+91) 9876543210".
        assertEquals("(+91) 9876543210", presenter.getMobileNumberWithCountry());

        presenter.generateOtp();
        waitFor(() -> server.codeFor("9876543210") != null);
        String code = server.codeFor("9876543210");
        // "48291" fails the presenter's check while the server's code passes it.
        assertFalse(presenter.isValidOtp("48291").isValid);
        assertTrue(presenter.isValidOtp(code).isValid);

        presenter.callSignUpApi(code);
        // The token arrives as a view event, so the test waits on the list.
        waitFor(() -> events.contains("token auth-9876543210"));
    }

    @Test
    public void wrongCodeGivesNoToken() throws Exception {
        OtpVerifyPresenter presenter = new OtpVerifyPresenter(view, new CompositeDisposable(), signupData());
        presenter.generateOtp();
        waitFor(() -> server.codeFor("9876543210") != null);

        // The call with this code must end with hideLoader and onSignupFailed and never with a
        // token.
        presenter.callSignUpApi("000000");
        // "hide" marks the end of the call, so the absence of a token is only checked after it.
        waitFor(() -> events.contains("hide"));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("token")));
        assertTrue(events.contains("failed"));
    }

    /**
     * For tests that need the activity but not its controller.
     */
    private static NucleiOnBoardingActivity openSignIn(Application app) throws InterruptedException {
        return openSignInScreen(app).get();
    }

    private static ActivityController<NucleiOnBoardingActivity> openSignInScreen(Application app) throws InterruptedException {
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        // A partner key is set in the SDK config before the screen opens.
        SDKManager.getInstance().setSDKConfigData(config);
        // One base URL serves gRPC and REST, and here it is the REST backend's: the country list
        // cannot come from the server. An earlier fetch stored an empty list that is still fresh,
        // so the screen reads the database and then the bundled countries-data.json.
        CountryDataFetcher earlier = new CountryDataFetcher(new CompositeDisposable());
        // A 60 s cache time keeps the stored empty list fresh for the rest of the test.
        earlier.cacheTimeMillis = 60_000;
        earlier.saveCountryData(new CountryListBo());
        // Saving runs in the background; the cache time appearing in preferences shows it
        // finished, -1 meaning not stored yet.
        waitFor(() -> NucleiPreferences.getInstance().getLong("country_data_cache_time", -1) != -1);

        // start() only asks the application to launch; the queued intent is taken and built into a
        // resumed activity with setup().
        NucleiOnBoardingActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<NucleiOnBoardingActivity> screen = Robolectric.buildActivity(NucleiOnBoardingActivity.class, intent).setup();
        NucleiOnBoardingActivity activity = screen.get();
        // The screen is ready once the default code (+91) is shown.
        waitFor(() -> "(+91)".equals(((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString()));
        return screen;
    }

    /**
     * Number, country 91, partner key and device id for the presenter tests; the key matches the
     * one openSignInScreen sets.
     */
    private static SignupData signupData() {
        SignupData data = new SignupData();
        data.mobileNumber = "9876543210";
        data.country = new CountryBo();
        data.country.countryCode = 91;
        data.partnerKey = "partner-7";
        data.deviceId = "device-1";
        return data;
    }

    /**
     * Polls up to 200 times, each advancing the main looper 20 ms and sleeping 20 ms so the server
     * and background threads progress: at most about 4 s. The final assertTrue fails the test if
     * the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

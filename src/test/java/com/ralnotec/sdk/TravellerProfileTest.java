/*
 * Tests the traveller add/edit dialog and its presenter against the in-memory server, and setUp
 * starts the SDK against it before each test. Dialog tests build a form with TravellerAddEditUtil,
 * sometimes add fields under numeric keys, show it in a Robolectric activity, fill it, press done,
 * and then wait on the dialog's travellerProfileUpdatedSubject or check the server's stored
 * travellers. Presenter tests take the presenter from the Dagger graph, attach the strongly held
 * view, and collect its callbacks into results. Most awaits wait for a given size of that list.
 * IdentityBackend replaces the user service where a reply must carry assigned identity ids.
 * Further tests check date validation and a parcel round trip of the form builder.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.dagger.component.DaggerGraph;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.universaltravellerprofile.country.dialog.CountrySearchFragment;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog;
import com.ralnotec.sdk.universaltravellerprofile.utility.TravellerAddEditUtil;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseSubmitValidator;
import com.ralnotec.sdk.universaltravellerprofile.validator.DateValidator;
import com.ralnotec.sdk.universaltravellerprofile.model.CountryFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.DobFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.PassportExpiryFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.PassportNumFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter;
import com.ralnotec.sdk.universaltravellerprofile.presenter.views.TravellerProfileView;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.torbetra.masterdata.proto.Country;
import com.google.protobuf.Empty;
import com.torverio.proto.message.ResponseCode;
import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.AccountStatus;
import com.torverio.userservices.proto.messages.DeleteTravellerProfileRequest;
import com.torverio.userservices.proto.messages.GetTravellerProfileListResponse;
import com.torverio.userservices.proto.messages.TokenData;
import com.torverio.userservices.proto.messages.TravellerIdentity;
import com.torverio.userservices.proto.messages.TravellerIdentityRequest;
import com.torverio.userservices.proto.messages.TravellerProfile;
import com.torverio.userservices.proto.messages.TravellerProfileResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import io.reactivex.Observable;

import stubs.superapp.NucleiGrpcServer;

/**
 * The traveller dialog: a traveller typed into the add form is saved by the user service; its
 * presenter turns a form with a passport into a profile, which is saved and deleted (deleting it
 * twice fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravellerProfileTest {
    private NucleiGrpcServer server;
    /**
     * Shared sink for callbacks and subject emissions: saved profiles as objects, failures as
     * "<kind>Fail <code>" strings.
     */
    private final List<Object> results = new ArrayList<>();
    /** Held here: the presenter keeps its view only weakly. */
    private final TravellerProfileView view = new TravellerProfileView() {
        @Override public void onAddSuccess(TravellerProfile profile) { results.add(profile); }
        // Only the code is kept, so assertions compare strings such as "deleteFail FAILED".
        @Override public void onAddFail(String code, String message) { results.add("addFail " + code); }
        @Override public void onEditSuccess(TravellerProfile profile) { results.add(profile); }
        @Override public void onEditFail(String code, String message) { results.add("editFail " + code); }
        @Override public void onDeleteSuccess(ResponseStatus status) { results.add("deleted"); }
        @Override public void onDeleteFail(String code, String message) { results.add("deleteFail " + code); }
    };

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        // startSdk clears the preference and UserManager singletons, so each test starts from a
        // fresh SDK and graph.
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void dialogSavesTheTravellerTypedIn() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        UniversalAddEditTravellerDialog dialog = TravellerAddEditUtil.newInstance(null, 43, false, new BaseSubmitValidator());
        // The subscriber records "edited" when the pair's second flag is true and the profile
        // otherwise; a save from this form is expected to give the profile.
        dialog.travellerProfileUpdatedSubject.subscribe(saved -> results.add(saved.second ? "edited" : saved.first));
        dialog.show(host.getSupportFragmentManager(), UniversalAddEditTravellerDialog.TAG);
        // Idling the main looper runs the fragment transaction, so the wrappers' views exist
        // before they are filled.
        shadowOf(Looper.getMainLooper()).idle();

        // A field is validated as the form opens, then at most once in 800 ms.
        Thread.sleep(900);
        // After the 900 ms sleep the validation window has passed, so this change is checked at
        // once and the asserts below see no error.
        dialog.firstNameWrapper.getEditText().setText("Asha");
        dialog.lastNameWrapper.getEditText().setText("Rao");
        assertNull(dialog.firstNameWrapper.inputLayout.getError());
        assertNull(dialog.lastNameWrapper.inputLayout.getError());
        // A second full window must pass before clearing the last name, or the empty text would
        // not be checked in time for the assert.
        Thread.sleep(900);
        dialog.lastNameWrapper.getEditText().setText("");
        assertEquals(host.getString(R.string.nu_error_empty_field), dialog.lastNameWrapper.inputLayout.getError().toString());
        // Waiting once more lets "Rao" be checked again and clear the error before done is
        // pressed.
        Thread.sleep(900);
        dialog.lastNameWrapper.getEditText().setText("Rao");
        dialog.binding.ctaDone.performClick();
        // await pumps the main looper until the save reply reaches the subject.
        SdkTestSupport.await(() -> results.size() == 1);

        assertEquals("Asha", ((TravellerProfile) results.get(0)).getFirstName());
        // The traveller the server stored under 1 carries the typed last name.
        assertEquals("Rao", server.travellers.get(1).getLastName());
        // A successful save dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFormShowsItsFieldsAndAddsATravellerWithANationalityPickedFromTheSearch() {
        // A new, default SDKConfigData replaces whatever the SDK manager held, so the form is
        // built from it.
        SDKManager.getInstance().setSDKConfigData(new SDKConfigData());
        // Oman is added before India, yet India is expected as the first row.
        server.countries.add(Country.newBuilder().setId(2).setName("Oman").setShortName("OM").build());
        server.countries.add(Country.newBuilder().setId(1).setName("India").setShortName("IN").build());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when the activity creates its content.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = controller.setup().get();
        // The add form gains a DobFieldData under key 6 and a CountryFieldData under key 9, which
        // bring in the dob and nationality wrappers checked below.
        UniversalAddEditTravellerDialog dialog = UniversalAddEditTravellerDialog.newInstance(
                TravellerAddEditUtil.buildAddDialog(null, false, new BaseSubmitValidator())
                        .addFieldToMap(6, new DobFieldData(null, new DateValidator()))
                        .addFieldToMap(9, new CountryFieldData(new CountryBo(), null)));
        dialog.travellerProfileUpdatedSubject.subscribe(saved -> results.add(saved.first));
        dialog.show(host.getSupportFragmentManager(), UniversalAddEditTravellerDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // Each field must fit inside the 360x640 window given by the qualifier.
        for (View field : new View[] {dialog.salutationWrapper.spinner, dialog.firstNameWrapper.inputLayout,
                dialog.lastNameWrapper.inputLayout, dialog.dobWrapper.inputLayout,
                dialog.nationalityWrapper.inputLayout, dialog.binding.ctaDone}) {
            assertRoom(field);
        }

        // Tapping the nationality field opens CountrySearchFragment, tagged with its class name.
        dialog.nationalityWrapper.inputLayout.getEditText().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountrySearchFragment search = (CountrySearchFragment) host.getSupportFragmentManager()
                .findFragmentByTag(CountrySearchFragment.class.getName());
        // Both countries from the server must appear as rows before the search is tried.
        SdkTestSupport.await(() -> search.controller.recyclerView.getChildCount() == 2);
        ErrorView noMatch = search.controller.binding.errorView;
        assertFalse(noMatch.isShown());
        assertRoom(search.controller.searchBar);
        assertTrue(search.controller.searchBar.getHint() != null);
        // "zz" matches neither name, so the error view must appear with the no-result text.
        search.controller.searchBar.setText("zz");
        SdkTestSupport.await(noMatch::isShown);
        assertEquals(host.getString(R.string.nu_no_search_result_found), noMatch.title.getText().toString());
        assertRoom(noMatch.title);
        // Clearing the query brings both rows back and hides the error view.
        search.controller.searchBar.setText("");
        SdkTestSupport.await(() -> search.controller.recyclerView.getChildCount() == 2 && !noMatch.isShown());
        View india = search.controller.recyclerView.getChildAt(0);
        assertEquals("India", ((TextView) india.findViewById(R.id.nationality_name)).getText().toString());
        assertRoom(india);
        // Picking a row closes the search fragment and fills the nationality.
        india.performClick();
        SdkTestSupport.await(() -> !search.isAdded());
        dialog.firstNameWrapper.getEditText().setText("Asha");
        dialog.lastNameWrapper.getEditText().setText("Rao");
        dialog.binding.ctaDone.performClick();
        SdkTestSupport.await(() -> results.size() == 1);
        // The picked country is saved by its short name, "IN".
        assertEquals("IN", server.travellers.get(1).getNationality());
    }

    /** Shown with room: laid out, non-zero and inside the 360x640 window. */
    private static void assertRoom(View view) {
        SdkTestSupport.await(() -> !view.isLayoutRequested());
        SdkTestSupport.assertShownWithRoom(view);
    }

    @Test
    public void travellerWithPassportIsSavedThenDeleted() {
        // The component is cast to DaggerGraph to reach its travellerProfilePresenter.
        TravellerProfilePresenter presenter =
                ((DaggerGraph) NucleiApplication.getInstance().getComponent()).travellerProfilePresenter();
        presenter.attachView(view);
        SubmitValidationModel form = new SubmitValidationModel();
        form.salutation = "Ms";
        form.firstName = "Asha";
        form.lastName = "Rao";
        // Dates are given as dd MMM yyyy; the request turns them into yyyy-MM-dd, so "02 Mar 1990"
        // becomes "1990-03-02" and "01 Jan 2031" becomes "2031-01-01".
        form.dob = "02 Mar 1990";
        form.passportNum = "P1234567";
        form.passExpDate = "01 Jan 2031";

        presenter.addTravellerProfile(presenter.getAddEditRequestModel(form).build());
        SdkTestSupport.await(() -> results.size() == 1);
        TravellerProfile saved = (TravellerProfile) results.get(0);
        assertEquals("1990-03-02", saved.getDob());
        assertEquals("P1234567", saved.getTravellerIdentities(0).getPassportNumber());
        assertEquals("2031-01-01", saved.getTravellerIdentities(0).getExpiryDate());

        // The first delete removes the traveller and gives "deleted"; the second finds nothing
        // under that id and gives a failure with the code FAILED.
        presenter.deleteTravellerProfile(saved.getId());
        SdkTestSupport.await(() -> results.size() == 2);
        presenter.deleteTravellerProfile(saved.getId());
        SdkTestSupport.await(() -> results.size() == 3);

        assertEquals(List.of("deleted", "deleteFail FAILED"), results.subList(1, 3));
        assertTrue(server.travellers.isEmpty());
    }

    @Test
    public void aFormWithAPassportNumberButNoExpiryStillSavesTheTraveller() {
        // Only a PassportNumFieldData with empty text is added under key 7 and no expiry field;
        // the save must still go through.
        UniversalAddEditTravellerDialog dialog = UniversalAddEditTravellerDialog.newInstance(
                TravellerAddEditUtil.buildAddDialog(null, false, new BaseSubmitValidator())
                        .addFieldToMap(7, new PassportNumFieldData("", null)));
        dialog.travellerProfileUpdatedSubject.subscribe(saved -> results.add(saved.first));
        show(dialog);
        dialog.firstNameWrapper.getEditText().setText("Asha");
        dialog.lastNameWrapper.getEditText().setText("Rao");
        dialog.binding.ctaDone.performClick();
        SdkTestSupport.await(() -> results.size() == 1);
        assertEquals("Rao", server.travellers.get(1).getLastName());
    }

    @Test
    public void editingATravellerWithoutAPassportSavesThePassportTypedIn() {
        // The stored profile with id 3 has no identities, so the typed passport is its first.
        TravellerProfile stored = TravellerProfile.newBuilder().setId(3).setFirstName("Asha").setLastName("Rao").build();
        UniversalAddEditTravellerDialog dialog = UniversalAddEditTravellerDialog.newInstance(
                TravellerAddEditUtil.buildEditDialog(stored, true, new BaseSubmitValidator())
                        .addFieldToMap(7, new PassportNumFieldData("", null))
                        .addFieldToMap(8, new PassportExpiryFieldData(null, new DateValidator())));
        dialog.travellerProfileUpdatedSubject.subscribe(saved -> results.add(saved.first));
        show(dialog);
        // From here on the save goes through IdentityBackend and not the in-memory server.
        dialog.presenter.userService = new IdentityBackend(stored);
        dialog.passportNumWrapper.getEditText().setText("P1234567");
        // Months start at 0 here: (2031, 0, 1) is 1 Jan 2031, as (1990, 2, 2) below is 02 Mar
        // 1990.
        dialog.passportExpiryWrapper.onDateSet(null, 2031, 0, 1);
        dialog.binding.ctaDone.performClick();
        SdkTestSupport.await(() -> results.size() == 1);
        // The reply holds the typed passport exactly once.
        assertEquals(List.of("P1234567"), passportNumbers((TravellerProfile) results.get(0)));
    }

    @Test
    public void addingAPassportKeepsEachStoredPassportOnce() {
        TravellerProfilePresenter presenter =
                ((DaggerGraph) NucleiApplication.getInstance().getComponent()).travellerProfilePresenter();
        presenter.attachView(view);
        TravellerProfile stored = TravellerProfile.newBuilder().setId(3).setFirstName("Asha")
                .addTravellerIdentities(TravellerIdentity.newBuilder().setId(5).setPassportNumber("P1")).build();
        presenter.userService = new IdentityBackend(stored);
        // IdentityBackend starts from the stored P1 and appends every identity in the request, so
        // the result [P1, P2] shows that the presenter sent only the new P2, which gets id 101.
        presenter.updateTravellerProfile(stored.toBuilder()
                .addTravellerIdentities(TravellerIdentity.newBuilder().setPassportNumber("P2")).build());
        SdkTestSupport.await(() -> results.size() == 1);
        assertEquals(List.of("P1", "P2"), passportNumbers((TravellerProfile) results.get(0)));
    }

    @Test
    public void aPickedBirthDateIsShownAndALaterOneOutOfRangeIsRefused() {
        // The validator has no minimum and a maximum of 31 Dec 2020.
        Date max = DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, "31 Dec 2020");
        UniversalAddEditTravellerDialog dialog = UniversalAddEditTravellerDialog.newInstance(
                TravellerAddEditUtil.buildAddDialog(null, false, new BaseSubmitValidator())
                        .addFieldToMap(6, new DobFieldData(null, new DateValidator(null, max))));
        AppCompatActivity host = show(dialog);
        dialog.dobWrapper.onDateSet(null, 1990, 2, 2);
        assertEquals("02 Mar 1990", dialog.dobWrapper.getDateTextddMMMyyyy());
        assertNull(dialog.dobWrapper.inputLayout.getError());
        // 2030 lies past the maximum, so it is refused: the field keeps 02 Mar 1990 and shows the
        // invalid-date error.
        dialog.dobWrapper.onDateSet(null, 2030, 0, 1);
        assertEquals("02 Mar 1990", dialog.dobWrapper.getDateTextddMMMyyyy());
        assertEquals(host.getString(R.string.nu_invalid_date), dialog.dobWrapper.inputLayout.getError().toString());
    }

    @Test
    public void aDateTheDayBeforeTheMinimumIsRefusedAcrossAClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this test only and restored in finally, so later tests
        // keep the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Clocks went forward on 8 Mar 2020 there.
            DateValidator validator = new DateValidator(
                    DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, "08 Mar 2020"), null);
            // 07 Mar 2020 is one calendar day before the minimum and must be invalid in that zone.
            EditText field = new EditText(RuntimeEnvironment.getApplication());
            field.setText("07 Mar 2020");
            assertFalse(validator.validate(field).isValid);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theAddFormKeepsItsFieldsAndValidatorThroughAParcel() {
        // The builder is written to the parcel, the position is reset to 0, and then it is read
        // back through CREATOR.
        Parcel parcel = Parcel.obtain();
        TravellerAddEditUtil.buildAddDialog(null, false, new StrictValidator()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UniversalAddEditTravellerDialog.Builder restored = UniversalAddEditTravellerDialog.Builder.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The add form's own keys come back as 1 to 4 in order, and the validator's subclass
        // survives, not just BaseSubmitValidator.
        assertEquals(List.of(1, 2, 3, 4), new ArrayList<>(restored.fieldMap.keySet()));
        assertTrue(restored.submitValidator instanceof StrictValidator);
    }

    /**
     * Empty, so that only its class can tell it apart after the parcel.
     */
    private static final class StrictValidator extends BaseSubmitValidator {
    }

    /**
     * The light theme is set before setup, the dialog is shown, and the looper is idled so the
     * views exist; the host is returned for string lookups.
     */
    private static AppCompatActivity show(UniversalAddEditTravellerDialog dialog) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = controller.setup().get();
        dialog.show(host.getSupportFragmentManager(), UniversalAddEditTravellerDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static List<String> passportNumbers(TravellerProfile profile) {
        // Passport numbers in the order of the profile's identities.
        return profile.getTravellerIdentitiesList().stream().map(TravellerIdentity::getPassportNumber)
                .collect(Collectors.toList());
    }

    /**
     * A user service that stores identities as the backend does: the reply's profile holds the
     * stored identities and the new ones, each with an id.
     */
    private static final class IdentityBackend implements IUserService {
        /**
         * Every reply is built from this profile, not from any earlier reply.
         */
        private final TravellerProfile stored;

        IdentityBackend(TravellerProfile stored) {
            this.stored = stored;
        }

        @Override
        public Observable<TravellerProfileResponse> addTravellerIdentity(TravellerIdentityRequest request) {
            TravellerProfile.Builder profile = stored.toBuilder();
            for (TravellerIdentity identity : request.getTravellerIdentitiesList()) {
                // Each identity gets the id 100 plus the count so far: with one stored identity
                // the first new one gets 101.
                profile.addTravellerIdentities(identity.toBuilder().setId(100 + profile.getTravellerIdentitiesCount()));
            }
            return Observable.just(ok(profile.build()));
        }

        @Override
        public Observable<TravellerProfileResponse> addOrUpdateTravellerProfile(TravellerProfile profile) {
            // Echoes the sent profile back as a success.
            return Observable.just(ok(profile));
        }

        private static TravellerProfileResponse ok(TravellerProfile profile) {
            return TravellerProfileResponse.newBuilder().setTravellerProfile(profile)
                    .setStatus(ResponseStatus.newBuilder().setResponseCode(ResponseCode.SUCCESS)).build();
        }

        @Override
        public Observable<ResponseStatus> deleteTravellerProfile(DeleteTravellerProfileRequest request) {
            // The calls these tests never make return an error Observable.
            return Observable.error(new UnsupportedOperationException());
        }

        @Override
        public Observable<GetTravellerProfileListResponse> getTravellerProfileList(Empty empty) {
            return Observable.error(new UnsupportedOperationException());
        }

        @Override
        public Observable<AccountStatus> sendTokenToServer(TokenData tokenData) {
            return Observable.error(new UnsupportedOperationException());
        }
    }
}

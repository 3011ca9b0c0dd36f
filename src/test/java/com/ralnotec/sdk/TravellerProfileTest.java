package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnotec.sdk.dagger.component.DaggerGraph;
import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter;
import com.ralnotec.sdk.universaltravellerprofile.presenter.views.TravellerProfileView;
import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.TravellerProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.superapp.NucleiGrpcServer;

/**
 * The traveller dialog's presenter: the form becomes a profile with its passport, which the user
 * service saves and deletes; deleting it twice fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravellerProfileTest {
    private NucleiGrpcServer server;
    private final List<Object> results = new ArrayList<>();
    /** Held here: the presenter keeps its view only weakly. */
    private final TravellerProfileView view = new TravellerProfileView() {
        @Override public void onAddSuccess(TravellerProfile profile) { results.add(profile); }
        @Override public void onAddFail(String code, String message) { results.add("addFail " + code); }
        @Override public void onEditSuccess(TravellerProfile profile) { results.add(profile); }
        @Override public void onEditFail(String code, String message) { results.add("editFail " + code); }
        @Override public void onDeleteSuccess(ResponseStatus status) { results.add("deleted"); }
        @Override public void onDeleteFail(String code, String message) { results.add("deleteFail " + code); }
    };

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void travellerWithPassportIsSavedThenDeleted() {
        TravellerProfilePresenter presenter =
                ((DaggerGraph) NucleiApplication.getInstance().getComponent()).travellerProfilePresenter();
        presenter.attachView(view);
        SubmitValidationModel form = new SubmitValidationModel();
        form.salutation = "Ms";
        form.firstName = "Asha";
        form.lastName = "Rao";
        form.dob = "02 Mar 1990";
        form.passportNum = "P1234567";
        form.passExpDate = "01 Jan 2031";

        presenter.addTravellerProfile(presenter.getAddEditRequestModel(form).build());
        SdkTestSupport.await(() -> results.size() == 1);
        TravellerProfile saved = (TravellerProfile) results.get(0);
        assertEquals("1990-03-02", saved.getDob());
        assertEquals("P1234567", saved.getTravellerIdentities(0).getPassportNumber());
        assertEquals("2031-01-01", saved.getTravellerIdentities(0).getExpiryDate());

        presenter.deleteTravellerProfile(saved.getId());
        SdkTestSupport.await(() -> results.size() == 2);
        presenter.deleteTravellerProfile(saved.getId());
        SdkTestSupport.await(() -> results.size() == 3);

        assertEquals(List.of("deleted", "deleteFail FAILED"), results.subList(1, 3));
        assertTrue(server.travellers.isEmpty());
    }
}

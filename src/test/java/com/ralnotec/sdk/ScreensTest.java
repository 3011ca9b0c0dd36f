package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.adapter.FilterAdapter;
import com.ralnotec.sdk.base.dialog.GenericInfoPopup;
import com.ralnotec.sdk.base.dialog.LogoutConfirmationDialog;
import com.ralnotec.sdk.base.dialog.RefundDialog;
import com.ralnotec.sdk.dialog.ConfirmationDialog;
import com.ralnotec.sdk.model.RefundStatusResponse;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;
import com.ralnotec.sdk.model.filters.FilterItemModel;
import com.ralnotec.sdk.model.filters.FilterOptionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubs.superapp.NucleiGrpcServer;

/**
 * The web page screen (the given page in its WebView) and the SDK's dialogs: confirmation (its
 * buttons answer 1 for yes, 2 for no, and close it), logout, info popup and refund list; a listing's
 * filter rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {
    private NucleiGrpcServer server;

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
    public void webScreenLoadsThePage() {
        FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NuWebViewActivity.Companion.start(opener, "https://partner.example/policy", "Policy", "Policy Document");
        Intent started = shadowOf(opener).getNextStartedActivity();
        NuWebViewActivity activity = Robolectric.buildActivity(NuWebViewActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.nu_web_view);
        assertEquals("https://partner.example/policy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void confirmationDialogAnswersYesAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfirmationDialog dialog = ConfirmationDialog.newInstance("Leave?", "Your cart is kept", "Yes", "No");
        List<Integer> answers = new ArrayList<>();
        dialog.getPublishDialogAction().subscribe(answers::add);
        dialog.show(host.getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), answers);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void walletBannerDialogLabelsBothButtons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // as the landing screen shows a wallet banner: no title, no negative label
        ConfirmationDialog dialog = ConfirmationDialog.newInstance("", "Cash back on every booking", "OK", "");
        dialog.show(host.getSupportFragmentManager(), "banner");
        shadowOf(Looper.getMainLooper()).idle();

        TextView cancel = dialog.requireView().findViewById(R.id.btn_negative);
        assertEquals("CANCEL", cancel.getText().toString());
        CalendarScreenTest.assertShownWithRoom(cancel);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterListShowsItsRowsAndATapTicksAValue() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        FilterAdapter adapter = new FilterAdapter(host, new CompositeDisposable());
        list.setAdapter(adapter);
        List<FilterOptionModel> options = new ArrayList<>();
        for (FilterOptionModel.ViewType type : FilterOptionModel.ViewType.values()) {
            FilterOptionModel option = new FilterOptionModel();
            option.viewType = type;
            option.title = "Stops";
            option.filterItem = new FilterItemModel();
            FilterItemDataModel value = new FilterItemDataModel();
            value.name = "Non-stop";
            value.iconUrl = "";
            option.filterItem.filterItemData.add(value);
            options.add(option);
        }
        adapter.updateFlightFilterList(options);
        shadowOf(Looper.getMainLooper()).idle();

        // rows: an unknown type (blank), a grid, a checkbox list
        CalendarScreenTest.assertShownWithRoom(list.getChildAt(1).findViewById(R.id.first_filter));
        View value = ((ViewGroup) list.getChildAt(2).findViewById(R.id.list_view)).getChildAt(0);
        CalendarScreenTest.assertShownWithRoom(value.findViewById(R.id.checkbox_filter));
        value.performClick();
        assertTrue(options.get(2).filterItem.filterItemData.get(0).selected);
    }

    @Test
    public void logoutDialogAsksTheHostToLogOutAndNoClosesIt() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        LogoutConfirmationDialog dialog = LogoutConfirmationDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "logout");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.cta_positive).performClick();
        assertEquals(1, host.logouts);

        dialog.requireView().findViewById(R.id.cta_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.logouts);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void infoPopupShowsItsTextAndItsButtonClosesIt() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        GenericInfoPopup popup = GenericInfoPopup.newDefaultPopup("", "Refunds take 5 days", "Got it");
        popup.showDialog(host);
        shadowOf(Looper.getMainLooper()).idle();

        View view = popup.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.popup_title).getVisibility());
        assertEquals("Refunds take 5 days", ((TextView) view.findViewById(R.id.popup_description)).getText().toString());
        TextView button = view.findViewById(R.id.popup_positive_button);
        assertEquals("Got it", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertTrue(popup.isRemoving() || !popup.isAdded());
    }

    @Test
    public void refundDialogListsTheRefundLines() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        RefundStatusResponse line = new RefundStatusResponse();
        line.key = new RefundStatusResponse.RefundObject();
        line.key.text = "Refund";
        line.value = new RefundStatusResponse.RefundObject();
        line.value.text = "Rs 250 credited";
        line.value.fontColor = "#2E7D32";
        RefundDialog dialog = RefundDialog.newInstance(new ArrayList<>(List.of(line)));
        dialog.show(host.getSupportFragmentManager(), "refund");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lines = dialog.requireView().findViewById(R.id.llv_refund);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        assertEquals(1, lines.getChildCount());
        assertEquals("Refund", ((TextView) lines.getChildAt(0).findViewById(R.id.attribute_key)).getText().toString());
        TextView value = lines.getChildAt(0).findViewById(R.id.attribute_value);
        assertEquals("Rs 250 credited", value.getText().toString());
        assertEquals(0xFF2E7D32, value.getCurrentTextColor());

        dialog.requireView().findViewById(R.id.dismiss_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    /** A host screen of the SDK's dialogs; it logs the user out when the logout dialog asks. */
    public static class DialogHost extends AppCompatActivity implements LogoutConfirmationDialog.Callback {
        int logouts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initiateLogout() {
            logouts++;
        }
    }
}

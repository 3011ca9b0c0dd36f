/*
 * Tests the SDK's screens and dialogs in Robolectric, with a stub gRPC server and the SDK started
 * before each test and the server closed after it. Activities are built by Robolectric, dialogs
 * and controllers are shown on them, and the main looper is idled so posted UI work runs before
 * the assertions. Visibility checks go through SdkTestSupport.assertShownWithRoom. DialogHost
 * counts logout requests and applied add-ons, which lets the dialog and add-on tests see the
 * callbacks that reach their host. The add-on test also reads the stub server's record of applied
 * add-ons per cart.
 */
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.common.proto.messages.GetCartResponse;
import com.ralnotec.sdk.addOn.NuAddOnController;
import com.ralnotec.sdk.adapter.FilterAdapter;
import com.ralnotec.sdk.base.dialog.GenericInfoPopup;
import com.ralnotec.sdk.base.views.AddOnLayout;
import com.ralnotec.sdk.base.dialog.LogoutConfirmationDialog;
import com.ralnotec.sdk.base.dialog.RefundDialog;
import com.ralnotec.sdk.dfp.model.AdsAndCacheModel;
import com.ralnotec.sdk.dfp.model.DfpAdModel;
import com.ralnotec.sdk.dfp.views.DfpPosterView;
import com.ralnotec.sdk.dialog.ConfirmationDialog;
import com.ralnotec.sdk.landing.LandingScreenTest;
import com.ralnotec.sdk.model.RefundStatusResponse;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.torverio.addon.v1.messages.AddOnItem;
import com.torverio.addon.v1.messages.ListAllAddOnResponse;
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
    /**
     * Started per test. The add-on test later reads the add-ons it recorded as applied.
     */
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
    @Config(qualifiers = "w360dp-h640dp")
    public void webScreenLoadsThePageShowingItsProgress() {
        FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only asks the opener to start the web screen, with the page URL and two titles as
        // arguments.
        NuWebViewActivity.Companion.start(opener, "https://partner.example/policy", "Policy", "Policy Document");
        // Robolectric records the started intent instead of launching it. Building the activity
        // from that intent gives it the same extras.
        Intent started = shadowOf(opener).getNextStartedActivity();
        NuWebViewActivity activity = Robolectric.buildActivity(NuWebViewActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.nu_web_view);
        assertEquals("https://partner.example/policy", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the page-start callback is called by hand.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://partner.example/policy", null);
        // Runs UI work posted by the callback before the progress bar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        SdkTestSupport.assertShownWithRoom(activity.findViewById(R.id.progress_bar_web_view));
    }

    @Test
    public void confirmationDialogAnswersYesAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfirmationDialog dialog = ConfirmationDialog.newInstance("Leave?", "Your cart is kept", "Yes", "No");
        List<Integer> answers = new ArrayList<>();
        // Subscribed before showing, so the answer given by the button tap is caught.
        dialog.getPublishDialogAction().subscribe(answers::add);
        dialog.show(host.getSupportFragmentManager(), "confirm");
        // Lets the fragment transaction finish so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), answers);
        // Dismissal may still be in progress after the idle, so either removing or no longer added
        // counts as closed.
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
        SdkTestSupport.assertShownWithRoom(cancel);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterListShowsItsRowsAndATapTicksAValue() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list is built by hand and set as the content, so its rows are laid out in the host
        // activity.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        FilterAdapter adapter = new FilterAdapter(host, new CompositeDisposable());
        list.setAdapter(adapter);
        List<FilterOptionModel> options = new ArrayList<>();
        // One option is made for each view type, in declaration order, each with the same title
        // and a single "Non-stop" value.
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
        SdkTestSupport.assertShownWithRoom(list.getChildAt(1).findViewById(R.id.first_filter));
        // Row 2 holds an inner list of values. Its first child is the row for the "Non-stop"
        // value.
        View value = ((ViewGroup) list.getChildAt(2).findViewById(R.id.list_view)).getChildAt(0);
        SdkTestSupport.assertShownWithRoom(value.findViewById(R.id.checkbox_filter));
        value.performClick();
        // The adapter is expected to write the tick into the same model objects it was given, so
        // the test reads the flag from its own list.
        assertTrue(options.get(2).filterItem.filterItemData.get(0).selected);
    }

    @Test
    public void logoutDialogAsksTheHostToLogOutAndNoClosesIt() {
        // DialogHost implements the logout callback, so the dialog can reach the host's counter.
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        LogoutConfirmationDialog dialog = LogoutConfirmationDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "logout");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.cta_positive).performClick();
        // The positive button is expected to call initiateLogout on the host at once, without
        // idling the looper.
        assertEquals(1, host.logouts);

        dialog.requireView().findViewById(R.id.cta_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the dialog without asking for another logout.
        assertEquals(1, host.logouts);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void infoPopupShowsItsTextAndItsButtonClosesIt() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        // The title is empty, and the popup is expected to hide the title view.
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
    @Config(qualifiers = "w360dp-h640dp")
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

        SdkTestSupport.assertShownWithRoom(dialog.requireView().findViewById(R.id.dismiss_btn));
        RecyclerView lines = dialog.requireView().findViewById(R.id.llv_refund);
        // The list is measured and laid out by hand so the RecyclerView creates its rows. Without
        // layout it would have no children to check.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        assertEquals(1, lines.getChildCount());
        assertEquals("Refund", ((TextView) lines.getChildAt(0).findViewById(R.id.attribute_key)).getText().toString());
        TextView value = lines.getChildAt(0).findViewById(R.id.attribute_value);
        assertEquals("Rs 250 credited", value.getText().toString());
        // The "#2E7D32" string is expected as the opaque color 0xFF2E7D32 on the value text.
        assertEquals(0xFF2E7D32, value.getCurrentTextColor());

        dialog.requireView().findViewById(R.id.dismiss_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addOnRowsStandOneBelowTheOtherAndATickAppliesOne() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // Two add-ons, so the layout's first two children can be compared for position.
        ListAllAddOnResponse addOns = ListAllAddOnResponse.newBuilder()
                .addAddOnItem(AddOnItem.newBuilder().setAddOnItemId("insurance"))
                .addAddOnItem(AddOnItem.newBuilder().setAddOnItemId("meal")).build();
        // The cart's uid is what the stub server records applied add-ons under.
        NuAddOnController controller = NuAddOnController.newInstance(
                GetCartResponse.newBuilder().setCartUid("cart-5").setCategoryId(4).build(), addOns);
        // A Conductor router on the container shows the add-on controller as its root.
        Conductor.attachRouter(host, container, null).setRoot(RouterTransaction.with(controller));
        shadowOf(Looper.getMainLooper()).idle();

        AddOnLayout first = (AddOnLayout) controller.addOnLayout.getChildAt(0);
        AddOnLayout second = (AddOnLayout) controller.addOnLayout.getChildAt(1);
        // The second row's top at or below the first row's bottom shows the rows are stacked
        // vertically.
        assertTrue(second.getTop() >= first.getBottom());
        SdkTestSupport.assertShownWithRoom(second.checkBox);
        second.checkBox.performClick();
        SdkTestSupport.await(() -> host.addOnResults == 1);
        // Only the ticked second add-on, "meal", is recorded as applied to cart-5.
        assertEquals(java.util.Set.of("meal"), server.appliedAddOns.get("cart-5"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cachedAdIsShownAsARow() {
        SDKConfigData config = new SDKConfigData();
        // Banners are switched on in the SDK config before the poster is built.
        config.showBanners = true;
        SDKManager.getInstance().setSDKConfigData(config);
        // A cached ad for space "home" and category "4" is put in preferences, paired with a time
        // one minute ahead.
        NucleiPreferences.getInstance().putObject("banner_responsehome", new AdsAndCacheModel(
                List.of(new DfpAdModel("unit-a", "home", "4", null)), System.currentTimeMillis() + 60_000));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The poster's attributes name the same ad space and category as the cached ad.
        DfpPosterView poster = new DfpPosterView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSpaceId, "home").addAttribute(R.attr.categoryId, "4").build());
        activity.setContentView(poster);
        // The width is fixed at 360 and the height may be at most 640, so the poster decides its
        // own height.
        poster.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
        poster.layout(0, 0, 360, poster.getMeasuredHeight());

        assertEquals(1, poster.getChildCount());
        SdkTestSupport.assertShownWithRoom(poster.getChildAt(0).findViewById(R.id.ad_iv));
        // Releases the poster's resources after the check.
        poster.clearResource();
    }

    /** A host screen of the SDK's dialogs; it logs the user out when the logout dialog asks. */
    public static class DialogHost extends AppCompatActivity
            implements LogoutConfirmationDialog.Callback, NuAddOnController.AddOnCallback {
        /**
         * How many times the logout dialog called initiateLogout.
         */
        int logouts;
        /**
         * How many add-on apply calls have succeeded.
         */
        int addOnResults;

        @Override
        public void onApplyAddOnCashSuccess(AddOnOperationResponse response) {
            addOnResults++;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The dialogs need an AppCompat theme, and it must be set before super.onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initiateLogout() {
            logouts++;
        }
    }
}

/*
 * Exercises the coupon flow against a stub gRPC server seeded with two coupon codes. One part
 * drives CouponsListPresenter directly through a recording view. The other drives the
 * NuCouponController checkout box, hosted by a Conductor router in a Robolectric activity,
 * together with its coupon sheet, conditions dialog, embedded list and copy control. The recording
 * view and the EventBus subscriber method both append tags to one events list. Tests then poll
 * with SdkTestSupport.await until that list, the stub's appliedCoupons map or a view's state
 * matches. openBox builds the hosting activity, and openList taps a row of the box and returns the
 * sheet once its adapter is set.
 */
package com.ralnotec.sdk;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.ralnotec.sdk.coupons.CouponsDialogFragment;
import com.ralnotec.sdk.coupons.controller.NuCouponController;
import com.ralnotec.sdk.coupons.data.CouponAppliedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.coupons.presenter.CouponsListPresenter;
import com.torbetra.commonservice.proto.messages.ListCouponsResponse;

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
 * Coupons on checkout: replacing the applied coupon removes it first, then applies the new one;
 * removing from a cart without a coupon fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponsTest {
    private NucleiGrpcServer server;
    /**
     * Written to by RecordingView and onCouponApplied; each entry is a tag carrying the outcome,
     * so both the count and the order can be asserted.
     */
    private final List<String> events = new ArrayList<>();
    /** Held here: the presenter keeps its view only weakly (as Mosby presenters do). */
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        // With these two codes, the list checks below expect three adapter items and find NEW20 at
        // position 2.
        server.couponCodes.add("SAVE10");
        server.couponCodes.add("NEW20");
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void replacingACouponRemovesThenApplies() {
        // Starts cart-1 with SAVE10 applied, so the replace path has a coupon to take off first.
        server.appliedCoupons.put("cart-1", "SAVE10");
        CouponsListPresenter presenter = new CouponsListPresenter(
                NucleiApplication.getInstance().getComponent().getGrpcCommonServiceApi());
        presenter.attachView(view);

        presenter.removeCouponAndApplyNewCoupon("cart-1", "NEW20");
        SdkTestSupport.await(() -> events.size() == 2);

        // The removal reports through onRemoveCouponSuccess with false, and only after it is NEW20
        // applied.
        assertEquals("removed:false", events.get(0));
        assertEquals("applied:NEW20", events.get(1));
        assertEquals("NEW20", server.appliedCoupons.get("cart-1"));
    }

    @Test
    public void removingWithoutAppliedCouponFails() {
        CouponsListPresenter presenter = new CouponsListPresenter(
                NucleiApplication.getInstance().getComponent().getGrpcCommonServiceApi());
        presenter.attachView(view);

        // cart-2 has no entry in appliedCoupons, so removal reports a failure.
        presenter.removeCoupon("cart-2");
        SdkTestSupport.await(() -> events.size() == 1);

        assertEquals("removeFailed", events.get(0));
    }

    /**
     * Receives the box's CouponAppliedEvent only while this instance is registered, which happens
     * in a single test.
     */
    @Subscribe
    public void onCouponApplied(CouponAppliedEvent event) {
        events.add("event:" + event.couponCode);
    }

    @Test
    public void couponPickedForTheCheckoutBoxIsAppliedToTheCart() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        Router router = Conductor.attachRouter(host, container, null);
        NuCouponController box = NuCouponController.newInstance("cart-3");
        router.setRoot(RouterTransaction.with(box));
        shadowOf(Looper.getMainLooper()).idle();
        // The finally block unregisters even if the wait fails, because the default bus is shared
        // by every test in the process.
        EventBus.getDefault().register(this);
        try {
            // what the coupon list dialog hands back when a coupon is picked
            box.onCouponApplied("SAVE10");
            SdkTestSupport.await(() -> events.contains("event:SAVE10"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The stub's record shows that the code handed to the box was sent for cart-3.
        assertEquals("SAVE10", server.appliedCoupons.get("cart-3"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void couponListShowsTheBackendsCouponsAndAppliesOne() {
        NuCouponController box = openBox("cart-4");
        // the checkout box's apply row opens the list of the backend's coupons
        View sheet = openList(box, R.id.nu_coupon_apply_layout);
        RecyclerView list = sheet.findViewById(R.id.coupons_rv);
        // Waits for both the item count and three laid-out children, so
        // findViewHolderForAdapterPosition returns a holder and not null.
        SdkTestSupport.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        TextView code = second.findViewById(R.id.coupon_code_tv);
        // The row shows the promo-code label, a space, then the code.
        assertEquals(getString(R.string.nu_coupon_promo_code) + " NEW20", code.getText().toString());

        // the row's T&C opens the conditions sheet; its button closes it
        TextView conditions = second.findViewById(R.id.conditions_coupon_tv);
        ((Spanned) conditions.getText()).getSpans(0, conditions.length(), ClickableSpan.class)[0].onClick(conditions);
        shadowOf(Looper.getMainLooper()).idle();
        // The conditions dialog is found by its tag in the host activity's fragment manager.
        DialogFragment tnc = (DialogFragment) ((AppCompatActivity) box.getActivity()).getSupportFragmentManager()
                .findFragmentByTag("CouponsConditionsDialog");
        TextView close = tnc.requireView().findViewById(R.id.cta_dismiss_coupons);
        assertEquals(getString(R.string.nu_close), close.getText().toString());
        SdkTestSupport.assertShownWithRoom(close);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once closed, the dialog is no longer attached to the fragment manager.
        assertFalse(tnc.isAdded());

        // picking a row fills in its code; apply sends it for the cart, and the box shows it applied
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.coupon_nuclei_apply_btn).performClick();
        // Waits for both the server's record and the box switching to its applied layout, since
        // these happen at different moments.
        SdkTestSupport.await(() -> "NEW20".equals(server.appliedCoupons.get("cart-4")) && box.appliedLayout.isShown());
        SdkTestSupport.assertShownWithRoom(box.appliedDescriptionView);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void typedCodeIsAppliedThenRemoved() {
        NuCouponController box = openBox("cart-7");
        View sheet = openList(box, R.id.nu_coupon_apply_layout);
        TextView field = sheet.findViewById(R.id.coupon_nuclei_tie);
        View apply = sheet.findViewById(R.id.coupon_nuclei_apply_btn);
        SdkTestSupport.assertShownWithRoom(field);
        SdkTestSupport.assertShownWithRoom(apply);
        field.setText("SAVE10");
        // Runs the main-thread work queued by the text change before apply is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        apply.performClick();
        SdkTestSupport.await(() -> "SAVE10".equals(server.appliedCoupons.get("cart-7")) && box.appliedLayout.isShown());

        // the applied row opens the list again, whose remove icon takes the coupon off
        View remove = openList(box, R.id.nu_coupon_applied_layout).findViewById(R.id.remove_coupon_iv);
        SdkTestSupport.assertShownWithRoom(remove);
        remove.performClick();
        // Removal is complete when the stub has no entry for the cart and the box is back on its
        // apply layout.
        SdkTestSupport.await(() -> !server.appliedCoupons.containsKey("cart-7") && box.applyLayout.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void couponAppliedFromTheBoxsEmbeddedListThenRemoved() {
        // With this preference on, the three-argument factory gives a box whose own recycler lists
        // two coupon rows.
        NucleiPreferences.getInstance().set("embedded_coupons_enabled", true);
        NuCouponController box = openBox(NuCouponController.newInstance("cart-7", 2, 1));
        SdkTestSupport.await(() -> box.couponsRecyclerView.getChildCount() == 2);
        View row = box.couponsRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        TextView apply = row.findViewById(R.id.coupon_apply_cta);
        assertEquals(getString(R.string.nu_apply_coupon), apply.getText().toString());
        SdkTestSupport.assertShownWithRoom(apply);
        apply.performClick();
        TextView remove = row.findViewById(R.id.coupon_remove_cta);
        // Applying from row 0 puts SAVE10 on the cart, and the same row then shows its remove
        // control.
        SdkTestSupport.await(() -> "SAVE10".equals(server.appliedCoupons.get("cart-7")) && remove.isShown());
        SdkTestSupport.assertShownWithRoom(remove);
        remove.performClick();
        // Removing takes the code off the cart and brings the row's apply control back.
        SdkTestSupport.await(() -> !server.appliedCoupons.containsKey("cart-7") && apply.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void embeddedRowsLeaveTheEventBusWhenTheListIsRebuilt() {
        NucleiPreferences.getInstance().set("embedded_coupons_enabled", true);
        NuCouponController box = openBox(NuCouponController.newInstance("cart-9", 2, 1));
        SdkTestSupport.await(() -> box.couponsRecyclerView.getChildCount() == 2);
        // Keeps the first row's holder from before the rebuild, so it can be checked afterwards.
        RecyclerView.ViewHolder row = box.couponsRecyclerView.findViewHolderForAdapterPosition(0);
        box.showCouponList(box.couponItems);
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilding with the same items must leave the earlier holder unregistered from the
        // shared default bus.
        assertFalse(EventBus.getDefault().isRegistered(row));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listedCouponsCodeIsCopiedWithItsCopyControl() {
        AppCompatActivity host = (AppCompatActivity) openBox(NuCouponController.newInstance("cart-8")).getActivity();
        CouponsDialogFragment.newInstanceForList(1, "Offers").show(host.getSupportFragmentManager(), "list");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag("list").requireView()
                .findViewById(R.id.coupons_rv);
        // Waits for an adapter and for three laid-out children before reading position 2.
        SdkTestSupport.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        View copy = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.copy_coupon_tv);
        SdkTestSupport.assertShownWithRoom(copy);
        copy.performClick();
        // The copied clip holds NEW20, the code of the row at position 2.
        assertEquals("NEW20", ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The checkout box for the cart, in a whole-window host. */
    private NuCouponController openBox(String cartId) {
        return openBox(NuCouponController.newInstance(cartId));
    }

    /**
     * Builds the host, sets the theme, finishes setup, then makes the box the router's root and
     * idles so its view exists.
     */
    private NuCouponController openBox(NuCouponController box) {
        ActivityController<AppCompatActivity> started = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when the activity is created.
        started.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = started.setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // A null saved state gives a new router.
        Conductor.attachRouter(host, container, null).setRoot(RouterTransaction.with(box));
        shadowOf(Looper.getMainLooper()).idle();
        return box;
    }

    /** Taps the box's row (shown with room) and returns the coupon sheet once the coupons are listed. */
    private View openList(NuCouponController box, int row) {
        // Checks the row is shown with room before tapping it, so a hidden or zero-size row fails
        // here.
        SdkTestSupport.assertShownWithRoom(box.getView().findViewById(row));
        box.getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found under the tag CouponsDialogFragment in the host's fragment manager.
        View sheet = ((AppCompatActivity) box.getActivity()).getSupportFragmentManager()
                .findFragmentByTag("CouponsDialogFragment").requireView();
        RecyclerView list = sheet.findViewById(R.id.coupons_rv);
        // Waits only until an adapter is set; callers wait for their own item or child counts.
        SdkTestSupport.await(() -> list.getAdapter() != null);
        return sheet;
    }

    private static String getString(int id) {
        // Strings are resolved from the Robolectric application, not from the host activity.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * An inner class, so its callbacks write to the outer test's events list. Each outcome
     * callback records a tag, while the load and content callbacks are ignored and the view-id
     * getters return 0.
     */
    final class RecordingView implements CouponsViewPresenterContract.View {
        @Override public void onApplyCouponSuccess(String couponCode, String description) { events.add("applied:" + couponCode); }
        @Override public void onApplyCouponFailed() { events.add("applyFailed"); }
        @Override public void onApplyCouponFailedWithMsg(String message) { events.add("applyFailed:" + message); }
        @Override public void onRemoveCouponSuccess(boolean isRemoved) { events.add("removed:" + isRemoved); }
        @Override public void onRemoveCouponFailed() { events.add("removeFailed"); }
        @Override public void onLoadStart() { }
        @Override public void setContent(ListCouponsResponse data) { }
        @Override public void onNoContent() { }
        @Override public void onError(Throwable e) { events.add("error"); }
        @Override public void onNetworkError(Throwable e) { events.add("networkError"); }
        @Override public int getContentViewId() { return 0; }
        @Override public int getLoadingViewId() { return 0; }
        @Override public int getNoContentViewId() { return 0; }
        @Override public int getErrorViewId() { return 0; }
        @Override public int getNetworkErrorViewId() { return 0; }
    }
}

/*
 * Tests the landing screen against a loopback gRPC stub, and in one case with no server at all.
 * The server-backed tests follow a fixed order. They start the stub, give the device a fixed id,
 * clear the preference and user singletons, initialise the SDK on the stub's URL and store an auth
 * token. Only then do they build the activity from the landing deeplink. Because the grid, menu
 * and login finish asynchronously, every wait goes through waitFor, which advances the main looper
 * and sleeps real time. The drawer and toolbar tests enter through the script-facing
 * Wrapper.openNuclei path instead, with Host recording what the SDK hands back to the host.
 */
package com.ralnotec.sdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.master.proto.messages.HamburgerItem;
import com.example.nucleisdk.Wrapper;
import com.ralnotec.sdk.SdkTestSupport;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.landing.interfaces.LandingInteractor;
import com.ralnotec.sdk.landing.interfaces.LandingScreenContract;
import com.ralnotec.sdk.landing.presenter.LandingPresenter;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.TileInfo;
import com.google.protobuf.Empty;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.superapp.NucleiGrpcServer;

/** The landing screen: a logged-in user sees the category grid the backend gives; a tile opens its link. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    /**
     * Set by each test that starts a stub; it stays null in the presenter-only test.
     */
    private NucleiGrpcServer server;

    @After
    public void stopServer() {
        // The null check covers aFailedServerGridShowsTheErrorView, which never starts a server.
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void gridOfTheBackendIsShownAndATileOpensItsLink() throws Exception {
        server = new NucleiGrpcServer().start();
        // The device gets the same fixed id as in openLanding before the SDK is initialised.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // This is the only tile, so the grid should end with exactly one item. Its "Help" name is
        // checked on screen, and its logout deeplink is what the click should open.
        server.tiles.add(TileInfo.newBuilder().setDisplayName("Help").setDescription("24x7")
                .setDeepLink("torverio://torverio/user/logout").build());
        // Both singletons are cleared before init, so no session left by an earlier test in the
        // same process carries over.
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        UserManager.instance = null;
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init();
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        SDKManager.getInstance().setSDKConfigData(config);
        // setAuthToken reports completion through a callback. The one-element array gives the
        // lambda a flag it can write, and waitFor polls until that flag is set.
        boolean[] saved = new boolean[1];
        UserManager.getInstance().setAuthToken(server.authToken, () -> saved[0] = true);
        waitFor(() -> saved[0]);

        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(), "torverio://torverio/common/landing");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        // The grid is filled after a server round trip. Waiting for exactly one adapter item
        // matches the single tile added to the stub.
        waitFor(() -> {
            RecyclerView grid = landing.findViewById(R.id.landing_rv);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
        });
        RecyclerView grid = landing.findViewById(R.id.landing_rv);
        // A RecyclerView creates its child views only when measured and laid out. Without this
        // 1080x1920 pass, getChildAt(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View tile = grid.getChildAt(0);
        assertEquals("Help", ((TextView) tile.findViewById(R.id.main_text_tv)).getText().toString());

        tile.performClick();
        // peekNextStartedActivity only waits and leaves the intent in place;
        // getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's toString is the failure message, so a wrong target is shown in the report.
        assertTrue(opened.toString(), opened.getComponent().getClassName().endsWith("SdkLogoutActivity"));
    }

    @Test
    public void aTileTappedAfterRotationOpensItsLinkOnce() throws Exception {
        server = new NucleiGrpcServer().start();
        server.tiles.add(TileInfo.newBuilder().setDisplayName("Help").setDeepLink("torverio://torverio/user/logout").build());
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        UserManager.instance = null;
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init();
        SDKManager.getInstance().setSDKConfigData(new SDKConfigData());
        boolean[] saved = new boolean[1];
        UserManager.getInstance().setAuthToken(server.authToken, () -> saved[0] = true);
        waitFor(() -> saved[0]);
        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(), "torverio://torverio/common/landing");
        org.robolectric.android.controller.ActivityController<LandingActivity> screen =
                Robolectric.buildActivity(LandingActivity.class, intent).setup();
        // recreate destroys the activity and builds a new instance, as a configuration change
        // does. The grid read next therefore belongs to the rebuilt screen.
        screen.recreate();
        waitFor(() -> {
            RecyclerView grid = screen.get().findViewById(R.id.landing_rv);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
        });
        RecyclerView grid = screen.get().findViewById(R.id.landing_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Intents recorded before the click are dropped, so the two reads below see only what the
        // click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        grid.getChildAt(0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The extra 200 ms gives a second, duplicate start the chance to be recorded before the
        // check that none exists.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("SdkLogoutActivity"));
        // After the one logout intent is taken, the queue must be empty: the tap opened its link
        // exactly once.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedServerGridShowsTheErrorView() {
        List<String> calls = new ArrayList<>();
        // The interactor is built with nulls and getGridList is overridden to fail at once with an
        // IOException. The presenter reaches its error path with no server or network.
        LandingPresenter presenter = new LandingPresenter(new LandingInteractor(null, null) {
            @Override
            public Observable<GetGridListResponse> getGridList(Empty empty) {
                return Observable.error(new IOException("no network"));
            }
        });
        // The dynamic proxy implements the view contract by recording every method name called on
        // it and returning null. This lets the test see each call the presenter makes.
        presenter.attachView((LandingScreenContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LandingScreenContract.View.class}, (p, m, a) -> { calls.add(m.getName()); return null; }));
        presenter.fetchGridFromServer();
        // Comparing whole lists checks that errorView is called exactly once and that no other
        // view method is called.
        assertEquals(List.of("errorView"), calls);
    }

    /** The host (the script's Wrapper, menu "Home"), recording what reaches it. */
    static class Host extends Wrapper {
        /**
         * Positions (Integer) and messages (String) go into one list in the order they arrive, so
         * one assertion checks both kind and order.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onNucleiOptionsItemSelected(int position) {
            // super runs first so the Wrapper's own handling still happens; the position is
            // recorded afterwards.
            super.onNucleiOptionsItemSelected(position);
            calls.add(position);
        }

        @Override
        public void onUserLoginRequest(String message) {
            calls.add(message);
        }
    }

    /** The script's openNucleiSDK on the loopback backend, the host's login; answers the landing screen. */
    private LandingActivity openLanding(Host host) throws Exception {
        // The stub serves two top-level menu items. The second has two sub-items, which the drawer
        // test opens.
        server = new NucleiGrpcServer().start();
        server.menu.add(HamburgerItem.newBuilder().setName("Orders").build());
        server.menu.add(HamburgerItem.newBuilder().setName("Services").addSubItems(HamburgerItem.newBuilder().setName("Cabs"))
                .addSubItems(HamburgerItem.newBuilder().setName("Bus")).build());
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        UserManager.instance = null;
        // The static SDK handle is cleared so that openNuclei below creates a fresh one.
        Wrapper.nucleiSDK = null;
        LuaTable t = new LuaTable();
        // The script's arguments are flattened as key, value pairs. Every value, including "968.0"
        // and "false", is passed as a string.
        String[] kv = {"doSDKLogout", "false", "authToken", "tok", "nucleiWebBaseUrl", "http://127.0.0.1:1/web/", "nucleiBaseUrl",
                "http://" + server.baseUrl(), "sdkKey", "key", "countryCode", "968.0", "providerResponseCode", "",
                "mobileNumber", "90000000", "nucleiCategory", "", "merchantPayload", ""};
        // The loop steps by two and reads kv[i] as key and kv[i + 1] as value, so the array must
        // have even length; i = 0 sets doSDKLogout to "false".
        for (int i = 0; i < kv.length; i += 2) {
            t.setTable(kv[i], kv[i + 1]);
        }
        Wrapper.openNuclei(t, new Function());
        // Idling the main looper lets the start of the SDK screen be recorded; its intent is taken
        // next and reused to build the landing activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host.processData();
        // The host is registered as the callback before the login request, so anything the SDK
        // reports from then on reaches Host.calls.
        Wrapper.nucleiSDK.setNucleiCallback(host);
        SDKManager.getInstance().setSDKConfigData(new SDKConfigData());
        host.onSdkLoginRequest();
        // The landing activity is built only once the user counts as logged in.
        waitFor(() -> UserManager.getInstance().isUserLoggedIn());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        // menuItems reaches 2 when both top-level items from the stub have arrived; the two
        // sub-items do not count at this level.
        waitFor(() -> landing.menuItems.size() == 2);
        return landing;
    }

    /** Shown, with a size, inside the 360x640 window. */

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void drawerMenuOpensASubMenuAndGoesBack() throws Exception {
        LandingActivity landing = openLanding(new Host());
        // Opening without animation lets a single idle settle the drawer.
        landing.binding.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = landing.binding.drawerMenu;
        SdkTestSupport.assertShownWithRoom(menu);
        // Two child rows, one for each top-level item.
        assertEquals(2, menu.getChildCount());
        SdkTestSupport.assertShownWithRoom(menu.getChildAt(1));

        // Row 1 is the item with sub-items. Tapping it swaps in the sub-menu, hides the menu
        // header and shows the back button; back brings the header back.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(landing.binding.header.menuHeader.isShown());
        SdkTestSupport.assertShownWithRoom(menu.getChildAt(1));
        SdkTestSupport.assertShownWithRoom(landing.binding.header.backButton);
        landing.binding.header.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(landing.binding.header.menuHeader.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logoutItemAsksToConfirmAndAHostItemReachesTheHost() throws Exception {
        Host host = new Host();
        LandingActivity landing = openLanding(host);
        Menu toolbarMenu = landing.binding.toolbarLayout.toolbar.getMenu();
        assertEquals("Log out", toolbarMenu.findItem(R.id.logout).getTitle().toString());
        // The log-out item has to open a confirmation dialog, found by LandingActivity.TAG, rather
        // than act at once.
        landing.onOptionsItemSelected(toolbarMenu.findItem(R.id.logout));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag(LandingActivity.TAG)).requireView();
        ArrayList<View> message = new ArrayList<>();
        dialog.findViewsWithText(message, landing.getString(R.string.nu_logout_confirmation), View.FIND_VIEWS_WITH_TEXT);
        SdkTestSupport.assertShownWithRoom(message.get(0));
        SdkTestSupport.assertShownWithRoom(dialog.findViewById(R.id.cta_negative));
        TextView yes = dialog.findViewById(R.id.cta_positive);
        SdkTestSupport.assertShownWithRoom(yes);
        yes.performClick();
        // Only onUserLoginRequest adds a String, so "unauthorized" shows that confirming logout
        // reached the host's login request.
        assertEquals(List.of("unauthorized"), host.calls);

        // The item with id 1 is the host's entry. It arrives through onNucleiOptionsItemSelected
        // as position 0, after the earlier message.
        landing.onOptionsItemSelected(toolbarMenu.findItem(1));
        assertEquals(List.of("unauthorized", 0), host.calls);
    }

    /**
     * The loop runs at most 200 rounds. Each round moves the main looper clock 20 ms and sleeps 20
     * ms so background threads can progress, giving about 4 s of real time. The final assert
     * evaluates the condition once more, so a timeout fails with "condition not reached".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

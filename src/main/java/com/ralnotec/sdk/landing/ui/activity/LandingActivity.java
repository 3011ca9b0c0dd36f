/*
 * Hosts the signed-in landing screen: it checks login state and SDK configuration, builds a
 * toolbar and side drawer, and attaches a Conductor router whose root is a LandingController. The
 * drawer list starts from a menu cached in preferences and is replaced whenever setMenuList
 * delivers new items. Menu clicks flow from each HamburgerMenuAdapter's subject into
 * onMenuItemClicked, which either opens a sub-menu level or opens the item's deep link. isRootMenu
 * records which level the drawer shows so back presses can step out of a sub-menu before closing
 * the drawer. Wallet balance updates arrive through updateWalletBalance and need the options
 * menu's wallet view to exist.
 */
package com.ralnotec.sdk.landing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torbetra.commonservice.proto.messages.WalletDetails;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.common.master.proto.messages.HamburgerItem;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.base.dialog.LogoutConfirmationDialog;
import com.ralnotec.sdk.databinding.NuActivityLandingBinding;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.dialog.ConfirmationDialog;
import com.ralnotec.sdk.landing.controller.LandingController;
import com.ralnotec.sdk.landing.ui.adapter.HamburgerMenuAdapter;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends BaseActivity implements LogoutConfirmationDialog.Callback,
        LandingController.LandingControllerCallback {

    public static final String TAG = LandingActivity.class.getSimpleName();
    public static final String PARAM_SHOULD_FINISH = "should_activity_finish";

    public Router router;
    public NuActivityLandingBinding binding;
    public ActionBarDrawerToggle drawerToggle;
    public List<HamburgerItem> menuItems = new ArrayList<>();
    public TextView walletAmountView;
    public WalletDetails walletDetails;
    /**
     * True while the drawer shows the top-level items, false after drilling into a sub-menu;
     * onBackPressed uses it to decide between closing the drawer and rebuilding the root list.
     */
    public boolean isRootMenu = true;
    private Disposable menuClickDisposable;

    public static void start() {
        DeepLinkHandler.openDeeplinkNewTaskClearTopSingleTop("torverio://torverio/common/landing");

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LandingActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity already in the target task, so
        // this screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public final String getHamburgerTitle(){
        String hamburgerTitle = SDKManager.getInstance().getHamburgerTitle();
        Logger.log(TAG, "in LandingActivity getHamburgerTitle: hamburgerTitle=" + hamburgerTitle);

        return hamburgerTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("sdk_init", "in LandingActivity, onCreate ");

        // Without a logged-in user or SDK config data the screen cannot be built, so it logs out
        // and finishes before inflating any layout or attaching the router.
        if (!UserManager.getInstance().isUserLoggedIn()
                || (SDKManager.getInstance().getSDKConfigData() == null)) {
                Logger.log("sdk_init", "required data for Nuclei sdk is empty. Hence logging out ");
            NucleiApplication.getInstance().logout();
            finish();
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nu_activity_landing,
                null, false);
        setContentView(binding.getRoot());
        initViews();
        setupRouter(savedInstanceState);
    }

    public final void initViews() {
        setupToolbar();
        setupDrawer();
    }

    public final void setupToolbar() {
        Toolbar toolbar = binding.toolbarLayout.toolbar;
        toolbar.setTitle(getHamburgerTitle());
        setSupportActionBar(toolbar);
    }

    public final void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.nu_open,
                R.string.nu_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);

        // syncState makes the toggle icon match the drawer's current open or closed position.
        drawerToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.navigationView.setItemIconTintList(null);

        binding.header.setAppName(getHamburgerTitle());

        // The header's back button leaves a sub-menu by rebuilding the root drawer list from
        // menuItems.
        compositeDisposable.add(RxViewUtil.click(binding.header.backButton)
                .subscribe(aVoid -> {
                    createNavMenu();
                }, Logger::logException));

        binding.txtNucleiVersion.setText(String.format(getString(R.string.sdk_version),
                "8.0.3"));
        // Runs after the drawer views exist, because setMenuList ends in createNavMenu, which
        // writes to the drawer list and header.
        loadCachedMenu();
    }

    public final void loadCachedMenu() {
        try {
            String encodedMenu = NucleiApplication.getInstance().getNucleiPreferences()
                    .getString("hamburger_menu", "");
            // Any failure while reading, Base64-decoding or parsing the cached menu is caught and
            // logged, leaving the drawer without items until setMenuList is called again.
            HamburgerMenuResponse menuResponse = HamburgerMenuResponse.parseFrom(
                    Base64.decode(encodedMenu, Base64.DEFAULT));
            // An empty cached menu is ignored, so the drawer list is only rebuilt when there is at
            // least one item.
            if (menuResponse != null && menuResponse.getItemsCount() > 0) {
                List<HamburgerItem> items = menuResponse.getItemsList();
                setMenuList(items);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Saved state goes to attachRouter, so after recreation the router restores its back stack; a
     * fresh LandingController is set as root only when none exists.
     */
    public final void setupRouter(Bundle savedInstanceState) {
        router = Conductor.attachRouter(this, binding.controllerContainer, savedInstanceState);
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(LandingController.newInstance())
                    .tag(LandingController.class.getSimpleName()));
        }
    }

    /**
     * Each call replaces the previous menu subscription in compositeDisposable; the current one is
     * released when it is cleared in onDestroy.
     */
    public final void subscribeToMenuClicks(PublishSubject<HamburgerItem> itemClickedSubject) {
        if (menuClickDisposable != null) {
            // remove on a CompositeDisposable also disposes the old subscription, so clicks from a
            // replaced adapter no longer reach onMenuItemClicked.
            compositeDisposable.remove(menuClickDisposable);
        }
        menuClickDisposable = itemClickedSubject
                .subscribe(this::onMenuItemClicked, Logger::logException);
        compositeDisposable.add(menuClickDisposable);
    }

    public final void onMenuItemClicked(HamburgerItem hamburgerItem) {
        // An item with sub-items opens one level down: with three sub-items, the drawer shows
        // those three under a sub-menu header titled with the parent's name, and isRootMenu
        // becomes false. A leaf item closes the drawer and opens its deep link.
        if (hamburgerItem.getSubItemsCount() > 0) {
            HamburgerMenuAdapter menuAdapter = new HamburgerMenuAdapter(hamburgerItem.getSubItemsList());
            binding.drawerMenu.setLayoutManager(new LinearLayoutManager(this));
            binding.drawerMenu.setAdapter(menuAdapter);
            binding.header.menuHeader.setVisibility(View.GONE);
            binding.header.subMenuHeader.setVisibility(View.VISIBLE);
            binding.header.setMainMenuTitle(hamburgerItem.getName());
            // The new adapter has its own click subject, so the subscription must be moved to it
            // or sub-menu clicks would be ignored.
            subscribeToMenuClicks(menuAdapter.getItemClickedSubject());
            isRootMenu = false;
        } else {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            DeepLinkHandler.openDeeplink(hamburgerItem.getDeepLink());
        }
    }

    public void createNavMenu() {
        // Builds a fresh adapter from menuItems each time, so the list always shows the latest
        // items from setMenuList, and returns the header to the root state.
        HamburgerMenuAdapter menuAdapter = new HamburgerMenuAdapter(menuItems);
        binding.drawerMenu.setLayoutManager(new LinearLayoutManager(this));
        binding.drawerMenu.setAdapter(menuAdapter);
        subscribeToMenuClicks(menuAdapter.getItemClickedSubject());
        binding.header.menuHeader.setVisibility(View.VISIBLE);
        binding.header.subMenuHeader.setVisibility(View.GONE);
        binding.navigationView.invalidate();
        isRootMenu = true;
    }

    public final void showLogoutDialog() {
        LogoutConfirmationDialog dialog = LogoutConfirmationDialog.newInstance();
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void initiateLogout() {
        iBaseAppProvider.onUserUnAuthorized();
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        // A true PARAM_SHOULD_FINISH extra is handled like a back press, so an open drawer is
        // closed or stepped back first, and the activity is only left when the drawer is already
        // closed.
        if(intent.getBooleanExtra(PARAM_SHOULD_FINISH,false)){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back order: in a sub-menu it returns to the root list; at the root it closes the drawer;
        // with the drawer closed it falls through to the default behaviour.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (isRootMenu) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                createNavMenu();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing before super disposes the menu-click and header-button subscriptions while the
        // views they touch still exist.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nu_explore_menu, menu);
        final MenuItem walletItem = menu.findItem(R.id.icon_wallet);
        // walletAmountView is first assigned here, so updateWalletBalance depends on the options
        // menu already having been created.
        walletAmountView = walletItem.getActionView().findViewById(R.id.wallet_amount_tv);
        final View wallet = walletItem.getActionView().findViewById(R.id.wallet_layout);
        wallet.setOnClickListener((v) -> onWalletClicked());
        if (SDKManager.getInstance().getIsWalletEnabled()) {
            walletItem.setVisible(true);
        } else {
            walletItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The logout item shows the confirmation dialog and still falls through to super; the
        // drawer toggle consumes the home button and returns true.
        if (item.getItemId() == R.id.logout) {
            showLogoutDialog();
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setMenuList(List<HamburgerItem> menuList) {
        // menuItems is cleared and refilled in place, then createNavMenu shows the root level, so
        // any sub-menu that was open is left.
        menuItems.clear();
        menuItems.addAll(menuList);
        createNavMenu();
    }

    @Override
    public void updateWalletBalance(WalletDetails walletDetails) {
        this.walletDetails = walletDetails;
        // The balance is formatted to two decimals after the currency symbol, so 12.5 is shown as
        // the symbol followed by 12.50.
        walletAmountView.setText(SDKManager.getInstance().getCurrencySymbol()
                + String.format("%.2f", walletDetails.getWalletTotalBalance()));
    }

    public final void onWalletClicked() {
        // Clicks before the first balance update do nothing. A non-empty banner is shown in a
        // dialog; otherwise a toast shows the partner wallet name and the amount text currently
        // displayed.
        if (walletDetails != null) {
            if (!TextUtils.isEmpty(walletDetails.getBanner())) {
                showBannerDialog();
            } else {
                NucleiApplication.getInstance().showToast(
                        getString(R.string.nu_home_wallet_click_desc,
                                SDKManager.getInstance().getPartnerWalletName(), walletAmountView.getText().toString()));
            }
        }
    }

    public final void showBannerDialog() {
        ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance("",
                walletDetails.getBanner(), getString(R.string.nu_ok_capital), "");
        getSupportFragmentManager().beginTransaction()
                .add(confirmationDialog, "ConfirmationDialog")
                .commitAllowingStateLoss();
    }
}

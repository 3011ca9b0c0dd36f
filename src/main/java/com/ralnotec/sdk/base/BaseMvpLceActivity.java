package com.ralnotec.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.ralnotec.archbase.activity.MvpLceActivity;
import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.archbase.base.MvpLceView;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for implementing MVPLCE view for Activities to be used in Nuclei SDK based projects. This provides composite
 * disposable, analytics and SDK internal event handling.
 *
 * @param <V> the view on which MVP is applied
 * @param <P> the view's presenter which is Subclass of {@link MvpLcePresenter}
 * @param <T> the data type on which the view is created.
 */
public abstract class BaseMvpLceActivity<V extends MvpLceView<T>, P extends MvpLcePresenter<V, T>, T> extends MvpLceActivity<V,
        P, T> {

    /**
     * Log tag for the connectivity messages below.
     */
    private static final String TAG = BaseMvpLceActivity.class.getName();

    /**
     * Being used to unsubscribe the RXJava subscribers on the application lifecycle. Use this Composite Disposable to
     * add disposables.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * These providers are read while the activity is being constructed, so NucleiApplication and
     * its provider component must be set up before any subclass is instantiated.
     */
    protected final IThemeProvider themeProvider = NucleiApplication.getInstance().getProviderComponent().getThemeProvider();

    protected final IMenuProvider menuProvider = NucleiApplication.getInstance().getProviderComponent().getMenuProvider();

    protected final IBaseAppProvider iBaseAppProvider = NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider();

    protected final RxSchedulersAbstractBase rxSchedulersAbstractBase = NucleiApplication.getInstance().getComponent()
            .getRxSchedular();

    /**
     * Flag to know whether the partner menu is enabled or not, used to add/refrain from managing options menu by the SDK.
     */
    private boolean partnerMenuEnabled = true;

    /**
     * Only logs connectivity changes. It is registered in onStart and unregistered in onStop, so
     * it hears broadcasts only while the activity is started.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AndroidUtilities.isNetworkConnectedOrConnecting(NucleiApplication.getInstanceContext())) {
                Logger.log(TAG, "Network connected");
            } else {
                final boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (noConnection) {
                    Logger.log(TAG, "There's no network connectivity");
                } else {
                    Logger.log(TAG, "There's no network connectivity");
                }
            }
        }

    };

    private NucleiDialog progressDialog;


    /**
     * onStart runs on every return to the foreground, but unregistering happens only in onDestroy.
     * EventBus throws if the same subscriber registers twice, so this check is required.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void registerNetworkChangeReceiver() {
        IntentFilter intent = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(networkChangeReceiver, intent);
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Must only follow a matching registerNetworkChangeReceiver. Unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private void unregisterNetworkChangeReceiver() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * The activity stays registered from onStart until onDestroy, so a stopped activity also
     * closes on this event. Events with shouldExitSdk false are ignored.
     */
    @Subscribe
    public void handleSdkExitEvent(SdkExitEvent event) {
        if (event.shouldExitSdk) {
            Logger.log("NucleiSdk", "received sdk exit event");
            finish();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * This can be used by the subclass for initializing toolbar otherwise use
     * {@link BaseMvpLceActivity#initializeToolbar(boolean, String, boolean, int)} for better control.
     */
    public void initializeToolbar(String title, int toolbarID) {
        initializeToolbar(true, title, true, toolbarID);
    }

    @Override
    public void onBackPressed() {
        // When the provider returns true, the default back handling runs and the up-navigation
        // logic below is skipped.
        boolean needToCallSuperMethod = iBaseAppProvider.onActivityBackPressed(this);
        if (needToCallSuperMethod) {
            super.onBackPressed();
            return;
        }
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Builds the parent stack when the parent belongs in another task or this is the last
        // activity in its task. Back then lands on the parent instead of leaving the task.
        if (upIntent != null && (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot())) {
            // Create a new task with a synthesized back stack.
            TaskStackBuilder.create(this)
                    // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent)
                    // Navigate up to the closest parent
                    .startActivities();
        } else {
            // Otherwise fall back to the default back behaviour.
            try {
                // Exceptions from the default back handling are logged and swallowed, so a back
                // press never crashes the activity.
                super.onBackPressed();
            } catch (Exception e) {
                Logger.log(TAG, e);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the subclass's setContentView, so the inflated layout picks up the
        // provider's theme.
        themeProvider.setTheme(this);
        iBaseAppProvider.onActivityCreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The flag is one-shot. A subclass may clear it via setShouldAddPartnerMenu(false) to skip
        // partner items for one menu build. It is reset to true right after, so the next
        // invalidateOptionsMenu adds them again.
        if (shouldAddPartnerMenu()) {
            menuProvider.onCreateOptionsMenu(menu, this);
        }
        setShouldAddPartnerMenu(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the window is torn down. The event bus is unregistered
        // and the disposables are cleared after super.onDestroy.
        hideProgressDialog();
        super.onDestroy();
        unregisterEventBus();
        RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The Up button goes through onBackPressed, so it gets the same provider hook and
        // task-stack handling as the back key.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        /*
         * If the item.getitemId is android.R.id.home, then we are manually handling backPressed.
         * Otherwise, giving the implementer a call through menuProvider and then the default handling.
         */
        menuProvider.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // A dialog hidden here is not re-shown on resume. showProgressDialog creates a fresh one
        // when called again.
        hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A heartbeat is sent on every resume and on every user interaction.
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
        registerNetworkChangeReceiver();
    }

    @Override
    public void onStop() {
        unregisterNetworkChangeReceiver();
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    /**
     * pushes controllers to the router with default transition(vertical)
     */
    public void pushController(Router router, Controller controller) {
        // Vertical transition in both directions.
        router.pushController(RouterTransaction.with(controller).pushChangeHandler
                (new VerticalChangeHandler()).popChangeHandler(new VerticalChangeHandler()));
    }

    @Override
    public void setContentView(int layoutResID) {

        // The provider decides what is actually set as content for layoutResID.
        super.setContentView(iBaseAppProvider.getContentView(this, layoutResID));
    }

    public void setRoot(Router router, Controller controller) {
        router.setRoot(RouterTransaction.with(controller).pushChangeHandler
                (new VerticalChangeHandler()).popChangeHandler(new VerticalChangeHandler()));
    }

    public void setShouldAddPartnerMenu(boolean enabled) {
        partnerMenuEnabled = enabled;
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        // compositeDisposable is passed in, which ties this registration to the activity's
        // lifetime; it is cleared in onDestroy.
        ViewUtils.registerForSdkVersion(toolbar, compositeDisposable);
        super.setSupportActionBar(toolbar);
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * By using this method to check whether the partner menu should be enabled
     */
    public boolean shouldAddPartnerMenu() {
        return partnerMenuEnabled;
    }

    public void showPopup(Router router, Controller controller) {
        // The first popup becomes the root without animation. Later ones fade in, and
        // FadeChangeHandler(false) keeps the previous view attached so it stays visible behind the
        // popup.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(controller));
        } else {
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new FadeChangeHandler(false))
                    .popChangeHandler(new FadeChangeHandler(false)));
        }
    }

    public void showProgressDialog() {
        // A new dialog is created only when none exists or the current one is not shown, so
        // repeated calls don't stack dialogs.
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getContentView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }


    public void showToast(String msg) {
        NuToast.show(msg, getApplicationContext());
    }


    /**
     * This can be used for advanced toolbar initialization.
     *
     * @param elevate whether the toolbar has to be elevated or not(Applicable only for Android Lollipop and up)
     */
    public void initializeToolbar(boolean showUpButton, String title, boolean elevate,
                                  int toolbarID) {
        Toolbar toolbar = findViewById(toolbarID);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            // Action bar elevation is only applied on Lollipop and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (elevate) {
                    getSupportActionBar().setElevation(10f);
                }
            }
        }
    }

    public void showToast(int messageId) {
        NuToast.show(messageId, getApplicationContext());
    }

    /**
     * The same handler instance animates both the push and the later pop.
     */
    public void pushController(Router router, Controller controller, ControllerChangeHandler controllerChangeHandler) {
        router.pushController(RouterTransaction.with(controller).pushChangeHandler(controllerChangeHandler).popChangeHandler(controllerChangeHandler));
    }
}

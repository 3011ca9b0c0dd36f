/*
 * Abstract activity base for SDK screens. On creation it applies the provider theme, notifies the
 * app provider and builds a non-cancelable progress dialog. Between onStart and onStop it listens
 * for connectivity broadcasts and reports only changes of state to subclass hooks. It stays on the
 * default EventBus from onStart until onDestroy so an SdkExitEvent can finish it. Layout, back
 * navigation and menus are routed through the app and menu providers, and onDestroy releases the
 * dialog, the shared CompositeDisposable and the bus registration.
 */
package com.ralnotec.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;

import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.base.views.NuFullScreenProgressDialog;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;
import com.ralnotec.sdk.utilities.IControllerUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
  private static final String TAG = BaseActivity.class.getName();
  private static final int ERROR_DIALOG_REQUEST_CODE = 5001;
  //----------Fields----------------//
  protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * These providers are fetched from the NucleiApplication singleton while the instance is being
   * constructed, before onCreate, so the application and its components must already exist when
   * any subclass is instantiated.
   */
  protected final IThemeProvider themeProvider =
      NucleiApplication.getInstance().getProviderComponent().getThemeProvider();
  protected final IMenuProvider menuProvider =
      NucleiApplication.getInstance().getProviderComponent().getMenuProvider();
  protected final IBaseAppProvider iBaseAppProvider =
      NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider();
  protected final RxSchedulersAbstractBase rxSchedulersAbstractBase =
      NucleiApplication.getInstance().getComponent().getRxSchedular();
  protected final IControllerUtil controllerUtil =
      NucleiApplication.getInstance().getComponent().getControllerUtil();
  /**
   * Created in onCreate and set to null in onDestroy; the show and hide helpers check for null, so
   * calls outside that window do nothing.
   */
  protected ProgressDialog progressDialog;

  private NuFullScreenProgressDialog fullScreenProgressDialog;
  /**
   * Read and then reset to true on every onCreateOptionsMenu, so turning it off affects only the
   * next menu build.
   */
  private boolean partnerMenuEnabled = true;
  //----------BroadCast Receiver----------------//
  private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Queries the current state instead of reading the broadcast extras, then lets
      // postInternetConnectivityEvent drop repeats.
      boolean status = AndroidUtilities.isNetworkConnected(NucleiApplication.getInstanceContext());
      if (status) {
        Logger.log(TAG, "Network connected");
        postInternetConnectivityEvent(true);
      } else {
        Logger.log(TAG, "There's no network connectivity");
        postInternetConnectivityEvent(false);
      }
    }
  };

  /**
   * Starts false, so the first connected broadcast fires onInternetConnected while a first
   * disconnected broadcast fires nothing.
   */
  private boolean lastInternetConnected;
  //----------Lifecycle Methods----------------//

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied before control returns to the subclass, so a layout the subclass inflates after
    // calling super picks up this theme.
    themeProvider.setTheme(this);
    iBaseAppProvider.onActivityCreate();
    initProgressDialog();
  }

  @Override public void onUserInteraction() {
    super.onUserInteraction();
    // Each user interaction and each resume sends an analytics heartbeat.
    NucleiAnalyticsTracker.sendNucleiHeartBeat();
  }

  @Override public void onResume() {
    super.onResume();
    NucleiAnalyticsTracker.sendNucleiHeartBeat();
  }

  @Override public void onPause() {
    // Dismissed before leaving the foreground; the same instance can be shown again later.
    dismissDialog();
    super.onPause();
  }

  @Override public void onStart() {
    super.onStart();
    // The isRegistered guard makes repeated onStart calls register only once; unregistration waits
    // for onDestroy, so exit events still arrive while the activity is stopped.
    registerEventBus();
    registerNetworkChangeReceiver();
  }

  @Override public void onStop() {
    // Pairs with the registration in onStart, so connectivity hooks run only while the activity is
    // started.
    unregisterNetworkChangeReceiver();
    super.onStop();
  }

  @Override public void onBackPressed() {
    // The app provider decides first: true means plain default back handling.
    if (iBaseAppProvider.onActivityBackPressed(this)) {
      super.onBackPressed();
      return;
    }
    {
      Intent upIntent = NavUtils.getParentActivityIntent(this);

      // With a declared parent, the parent stack is rebuilt when Up needs a new task or when this
      // is the task's root, so back from the only activity leads to the parent instead of closing
      // the task.
      if (upIntent != null && (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot())) {
        TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
      } else {
        // Otherwise fall back to the default back navigation.
        try {
          super.onBackPressed();
        } catch (Exception e) {
          // Failures in the default back handling are logged and swallowed.
          Logger.log(TAG, e);
        }
      }
    }
  }

  @Override public void setContentView(int layoutResID) {
    // The provider may wrap the requested layout; afterwards the window content root is painted
    // nu_grey, which the View overload does not do.
    super.setContentView(iBaseAppProvider.getContentView(this, layoutResID));
    findViewById(android.R.id.content).setBackgroundColor(
        ResourcesCompat.getColor(getResources(), R.color.nu_grey, getTheme()));
  }

  @Override public void setContentView(View view) {
    super.setContentView(iBaseAppProvider.getContentView(this, view));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (shouldAddPartnerMenu()) {
      menuProvider.onCreateOptionsMenu(menu, this);
    }
    setShouldAddPartnerMenu(true);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      // The toolbar Up button takes exactly the back-key path, including the provider check and
      // parent-stack rebuild.
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        // Other items go to the menu provider and then to the default handling, whose result is
        // returned.
        menuProvider.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
  }

  public void setShouldAddPartnerMenu(boolean partnerMenuEnabled) {
    this.partnerMenuEnabled = partnerMenuEnabled;
  }

  public boolean shouldAddPartnerMenu() {
    return partnerMenuEnabled;
  }

  @Override public void onDestroy() {
    dismissDialog();
    progressDialog = null;
    // Releases the disposables held by compositeDisposable, which setSupportActionBar also passes
    // to ViewUtils.
    RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
    unregisterEventBus();
    super.onDestroy();
  }

  //----------Progress Dialog----------------//
  public void showProgressDialog() {
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  public void hideProgressDialog() {
    if (progressDialog != null) {
      // hide keeps the dialog for reuse by showProgressDialog; onPause and onDestroy dismiss it
      // instead.
      progressDialog.hide();
    }
  }

  //----------Full Screen Progress Dialog----------------//
  public void showFullScreenProgressDialog() {
    // A new overlay is built only when none exists or the last one is no longer shown, so repeated
    // calls while it is visible do nothing.
    if (fullScreenProgressDialog == null || !fullScreenProgressDialog.isShown()) {
      fullScreenProgressDialog =
          NuFullScreenProgressDialog.create(findViewById(android.R.id.content));
      fullScreenProgressDialog.progressBar.setNoLoaderImage();
      fullScreenProgressDialog.show();
    }
  }

  public void hideFullScreenProgressDialog() {
    if (fullScreenProgressDialog != null) {
      // The reference is kept after dismissing, so getFullScreenProgressDialog may return a
      // dismissed instance.
      fullScreenProgressDialog.setLoaderText("");
      fullScreenProgressDialog.dismiss();
    }
  }

  public NuFullScreenProgressDialog getFullScreenProgressDialog() {
    return fullScreenProgressDialog;
  }

  public void log(String message) {
    Logger.log(this.getClass().getSimpleName(), message);
  }

  public void logException(Throwable e) {
    Logger.logException(e);
  }

  public void showToast(final String message) {
    NuToast.show(message);
  }

  public void showToast(int messageid) {
    NuToast.show(messageid);
  }

  //---------Private Methods----------//
  private void registerNetworkChangeReceiver() {
    final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    this.registerReceiver(this.networkChangeReceiver, filter);
  }

  private void unregisterNetworkChangeReceiver() {
    if (networkChangeReceiver != null) {
      unregisterReceiver(networkChangeReceiver);
    }
  }

  private void registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Empty hooks for subclasses, called only when connectivity changes state while the receiver is
   * registered.
   */
  public void onInternetConnected() {

  }

  public void onInternetDisconnected() {

  }

  @Subscribe public void handleSdkExitEvent(SdkExitEvent exitEvent) {
    // Events without shouldExitSdk set are ignored.
    if (exitEvent.shouldExitSdk) {
      Logger.log("NucleiSdk", "received sdk exit event");
      finish();
    }
  }

  private void postInternetConnectivityEvent(boolean postInternetUp) {
    // Fires only on a change: starting from false, the inputs true, true, false give one
    // onInternetConnected and then one onInternetDisconnected.
    if (postInternetUp) {
      if (!lastInternetConnected) {
        lastInternetConnected = true;
        onInternetConnected();
      }
    } else {
      if (lastInternetConnected) {
        lastInternetConnected = false;
        onInternetDisconnected();
      }
    }
  }

  public Toolbar initializeToolbar(String title, int toolbarResId) {
    // Shorthand with the Up arrow and elevation both enabled.
    return initializeToolbar(true, title, true, toolbarResId);
  }

  public Toolbar initializeToolbar(boolean homeAsUpEnabled, String title, boolean showElevation,
      int toolbarResId) {
    Toolbar toolbar = (Toolbar) findViewById(toolbarResId);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
      // ActionBar.setElevation takes pixels, so this is 10 px at any density, applied only on API
      // 21 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && showElevation) {
        getSupportActionBar().setElevation(10);
      }
    }
    return toolbar;
  }

  @Override public void setSupportActionBar(@Nullable Toolbar toolbar) {
    // Every toolbar set as the action bar, including those from initializeToolbar, is first handed
    // to ViewUtils with this activity's disposable container.
    ViewUtils.registerForSdkVersion(toolbar, compositeDisposable);
    super.setSupportActionBar(toolbar);
  }

  public void setTitle(final String title) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
    }
  }

  private void initProgressDialog() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.nu_dialog_message));
    // Not cancelable, so back presses and outside taps leave it open; only hide or dismiss close
    // it.
    progressDialog.setCancelable(false);
  }

  private void dismissDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public void hideKeyboard(Activity activity) {
    // Check if no view has focus:
    InputMethodManager inputManager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View currentFocusedView = activity.getCurrentFocus();
    // Falls back to a new View so there is always an object to read a window token from when
    // nothing has focus.
    if (currentFocusedView == null) {
      currentFocusedView = new View(activity);
    }
    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
  }

  public void hideKeyboardFrom(Context context, View view) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    // Here the caller picks the view, which must be non-null.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}

/*
 * Abstract Conductor controller base: it inflates a subclass-supplied layout, passes it to
 * onControllerViewInitialized and keeps it across detach. Each instance owns a CompositeDisposable
 * released in onDestroy. On attach it sets the action bar title unless an enclosing
 * BaseMvpLceController supplies one. It tracks one overlay progress dialog with a boolean flag and
 * wraps router calls with vertical or fade transitions.
 */
package com.ralnotec.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.IControllerUtil;
import com.ralnotec.sdk.views.NuToast;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseController extends Controller {
  protected IControllerUtil iControllerUtil;
  protected CompositeDisposable lifecycle;
  private View controllerView;
  private NucleiDialog progressDialog;
  /**
   * The show methods create a dialog only while this is false, and hideProgressDialog dismisses
   * only while it is true.
   */
  private boolean progressDialogShowing = false;

  public BaseController() {
    // Both constructors run init, so lifecycle and iControllerUtil exist before any other method
    // is called.
    init();
  }

  public BaseController(Bundle args) {
    super(args);
    init();
  }

  @Override public void onActivityStopped(Activity activity) {
    super.onActivityStopped(activity);

    if (progressDialog != null) {
      // If the overlay is visible when the activity stops, the flag is forced true so a later show
      // call does not stack a second dialog.
      if (progressDialog.isShown()) {
        progressDialogShowing = true;
      }
    }
  }

  private void init() {
    this.lifecycle = new CompositeDisposable();
    iControllerUtil =
        NucleiApplication.getInstance().getComponent().getControllerUtil();
  }

  @Override public void onAttach(@NonNull View view) {
    // Runs before the superclass attach on every attach, so the title is reapplied when this
    // controller comes back into view.
    setTitle();
    super.onAttach(view);
  }

  public String getString(int resourceId) {
    return getApplicationContext().getResources().getString(resourceId);
  }

  @NonNull @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    controllerView = inflater.inflate(getControllerLayoutResId(), container, false);
    onControllerViewInitialized(controllerView);
    // RETAIN_DETACH keeps the inflated view while the controller is detached, so controllerView
    // stays valid across pushes and pops.
    setRetainViewMode(RetainViewMode.RETAIN_DETACH);
    return controllerView;
  }


  public void setTitle() {
    // Walks every ancestor; if any is a BaseMvpLceController with a non-null title, this
    // controller leaves the action bar alone so the ancestor's title stays.
    for (Controller controller = getParentController();
         controller != null;
         controller = controller.getParentController()) {
      if (controller instanceof BaseMvpLceController
          && ((BaseMvpLceController) controller).getTitle() != null) {
        return;
      }
    }
    final String title = getTitle();
    ActionBar actionBar = getActionBar();

    if (title != null && actionBar != null) {
      actionBar.setTitle(title);
    }
  }

  public String getTitle() {
    // The null default means no title is set unless a subclass overrides this.
    return null;
  }

  public ActionBar getActionBar() {
    // Returns null unless the hosting activity implements ActionBarProvider; a null activity also
    // fails the instanceof test.
    if (getActivity() instanceof ActionBarProvider) {
      ActionBarProvider provider = (ActionBarProvider) getActivity();
      if (provider != null) {
        return provider.getSupportActionBar();
      }
    }
    return null;
  }

  public View find(int viewId) {
    // Both lookups read controllerView, which is assigned only in onCreateView, so they need the
    // view to exist first.
    return controllerView.findViewById(viewId);
  }

  public View findView(int viewId) {
    return controllerView.findViewById(viewId);
  }

  public View getControllerView() {
    return controllerView;
  }

  public abstract int getControllerLayoutResId();

  public abstract void onControllerViewInitialized(View controllerView);

  @Override public void onDestroy() {
    RxUtil.onLifeCycleUnsubscribe(lifecycle);
    super.onDestroy();
  }

  public void showProgressDialog() {
    if (progressDialog == null || !progressDialogShowing) {
      progressDialog = NucleiDialog.create(getView());
      progressDialog.progressBar.setNoLoaderImage();
      progressDialog.show();
      progressDialogShowing = true;
    }
  }

  public void showProgressDialog(String message) {
    // Like the no-argument version but also sets and reveals the loader text; if an overlay is
    // already flagged as showing, the message is not updated.
    if (progressDialog == null || !progressDialogShowing) {
      progressDialog = NucleiDialog.create(getView());
      progressDialog.progressBar.setNoLoaderImage();
      progressDialog.setLoaderText(message);
      progressDialog.showLoaderText();
      progressDialog.show();
      progressDialogShowing = true;
    }
  }

  public void hideProgressDialog() {
    if (progressDialog != null) {
      if (progressDialogShowing) {
        progressDialog.dismiss();
        progressDialogShowing = false;
      }
    }
  }

  public void showToast(final String message) {
    NuToast.show(message);
  }

  public void showToast(int messageid) {
    NuToast.show(messageid);
  }

  public void pushController(Router router, Controller controller,
      ControllerChangeHandler changeHandler) {
    // The same handler instance animates both the push and the later pop.
    router.pushController(
        RouterTransaction.with(controller).pushChangeHandler(changeHandler).popChangeHandler(
            changeHandler));
  }

  public void pushController(Router router, Controller controller) {
    // Vertical slide for both directions; setRoot below uses the same transition but replaces the
    // whole backstack.
    router.pushController(
        RouterTransaction.with(controller).pushChangeHandler(new VerticalChangeHandler())
            .popChangeHandler(new VerticalChangeHandler()));
  }

  public void setRoot(Router router, Controller controller) {
    router.setRoot(
        RouterTransaction.with(controller).pushChangeHandler(new VerticalChangeHandler())
            .popChangeHandler(new VerticalChangeHandler()));
  }

  public void showPopup(Router router, Controller controller) {
    // FadeChangeHandler(false) keeps the previous controller's view in place, so the pushed
    // controller fades in over it.
    router.pushController(
        RouterTransaction.with(controller).pushChangeHandler(new FadeChangeHandler(false))
            .popChangeHandler(new FadeChangeHandler(false)));
  }
}

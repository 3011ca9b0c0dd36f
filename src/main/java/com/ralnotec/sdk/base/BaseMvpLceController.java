/*
 * Gives Conductor controllers a shared base: onCreateView inflates the layout named by
 * getControllerLayoutResId, passes it to the subclass through onControllerViewInitialized, and
 * keeps it for findView and getControllerView. Each constructor creates a CompositeDisposable,
 * which onDestroy passes to RxUtil.onLifeCycleUnsubscribe before the superclass teardown runs.
 * Menu creation is forwarded to the SDK menu provider, and the router helpers wrap transactions in
 * vertical or fade change handlers. setTitle walks the parent chain so that a nested controller
 * leaves the action bar title alone when an ancestor supplies its own.
 */
package com.ralnotec.sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.ralnotec.archbase.base.MvpLceIdView;
import com.ralnotec.archbase.conductor.MvpLceController;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.views.NuToast;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base class for conductor based controllers which carry MVP implemented views
 *
 * @param <V>  the view param(should implement MvpLceIdView)
 * @param <P>  with presenter of the view
 * @param <VS> View state class to be used
 * @param <M>  the type of model this controller is working with
 */
public abstract class BaseMvpLceController<V extends MvpLceIdView<M>, P extends MvpPresenter<V>, VS extends ViewState<V>,
        M> extends MvpLceController<V, P, VS, M> {

    /**
     * Being used to unsubscribe the RXJava subscribers on the application lifecycle. Use this Composite Disposable to
     * add disposables.
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Assigned only in onCreateView, so findView called before the view is created hits a null
     * reference.
     */
    private View controllerView;

    protected final IMenuProvider menuProvider = NucleiApplication.getInstance().getProviderComponent().getMenuProvider();

    /**
     * @param bundle The initial creation args for this controller
     */
    public BaseMvpLceController(Bundle bundle) {
        super(bundle);
        init();
    }

    public BaseMvpLceController() {
        init();
    }

    /**
     * Both constructors call this, so the disposable exists whichever constructor Conductor uses.
     */
    private void init() {
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Will remove the controller from the Router.
     */
    public void dismiss() {
        getRouter().popController(this);
    }

    public View findView(@IdRes int viewId){
        return controllerView.findViewById(viewId);
    }

    public ActionBar getActionBar() {
        // instanceof is false for a null activity, so a detached controller or a host without
        // ActionBarProvider gets null here.
        if(getActivity() instanceof ActionBarProvider){
            return (((ActionBarProvider) getActivity()).getSupportActionBar());
        }
        return null;
    }

    public View getControllerView() {
        return controllerView;
    }

    public abstract int getControllerLayoutResId();

    /**
     * Null means no title: setTitle then changes nothing, and this controller does not block
     * titles set by its children.
     */
    public String getTitle() {
        return null;
    }

    public String getString(@StringRes int stringId) {
        return getResources().getString(stringId);
    }
    /**
     * formatArgs is a single Object passed to the varargs call, so it fills only the first format
     * placeholder.
     */
    public String getString(@StringRes int stringId, Object formatArgs) {
        return getResources().getString(stringId, formatArgs);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The SDK provider adds its items before the superclass handling runs.
        menuProvider.onCreateOptionsMenu(menu, getActivity());
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Delegates responsibility to {@link BaseMvpLceController#onControllerViewInitialized(View view)} to handle view
     * initialization proceedings
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        controllerView = inflater.inflate(getControllerLayoutResId(), container, false);
        onControllerViewInitialized(controllerView);
        // RETAIN_DETACH keeps the view when the controller is detached, so onCreateView and
        // onControllerViewInitialized run only when a new view is needed.
        setRetainViewMode(RetainViewMode.RETAIN_DETACH);
        return controllerView;
    }

    /**
     * @param view the controller view
     */
    public abstract void onControllerViewInitialized(View view);

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so subscriptions stop while the controller is still in a
        // known state.
        RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
        super.onDestroy();
    }

    public void pushController(Router router, Controller controller) {
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(new VerticalChangeHandler())
                .popChangeHandler(new VerticalChangeHandler()));
    }


    /**
     * To set the title to action bar with parents awareness. It won't override parent's title.
     */
    public void setTitle() {
        // Example: controller C has parent B with a null title and grandparent A titled "Home";
        // the loop moves past B, reaches A, and returns, so C's title is never applied. Ancestors
        // that are not BaseMvpLceController are skipped without ending the walk.
        Controller controller = getParentController();
        while (controller != null) {
            if (controller instanceof BaseMvpLceController && ((BaseMvpLceController) controller).getTitle() != null) {
                return;
            } else {
                controller = controller.getParentController();
            }
        }
        String title = getTitle();
        ActionBar actionBar = getActionBar();
        // Both checks are needed: a null title means nothing to show, and a null action bar means
        // there is no host to show it in.
        if (title != null && actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void pushController(Router router, Controller controller, ControllerChangeHandler controllerChangeHandler) {
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(controllerChangeHandler)
                .popChangeHandler(controllerChangeHandler));
    }

    public void setRoot(Router router, Controller controller) {
        router.setRoot(RouterTransaction.with(controller)
                .pushChangeHandler(new VerticalChangeHandler())
                .popChangeHandler(new VerticalChangeHandler()));
    }

    public void showPopup(Router router, Controller controller) {
        // Unlike the activity version, this always pushes and never sets a root;
        // FadeChangeHandler(false) keeps the view underneath on screen, so the new controller
        // overlays it.
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(new FadeChangeHandler(false))
                .popChangeHandler(new FadeChangeHandler(false)));
    }

    public void showToast(String message) {
        NuToast.show(message);
    }

    public void showToast(int messageId) {
        NuToast.show(messageId);
    }


}

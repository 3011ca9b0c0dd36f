/*
 * Shows a controller's loaded content by switching among up to five state views of its layout, and
 * keeps a Mosby view state across view rebuilds. A lifecycle listener registered in the
 * constructor finds the state views each time a view is created. It then reapplies the view state
 * still held in memory, restores one from the bundle Conductor saved, or creates a new one and
 * calls onNewViewStateInstance. Each state callback (onLoadStart, setContent, onNoContent,
 * onError, onNetworkError) calls showOnly with its own view, so only the matching view stays
 * visible.
 */
package com.ralnotec.archbase.conductor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.ralnotec.archbase.R;
import com.ralnotec.archbase.base.MvpLceIdView;

/**
 * A Conductor MVP controller for loading content: it keeps a view state and shows one of its
 * loading, content, no-content and error views, found by the ids the subclass gives.
 *
 * @param <V>  the view (the controller itself)
 * @param <P>  its presenter
 * @param <VS> its view state
 * @param <M>  the content
 */
public abstract class MvpLceController<V extends MvpLceIdView<M>, P extends MvpPresenter<V>, VS extends ViewState<V>, M>
        extends MvpController<V, P> implements MvpLceIdView<M> {

    /**
     * Key of the nested bundle that holds a restorable view state inside Conductor's saved view
     * state; the save and restore callbacks below must use the same key.
     */
    public static final String KEY_VIEW_STATE = "mvp_lce_view_state";

    public View loadingView;
    public View contentView;
    public View noContentView;
    public View errorView;
    public View networkErrorView;
    /**
     * Lives as long as the controller object, not its view, so a rebuilt view of the same
     * controller finds it non-null and reapplies it.
     */
    public ViewState<V> viewState;
    /**
     * Bundle handed back by Conductor; it is read only when a view is created while viewState is
     * still null.
     */
    public Bundle savedViewState;

    public MvpLceController() {
        this(null);
    }

    public MvpLceController(Bundle args) {
        super(args);
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postCreateView(@NonNull Controller controller, @NonNull View view) {
                // Views are looked up before any view state is applied, because applying one may
                // call the state callbacks, which toggle these fields.
                findLceViews(view);
                if (viewState == null) {
                    viewState = createViewState();
                    // A restorable state that comes back as null counts as not restored.
                    if (savedViewState != null && viewState instanceof RestorableViewState
                            && ((RestorableViewState<V>) viewState).restoreInstanceState(savedViewState) != null) {
                        // The flag is false because the state was rebuilt from a bundle, not kept
                        // in memory.
                        viewState.apply(getMvpView(), false);
                        onViewStateInstanceRestored(false);
                    } else {
                        // Reached on first creation, and also when there is no saved bundle, the
                        // state is not restorable, or restoring yields null; the subclass starts
                        // loading here.
                        onNewViewStateInstance();
                    }
                } else {
                    // Same controller object with a new view: the in-memory state is replayed onto
                    // it with retained set to true.
                    viewState.apply(getMvpView(), true);
                    onViewStateInstanceRestored(true);
                }
            }

            @Override
            public void onSaveViewState(@NonNull Controller controller, @NonNull Bundle outState) {
                // Non-restorable states are not saved, so after the controller is recreated they
                // start over through onNewViewStateInstance.
                if (viewState instanceof RestorableViewState) {
                    Bundle bundle = new Bundle();
                    ((RestorableViewState<V>) viewState).saveInstanceState(bundle);
                    outState.putBundle(KEY_VIEW_STATE, bundle);
                }
            }

            @Override
            public void onRestoreViewState(@NonNull Controller controller, @NonNull Bundle savedState) {
                // getBundle yields null when nothing was saved under the key, which sends the next
                // creation to onNewViewStateInstance.
                savedViewState = savedState.getBundle(KEY_VIEW_STATE);
            }
        });
    }

    @NonNull
    public abstract ViewState<V> createViewState();

    @SuppressWarnings("unchecked")
    public VS getViewState() {
        // Unchecked cast: a view state of another type fails only where the caller uses it as VS.
        return (VS) viewState;
    }

    /**
     * Called when no earlier view state could be reused: the place to load the content.
     */
    public abstract void onNewViewStateInstance();

    /**
     * Empty hook; the argument is true for a state kept in memory and false for one rebuilt from a
     * bundle.
     */
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }

    public final void findLceViews(View view) {
        // An id absent from the layout leaves its field null, and showOnly skips null views.
        loadingView = view.findViewById(getLoadingViewId());
        contentView = view.findViewById(getContentViewId());
        noContentView = view.findViewById(getNoContentViewId());
        errorView = view.findViewById(getErrorViewId());
        networkErrorView = view.findViewById(getNetworkErrorViewId());
    }

    /**
     * Hides every other non-null state view, then shows the given one; passing null hides them
     * all. A view listed twice (two getters returning the same id) stays visible when it is the
     * one shown.
     */
    public final void showOnly(View shown) {
        View[] views = {loadingView, contentView, noContentView, errorView, networkErrorView};
        for (View view : views) {
            if (view != null && view != shown) {
                view.setVisibility(View.GONE);
            }
        }
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadStart() {
        showOnly(loadingView);
    }

    @Override
    public void setContent(M data) {
        // Only switches views; the data is not used here, so an override renders it.
        showOnly(contentView);
    }

    @Override
    public void onNoContent() {
        showOnly(noContentView);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        showOnly(errorView);
    }

    @Override
    public void onNetworkError(Throwable e) {
        showOnly(networkErrorView);
    }

    @Override
    public int getContentViewId() {
        // These defaults name ids from this library's resources; a subclass overrides them to use
        // its own layout.
        return R.id.contentView;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.loadingView;
    }

    @Override
    public int getNoContentViewId() {
        return R.id.noContentView;
    }

    @Override
    public int getErrorViewId() {
        return R.id.errorView;
    }

    @Override
    public int getNetworkErrorViewId() {
        // Returns the same id as getErrorViewId, so by default both error kinds show one view.
        return R.id.errorView;
    }
}

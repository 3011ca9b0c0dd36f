/*
 * Builds a location-picker screen that hosts three child controllers (suggested cities, recent
 * searches and search results), each in its own Conductor router inside this controller's layout,
 * and passes the GPS provider's callbacks to abstract hooks. onControllerViewInitialized creates a
 * fresh CompositeDisposable, binds the views, attaches the children and then hides search results,
 * so the auto-location row, recent searches and suggested cities show first. Search-bar text is
 * debounced and trimmed. A query at or above the minimum length swaps in a new search-result
 * controller, and a shorter one brings back the default lists. Subclasses supply the child
 * controllers, the search observable and the click and GPS handlers, and every subscription goes
 * into the shared compositeDisposable, which is released in onDestroy.
 */
package com.ralnotec.sdk.base.locationpicker.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ralnotec.gpsprovider.GPSProvider;
import com.ralnotec.gpsprovider.LocationQueryCallback;
import com.ralnotec.gpsprovider.config.LocationParams;
import com.ralnotec.permissionhelper.PermissionUtils;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.base.locationpicker.listener.ILocationPickerListener;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;
import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuEditText;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * SR is the element type emitted by getSearchResultsObservable and shown by the search-result
 * controller, and SC is the suggested-city controller's type parameter.
 */
public abstract class BaseLocationComponentController<SR, SC> extends BaseController implements LocationQueryCallback {

  private static final String TAG = "BaseLocationComponentController";
  public static final String SEARCH_RESULT_CONTROLLER = "search_controller";
  public static final String RECENT_SEARCHES_CONTROLLER = "recent_controller";
  public static final String SUGGESTED_CITIES_CONTROLLER = "suggested_controller";
  /**
   * Used when getCategoryMinSearchCharLimit returns zero or a negative number.
   */
  private static final int DEFAULT_MIN_SEARCH_CHARACTERS_THRESHOLD = 2;
  /**
   * Recreated on every view initialization and also handed to the GPSProvider builder, so it must
   * exist before createGpsProvider runs.
   */
  protected CompositeDisposable compositeDisposable;
  protected ILocationPickerListener locationPickerListener;
  protected ImageView backButton;
  protected NuEditText etLocationQuery;
  private ViewGroup resultLayout;
  /**
   * Replaced by a new instance each time a query long enough to search arrives.
   */
  protected BaseSearchResultController<SR> searchResultController;
  private BaseSuggestedCitiesController<SC> suggestedCitiesController;
  private ViewGroup recentSearchesLayout;
  private ViewGroup suggestedCitiesLayout;
  private Router searchResultRouter;
  private Router recentSearchRouter;
  private Router suggestedCitiesRouter;
  /**
   * Debounce window, in seconds, for search-bar text changes.
   */
  private int TIME_OUT = 1;
  protected GPSProvider gpsProvider;
  /**
   * Created once per instance by the initializer block, so the same subject survives view
   * re-creation, and handed out by getLocationPublishSubject.
   */
  private PublishSubject<CalendarRequest.Location> mLocationPublishSubject;
  private NuTextView errorTextView;
  private View errorView;

  protected ImageView ivLocationLeft;
  protected ImageView ivLocationRight;
  protected NuTextView tvLocationTitle;
  protected NuTextView tvLocationText;
  protected RelativeLayout rlAutoLocationLayout;

  { // initializer block
    mLocationPublishSubject = PublishSubject.create();
  }

  public BaseLocationComponentController(Bundle args) {
    super(args);
  }

  @Override
  public int getControllerLayoutResId() {
    return R.layout.nu_controller_location_component;
  }

  @Override
  public void onControllerViewInitialized(View view) {
    // Disposing the previous set drops subscriptions tied to the old views before new ones are
    // added to the fresh composite.
    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }
    compositeDisposable = new CompositeDisposable();
    // initViews must run first because it finds the containers and attaches the routers that the
    // add methods use. Suggested cities are attached before recent searches so that
    // suggestedCitiesController is already set when recent-search responses are forwarded to it.
    initViews(view);
    setSearchBarHintText();
    initGpsLocationLayout();
    addSuggestedCitiesController();
    addRecentSearchesController();
    addSearchResultController();
    hideSearchResults();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
    // The listener is set only when the hosting activity implements the interface, and it is
    // cleared again in onDestroyView.
    if (getActivity() instanceof ILocationPickerListener) {
      locationPickerListener = (ILocationPickerListener) getActivity();
    }
    return super.onCreateView(inflater, parent);
  }

  private void initViews(View view) {
    backButton = view.findViewById(R.id.back_button);
    etLocationQuery = view.findViewById(R.id.search_bar);
    rlAutoLocationLayout = view.findViewById(R.id.auto_location);
    resultLayout = view.findViewById(R.id.conductor_result_container);
    recentSearchesLayout = view.findViewById(R.id.conductor_recent_searches);
    suggestedCitiesLayout = view.findViewById(R.id.conductor_suggested_cities);
    ivLocationLeft = view.findViewById(R.id.iv_location_left);
    ivLocationRight = view.findViewById(R.id.iv_location_right);
    // Tints the right-hand location icon with the theme's colorPrimary.
    Drawable drawable = ivLocationRight.getDrawable();
    int colorPrimary = AndroidUtilities.getColor(R.attr.colorPrimary, ivLocationRight.getContext());
    AndroidUtilities.changeDrawableColor(drawable, colorPrimary);
    tvLocationTitle = view.findViewById(R.id.tv_location_title);
    tvLocationText = view.findViewById(R.id.tv_location_text);
    errorView = view.findViewById(R.id.nu_error_layout);
    errorTextView = view.findViewById(R.id.tz_error_tv);

    // Each container gets its own router with an empty saved-state Bundle, and a child is later
    // installed as that router's root.
    searchResultRouter = Conductor.attachRouter(getActivity(), resultLayout, new Bundle());
    recentSearchRouter = Conductor.attachRouter(getActivity(), recentSearchesLayout, new Bundle());
    suggestedCitiesRouter = Conductor.attachRouter(getActivity(), suggestedCitiesLayout, new Bundle());
    etLocationQuery.requestFocus();
    showSoftKeyboard(etLocationQuery);
    // request focus and keyboard again once the view is on the main thread loop
    compositeDisposable.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread())
        .subscribe(resource -> {
          etLocationQuery.requestFocus();
          showSoftKeyboard(etLocationQuery);
        }));
    // The error panel starts hidden and is hidden again on every debounced query.
    hideErrorMsg();
    handleBackFunc();
  }

  private void initGpsLocationLayout() {
    gpsProvider = createGpsProvider();
    // Tapping the auto-location row starts a GPS fetch, and click-stream errors are only logged.
    compositeDisposable.add(RxViewUtil.click(rlAutoLocationLayout)
        .subscribe(ignored -> {
          fetchLocation();
        }, e -> {
          Logger.log(TAG, e.getMessage());
        }));
    setGpsLayoutElements();
  }

  private void fetchLocation() {
    fetchLocationFromGPS();
  }

  private void fetchLocationFromGPS() {
    // The dialog is hidden by onLocationObservableReceived, timeoutOccurred, the two permission
    // callbacks or locationEnablingDeniedByUser.
    showProgressDialog(getString(R.string.nu_fetching_location_label));
    Logger.log(TAG, "fetch location api called");
    gpsProvider.requestUserLocation(LocationParams.BEST_EFFORT);
  }

  private GPSProvider createGpsProvider() {
    // With no retries and a 10-second timeout, the outcome arrives through this class's
    // LocationQueryCallback methods.
    return new GPSProvider.Builder(getActivity(), this, compositeDisposable)
        .setRetryCount(0)
        .setTimeoutInSeconds(10)
        .build();
  }

  private void handleBackFunc() {
    compositeDisposable.add(RxViewUtil.click(backButton)
        .subscribe(ignored -> {
          hideSoftKeyboard(getActivity());
          handleLocationPickerBack();
        }, e -> Logger.log(TAG, e.getMessage())));
  }

  private void addSearchResultController() {
    // RxBinding's textChanges also emits the current text on subscription. The initial empty text
    // therefore reaches handleSearchResultFlow after one second and keeps results hidden. Debounce
    // runs off the main thread, so observeOn is needed before views are touched.
    Disposable disposable = RxTextView.textChanges(etLocationQuery)
        .debounce(TIME_OUT, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::OnSearchQueryChange, Logger::logException);
    compositeDisposable.add(disposable);
  }

  private void OnSearchQueryChange(CharSequence s) {
    hideErrorMsg();
    String searchText = s.toString();
    // Trimming means surrounding spaces don't count toward the limit. For example, " a " becomes
    // "a", which has length 1, and with a limit of 2 this hides the results.
    handleSearchResultFlow(searchText.trim());
  }

  private void handleSearchResultFlow(String searchText) {
    int minSearchChars = getCategoryMinSearchCharLimit();
    // Example: a limit of 0 falls back to 2, so "ab" shows results while "a" goes back to the
    // default lists.
    if (minSearchChars <= 0) {
      minSearchChars = DEFAULT_MIN_SEARCH_CHARACTERS_THRESHOLD;
    }
    if (searchText.length() >= minSearchChars) {
      addOrRefreshControllerWithSearchText(searchText);
    } else {
      hideSearchResults();
    }
  }

  /**
   * Each call builds a new controller and makes it the router's root, replacing the previous one.
   * Results are requested right away and again when the controller reports that it is attached.
   * The attach subscription is made before setRoot, so a signal emitted during attachment is
   * received.
   */
  public void addOrRefreshControllerWithSearchText(String searchText) {
    showSearchResults();
    searchResultController = getSearchResultControllerInstance();
    subscribeToSearchControllerRendered(searchText);
    attachAndSetController(getActivity(), resultLayout, new Bundle(),
        SEARCH_RESULT_CONTROLLER, searchResultRouter, searchResultController);
    subscribeToSearchResultClick(searchResultController);
    searchResultController.fetchSearchResults(getSearchResultsObservable(searchText));
  }

  /**
   * setRoot replaces whatever stack the router held with this single controller, and the tag lets
   * getControllerWithTag find it later.
   */
  public void attachAndSetController(Activity activity, ViewGroup viewGroup, Bundle savedArgs,
                                     String tag, Router router,
                                     Controller controller) {
    RouterTransaction routerTransaction = RouterTransaction
        .with(controller).tag(tag);
    router.setRoot(routerTransaction);
  }

  private void subscribeToRecentSearchesResponse(BaseRecentSearchesController controller) {
    Disposable disposable = controller.getSearchResultSubject()
        .subscribe(resultList -> {
          // Forwards each recent-search list to the suggested-cities controller, so it can use the
          // recent entries, only if that controller exists.
          if (suggestedCitiesController != null) {
            suggestedCitiesController.populateRecentSearchesResponse(resultList);
          }
        }, e -> {
          Logger.logException(TAG, e);
        });
    compositeDisposable.add(disposable);
  }

  private void subscribeToSearchControllerRendered(CharSequence s) {
    if (searchResultController == null) {
      return;
    }
    Disposable disposable = searchResultController.getControllerAttachedSubject()
        .subscribe(unused -> {
          // Looks up the router's current root by tag rather than using the field, so the fetch
          // goes to the controller the router actually holds.
          Controller searchController = searchResultRouter.getControllerWithTag(SEARCH_RESULT_CONTROLLER);
          if (searchController instanceof BaseSearchResultController){
            ((BaseSearchResultController) searchController).fetchSearchResults(getSearchResultsObservable(s.toString()));
          }
        }, e -> {
          Logger.logException(TAG, e);
        });
    compositeDisposable.add(disposable);
  }


  private void subscribeToSearchResultClick(BaseSearchResultController<SR> controller) {
    Disposable disposable = controller.getSearchItemClickSubject()
        .subscribe(result -> {
              // Search-result clicks hide the keyboard through the focused view, while recent and
              // suggested clicks use the search bar's window token. The label string tells the
              // subclass hook which list the click came from.
              hideSoftKeyboard(getActivity());
              onSearchResultItemClick(result, "search_results");
            },
            e -> onSearchResultItemClickError(e, "search_results"));
    compositeDisposable.add(disposable);
  }

  private void subscribeToRecentSearchesItemClick(BaseRecentSearchesController controller) {
    Disposable disposable = controller.getSearchItemClickSubject()
        .subscribe(result -> {
              hideKeyBoard();
              onRecentSearchItemClick(result, "recent_search");
            },
            e -> onRecentSearchItemClickError(e, "recent_search"));
    compositeDisposable.add(disposable);
  }

  private void subscribeToSuggestedCityItemClick() {
    // Without a suggested-cities controller there is no click stream to follow.
    if (suggestedCitiesController == null) {
      return;
    }
    Disposable disposable = suggestedCitiesController.getSuggestedItemClickSubject()
        .subscribe(result -> {
              hideKeyBoard();
              onSuggestedCityItemClick(result, "suggested");
            },
            e -> onSuggestedCityItemClickError(e, "suggested"));

    compositeDisposable.add(disposable);
  }

  /**
   * The recent-searches controller is not kept in a field and is reached only through its two
   * subjects.
   */
  public void addRecentSearchesController() {
    BaseRecentSearchesController recentSearchesControllerInstance =
        getRecentSearchesControllerInstance();
    attachAndSetController(getActivity(), recentSearchesLayout, new Bundle(),
        RECENT_SEARCHES_CONTROLLER, recentSearchRouter, recentSearchesControllerInstance);
    subscribeToRecentSearchesResponse(recentSearchesControllerInstance);
    subscribeToRecentSearchesItemClick(recentSearchesControllerInstance);
  }

  public void addSuggestedCitiesController() {
    suggestedCitiesController = getSuggestedCitiesControllerInstance();
    attachAndSetController(getActivity(), suggestedCitiesLayout, new Bundle(),
        SUGGESTED_CITIES_CONTROLLER, suggestedCitiesRouter, suggestedCitiesController);
    subscribeToSuggestedCityItemClick();
  }

  /**
   * Show location text views, recent searches and suggested cities list views
   * <p>Hide search result view
   */
  public void hideSearchResults() {
    resultLayout.setVisibility(View.GONE);
    ViewUtils.setVisible(rlAutoLocationLayout, recentSearchesLayout, suggestedCitiesLayout);
  }

  /**
   * Show search result view
   * <p>Hide location text views, recent searches and suggested cities list views
   */
  public void showSearchResults() {
    resultLayout.setVisibility(View.VISIBLE);
    ViewUtils.setGone(rlAutoLocationLayout, recentSearchesLayout, suggestedCitiesLayout);
  }

  /**
   * Stores the entry under getCategoryId, and the write's subscription is added to
   * compositeDisposable.
   */
  public void updateCityInDB(byte[] imageBytes, String string) {
    CategoryRecentSearchAdapter adapter = new CategoryRecentSearchAdapter();
    adapter.addRecentSearch(getCategoryId(), imageBytes, string, compositeDisposable);
  }

  public void hideKeyBoard() {
    // Uses the search bar's window token, so it needs etLocationQuery to be bound and the activity
    // to be present.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(etLocationQuery.getWindowToken(), 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.log(TAG, "onActivityResult in BaseLocationComponentController " + gpsProvider);
    // gpsProvider is set only by initGpsLocationLayout, so this relies on the view having been
    // initialized first.
    gpsProvider.onActivityResults(requestCode, resultCode, data);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    super.onActivityResumed(activity);
  }

  @Override
  public void onDestroyView(View view) {
    super.onDestroyView(view);
    // Drops the activity reference along with the view.
    locationPickerListener = null;
    Logger.log(TAG, "onDestroyView");
  }

  @Override
  public void onDestroy() {
    Logger.log("BaseLocationController", " onDestroy");
    // Releases every subscription in the shared composite, including the one handed to the GPS
    // provider builder.
    RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
  }

  @Override
  public void onLocationReceived(Location location) {
    Logger.log(TAG, "onLocationReceived");
    // A null location goes through the same path as a failure, so the progress dialog is still
    // hidden.
    if (location == null) {
      onLocationObservableReceived(null);
      return;
    }
    // Running the handler inside a subscription means RxJava routes an exception thrown while
    // handling the location to onGpsLocationFailure instead of letting it propagate.
    compositeDisposable.add(getLocationObservable(location)
        .subscribe(this::onLocationObservableReceived, this::onGpsLocationFailure));
  }

  private Observable<Location> getLocationObservable(Location location) {
    return Observable.just(location);
  }

  public void onLocationObservableReceived(Location location) {
    Logger.log(TAG, "fetch location api response");
    if (location != null) {
      Logger.log(TAG, "onGpsLocationSuccess");
      onGpsLocationSuccess(location);
    } else {
      Logger.log(TAG, "onGpsLocationFailure");
      onGpsLocationFailure(new Throwable("Invalid user location"));
    }
    // Runs after either branch, so the dialog closes on success and on an invalid location.
    hideProgressDialog();
  }

  @Override
  public void retryingLocation() {

  }

  @Override
  public void locationError(Throwable error) {
    Logger.log(TAG, "locationError");
    // The dialog is not hidden here, so this is left to the subclass's onGpsLocationFailure.
    onGpsLocationFailure(error);
  }

  @Override
  public void timeoutOccurred(int timeoutType) {
    Logger.log(TAG, "Timeout: auto detect location");
    hideProgressDialog();
    showToast(R.string.nu_auto_detect_location_timeout);
  }

  @Override
  public void onLocationPermissionBlocked() {
    Logger.log(TAG, "onLocationPermissionBlocked");
    hideProgressDialog();
    PermissionUtils.askBlockedPermission(getActivity(), R.string.nu_app_permission, R.string.nu_ask_for_location_permission);
  }

  @Override
  public void onLocationPermissionDenied() {
    Logger.log(TAG, "onLocationPermissionDenied");
    hideProgressDialog();
    PermissionUtils.askBlockedPermission(getActivity(), R.string.nu_app_permission, R.string.nu_ask_for_location_permission);
  }

  @Override
  public void locationEnablingDeniedByUser() {
    // Only closes the dialog, and no message is shown.
    Logger.log(TAG, "locationEnablingDeniedByUser");
    hideProgressDialog();
  }

  /**
   * The caught NullPointerException covers a null activity or no currently focused view, in which
   * case nothing is hidden.
   */
  public static void hideSoftKeyboard(Activity activity) {
    try {
      InputMethodManager inputMethodManager = (InputMethodManager) activity
          .getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
          .getWindowToken(), 0);
    } catch (NullPointerException e) {
      Logger.log(TAG, e.toString());
    }
  }

  public abstract void handleLocationPickerBack();

  /**
   * Receives the trimmed query once it meets the minimum length, and the result is passed to the
   * search-result controller's fetchSearchResults.
   */
  public abstract Observable<SR> getSearchResultsObservable(String locationQuery);

  public abstract void onSearchResultItemClick(CalendarRequest.Location result, String searchResults);

  public abstract void onSearchResultItemClickError(Throwable e, String searchResults);

  public abstract void onRecentSearchItemClick(CalendarRequest.Location result, String recent_search);

  public abstract void onRecentSearchItemClickError(Throwable e, String recent_search);

  public abstract void onSuggestedCityItemClick(CalendarRequest.Location result, String suggested);

  public abstract void onSuggestedCityItemClickError(Throwable e, String suggested);

  public abstract void onGpsLocationSuccess(Location location);

  public abstract void onGpsLocationFailure(Throwable e);

  /**
   * Category key used when writing recent searches through updateCityInDB.
   */
  public abstract int getCategoryId();

  public abstract BaseRecentSearchesController getRecentSearchesControllerInstance();

  public abstract BaseSearchResultController<SR> getSearchResultControllerInstance();

  public abstract BaseSuggestedCitiesController<SC> getSuggestedCitiesControllerInstance();

  /**
   * Zero or a negative value falls back to DEFAULT_MIN_SEARCH_CHARACTERS_THRESHOLD.
   */
  public abstract int getCategoryMinSearchCharLimit();

  public abstract String getSearchBarHintText();

  /**
   * Called once per view initialization, after the GPS provider is built and the row's click is
   * bound.
   */
  public abstract void setGpsLayoutElements();

  /**
   * set the hint text in search bar
   */
  private void setSearchBarHintText() {
    etLocationQuery.setHint(getSearchBarHintText());
  }

  /**
   * Any failure, such as a missing activity, is only logged.
   */
  private void showSoftKeyboard(NuEditText editText) {
    try {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    } catch (Exception e) {
      Logger.log(TAG, e.getMessage());
    }
  }

  public PublishSubject<CalendarRequest.Location> getLocationPublishSubject() {
    return mLocationPublishSubject;
  }

  /**
   * errorRes is a string resource id, and the panel stays visible until the next debounced query
   * or hideErrorMsg.
   */
  public void showErrorMsg(int errorRes) {
    ViewUtils.setVisible(errorView, errorTextView);
    errorTextView.setText(getString(errorRes));
  }

  public void hideErrorMsg() {
    ViewUtils.setGone(errorView, errorTextView);
  }

}

/*
 * Loads the signed-in user's details, either from the copy stored in UserManager or through an IAM
 * RPC, and reports the result to a callback. fetchData checks login, and requestUserDetails
 * chooses between the cache and the network. Network requests are pushed into fetchRequests, which
 * is throttled before fetchUserDetailsFromServer issues the RPC. The shared CompositeDisposable
 * holds both the throttle subscription and each RPC subscription.
 */
package com.ralnotec.sdk.datafetcher.userdatafetcher;

import com.torbetra.proto.messages.TorbetraIamMessages;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.dagger.component.Graph;
import com.ralnotec.sdk.datafetcher.userdatafetcher.callback.NullableUserDataFetcherCallback;
import com.ralnotec.sdk.datafetcher.userdatafetcher.callback.UserDataFetcherCallback;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;
import com.ralnotec.sdk.user.UserDetails;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

@SuppressWarnings({"checkstyle:DesignForExtension","checkstyle:HiddenField"})
public class UserDetailsFetcher {

  // Never null after construction, because the constructor substitutes a
  // NullableUserDataFetcherCallback for a missing one.
  public UserDataFetcherCallback callback;
  // Must be non-null, since the constructor adds the throttle subscription to it at once.
  public CompositeDisposable disposables;

  public static final String TAG = "UserDetailsFetcher";

  // Being a PublishSubject, it reaches only the subscribers present at emission time, which is why
  // the constructor subscribes before any request can arrive.
  public PublishSubject<Boolean> fetchRequests = PublishSubject.create();

  public UserDetailsFetcher(Builder builder) {
    this.disposables = builder.disposables;
    this.callback = builder.callback == null ? new NullableUserDataFetcherCallback() : builder.callback;
    subscribeToFetchRequests();
  }

  public void fetchData() {
    if (UserManager.getInstance().isUserLoggedIn()) {
      requestUserDetails();
    } else {
      logMessage("Not reading data from UserManager, User not logged-in");
    }
  }

  public final void requestUserDetails() {
    // A network fetch is queued when nothing is stored or the update handler asks for a reload;
    // otherwise the stored details are delivered with no RPC.
    if (!UserManager.getInstance().hasUserDetails() || SdkUpdateHandler.shouldReloadUserDetails()) {
      fetchRequests.onNext(true);
    } else {
      deliverCachedUserDetails();
    }
  }

  public final TorbetraIamMessages.UserDetailsRequest buildUserDetailsRequest() {
    return TorbetraIamMessages.UserDetailsRequest.getDefaultInstance();
  }

  public final void handleUserDetailsResponse(TorbetraIamMessages.UserDetailsResponse response) {
    if (RpcCallUtil.isSuccess(response.getResponseStatus())) {
      logMessage("User data fetched...");
      // Saving before the callback means the stored copy is already updated when listeners run.
      UserDetails userDetails = UserDetailsMapper.convert(response);
      UserManager.getInstance().saveUserDetails(userDetails);
      callback.onUserDetailsAvailable(userDetails);
    } else {
      Throwable throwable = new Throwable(" user details rpc failed" +
          response.getResponseStatus().getResponseMessage());
      logException(throwable);
      callback.onUserDetailsFailure(throwable);
    }
  }

  public final void fetchUserDetailsFromServer() {
    logMessage("initRpc to fetch User Details");
    Graph component = NucleiApplication.getInstance().getComponent();
    // Success and error both end in the callback; disposing the shared container drops a response
    // that is still in flight.
    disposables.add(
        component.getIamApiService().GetUserDetails(buildUserDetailsRequest())
            .compose(component.getRxSchedular().getIOToMainTransformer()).subscribe(this::handleUserDetailsResponse,
            this::handleFetchFailure));
  }

  public final void deliverCachedUserDetails() {
    // With only the placeholder callback, nobody would receive the result, so the stored details
    // are not read.
    if (!(callback instanceof NullableUserDataFetcherCallback)) {
      UserDetails userDetails = UserManager.getInstance().getUserDetails();
      // The store reported data, but the read returned null, so a failure is reported instead of
      // passing null on.
      if(userDetails == null) {
        callback.onUserDetailsFailure(
            new Throwable("fetch user details failed! User Details Data inconsistency"));
      } else {
        callback.onUserDetailsAvailable(userDetails);
      }
    } else {
      logMessage("Not reading data from UserManager, as not callback provided");
    }
  }

  public final void handleFetchFailure(Throwable throwable) {
    logException(throwable);
    callback.onUserDetailsFailure(throwable);
  }

  public final void logException(Throwable throwable) {
    // Tagged with the runtime class name, so a subclass logs under its own name.
    Logger.logException(getClass().getSimpleName(), throwable);
  }

  public final void logMessage(String msgText) {
    Logger.log(getClass().getSimpleName(), msgText);
  }

  // Example: requests at 0 s, 2 s and 6 s give server calls at 0 s and 6 s only; the request at 2
  // s is dropped, not delayed.
  public final void subscribeToFetchRequests() {
    // Repeated fetch requests within 5 seconds trigger only one server call.
    disposables.add(fetchRequests.throttleFirst(5, TimeUnit.SECONDS)
        .subscribe(o -> fetchUserDetailsFromServer(), throwable -> Logger.logException(TAG, throwable.toString())));
  }

  public static class Builder {
    public CompositeDisposable disposables;
    public UserDataFetcherCallback callback;

    public Builder(CompositeDisposable disposables) {
      this.disposables = disposables;
    }

    public void setCallback(UserDataFetcherCallback callback) {
      this.callback = callback;
    }

    public UserDetailsFetcher build() {
      return new UserDetailsFetcher(this);
    }

  }
}

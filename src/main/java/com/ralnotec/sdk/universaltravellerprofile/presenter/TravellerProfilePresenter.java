/*
 * Drives the traveller profile screen's server calls: add, update and delete each subscribe to an
 * IUserService call, keep the subscription in disposables, and send the result to a handler that
 * reports success or failure to the attached view. Responses without a status, and any thrown
 * error, reach the matching error handler, which logs the throwable and shows a generic message.
 * An update whose identities include id 0 first registers those identities, then merges the
 * identities from that reply into the profile before saving it. getAddEditRequestModel turns
 * validated form input into the profile builder these calls take.
 */
package com.ralnotec.sdk.universaltravellerprofile.presenter;

import android.text.TextUtils;

import com.torverio.proto.message.ResponseCode;
import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.DeleteTravellerProfileRequest;
import com.torverio.userservices.proto.messages.Salutation;
import com.torverio.userservices.proto.messages.TravellerIdentity;
import com.torverio.userservices.proto.messages.TravellerIdentityRequest;
import com.torverio.userservices.proto.messages.TravellerProfile;
import com.torverio.userservices.proto.messages.TravellerProfileResponse;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog;
import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;
import com.ralnotec.sdk.universaltravellerprofile.presenter.views.TravellerProfileView;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.RxApiUtil;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TravellerProfilePresenter extends MvpBasePresenter<TravellerProfileView> {

  public static final String TAG = "TravellerProfilePresenter";
  @Inject public IUserService userService;

  // Disposable container to hold all the subscriptions alive
  public CompositeDisposable disposables = new CompositeDisposable();

  public UniversalAddEditTravellerDialog.Builder travellerControllerBuilder;

  @Inject public TravellerProfilePresenter() {
  }

  /**
   * Sends the profile as given; the reply goes to handleAddResponse and any error to
   * handleAddError.
   */
  public void addTravellerProfile(TravellerProfile travellerProfile) {

    disposables.add(RxApiUtil.build(userService.addOrUpdateTravellerProfile(travellerProfile))
      .subscribe(this::handleAddResponse, this::handleAddError));
  }

  /**
   * A SUCCESS code passes the returned profile to onEditSuccess, and any other code passes its
   * enum name and message to onEditFail. A reply with no status is treated like a thrown error.
   */
  public final void handleEditResponse(TravellerProfileResponse travellerProfileResponse) {
    if (travellerProfileResponse.hasStatus()) {
      if (travellerProfileResponse.getStatus().getResponseCode().equals(ResponseCode.SUCCESS)) {
        ifViewAttached(view -> view.onEditSuccess(travellerProfileResponse.getTravellerProfile()));
      } else {
        ifViewAttached(view -> view.onEditFail(travellerProfileResponse.getStatus().getResponseCode().name(),
          travellerProfileResponse.getStatus().getResponseMessage()));
      }
    } else {
      handleEditError(new RuntimeException());
    }
  }

  /**
   * The request carries only the id, and the reply is a bare ResponseStatus, which
   * handleDeleteResponse reads.
   */
  public void deleteTravellerProfile(final int id) {

    DeleteTravellerProfileRequest request =
      DeleteTravellerProfileRequest.newBuilder().setId(id).build();

    disposables.add(RxApiUtil.build(userService.deleteTravellerProfile(request))
      .subscribe(this::handleDeleteResponse, this::handleDeleteError));
  }

  /**
   * Maps form input to a profile builder. Salutation.valueOf throws IllegalArgumentException
   * unless data.salutation exactly matches an enum constant name, and the protobuf setters reject
   * null first or last names.
   */
  public TravellerProfile.Builder getAddEditRequestModel(SubmitValidationModel data) {

    TravellerProfile.Builder requestBuilder = TravellerProfile.newBuilder();

    requestBuilder.setSalutation(Salutation.valueOf(data.salutation));
    requestBuilder.setFirstName(data.firstName);
    requestBuilder.setLastName(data.lastName);
    if(CommonUtil.isNonNull(data.dob)) {
      requestBuilder.setDob(data.dob);
    }
    if(CommonUtil.isNonNull(data.nation)) {
      if(CommonUtil.isNonNull(data.nation.shortName)) {
        requestBuilder.setNationality(data.nation.shortName);
      }
    }

    //setting the dob and passport expiry date in the expected format
    requestBuilder.setDob(data.getDobInFormat(DateTimeUtils.TimeFormats.YYYY_MM_DD));

    // A passport identity is added only when both the number and the expiry are non-empty;
    // otherwise the builder gets no identities here.
    if (!TextUtils.isEmpty(data.passportNum) && !TextUtils.isEmpty(data.passExpDate)) {
      List<TravellerIdentity> travellerIdentity = new ArrayList<>();
      travellerIdentity.add(CommonUtil.getPassportDocument(data.passportNum,
          data.getPassExpDateInFormat(DateTimeUtils.TimeFormats.YYYY_MM_DD), 0));
      requestBuilder.addAllTravellerIdentities(travellerIdentity);
    }
    return requestBuilder;
  }

  public UniversalAddEditTravellerDialog.Builder getTravellerControllerBuilder() {
    return travellerControllerBuilder;
  }

  public void setTravellerControllerBuilder(UniversalAddEditTravellerDialog.Builder travellerControllerBuilder) {
    this.travellerControllerBuilder = travellerControllerBuilder;
  }

  /**
   * Identities with id 0 are treated as not yet stored. For example, identities with ids [5, 0, 0]
   * send the two id-0 entries to addTravellerIdentity, and the copy then drops them to leave [5].
   * If the reply's profile lists [5, 9, 10], ids 9 and 10 are appended to give [5, 9, 10], which
   * is then saved. With no id-0 identity the profile is saved directly.
   */
  public void updateTravellerProfile(TravellerProfile travellerProfile) {

    boolean isNewIdentityPresent = false;
    TravellerIdentityRequest.Builder requestBuilder = TravellerIdentityRequest.newBuilder()
      .setTravellerProfileId(travellerProfile.getId());

    if(travellerProfile.getTravellerIdentitiesCount() > 0) {
      for (TravellerIdentity travellerIdentity : travellerProfile.getTravellerIdentitiesList()) {
        if(travellerIdentity.getId() == 0) {
          isNewIdentityPresent = true;
          requestBuilder.addTravellerIdentities(travellerIdentity);
        }
      }
    }

    if(isNewIdentityPresent) {
      // This chain sets its own schedulers instead of going through RxApiUtil.build: both calls
      // run on the io scheduler and the result arrives on the main thread. An error from either
      // call reaches handleEditError.
      disposables.add(userService.addTravellerIdentity(requestBuilder.build())
        .subscribeOn(Schedulers.io())
        .concatMap((travellerIdentityResponse) -> {
          // The copy starts from the original profile, not the reply, so the other edits in it are
          // kept.
          TravellerProfile.Builder profileBuilder = TravellerProfile.newBuilder(travellerProfile);

          if(travellerProfile.getTravellerIdentitiesCount() > 0) {
            // walk backwards so that removals don't shift the indices still to be checked
            for (int i = travellerProfile.getTravellerIdentitiesCount() - 1 ; i >= 0 ; i--) {
              if(travellerProfile.getTravellerIdentities(i).getId() == 0) {
                profileBuilder.removeTravellerIdentities(i);
              }
            }
          }

          // Identities in the reply's profile are appended unless one with the same id is already kept.
          for (TravellerIdentity returned : travellerIdentityResponse.getTravellerProfile().getTravellerIdentitiesList()) {
            boolean alreadyKept = false;
            for (TravellerIdentity kept : profileBuilder.getTravellerIdentitiesList()) {
              if (kept.getId() == returned.getId()) {
                alreadyKept = true;
                break;
              }
            }
            if (!alreadyKept) {
              profileBuilder.addTravellerIdentities(returned);
            }
          }
          // The save runs only after the identity call emits, so it carries the identities
          // appended from that reply.
          return userService.addOrUpdateTravellerProfile(profileBuilder.build());
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::handleEditResponse, this::handleEditError));
    } else {
      disposables.add(RxApiUtil.build(userService.addOrUpdateTravellerProfile(travellerProfile))
        .subscribe(this::handleEditResponse, this::handleEditError));
    }
  }

  /**
   * Used both for thrown errors and for replies without a status; it passes an empty code because
   * no response code exists here.
   */
  public final void handleEditError(Throwable throwable) {
    Logger.logException(TAG, throwable);
    ifViewAttached(view -> view.onEditFail("", "Something went wrong."));
  }

  public final void handleDeleteError(Throwable throwable) {
    Logger.logException(TAG, throwable);
    ifViewAttached(view-> view.onDeleteFail("", "Something went wrong."));
  }

  /**
   * Branches the same way as handleEditResponse but reports through onAddSuccess and onAddFail.
   */
  public final void handleAddResponse(TravellerProfileResponse travellerProfileResponse) {
    if (travellerProfileResponse.hasStatus()) {
      if (travellerProfileResponse.getStatus().getResponseCode().equals(ResponseCode.SUCCESS)) {
        ifViewAttached(view -> view.onAddSuccess(travellerProfileResponse.getTravellerProfile()));
      } else {
        ifViewAttached(view -> view.onAddFail(travellerProfileResponse.getStatus().getResponseCode().name(),
          travellerProfileResponse.getStatus().getResponseMessage()));
      }
    } else {
      handleAddError(new RuntimeException());
    }
  }

  public final void handleAddError(Throwable throwable) {
    Logger.logException(TAG, throwable);
    ifViewAttached(view -> view.onAddFail("", "Something went wrong."));
  }

  /**
   * No hasStatus check is made because the reply is itself the status; codes other than SUCCESS
   * pass their enum name and message to onDeleteFail.
   */
  public final void handleDeleteResponse(ResponseStatus responseStatus) {
    if (responseStatus.getResponseCode().equals(ResponseCode.SUCCESS)) {
      ifViewAttached(view -> view.onDeleteSuccess(responseStatus));
    } else {
      ifViewAttached(view -> view.onDeleteFail(responseStatus.getResponseCode().name(), responseStatus.getResponseMessage()));
    }
  }

}

package com.ralnotec.sdk.universaltravellerprofile.presenter.views;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.TravellerProfile;

/**
 * The traveller dialog as its presenter sees it: the outcome of add, edit and delete.
 */
public interface TravellerProfileView extends MvpView {
    void onAddSuccess(TravellerProfile travellerProfile);

    void onAddFail(String errorCode, String errorMessage);

    void onEditSuccess(TravellerProfile travellerProfile);

    void onEditFail(String errorCode, String errorMessage);

    void onDeleteSuccess(ResponseStatus responseStatus);

    void onDeleteFail(String errorCode, String errorMessage);
}

/*
 * Mosby restorable view state for the coupons screen that keeps the last ListCouponsResponse. It
 * writes the response into a Bundle as protobuf bytes, parses it back on restore, and pushes it to
 * the view in apply. Until a response is set or restored, apply does nothing.
 */
package com.ralnotec.sdk.coupons;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.utilities.Logger;

public class CouponsViewState implements RestorableViewState<CouponsViewPresenterContract.View> {

  private static final String LIST_DATA_KEY = "coupons_list_data";
  public ListCouponsResponse response;

  @Override
  public RestorableViewState<CouponsViewPresenterContract.View> restoreInstanceState(Bundle in) {
    if (in != null && in.containsKey(LIST_DATA_KEY)) {
      try {
        // If parsing fails, the exception is logged and response keeps its previous value, which
        // is null on a fresh state object.
        response = ListCouponsResponse.parseFrom(in.getByteArray(LIST_DATA_KEY));
      } catch (InvalidProtocolBufferException e) {
        Logger.logException(e);
      }
    }
    return this;
  }

  @Override
  public void saveInstanceState(@NonNull Bundle out) {
    // Nothing is written when there is no response, so a later restore finds no key and leaves
    // response null.
    if (response != null) {
      out.putByteArray(LIST_DATA_KEY, response.toByteArray());
    }
  }

  public void setListCouponsResponse(ListCouponsResponse response) {
    this.response = response;
  }

  @Override
  public void apply(CouponsViewPresenterContract.View view, boolean retained) {
    if (response != null && response.getCouponGroupList() != null) {
      view.setContent(response);
    }
  }
}

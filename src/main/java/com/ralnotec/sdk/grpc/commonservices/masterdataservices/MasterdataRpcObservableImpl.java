/*
 * Adapts the master-data blocking stub to IMasterdataService by wrapping each call in a deferred
 * lambda passed to an RpcCallUtil helper. The stub is fetched once from the provider at
 * construction.
 */
package com.ralnotec.sdk.grpc.commonservices.masterdataservices;

import com.torbetra.masterdata.proto.TorbetraMasterdataServiceGrpc;
import com.torbetra.masterdata.proto.CountryListResponse;
import com.torbetra.masterdata.proto.GetHolidayCalendarRequest;
import com.torbetra.masterdata.proto.GetHolidayCalendarResponse;
import com.torbetra.masterdata.proto.PartnerSdkRequest;
import com.torbetra.masterdata.proto.PartnerSdkResponse;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class MasterdataRpcObservableImpl implements IMasterdataService {

  public final TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceBlockingStub blockingStub;

  public MasterdataRpcObservableImpl(IMasterdataStubProvider stubProvider) {
    this.blockingStub = stubProvider.getBlockingStub();
  }

  @Override
  public Observable<GetHolidayCalendarResponse> GetHolidayCalendar(
      GetHolidayCalendarRequest request) {
    return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getHolidayCalendar(request));
  }

  @Override
  public Observable<PartnerSdkResponse> GetPartnerSdkAttributes(PartnerSdkRequest request) {
    // Uses getObservableIOToComputation where the other two methods use getObservableIOToMain, so
    // partner attributes go through a different helper than the rest.
    return RpcCallUtil.getObservableIOToComputation(() -> blockingStub.getPartnerSdkAttributes(request));
  }

  @Override
  public Observable<CountryListResponse> getAllCountries() {
    // The country list needs no input, so the shared default Empty instance is sent as the
    // request.
    return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getAllCountries(Empty.getDefaultInstance()));
  }
}

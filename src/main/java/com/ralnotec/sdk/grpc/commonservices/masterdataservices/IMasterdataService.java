/*
 * Declares master-data lookups as Observables: a holiday calendar for a request, partner SDK
 * attributes, and the full country list.
 */
package com.ralnotec.sdk.grpc.commonservices.masterdataservices;

import com.torbetra.masterdata.proto.CountryListResponse;
import com.torbetra.masterdata.proto.GetHolidayCalendarRequest;
import com.torbetra.masterdata.proto.GetHolidayCalendarResponse;
import com.torbetra.masterdata.proto.PartnerSdkRequest;
import com.torbetra.masterdata.proto.PartnerSdkResponse;

import io.reactivex.Observable;

public interface IMasterdataService {

  Observable<GetHolidayCalendarResponse> GetHolidayCalendar(GetHolidayCalendarRequest request);

  Observable<PartnerSdkResponse> GetPartnerSdkAttributes(PartnerSdkRequest request);

  /**
   * Takes no request; the implementation sends an empty message instead.
   */
  Observable<CountryListResponse> getAllCountries();
}

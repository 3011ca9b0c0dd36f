/*
 * Sits between the landing presenter and its data sources. Network calls go to the common service
 * and its Observables are returned unchanged. Grid data is cached in the repository as serialized
 * protobuf bytes and read back as a Maybe of rows.
 */
package com.ralnotec.sdk.landing.interfaces;

import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.UserWalletRequest;
import com.torbetra.commonservice.proto.messages.UserWalletResponse;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;
import com.ralnotec.sdk.db.tables.LandingGrid;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class LandingInteractor {
    public LandingGridRepositoryImpl gridRepository;
    public ICommonService commonService;

    public LandingInteractor(ICommonService commonService,
                             LandingGridRepositoryImpl gridRepository) {
        this.commonService = commonService;
        this.gridRepository = gridRepository;
    }

    public void storeInDb(GetGridListResponse gridList) {
        // The whole response is stored in its protobuf byte form; the presenter parses cached rows
        // back with GetGridListResponse.parseFrom.
        gridRepository.storeGridData(gridList.toByteArray());
    }

    public Observable<GetGridListResponse> getGridList(Empty empty) {
        return commonService.GetGridList(empty);
    }

    public Observable<HamburgerMenuResponse> getHamburgerMenu() {
        // The menu request carries no fields, so an empty message is built here instead of taking
        // one from the caller.
        return commonService.GetHamburgerMenu(Empty.newBuilder().build());
    }

    public Observable<UserWalletResponse> getWalletDetails(UserWalletRequest walletRequest) {
        return commonService.getWalletDetails(walletRequest);
    }

    public Maybe<List<LandingGrid>> fetchFromCache() {
        return gridRepository.getGridData();
    }
}

/*
 * Passes wallet apply and unapply requests straight to ICommonService and returns its Observables
 * unchanged. It adds no mapping, retry or threading, so the caller's subscription drives the
 * request.
 */
package com.ralnotec.sdk.wallet;

import com.torbetra.commonservice.proto.messages.ApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;

import io.reactivex.Observable;

public class WalletInteractor {

    public ICommonService commonService;

    public WalletInteractor(ICommonService commonService) {
        this.commonService = commonService;
    }

    public Observable<ApplyWalletResponse> applyWallet(ApplyWalletRequest applyWalletRequest) {
        return commonService.applyWallet(applyWalletRequest);
    }

    public Observable<UnApplyWalletResponse> unApplyWallet(UnApplyWalletRequest unApplyWalletRequest) {
        return commonService.unApplyWallet(unApplyWalletRequest);
    }
}

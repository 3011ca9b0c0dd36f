/*
 * Thin pass-through that hands an add-on apply or unapply request to the common service and
 * returns its Observable without adding scheduling or error handling.
 */
package com.ralnotec.sdk.addOn;

import com.torbetra.commonservice.proto.messages.AddOnOperationRequest;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;

import io.reactivex.Observable;

public class AddOnIntractor {

    public ICommonService commonService;

    public AddOnIntractor(ICommonService commonService){
        this.commonService=commonService;
    }

    public Observable<AddOnOperationResponse> useAddOnProduct(AddOnOperationRequest request){
        return commonService.useAddOnProduct(request);
    }

}

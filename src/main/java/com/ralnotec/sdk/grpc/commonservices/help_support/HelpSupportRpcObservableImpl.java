/*
 * Exposes the customer-support ticket RPC as an Observable, using the blocking stub taken once
 * from the stub provider and wrapped by RpcCallUtil.
 */
package com.ralnotec.sdk.grpc.commonservices.help_support;

import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class HelpSupportRpcObservableImpl implements IHelpSupportService {
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public HelpSupportRpcObservableImpl(IHelpSupportStubProvider iHelpSupportStubProvider) {
        blockingStub = iHelpSupportStubProvider.getBlockingStub();

    }

    @Override
    public Observable<Empty> getHelpandSupport(CustomerSupportRequest request) {
        // The method name differs from the RPC, raiseCustomerSupportTicket. The response is Empty,
        // so subscribers learn only whether the call succeeded or failed.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.raiseCustomerSupportTicket(request)
        );
    }
}

/*
 * Declares the single help-and-support call, which submits a customer support request and emits an
 * empty response.
 */
package com.ralnotec.sdk.grpc.commonservices.help_support;

import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;
import com.google.protobuf.Empty;

import io.reactivex.Observable;

public interface IHelpSupportService {
    Observable<Empty> getHelpandSupport(CustomerSupportRequest request);
}

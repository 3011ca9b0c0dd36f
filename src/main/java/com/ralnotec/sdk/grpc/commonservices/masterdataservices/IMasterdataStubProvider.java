/*
 * Supplies the master-data blocking stub that MasterdataRpcObservableImpl uses for each of its
 * calls.
 */
package com.ralnotec.sdk.grpc.commonservices.masterdataservices;

import com.torbetra.masterdata.proto.TorbetraMasterdataServiceGrpc;

public interface IMasterdataStubProvider {

  TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceBlockingStub getBlockingStub();
}

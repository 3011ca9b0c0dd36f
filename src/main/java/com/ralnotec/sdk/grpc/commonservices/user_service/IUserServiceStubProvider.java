package com.ralnotec.sdk.grpc.commonservices.user_service;

import com.torverio.userservices.proto.services.UserServiceGrpc;

/**
 * Hands out the user-service blocking stub.
 */
public interface IUserServiceStubProvider {
    UserServiceGrpc.UserServiceBlockingStub getUserServiceBlockingStub();
}

package com.ralnotec.sdk.grpc.function;

/**
 * One blocking unary rpc call, made when the observable around it is subscribed.
 */
@FunctionalInterface
public interface RpcUnaryCallFunction<T> {
    T apply() throws Exception;
}

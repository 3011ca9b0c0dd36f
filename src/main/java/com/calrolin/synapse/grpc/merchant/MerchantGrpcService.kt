/*
 * Turns three backend calls (grant token, merchant config and create order) into Observables. Each
 * public method wraps a private blocking stub call in a lambda and passes it, with the caller's
 * callback, to GrpcCallExecutor. It then applies the IO-to-main transformer from the SDK's rx
 * schedulers. Both stubs are built once, on the first use of this object, over the channel from
 * MerchantChannelHolder, so that channel must be configured before then. No request is sent until
 * the returned Observable is subscribed.
 */
package com.calrolin.synapse.grpc.merchant

import com.calrolin.synapse.SynapseConfig
import com.calrolin.synapse.grpc.GrpcCallback
import com.calrolin.synapse.grpc.util.GrpcCallExecutor
import io.reactivex.Observable
import synapse.bff.v1.BffServiceGrpc
import synapse.bff.v1.CreateOrderRequest
import synapse.bff.v1.GetConfigRequest
import synapse.bff.v1.MerchantConfig
import synapse.bff.v1.Order
import synapse.merchant.v1.GenerateGrantTokenRequest
import synapse.merchant.v1.GrantToken
import synapse.merchant.v1.MerchantServiceGrpc

object MerchantGrpcService {
    private val merchantStub: MerchantServiceGrpc.MerchantServiceBlockingStub = MerchantServiceGrpc.newBlockingStub(MerchantChannelHolder.channel)

    private val bffStub: BffServiceGrpc.BffServiceBlockingStub = BffServiceGrpc.newBlockingStub(MerchantChannelHolder.channel)

    fun generateGrantToken(
        grantTokenRequest: GenerateGrantTokenRequest,
        networkCallBack: GrpcCallback<GrantToken>,
    ): Observable<GrantToken> {
        // The lambda defers the blocking call, so every subscription to the returned Observable
        // sends a new request.
        return GrpcCallExecutor.execute({ callGenerateGrantToken(grantTokenRequest) }, networkCallBack)
            .compose(SynapseConfig.getInstance().rxSchedulers.getIOToMainTransformer())
    }

    /**
     * Blocks the calling thread until the server replies or throws a StatusRuntimeException, which
     * GrpcCallExecutor catches and routes.
     */
    private fun callGenerateGrantToken(grantTokenRequest: GenerateGrantTokenRequest): GrantToken = merchantStub.generateGrantToken(grantTokenRequest)

    fun getMerchantConfig(getConfigRequest: GetConfigRequest, networkCallBack: GrpcCallback<MerchantConfig>): Observable<MerchantConfig> {
        return GrpcCallExecutor.execute({ callGetMerchantConfig(getConfigRequest) }, networkCallBack).compose(
            SynapseConfig.getInstance().rxSchedulers.getIOToMainTransformer(),
        )
    }

    private fun callGetMerchantConfig(getConfigRequest: GetConfigRequest): MerchantConfig = bffStub.getMerchantConfig(getConfigRequest)

    fun createOrder(
        createOrderRequest: CreateOrderRequest,
        networkCallBack: GrpcCallback<Order>,
    ): Observable<Order> {
        return GrpcCallExecutor.execute({ callCreateOrder(createOrderRequest) }, networkCallBack)
            .compose(SynapseConfig.getInstance().rxSchedulers.getIOToMainTransformer())
    }

    private fun callCreateOrder(createOrderRequest: CreateOrderRequest): Order = bffStub.createOrder(createOrderRequest)
}

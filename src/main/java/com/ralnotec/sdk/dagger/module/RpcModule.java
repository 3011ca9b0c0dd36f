/*
 * Builds the SDK's gRPC object graph as Dagger bindings. A channel builder factory is made from
 * the server host and SDK environment held by the NucleiApplication instance, and a
 * GrpcControlRoom wraps that factory. Each remote service area then gets a stub provider built on
 * the control room, plus a service implementation built on that stub provider, and the coupons
 * presenter sits on top of the common service. Dagger fills each method's parameters from the
 * other bindings here, so creation runs from the channel factory upward. @Singleton keeps one
 * instance of each binding per singleton-scoped component.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.coupons.presenter.CouponsListPresenter;
import com.ralnotec.sdk.grpc.commonservices.common.CommonStubProvider;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonStubProvider;
import com.ralnotec.sdk.grpc.commonservices.help_support.HelpSupportRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.help_support.HelpSupportStubProvider;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportStubProvider;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationService;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationStubProvider;
import com.ralnotec.sdk.grpc.commonservices.location.LocationRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.location.LocationStubProvider;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataService;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataStubProvider;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.MasterdataRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.MasterdataStubProvider;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsService;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsStubProvider;
import com.ralnotec.sdk.grpc.commonservices.order_details.OrderDetailsRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.order_details.OrderDetailsStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentService;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentServiceStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment.PaymentServiceRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.payment.PaymentServiceStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayService;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.PaymentGatewayRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.PaymentGatewayStubProvider;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamService;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamStubProvider;
import com.ralnotec.sdk.grpc.commonservices.seemless.IamServiceRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.seemless.IamServiceStubProvider;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryStubProvider;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.TransactionHistoryRpcObservableImpl;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.TransactionHistoryStubProvider;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserServiceStubProvider;
import com.ralnotec.sdk.grpc.commonservices.user_service.UserServiceRpcObservable;
import com.ralnotec.sdk.grpc.commonservices.user_service.UserServiceStubProvider;
import com.ralnotec.sdk.grpc.control_room.GrpcControlRoom;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;
import com.ralnotec.sdk.grpc.factory.GrpcChannelBuilderFactory;
import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RpcModule {

    /**
     * Root of the graph and the only binding with no parameter. It reads host and environment when
     * first requested, so the NucleiApplication instance must already hold both values before
     * anything here is injected. As a singleton it is not rebuilt if those values change later.
     */
    @Provides
    @Singleton
    public IChannelBuilderFactory provideChannelBuilderFactory() {
        return new GrpcChannelBuilderFactory(NucleiApplication.getInstance().getGrpcServerHost(),
                NucleiApplication.getInstance().getSdkEnvironment());
    }

    /**
     * Every stub provider below takes this same control room, so they all rest on one channel
     * builder factory. Replacing this binding changes the connection setup for every service at
     * once.
     */
    @Provides
    @Singleton
    public IGrpcControlRoom provideGrpcControlRoom(IChannelBuilderFactory channelBuilderFactory) {
        return new GrpcControlRoom(channelBuilderFactory);
    }

    /**
     * Masterdata stub provider, consumed by the service binding below. This pair shows the pattern
     * the rest of the module repeats: control room, then stub provider, then RPC implementation.
     */
    @Provides
    @Singleton
    public IMasterdataStubProvider provideMasterdataStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new MasterdataStubProvider(grpcControlRoom);
    }

    /**
     * Returns the interface type, so consumers inject IMasterdataService and never see
     * MasterdataRpcObservableImpl. Swapping the implementation only touches this line.
     */
    @Provides
    @Singleton
    public IMasterdataService provideMasterdataService(IMasterdataStubProvider stubProvider) {
        return new MasterdataRpcObservableImpl(stubProvider);
    }

    /**
     * Location pair, built the same way: control room into LocationStubProvider, which the next
     * binding consumes.
     */
    @Provides
    @Singleton
    public ILocationStubProvider provideLocationProvider(IGrpcControlRoom grpcControlRoom) {
        return new LocationStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public ILocationService provideLocationService(ILocationStubProvider stubProvider) {
        return new LocationRpcObservableImpl(stubProvider);
    }

    /**
     * The transaction-history stub provider depends only on the shared control room.
     */
    @Provides
    @Singleton
    public ITransactionHistoryStubProvider provideTransactionHistoryStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new TransactionHistoryStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public ITransactionHistoryService provideTransactionHistoryService(ITransactionHistoryStubProvider stubProvider) {
        return new TransactionHistoryRpcObservableImpl(stubProvider);
    }

    /**
     * IAM stub provider. Its only consumer in this module is provideIamApiService just below.
     */
    @Provides
    @Singleton
    public IIamStubProvider provideIamServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new IamServiceStubProvider(grpcControlRoom);
    }

    /**
     * The method name differs from the stub provider's, but Dagger matches bindings by return
     * type, not by method name.
     */
    @Provides
    @Singleton
    public IIamService provideIamApiService(IIamStubProvider stubProvider) {
        return new IamServiceRpcObservableImpl(stubProvider);
    }
    @Provides
    @Singleton
    public IUserServiceStubProvider provideUserServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new UserServiceStubProvider(grpcControlRoom);
    }

    /**
     * Binds IUserService to UserServiceRpcObservable built on the user-service stub provider. The
     * method name has no part in injection, but the matching factory class is named after it.
     */
    @Provides
    @Singleton
    public IUserService provideCabsAuthToken(IUserServiceStubProvider stubProvider) {
        return new UserServiceRpcObservable(stubProvider);
    }

    /**
     * Help-support stub provider, fed by the shared control room.
     */
    @Provides
    @Singleton
    public IHelpSupportStubProvider provideIHelpSupportStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new HelpSupportStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public IHelpSupportService provideHelpSupportService(IHelpSupportStubProvider stubProvider) {
        return new HelpSupportRpcObservableImpl(stubProvider);
    }

    /**
     * Common stub provider. It feeds provideCartOrderApiService and, through that, the coupons
     * presenter.
     */
    @Provides
    @Singleton
    public ICommonStubProvider provideCartOrderStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new CommonStubProvider(grpcControlRoom);
    }

    /**
     * ICommonService is the only service binding that another binding in this module consumes,
     * namely provideCouponsListPresenter.
     */
    @Provides
    @Singleton
    public ICommonService provideCartOrderApiService(ICommonStubProvider stubProvider) {
        return new ICommonRpcObservableImpl(stubProvider);
    }

    /**
     * Payment and payment gateway are separate pairs, each with its own stub provider over the
     * same control room.
     */
    @Provides
    @Singleton
    public IPaymentServiceStubProvider provideIPaymentServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new PaymentServiceStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public IPaymentService providePaymentService(IPaymentServiceStubProvider stubProvider) {
        return new PaymentServiceRpcObservableImpl(stubProvider);
    }

    @Provides
    @Singleton
    public IPaymentGatewayStubProvider providePaymentGatewayProvider(IGrpcControlRoom grpcControlRoom) {
        return new PaymentGatewayStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public IPaymentGatewayService providePaymentGatewayService(IPaymentGatewayStubProvider stubProvider) {
        return new PaymentGatewayRpcObservableImpl(stubProvider);
    }

    /**
     * A singleton presenter means every injection in the same component shares one
     * CouponsListPresenter, along with any state it keeps.
     */
    @Provides
    @Singleton
    public CouponsViewPresenterContract.Presenter provideCouponsListPresenter(ICommonService commonService) {
        return new CouponsListPresenter(commonService);
    }

    /**
     * Order-details pair, following the same control room to stub provider to service chain.
     */
    @Provides
    @Singleton
    public IOrderDetailsStubProvider provideOrderDetailStubProvider(IGrpcControlRoom grpcControlRoom) {
        return new OrderDetailsStubProvider(grpcControlRoom);
    }

    @Provides
    @Singleton
    public IOrderDetailsService provideOrderDetailService(IOrderDetailsStubProvider stubProvider) {
        return new OrderDetailsRpcObservableImpl(stubProvider);
    }
}

/*
 * Exposes the gRPC part of the dependency graph: the control room, the channel builder factory,
 * the service facades and the coupon list presenter. Most facades here have their stub provider
 * exposed next to them. The getters only hand out what the graph binds; the bindings themselves
 * are defined elsewhere.
 */
package com.ralnotec.sdk.dagger.component;

import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportStubProvider;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationService;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationStubProvider;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataService;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataStubProvider;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsService;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentService;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayService;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayStubProvider;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamService;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryStubProvider;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserServiceStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;
import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;

/**
 * The gRPC side of the graph: the channel, the stub providers and the service facades.
 */
public interface RpcComponent {
    IGrpcControlRoom getGrpcControlRoom();

    IChannelBuilderFactory getChannelBuilderFactory();

    /**
     * Returns the user service facade under this name. Its stub provider comes from
     * getICabAuthStubProvider below.
     */
    IUserService getAuthTokenService();

    IUserServiceStubProvider getICabAuthStubProvider();

    /**
     * Returns the common service facade under the name getCartOrderService. Unlike most facades
     * here, it has no stub provider getter.
     */
    ICommonService getCartOrderService();

    ILocationService getLocationService();

    ILocationStubProvider getLocationStubProvider();

    IPaymentGatewayService getPaymentGatewayService();

    IPaymentGatewayStubProvider getPaymentGatewayStubProvider();

    IOrderDetailsService getOrderDetailsService();

    IOrderDetailsStubProvider getOrderDetailsStubProvider();

    ITransactionHistoryService getTransactionHistoryService();

    ITransactionHistoryStubProvider getTransactionHistoryStubProvider();

    IMasterdataService getMasterdataService();

    IMasterdataStubProvider getMasterdataStubProvider();

    /**
     * The IAM facade, and the payment facade below, also have no stub provider getter in this
     * component.
     */
    IIamService getIamApiService();

    IPaymentService getPaymentService();

    IHelpSupportService getHelpSupportService();

    IHelpSupportStubProvider getHelpSupportStubProvider();

    /**
     * The coupon list's presenter comes from this gRPC component, so screens that show coupons get
     * it here. Whether each call returns a fresh instance depends on how the graph scopes it.
     */
    CouponsViewPresenterContract.Presenter provideCouponsListPresenter();
}

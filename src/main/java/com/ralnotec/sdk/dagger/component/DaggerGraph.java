/*
 * Builds one object graph and serves its parts through the Graph interface. The nested Builder
 * gathers seven module objects, requires MainModule, and creates defaults for the other six. The
 * constructor hands the modules to initialize2, which fills every provider field with a module
 * factory wrapped in DoubleCheck, so each field makes its object on the first get() and returns
 * that same object afterwards. Most getters just call get() on a field. The landing, wallet and
 * add-on presenters, the synapse handler and the traveller presenter are built anew on each call
 * from memoized parts. The two inject methods fill fields on objects made outside the graph.
 */
package com.ralnotec.sdk.dagger.component;

import android.app.Application;
import android.content.Context;

import com.ralnotec.eventbus.DefaultEventBus;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.DependencyComponentHelper;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiApplication_MembersInjector;
import com.ralnotec.sdk.addOn.AddOnIntractor;
import com.ralnotec.sdk.addOn.NuAddOnPresenter;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.dagger.module.DebugModule;
import com.ralnotec.sdk.dagger.module.DebugModule_ProvidesInstrumentationFactory;
import com.ralnotec.sdk.dagger.module.DebugModule_ProvidesNetworkInstrumentationFactory;
import com.ralnotec.sdk.dagger.module.DebugModule_ProvidesStethoInstrumentationFactory;
import com.ralnotec.sdk.dagger.module.DebugModule_ProvidesStethoIntercetorFactory;
import com.ralnotec.sdk.dagger.module.MainModule;
import com.ralnotec.sdk.dagger.module.MainModule_DependencyComponentHelperFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetAddOnInteractorFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetAddOnPresenterFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetLandingInteractorFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetLandingPresenterFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetNucleiDatabaseFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetRcentSearchRepositoryFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetWalletInteractorFactory;
import com.ralnotec.sdk.dagger.module.MainModule_GetWalletPresenterFactory;
import com.ralnotec.sdk.dagger.module.MainModule_ProvideEventBusFactory;
import com.ralnotec.sdk.dagger.module.MainModule_ProvideLandingRepositoryImplFactory;
import com.ralnotec.sdk.dagger.module.MainModule_ProvideRxSchedulersFactory;
import com.ralnotec.sdk.dagger.module.MainModule_ProvidesApplicationContextFactory;
import com.ralnotec.sdk.dagger.module.MainModule_ProvidesApplicationFactory;
import com.ralnotec.sdk.dagger.module.NetworkModule;
import com.ralnotec.sdk.dagger.module.NetworkModule_ProvideBaseRetrofitFactory;
import com.ralnotec.sdk.dagger.module.NetworkModule_ProvideCommonServiceApiFactory;
import com.ralnotec.sdk.dagger.module.NetworkModule_ProvidePaymentServiceApiFactory;
import com.ralnotec.sdk.dagger.module.NetworkModule_ProvideUserApiFactory;
import com.ralnotec.sdk.dagger.module.RepositoryModule;
import com.ralnotec.sdk.dagger.module.RepositoryModule_GetCountryDataRepoFactory;
import com.ralnotec.sdk.dagger.module.RpcModule;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideCabsAuthTokenFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideCartOrderApiServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideCartOrderStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideChannelBuilderFactoryFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideCouponsListPresenterFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideGrpcControlRoomFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideHelpSupportServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideIHelpSupportStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideIPaymentServiceStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideIamApiServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideIamServiceStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideLocationProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideLocationServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideMasterdataServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideMasterdataStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideOrderDetailServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideOrderDetailStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvidePaymentGatewayProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvidePaymentGatewayServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvidePaymentServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideTransactionHistoryServiceFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideTransactionHistoryStubProviderFactory;
import com.ralnotec.sdk.dagger.module.RpcModule_ProvideUserServiceStubProviderFactory;
import com.ralnotec.sdk.dagger.module.SecurityModule;
import com.ralnotec.sdk.dagger.module.SecurityModule_ProvideNucleiCryptoHandlerFactory;
import com.ralnotec.sdk.dagger.module.UtilModule;
import com.ralnotec.sdk.dagger.module.UtilModule_ProvideControllerUtilsFactory;
import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.RecentSearchRepository;
import com.ralnotec.sdk.db.daowrapper.CountryDataRepository;
import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonStubProvider;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportStubProvider;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationService;
import com.ralnotec.sdk.grpc.commonservices.location.ILocationStubProvider;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataService;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataStubProvider;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsService;
import com.ralnotec.sdk.grpc.commonservices.order_details.IOrderDetailsStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentService;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentServiceStubProvider;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayService;
import com.ralnotec.sdk.grpc.commonservices.payment_gateway.IPaymentGatewayStubProvider;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamService;
import com.ralnotec.sdk.grpc.commonservices.seemless.IIamStubProvider;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryStubProvider;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;
import com.ralnotec.sdk.grpc.commonservices.user_service.IUserServiceStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;
import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;
import com.ralnotec.sdk.instrumentation.ApplicationInstrumentation;
import com.ralnotec.sdk.instrumentation.NetworkInstrumentation;
import com.ralnotec.sdk.instrumentation.StethoInstrumentation;
import com.ralnotec.sdk.landing.interfaces.LandingInteractor;
import com.ralnotec.sdk.landing.presenter.LandingPresenter;
import com.ralnotec.sdk.network.api.CommonServiceApi;
import com.ralnotec.sdk.network.api.PaymentServiceApi;
import com.ralnotec.sdk.network.api.UserApi;
import com.ralnotec.sdk.security.ISecretKeeper;
import com.ralnotec.sdk.synapse.SynapseCallbackHandler;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog_MembersInjector;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter_Factory;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter_MembersInjector;
import com.ralnotec.sdk.utilities.IControllerUtil;
import com.ralnotec.sdk.wallet.NuWalletPresenter;
import com.ralnotec.sdk.wallet.WalletInteractor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Unchecked warnings are silenced for the whole class because the generic Provider values from the
 * module factories are assigned without explicit casts. Each Provider field below is assigned
 * exactly once, in initialize2. After that, get() on any field returns one shared instance for the
 * life of this graph.
 */
@SuppressWarnings("unchecked")
public final class DaggerGraph implements Graph {
  /**
   * MainModule is the only module kept after construction, because provideLandingPresenter,
   * provideWalletPresenter and provideAddOnPresenter pass it to static factory methods on every
   * call. The other six modules are used only while initialize2 runs.
   */
  public final MainModule mainModule;

  /**
   * Comes from MainModule and is passed to the Stetho instrumentation factory together with the
   * interceptor.
   */
  public Provider<Application> application;

  /**
   * Kept separate from the application provider. It feeds both the Room database provider and the
   * recent-search repository.
   */
  public Provider<Context> applicationContext;

  /**
   * One database instance backs three consumers: the country data repository, the landing grid
   * repository and the recent-search repository.
   */
  public Provider<NucleiRoomDatabase> nucleiDatabase;

  public Provider<CountryDataRepository> countryDataRepo;

  public Provider<LandingGridRepositoryImpl> landingRepository;

  public Provider<LandingInteractor> landingInteractor;

  public Provider<RecentSearchRepository> recentSearchRepository;

  public Provider<WalletInteractor> walletInteractor;

  public Provider<AddOnIntractor> addOnInteractor;

  /**
   * Root of the gRPC chain. Only the control room factory takes it, and getChannelBuilderFactory
   * exposes the same instance.
   */
  public Provider<IChannelBuilderFactory> channelBuilderFactory;

  /**
   * Shared by ten stub-provider factories and by every SynapseCallbackHandler this graph creates,
   * so all gRPC services use one control room object.
   */
  public Provider<IGrpcControlRoom> grpcControlRoom;

  public Provider<IUserServiceStubProvider> userServiceStubProvider;

  /**
   * Filled by RpcModule_ProvideCabsAuthTokenFactory from the user-service stub provider.
   * getAuthTokenService returns it, and it is the value injected into each
   * TravellerProfilePresenter.
   */
  public Provider<IUserService> userService;

  /**
   * One scheduler set is shared by the event bus and the country data repository.
   */
  public Provider<RxSchedulersAbstractBase> rxSchedulers;

  public Provider<DefaultEventBus> eventBus;

  /**
   * Read only by injectNucleiApplication.
   */
  public Provider<DependencyComponentHelper> dependencyComponentHelper;

  public Provider<ISecretKeeper> secretKeeper;

  /**
   * A single Retrofit instance from NetworkModule. All three REST API providers are built from it.
   */
  public Provider<Retrofit> retrofit;

  public Provider<UserApi> userApi;

  public Provider<CommonServiceApi> commonServiceApi;

  public Provider<PaymentServiceApi> paymentServiceApi;

  public Provider<ICommonStubProvider> commonStubProvider;

  /**
   * The ICommonService built from commonStubProvider. It feeds the coupons presenter and the
   * landing, wallet and add-on interactors. getCartOrderService and getGrpcCommonServiceApi both
   * return it.
   */
  public Provider<ICommonService> cartOrderService;

  public Provider<ILocationStubProvider> locationStubProvider;

  public Provider<ILocationService> locationService;

  public Provider<IPaymentGatewayStubProvider> paymentGatewayStubProvider;

  public Provider<IPaymentGatewayService> paymentGatewayService;

  public Provider<IOrderDetailsStubProvider> orderDetailsStubProvider;

  public Provider<IOrderDetailsService> orderDetailsService;

  public Provider<ITransactionHistoryStubProvider> transactionHistoryStubProvider;

  public Provider<ITransactionHistoryService> transactionHistoryService;

  public Provider<IMasterdataStubProvider> masterdataStubProvider;

  public Provider<IMasterdataService> masterdataService;

  public Provider<IIamStubProvider> iamStubProvider;

  public Provider<IIamService> iamService;

  /**
   * Memoized like the other fields, so provideCouponsListPresenter hands out one presenter per
   * graph. The landing, wallet and add-on presenters are instead rebuilt on each call.
   */
  public Provider<CouponsViewPresenterContract.Presenter> couponsListPresenter;

  public Provider<IPaymentServiceStubProvider> paymentServiceStubProvider;

  public Provider<IPaymentService> paymentService;

  public Provider<IHelpSupportStubProvider> helpSupportStubProvider;

  public Provider<IHelpSupportService> helpSupportService;

  public Provider<IControllerUtil> controllerUtil;

  /**
   * Exposed directly through getInterceptor and also passed into the Stetho instrumentation
   * factory.
   */
  public Provider<Interceptor> stethoInterceptor;

  /**
   * Built from application and stethoInterceptor. Both applicationInstrumentation and
   * networkInstrumentation wrap this same instance.
   */
  public Provider<StethoInstrumentation> stethoInstrumentation;

  public Provider<ApplicationInstrumentation> applicationInstrumentation;

  public Provider<NetworkInstrumentation<OkHttpClient.Builder>> networkInstrumentation;

  /**
   * Builder.build calls this with all seven modules set. Passing null for MainModule here would
   * skip the builder's required-module check.
   */
  public DaggerGraph(
      MainModule mainModuleParam,
      SecurityModule securityModuleParam,
      NetworkModule networkModuleParam,
      RpcModule rpcModuleParam,
      UtilModule utilModuleParam,
      DebugModule debugModuleParam,
      RepositoryModule repositoryModuleParam) {
    // Stored before wiring so the presenter methods can reach MainModule later. initialize2 itself
    // uses the parameter, not this field.
    this.mainModule = mainModuleParam;
    initialize2(
        mainModuleParam,
        securityModuleParam,
        networkModuleParam,
        rpcModuleParam,
        utilModuleParam,
        debugModuleParam,
        repositoryModuleParam);
  }

  /**
   * Starts a fresh Builder. Only mainModule must be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new handler on each call, but every handler gets the same memoized control room from
   * grpcControlRoom.
   */
  public final SynapseCallbackHandler synapseCallbackHandler() {
    return new SynapseCallbackHandler(grpcControlRoom.get());
  }

  /**
   * Each call makes a new presenter through the factory's newInstance and then field-injects it.
   * Two dialogs therefore get two presenters that share one userService instance.
   */
  public final TravellerProfilePresenter travellerProfilePresenter() {
    return injectTravellerProfilePresenter(TravellerProfilePresenter_Factory.newInstance());
  }

  /**
   * Wires the whole graph. Each create call takes the current value of the provider fields it
   * depends on, so a field must be assigned before any line that passes it in. Moving a line above
   * its dependency would hand that factory a null provider, which surfaces only when get() is
   * first called. None of these lines builds an object; DoubleCheck defers construction to the
   * first get().
   */
  public final void initialize2(final MainModule mainModuleParam, final SecurityModule securityModuleParam, final NetworkModule networkModuleParam, final RpcModule rpcModuleParam, final UtilModule utilModuleParam, final DebugModule debugModuleParam, final RepositoryModule repositoryModuleParam) {
    // Needs only MainModule, so its position in the order is free.
    this.dependencyComponentHelper = DoubleCheck.provider(MainModule_DependencyComponentHelperFactory.create(mainModuleParam));
    // Channel builder factory comes first because the control room on the next line depends on it.
    this.channelBuilderFactory = DoubleCheck.provider(RpcModule_ProvideChannelBuilderFactoryFactory.create(rpcModuleParam));
    // The control room must exist before any of the ten stub-provider lines below, since each one
    // receives this field.
    this.grpcControlRoom = DoubleCheck.provider(RpcModule_ProvideGrpcControlRoomFactory.create(rpcModuleParam, channelBuilderFactory));
    this.userServiceStubProvider = DoubleCheck.provider(RpcModule_ProvideUserServiceStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    // Depends on userServiceStubProvider from the line above.
    this.userService = DoubleCheck.provider(RpcModule_ProvideCabsAuthTokenFactory.create(rpcModuleParam, userServiceStubProvider));
    // Schedulers are set here, ahead of the event bus on the next line and the country repository
    // much further down, which both take this field.
    this.rxSchedulers = DoubleCheck.provider(MainModule_ProvideRxSchedulersFactory.create(mainModuleParam));
    this.eventBus = DoubleCheck.provider(MainModule_ProvideEventBusFactory.create(mainModuleParam, rxSchedulers));
    // The secret keeper has no dependencies inside the graph and is reached only through
    // getSecretKeeper.
    this.secretKeeper = DoubleCheck.provider(SecurityModule_ProvideNucleiCryptoHandlerFactory.create(securityModuleParam));
    // Retrofit must be assigned before the three API providers that follow, which each take this
    // field.
    this.retrofit = DoubleCheck.provider(NetworkModule_ProvideBaseRetrofitFactory.create(networkModuleParam));
    this.userApi = DoubleCheck.provider(NetworkModule_ProvideUserApiFactory.create(networkModuleParam, retrofit));
    this.commonServiceApi = DoubleCheck.provider(NetworkModule_ProvideCommonServiceApiFactory.create(networkModuleParam, retrofit));
    this.paymentServiceApi = DoubleCheck.provider(NetworkModule_ProvidePaymentServiceApiFactory.create(networkModuleParam, retrofit));
    // The common stub provider and the service on the next line form a pair. Each later gRPC pair
    // follows the same pattern: a stub provider built from grpcControlRoom, then a service built
    // from that stub provider.
    this.commonStubProvider = DoubleCheck.provider(RpcModule_ProvideCartOrderStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.cartOrderService = DoubleCheck.provider(RpcModule_ProvideCartOrderApiServiceFactory.create(rpcModuleParam, commonStubProvider));
    this.locationStubProvider = DoubleCheck.provider(RpcModule_ProvideLocationProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.locationService = DoubleCheck.provider(RpcModule_ProvideLocationServiceFactory.create(rpcModuleParam, locationStubProvider));
    this.paymentGatewayStubProvider = DoubleCheck.provider(RpcModule_ProvidePaymentGatewayProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.paymentGatewayService = DoubleCheck.provider(RpcModule_ProvidePaymentGatewayServiceFactory.create(rpcModuleParam, paymentGatewayStubProvider));
    this.orderDetailsStubProvider = DoubleCheck.provider(RpcModule_ProvideOrderDetailStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.orderDetailsService = DoubleCheck.provider(RpcModule_ProvideOrderDetailServiceFactory.create(rpcModuleParam, orderDetailsStubProvider));
    this.transactionHistoryStubProvider = DoubleCheck.provider(RpcModule_ProvideTransactionHistoryStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.transactionHistoryService = DoubleCheck.provider(RpcModule_ProvideTransactionHistoryServiceFactory.create(rpcModuleParam, transactionHistoryStubProvider));
    this.masterdataStubProvider = DoubleCheck.provider(RpcModule_ProvideMasterdataStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.masterdataService = DoubleCheck.provider(RpcModule_ProvideMasterdataServiceFactory.create(rpcModuleParam, masterdataStubProvider));
    this.iamStubProvider = DoubleCheck.provider(RpcModule_ProvideIamServiceStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.iamService = DoubleCheck.provider(RpcModule_ProvideIamApiServiceFactory.create(rpcModuleParam, iamStubProvider));
    // Placed after cartOrderService because the coupons presenter factory takes that field.
    this.couponsListPresenter = DoubleCheck.provider(RpcModule_ProvideCouponsListPresenterFactory.create(rpcModuleParam, cartOrderService));
    this.paymentServiceStubProvider = DoubleCheck.provider(RpcModule_ProvideIPaymentServiceStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.paymentService = DoubleCheck.provider(RpcModule_ProvidePaymentServiceFactory.create(rpcModuleParam, paymentServiceStubProvider));
    this.helpSupportStubProvider = DoubleCheck.provider(RpcModule_ProvideIHelpSupportStubProviderFactory.create(rpcModuleParam, grpcControlRoom));
    this.helpSupportService = DoubleCheck.provider(RpcModule_ProvideHelpSupportServiceFactory.create(rpcModuleParam, helpSupportStubProvider));
    this.controllerUtil = DoubleCheck.provider(UtilModule_ProvideControllerUtilsFactory.create(utilModuleParam));
    // The application provider must come before the Stetho instrumentation factory two lines down,
    // which takes it.
    this.application = DoubleCheck.provider(MainModule_ProvidesApplicationFactory.create(mainModuleParam));
    // The interceptor is assigned before stethoInstrumentation, which takes it as its second
    // dependency.
    this.stethoInterceptor = DoubleCheck.provider(DebugModule_ProvidesStethoIntercetorFactory.create(debugModuleParam));
    this.stethoInstrumentation = DoubleCheck.provider(DebugModule_ProvidesStethoInstrumentationFactory.create(debugModuleParam, application, stethoInterceptor));
    // Both the application and the network instrumentation are built from the single Stetho
    // instrumentation, so its line must come first.
    this.applicationInstrumentation = DoubleCheck.provider(DebugModule_ProvidesInstrumentationFactory.create(debugModuleParam, stethoInstrumentation));
    this.networkInstrumentation = DoubleCheck.provider(DebugModule_ProvidesNetworkInstrumentationFactory.create(debugModuleParam, stethoInstrumentation));
    // The context must be set before the database line that follows. The database in turn must
    // precede the three repository lines that take it.
    this.applicationContext = DoubleCheck.provider(MainModule_ProvidesApplicationContextFactory.create(mainModuleParam));
    this.nucleiDatabase = DoubleCheck.provider(MainModule_GetNucleiDatabaseFactory.create(mainModuleParam, applicationContext));
    // Also takes rxSchedulers, which was assigned far above.
    this.countryDataRepo = DoubleCheck.provider(RepositoryModule_GetCountryDataRepoFactory.create(repositoryModuleParam, nucleiDatabase, rxSchedulers));
    this.landingRepository = DoubleCheck.provider(MainModule_ProvideLandingRepositoryImplFactory.create(mainModuleParam, nucleiDatabase));
    // Needs both cartOrderService and landingRepository, so it sits after both.
    this.landingInteractor = DoubleCheck.provider(MainModule_GetLandingInteractorFactory.create(mainModuleParam, cartOrderService, landingRepository));
    this.recentSearchRepository = DoubleCheck.provider(MainModule_GetRcentSearchRepositoryFactory.create(mainModuleParam, applicationContext, nucleiDatabase));
    // The wallet and add-on interactors each take cartOrderService. Their presenters are not
    // memoized here; they are built per call further down.
    this.walletInteractor = DoubleCheck.provider(MainModule_GetWalletInteractorFactory.create(mainModuleParam, cartOrderService));
    this.addOnInteractor = DoubleCheck.provider(MainModule_GetAddOnInteractorFactory.create(mainModuleParam, cartOrderService));
  }

  @Override
  public DefaultEventBus getEventBus() {
    return eventBus.get();
  }

  @Override
  public IGrpcControlRoom getGrpcControlRoom() {
    return grpcControlRoom.get();
  }

  @Override
  public IUserService getAuthTokenService() {
    return userService.get();
  }

  @Override
  public IUserServiceStubProvider getICabAuthStubProvider() {
    return userServiceStubProvider.get();
  }

  @Override
  public RxSchedulersAbstractBase getRxSchedular() {
    return rxSchedulers.get();
  }

  @Override
  public ISecretKeeper getSecretKeeper() {
    return secretKeeper.get();
  }

  @Override
  public UserApi getUserApi() {
    return userApi.get();
  }

  @Override
  public CommonServiceApi getCommonServiceApi() {
    return commonServiceApi.get();
  }

  @Override
  public PaymentServiceApi getPaymentServiceApi() {
    return paymentServiceApi.get();
  }

  /**
   * Returns the same memoized instance as getGrpcCommonServiceApi. Both getters read
   * cartOrderService.
   */
  @Override
  public ICommonService getCartOrderService() {
    return cartOrderService.get();
  }

  /**
   * An alias of getCartOrderService. Any caller of either getter receives the identical object.
   */
  @Override
  public ICommonService getGrpcCommonServiceApi() {
    return cartOrderService.get();
  }

  @Override
  public ILocationService getLocationService() {
    return locationService.get();
  }

  @Override
  public ILocationStubProvider getLocationStubProvider() {
    return locationStubProvider.get();
  }

  @Override
  public IPaymentGatewayService getPaymentGatewayService() {
    return paymentGatewayService.get();
  }

  @Override
  public IPaymentGatewayStubProvider getPaymentGatewayStubProvider() {
    return paymentGatewayStubProvider.get();
  }

  @Override
  public IOrderDetailsService getOrderDetailsService() {
    return orderDetailsService.get();
  }

  @Override
  public IOrderDetailsStubProvider getOrderDetailsStubProvider() {
    return orderDetailsStubProvider.get();
  }

  @Override
  public ITransactionHistoryService getTransactionHistoryService() {
    return transactionHistoryService.get();
  }

  @Override
  public ITransactionHistoryStubProvider getTransactionHistoryStubProvider() {
    return transactionHistoryStubProvider.get();
  }

  @Override
  public IMasterdataService getMasterdataService() {
    return masterdataService.get();
  }

  @Override
  public IMasterdataStubProvider getMasterdataStubProvider() {
    return masterdataStubProvider.get();
  }

  @Override
  public IIamService getIamApiService() {
    return iamService.get();
  }

  /**
   * Returns the same factory object that the control room was built with.
   */
  @Override
  public IChannelBuilderFactory getChannelBuilderFactory() {
    return channelBuilderFactory.get();
  }

  @Override
  public IControllerUtil getControllerUtil() {
    return controllerUtil.get();
  }

  @Override
  public IPaymentService getPaymentService() {
    return paymentService.get();
  }

  @Override
  public IHelpSupportService getHelpSupportService() {
    return helpSupportService.get();
  }

  @Override
  public IHelpSupportStubProvider getHelpSupportStubProvider() {
    return helpSupportStubProvider.get();
  }

  /**
   * Returns the memoized presenter, so every caller within one graph shares it.
   */
  @Override
  public CouponsViewPresenterContract.Presenter provideCouponsListPresenter() {
    return couponsListPresenter.get();
  }

  /**
   * The first call here also forces the Stetho instrumentation, the application and the
   * interceptor to be created, because of the chain wired in initialize2.
   */
  @Override
  public ApplicationInstrumentation getInstrumentation() {
    return applicationInstrumentation.get();
  }

  @Override
  public Interceptor getInterceptor() {
    return stethoInterceptor.get();
  }

  @Override
  public StethoInstrumentation getStethoInstrumentation(

  ) {
    return stethoInstrumentation.get();
  }

  @Override
  public NetworkInstrumentation<OkHttpClient.Builder> getNetworkInstrumentation() {
    return networkInstrumentation.get();
  }

  @Override
  public CountryDataRepository getCountryRepo() {
    return countryDataRepo.get();
  }

  @Override
  public NucleiRoomDatabase getNucleiDatabase() {
    return nucleiDatabase.get();
  }

  /**
   * The same Retrofit instance the three API providers were built from.
   */
  @Override
  public Retrofit baseRetrofit() {
    return retrofit.get();
  }

  @Override
  public RecentSearchRepository getRecentSearchRepository() {
    return recentSearchRepository.get();
  }

  /**
   * Builds a new LandingPresenter on every call. Only the interactor underneath is shared: for
   * example, two calls give two presenters wrapping one landingInteractor.
   */
  @Override
  public LandingPresenter provideLandingPresenter() {
    return MainModule_GetLandingPresenterFactory.getLandingPresenter(mainModule, landingInteractor.get());
  }

  /**
   * Works like provideLandingPresenter: a fresh presenter on each call around the memoized
   * walletInteractor.
   */
  @Override
  public NuWalletPresenter provideWalletPresenter() {
    return MainModule_GetWalletPresenterFactory.getWalletPresenter(mainModule, walletInteractor.get());
  }

  /**
   * A fresh add-on presenter on each call, built from the shared addOnInteractor and the stored
   * mainModule.
   */
  @Override
  public NuAddOnPresenter provideAddOnPresenter() {
    return MainModule_GetAddOnPresenterFactory.getAddOnPresenter(mainModule, addOnInteractor.get());
  }

  /**
   * Fills fields on an application object created outside the graph. The work is done by
   * injectNucleiApplication.
   */
  @Override
  public void inject(NucleiApplication nucleiApplication) {
    injectNucleiApplication(nucleiApplication);
  }

  /**
   * Delegates to injectUniversalAddEditTravellerDialog, so each dialog passed in receives its own
   * new presenter.
   */
  @Override
  public void inject(UniversalAddEditTravellerDialog universalAddEditTravellerDialog) {
    injectUniversalAddEditTravellerDialog(universalAddEditTravellerDialog);
  }

  /**
   * Sets the helper first, then a newly built synapse callback. Calling it twice on one instance
   * replaces the callback with a second handler object, while the helper stays the same memoized
   * instance.
   */
  public final NucleiApplication injectNucleiApplication(NucleiApplication instance) {
    NucleiApplication_MembersInjector.injectDependencyComponentHelper(instance, dependencyComponentHelper.get());
    NucleiApplication_MembersInjector.injectSynapseCallback(instance, synapseCallbackHandler());
    return instance;
  }

  /**
   * Sets only the user service field. travellerProfilePresenter runs this on each new presenter
   * before returning it.
   */
  public final TravellerProfilePresenter injectTravellerProfilePresenter(
      TravellerProfilePresenter instance) {
    TravellerProfilePresenter_MembersInjector.injectUserServiceApi(instance, userService.get());
    return instance;
  }

  /**
   * The presenter it injects is created and injected in travellerProfilePresenter. The dialog
   * never shares a presenter with another dialog.
   */
  public final UniversalAddEditTravellerDialog injectUniversalAddEditTravellerDialog(
      UniversalAddEditTravellerDialog instance) {
    UniversalAddEditTravellerDialog_MembersInjector.injectPresenter(instance, travellerProfilePresenter());
    return instance;
  }

  /**
   * Holds modules until build(). Each setter returns this so calls can be chained, and any module
   * left unset, apart from MainModule, is created with its no-argument constructor.
   */
  public static final class Builder {
    public MainModule mainModule;

    public SecurityModule securityModule;

    public NetworkModule networkModule;

    public RpcModule rpcModule;

    public UtilModule utilModule;

    public DebugModule debugModule;

    public RepositoryModule repositoryModule;

    public Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module can never
     * be stored here. The same holds for every setter below.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder securityModule(SecurityModule securityModule) {
      this.securityModule = Preconditions.checkNotNull(securityModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder rpcModule(RpcModule rpcModule) {
      this.rpcModule = Preconditions.checkNotNull(rpcModule);
      return this;
    }

    public Builder utilModule(UtilModule utilModule) {
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }

    public Builder debugModule(DebugModule debugModule) {
      this.debugModule = Preconditions.checkNotNull(debugModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Checks the one required module, then fills in defaults. For example,
     * builder().mainModule(m).build() yields a graph with m and new instances of the six other
     * modules. Without mainModule, checkBuilderRequirement throws IllegalStateException before
     * anything is built.
     */
    public Graph build() {
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      // The defaults are written back into the builder's fields. A second build() on the same
      // builder therefore reuses these module objects instead of creating new ones.
      if (securityModule == null) {
        this.securityModule = new SecurityModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (rpcModule == null) {
        this.rpcModule = new RpcModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      if (debugModule == null) {
        this.debugModule = new DebugModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // Each build() returns a new graph with its own memoized providers, even when the builder's
      // modules are reused. Two graphs never share cached instances unless a module itself returns
      // a shared object.
      return new DaggerGraph(mainModule, securityModule, networkModule, rpcModule, utilModule, debugModule, repositoryModule);
    }
  }
}

package stubs.superapp;

import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.torbetra.commonservice.proto.messages.AddOnOperationRequest;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.torbetra.commonservice.proto.messages.AdMetadataRequest;
import com.torbetra.commonservice.proto.messages.AdMetadataResponse;
import com.torbetra.commonservice.proto.messages.AllTransactionRequest;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;
import com.torbetra.commonservice.proto.messages.ApplyCouponsRequest;
import com.torbetra.commonservice.proto.messages.ApplyCouponsResponse;
import com.torbetra.commonservice.proto.messages.CouponGroup;
import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;
import com.torbetra.commonservice.proto.messages.ListCouponsRequest;
import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.torbetra.commonservice.proto.messages.RemoveCouponRequest;
import com.torbetra.commonservice.proto.messages.RemoveCouponResponse;
import com.torbetra.commonservice.proto.messages.Transaction;
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.torbetra.masterdata.proto.Country;
import com.torbetra.masterdata.proto.CountryListResponse;
import com.torbetra.masterdata.proto.GetHolidayCalendarRequest;
import com.torbetra.masterdata.proto.GetHolidayCalendarResponse;
import com.torbetra.masterdata.proto.HolidayCalendar;
import com.torbetra.masterdata.proto.TorbetraMasterdataServiceGrpc;
import com.torbetra.proto.messages.TorbetraIamMessages;
import com.torbetra.proto.services.TorbetraIamExternalServiceGrpc;
import com.torbetra.proto.services.TorbetraIamServiceGrpc;
import com.torverio.proto.message.ResponseCode;
import com.torverio.proto.message.ResponseStatus;

import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the partner-platform gRPC backend of the super-app SDK (CommonService,
 * masterdata, IAM, user service): it serves coupons, carts' applied coupons, add-ons and wallet
 * cash, ad metadata, transactions, support tickets, holidays, countries, users and their
 * traveller profiles from memory, on a loopback port.
 * The SDK reaches it by its base URL setting ("127.0.0.1:PORT/", see {@link #baseUrl()}), with
 * plaintext (environment 0, test-internal); a script's nucleiBaseUrl names it as
 * "http://127.0.0.1:PORT/". A call whose Authorization header carries
 * {@link #REJECTED_TOKEN} is answered UNAUTHENTICATED, as the backend does for an expired token.
 */
public final class NucleiGrpcServer implements AutoCloseable {

    public static final String REJECTED_TOKEN = "expired";
    static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);

    public final Set<String> couponCodes = new LinkedHashSet<>();
    public final Map<String, String> appliedCoupons = new HashMap<>();
    public final Map<String, Set<String>> appliedAddOns = new HashMap<>();
    public final List<Transaction> transactions = new ArrayList<>();
    public final List<CustomerSupportRequest> tickets = Collections.synchronizedList(new ArrayList<>());
    public final List<HolidayCalendar> holidays = new ArrayList<>();
    public final List<Country> countries = new ArrayList<>();
    public final Map<String, String> thirdPartyConfig = new HashMap<>();
    public final List<String> adUnits = new ArrayList<>();
    public TorbetraIamMessages.UserDetailsResponse user = TorbetraIamMessages.UserDetailsResponse.getDefaultInstance();
    public String authToken = "token-1";
    /** The landing grid, drawer menu and wallet balance of the user. */
    public final List<com.torbetra.commonservice.proto.messages.TileInfo> tiles = new ArrayList<>();
    public final List<com.common.master.proto.messages.HamburgerItem> menu = new ArrayList<>();
    public double walletBalance;
    /** Carts with the wallet cash applied. */
    public final Set<String> walletCarts = Collections.synchronizedSet(new LinkedHashSet<>());
    /** Traveller profiles by id (ids given from 1 on). */
    public final Map<Integer, com.torverio.userservices.proto.messages.TravellerProfile> travellers =
            Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public int fcmTokenUpdates;

    /** The merchant mini-apps' backend, served here too: the SDK hands Synapse its own channel. */
    public final SynapseBackendServer merchants = new SynapseBackendServer();
    private final Server server;

    public NucleiGrpcServer() {
        server = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new Common(), new AuthCheck()))
                .addService(ServerInterceptors.intercept(new Masterdata(), new AuthCheck()))
                .addService(ServerInterceptors.intercept(new Iam(), new AuthCheck()))
                .addService(ServerInterceptors.intercept(new IamExternal(), new AuthCheck()))
                .addService(ServerInterceptors.intercept(new Users(), new AuthCheck()))
                .addService(merchants.bff())
                .addService(merchants.merchant())
                .build();
    }

    public NucleiGrpcServer start() throws IOException {
        server.start();
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /**
     * @return the SDK's base URL setting for this server
     */
    public String baseUrl() {
        return "127.0.0.1:" + port() + "/";
    }

    @Override
    public void close() {
        server.shutdownNow();
    }

    static ResponseStatus status(ResponseCode code, String message) {
        return ResponseStatus.newBuilder().setResponseCode(code).setResponseMessage(message).build();
    }

    static final class AuthCheck implements ServerInterceptor {
        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers,
                                                          ServerCallHandler<Q, R> next) {
            String authorization = headers.get(AUTHORIZATION);
            if (authorization != null && authorization.contains(REJECTED_TOKEN)) {
                call.close(Status.UNAUTHENTICATED.withDescription("token expired"), new Metadata());
                return new ServerCall.Listener<Q>() {
                };
            }
            return next.startCall(call, headers);
        }
    }

    final class Common extends CommonServiceGrpc.CommonServiceImplBase {
        @Override
        public void getGridList(com.google.protobuf.Empty request,
                                StreamObserver<com.torbetra.commonservice.proto.messages.GetGridListResponse> out) {
            out.onNext(com.torbetra.commonservice.proto.messages.GetGridListResponse.newBuilder().addAllTile(tiles).build());
            out.onCompleted();
        }

        @Override
        public void getHamburgerMenu(com.google.protobuf.Empty request,
                                     StreamObserver<com.common.master.proto.messages.HamburgerMenuResponse> out) {
            out.onNext(com.common.master.proto.messages.HamburgerMenuResponse.newBuilder()
                    .setStatus(status(ResponseCode.SUCCESS, "")).addAllItems(menu).build());
            out.onCompleted();
        }

        @Override
        public void getUserWallet(com.torbetra.commonservice.proto.messages.UserWalletRequest request,
                                  StreamObserver<com.torbetra.commonservice.proto.messages.UserWalletResponse> out) {
            out.onNext(com.torbetra.commonservice.proto.messages.UserWalletResponse.newBuilder()
                    .setResponse(status(ResponseCode.SUCCESS, ""))
                    .setWalletDetails(com.torbetra.commonservice.proto.messages.WalletDetails.newBuilder()
                            .setWalletName("Wallet").setWalletTotalBalance(walletBalance))
                    .build());
            out.onCompleted();
        }

        @Override
        public void applyWallet(com.torbetra.commonservice.proto.messages.ApplyWalletRequest request,
                                StreamObserver<com.torbetra.commonservice.proto.messages.ApplyWalletResponse> out) {
            boolean applied = walletBalance > 0 && walletCarts.add(request.getCartUid());
            out.onNext(com.torbetra.commonservice.proto.messages.ApplyWalletResponse.newBuilder()
                    .setStatus(status(applied ? ResponseCode.SUCCESS : ResponseCode.FAILED, "")).build());
            out.onCompleted();
        }

        @Override
        public void unApplyWallet(com.torbetra.commonservice.proto.messages.UnApplyWalletRequest request,
                                  StreamObserver<com.torbetra.commonservice.proto.messages.UnApplyWalletResponse> out) {
            boolean removed = walletCarts.remove(request.getCartUid());
            out.onNext(com.torbetra.commonservice.proto.messages.UnApplyWalletResponse.newBuilder()
                    .setStatus(status(removed ? ResponseCode.SUCCESS : ResponseCode.FAILED, "")).build());
            out.onCompleted();
        }

        @Override
        public void listAllCoupons(ListCouponsRequest request, StreamObserver<ListCouponsResponse> out) {
            CouponGroup.Builder group = CouponGroup.newBuilder().setGroupName("Offers");
            for (String code : couponCodes) {
                group.addCouponData(com.torbetra.commonservice.proto.messages.CouponData.newBuilder()
                        .setCouponCode(code).setDescription("Save with " + code));
            }
            out.onNext(ListCouponsResponse.newBuilder().setStatus(status(ResponseCode.SUCCESS, ""))
                    .addCouponGroup(group).build());
            out.onCompleted();
        }

        @Override
        public void applyCoupon(ApplyCouponsRequest request, StreamObserver<ApplyCouponsResponse> out) {
            boolean valid = couponCodes.contains(request.getCouponCode());
            if (valid) {
                appliedCoupons.put(request.getCartUid(), request.getCouponCode());
            }
            out.onNext(ApplyCouponsResponse.newBuilder()
                    .setStatus(status(ResponseCode.SUCCESS, ""))
                    .setIsValid(valid)
                    .setDisplayMessage(valid ? "Coupon " + request.getCouponCode() + " applied" : "Invalid coupon")
                    .build());
            out.onCompleted();
        }

        @Override
        public void removeCoupon(RemoveCouponRequest request, StreamObserver<RemoveCouponResponse> out) {
            boolean removed = appliedCoupons.remove(request.getCartUid()) != null;
            out.onNext(RemoveCouponResponse.newBuilder()
                    .setStatus(status(removed ? ResponseCode.SUCCESS : ResponseCode.FAILED, removed ? "" : "no coupon"))
                    .build());
            out.onCompleted();
        }

        @Override
        public void useAddOnProduct(AddOnOperationRequest request, StreamObserver<AddOnOperationResponse> out) {
            Set<String> addOns = appliedAddOns.computeIfAbsent(request.getCartUid(), k -> new LinkedHashSet<>());
            if (request.getOperationValue() == 0) {
                addOns.add(request.getAddOnItemUid());
            } else {
                addOns.remove(request.getAddOnItemUid());
            }
            out.onNext(AddOnOperationResponse.getDefaultInstance());
            out.onCompleted();
        }

        @Override
        public void getAdMetadata(AdMetadataRequest request, StreamObserver<AdMetadataResponse> out) {
            out.onNext(AdMetadataResponse.newBuilder().setDfpProjectId("1").setTemplateId("1")
                    .addAllAdUnitIds(adUnits).build());
            out.onCompleted();
        }

        @Override
        public void getAllTransaction(AllTransactionRequest request, StreamObserver<AllTransactionResponse> out) {
            out.onNext(AllTransactionResponse.newBuilder().setStatus(status(ResponseCode.SUCCESS, ""))
                    .addAllTransaction(transactions).setTotalTransaction(transactions.size()).build());
            out.onCompleted();
        }

        @Override
        public void raiseCustomerSupportTicket(CustomerSupportRequest request,
                                               StreamObserver<com.google.protobuf.Empty> out) {
            if (request.getUserEmail().isEmpty()) {
                out.onError(Status.INVALID_ARGUMENT.withDescription("e-mail is required").asRuntimeException());
                return;
            }
            tickets.add(request);
            out.onNext(com.google.protobuf.Empty.getDefaultInstance());
            out.onCompleted();
        }

        @Override
        public void getThirdPartySdkConfig(com.google.protobuf.Empty request,
                                           StreamObserver<ThirdPartySdkConfigResponse> out) {
            out.onNext(ThirdPartySdkConfigResponse.newBuilder().putAllPayload(thirdPartyConfig).build());
            out.onCompleted();
        }
    }

    final class Masterdata extends TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceImplBase {
        @Override
        public void getHolidayCalendar(GetHolidayCalendarRequest request,
                                       StreamObserver<GetHolidayCalendarResponse> out) {
            out.onNext(GetHolidayCalendarResponse.newBuilder().setStatus(status(ResponseCode.SUCCESS, ""))
                    .addAllHolidayCalendarList(holidays).build());
            out.onCompleted();
        }

        @Override
        public void getAllCountries(com.google.protobuf.Empty request, StreamObserver<CountryListResponse> out) {
            out.onNext(CountryListResponse.newBuilder().setStatus(status(ResponseCode.SUCCESS, ""))
                    .addAllCountryList(countries).build());
            out.onCompleted();
        }
    }

    final class Iam extends TorbetraIamServiceGrpc.TorbetraIamServiceImplBase {
        @Override
        public void getUserDetails(TorbetraIamMessages.UserDetailsRequest request,
                                   StreamObserver<TorbetraIamMessages.UserDetailsResponse> out) {
            out.onNext(user);
            out.onCompleted();
        }

        @Override
        public void seamlessLogin(TorbetraIamMessages.SeamlessRequest request,
                                  StreamObserver<TorbetraIamMessages.SeamlessResponse> out) {
            boolean accepted = !request.getEncryptedTempToken().isEmpty();
            out.onNext(TorbetraIamMessages.SeamlessResponse.newBuilder()
                    .setResponseStatus(status(accepted ? ResponseCode.SUCCESS : ResponseCode.FAILED, ""))
                    .setAuthToken(accepted ? authToken : "")
                    .setJwtExpiry(com.google.protobuf.Timestamp.newBuilder()
                            .setSeconds(System.currentTimeMillis() / 1000 + 3600))
                    .build());
            out.onCompleted();
        }
    }

    final class IamExternal extends TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceImplBase {
        @Override
        public void updateFcmToken(com.google.protobuf.Empty request,
                                   StreamObserver<com.torverio.proto.message.Empty> out) {
            fcmTokenUpdates++;
            out.onNext(com.torverio.proto.message.Empty.newBuilder()
                    .setResponse(status(ResponseCode.SUCCESS, "")).build());
            out.onCompleted();
        }
    }

    final class Users extends com.torverio.userservices.proto.services.UserServiceGrpc.UserServiceImplBase {
        @Override
        public void addOrUpdateTravellerProfile(com.torverio.userservices.proto.messages.TravellerProfile request,
                                                StreamObserver<com.torverio.userservices.proto.messages.TravellerProfileResponse> out) {
            com.torverio.userservices.proto.messages.TravellerProfile saved = request.getId() != 0 ? request
                    : request.toBuilder().setId(travellers.size() + 1).build();
            travellers.put(saved.getId(), saved);
            out.onNext(com.torverio.userservices.proto.messages.TravellerProfileResponse.newBuilder()
                    .setStatus(status(ResponseCode.SUCCESS, "")).setTravellerProfile(saved).build());
            out.onCompleted();
        }

        @Override
        public void deleteTravellerProfile(com.torverio.userservices.proto.messages.DeleteTravellerProfileRequest request,
                                           StreamObserver<ResponseStatus> out) {
            boolean removed = travellers.remove(request.getId()) != null;
            out.onNext(status(removed ? ResponseCode.SUCCESS : ResponseCode.FAILED, removed ? "" : "no such traveller"));
            out.onCompleted();
        }
    }
}

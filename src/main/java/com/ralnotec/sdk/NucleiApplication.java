/*
 * Holds the SDK's shared state and startup sequence, reached everywhere through the static
 * instance and appContext. A constructor stores the host's settings, builds the provider component
 * and calls initializeCore, which starts TrustKit off-thread, applies the theme, builds the Dagger
 * Graph and registers the deep link receiver. startDependencies must run afterwards because it
 * injects fields through that Graph, opens the three SharedPreferences files that the preference
 * wrappers capture, and then starts CleverTap and Synapse. The remaining methods derive values
 * from this state: theme attributes, server hosts and URLs, and toast and exit handling.
 */
package com.ralnotec.sdk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.clevertap.android.sdk.CleverTapAPI;
import com.ralnotec.analytics.NucleiAnalytics;
import com.ralnotec.sdk.dagger.component.Graph;
import com.ralnotec.sdk.db.RecentSearchRepository;
import com.ralnotec.sdk.deeplink.DeepLinkReceiver;
import com.ralnotec.sdk.eventbus.SdkExitEvent;
import com.ralnotec.sdk.init.NucleiInitializer;
import com.ralnotec.sdk.notification.NucleiNotificationHandlerWrapper;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.provider.base.DaggerProviderComponent;
import com.ralnotec.sdk.provider.base.ProviderComponent;
import com.ralnotec.sdk.provider.base.ProviderModule;
import com.ralnotec.sdk.provider.base.ProvidersFactory;
import com.ralnotec.sdk.synapse.SynapseCallbackHandler;
import com.ralnotec.sdk.trustkit.NucleiTrustKit;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.utilities.ThirdPartyCredentialManager;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.calrolin.synapse_interface.ISynapse;
import com.calrolin.synapse_interface.models.SynapseSdkBase;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;

public class NucleiApplication {

    /**
     * Fully qualified class name, passed as the tag to Logger.
     */
    public static final String logTag = NucleiApplication.class.getName();
    /**
     * These three typefaces stay null until loadTypefaces runs; SEMIBOLD holds the Roboto-Bold
     * asset.
     */
    public static Typeface SEMIBOLD;
    public static Typeface REGULAR;
    public static Typeface LIGHT;

    /**
     * Assigned by both constructors, so the most recently constructed object wins; null before any
     * construction.
     */
    public static NucleiApplication instance;
    /**
     * Static although the constructors assign it through this, so every instance shares one
     * context.
     */
    public static Context appContext;
    /**
     * Set by initializeCore; startDependencies and getRecentSearchRepository dereference it.
     */
    public Graph component;
    public NucleiAnalytics nucleiAnalytics;
    public SharedPreferences persistentPreferences;
    public SharedPreferences nucleiPreferences;
    public SharedPreferences partnerPreferences;   // For Partner Permission Referencing

    public CleverTapAPI cleverTap;
    public List<Integer> categoryV2Ids;

    /**
     * Both injected fields stay null until startDependencies calls component.inject.
     */
    @Inject public DependencyComponentHelper dependencyComponentHelper;
    @Inject public SynapseCallbackHandler synapseCallback;

    /**
     * Static; null until the reflective load in initSynapse succeeds.
     */
    public static ISynapse synapse;
    public boolean isDebuggable;
    public String partnerBaseUrl;
    public String partnerWebSDKBaseUrl;
    public int themeId = -1;
    /**
     * Non-zero selects the production host in getGrpcServerHost and getRestServerUrl; zero selects
     * preprod.
     */
    public int sdkEnvironment;
    /**
     * When true, buildRestUrl uses the http scheme instead of https.
     */
    public boolean testInternal;
    public ProviderComponent providerComponent;
    public ThemeContext themeContext;

    /**
     * Only the first constructor sets this; the second leaves it at 0.
     */
    public int source;

    /**
     * Last toast shown, kept so showToast can cancel it before showing the next.
     */
    public Toast toast;

    public NucleiApplication(Context applicationContext, boolean isDebuggable, String baseUrl, ProvidersFactory providersFactory, int themeId, int sdkEnvironment, boolean testInternal, int creationSource, String webSdkBaseUrl) {
        // Built before initializeCore so later calls to getProviderComponent find it set.
        this.providerComponent = DaggerProviderComponent.builder()
                .providerModule(new ProviderModule(providersFactory))
                .build();
        this.appContext = applicationContext;
        instance = this;
        this.isDebuggable = isDebuggable;
        this.partnerBaseUrl = baseUrl;
        this.partnerWebSDKBaseUrl = webSdkBaseUrl;
        // Assigned before initializeCore so that themeContext.setTheme applies the caller's theme.
        this.themeId = themeId;
        this.sdkEnvironment = sdkEnvironment;
        this.testInternal = testInternal;
        this.source = creationSource;
        initializeCore();
    }

    /**
     * This path leaves themeId at -1, so initializeCore() applies theme -1.
     */
    public NucleiApplication(Application app, String notificationHandlerFactoryId, ProvidersFactory providersFactory) {
        // Same setup as the first constructor, but source, the URLs and the environment keep their
        // defaults, so sdkEnvironment 0 selects the preprod host.
        instance = this;
        this.appContext = app;
        this.providerComponent = DaggerProviderComponent.builder()
                .providerModule(new ProviderModule(providersFactory))
                .build();
        initializeCore();
    }

    public static NucleiApplication getInstance() {
        return instance;
    }

    public static Context getInstanceContext() {
        return appContext;
    }

    public final void initCleverTapFromCredentials() {
        // Zips three credential sources; if any of them errors, the error is logged and CleverTap
        // is not started.
        Single.zip(SdkUpdateHandler.getThirdPartySdkCredentials(),
                ThirdPartyCredentialManager.getInstance().getCleverTapAccountId(),
                ThirdPartyCredentialManager.getInstance().getCleverTapAccountToken(), Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(credentialTriple -> {
                            Logger.log(logTag, "Initialize CleverTap if credentials are available.");
                            // && binds tighter than ||, so non-null SDK credentials alone are
                            // enough; otherwise both the account id and the token must be
                            // non-empty. For example, first null, id "x" and token "" gives false.
                            if (credentialTriple.getFirst() != null || !credentialTriple.getSecond().isEmpty() && !credentialTriple.getThird().isEmpty()) {
                                initCleverTap();
                            } else if (!SDKManager.getInstance().isSdkConfigDataEmpty()) {
                                Logger.log(logTag, "Refresh CleverTap from Partner Attribute.");
                                ThirdPartyCredentialManager.getInstance().updateCleverTapCred(this::initCleverTap);
                            }
                        },
                        Logger::logException);
    }

    public final void initializeCore() {
        this.initTrustKit();
        // MultiDex is installed before the Graph is built and before other classes are loaded.
        MultiDex.install(getInstanceContext());
        themeContext = new ThemeContext(getInstanceContext());
        themeContext.setTheme(themeId);

        // The stored context is cast to Application, so the first constructor needs an Application
        // as its context.
        component = Graph.Initializer.initialize((Application) getInstanceContext());
        component.getInstrumentation().init();
        IntentFilter deepLinkOpenIntent = new IntentFilter("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION");
        // Each call registers a new DeepLinkReceiver on the local broadcast manager.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new DeepLinkReceiver(), deepLinkOpenIntent);
        // Called only for its side effect of creating the notification handler singleton.
        NucleiNotificationHandlerWrapper.getInstance();
    }

    public final void initSynapse() {
        try {
            // Carries the injected callback, so synapseCallback must already be injected;
            // startDependencies injects before calling this.
            SynapseSdkBase synapseSdkBase = new SynapseSdkBase(synapseCallback, appContext, themeId,
                    providerComponent.getBaseAppProvider().getPartnerMenuList().toArray(new String[0]),
                    sdkEnvironment, partnerBaseUrl);
            // Synapse is loaded reflectively so that the SDK works without it on the classpath
            Class<?> clazz = Class.forName("com.calrolin.synapse.Synapse");
            Method initializeMethod = clazz.getDeclaredMethod("initialize", SynapseSdkBase.class);
            // The null receiver works because initialize is invoked as a static method.
            initializeMethod.invoke(null, synapseSdkBase);
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            synapse = (ISynapse) getInstance.invoke(null);
        } catch (Exception e) {
            Logger.log(logTag, "Synapse Initialization failed due to below Exception");
            Logger.logException(e);
        }
    }

    public void cancelToast() {
        if (toast != null)
            toast.cancel();
    }

    public final void initTrustKit() {
        // Runs off the calling thread. The pinning failure receiver is registered only after
        // TrustKit has initialized; a host it cannot pin (an IP address) is logged.
        Completable.fromAction(() -> {
            NucleiTrustKit.initialize(appContext);
            this.registerPinningFailureReceiver();
            Logger.log("TrustKit initialized");
        }).subscribeOn(Schedulers.computation()).subscribe(() -> { }, Logger::logException);
    }

    /**
     * Posts the exit event and notifies the provider in that order; Synapse is told only if
     * already loaded, so no lazy load is started here, unlike getSynapseSdk.
     */
    public void doSdkExit() {
        Logger.log(logTag, "Nuclei application doSdkExit called");
        EventBus.getDefault().post(new SdkExitEvent(true));
        getProviderComponent().getBaseAppProvider().onNucleiSDKExit();
        if (isSynapseInitialized()) {
            synapse.doSdkExit();
        }
    }

    /**
     * Reads the font files from assets on every call and overwrites the static fields.
     */
    public final void loadTypefaces() {
        SEMIBOLD = Typeface.createFromAsset(getInstanceContext().getAssets(), "fonts/Roboto-Bold.ttf");
        REGULAR = Typeface.createFromAsset(getInstanceContext().getAssets(), "fonts/Roboto-Regular.ttf");
        LIGHT = Typeface.createFromAsset(getInstanceContext().getAssets(), "fonts/Roboto-Light.ttf");
    }

    public final void setRxErrorHandler() {
        // Sets the process-wide RxJava error handler, replacing any handler set before.
        RxJavaPlugins.setErrorHandler(new GlobalRxUndeliverableExceptionHandler());
    }

    // Partner Permission Storage
    public final void initPartnerPreferences() {
        // Read later by PartnerPermPreferences, which captures this object when it is first
        // created.
        this.partnerPreferences = appContext.getSharedPreferences("partner-preferences", Context.MODE_PRIVATE);
    }

    public List<Integer> getCategoryV2Ids() {
        return categoryV2Ids;
    }

    public CleverTapAPI getCleverTap() {
        return cleverTap;
    }

    public Graph getComponent() {
        return component;
    }

    public String getGrpcServerHost() {
        if (!BasicUtils.isNullOrEmpty(partnerBaseUrl))
            return partnerBaseUrl;
        // A non-empty partner base URL wins. Otherwise a non-zero sdkEnvironment selects the
        // production host and zero selects preprod (names under a delegated top-level domain, the
        // only ones TrustKit pins).
        return (sdkEnvironment != 0) ? "production-az.partner-platform.example.com/" : "preprod-az.partner-platform.example.com/";
    }

    public NucleiAnalytics getNucleiAnalyticsSdk() {
        return nucleiAnalytics;
    }

    public SharedPreferences getNucleiPreferences() {
        return nucleiPreferences;
    }

    public String getPartnerBaseUrl() {
        return partnerBaseUrl;
    }

    public SharedPreferences getPartnerPreferences() {
        return partnerPreferences;
    }

    public String getPartnerWebSDKBaseUrl() {
        return partnerWebSDKBaseUrl;
    }

    public SharedPreferences getPersistentPreferences() {
        return persistentPreferences;
    }

    public ProviderComponent getProviderComponent() {
        return providerComponent;
    }

    public RecentSearchRepository getRecentSearchRepository() {
        // Goes through the static singleton rather than this object.
        return getInstance().getComponent().getRecentSearchRepository();
    }

    public String getRestServerUrl() {
        // A non-empty partner base URL goes through buildRestUrl; for example, "abc/" becomes
        // "abc/api/" with the chosen scheme.
        if (!BasicUtils.isNullOrEmpty(partnerBaseUrl)) {
            return buildRestUrl(partnerBaseUrl);
        }
        return (sdkEnvironment != 0) ? "https://production-az.partner-platform.example.com/api/" : "https://preprod-az.partner-platform.example.com/api/";
    }

    public int getSdkEnvironment() {
        return sdkEnvironment;
    }

    public int getSource() {
        return source;
    }

    public ISynapse getSynapseSdk() {
        // Retries the reflective load on each call while synapse is null, so a failed load is
        // attempted again.
        if (synapse == null) {
            initSynapse();
        }
        return synapse;
    }

    public Map<Integer, String> getThemeData() {
        // Uses the singleton's context and theme id, not those of this object.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(NucleiApplication.getInstanceContext(), NucleiApplication.getInstance().getThemeId());
        // The attribute order here fixes the array indexes below: 0–15 are colors, 16 the corner
        // radius, 17 the font label, and 18–19 the two booleans.
        TypedArray typedArray = contextThemeWrapper.getTheme().obtainStyledAttributes(
                new int[]{
                        R.attr.colorPrimary,
                        R.attr.colorPrimaryDark,
                        R.attr.colorAccent,
                        R.attr.colorAccent50,
                        R.attr.colorAccent85,
                        R.attr.colorToolbarBg,
                        R.attr.colorToolbarInfo,
                        R.attr.colorContainer,
                        R.attr.tabTextColor,
                        R.attr.tabIndicatorColor,
                        R.attr.menuBackGroundColor,
                        R.attr.menuTextColor,

                        R.attr.buttonTextColor,
                        R.attr.buttonShadowColor,
                        R.attr.appBackgroundColor,
                        R.attr.loaderColor,
                        R.attr.buttonCornerRadius,
                        R.attr.fontFamilyLabel,
                        R.attr.isNeu,
                        R.attr.isMat});
        String themeColors[] = new String[20];
        int themeAttrLen = 16;
        for (int i = 0; i < themeAttrLen; i++) {
            // A missing color reads as 0, and the string "0" later means the attribute is unset.
            themeColors[i] = Integer.toString(typedArray.getColor(i, 0));
        }
        // Stored as a float string, for example "0.0" when absent.
        themeColors[(themeAttrLen)] = String.valueOf(typedArray.getFloat(themeAttrLen, 0));
        // May be null when the theme does not define the attribute.
        themeColors[(themeAttrLen + 1)] = typedArray.getString(themeAttrLen + 1);
        themeColors[(themeAttrLen + 2)] = String.valueOf(typedArray.getBoolean(themeAttrLen + 2, false));
        themeColors[(themeAttrLen + 3)] = String.valueOf(typedArray.getBoolean(themeAttrLen + 3, false));
        typedArray.recycle();
        int i = 0;
        Map<Integer, String> mapObj = new HashMap<>();
        // The first twelve colors, indexes 0–11, are always put, even when they are "0".
        mapObj.put(R.attr.colorPrimary, themeColors[i++]);
        mapObj.put(R.attr.colorPrimaryDark, themeColors[i++]);
        mapObj.put(R.attr.colorAccent, themeColors[i++]);
        mapObj.put(R.attr.colorAccent50, themeColors[i++]);
        mapObj.put(R.attr.colorAccent85, themeColors[i++]);

        mapObj.put(R.attr.colorToolbarBg, themeColors[i++]);
        mapObj.put(R.attr.colorToolbarInfo, themeColors[i++]);
        mapObj.put(R.attr.colorContainer, themeColors[i++]);

        mapObj.put(R.attr.tabTextColor, themeColors[i++]);
        mapObj.put(R.attr.tabIndicatorColor, themeColors[i++]);
        mapObj.put(R.attr.menuBackGroundColor, themeColors[i++]);
        mapObj.put(R.attr.menuTextColor, themeColors[i++]);
        // i is 12 here; buttonTextColor is put only when set, and buttonShadowColor at 13
        // likewise.
        if (!themeColors[i].equalsIgnoreCase("0"))
            mapObj.put(R.attr.buttonTextColor, themeColors[i]);
        i++;
        if (!themeColors[i].equalsIgnoreCase("0"))
            mapObj.put(R.attr.buttonShadowColor, themeColors[i]);
        // i moves from 13 to 16, the corner radius slot, passing appBackgroundColor at 14 and
        // loaderColor at 15.
        i += 3;
        // "0.0" parses to 0, so an unset radius is left out.
        if (Double.parseDouble(themeColors[i]) != 0)
            mapObj.put(R.attr.buttonCornerRadius, themeColors[i]);
        // Index 15 is loaderColor; when unset it falls back to colorPrimary at index 0.
        if (themeColors[i - 1].equals("0"))
            mapObj.put(R.attr.loaderColor, themeColors[0]);
        else
            mapObj.put(R.attr.loaderColor, themeColors[i - 1]);
        // i returns to 14, appBackgroundColor.
        i -= 2;
        // The font label and the two flags are put only when appBackgroundColor is set; otherwise
        // those keys are absent.
        if (!themeColors[i].equalsIgnoreCase("0")) {
            mapObj.put(R.attr.appBackgroundColor, themeColors[i]);
            // i jumps from 14 to 17; the next three puts read indexes 17, 18 and 19.
            i += 3;
            mapObj.put(R.attr.fontFamilyLabel, themeColors[i++]);
            mapObj.put(R.attr.isNeu, themeColors[i++]);
            mapObj.put(R.attr.isMat, themeColors[i]);
        }
        return mapObj;
    }

    public int getThemeId() {
        return themeId;
    }

    public final void initPersistentPreferences() {
        this.persistentPreferences = appContext.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE);
    }

    public void initCleverTap() {
        // Creates the client on an io thread and stores it on the main thread; errors are logged
        // and leave cleverTap null.
        CleverTapHelper.createCleverTapSingle(getInstanceContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleverTapCursor -> {
                    cleverTap = cleverTapCursor;
                    // The profile pushed depends on the login state at the moment the client
                    // arrives.
                    if (!UserManager.getInstance().isUserLoggedIn()) {
                        CleverTapHelper.pushNonLoggedInProfileToCleverTap();
                    } else {
                        CleverTapHelper.pushLoggedInProfileToCleverTap();
                    }
                }, Logger::logException);
    }

    public void initialize() {
        NucleiInitializer.getInstance().initialize();
    }

    public void initializeSharedPreferences() {
        // The preferences file is named after this class's fully qualified name.
        this.nucleiPreferences = appContext.getSharedPreferences(NucleiApplication.class.getName(), Context.MODE_PRIVATE);
    }

    public boolean isMat() {
        // Returns true when the isMat key is absent or parses to true. The key is absent whenever
        // appBackgroundColor is unset, which gives true; "false" gives false. Each getThemeData
        // call rebuilds the map.
        if ((!NucleiApplication.getInstance().getThemeData().containsKey(R.attr.isMat)) || (NucleiApplication.getInstance().getThemeData().containsKey(R.attr.isMat)) && Boolean.parseBoolean(NucleiApplication.getInstance().getThemeData().get(R.attr.isMat))) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isSynapseInitialized() {
        return synapse != null;
    }

    public boolean isTestInternal() {
        return testInternal;
    }

    /**
     * Initializes and registers the {@link PinningFailureReportBroadcastReceiver}.
     */
    public final void registerPinningFailureReceiver() {
        // Called from the TrustKit background action, so this registration happens off the main
        // thread.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
                new PinningFailureReportBroadcastReceiver(), new IntentFilter(
                        "com.datatheorem.android.trustkit.reporting.BackgroundReporter:REPORT_VALIDATION_EVENT")
        );
    }

    public void logout() {
        Logger.log(logTag, "Nuclei application logout called");
        getProviderComponent().getBaseAppProvider().onUserUnAuthorized();
    }

    public boolean nightModeActive() {
        // Below Android Q this always returns false, whatever the system setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Masks uiMode down to the night bits before the switch.
            int nightModeFlags = NucleiApplication.getInstanceContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_NO:
                    return false;
                case Configuration.UI_MODE_NIGHT_YES:
                    return true;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    return false;
            }
        }
        return false;
    }

    public void setCategoryV2Ids(List<Integer> categoryId) {
        categoryV2Ids = categoryId;
    }

    /**
     * Updates the theme context, then the field, then notifies Flutter, and finally Synapse if it
     * is loaded.
     */
    public void setTheme(int themeId) {
        themeContext.setTheme(themeId);
        this.themeId = themeId;
        NucleiInitializer.getInstance().sendThemeUpdatedCallbackToFlutter();
        if (isSynapseInitialized()) {
            synapse.setTheme(themeId);
        }
    }

    public void showToast(String toastMessage) {
        cancelToast();
        toast = NuToast.show(toastMessage, getInstanceContext(), Toast.LENGTH_LONG);
    }

    /**
     * Must follow construction, since it uses the Graph built in initializeCore.
     */
    public void startDependencies() {
        // Injects first so synapseCallback is set before initSynapse on the last line.
        component.inject(this);
        loadTypefaces();
        // These preferences must exist before NucleiPreferences or PartnerPermPreferences is first
        // created, because each of them copies its field once.
        initializeSharedPreferences();
        initPartnerPreferences();
        initPersistentPreferences();
        setRxErrorHandler();
        initCleverTapFromCredentials();
        initSynapse();
    }

    public static String getString(int id) {
        return getInstanceContext().getString(id);
    }
    public static String getString(int id, Object... formatArgs) { return getInstanceContext().getString(id, formatArgs); }
    public static int getInt(int id) { return getInstanceContext().getResources().getInteger(id); }

    public void showToast(int toastId) {
        showToast(getInstanceContext().getString(toastId));
    }


    public final String buildRestUrl(String baseUrl) {
        // The string is built from the partnerBaseUrl field; getRestServerUrl passes that same
        // field. "api/" is appended directly, so a base ending in "/" is expected: "abc/" becomes
        // "abc/api/".
        if (isTestInternal())
            return String.format("http://%sapi/", partnerBaseUrl);
        return String.format("https://%sapi/", partnerBaseUrl);
    }

}

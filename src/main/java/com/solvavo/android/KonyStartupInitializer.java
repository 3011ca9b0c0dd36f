/*
 * Starts the application: initialize loads application.properties, choosing the wrapper or tablet
 * variant where they apply, and copies its flags into KonyMain and KonyApplication. It may then
 * patch the security provider, and it either starts the app at once or, for "protected" builds,
 * first runs device checks on a background thread. startApplication creates a handler on the
 * calling thread and a JavaScript VM driven by KonyMessageThread, a dedicated looper thread. That
 * thread's first message loads i18n resources and the startup script, and later messages run JS
 * callbacks with progress, keyboard and repeated-tap handling. Handler, VM and thread live in
 * static fields, so each is created at most once per process, and empty hook methods let
 * subclasses add work.
 */
package com.solvavo.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.wellato.library.KonyLibrary;
import com.solvavo.api.ui.AlertDialogHelper;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import app.core.ActionBarHelper;
import app.core.AppStorage;
import app.core.CertPinner;
import app.core.ConsoleCapture;
import app.core.DeviceConfig;
import app.core.ErrorMapper;
import app.core.KonyCoreImpl;
import app.core.ScriptVm;
import app.core.SerializableTag;
import app.core.SslConfigurer;
import app.core.ZipUtil;

public class KonyStartupInitializer implements SerializableTag {
    private static String LOG_TAG = "KonyStartupInitializer";
    /**
     * Lazily created by getInstance with no locking, so the first call should come from a single
     * thread.
     */
    private static KonyStartupInitializer instance;
    private static ScriptVm javaScriptVM;
    private static KonyMessageThread messageThread;
    private static Properties appProperties;
    private static Handler uiHandler;
    /**
     * Defaults to 1 and is overwritten only when the AppMode property is one of the three
     * recognised values.
     */
    private static int appMode = 1;
    /**
     * Set by the first message 0 handled on the message thread, so i18n loading and the startup
     * script run at most once per process.
     */
    private static boolean firstRunDone = false;
    /**
     * Wall-clock milliseconds recorded at the start of initialize; stays 0 until then.
     */
    public static Long startTime = 0L;
    public static boolean initStarted;

    public static AppStorage appStorage;


    /**
     * Becomes true either synchronously in initialize or later from the async installer callback,
     * so an early read can report false while the async patch is still pending.
     */
    private static boolean securityProviderPatched = false;

    /**
     * 1 until initialize has loaded properties and logged device info, then 2; exposed through
     * getInstance().getInitState().
     */
    private static int initState = 1;

    public static int STATUS_UNSET = -1;
    public static int STATUS_IDLE = 0;
    public static int STATUS_READY = 1;
    public static int STATUS_BUSY = 2;

    /**
     * Can be set before initialize; otherwise loadAppProperties turns it on when isLibrary is
     * "true", and nothing shown here ever turns it off.
     */
    public static boolean isLibraryMode = false;

    /**
     * This method returns a singleton object for this Application
     */
    public static KonyStartupInitializer getInstance(){
        // Example: two calls from the same thread return the same object because the second call
        // sees the stored instance.
        if(instance == null){
            instance = new KonyStartupInitializer();
        }
        return instance;
    }

    /**
     * Hook invoked on a background thread while the application properties are loaded.
     */
    public void onAsyncSetup() {
        // Default no-op; loadAppProperties runs it on a new thread started before the properties
        // are read, so an override cannot rely on appProperties being loaded.
        return;
    }
    
    /**
     * Fire-and-forget thread; nothing waits for it, so its work may finish before or after the VM
     * starts.
     */
    private void startAsyncSetupThread() {
        new Thread(new Runnable() {
            @Override
            public void run(){
                onAsyncSetup();
            }
        }).start();
    }

    /**
     * Runs onStartupTasks on its own thread, concurrently with onAsyncSetup and property loading,
     * with no ordering between them.
     */
    private void startPreInitThread() {
        new Thread(new Runnable() {
            @Override
            public void run(){
                onStartupTasks();
            }
        }).start();
    }

    /**
     * Runs the security checks on a separate thread before the vm is loaded.
     * onDeviceCheck and onDeviceCheckExtended are called to do the checks.
     */
    private void checkSecurityAsync(){
        new Thread(new Runnable() {
            @Override
            public void run(){
                // Native libraries are loaded here only for protected builds, before the
                // overridable checks run, so those checks can call into them.
                if(appProperties.getProperty("BUILD").equals("protected")){
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("konyjsvm");
                }
                // Each check runs only if nothing earlier has flagged the device, so
                // onDeviceCheckExtended is skipped once onDeviceCheck reports a compromise.
                if(!KonyApplication.isSecurityCompromised()){
                    onDeviceCheck();
                }
                if(!KonyApplication.isSecurityCompromised()){
                    onDeviceCheckExtended();
                }
                //Post result to UI thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run(){
                        // The two branches test the same flag at the time this runnable runs, so
                        // normally exactly one path is taken: start the app or show the compromise
                        // handling.
                        if(!KonyApplication.isSecurityCompromised()){
                            KonyApplication.isRootDetectionPending = false;
                            startApplication();
                            if(KonyMain.getActContext() != null) {
                                KonyMain actContext = KonyMain.getActContext();
                                // An activity that arrived while detection was pending waited for
                                // this point; startup, push setup and launch-intent processing
                                // then run in that order.
                                if (actContext.deferredStartPending) {
                                    actContext.completeStartup();
                                    actContext.initializePush();
                                    actContext.processLaunchIntent();
                                }
                            }
                        }
                        if(KonyApplication.isSecurityCompromised()){
                            if(KonyMain.getActContext() != null) {
                                KonyMain.getActContext().handleSecurityCompromise(KonyMain.getActContext());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The client can optionally do security checks before vm loading is started.
     * 
     */
    public void onDeviceCheck(){
        // Default does nothing; an override runs on the background security thread and only for
        // builds whose BUILD property is "protected".
        return;
    }
    
    /**
     * The client can optionally do more specific checks using SOC internal vm security checks.
     * 
     */
    public void onDeviceCheckExtended(){
        return;
    }

    /**
     * This method starts the VM Initialization if application is not compromised,
     * or reports the library initialization failure in library mode if it is compromised
     */
    protected void startApplication(){
        // The UI handler is created even on a compromised device, so error messages can still be
        // delivered.
        initUiHandler();
        if(!KonyApplication.isSecurityCompromised()){
            startJavaScriptVM();
        } else if(isLibraryMode){
            KonyLibrary.libraryInitializationStatus2(-1, new Exception(
                    "This device does not meet the minimum security requirements for this library.Please contact the library publisher for more details"));
        }
    }

    /**
     * Loads the application properties, patches the security provider and starts the application.
     */
    public void initialize(){
        startTime = System.currentTimeMillis();
        initStarted = true;
        Context gContext = KonyApplication.getAppContext();
        // Recorded before anything else reads it, since later setup may depend on whether the
        // device is a watch.
        KonyApplication.isWearDevice = gContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        KonyMain.initContext(gContext);
        // Properties must be loaded before this point, because every step below reads
        // appProperties.
        KonyMain.initStatics();

        // Load Application properties
        loadAppProperties();
        //set Application properties in kony layer for use.
        KonyApplication.setAppProperties(appProperties);
        String buildProperty = appProperties.getProperty("BUILD");
        // Library mode may already have been switched on by the isLibrary property read in
        // loadAppProperties, in which case the build type is not set.
        if(!isLibraryMode)
            KonyApplication.setBuildType(buildProperty);
        String patchSecurityProvider = appProperties.getProperty("patchSecurityProvider");
        // A missing property skips patching entirely; "sync" blocks this thread until Play
        // Services finishes, and any other value starts the asynchronous installer.
        if(patchSecurityProvider != null) {
            if (patchSecurityProvider.equalsIgnoreCase("sync")){
                try {
                    ProviderInstaller.installIfNeeded(gContext);
                    securityProviderPatched = true;
                    KonyApplication.getLogger().log(4,LOG_TAG,"Synchronously Patching Security Provider Success ");
                } catch (GooglePlayServicesNotAvailableException e) {
                    KonyApplication.getLogger().log(4,LOG_TAG,"Synchronously Patching Security Provider failed with GooglePlayServicesNotAvailableException "+e.getMessage());
                } catch (GooglePlayServicesRepairableException e) {
                    KonyApplication.getLogger().log(4,LOG_TAG," Synchronously Patching Security Provider failed with GooglePlayServicesRepairableException " +" and status code:: "+e.getConnectionStatusCode());
                } catch (NoClassDefFoundError e) {
                    KonyApplication.getLogger().log(4, LOG_TAG," Synchronously Patching Security Provider failed due to NoClassDefinition found "+e.getMessage());
                } catch (Exception e) {
                    KonyApplication.getLogger().log(4,LOG_TAG," Synchronously Patching Security Provider failed  "+e.getMessage());
                }
            } else {
                try {
                    ProviderInstaller.installIfNeededAsync(gContext, new ProviderInstaller.ProviderInstallListener(){
                        @Override
                        public void onProviderInstalled(){
                            securityProviderPatched = true;
                            KonyApplication.getLogger().log(4,LOG_TAG,"Async Patching Security Provider  Success ");
                        }
                        @Override
                        public void onProviderInstallFailed(int errCode, Intent recoveryIntent){
                            KonyApplication.getLogger().log(4,LOG_TAG," Async Patching Security Provider failed with gmsCode::"+errCode);
                        }
                    });
                } catch (NoClassDefFoundError e) {
                    KonyApplication.getLogger().log(4, LOG_TAG," Async Patching Security Provider failed due to NoClassDefinition found "+e.getMessage() );
                } catch (Exception e) {
                    KonyApplication.getLogger().log(4,LOG_TAG," Async Patching Security Provider failed "+e.getMessage());
                }
            }
        }        
        KonyApplication.getLogger().log(0, LOG_TAG, "KonyStartupInitializer:init() is called ");
        int sdkVersion = Build.VERSION.SDK_INT;
        KonyApplication.getLogger().log(0, LOG_TAG, "device SDK version :" + sdkVersion);
        KonyApplication.getLogger().log(0, LOG_TAG, "device targetSdkVersion :" + KonyApplication.getAppContext().getApplicationInfo().targetSdkVersion );
        KonyApplication.getLogger().log(0, LOG_TAG, "CPU_ABI :" + Build.CPU_ABI);
        // SUPPORTED_ABIS exists only from API 21, hence the version check before iterating it.
        if(sdkVersion >= 21 && Build.SUPPORTED_ABIS != null){
            for(String abi : Build.SUPPORTED_ABIS){
                KonyApplication.getLogger().log(0, LOG_TAG, "SUPPORTED_ABIS :" + abi);
            }
        }
        getRuntimeVersion();
        initState = 2;
        // Runs after the device details are logged, so output from later steps such as VM start
        // goes through the redirected streams.
        ConsoleCapture.redirectStandardStreams();
        appStorage = new AppStorage(KonyApplication.getAppContext());
        // Example: BUILD=protected marks root detection pending and defers startApplication to the
        // main thread after the checks; BUILD=debug or release starts immediately on the current
        // thread.
        if(buildProperty.equals("protected")){
            KonyApplication.isRootDetectionPending = true;
            checkSecurityAsync();
        } else {
            KonyApplication.isRootDetectionPending = false;
            startApplication();
        }
    }

    /**
     * Fixed value logged by nothing here; subclasses in this package can override it.
     */
    int getRuntimeVersion() {
        return 2;
    }

    /**
     * This method loads the application.properties packaged in assets
     */
    void loadAppProperties() {
        // Both hook threads are started before any file is read, so they run concurrently with the
        // rest of this method.
        startAsyncSetupThread();
        startPreInitThread();

        InputStream is = null;
        try {
            // App type 3 first tries the wrapper's properties; if that yields no stream, the
            // packaged asset is used instead.
            if (KonyMain.getAppType() == 3) {
                is = ZipUtil.openWrapperProperties();
            }
            if (is == null) {
                is = KonyApplication.getAppContext().getAssets()
                        .open("application.properties");
            }
            appProperties = new Properties();
            appProperties.load(is);

            String isUniversalApp = appProperties
                    .getProperty("isUniversalApp");

            // Only the exact trimmed text "true" enables universal-app handling; other values
            // leave the phone properties in place.
            if (isUniversalApp != null
                    && isUniversalApp.trim().equals("true")) {
                Object tabletBreakPointInInches = CommonUtil.parseValue(
                        appProperties.getProperty("tabletBreakPointInInches"), 1);
                KonyApplication.isUniversalApp = true;
                // Example: with tabletBreakPointInInches=7.0 and an 8.1-inch screen, 8.1 >= 7.0
                // marks the device as a tablet and reloads the tab variant. With the property
                // absent, tabDefaultDiagonalInches is used as the breakpoint.
                double breakDiagonal = tabletBreakPointInInches != null ? (Double) tabletBreakPointInInches : KonyApplication.tabDefaultDiagonalInches;
                if (CommonUtil.getDeviceDiagonalInches() >= breakDiagonal) {
                    KonyApplication.isTabletDevice = true;
                    CommonUtil.closeQuietly(is);
                    is = KonyApplication.getAppContext().getAssets()
                            .open("tab/application.properties");
                    // A fresh Properties object is loaded, so the tablet file fully replaces the
                    // phone values rather than being merged with them.
                    appProperties = new Properties();
                    appProperties.load(is);

                }

            }
            KonyMain.setAppProperties(appProperties);
            String build = appProperties.getProperty("BUILD");
            if (build != null && build.equals("debug")) {
                String skipDebugDialog = appProperties
                        .getProperty("SkipDebugDialog");
                if (skipDebugDialog != null
                        && skipDebugDialog.trim().equals("true")) {
                    String debugDialogConfig = KonyMain.debugDialogConfig;
                }
            }
            String mode = appProperties.getProperty("AppMode");
            if (mode != null && mode.trim().equals("native")) {
                // Example: AppMode " wrapper " trims to "wrapper" and gives mode 3, "mixed" gives
                // 2, "native" gives 1; any other value keeps the previous appMode.
                appMode = 1;
            } else if (mode != null && mode.trim().equals("wrapper")) {
                appMode = 3;
            } else if (mode != null && mode.trim().equals("mixed")) {
                appMode = 2;
            }
            KonyMain.setAppMode(appMode);
            String enableActionBar = appProperties
                    .getProperty("EnableActionBar");
            if (enableActionBar != null && enableActionBar.equalsIgnoreCase("true")) {
                // The action bar is enabled only when both the device API level and the target API
                // level are at least HONEYCOMB.
                ActionBarHelper.setEnabled((KonyMain.deviceApiLevel >= Build.VERSION_CODES.HONEYCOMB) && (KonyMain.targetApiLevel >= Build.VERSION_CODES.HONEYCOMB));
            }

			String networkTrustConfig = appProperties.getProperty("NetworkTrustConfig");
			// Any value, even an empty one, triggers SSL configuration followed by loading the
			// certificate-pinning config.
			if (networkTrustConfig != null) {
                SslConfigurer.configure();
                CertPinner.loadConfig();
			}
			
            String bindjs = appProperties.getProperty("EnableJSBindings");
            if (bindjs != null && bindjs.trim().equals("true")) {
            	KonyMain.jsBindingsEnabled = true;
            }
            
            String automation = appProperties.getProperty("EnableIdForAutomation");
            if (automation != null && automation.trim().equals("true")) {
            	KonyMain.idForAutomationEnabled = true;
            }

            // Case-insensitive comparison with the literal first, so a missing property simply
            // leaves Vulkan off.
            if("true".equalsIgnoreCase(appProperties.getProperty("EnableVulkan"))){
                KonyMain.vulkanEnabled = true;
            }

            String pushMode = appProperties.getProperty("PushNotificationType");
            if(pushMode != null && !pushMode.equals("")){
                // A non-numeric value throws NumberFormatException, which the IOException handler
                // below does not catch.
                KonyApplication.pushNotificationType = Integer.parseInt(pushMode);
            }
            // Library mode, once on, is never re-evaluated from the properties.
            if(!isLibraryMode){
                String library = appProperties.getProperty("isLibrary");
                if(library != null && library.trim().equals("true")){
                    isLibraryMode = true;
                }
            }
            is.close();

        } catch (IOException e) {
        	// A read failure is only logged; appProperties keeps whatever it held before, which is
        	// null on first use.
        	KonyApplication.getLogger().log(0, LOG_TAG, e.getMessage() + e);
        }
        finally {
            CommonUtil.closeQuietly(is);
        }
    }

    /**
     * This method initializes UIhandler object for communication with kony layer
     */
    void initUiHandler(){
        // Created at most once; the handler binds to the looper of the thread that first calls
        // this, which is the main looper when startup is deferred by the security check.
        if (uiHandler == null) {
            KonyMain.startupState = new KonyMain.StartupState();
            uiHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // 99990 is sent by the message thread after the startup script has loaded, and
                    // only when KonyMain.notifyVmReady is set.
                    if (msg.what == 99990) {
                        KonyMain.vmReadyState = 1;
                    } else if (msg.what == 99991) {
                        showError(611, "Failed to load bytecode", null);
                        KonyMain.splashImageView.setAnimation(null);
                        KonyMain.splashImageView.setImageDrawable(null);
                        // The 3000 ms delay keeps the error dialog visible before the activity is
                        // finished and the process exits.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppCompatActivity act = KonyMain.getActivityContext();
                                if (act != null) {
                                    act.finish();
                                }

                                System.exit(0);
                            }
                        }, 3000);

                    } else {
                        super.handleMessage(msg);
                    }
                }
            };
            KonyMain.setUiHandler(uiHandler);
        }
    }

    /**
     * This method creates the JavaScriptVM and starts its message thread
     */
    void startJavaScriptVM(){
        // The null check on messageThread makes VM creation happen only once, even if
        // startApplication is called again.
        if (messageThread == null) {
            javaScriptVM = new KonyJavaScriptVM();
            KonyMain.setScriptVm(javaScriptVM);
            ((KonyJavaScriptVM) javaScriptVM).setEventListener(this);
            messageThread = new KonyMessageThread();
            // uncaught exception handler for runtime errors thrown in the js vm thread
            messageThread
                .setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, final Throwable e) {
                        // Conversion happens on the failing thread; only the dialog is posted to
                        // the main thread, since UI must be shown there.
                        final LuaError lError = ErrorMapper.toLuaError(e);
                        
                        KonyMain.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showError(lError.getErrorCode(), lError.getErrorMessage(),
                                        e);

                            }
                        });
                    }
                });
            KonyMain.setMessageThread(messageThread);
            // The thread is configured and registered with KonyMain before start, so its first
            // message finds everything in place.
            messageThread.start();
        }
    }

    /**
     * This method shows an error dialog for the given error code
     */
    public void showError(int errorCode, String errorString, Throwable e) {
        // Always false, so callers of showError see only the generic "Unexpected error" text,
        // never errorString.
        boolean debug = false;
        showErrorDialog(errorCode, errorString, e, debug);
    }

    public void showErrorDialog(final int errorCode,
            final String errorString, final Throwable e, boolean debug) {
        KonyMain currentRootActivity = KonyMain.getActContext();
        // Without a root activity there is nowhere to show a dialog, so the code is only logged.
        if (currentRootActivity == null) {
            KonyApplication.getLogger().log(0,
                KonyStartupInitializer.LOG_TAG, "Error code=" + errorCode + "Error message = Unexpected error");
            return;
        }
        AlertDialogHelper mbox = new AlertDialogHelper(
                currentRootActivity);
        mbox.setTitle("Error code " + errorCode);
        if (debug) {
            mbox.setMessage(errorString);
        } else {
            mbox.setMessage("Unexpected error");
        }
        mbox.setIconType(1);
        mbox.setListener(new AlertDialogHelper.ResultListener() {
            @Override
            public void onResult(boolean yesOrOk) {
                // Pressing OK passes the original throwable on to the message thread's stored
                // uncaught handler; any other choice just closes the dialog.
                if (yesOrOk) {
                    messageThread.uncaughtHandler.uncaughtException(messageThread,
                            e);
                }
            }
        });

        mbox.showChoiceDialog();
    }
    
    public static boolean isSecurityProviderPatched() {
        return securityProviderPatched;
    }

    public void onStartupTasks() {
        return;
    }

    /**
     * 1 before initialize, 2 after it has logged device details.
     */
    public int getInitState() {
        return initState;
    }
    /**
     * Default no-op; onLibraryEvent calls it after each library event has been dispatched.
     */
    public void onPostStartup(){
        return;
    }
    
    static class KonyMessageThread extends Thread {
        /**
         * Captured in the constructor, before startJavaScriptVM sets a handler, so it holds what
         * getUncaughtExceptionHandler returns at that moment, which for a thread with no handler
         * of its own is its ThreadGroup.
         */
        UncaughtExceptionHandler uncaughtHandler = null;
        /**
         * Written on this thread in run and read from other threads, hence volatile.
         */
        public volatile Handler messageHandler;
        
        public KonyMessageThread() {
            uncaughtHandler = getUncaughtExceptionHandler();
        }
        
        @Override
        public void run() {

            // The looper must be prepared before a Handler can be created on this thread.
            Looper.prepare();
            messageHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    KonyMain currentRootActivity = KonyMain
                            .getActContext();
                    if (currentRootActivity != null) {
                        Bundle receivedData = msg.getData();
                        // Example: no bundle gives no indicator, hideProgress=true gives no
                        // indicator, and a bundle without hideProgress shows it.
                        boolean showProgress = (receivedData == null) ? false
                                : receivedData
                                        .containsKey("hideProgress") ? !((Boolean) receivedData
                                        .get("hideProgress"))
                                        : true;
                        //show the progress dialog by default
                        if (showProgress) {
                            currentRootActivity.showLoadingIndicator();
                        }
                    }

                    if (msg.what == 0 && !firstRunDone) {
                        firstRunDone = true;
                        // Packaged i18n files are reloaded only on first install or after an
                        // upgrade; both flags are cleared afterwards even if listing the assets
                        // failed.
                        if(appStorage.isFirstRun() || appStorage.isAppUpgraded()){
                            KonyApplication.getLogger().log(0, LOG_TAG, "First run.... loading packaged I18N resources");
                            InputStream is = null;
                            try {
                                Context context = KonyApplication.getAppContext();
                                String[] i18nPropFiles = context.getAssets().list("");
                                DeviceConfig dc = DeviceConfig.getInstance(context);
                                for(String propertyFile : i18nPropFiles){
                                    if(propertyFile.endsWith(".prop")){
                                        KonyApplication.getLogger().log(0, LOG_TAG, "loading i18n prop :" + propertyFile);
                                        is = context.getAssets().open(propertyFile);
                                        // Example: asset "de.prop" is loaded under the name "de",
                                        // the text before ".prop".
                                        dc.loadI18nProperties(is, propertyFile.substring(0, propertyFile.indexOf(".prop")));
                                        CommonUtil.closeQuietly(is);
                                    }
                                }
                            } catch (IOException e) {
                                KonyApplication.getLogger().log(0, LOG_TAG, ""+ e.getMessage());
                            }
                            appStorage.setAppUpgraded(false);
                            appStorage.setFirstRun(false);
                        }
                        if(KonyMain.getActContext() != null){   
                            // With an activity present, the startup script is skipped when
                            // showPreview returns true; without one, it always loads.
                            if(!KonyMain.getActContext().showPreview()){
                                ((KonyJavaScriptVM) javaScriptVM).loadStartupScript();
                            }
                        } else {
                            ((KonyJavaScriptVM) javaScriptVM).loadStartupScript();
                        }
                        if (KonyMain.notifyVmReady) {
                            uiHandler.sendEmptyMessage(99990);
                        }
                    } else if (msg.what == 6) {
                        // Message 6 removes queued type-1 messages carrying the same obj, so
                        // repeated taps on one callback queued while it ran are discarded.
                        messageHandler.removeMessages(1, msg.obj);
                        
                    } else if (msg.what == 1 || msg.what == 7) {
                        boolean dropMultipleTaps = false;
                        if (currentRootActivity != null) {
                            Bundle data = msg.getData();
                            if (data != null) {
                                if (msg.obj instanceof Function) {
                                    Function callBack = (Function) msg.obj;
                                    if (callBack != null) {
                                        KonyApplication.getLogger().log(0, LOG_TAG, "Executing js function : " + callBack.jscallbackName);
                                    }
                                }
                                // The keyboard is hidden unless the sender asked to keep it open.
                                if (!data.containsKey("keepVKBOpen")) {
                                    currentRootActivity.hideKeyboard();
                                }

                                // Tap dropping applies only to type-1 messages; type 7 never
                                // triggers it.
                                if (data.containsKey("DropMultipleTaps")
                                        && msg.what
                                        == 1) {
                                    dropMultipleTaps = true;
                                }
                            }
                            // Progress state is updated for every message except a type-7 message
                            // whose bundle contains hideProgress.
                            if (msg.what != 7 || data == null
                                    || !data.containsKey("hideProgress")) {
                                currentRootActivity.updateProgressState();
                            }
                        }
                        ((KonyJavaScriptVM) javaScriptVM).processMessage(msg);

                        if (dropMultipleTaps) {
                            Message delMsg = Message.obtain();
                            delMsg.what = 6;
                            delMsg.obj = msg.obj;
                            // Placed at the front of the queue so the purge runs before any
                            // duplicate taps already waiting behind it.
                            messageHandler.sendMessageAtFrontOfQueue(delMsg);
                        }
                    }
                    // Runs for every message, including message 0 and types not handled above.
                    if (currentRootActivity != null) {
                        currentRootActivity.onMessageHandled();
                    }
                }
            };
            // The router gets the handler before message 0 is queued, and messages sent through it
            // wait in the queue until Looper.loop starts.
            KonyMain.getJsMessageRouter().setHandler(messageHandler);
            messageHandler.sendEmptyMessage(0);
            Looper.loop();
        }
    }
    
    @Override
    public void onLibraryEvent(Object destination, Object value){
        // Dispatch happens first, so listeners see the event before library status or the
        // post-startup hook.
        KonyApplication.dispatchEvent(destination, value);
        // The startup script has run: a library started by KonyLibrary.initialize is ready.
        if (KonyLibrary.initStatus == 2) KonyLibrary.libraryInitializationStatus2(1, null);
        onPostStartup();
    }

    public static void invokeHeadlessCallback(Hashtable<String,Object> callbackData){
    	KonyApplication.getLogger().log(0, LOG_TAG, "invokeLibraryHeadlessModeCallback() is called ");
    	// Without a registered callback the data is dropped after a log entry.
    	if(KonyCoreImpl.libraryHeadlessModeCallback == null){
    		KonyApplication.getLogger().log(2, LOG_TAG, "kony.application.setLibraryHeadlessModeCallback API is not called or callback is set to null ");
    		return;
    	}
		// Conversion happens on the calling thread; only execution is moved to the main handler.
		final LuaTable events = CommonUtil.toLuaTable(callbackData);
		
    	final Function callback = KonyCoreImpl.libraryHeadlessModeCallback;
		
		KonyMain.getMainHandler().post(new Runnable(){
	          @Override
	          public void run(){
	            // Exceptions from the JS callback are only logged at level 2 and never reach the
	            // caller, which has already returned.
	            try {
	              KonyApplication.getLogger().log(0, LOG_TAG, "Calling registered headless mode library callback ");
	              callback.execute(new Object[]{events});
	            } catch (Exception e) {
	              KonyApplication.getLogger().log(2, LOG_TAG, e.getMessage());
	            }
	          }
	        });
    }

}

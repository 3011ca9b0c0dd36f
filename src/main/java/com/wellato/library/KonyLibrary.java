package com.wellato.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.android.KonyStartupInitializer;
import com.solvavo.api.util.CommonUtil;

import java.util.Hashtable;
import java.util.Properties;

/**
 * 
 * KonyLibrary class provides API for Initilization and Start Kony Library
 * 
 */
public class KonyLibrary 
{

    /**
     * Class TAG
     */
    public static String logTag = "KonyLibrary";

    /**
     * This key is used to map to the argument Hashtable passed as an argument
     * for start Kony Library.
     */
    public static String bundleArgsKey = "libraryArgs";

    /**
     * Static fields: one library id, listener pair and status per process.
     */
    private static OnLibraryInitializationListener initListener;
    private static OnLibraryResultListener resultListener;

    private static Handler mainHandler;
    // 0: not started, 2: in progress, 1: successful, -1: failed
    public static int initStatus = 0;
    // Stores the exception reported on initialization failure
    private static Throwable initException;
    private static String libraryId;

    /**
     * initialize() is used for initialize Kony Library. If initialization fails,
     * onLibraryInitFailed() callback will be called by KonyLibrary to notify the failure.
     * @param libraryId identifier of Library that needs to be initialized
     * @param applicationContext reference to main Context
     * @param initializationListener Listener that gets called on initialization complete
     * @throws Exception with exception message on invalid arguments or unknown libraryId
     */
    public static void initialize(String libraryId, Context applicationContext,
            OnLibraryInitializationListener initializationListener) throws Exception {

        if (applicationContext == null) {
            throw new Exception("applicationContext argument is null " );
        }
        // The context and properties are installed before the arguments are checked, so they stay
        // set even when initialize throws for a bad libraryId or listener.
        KonyApplication.setAppContext(applicationContext);
        Properties prop = CommonUtil.loadProperties("application.properties");
        KonyApplication.setAppProperties(prop);
        KonyApplication.setBuild(prop.getProperty("BUILD"));

        String exceptionMsg = null;
        KonyApplication.getLogger().log(1, logTag, "ENTER library initaliaztion ");

        if (libraryId == null) {
            exceptionMsg = "libraryId argument  is null";
            KonyApplication.getLogger().log(2, logTag, "libraryId argument  is null");
        } else if (!prop.getProperty("AppID").equals(libraryId)) {
            exceptionMsg = libraryId + " library does not exits";
            KonyApplication.getLogger().log(2, logTag, exceptionMsg);
        } else if (initializationListener == null) {
            exceptionMsg = "initializationListener argument is null ";
            KonyApplication.getLogger().log(2, logTag, "initializationListener argument is null ");
        }

        if (exceptionMsg != null) {
            KonyApplication.getLogger().log(1, logTag, "EXIT library initaliaztion via exception ");
            throw new Exception(exceptionMsg);
        }

        final OnLibraryInitializationListener initializationListenerFinal = initializationListener;
        final String libraryIdFinal = libraryId;

        Runnable initRunnable = new Runnable() {

            @Override
            public void run() {
                // The libraryId field is null until the first accepted call, so that call takes
                // the else branch. A repeat call with the same id replaces the listener. If
                // initialization has already finished, the stored outcome is replayed at once; if
                // it is still in progress (2), the new listener gets the later result.
                if (libraryIdFinal.equals(KonyLibrary.libraryId)) {
                    KonyLibrary.initListener = initializationListenerFinal;

                    if (initStatus == 1) {
                        KonyLibrary.initListener.onLibraryInitSuccess(KonyLibrary.libraryId);
                    } else if (initStatus == -1) {
                        KonyLibrary.initListener.onLibraryInitFailed(libraryIdFinal, KonyLibrary.initException);
                    }
                } else {
                    // A different id is ignored without error once initialization has been started
                    // (status not 0).
                    if (initStatus == 0) {
                        KonyLibrary.initListener = initializationListenerFinal;
                        KonyLibrary.libraryId = libraryIdFinal;
                        KonyLibrary.initStatus = 2;
                        KonyStartupInitializer.getInstance().initialize();
                    }
                }

                return;
            }
        };


        // On the main thread the runnable runs right away, so a listener may be called before
        // initialize returns. From any other thread it is posted to the main looper. Either way,
        // the static state is changed only on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.myLooper());
            }
            initRunnable.run();

        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(initRunnable);
        }


        return;
    }

    /**
     * initializationListener callback to notify success or failure
     */
    public interface OnLibraryInitializationListener {
        /**
         * Gets called on sucessfull initialization.
         * @param libraryId
         */
        public void onLibraryInitSuccess(String libraryId);
        /**
         * Gets called on initialization failure.
         * @param libraryId
         * @param exception Exception that causes library initialization failure
         */
        public void onLibraryInitFailed(String libraryId, Throwable exception);

    }
    /**
     * libraryResultListener callback to deliver results back to calling application
     */
    public interface OnLibraryResultListener {
        /**
         * Gets called when Library completed the expected execution, and result is delivered as arg
         * @param libraryId
         * @param result
         */
        public void onLibraryResult(String libraryId, Hashtable<String, Object> result);
    }

    /**
     * start() is used to start a library.
     * This method launches the main activity of the specified Kony Library.
     * This method should only be called if KonyLibrary.initialize was sucessful.
     * @param libraryId
     * @param applCurrentActivity
     * @param startUpArgs Hashtable is used to pass arbitrary data from the Calling Application to the Library
     * @param ResultListener this listener is invoked by KonyLibrary when Library completed the expected execution, and result is delivered as arg
     * @throws Exception Exception will be thrown when library could not be started.
     */

    public static void start(String libraryId, Activity applCurrentActivity,
            Hashtable<String, Object> startUpArgs,
            @SuppressWarnings("unused") Hashtable<String, Object> sceneData,
            OnLibraryResultListener ResultListener) throws Exception {

        String exceptionMsg = null;

        if (libraryId == null) {
            exceptionMsg = "libraryId argument is null ";
            KonyApplication.getLogger().log(2, logTag, "libraryId argument is null ");
        }
        else
        {
            // The libraryId field is set together with initStatus = 2, so once it is non-null the
            // status cannot be 0 here.
            if (KonyLibrary.libraryId == null) {
                exceptionMsg = "initialize API is not called or "
                        + "exception occured in initialize API ";
                KonyApplication.getLogger().log(2, logTag,
                        "initialize API is not called or "
                        + "exception occured in initialize API ");
            } else if (!libraryId.equals(KonyLibrary.libraryId)) {
                exceptionMsg = "changing libraryId is not supported ";
                KonyApplication.getLogger().log(2, logTag, 
                        "changing libraryId is not supported ");
            } else if (applCurrentActivity == null) {
                exceptionMsg = "activity argument is null ";
                KonyApplication.getLogger().log(2, logTag, "activity argument is null ");
            } else if (initStatus == 2) {
                exceptionMsg = "initialization is in progress for library =  "
                        + KonyLibrary.libraryId;
                KonyApplication.getLogger().log(2, logTag, exceptionMsg);
            } else if (initStatus == -1) {
                exceptionMsg = "initialization failed for library  =  "
                        + KonyLibrary.libraryId;
                KonyApplication.getLogger().log(2, logTag, exceptionMsg);
            }
        }

        if (exceptionMsg != null) {
            throw new Exception(exceptionMsg);
        }

        // The result listener is replaced before the launch and stays registered even if the
        // launch below returns early or throws.
        KonyLibrary.resultListener = ResultListener;

        Properties prop = CommonUtil.loadProperties("application.properties");

        // A null properties object or a missing activity name ends the call without starting
        // anything and without throwing.
        if (prop != null) {
            String activity_fullyQualifiedName = prop
                    .getProperty("mainActivityFullyQualifiedName");

            if (activity_fullyQualifiedName == null) {
                KonyApplication.getLogger().log(2, logTag,
                        "activity_fullyQualifiedName is null");
                return;
            }

            Class<?> cls = null;
            try {
                cls = Class.forName(activity_fullyQualifiedName);
                Intent intent = new Intent(applCurrentActivity, cls);
                Bundle bundleArgs = new Bundle();
                // startUpArgs is nested in a Bundle stored under the same key as the extra. The
                // receiving activity must unwrap both: getBundleExtra(bundleArgsKey), then
                // getSerializable(bundleArgsKey).
                bundleArgs.putSerializable(KonyLibrary.bundleArgsKey, startUpArgs);
                intent.putExtra(KonyLibrary.bundleArgsKey, bundleArgs);
                applCurrentActivity.startActivity(intent);

            } catch (ClassNotFoundException e) {
                KonyApplication.getLogger().log(0, logTag,
                        activity_fullyQualifiedName + " ClassNotFoundException");

                exceptionMsg = libraryId + " library not found to start ";
                throw new Exception(exceptionMsg);

            }
        }
    }

    /**
     * Notifies KonyLibrary of the initialization status.
     * @param initializationStatus This indicates whether the Library is successfully Started (1) or not.
     * @param exception This object is set when initialization failed, otherwise it is null.
     * This exception is send to the Calling Application
     */

    public static void libraryInitializationStatus2(int initializationStatus,
            final Throwable exception) {

        KonyApplication.getLogger().log(0, logTag,
                "libraryInitializationStatus() called ");

        if (exception != null) {
            KonyApplication.getLogger().log(0, logTag,
                    "exception = " + exception.toString());
        }

        final int initializationStatus1 = initializationStatus;

        KonyMain.runOnMainThread(new Runnable() {

            @Override
            public void run() {

                // initStatus and initException are recorded only when a listener is registered.
                // Without one, initStatus keeps its previous value.
                if (initListener != null) {
                    // Any status other than 1, including 0, is treated as a failure.
                    if (initializationStatus1 == 1) {
                        initStatus = 1;
                        KonyLibrary.initListener.onLibraryInitSuccess(libraryId);
                    } else {
                        initStatus = -1;
                        // Stores the exception Object for later use
                        initException = exception;
                        KonyLibrary.initListener.onLibraryInitFailed(libraryId, initException);
                    }
                }
            }
        });
    }

    /**
     *  Delivers the result of the library to the registered result listener.
     * @param data This object contains the final result of
     *  the action performed by this library. It can be null.
     */
    public static void sendLibraryResultToNativeApp2(
            final Hashtable<String, Object> data) {
        KonyApplication.getLogger().log(0, logTag,
                "sendLibraryResultToNativeApp() called: libraryId = " + libraryId);

        // Checking here avoids posting a runnable that would do nothing. The field is read again
        // on the main thread because it is not captured.
        if (resultListener == null) {
            KonyApplication.getLogger().log(2, logTag,
                    "libraryResultListener is null for libraryId =  " + libraryId);
            return;
        }

        KonyMain.runOnMainThread(new Runnable() {

            @Override
            public void run() {

                if (resultListener != null) {
                    // libraryId and resultListener are read when the runnable runs, not when this
                    // method was called.
                    resultListener.onLibraryResult(libraryId, data);
                }
            }
        });



        return;
    }

    /**
     *  Finishes the currently active Library Activity.
     */
    public static void exitLibrary2() {
        KonyApplication.getLogger().log(0, logTag,
                "exitLibrary() called: getActivityContext = " + KonyMain.getActivityContext());

        // Returning early avoids posting. The activity is checked again in the runnable since it
        // may be gone by then.
        if (KonyMain.getActivityContext() == null) {
            return;
        }

        KonyMain.runOnMainThread(new Runnable() {

            @Override
            public void run() {

                if ( KonyMain.getActivityContext() != null ) {
                    KonyMain.getActivityContext().finish();
                }
            }
        });

        return;

    }
    /**
     * library can be invoked in headless mode. Library will be invoked with the data passed as an argument to this method.
     * @param libraryId
     * @param startupArgs Hashtable is used to pass arbitrary data from the Calling Application to the library
     * @param resultListener this listener is invoked by KonyLibrary when library completed the expected execution, and result is delivered as arg
     * @throws Exception with exception Message on failure
     */

    public static void invokeInHeadlessMode(String libraryId,
            Hashtable<String, Object> startupArgs,
            OnLibraryResultListener resultListener ) throws Exception {
        KonyApplication.getLogger().log(0, logTag, "invokeInHeadlessMode() called ");
        String exceptionMsg = null;
        // These are the same checks as start, minus the activity check.
        if (libraryId == null) {
            exceptionMsg = "libraryId argument is null ";
            KonyApplication.getLogger().log(2, logTag, "libraryId argument is null ");
        } else if (KonyLibrary.libraryId == null) {
            exceptionMsg = "initialize API is not called or "
                    + "exception occured in initialize API ";
            KonyApplication.getLogger().log(2, logTag,
                    "initialize API is not called or "
                    + "exception occured in initialize API ");
        } else if (!libraryId.equals(KonyLibrary.libraryId)) {
            exceptionMsg = "changing libraryId is not supported ";
            KonyApplication.getLogger().log(2, logTag, "changing libraryId is not supported ");
        } else if (initStatus == 2) {
            exceptionMsg = "initialization is in progress for library =  " + KonyLibrary.libraryId;
            KonyApplication.getLogger().log(2, logTag, exceptionMsg);
        } else if (initStatus == -1) {
            exceptionMsg = "initialization failed for library  =  " + KonyLibrary.libraryId;
            KonyApplication.getLogger().log(2, logTag, exceptionMsg);
        }
        if (exceptionMsg != null) {
            throw new Exception(exceptionMsg);
        }
        // The listener is registered before the callback is invoked, so results delivered during
        // the callback reach it.
        KonyLibrary.resultListener = resultListener;
        KonyStartupInitializer.invokeHeadlessCallback(startupArgs);
    }

}

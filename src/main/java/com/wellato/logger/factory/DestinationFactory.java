/*
 * Hands out shared, lazily created destination instances and routes persistor configuration to
 * them. Each destination kind has one static field, filled on the first request under the class
 * lock, so repeated requests reuse the same object and its state. getDestinationsForFlags tests
 * bits of the low byte (2 database, 1 file, 4 network) and returns matches in database, file,
 * network order. The listener and callback getters replace the target on their single instance.
 * configurePersistor dispatches on the persistor's type using the same three values.
 */
package com.wellato.logger.factory;

import com.wellato.logger.UserHelperClasses.IPersistor;
import com.wellato.logger.UserHelperClasses.LogListener;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.destination.CallbackLogDestination;
import com.wellato.logger.destination.DatabaseLogDestination;
import com.wellato.logger.destination.FileLogDestination;
import com.wellato.logger.destination.ListenerLogDestination;
import com.wellato.logger.destination.LogDestination;
import com.wellato.logger.destination.NetworkLogDestination;

import java.util.ArrayList;

public final class DestinationFactory {
    static DatabaseLogDestination databaseDestination;
    static NetworkLogDestination networkDestination;
    static FileLogDestination fileDestination;
    static ListenerLogDestination listenerDestination;
    static CallbackLogDestination callbackDestination;

    /**
     * Example: flags 7 gives database, file and network; flags 3 gives database and file; flags 0
     * or 8 gives an empty list. Only the low byte is tested, so 0x101 acts like 1.
     */
    public static synchronized ArrayList<LogDestination> getDestinationsForFlags(int writeFlags) {
        ArrayList<LogDestination> destinations = new ArrayList<>();
        if ((writeFlags & 0xFF & 2) == 2
            ) {
            if (databaseDestination == null) {
                databaseDestination = new DatabaseLogDestination();
            }
            destinations.add(databaseDestination);
        }
        if ((writeFlags & 0xFF & 1) == 1) {
            if (fileDestination == null) {
                fileDestination = new FileLogDestination();
            }
            destinations.add(fileDestination);
        }
        if ((writeFlags & 0xFF & 4) == 4) {
            if (networkDestination == null) {
                networkDestination = new NetworkLogDestination();
            }
            destinations.add(networkDestination);
        }

        return destinations;
    }

    public static synchronized ArrayList<LogDestination> getListenerDestinations(LogListener logListener) {
        ArrayList<LogDestination> destinations = new ArrayList<>();
        if (listenerDestination == null) {
            listenerDestination = new ListenerLogDestination();
        }
        // The instance is shared, so this call also changes the listener seen through every list
        // returned earlier.
        listenerDestination.setListener(logListener);
        destinations.add(listenerDestination);

        return destinations;
    }

    public static synchronized ArrayList<LogDestination> getCallbackDestinations(Object callback) {
        ArrayList<LogDestination> destinations = new ArrayList<>();
        if (callbackDestination == null) {
            callbackDestination = new CallbackLogDestination();
        }
        // As with the listener, a new callback replaces the old one for every holder of this
        // shared instance.
        callbackDestination.setCallback(callback);
        destinations.add(callbackDestination);

        return destinations;
    }

    public static synchronized void configurePersistor(IPersistor persistor) throws LoggerException{
        if (persistor == null) {
            // A null persistor is reported as unsupported type -1.
            reportUnsupportedType(-1);
        }
        else {
            switch (persistor.getType()) {
                case 1:
                    if (fileDestination == null) {
                        fileDestination = new FileLogDestination();
                    }
                    // Making sure an instance exists first lets setPersistor reload its store at
                    // once with the new limits.
                    FileLogDestination.setPersistor(persistor, fileDestination);
                    break;

                case 2:
                    // Database config is stored statically with no instance involved, so nothing
                    // is reloaded here.
                    DatabaseLogDestination.setPersistor(persistor);
                    break;

                case 4:
                    if (networkDestination == null) {
                        networkDestination = new NetworkLogDestination();
                    }
                    NetworkLogDestination.setPersistor(persistor, networkDestination);
                    break;

                default :
                    // Only types 1, 2 and 4 are accepted; any other value is reported with that
                    // value in the message.
                    reportUnsupportedType(persistor.getType());

            }
        }

    }

    private static void reportUnsupportedType(int type) throws LoggerException {
        // Passes code 205 and a message naming the type to LogUtils.throwError.
        LogUtils.throwError(205, "Persister Type " + type + " Not Supported");
    }
}

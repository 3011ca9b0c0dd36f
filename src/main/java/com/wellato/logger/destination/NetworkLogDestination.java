/*
 * Sends each batch of log entries as one newline-joined payload through a NetworkSender and serves
 * as that sender's result callback. A failed send puts the payload on the shared LogQueue and sets
 * hasQueuedData. The next successful send drains the queue by dispatching every queued payload
 * again, and any of those that fail are queued again through the same callback. Configuration
 * lives in a static persistor shared by all instances; applying it updates NetworkSettings and
 * picks a real or mock sender.
 */
package com.wellato.logger.destination;

import com.wellato.logger.UserHelperClasses.IPersistor;
import com.wellato.logger.UserHelperClasses.NetworkPersistorConfig;
import com.wellato.logger.util.LogFormatter;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LogPersistException;
import com.wellato.logger.exception.LogWriteException;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.network.LogQueue;
import com.wellato.logger.network.MockNetworkClient;
import com.wellato.logger.network.NetworkClient;
import com.wellato.logger.network.NetworkSender;
import com.wellato.logger.network.NetworkSettings;
import com.wellato.logger.factory.LogEntry;

import java.util.List;

public class NetworkLogDestination extends BaseLogDestination implements NetworkClient.NetworkCallback{
    protected static IPersistor persistor;
    private NetworkSender sender;
    /**
     * Set by enqueue and cleared once a successful result has drained the queue.
     */
    private boolean hasQueuedData = false;

    /**
     * Polls until the queue returns null. A LogPersistException from dispatch stops the drain and
     * is logged, leaving the remaining payloads queued.
     */
    private void drainQueue() {
        try {
            String payload;
            while ((payload = LogQueue.getInstance().poll()) != null) {
                dispatch(payload);
            }
        } catch (LogPersistException e) {
            LogUtils.logException(e);
        }
    }
    public static void setPersistor(IPersistor persistor, NetworkLogDestination networkLogDestination) {
        NetworkLogDestination.persistor = persistor;
        if (networkLogDestination != null) {
            networkLogDestination.applyConfig();
        }
    }

    private void selectSender(boolean useMock) {
        // true picks the mock client singleton, false the real one.
        this.sender = useMock ? MockNetworkClient.getInstance() : NetworkClient.getInstance();
    }

    /**
     * Only present values overwrite the current settings. A null or empty URL, a null buffer size
     * or a null mock flag leaves the existing setting and sender as they were.
     */
    private void applyConfig() {
        NetworkPersistorConfig config = (NetworkPersistorConfig) persistor;
        if (config != null) {
            String url = config.getUrl();
            if (url != null && !url.isEmpty()) {
                NetworkSettings.setUrl(url);
            }
            Integer bufferSize = config.getBufferSize();
            if (bufferSize != null) {
                NetworkSettings.setBufferSize(bufferSize);
            }
            Boolean shouldMockNetworkCalls = config.getShouldMockNetworkCalls();
            if (shouldMockNetworkCalls != null) {
                selectSender(shouldMockNetworkCalls);
            }
        }
    }

    private void enqueue(String payload) {
        LogQueue.getInstance().enqueue(payload);
        this.hasQueuedData = true;
    }

    /**
     * With no sender chosen by config, falls back to the real client. If that singleton is also
     * null, it throws LogPersistException instead of sending.
     */
    private void dispatch(String payload) throws LogPersistException {
        if (this.sender == null) {
            if (NetworkClient.getInstance() == null) {
                throw new LogPersistException(200, "Config is mandatory for network layer", null, false);
            }
            this.sender = NetworkClient.getInstance();
        }
        this.sender.send(payload, this);
    }

    @Override
    public void writeEntry(LogEntry entry) {}

    @Override
    public void onNetworkResult(Boolean result, String payload) {
        if (result) {
            if (this.hasQueuedData) {
                drainQueue();
                this.hasQueuedData = false;
            }
        } else {
            enqueue(payload);
        }
    }

    /**
     * Public entry to dispatch; a missing client surfaces here as LogPersistException.
     */
    public void send(String body) throws LogPersistException {
        dispatch(body);
    }


    @Override
    public void writeEntries(List<LogEntry> entries) throws LoggerException {
        // Unlike the other destinations, entries are formatted with true as the formatter's second
        // argument.
        StringBuilder buffer = new StringBuilder();
        for (LogEntry e : entries) {
            buffer.append(formatEntry(e));
            buffer.append("\n");
        }

        // An empty entry list leaves the buffer empty, so nothing is sent.
        if (buffer.length() != 0) {
            send(buffer.toString());
        }
    }

    public StringBuilder formatEntry(LogEntry entry) throws LogWriteException {
        try {
            return LogFormatter.format(entry, true);
        } catch (LoggerException e) {
            throw new LogWriteException(e, false);
        }
    }
}

/*
 * Immutable network persistor settings: URL, buffer size and mock flag are fixed at construction,
 * and getType reports 4.
 */
package com.wellato.logger.UserHelperClasses;

/** Network persistor settings; null values keep the current ones. */
public class NetworkPersistorConfig implements IPersistor {

    private final String url;
    private final Integer bufferSize;
    /**
     * Boolean rather than boolean, so a mock choice that was not given stays null instead of
     * becoming false.
     */
    private final Boolean shouldMockNetworkCalls;

    public NetworkPersistorConfig(String url, Integer bufferSize, Boolean shouldMockNetworkCalls) {
        this.url = url;
        this.bufferSize = bufferSize;
        this.shouldMockNetworkCalls = shouldMockNetworkCalls;
    }

    @Override
    public int getType() {
        return 4;
    }

    public String getUrl() {
        return url;
    }

    public Integer getBufferSize() {
        return bufferSize;
    }

    public Boolean getShouldMockNetworkCalls() {
        return shouldMockNetworkCalls;
    }
}

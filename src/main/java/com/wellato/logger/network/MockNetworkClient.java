package com.wellato.logger.network;

/** Chosen by the shouldMockNetworkCalls setting: sends nothing and reports success. */
public class MockNetworkClient implements NetworkSender {

    private static final MockNetworkClient instance = new MockNetworkClient();

    public static MockNetworkClient getInstance() {
        return instance;
    }

    @Override
    public void send(String payload, NetworkClient.NetworkCallback callback) {
        if (callback != null) {
            callback.onNetworkResult(true, payload);
        }
    }
}

package com.wellato.logger.network;

/** Sends one payload and reports the outcome to the callback. */
public interface NetworkSender {
    void send(String payload, NetworkClient.NetworkCallback callback);
}

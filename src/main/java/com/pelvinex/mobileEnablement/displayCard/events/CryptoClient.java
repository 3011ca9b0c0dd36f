/*
 * Defines the crypto client that holds the session token and its expiry, builds authorization
 * headers, encrypts request payloads into strings or Content, and decrypts response strings into a
 * given type. Implementations supply the abstract members. Each default method only forwards to
 * one of them, in some cases through another default, so an implementation does not need to
 * override the second names.
 */
package com.pelvinex.mobileEnablement.displayCard.events;

import com.pelvinex.mobileFoundation.dataProvider.Content;

import java.lang.reflect.Type;

/**
 * A registered crypto client (see CryptoClientRegistry): holds the session token and encrypts and
 * decrypts the bodies of the SDK's requests. Callers use some members under a second name; those
 * hand on to the first.
 */
public interface CryptoClient {
    long tokenExpiry();

    String tokenValue();

    Token getToken();

    void setToken(Token token);

    String authorizationHeader(String method, String requestUrl, String requestQueryUrl, String body, String tokenValue);

    String encryptDirect(Object payload);

    Content encryptContent(Object payload);

    Content requestContent(Object payload);

    Content encryptArmContent(Object payload);

    <T> T decrypt(String payload, Type type);

    String getKeyId();

    default Token getCryptoKey() {
        return getToken();
    }

    default long getExpiryTime() {
        return tokenExpiry();
    }

    /**
     * Forwards through getExpiryTime to tokenExpiry, so it returns the token expiry, not the
     * current clock time.
     */
    default long currentTimeMillis() {
        return getExpiryTime();
    }

    default Content encryptBody(Object payload) {
        return encryptContent(payload);
    }

    default Content encryptRequest(Object payload) {
        return requestContent(payload);
    }

    default Content encryptForArm(Object payload) {
        return encryptArmContent(payload);
    }

    /**
     * A Class is a java.lang.reflect.Type, so this overload reaches the same decrypt call as the
     * overload below.
     */
    default <T> T decryptBody(String payload, Class<T> type) {
        return decrypt(payload, type);
    }
    default <T> T decryptBody(String payload, Type type) {
        return decrypt(payload, type);
    }
    default String encrypt(Object payload) {
        return encryptDirect(payload);
    }
    default String buildAuthHeader(String method, String requestUrl, String requestQueryUrl, String body, String tokenValue) {
        return authorizationHeader(method, requestUrl, requestQueryUrl, body, tokenValue);
    }
}

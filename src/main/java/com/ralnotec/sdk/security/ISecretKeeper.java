package com.ralnotec.sdk.security;

import androidx.annotation.NonNull;

import com.ralnotec.sdk.security.exception.DecryptionException;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Keeps the SDK's secrets (auth token, third-party credentials) encrypted on the device, each
 * under its alias.
 */
public interface ISecretKeeper {

    Observable<String> saveSecret(@NonNull String alias, @NonNull String value);

    Single<String> getSecret(@NonNull String alias);

    String getSecretSync(@NonNull String alias) throws DecryptionException;

    Single<Boolean> deleteSecret(@NonNull String alias);

    Single<Boolean> hasSecret(String alias);

    void clearSecrets();
}

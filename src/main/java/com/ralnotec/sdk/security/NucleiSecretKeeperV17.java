/*
 * One Base64 AES key serves the whole instance; the constructor loads or creates it. Each secret
 * is stored as ciphertext under "aes_entry_" plus its alias, and saveSecret and getSecretSync both
 * use the shared key. The Rx methods do their work only when subscribed, on the subscribing
 * thread, except clearSecrets, which runs on an io thread.
 */
package com.ralnotec.sdk.security;

import androidx.annotation.NonNull;

import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.security.exception.DecryptionException;
import com.ralnotec.sdk.security.exception.KeyGenerationException;
import com.ralnotec.sdk.security.util.AESEncryptionUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.validations.BasicValidator;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stores secrets in NucleiPreferences, encrypted with a single AES secret key.
 * The secret key is read from NucleiPreferences when cached, otherwise a new one is
 * generated with {@link SecretKeyGenerator} and cached there.
 */
public class NucleiSecretKeeperV17 implements ISecretKeeper {

    public SecretKeyGenerator keyGenerator;
    /**
     * Holds the Base64 key string from loadOrCreateSecretKey; stays null if key generation throws,
     * because initialize only logs that exception.
     */
    public String secretKey;

    public NucleiSecretKeeperV17() {
        initialize();
    }

    public final void initialize() {
        try {
            keyGenerator = new SecretKeyGenerator();
            secretKey = loadOrCreateSecretKey();
        } catch (KeyGenerationException keyException) {
            logError(keyException);
        }
    }

    @Override
    public synchronized void clearSecrets() {
        // Deletes the two fixed aliases in order on an io thread; errors are only logged.
        Single.concat(
                deleteSecret("Authorization"),
                deleteSecret("nuclei_third_party_sdk_credentials"))
                .subscribeOn(Schedulers.io())
                .doOnError(Logger::logException)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public final String aesEntryKey(@NonNull String alias) {
        // For example "Authorization" becomes "aes_entry_Authorization".
        return "aes_entry_" + alias;
    }

    public final boolean hasSecretEntry(@NonNull String alias) {
        return NucleiPreferences.getInstance().contain(aesEntryKey(alias));
    }

    public final void removeSecret(@NonNull String alias) {
        NucleiPreferences.getInstance().remove(aesEntryKey(alias));
    }

    @Override
    public synchronized Single<Boolean> deleteSecret(@NonNull String alias) {
        // Removes the entry and always emits TRUE, whether or not an entry existed.
        return Single.create((SingleOnSubscribe<Object>) emitter -> {
                removeSecret(alias);
                emitter.onSuccess(Boolean.TRUE);
        }).map(item -> Boolean.TRUE);
    }

    @Override
    public Single<Boolean> hasSecret(String alias) {
        return Single.create(emitter -> emitter.onSuccess(isSecretAvailable(alias)));
    }

    public final boolean isSecretAvailable(String alias) {
        // A null or empty alias counts as absent without querying the preferences.
        if (BasicUtils.isNullOrEmpty(alias)) return false;
        return hasSecretEntry(alias);
    }

    @Override
    public Observable<String> saveSecret(@NonNull String alias, @NonNull String value) {
        return Observable.create(source -> {
            try {
                // Empty alias or value is rejected before encryption. Any exception from
                // validation, encryption or storage goes to onError, and on success the stored
                // ciphertext is emitted.
                BasicValidator.notEmpty(alias, value);
                String encryptedMessage = AESEncryptionUtils.encrypt(secretKey, value);
                storeEncryptedMessage(alias, encryptedMessage);
                logDebug("cached encryptedMessage --> " + encryptedMessage);
                source.onNext(encryptedMessage);
                source.onComplete();
            } catch (Exception e) {
                source.onError(e);
            }

        });
    }

    public final void storeEncryptedMessage(@NonNull String alias, @NonNull String encryptedSymKey) {
        NucleiPreferences.getInstance().set(aesEntryKey(alias), encryptedSymKey);
    }

    @Override
    public Single<String> getSecret(@NonNull String alias) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(getSecretSync(alias));
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public String getSecretSync(@NonNull String alias) throws DecryptionException {
        // A missing entry returns "" instead of throwing. Any failure while reading or decrypting
        // becomes a DecryptionException.
        if (isSecretAvailable(alias)) {
            try {
                String encryptedMessage = getEncryptedMessage(alias);
                logDebug("encrypted message --> " + encryptedMessage);
                logDebug("secret key --> " + secretKey);
                String message = AESEncryptionUtils.decrypt(secretKey, encryptedMessage);
                logDebug(" decrypted message --> " + message);
                return message;
            } catch (Exception ex) {
                throw new DecryptionException(ex);
            }
        }
        logDebug("no secret available for alias --> " + alias);
        return "";
    }

    public final String getEncryptedMessage(@NonNull String key) {
        return NucleiPreferences.getInstance().getString(aesEntryKey(key), "");
    }

    public final String loadOrCreateSecretKey() throws KeyGenerationException {
        // The key is stored under "aes_secret_key_v17" the first time, so later instances reuse it
        // and entries written earlier stay decryptable.
        if (NucleiPreferences.getInstance().contain("aes_secret_key_v17")) {
            String cachedSecretKeV17 = NucleiPreferences.getInstance()
                    .getString("aes_secret_key_v17", "");
            logDebug("retrieved cached SECRET_KEY--> " + cachedSecretKeV17);
            return cachedSecretKeV17;
        }
        String secretKeyStringBase64 = keyGenerator.getSecretKeyStringBase64();
        NucleiPreferences.getInstance().set("aes_secret_key_v17", secretKeyStringBase64);
        logDebug("generated and cached new SECRET_KEY --> " + secretKeyStringBase64);
        return secretKeyStringBase64;
    }

    public final void logError(Throwable e) {
        Logger.logException(getClass().getSimpleName(), e);
    }

    /**
     * The empty body means every logDebug call in this class has no effect.
     */
    public final void logDebug(String data) {
    }


}

/*
 * encryptData encrypts the value with an AES key, wraps that key with the public half of an RSA
 * pair stored under the same alias, and writes both Base64 strings to preferences. decryptData
 * unwraps with the private half and decrypts. Every keystore lookup uses the keyStore field, which
 * the constructor loads before anything else. The Rx methods wrap these synchronous calls and do
 * their work only when subscribed. A failure in encryptData or decryptData deletes the alias's key
 * pair before the exception is rethrown.
 */
package com.ralnotec.sdk.security;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import androidx.annotation.NonNull;

import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.security.exception.DecryptionException;
import com.ralnotec.sdk.security.exception.EncryptionException;
import com.ralnotec.sdk.security.exception.KeyGenerationException;
import com.ralnotec.sdk.security.model.DecryptDataModel;
import com.ralnotec.sdk.security.model.EncryptDataModel;
import com.ralnotec.sdk.security.util.AESEncryptionUtils;
import com.ralnotec.sdk.security.util.FormatConverter;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Stores secrets in NucleiPreferences, encrypted with an AES key that is itself
 * wrapped by an RSA key pair kept in the Android key store.
 */
public class NucleiSecretKeeper implements ISecretKeeper {

    /**
     * Set in initKeyStore; stays null if getInstance or load throws, since that exception is only
     * logged.
     */
    public KeyStore keyStore;
    public Context context;
    /**
     * Supplies a new AES key when no wrapped key is stored, or when the stored one cannot be
     * unwrapped.
     */
    public SecretKeyGenerator secretKeyGenerator;

    public NucleiSecretKeeper(@NonNull Context context) {
        this.context = context;
        initKeyStore();
    }

    public final void initKeyStore() {
        try{
            secretKeyGenerator = new SecretKeyGenerator();
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before its entries can be queried; it takes no stream
            // or password, hence null.
            keyStore.load(null);
        }catch (Exception e){logError(e);}
    }

    @Override
    public synchronized void clearSecrets() {
        // concat subscribes to the second deletion only after the first succeeds, so the two
        // aliases are cleared one after another on an io thread, and errors are logged by
        // doOnError.
        Single.concat(
                deleteSecret("Authorization"),
                deleteSecret("nuclei_third_party_sdk_credentials")
        )
        .subscribeOn(Schedulers.io())
        .doOnError(Logger::logException)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
    }

    /**
     * For example "Authorization" becomes "Authorization_enc_key", the preference that holds the
     * wrapped AES key.
     */
    public final String encryptedKeyPrefKey(@NonNull String keyAlias) {
        return keyAlias+"_enc_key";
    }

    /**
     * For example "Authorization" becomes "Authorization_enc_data", the preference that holds the
     * AES ciphertext.
     */
    public final String encryptedDataPrefKey(@NonNull String keyAlias) {
        return keyAlias+"_enc_data";
    }

    /**
     * True only when both preference values exist; a lone key or lone data counts as no entry.
     */
    public final boolean hasEncryptedEntry(@NonNull String keyAlias) {
        return NucleiPreferences.getInstance().contain(encryptedKeyPrefKey(keyAlias)) &&
                NucleiPreferences.getInstance().contain(encryptedDataPrefKey(keyAlias));
    }

    public final boolean hasKeyStoreAlias(@NonNull String keyAlias) {
        try {
            return keyStore.containsAlias(keyAlias);
        } catch (KeyStoreException e) {
            logError(e);
            return false;
        }
    }


    /**
     * Returns true also when the alias was never present; false comes only from a
     * KeyStoreException.
     */
    public final boolean deleteKeyStoreEntry(@NonNull String keyAlias) {
        try{
            if (hasKeyStoreAlias(keyAlias)) keyStore.deleteEntry(keyAlias);
            return true;
        }catch (KeyStoreException e){logError(e);}
        return false;
    }

    @Override
    public Observable<String> saveSecret(@NonNull final String alias, @NonNull final String value) {
        // Runs on the subscribing thread. It emits the stored ciphertext, not the plain value.
        // Only EncryptionException is caught, and encryptData wraps all its failures in that type.
        return Observable.create(source -> {
            try{
                source.onNext(encryptData(alias, value).encryptedData);
                source.onComplete();
            }catch (EncryptionException e){source.onError(e);}

        });
    }

    @Override
    public Single<String> getSecret(@NonNull final String alias) {
        // getSecretSync is called only when this Single is subscribed; a DecryptionException
        // becomes onError.
        return Single.create(emitter->{
            try{
                emitter.onSuccess(getSecretSync(alias));
            }catch (DecryptionException e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public String getSecretSync(@NonNull final String alias) throws DecryptionException {
        return decryptData(alias).decryptedData;
    }

    @Override
    public synchronized Single<Boolean> deleteSecret(@NonNull final String alias) {
        // Preference entries are removed first, then the keystore pair, and the Single emits
        // deleteKeyStoreEntry's result instead of the TRUE emitted here.
        return Single.create((SingleOnSubscribe<Object>) emitter -> {
            removeEntry(alias);
            emitter.onSuccess(Boolean.TRUE);
        }).map(item -> deleteKeyStoreEntry(alias));
    }

    @Override
    public Single<Boolean> hasSecret(String alias){
        // Checks only the keystore alias, so it can emit true while the preference entries are
        // absent.
        return Single.create(emitter -> emitter.onSuccess(hasKeyStoreAlias(alias)));
    }

    public final void storeEncryptedData(@NonNull String keyAlias, @NonNull String encryptedData) {
        String key = encryptedDataPrefKey(keyAlias);
        String value = encryptedData;
        NucleiPreferences.getInstance().set(key, value);
    }

    public final void storeEncryptedSymKey(@NonNull String keyAlias, @NonNull String encryptedSymKey) {
        String key = encryptedKeyPrefKey(keyAlias);
        String value = encryptedSymKey;
        NucleiPreferences.getInstance().set(key, value);
    }

    public final void storeEncryptedEntry(@NonNull String keyAlias,
                                     @NonNull String encryptedSymKey,
                                     @NonNull String encryptedData) {
        // Both values must be written for hasEncryptedEntry, and so getSymmetricKey, to treat the
        // alias as stored.
        storeEncryptedSymKey(keyAlias, encryptedSymKey);
        storeEncryptedData(keyAlias, encryptedData);
    }

    public final void removeEntry(@NonNull String keyAlias) {
        // Removes nothing unless both values exist.
        if (!hasEncryptedEntry(keyAlias)) return;
        String encryptedKeyPrefKey = encryptedKeyPrefKey(keyAlias);
        String encryptedDataPrefKey = encryptedDataPrefKey(keyAlias);
        NucleiPreferences.getInstance().remove(encryptedKeyPrefKey);
        NucleiPreferences.getInstance().remove(encryptedDataPrefKey);
    }

    public final String getEncryptedData(@NonNull String keyAlias) {
        String encryptedDataPrefKey = encryptedDataPrefKey(keyAlias);
        // Returns "" when no ciphertext is stored.
        return NucleiPreferences.getInstance().getString(encryptedDataPrefKey,"");
    }

    public final String getEncryptedSymKey(@NonNull String keyAlias) {
        String encryptedKeyPrefKey = encryptedKeyPrefKey(keyAlias);
        return NucleiPreferences.getInstance().getString(encryptedKeyPrefKey,"");
    }


    /**
     * Describes a self-signed certificate valid from now for 25 years with serial number 1. It is
     * used only when a new RSA pair is generated.
     */
    public final KeyPairGeneratorSpec buildKeyPairSpec(@NonNull String keyAlias) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 25);
        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(keyAlias)
                .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(startDate.getTime())
                .setEndDate(endDate.getTime())
                .build();
    }


    public final KeyPair getOrCreateKeyPair(@NonNull String keyAlias) throws KeyStoreException,
            InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException,
            UnrecoverableEntryException {

        if(hasKeyStoreAlias(keyAlias)) {
            logDebug("keystore has keyPair for alias: " + keyAlias);
            // An existing pair is rebuilt from the public key of the stored certificate and the
            // stored private key.
            return new KeyPair(getPublicKey2(keyAlias), getPrivateKey(keyAlias));
        }

        logDebug("keystore does not have keyPair for alias: " + keyAlias + " generating one...");
        // Generating through the AndroidKeyStore provider keeps the pair under keyAlias, so later
        // calls take the branch above.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
                "AndroidKeyStore");
        kpg.initialize(buildKeyPairSpec(keyAlias));
        return kpg.generateKeyPair();
    }


    public final PrivateKey getPrivateKey(@NonNull String keyAlias) throws UnrecoverableKeyException,
            NoSuchAlgorithmException, KeyStoreException {

        return (PrivateKey)keyStore.getKey(keyAlias, null);
    }

    /**
     * The public key is read from the certificate stored with the pair, not from a key entry.
     */
    public final PublicKey getPublicKey2(@NonNull String keyAlias) throws KeyStoreException {
        Certificate expCert = keyStore.getCertificate(keyAlias);
        return expCert.getPublicKey();
    }

    /**
     * Wraps with RSA and OAEP SHA-256 padding, then turns the bytes into a string with
     * FormatConverter.toStringBase64. getSymmetricKey reverses this with FormatConverter.toBytes.
     */
    public final String wrapKey(Key wrapperKey, Key keyToBeWrapped) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(
                "RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                "AndroidKeyStoreBCWorkaround");

        cipher.init(Cipher.WRAP_MODE, wrapperKey);
        byte[] encryptedKeyBytes = cipher.wrap(keyToBeWrapped);
        return FormatConverter.toStringBase64(encryptedKeyBytes);
    }

    /**
     * Must use the same transformation and provider as wrapKey; the recovered bytes are returned
     * as an AES secret key.
     */
    public final Key unwrapKey(PrivateKey unwrapperKey, byte[] wrappedKeyBytes) throws
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException {

        Cipher cipher = Cipher.getInstance(
                "RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                "AndroidKeyStoreBCWorkaround");

        cipher.init(Cipher.UNWRAP_MODE, unwrapperKey);

        return cipher.unwrap(wrappedKeyBytes, "AES",
                Cipher.SECRET_KEY);
    }

    /**
     * When either preference value is missing, it returns a new key from secretKeyGenerator
     * without storing it; encryptData stores it in wrapped form. Otherwise it decodes the stored
     * string and unwraps it with the pair's private key.
     */
    public final SecretKey getSymmetricKey(@NonNull String keyAlias) throws
            GeneralSecurityException, KeyGenerationException, IOException {

        if(!hasEncryptedEntry(keyAlias)) {
            logDebug("no symmetric key found for alias " + keyAlias +" generating one...");
            return secretKeyGenerator.getSecretKey();
        }

        String encryptedKeyStringB64 = getEncryptedSymKey(keyAlias);
        logDebug("found symmetric key for alias:" + keyAlias +
                " encryptedSymKey is :" + encryptedKeyStringB64);

        // Fetches the pair for its private key, creating one if the alias is missing.
        KeyPair keyPair = getOrCreateKeyPair(keyAlias);

            byte[] encryptedKeyB64Bytes = FormatConverter.toBytes(encryptedKeyStringB64);
            return (SecretKey) unwrapKey(keyPair.getPrivate(), encryptedKeyB64Bytes);
    }


    public final EncryptDataModel encryptData(@NonNull String keyAlias, @NonNull String inputData) throws EncryptionException {
        try {
            logDebug("INPUT DATA to be encrypted -> " + inputData);
            // symmetric key #_0
            Key symKey;
            try {
                // If the stored key cannot be unwrapped (InvalidKeyException), a new AES key is
                // used instead, and storeEncryptedEntry below overwrites the old key and
                // ciphertext.
                symKey = getSymmetricKey(keyAlias);
            } catch (InvalidKeyException ex) {
                symKey = secretKeyGenerator.getSecretKey();
            }

            logDebug("GOT THE SYMMETRIC KEY..." + keyAlias);
            // getting rsa-key-pair from key store
            KeyPair keyPair = getOrCreateKeyPair(keyAlias);

            logDebug("GOT THE KEY-PAIR...");

            //  encrypting input data using symmetric Key #_0
            String encryptedDataAsStringB64 =
                    AESEncryptionUtils.encrypt(symKey.getEncoded(),inputData);

            logDebug("GOT THE DATA ENCRYPTED : data --> " + encryptedDataAsStringB64);

            // The same AES key, wrapped with the public key, is saved next to the ciphertext so
            // that decryptData can recover it.
            String encryptedSymKeyStringB64 = wrapKey(keyPair.getPublic(), symKey);
            logDebug("GOT THE SYMMETRIC KEY WRAPPED...");

            storeEncryptedEntry(keyAlias, encryptedSymKeyStringB64, encryptedDataAsStringB64);
            return  new EncryptDataModel(keyAlias, encryptedSymKeyStringB64, encryptedDataAsStringB64);
        }catch (Exception e){
            logError(e);
            // Any failure deletes the RSA pair for the alias, while its preference values stay in
            // place.
            deleteKeyStoreEntry(keyAlias);
            throw new EncryptionException(e);
        }
    }

    public final DecryptDataModel decryptData(String keyAlias) throws DecryptionException {
        try{
            // Only the keystore alias is checked here; the preference values are read without a
            // check of their own.
            if(hasKeyStoreAlias(keyAlias)) {

                logDebug("alias " + keyAlias + " is available in keystore...");

                Key symKey = getSymmetricKey(keyAlias);

                logDebug(" GOT THE SYMMETRIC KEY... for alias " + keyAlias);

                String encryptedDataAsStringB64 = getEncryptedData(keyAlias);
                logDebug("GOT THE ENCRYPTED DATA FROM PREFERENCES..." + encryptedDataAsStringB64);

                String message =  AESEncryptionUtils.
                                decrypt(symKey.getEncoded(), encryptedDataAsStringB64);

                logDebug("OUTPUT MESSAGE : " + message);
                return new DecryptDataModel(keyAlias, message);
            }

            logDebug("DATA NOT AVAILABLE IN KEY_STORE");
            // With no key pair for the alias, an empty message is returned instead of an
            // exception.
            return new DecryptDataModel(keyAlias, "");

        }catch (Exception e){
            logError(e);
            // Failure removes the pair, so the next encryptData for this alias generates a new
            // one.
            deleteKeyStoreEntry(keyAlias);
            throw new DecryptionException(e);
        }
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

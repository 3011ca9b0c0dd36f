/*
 * Stores string values in app-private SharedPreferences, each one RSA-encrypted with a key pair
 * held in the Android keystore and written as Base64. putSecureValue encrypts with the OAEP public
 * key and commits; getSecureData reads the entry and decrypts it with the OAEP private key,
 * falling back to a second, PKCS#1 key pair when the OAEP path throws, and saving the value again
 * under OAEP when that fallback succeeds. Both key pairs are generated on first use under aliases
 * that are random UUIDs, kept (after KonyJSVM.parseData and Base64) in the same preferences file
 * as the data. The preferences, the keystore and the key being read are cached in static fields,
 * so all callers share them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

public class SecureKeyChain {
    /**
     * Set by getSecureData before decryption so that decryptPkcs1 knows under which name to
     * re-save a value it could only read with the PKCS#1 key. It keeps the last key asked for and
     * is not cleared afterwards.
     */
    private static String currentKey = null;

    /**
     * Key Chain
     */
    private static KeyStore keyStore;

    /**
     * Shared Preferences
     */
    private static SharedPreferences preferences;

    /**
     * Save an entry in Secure Storage
     * @param key Name by which this entry can be retrieved/deleted
     * @param plainTextValue Value to encrypt and store
     * @return 0 if successfully saved to the Secure Storage; -25311 if the value is too long; -36 otherwise
     */
    static int putSecureValue(final String key, final String plainTextValue) {
        // Starts as the generic failure code; only a successful encrypt followed by a successful
        // commit changes it to 0.
        int errCode = -36;

        // Size Threshold check for Secure Key Chain
        if (plainTextValue.getBytes(Charset.forName("UTF-8")).length > 190) {
            // The limit counts UTF-8 encoded bytes. A null value throws before
            // this check.
            return -25311;
        }

        // A null result means the OAEP key could not be obtained or encryption threw; nothing is
        // written then and -36 is returned.
        String encryptedValue = encrypt(plainTextValue);
        if (encryptedValue != null) {
            final SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(key, encryptedValue);
            // commit writes synchronously and reports whether the write reached storage, which is
            // what lets this method return a real status.
            final boolean success = editor.commit();
            if (success) {
                errCode = 0;
            }
        }
        return errCode;
    }

    /**
     * Returns a table holding identifier and securedata when the entry exists and decrypts;
     * otherwise the table is empty, so callers must test for the fields rather than for null.
     */
    static LuaTable getSecureData(final String key) {
        // Must be set before decryptOaep runs, because a PKCS#1 fallback reads this field to
        // re-save the entry under OAEP.
        currentKey = key;
        final LuaTable table = new LuaTable();
        final String encryptedValue = getPreferences().getString(key, null);

        // A missing key gives null here, which decryptOaep returns at once without touching the
        // keystore.
        final String plainValue = decryptOaep(encryptedValue);

        if (null != plainValue) {
            table.setTable("identifier", key);
            table.setTable("securedata", plainValue);
        }
        return table;
    }

    /**
     * Delete an entry from Secure Storage
     * @param key Name of the saved entry
     * @return 0 if the deletion was successful; -25300 if there is no such entry; -36 otherwise
     */
    static int removeSecureValue(final String key) {
        int errCode = -36;
        // The entry is read only to tell a missing key (-25300) apart from a failed write (-36).
        final String outVal = getPreferences().getString(key, null);
        if (outVal != null) {
            final SharedPreferences.Editor editor = getPreferences().edit();
            editor.remove(key);
            final boolean success = editor.commit();
            if (success) {
                errCode = 0;
            }
        } else {
            errCode = -25300;
        }
        return errCode;
    }

    /**
     * Return the Shared Preferences instance that holds the Secure Data items
     * @return Shared Preferences instance
     */
    static SharedPreferences getPreferences() {
        // Built once and cached; every read and write in this class, including the stored key
        // aliases, goes to this one file.
        if (preferences == null) {
            // The file name is the decimal hash code of the package name plus a fixed suffix, so
            // it is the same on every launch of the same app and differs between packages; a
            // negative hash gives a name with a leading minus sign.
            final String prefId = String.valueOf((KonyMain.getAppContext().getPackageName()
                    + "KonyKeychain").hashCode());

            // MODE_PRIVATE limits the file to this app's user ID.
            preferences = KonyMain.getAppContext().getSharedPreferences(prefId,
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Decrypts a Base64 value with the OAEP private key and returns it as UTF-8 text, or null when
     * the input is null or no OAEP key entry is available. Each exception caught below is logged
     * and the same input is retried through decryptPkcs1, which reads entries encrypted with the
     * other key pair.
     */
    private static String decryptOaep(final String dataToDecrypt) {
        String result = null;

        // Refuse to decrypt null data.
        if (null == dataToDecrypt) {
            return null;
        }

        try {
            // The transformation and OAEPParameterSpec must match the ones in encrypt exactly; a
            // different digest or MGF1 hash makes decryption fail, which here sends the value down
            // the PKCS#1 path.
            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // OAEP with a SHA-256 digest and MGF1 with SHA-1.
            final OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256",
                    "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            final PrivateKey oaepPrivateKey = getOaepPrivateKey();
            // A missing key entry returns null directly and does not try the PKCS#1 fallback.
            if (oaepPrivateKey == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, oaepPrivateKey, oaepSpec);

            final ByteArrayInputStream input = new ByteArrayInputStream(
                    Base64.decode(dataToDecrypt, Base64.DEFAULT));
            final CipherInputStream cipherInputStream = new CipherInputStream(
                    input, cipher);
            // decryption pass

            final BufferedInputStream bis = new BufferedInputStream(
                    cipherInputStream);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the decrypted stream into baos one byte at a time until read returns -1; each
            // int in 0..255 is narrowed back to its byte.
            int b;
            b = bis.read();
            while (b != -1) {
                baos.write((byte) b);
                b = bis.read();
            }

            // Decoded as UTF-8 to mirror the getBytes("UTF-8") call in encrypt.
            result = baos.toString("UTF-8");

        } catch (NoSuchAlgorithmException nsae) {
            // Runtime exceptions are not among the caught types and propagate to the caller
            // without a fallback.
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nsae));
            // Upgrade normal keys.
            result = decryptPkcs1(dataToDecrypt);
        } catch (NoSuchPaddingException nspe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nspe));
            // Upgrade normal keys.
            result = decryptPkcs1(dataToDecrypt);
        } catch (InvalidKeyException ike) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ike));
            // Upgrade normal keys.
            result = decryptPkcs1(dataToDecrypt);
        } catch (IOException ioe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ioe));
            // Upgrade normal keys.
            result = decryptPkcs1(dataToDecrypt);
        } catch (InvalidAlgorithmParameterException iape) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(iape));
            // Upgrade normal keys.
            result = decryptPkcs1(dataToDecrypt);
        }

        return result;
    }

    /**
     * Decrypts with the PKCS#1 key pair and, on success, stores the value again through
     * putSecureValue so the next read finds an OAEP entry. Returns null after logging any of the
     * caught failures.
     */
    private static String decryptPkcs1(final String dataToDecrypt) {

        // Becomes true only after the whole value has been read and decoded, so an exception part
        // way through never triggers a re-save.
        boolean upgrade = false;

        String result = null;
        // Refuse to decrypt null data.
        if (null == dataToDecrypt) {
            return null;
        }

        try {
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // getPkcs1PrivateKey generates this key pair when its alias is absent, so the first
            // fallback on a device without one still creates a PKCS#1 key before decryption is
            // attempted.
            cipher.init(Cipher.DECRYPT_MODE, getPkcs1PrivateKey());

            final ByteArrayInputStream input = new ByteArrayInputStream(
                    Base64.decode(dataToDecrypt, Base64.DEFAULT));
            final CipherInputStream cipherInputStream = new CipherInputStream(
                    input, cipher);
            // decryption pass

            final BufferedInputStream bis = new BufferedInputStream(
                    cipherInputStream);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b;
            b = bis.read();
            while (b != -1) {
                baos.write((byte) b);
                b = bis.read();
            }

            result = baos.toString("UTF-8");

            upgrade = true;
        } catch (NoSuchAlgorithmException nsae) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nsae));
        } catch (NoSuchPaddingException nspe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nspe));
        } catch (InvalidKeyException ike) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ike));
        } catch (IOException ioe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ioe));
        }

        // Upgrade this key if the decryption succeeds.
        if (upgrade && null != currentKey) {
            // The return code of this save is ignored. A value over 190 UTF-8 bytes or a failed
            // write leaves the PKCS#1 entry in place, and the value is still returned.
            putSecureValue(currentKey, result);
        }
        return result;
    }

    /**
     * Encrypt the given string using the OAEP RSA key
     * @param plainInput Input String that needs to be encrypted
     * @return Encrypted string
     */
    static String encrypt(final String plainInput) {
        try {
            // the cipher to use for encryption
            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");

            // OAEP with a SHA-256 digest and MGF1 with SHA-1
            final OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256",
                    "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            // initialize the cipher for encryption using the public key
            final PublicKey oaepPublicKey = getOaepPublicKey();
            // A null key means getOaepKeyEntry already logged a failure; returning null makes
            // putSecureValue report -36 without writing.
            if (oaepPublicKey == null) {
                return null;
            }
            cipher.init(Cipher.ENCRYPT_MODE, oaepPublicKey, oaepSpec);
            // use the special OutputStream that performs the encryption as it is written to
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            // RSA encrypts the whole message as one block, so the stream's cipher produces the
            // ciphertext when close runs doFinal; reading os before close would give no encrypted
            // bytes.
            final CipherOutputStream cos = new CipherOutputStream(os, cipher);
            cos.write(plainInput.getBytes("UTF-8")); // write data to stream to run through cipher
            cos.close(); // close the stream to flush the data all the way to the original OutputStream
            // Base64.DEFAULT inserts line breaks; both decrypt methods decode with the same flag,
            // which accepts them.
            return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT); // return base64 encoded results

        } catch (NoSuchAlgorithmException nsae) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nsae));
        } catch (NoSuchPaddingException nspe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nspe));
        } catch (InvalidKeyException ike) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ike));
        } catch (InvalidAlgorithmParameterException iape) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(iape));
        } catch (IOException ioe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ioe));
        }
        // error occured above so return null
        return null;
    }

    /**
     * Return the loaded AndroidKeyStore instance
     * @return the AndroidKeyStore
     */
    static KeyStore getKeyStore() {
        // Created lazily and cached; if getInstance throws, the field stays null and the next call
        // tries again.
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore has no backing file or password, so it is loaded with a null
                // parameter.
                keyStore.load(null);
            } catch (IOException ioe) {
                KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                        Log.getStackTraceString(ioe));
            } catch (NoSuchAlgorithmException nsae) {
                KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                        Log.getStackTraceString(nsae));
            } catch (CertificateException ce) {
                KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                        Log.getStackTraceString(ce));
            } catch (KeyStoreException kse) {
                KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                        Log.getStackTraceString(kse));
            }
        }
        return keyStore;
    }

    static PrivateKey getOaepPrivateKey() {
        final KeyStore.PrivateKeyEntry entry = getOaepKeyEntry();
        // Null when the OAEP key entry could not be read or created.
        return entry == null ? null : entry.getPrivateKey();
    }

    static PrivateKey getPkcs1PrivateKey() {
        return getPkcs1KeyEntry().getPrivateKey();
    }

    /**
     * Return the RSA public key associated with the AndroidKeyStore
     * @return RSA public key from a secure storage
     */
    static PublicKey getOaepPublicKey() {
        final KeyStore.PrivateKeyEntry entry = getOaepKeyEntry();
        // The public key comes from the self-signed certificate that the keystore stores with the
        // generated pair.
        return entry == null ? null : entry.getCertificate().getPublicKey();
    }

    /**
     * Get's an existing key from the keystore or creates a new one if one
     * doesn't exist.
     * @return Returns the RSA key
     */
    static KeyStore.PrivateKeyEntry getOaepKeyEntry() {
        // Returns null after logging any of the caught exceptions; encrypt and decryptOaep turn
        // that into a null result.
        KeyStore.PrivateKeyEntry privateKeyEntry = null;
        try {
            final String alias = getOaepAlias();
            // A pair is generated only when this alias is missing, so later calls reuse the same
            // key.
            final boolean keyExist = getKeyStore().containsAlias(alias);
            if (!keyExist) {
                final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                final Calendar start = Calendar.getInstance();
                // The certificate validity runs from 26 hours before now to 30 years after; a key
                // made at noon, for example, is valid from 10:00 the previous day.
                start.add(Calendar.HOUR_OF_DAY, -26);
                final Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                // Versions from 4.3 up to but not including 6.0 use KeyPairGeneratorSpec, which
                // sets no padding or digest; 6.0 and later declare them in KeyGenParameterSpec.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Android 4.3 to Android 5.1.
                    final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(KonyMain.getAppContext())
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=kony"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    generator.initialize(spec);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use a new Android 6.0 API.
                    final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                            .setKeySize(2048)
                            .build();
                    // On 6.0 and later the keystore allows only the purposes, padding and digests
                    // listed in this spec, so encrypt and decryptOaep must keep using OAEP with
                    // one of these digests.
                    generator.initialize(spec);
                } else {
                    // Below Android 4.3 no parameter spec is given, leaving every key setting to
                    // the provider's defaults.
                    generator.initialize((AlgorithmParameterSpec) null);
                }
                generator.generateKeyPair();
            }
            // Retrieve the key (now guaranteed to exist.)
            final KeyStore.Entry entry = getKeyStore().getEntry(alias, null);
            privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;

        } catch (KeyStoreException kse) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(kse));
        } catch (NoSuchAlgorithmException nsae) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nsae));
        } catch (NoSuchProviderException nspe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nspe));
        } catch (UnrecoverableEntryException ue) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ue));
        } catch (InvalidAlgorithmParameterException iape) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(iape));
        }

        return privateKeyEntry;
    }

    /**
     * Same flow as getOaepKeyEntry under a separate alias; on 6.0 and later this pair is limited
     * to decryption with PKCS#1 padding, so it serves only to read existing entries.
     */
    static KeyStore.PrivateKeyEntry getPkcs1KeyEntry() {
        KeyStore.PrivateKeyEntry privateKeyEntry = null;
        try {
            final String alias = getPkcs1Alias();
            final boolean keyExist = getKeyStore().containsAlias(alias);
            if (!keyExist) {

                final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                final Calendar start = Calendar.getInstance();
                start.add(Calendar.HOUR_OF_DAY, -26);
                final Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Android 4.3 to Android 5.1.
                    final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(KonyMain.getAppContext())
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=kony"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    generator.initialize(spec);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use a new Android 6.0 API.
                    final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .build();
                    generator.initialize(spec);
                } else {
                    generator.initialize((AlgorithmParameterSpec) null);
                }
                generator.generateKeyPair();
            }
            // Retrieve the key (now guaranteed to exist.)
            final KeyStore.Entry entry = getKeyStore().getEntry(alias, null);
            privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;

        } catch (KeyStoreException kse) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(kse));
        } catch (NoSuchAlgorithmException nsae) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nsae));
        } catch (NoSuchProviderException nspe) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(nspe));
        } catch (UnrecoverableEntryException ue) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ue));
        } catch (InvalidAlgorithmParameterException iape) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(iape));
        }

        return privateKeyEntry;
    }

    /**
     * Secure data must not use this preference name or the OAEP one, because the aliases live in
     * the same file as the stored entries.
     */
    static String getPkcs1Alias() {
        final String key = "keystore_privatekey_alias";
        return loadOrCreateUuid(key);
    }

    static String getOaepAlias() {
        final String key = "keystore_privatekey_alias_oaep";
        return loadOrCreateUuid(key);
    }

    /**
     * Returns the keystore alias stored under the given preference name, creating a random UUID on
     * first call. The stored form is the UUID's UTF-8 bytes passed through KonyJSVM.parseData with
     * 1 as the second argument and then Base64-encoded; reading applies Base64 decode and
     * parseData with 0.
     */
    static String loadOrCreateUuid(final String key) {
        String uuId = null;

        final SharedPreferences sp = getPreferences();
        if (null == sp.getString(key, null)) {
            final SharedPreferences.Editor editor = getPreferences().edit();
            try {
                // The plain UUID is returned and used as the alias; only the stored copy is
                // transformed.
                uuId = UUID.randomUUID().toString();
                final String encodedData = Base64.encodeToString(
                        KonyJSVM.parseData(
                                uuId.getBytes("UTF-8"),
                                1,
                                2),
                        Base64.DEFAULT);
                editor.putString(key, encodedData);
                editor.commit();
                return uuId;
            } catch (UnsupportedEncodingException ex) {
                KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                        Log.getStackTraceString(ex));
            }
        }
        final byte[] base64DecodedAlias = Base64.decode(getPreferences().getString(key, null), Base64.DEFAULT);
        final byte[] dataToRetunType = KonyJSVM.parseData(
                base64DecodedAlias,
                0,
                2);
        try {
            uuId = new String(dataToRetunType, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            KonyApplication.getLogger().log(2, "KonyKeyChainManager",
                    Log.getStackTraceString(ex));
        }
        return uuId;
    }

}

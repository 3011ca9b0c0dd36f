/*
 * Creates RSA key pairs in the Android Keystore under a caller-chosen alias, then uses them to
 * encrypt, decrypt and export the public key. createKeyPair picks a spec builder by API level. The
 * other public methods look the alias up again through getPrivateKeyEntry, which throws a
 * RuntimeException when the alias is absent or holds no private key entry, so a key pair must be
 * created first. Encryption uses the public key from the entry's certificate and decryption uses
 * the private key. Decryption hands back either raw bytes wrapped in a JS-side object or a String.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.solvavo.android.KonyApplication;
import com.solvavo.vmintf.KonyJSVM;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class AsymmetricKeyHelper {

    /**
     * Below API 18 neither branch runs and no key is created, so later calls with this alias fail
     * in getPrivateKeyEntry.
     */
    public static void createKeyPair(Context context, String alias, String encryptionPaddings, String blockModes, String digests, int publicKeySize, int exponent) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // KeyGenParameterSpec on API 23+, KeyPairGeneratorSpec on API 18-22, nothing below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createRsaKeyPairWithSpec(alias, encryptionPaddings, blockModes, digests, publicKeySize, exponent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            createRsaKeyPairLegacy(context, alias, publicKeySize, exponent);
        }
    }


    /**
     * Fixed certificate fields: the subject is CN=<alias>, the serial number is 1, and the
     * validity runs from 1 Jan 1970 to 1 Jan 2048.
     */
    static void createRsaKeyPairLegacy(Context context, String alias, int publicKeySize, int exponent) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        Calendar start = new GregorianCalendar(1970, 0, 1);
        Calendar end = new GregorianCalendar(2048, 0, 1);

        KeyPairGeneratorSpec.Builder specBuilder = new KeyPairGeneratorSpec.Builder(context).setAlias(alias).setSubject(new X500Principal("CN=" + alias));

        // The comparison is strict, so on API 18 itself the requested size and exponent are not
        // applied and the generator's defaults are used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            specBuilder.setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(publicKeySize, BigInteger.valueOf(exponent)));
        }

        specBuilder.setSerialNumber(BigInteger.valueOf(1));
        specBuilder.setStartDate(start.getTime()).setEndDate(end.getTime());

        KeyPairGeneratorSpec spec = specBuilder.build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(spec);
        // The pair is stored in the keystore under the alias as a side effect, so the returned
        // KeyPair is not needed.
        generator.generateKeyPair();

    }

    /**
     * Checked generator exceptions are rethrown as RuntimeException, so this method declares none.
     * Keys may be used for both encryption and decryption.
     */
    static void createRsaKeyPairWithSpec(String alias, String encryptionPaddings, String blockModes, String digests, int publicKeySize, int exponent) {
        try {

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT);
            // Digests and block modes are set only when the strings are non-empty. Encryption
            // paddings are always passed on.
            if (!TextUtils.isEmpty(digests))
                builder.setDigests(digests);
            if (!TextUtils.isEmpty(blockModes))
                builder.setBlockModes(blockModes);
            // For example, publicKeySize 2048 and exponent 65537 give RSAKeyGenParameterSpec(2048,
            // 65537).
            KeyGenParameterSpec spec = builder.setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(publicKeySize, BigInteger.valueOf(exponent))).setEncryptionPaddings(encryptionPaddings).build();
            keyPairGenerator.initialize(spec);
            keyPairGenerator.generateKeyPair();

        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }

    }


    private static KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) throws Exception {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded, with no load parameter here, before entries can be
            // read.
            keyStore.load(null);

            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry == null) {

                KonyApplication.getLogger().log(2, "KonyAsymmetricKeyHelper", "No key found under alias: " + alias);
                throw new RuntimeException("No key found under alias: " + alias);
            }
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                KonyApplication.getLogger().log(2, "KonyAsymmetricKeyHelper", "No private key instance found under alias: " + alias);
                throw new RuntimeException("No private key instance found under alias: " + alias);
            }
            return (KeyStore.PrivateKeyEntry) entry;
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "KonyAsymmetricKeyHelper", "" + e.getLocalizedMessage());
            throw new RuntimeException(e);
        }
    }


    public static byte[] encrypt(String alias, String cipherTransform, byte[] input) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, Exception {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
        // The public half is taken from the certificate stored with the private key entry, so
        // encryption needs no separate public key entry.
        PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
        // cipherTransform must fit the key, e.g. an RSA transformation whose padding was allowed
        // when the key was created.
        Cipher inputCipher = Cipher.getInstance(cipherTransform);
        inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return inputCipher.doFinal(input);
    }


    public static Object decrypt(String alias, String cipherTransform, byte[] input, boolean returnRawByes) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, Exception {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
        PrivateKey pk = privateKeyEntry.getPrivateKey();
        Cipher outputCipher = Cipher.getInstance(cipherTransform);
        outputCipher.init(Cipher.DECRYPT_MODE, pk);
        // The decrypted bytes are passed as the single constructor argument of the JS object.
        // Otherwise they are turned into a String with the platform default charset.
        if (returnRawByes)
            return KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{outputCipher.doFinal(input)});
        else
            return new String(outputCipher.doFinal(input));

    }

    public static String getPublicKeyBase64(String alias) throws Exception {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
        PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
        // getEncoded yields the standard X.509 SubjectPublicKeyInfo encoding. NO_WRAP keeps the
        // Base64 text on one line without line breaks.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }


}

/*
 * Checks the session crypto client built over a KeyBundle. Bodies go out as JSON wrappers whose
 * field holds a compact JWE, and answers are decrypted back into the requested type. Most bodies
 * use the payload key, while the encryptArmContent body uses the identity key with direct
 * encryption. Each test starts from a fresh client over the same fixed key pattern. The token is
 * set only where a test needs it. The Kotlin decode helper passes failures and empty answers
 * through unchanged.
 */
package com.pelvinex.mobileEnablement.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEObject;
import com.pelvinex.mobileEnablement.displayCard.events.Token;
import com.pelvinex.mobileEnablement.displayCard.events.TokenProvider;
import com.pelvinex.mobileEnablement.displayCard.events.TokenSource;
import com.pelvinex.mobileEnablement.displayCard.jose.JoseTokenHelper;
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel;
import com.pelvinex.mobileEnablement.dms.security.CryptoSession;
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient;
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClientKt;
import com.pelvinex.mobileEnablement.dms.security.KeyBundle;
import com.pelvinex.mobileFoundation.dataProvider.Headers;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device security: the session's crypto client encrypts request bodies and decrypts answers with the session keys. */
@RunWith(RobolectricTestRunner.class)
public class DefaultCryptoClientTest {

    private KeyBundle keys;
    private DefaultCryptoClient client;

    @Before
    public void setUp() {
        byte[] material = new byte[160];
        // i * 7 cast to byte makes the five 32-byte slices differ. For example, byte 0 is 0 while
        // byte 96 is (byte) 672, which is -96. A method that picked the wrong key would then fail
        // to decrypt.
        for (int i = 0; i < material.length; i++) material[i] = (byte) (i * 7);
        keys = new KeyBundle(material);
        // The session starts with a null token. keepsTheSessionTokenAndKnowsItsKeyId sets one
        // itself.
        client = new DefaultCryptoClient(new TokenProvider() { }, new CryptoSession(keys, "subject-1", "instance-1", null));
    }

    @Test
    public void encryptsBodiesWithThePayloadKeyAndDecryptsAnswers() throws Exception {
        Map<String, String> body = Collections.singletonMap("pan", "4111");

        // data() is a JSON string whose "encryptedData" field holds the JWE.
        String encrypted = JsonParser.parseString((String) client.encryptContent(body).data())
                .getAsJsonObject().get("encryptedData").getAsString();
        assertNotEquals("{\"pan\":\"4111\"}", encrypted);
        assertEquals("{\"pan\":\"4111\"}", JoseTokenHelper.INSTANCE.decryptJwe(encrypted, keys.getPayloadKey()));
        // decrypt parses the decrypted JSON into the type given, here a string map.
        Map<String, String> answer = client.decrypt(encrypted, new TypeToken<Map<String, String>>() { }.getType());
        assertEquals(body, answer);

        // requestContent wraps the same kind of JWE under "request" instead of "encryptedData".
        String request = JsonParser.parseString((String) client.requestContent(body).data())
                .getAsJsonObject().get("request").getAsString();
        assertEquals(body, client.decrypt(request, new TypeToken<Map<String, String>>() { }.getType()));

        String identity = JsonParser.parseString((String) client.encryptArmContent(body).data())
                .getAsJsonObject().get("request").getAsString();
        // With the dir algorithm the key is used directly as the content key, so no wrapped key
        // travels in the JWE.
        assertEquals(JWEAlgorithm.DIR, JWEObject.parse(identity).getHeader().getAlgorithm());
        // The identity key is bytes 96 to 128 of the material, not the payload key, so decrypting
        // this body with the payload key would not give the body back.
        assertEquals("{\"pan\":\"4111\"}", JoseTokenHelper.INSTANCE.decryptJwe(identity, keys.getIdentityKey()));
    }

    @Test
    public void keepsTheSessionTokenAndKnowsItsKeyId() {
        Token token = new Token("access-1", 60, TokenSource.DEVICE, 60_000, System.currentTimeMillis() + 60_000);
        client.setToken(token);
        assertSame(token, client.getToken());
        // tokenValue answers the access string and tokenExpiry answers the fourth Token argument,
        // 60_000.
        assertEquals("access-1", client.tokenValue());
        assertEquals(60_000, client.tokenExpiry());
        // The key id is the session's subject, "subject-1", not anything taken from the token.
        assertEquals("subject-1", client.getKeyId());
    }

    @Test
    public void failuresAndEmptyAnswersPassThroughWithoutDecryption() {
        NetworkResult<BaseEncDataModel> failure = new NetworkResult.Failure(NetworkError.NoNetwork.INSTANCE, null);
        // A Failure passes through with the same error, and no decryption is attempted.
        NetworkResult<Object> decoded = DefaultCryptoClientKt.decode(failure, Object.class);
        assertEquals(NetworkError.NoNetwork.INSTANCE, ((NetworkResult.Failure) decoded).getError());

        NetworkResult<BaseEncDataModel> empty = new NetworkResult.SuccessEmpty(204, new Headers());
        // SuccessEmpty keeps its 204 status and has no body to decrypt.
        assertEquals(Integer.valueOf(204), ((NetworkResult.SuccessEmpty) DefaultCryptoClientKt.decode(empty, Object.class)).getStatusCode());
    }

    @Test
    public void authorizationHeaderStopsAtItsHiddenScheme() {
        // The header's scheme is a hidden string: its decoding step throws, so no header is made
        assertThrows(Throwable.class, () -> client.authorizationHeader("POST", "https://127.0.0.1/x", "", "{}", null));
    }
}

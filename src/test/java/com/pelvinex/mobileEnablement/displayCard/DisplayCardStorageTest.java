/*
 * Checks the SDK's plain key/value storage on Robolectric's SharedPreferences, the instant-app
 * check, and the card config storage. The config storage reads its key data from the crypto client
 * registered under the session's configured client id. The config test therefore sets up shared
 * singletons first: the session configuration, then a registered crypto client. The storage looks
 * both up when asked rather than taking them as constructor arguments.
 */
package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource;
import com.pelvinex.mobileEnablement.displayCard.config.CardStorage;
import com.pelvinex.mobileEnablement.displayCard.config.CardStorage2;
import com.pelvinex.mobileEnablement.displayCard.decode.InstantAppChecker;
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry;
import com.pelvinex.mobileEnablement.displayCard.events.Token;
import com.pelvinex.mobileEnablement.displayCard.events.TokenProvider;
import com.pelvinex.mobileEnablement.displayCard.events.TokenSource;
import com.pelvinex.mobileEnablement.displayCard.storage.PlainStorage;
import com.pelvinex.mobileEnablement.dms.security.CryptoSession;
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient;
import com.pelvinex.mobileEnablement.dms.security.KeyBundle;
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder;
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration;
import com.pelvinex.mobileFoundation.storage.StorageInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's plain key/value storage over SharedPreferences; the SDK's config and secret storage. */
@RunWith(RobolectricTestRunner.class)
public class DisplayCardStorageTest {

    @Test
    public void plainStorageKeepsValuesAndReadsNumbersWrittenAsText() {
        Context context = RuntimeEnvironment.getApplication();
        StorageInterface storage = new PlainStorage(context, "display_card_test");
        // 3 is stored as a number and "42" as text. getInt answers both, parsing the text into 42.
        storage.put("count", 3);
        storage.put("text", "42");
        assertEquals(Integer.valueOf(3), storage.getInt("count"));
        assertEquals(Integer.valueOf(42), storage.getInt("text"));
        // A key never written answers null rather than throwing or giving a default value.
        assertNull(storage.getString("absent"));

        storage.remove("count");
        assertNull(storage.getInt("count"));
        // clear removes every key, so getAllKeys comes back empty afterwards.
        storage.clear();
        assertTrue(storage.getAllKeys().isEmpty());
    }

    @Test
    public void installedAppIsNoInstantApp() {
        // Robolectric's application is an ordinary installed app, so the check answers false.
        assertFalse(InstantAppChecker.isInstantApp(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void configStorageGivesTheSessionsCryptoKeyAndStopsAtItsHiddenEntryNames() throws Exception {
        // The storage answers the key, expiry and key id of the crypto client configured for the session;
        // the names of its stored entries and of its secure-storage file are hidden strings (README), so reading
        // a stored value, and making the storage of an installed app, stop there.
        Context context = RuntimeEnvironment.getApplication();
        // The configuration's client id, "card-store-client", must match the id the crypto client
        // is registered under below, or the storage finds no client.
        SessionDataHolder.INSTANCE.setConfigurations(
                new EnvironmentConfiguration("http://127.0.0.1:9", "1.0", "vapp", "", "com.example", false,
                        "", "", "", "", "product", "", "", "vapp", null, "", "1.0", "card-store-client", "corr", null),
                new HttpConfiguration(true, false, null, false, 5, 5, 5, null, null, null, null, null));
        // The fourth argument, 300_000L, is the value that getExpiryTime returns below.
        Token token = new Token("access-1", 300L, TokenSource.DEVICE, 300_000L, 1L);
        // 160 bytes is the length KeyBundle accepts. The TokenProvider overrides nothing and
        // relies only on its defaults.
        CryptoClientRegistry.INSTANCE.registerClient(new DefaultCryptoClient(new TokenProvider() { },
                new CryptoSession(new KeyBundle(new byte[160]), "subject-1", "instance-1", token)), "card-store-client");

        CardDataSource storage = new CardStorage2(new PlainStorage(context, "card_store_test"));
        // assertSame shows that the storage hands out the registered token object itself.
        assertSame(token, storage.getCryptoKey());
        assertEquals(300_000L, storage.getExpiryTime());
        // The card id comes from the session's subject, "subject-1", not from any stored entry.
        assertEquals("subject-1", storage.getCardId());
        assertThrows(ClassNotFoundException.class, storage::getClientId);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CardStorage.Companion.createStorage(context));
    }
}

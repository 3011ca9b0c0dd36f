package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.security.ISecretKeeper;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.test.NucleiSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the SDK started by its host: the partner config store, the secrets kept for the user, and
 * the user session built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class NucleiSessionTest {

    @Before
    public void startSdk() {
        // the SDK keeps its session in singletons: start each test from an empty one
        com.ralnotec.sdk.NucleiPreferences.instance = null;
        com.ralnotec.sdk.user.UserManager.instance = null;
        NucleiSDK.bind(RuntimeEnvironment.getApplication())
                .setBaseUrl("127.0.0.1:8080/")
                .setMenuList(Arrays.asList("Home", "Orders"))
                .init();
    }

    @Test
    public void configStoreMapsCategoryLinksToVersionedWebPages() {
        SDKConfigData config = new SDKConfigData();
        config.sdkPartnerKey = "partner-7";
        config.baseWebUrl = "https://market.example.com/";
        config.pagePathPayload.put("common/mwa", "{version}/home");
        Map<String, String> versions = new HashMap<>();
        versions.put("1", "v3,v2");
        config.pageVersionPayload.put("common/mwa", versions);
        config.partnerWalletEnabled = true;
        config.heartbeatTimeout = "not a number";
        SDKManager.getInstance().setSDKConfigData(config);

        assertEquals("partner-7", SDKManager.getInstance().getPartnerKey());
        assertEquals(10000L, SDKManager.getInstance().getHeartbeatTimeout());
        assertEquals("https://market.example.com/v3/home?menu=Home,Orders&wallet=true&coupon=false",
                SDKManager.getInstance().getWebUriForCategoryUri("torverio://torverio/common/mwa"));
        // a later config does not replace the partner key already stored
        config.sdkPartnerKey = "partner-8";
        SDKManager.getInstance().setSDKConfigData(config);
        assertEquals("partner-7", SDKManager.getInstance().getPartnerKey());
    }

    @Test
    public void secretsAreKeptEncryptedAndSessionFollowsTheAuthToken() throws Exception {
        ISecretKeeper keeper = NucleiApplication.getInstance().getComponent().getSecretKeeper();
        String stored = keeper.saveSecret("nuclei_third_party_sdk_credentials", "zendesk:abc").blockingFirst();
        assertFalse(stored.contains("zendesk"));
        assertEquals("zendesk:abc", keeper.getSecretSync("nuclei_third_party_sdk_credentials"));
        assertEquals("", keeper.getSecretSync("never_saved"));

        boolean[] saved = new boolean[1];
        UserManager.getInstance().setAuthToken("jwt-1", () -> saved[0] = true);
        for (int i = 0; i < 100 && !saved[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(saved[0]);
        assertTrue(UserManager.getInstance().isUserLoggedIn());
        assertEquals("jwt-1", UserManager.getInstance().getAuthToken());

        // logOut forgets only the copy in memory: the token is read back from the secret
        UserManager.getInstance().logOut();
        assertEquals("jwt-1", UserManager.getInstance().getAuthToken());
        // once the secret is deleted, the session is over
        keeper.deleteSecret("Authorization").blockingGet();
        UserManager.getInstance().logOut();
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }
}

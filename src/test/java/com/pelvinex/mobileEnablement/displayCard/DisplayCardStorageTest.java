package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvinex.mobileEnablement.displayCard.decode.InstantAppChecker;
import com.pelvinex.mobileEnablement.displayCard.storage.PlainStorage;
import com.pelvinex.mobileFoundation.storage.StorageInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: the SDK's plain key/value storage over SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class DisplayCardStorageTest {

    @Test
    public void plainStorageKeepsValuesAndReadsNumbersWrittenAsText() {
        Context context = RuntimeEnvironment.getApplication();
        StorageInterface storage = new PlainStorage(context, "display_card_test");
        storage.put("count", 3);
        storage.put("text", "42");
        assertEquals(Integer.valueOf(3), storage.getInt("count"));
        assertEquals(Integer.valueOf(42), storage.getInt("text"));
        assertNull(storage.getString("absent"));

        storage.remove("count");
        assertNull(storage.getInt("count"));
        storage.clear();
        assertTrue(storage.getAllKeys().isEmpty());
    }

    @Test
    public void installedAppIsNoInstantApp() {
        assertFalse(InstantAppChecker.isInstantApp(RuntimeEnvironment.getApplication()));
    }
}

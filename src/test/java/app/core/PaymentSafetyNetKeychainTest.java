/*
 * Tests the argument rules and fixed answers of the payment library, SafetyNetLib, KeyChainLib and
 * the crypto key-pair calls. Most failures are checked by the numeric code of the LuaError thrown;
 * errorCode runs a call and returns that code, and fails the test if nothing is thrown. The crypto
 * calls go through the script VM on its own thread using RunningProgram helpers. When their
 * arguments are valid they end in error 103, because no Android key store is available here.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * kony payment (stand-in answers: no payment), kony.safetynet argument rules, kony.keychain,
 * kony.crypto's key pair (argument rules; this host has no Android key store).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSafetyNetKeychainTest {

    /** A script callback that records what it is called with. */
    static class Recorder extends Function {
        /**
         * Keeps each call's argument array in call order; execute is synchronized in case a
         * callback runs on another thread.
         */
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }
    }

    /**
     * The return 0 is never reached: fail throws an AssertionError, which is not a LuaError and so
     * propagates.
     */
    private static int errorCode(Runnable call) {
        try {
            call.run();
            fail("no LuaError");
            return 0;
        } catch (LuaError e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void canWeMakePaymentAnswersNo() {
        Recorder cb = new Recorder();
        new PaymentLib().execute("canWeMakePayment", new Object[]{cb, new LuaTable()});
        // The answer comes through the callback, not as a return value, and its first argument is
        // FALSE.
        assertEquals(Boolean.FALSE, cb.calls.get(0)[0]);
    }

    @Test
    public void canWeMakePaymentNeedsAFunction() {
        // No arguments give code 100, and a string where the callback belongs gives 101.
        assertEquals(100, errorCode(() -> new PaymentLib().execute("canWeMakePayment", new Object[0])));
        assertEquals(101, errorCode(() -> new PaymentLib().execute("canWeMakePayment", new Object[]{"cb"})));
    }

    @Test
    public void safetyNetChecksEachArgument() {
        SafetyNetLib lib = new SafetyNetLib();
        Recorder cb = new Recorder();
        // Three arguments give 100, a number as the second of four gives 102, no arguments to
        // isVerifyAppsEnabled give 105, and an extra argument to listHarmfulApps gives 111.
        assertEquals(100, errorCode(() -> lib.execute("attest", new Object[]{"key", "nonce", cb})));
        assertEquals(102, errorCode(() -> lib.execute("attest", new Object[]{"key", 1.0, cb, cb})));
        assertEquals(105, errorCode(() -> lib.execute("isVerifyAppsEnabled", new Object[0])));
        assertEquals(111, errorCode(() -> lib.execute("listHarmfulApps", new Object[]{cb, "x"})));
    }

    @Test
    public void keychainRejectsAnItemWithoutIdentifier() {
        LuaTable item = new LuaTable();
        item.setTable("securedata", "secret");
        // Without an identifier, save returns -50 as its first result, as does retrieve given a
        // bare string, while rename returns null instead of an array.
        assertEquals(-50, new KeyChainLib().execute("save", new Object[]{item})[0]);
        assertEquals(-50, new KeyChainLib().execute("retrieve", new Object[]{"id"})[0]);
        assertNull(new KeyChainLib().execute("rename", new Object[]{item}));
    }

    @Test
    public void keychainSaveRefusesAValueTooLongForTheKey() throws Exception {
        RunningProgram.start();
        LuaTable item = new LuaTable();
        item.setTable("identifier", "id");
        // 200 bytes: more than RSA-OAEP with SHA-256 on a 2048-bit key can hold
        item.setTable("securedata", new String(new char[200]).replace('\0', 'a'));
        // A 2048-bit key has a 256-byte modulus, and OAEP with SHA-256 leaves 256 - 2×32 - 2 = 190
        // bytes for data, so 200 bytes is too long; save answers with a return code instead of
        // throwing.
        assertEquals(-25311, new KeyChainLib().execute("save", new Object[]{item})[0]);
    }

    @Test
    public void cryptoKeyPairChecksItsArgumentsThenAsksTheKeyStore() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        LuaTable config = new LuaTable();
        config.setTable("encryptionPaddings", "PKCS1Padding");
        config.setTable("blockModes", "ECB");
        config.setTable("exponent", 65537.0);
        // A name with no config gives 100, an empty name gives 101, and a config lacking
        // publicKeySize gives 101 as well.
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "createKeyPair", new Object[]{"card"})));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "createKeyPair", new Object[]{"", config})));
        // the key size is missing
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "createKeyPair", new Object[]{"card", config})));
        config.setTable("publicKeySize", 2048.0);
        // encrypt with a number as data and decrypt with a string as ciphertext each give 101, and
        // getPublicKeyBase64 with no name gives 100.
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "encrypt", new Object[]{"card", "RSA/ECB/PKCS1Padding", 42.0})));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "decrypt", new Object[]{"card", "RSA/ECB/PKCS1Padding", "text"})));
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "getPublicKeyBase64", new Object[0])));
        // valid arguments reach the key store, which this host does not have: error 103
        LuaError create = (LuaError) RunningProgram.failureOnVmThread(() -> vm.callLibrary("kony.crypto", "createKeyPair", new Object[]{"card", config}));
        assertEquals(103, create.getErrorCode());
        // The message must name AndroidKeyStore, which shows the failure comes from the key store
        // and not from the argument checks.
        assertTrue(create.getErrorMessage(), create.getErrorMessage().contains("AndroidKeyStore"));
        // 256 raw bytes, the size of one 2048-bit RSA block, pass decrypt's argument checks and
        // reach the key store, which fails with 103.
        assertEquals(103, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "decrypt", new Object[]{"card", "RSA/ECB/PKCS1Padding", new RawBytes(new byte[256], 0L), true})));
        assertEquals(103, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.crypto", "getPublicKeyBase64", new Object[]{"card"})));
    }
}

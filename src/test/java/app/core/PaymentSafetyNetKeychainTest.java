package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** kony payment (stand-in answers: no payment), kony.safetynet argument rules, kony.keychain. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSafetyNetKeychainTest {

    /** A script callback that records what it is called with. */
    static class Recorder extends Function {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }
    }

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
        assertEquals(Boolean.FALSE, cb.calls.get(0)[0]);
    }

    @Test
    public void canWeMakePaymentNeedsAFunction() {
        assertEquals(100, errorCode(() -> new PaymentLib().execute("canWeMakePayment", new Object[0])));
        assertEquals(101, errorCode(() -> new PaymentLib().execute("canWeMakePayment", new Object[]{"cb"})));
    }

    @Test
    public void safetyNetChecksEachArgument() {
        SafetyNetLib lib = new SafetyNetLib();
        Recorder cb = new Recorder();
        assertEquals(100, errorCode(() -> lib.execute("attest", new Object[]{"key", "nonce", cb})));
        assertEquals(102, errorCode(() -> lib.execute("attest", new Object[]{"key", 1.0, cb, cb})));
        assertEquals(105, errorCode(() -> lib.execute("isVerifyAppsEnabled", new Object[0])));
        assertEquals(111, errorCode(() -> lib.execute("listHarmfulApps", new Object[]{cb, "x"})));
    }

    @Test
    public void keychainRejectsAnItemWithoutIdentifier() {
        LuaTable item = new LuaTable();
        item.setTable("securedata", "secret");
        assertEquals(-50, new KeyChainLib().execute("save", new Object[]{item})[0]);
        assertEquals(-50, new KeyChainLib().execute("retrieve", new Object[]{"id"})[0]);
        assertNull(new KeyChainLib().execute("rename", new Object[]{item}));
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** kony.push: registration hands the token to the script's callback, on the VM thread; argument rules. */
@RunWith(RobolectricTestRunner.class)
public class PushLibTest {

    @Test
    public void registerDeliversTheTokenToTheCallbackOnTheVmThread() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.G();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        final List<Object> token = new ArrayList<>();
        final List<Thread> ranOn = new ArrayList<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onsuccessfulregistration", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                ranOn.add(Thread.currentThread());
                token.add(args[0]);
                return null;
            }
        });
        vm.callLibrary("push", "setCallbacks", new Object[]{callbacks});
        LuaTable config = new LuaTable();
        config.setTable("senderid", "1234");
        vm.callLibrary("push", "register", new Object[]{config});

        long deadline = System.currentTimeMillis() + 5_000;
        while (token.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(((String) token.get(0)).length() > 0);
        assertSame(KonyMain.s().b(), ranOn.get(0));
        assertEquals(1, PushManager.getRegistrationStatus());
    }

    @Test
    public void registerNeedsASenderId() throws Exception {
        try {
            new PushLib().execute("register", new Object[]{new LuaTable()});
            fail();
        } catch (LuaError e) {
            assertEquals(1401, e.getErrorCode());
        }
        try {
            new PushLib().execute("setCallbacks", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(1400, e.getErrorCode());
        }
    }
}

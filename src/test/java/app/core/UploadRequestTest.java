/*
 * Checks that setting an on<event> property on an UploadRequest registers a Function as a listener
 * for that event, that the property stays readable, and that removeListener takes the listener off
 * again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solvavo.vm.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload object: "on<event>" properties register listeners and stay readable as properties. */
@RunWith(RobolectricTestRunner.class)
public class UploadRequestTest {

    @Test
    public void onPropertiesRegisterListeners() {
        UploadRequest upload = new UploadRequest(1L);
        Function onLoad = new Function();
        upload.setTable("onload", onLoad);
        upload.setTable("onprogress", "not a function");
        assertSame(onLoad, upload.getListeners("load").get(0));
        assertSame(onLoad, upload.getTable("onload"));
        // A non-function value is kept only as a property: no listener list is made for progress.
        assertNull(upload.getListeners("progress"));
        assertEquals("not a function", upload.getTable("onprogress"));
        upload.removeListener("load", onLoad);
        assertEquals(0, upload.getListeners("load").size());
    }
}

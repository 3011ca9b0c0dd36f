/*
 * Checks that EventListenerLib adds and removes listeners on an UploadRequest made by its own
 * createInstance, keeping one list per event name. Unknown event names and values that are not a
 * Function are dropped without an error, so no list is created for them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.vm.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upload request events ("Upload" -> EventListenerLib): listeners added to and removed from an UploadRequest. */
@RunWith(RobolectricTestRunner.class)
public class UploadEventsTest {

    /**
     * Both tests share one library, but each makes its own request, so listeners do not carry over
     * between them.
     */
    private final EventListenerLib lib = new EventListenerLib();

    @Test
    public void listenersAreKeptPerEvent() {
        UploadRequest request = (UploadRequest) lib.createInstance(new Object[0], 5L);
        Function onProgress = new Function();
        Function onLoad = new Function();
        lib.execute("addEventListener", new Object[]{request, "progress", onProgress});
        lib.execute("addEventListener", new Object[]{request, "load", onLoad});
        assertEquals(onProgress, request.getListeners("progress").get(0));

        lib.execute("removeEventListener", new Object[]{request, "progress", onProgress});
        // Removing the last listener leaves an empty list, whereas an event that never got a
        // listener has none at all (null).
        assertEquals(0, request.getListeners("progress").size());
        assertEquals(1, request.getListeners("load").size());
    }

    @Test
    public void unknownEventsAndNonFunctionsAreDropped() {
        UploadRequest request = (UploadRequest) lib.createInstance(new Object[0], 6L);
        lib.execute("addEventListener", new Object[]{request, "finished", new Function()});
        lib.execute("addEventListener", new Object[]{request, "load", "not a function"});
        assertNull(request.getListeners("finished"));
        assertNull(request.getListeners("load"));
    }
}

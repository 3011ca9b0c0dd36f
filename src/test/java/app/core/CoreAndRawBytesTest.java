/*
 * Exercises the core library's base64 and type calls and the RawBytes object methods. It checks
 * that a clone is a separate object that keeps working after the original is cleared.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "kony" namespace (base64 / raw bytes, type) and the RawBytes object methods. */
@RunWith(RobolectricTestRunner.class)
public class CoreAndRawBytesTest {

    @Test
    public void base64AndRawBytesConvertBothWays() throws Exception {
        KonyCoreLibrary kony = new KonyCoreLibrary();
        // The base64 text becomes a RawBytes that is expected to read as "hello" and to encode
        // back to the same text, so here the two conversions undo each other.
        RawBytes raw = (RawBytes) kony.execute("convertToRawBytes", new Object[]{"aGVsbG8="})[0];
        assertEquals("hello", new RawBytesLib().execute("readAsText", new Object[]{raw})[0]);
        assertEquals("aGVsbG8=", kony.execute("convertToBase64", new Object[]{raw})[0]);
        // A table reports as "object" and a Lua number, held as a Double, reports as "number".
        assertEquals("object", kony.execute("type", new Object[]{new LuaTable()})[0]);
        assertEquals("number", kony.execute("type", new Object[]{1.0})[0]);
    }

    @Test
    public void convertToRawBytesNeedsAString() throws Exception {
        try {
            new KonyCoreLibrary().execute("convertToRawBytes", new Object[]{1.0});
            fail();
        } catch (LuaError e) {
            // A non-string argument is refused with error code 100.
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void rawBytesCloneKeepsContentAndType() throws Exception {
        RawBytesLib lib = new RawBytesLib();
        RawBytes raw = (RawBytes) lib.createInstance(new Object[]{"hi".getBytes("UTF-8")}, 0L);
        RawBytes copy = (RawBytes) lib.execute("clone", new Object[]{raw})[0];
        assertNotSame(raw, copy);
        // A clone of byte content keeps TYPE_BYTES as its content type, along with the same text.
        assertEquals(RawBytes.TYPE_BYTES, lib.execute("getContentType", new Object[]{copy})[0]);
        assertEquals("hi", lib.execute("readAsText", new Object[]{copy})[0]);
    }

    @Test
    public void bitmapCloneOutlivesClearingTheOriginal() {
        RawBytesLib lib = new RawBytesLib();
        // With a 2x2 bitmap as content, clearing the original must not recycle the clone's bitmap,
        // which shows that the clone holds a bitmap of its own.
        RawBytes raw = (RawBytes) lib.createInstance(new Object[]{Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)}, 0L);
        RawBytes copy = (RawBytes) lib.execute("clone", new Object[]{raw})[0];
        lib.execute("clear", new Object[]{raw});
        assertFalse(((Bitmap) copy.getData()).isRecycled());
    }
}

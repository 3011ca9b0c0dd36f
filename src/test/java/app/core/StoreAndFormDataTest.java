/*
 * Drives kony.store through LocalStorageLib.execute and FormData through StorageLibrary.execute.
 * Each call names a method and passes its arguments as an Object array, and the result is read
 * from the first slot of the returned array. Stored values come back with their Lua types. Errors
 * surface as LuaError codes: 100 for a non-string key and 108 for an unknown FormData method.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.store (key/value storage) and FormData (multipart parameters). */
@RunWith(RobolectricTestRunner.class)
public class StoreAndFormDataTest {

    @Test
    public void storeKeepsValuesWithTheirTypes() throws Exception {
        LocalStorageLib store = new LocalStorageLib();
        LuaTable user = new LuaTable();
        user.setTable("name", "ann");
        user.setTable("age", 31.0);
        store.execute("setItem", new Object[]{"user", user});
        store.execute("setItem", new Object[]{"count", 2.0});

        LuaTable back = (LuaTable) store.execute("getItem", new Object[]{"user"})[0];
        assertEquals("ann", back.getTable("name"));
        assertEquals(31.0, back.getTable("age"));
        // Counts come back as Lua numbers (doubles), so two stored items read as 2.0; key takes a
        // 0-based position, which here is expected to give "count".
        assertEquals(2.0, store.execute("length", new Object[0])[0]);
        assertEquals("count", store.execute("key", new Object[]{0.0})[0]);

        store.execute("removeItem", new Object[]{"count"});
        // A removed key reads back as the LuaNil.nil singleton, not as Java null.
        assertSame(LuaNil.nil, store.execute("getItem", new Object[]{"count"})[0]);
        store.execute("clear", new Object[0]);
        assertEquals(0.0, store.execute("length", new Object[0])[0]);
    }

    @Test
    public void storeKeepsTheListEntriesOfATableWithNamedFields() throws Exception {
        LocalStorageLib store = new LocalStorageLib();
        LuaTable cart = new LuaTable();
        cart.add("apple");
        cart.add("pear");
        cart.setTable("owner", "ann");
        store.execute("setItem", new Object[]{"cart", cart});

        LuaTable back = (LuaTable) store.execute("getItem", new Object[]{"cart"})[0];
        // Removing the stored entry before the asserts checks that the table already read back
        // stays whole.
        store.execute("removeItem", new Object[]{"cart"});
        // size counts only the two list entries, not the named field owner; list entries are
        // indexed from 1, so 2.0 gives pear.
        assertEquals(2, back.size());
        assertEquals("pear", back.getTable(2.0));
        assertEquals("ann", back.getTable("owner"));
    }

    @Test
    public void storeKeyMustBeAString() throws Exception {
        try {
            new LocalStorageLib().execute("getItem", new Object[]{12.0});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void formDataAppendsSetsAndDeletes() throws Exception {
        StorageLibrary lib = new StorageLibrary();
        // The form object is opaque here; it is only passed back as the first argument of each
        // FormData call.
        Object form = lib.createInstance(new Object[0], 0L);
        lib.execute("append", new Object[]{form, "tag", "a"});
        lib.execute("append", new Object[]{form, "tag", "b"});
        assertEquals("a", lib.execute("get", new Object[]{form, "tag"})[0]);
        assertEquals(2, ((LuaTable) lib.execute("getAll", new Object[]{form, "tag"})[0]).list.size());

        // set replaces every value under the name, leaving one where the two appends had left two.
        lib.execute("set", new Object[]{form, "tag", "c"});
        assertEquals(1, ((LuaTable) lib.execute("getAll", new Object[]{form, "tag"})[0]).list.size());
        lib.execute("delete", new Object[]{form, "tag"});
        assertEquals(false, lib.execute("has", new Object[]{form, "tag"})[0]);
    }

    @Test
    public void formDataUnknownMethodIsError108() throws Exception {
        try {
            new StorageLibrary().execute("sort", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(108, e.getErrorCode());
        }
    }
}

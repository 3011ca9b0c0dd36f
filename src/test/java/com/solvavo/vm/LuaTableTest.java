/*
 * Checks the VM value types by their visible results: absent and nil keys, the split of
 * whole-number keys between list and map, nil holes, serialisation and the error type's fields.
 */
package com.solvavo.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/** The rules of the script VM's value types, as the runtime's libraries rely on them. */
@RunWith(RobolectricTestRunner.class)
public class LuaTableTest {

    @Test
    public void absentKeyReadsNilAndNilRemoves() {
        LuaTable t = new LuaTable();
        // Absent and null keys both read as the nil singleton, checked by identity rather than as
        // Java null.
        assertSame(LuaNil.nil, t.getTable("missing"));
        assertSame(LuaNil.nil, t.getTable(null));
        t.setTable("k", "v");
        assertEquals("v", t.getTable("k"));
        t.setTable("k", LuaNil.nil);
        assertSame(LuaNil.nil, t.getTable("k"));
        // Storing nil removes the entry instead of keeping it, so the map is empty again.
        assertEquals(0, t.hashSize());
    }

    @Test
    public void wholeNumberKeysUseTheListFromOne() {
        LuaTable t = new LuaTable(2, 2);
        t.add("a");
        t.setTable(2.0, "b");          // next index appends
        t.setTable(5.0, "far");        // a gap goes to the map
        t.setTable(1.5, "half");       // not a whole number
        // size() counts the list only: "a" and "b" make 2, while keys 5.0 and 1.5 sit in the map.
        assertEquals(2, t.size());
        assertEquals("a", t.list.elementAt(0));
        // A key stored as 2.0 is read back with the integer 2, so the slot depends on the numeric
        // value, not the boxed type.
        assertEquals("b", t.getTable(2));
        assertEquals("far", t.map.get(5.0));
        assertEquals("half", t.getTable(1.5));
        assertSame(LuaNil.nil, t.getTable(0));
        t.setTable(1, "A");
        assertEquals("A", t.list.get(0));
    }

    @Test
    public void nilInTheMiddleOfTheListKeepsTheLaterKeys() {
        LuaTable t = new LuaTable();
        t.addAll(Arrays.asList("a", "b", "c", "d", "e"));
        t.setTable(2, LuaNil.nil);
        assertSame(LuaNil.nil, t.getTable(2));
        assertEquals("c", t.getTable(3));
        // The list keeps length 5 around the nil at key 2, so keys 3 to 5 keep their places.
        assertEquals(5, t.size());
        // cleared from the front, the list ends empty
        for (int i = 1; i <= 5; i++) {
            t.setTable(i, LuaNil.nil);
        }
        assertEquals(0, t.size());
    }

    @Test
    public void tableAndNilSurviveSerialisation() throws Exception {
        LuaTable t = new LuaTable();
        t.setTable("nested", new LuaTable());
        t.add(LuaNil.nil);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(t);
        LuaTable back = (LuaTable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // assertSame shows that nil comes back as the same singleton, so identity checks on
        // LuaNil.nil still hold after a round trip.
        assertSame(LuaNil.nil, back.list.get(0));
        assertEquals(LuaTable.class, back.getTable("nested").getClass());
    }

    @Test
    public void errorCarriesCodeNameAndMessage() {
        LuaError e = new LuaError(101, "InvalidArgs", "bad");
        assertEquals(101, e.getErrorCode());
        assertEquals("bad", e.getErrorMessage());
        assertEquals("bad", e.getMessage());
        // This constructor takes the message first and the code second, and sets the name to
        // "Error".
        LuaError short2 = new LuaError("no such method", 108);
        assertEquals(108, short2.getErrorCode());
        assertEquals("Error", short2.name);
        try {
            throw short2;           // unchecked: thrown from listeners without a throws clause
        } catch (RuntimeException caught) {
            assertSame(short2, caught);
        }
    }
}

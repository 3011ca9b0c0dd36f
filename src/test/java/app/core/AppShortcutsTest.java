/*
 * Uses AppShortcuts directly, without starting the program. Shortcut lists are LuaTables of {id,
 * title, subtitle} tables, and removal takes a LuaTable of ids. One test replaces the dynamic
 * shortcuts with two and removes one. The other checks that an entry without a title is rejected
 * with LuaError 101 and adds nothing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Launcher shortcuts as kony.forcetouch sets them (QuickActionLib -> AppShortcuts). */
@RunWith(RobolectricTestRunner.class)
public class AppShortcutsTest {

    private static LuaTable shortcut(String id, String title) {
        LuaTable s = new LuaTable();
        s.setTable("id", id);
        s.setTable("title", title);
        // The subtitle is the title plus " now", for example "Pay now".
        s.setTable("subtitle", title + " now");
        return s;
    }

    @Test
    public void replacedShortcutsAreListedAndRemoved() {
        AppShortcuts shortcuts = new AppShortcuts();
        LuaTable items = new LuaTable();
        items.add(shortcut("pay", "Pay"));
        items.add(shortcut("scan", "Scan"));
        assertTrue(shortcuts.replaceDynamicShortcuts(new Object[]{items}));
        java.util.ArrayList<String> ids = shortcuts.getDynamicShortcutIds();
        // Sorted so the comparison does not depend on the order in which ids come back.
        Collections.sort(ids);
        assertEquals("[pay, scan]", ids.toString());

        LuaTable remove = new LuaTable();
        remove.add("pay");
        shortcuts.removeDynamicShortcuts(new Object[]{remove});
        // Only "scan" is left after "pay" is removed, so no sorting is needed here.
        assertEquals("[scan]", shortcuts.getDynamicShortcutIds().toString());
    }

    @Test
    public void aShortcutWithoutTitleIsError101AndNothingChanges() {
        AppShortcuts shortcuts = new AppShortcuts();
        LuaTable bad = new LuaTable();
        LuaTable entry = new LuaTable();
        entry.setTable("id", "x");
        entry.setTable("subtitle", "y");
        // An unknown key is added and title is left out, so the entry fails only for the missing
        // title.
        entry.setTable("other", "z");
        bad.add(entry);
        try {
            shortcuts.replaceDynamicShortcuts(new Object[]{bad});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
        // After the failure, the rejected id "x" is not among the dynamic shortcuts.
        assertFalse(shortcuts.getDynamicShortcutIds().contains("x"));
    }
}

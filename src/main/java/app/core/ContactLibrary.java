/*
 * Connects script calls under kony.contact to the shared ContactsAccessor. The constructor gets
 * the accessor singleton and initializes it with the context, so it is ready before any execute
 * call. execute picks the action by method name. It passes the Hashtable inside a LuaTable
 * argument to the accessor, and toTable turns the accessor's maps back into script tables.
 */
package app.core;

import android.content.Context;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.libintf.JSLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * kony.contact over ContactsAccessor: find(criteria) gives a table of {id, name}, details(id) one
 * contact's fields, add(contact) saves a contact and gives true on success.
 */
public class ContactLibrary extends JSLibrary {

    private static final String[] methodNames = {"find", "details", "add"};
    private final ContactsAccessor accessor;

    public ContactLibrary(Context context) {
        accessor = ContactsAccessor.getInstance();
        accessor.initialize(context);
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interning makes the == comparisons with the string literals below work, because equal
        // interned strings are the same object.
        String name = methodName.intern();
        if (name == "find") {
            // With no table argument the criteria are empty, so buildSelection gives null and
            // every contact is listed.
            Hashtable criteria = args != null && args.length > 0 && args[0] instanceof LuaTable
                    ? ((LuaTable) args[0]).map : new Hashtable();
            LuaTable result = new LuaTable();
            for (HashMap<String, String> contact : accessor.queryContactList(accessor.buildSelection(criteria))) {
                result.add(toTable(contact));
            }
            return new Object[]{result};
        } else if (name == "details") {
            if (args == null || args.length < 1 || !(args[0] instanceof String)) {
                throw new LuaError(101, "Error", "Invalid contact id for kony.contact.details");
            }
            return new Object[]{toTable(accessor.getContactDetails((String) args[0]))};
        } else if (name == "add") {
            if (args == null || args.length < 1 || !(args[0] instanceof LuaTable)) {
                throw new LuaError(101, "Error", "Invalid contact for kony.contact.add");
            }
            return new Object[]{Boolean.valueOf(accessor.saveContact(((LuaTable) args[0]).map))};
        }
        // An unknown method name gives null.
        return null;
    }

    /**
     * Copies each entry; an ArrayList value becomes a list table with its items in order, e.g.
     * "phone" -> ["1","2"] becomes a table of two entries.
     */
    private static LuaTable toTable(Map<String, ?> map) {
        LuaTable table = new LuaTable();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            Object value = e.getValue();
            if (value instanceof ArrayList) {
                LuaTable list = new LuaTable();
                for (Object item : (ArrayList) value) {
                    list.add(item);
                }
                value = list;
            }
            table.setTable(e.getKey(), value);
        }
        return table;
    }

    @Override
    public String getNameSpace() {
        return "kony.contact";
    }
}

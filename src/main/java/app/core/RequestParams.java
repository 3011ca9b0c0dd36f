/*
 * Holds request parameters as an ordered list of name/value pairs that allows repeated names, plus
 * an optional name-to-bytes map of file parts. Every list operation synchronizes on the list
 * itself, so adds, replacements and removals are seen whole by concurrent callers. Lookups match
 * names with String.equals, and several readers copy names or values into LuaTable objects in list
 * order.
 */
package app.core;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    /**
     * Insertion-ordered; no entry has a null name because both adders reject one, which the lookup
     * loops rely on when calling getName().equals.
     */
    private ArrayList<NameValuePair> params;
    /**
     * Created by the first accepted addFile, so it stays null until then.
     */
    private Hashtable<String, RawBytes> fileParts;
    
    public RequestParams() {
        this.params = new ArrayList<NameValuePair>();
        this.fileParts = null;
    }
    
    /**
     * Appends even if the name already exists, so a name can repeat; a null name is dropped
     * silently, while a null value is stored.
     */
    public void addParam(final String s, final String s2, final String ignored) {
        synchronized (this.params) {
            if (s != null) {
                this.params.add(new BasicNameValuePair(s, s2));
            }
        }
    }
    
    public void addFile(final String key, final RawBytes value) {
        // A null key or value is ignored; a repeated key replaces the earlier bytes, unlike
        // repeated params.
        if (key != null && value != null) {
            if (this.fileParts == null) {
                this.fileParts = new Hashtable<String, RawBytes>();
            }
            this.fileParts.put(key, value);
        }
    }
    
    /**
     * Every earlier pair with this name is removed and the new one appended, so the name moves to
     * the end; for example [a, b, a] with setParam(a) gives [b, a]. removeParam re-enters the same
     * lock, which Java monitors allow.
     */
    public void setParam(final String s, final String s2, final String ignored) {
        synchronized (this.params) {
            if (s != null) {
                this.removeParam(s);
                this.params.add(new BasicNameValuePair(s, s2));
            }
        }
    }
    
    /**
     * Returns the live list, not a copy; the lock covers only the read of the field.
     */
    public ArrayList<NameValuePair> getParams() {
        synchronized (this.params) {
            return this.params;
        }
    }
    
    public void clearParams() {
        synchronized (this.params) {
            this.params.clear();
        }
    }
    
    /**
     * Null until addFile has accepted an entry.
     */
    public Hashtable<String, RawBytes> getFiles() {
        return this.fileParts;
    }
    
    public void removeParam(final String s) {
        synchronized (this.params) {
            // Removes every match, not just the first; a null name or an empty list changes
            // nothing.
            if (!this.params.isEmpty() && s != null) {
                final Iterator<NameValuePair> iterator = this.params.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getName().equals(s)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
    
    public boolean hasParam(final String s) {
        synchronized (this.params) {
            if (!this.params.isEmpty() && s != null) {
                final Iterator<NameValuePair> iterator = this.params.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getName().equals(s)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    /**
     * Each pair becomes its own one-entry table keyed by its name, so repeated names survive;
     * [a=1, a=2] yields two tables rather than one key.
     */
    public LuaTable toLuaTable() {
        synchronized (this.params) {
            final LuaTable luaTable = new LuaTable();
            if (this.params.isEmpty()) {
                return luaTable;
            }
            final Iterator<NameValuePair> iterator = this.params.iterator();
            while (iterator.hasNext()) {
                final NameValuePair nameValuePair = iterator.next();
                final LuaTable luaTable2 = new LuaTable();
                luaTable2.setTable(nameValuePair.getName(), nameValuePair.getValue());
                luaTable.add(luaTable2);
            }
            return luaTable;
        }
    }
    
    /**
     * Returns the first match in list order, or null when there is none; a stored null value also
     * gives null.
     */
    public String getParamValue(final String s) {
        synchronized (this.params) {
            if (!this.params.isEmpty() && s != null) {
                final Iterator<NameValuePair> iterator = this.params.iterator();
                while (iterator.hasNext()) {
                    final NameValuePair nameValuePair = iterator.next();
                    if (nameValuePair.getName().equals(s)) {
                        return nameValuePair.getValue();
                    }
                }
            }
            return null;
        }
    }
    
    /**
     * Gathers every value of the name in list order; an absent or null name gives an empty table.
     */
    public LuaTable getValuesByName(final String s) {
        synchronized (this.params) {
            final LuaTable luaTable = new LuaTable();
            if (!this.params.isEmpty() && s != null) {
                final Iterator<NameValuePair> iterator = this.params.iterator();
                while (iterator.hasNext()) {
                    final NameValuePair nameValuePair = iterator.next();
                    if (nameValuePair.getName().equals(s)) {
                        luaTable.add(nameValuePair.getValue());
                    }
                }
            }
            return luaTable;
        }
    }
    
    /**
     * Names repeat here once per pair that has them.
     */
    public LuaTable getParamNames() {
        synchronized (this.params) {
            final LuaTable luaTable = new LuaTable();
            if (this.params.isEmpty()) {
                return luaTable;
            }
            final Iterator<NameValuePair> iterator = this.params.iterator();
            while (iterator.hasNext()) {
                luaTable.add(iterator.next().getName());
            }
            return luaTable;
        }
    }
    
    public LuaTable getParamValues() {
        synchronized (this.params) {
            final LuaTable luaTable = new LuaTable();
            if (this.params.isEmpty()) {
                return luaTable;
            }
            final Iterator<NameValuePair> iterator = this.params.iterator();
            while (iterator.hasNext()) {
                luaTable.add(iterator.next().getValue());
            }
            return luaTable;
        }
    }
}

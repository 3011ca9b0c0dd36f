/*
 * Reads and writes UserPropertyEntity rows in a Room database as the CardRecordDao implementation.
 * It inserts a batch, deletes by id, and fetches one row by id, one row by data hash, or all rows.
 * Each operation hands a Callable to CoroutinesRoom.execute together with the caller's
 * Continuation, so it runs as a suspend call. Writes open an explicit transaction, and reads pass
 * a cancellation signal. SQL text and column names are not held as literals but are rebuilt at run
 * time by static decoders (decodeString here, plus decodeChars, decodeName, decodeText and
 * decodeColumn in the nested classes). These decoders call helper methods that are resolved by
 * reflection and cached in ReflectionCache.methodCache.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4;
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder;
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CardDaoImpl2 implements CardRecordDao {
    /**
     * Byte table that decodeBlock reads to build reflective method names. The static initializer
     * calls initTables before anything else, so this table is set before any decode can read it.
     */
    public static byte[] nameTable = null;
    public static int nameSeed = 0;
    /**
     * Step counters used by decodeString. Each update adds a constant and keeps the remainder
     * modulo 128, so both values stay within 0..127.
     */
    private static int stringRound;
    private static int stringTurn;
    /**
     * Step counters used by the DAO methods and getRequiredConverters. Like the string counters,
     * each update is reduced modulo 128, and the parity of the step picks between two branches.
     */
    private static int callRound;
    private static int callTurn;
    /**
     * Second argument of the reflective per-character helper in decodeString. Every character of
     * every SQL string rebuilt by decodeString is transformed with this same key.
     */
    private static int charKey;
    /**
     * Database shared by every operation. Transactions begin and end on it, and
     * CoroutinesRoom.execute and DBUtil.query use it to run the work and open cursors.
     */
    final RoomDatabase db;
    /**
     * Binds UserPropertyEntity fields into the compiled insert statement. insert() calls it inside
     * a transaction to get the new row ids back.
     */
    final EntityInsertionAdapter<UserPropertyEntity> insertionAdapter;
    /**
     * Reusable compiled delete statement with one parameter, the id. deleteById acquires it, binds
     * the id, runs it and always releases it in a finally block.
     */
    final SharedSQLiteStatement deleteStatement;

    static {
        // initTables comes first so that nameTable is set before the counters are reset and before
        // any decode method can run.
        initTables();
        stringRound = 0;
        stringTurn = 1;
        callRound = 0;
        callTurn = 1;
        charKey = -1493266101;
    }

    /**
     * Ties the DAO to one database. The insertion adapter and the delete statement are both built
     * against __db, so every statement they compile belongs to that database and to its
     * transactions.
     */
    public CardDaoImpl2(RoomDatabase __db) {
        db = __db;
        // Room calls createQuery to get the insert SQL for compilation, then calls bind once per
        // entity. The SQL text comes from decodeChars rather than from a literal.
        insertionAdapter = new EntityInsertionAdapter(__db) {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int stringRound;
            private static int stringTurn;
            private static int callRound;
            private static int callTurn;
            private static long charKey;

            static {
                initTables();
                stringRound = 0;
                stringTurn = 1;
                callRound = 0;
                callTurn = 1;
                charKey = -838365186990613301L;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // callTurn and callRound pass a value back and forth: each step adds a constant
                // and keeps the remainder modulo 128. Starting from callTurn 1, this gives 1 + 73
                // = 74, which is stored in callRound.
                int step = callTurn + 73;
                callRound = step % 128;
                int parity = step % 2;
                // Room hands each entity over as Object, so this cast works only while the adapter
                // is used with UserPropertyEntity values. Any other type throws ClassCastException
                // here.
                bindEntity(stmt, (UserPropertyEntity) value);
                int next = callRound + 5;
                callTurn = next % 128;
                if ((next % 2 == 0 ? 1 : 0) != 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }

            @Override
            public String createQuery() {
                int step = callRound + 75;
                callTurn = step % 128;
                int parity = step % 2;
                // The seed is computed from the current thread priority on each call. decodeChars
                // stores it in its decode state before the first character is processed.
                int seed = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 13063;
                Object[] result = new Object[1];
                decodeChars("",
                        seed, result);
                // intern returns the canonical String instance, so repeated createQuery calls
                // yield the same object for equal text.
                String query = ((String) result[0]).intern();
                int next = callRound + 69;
                callTurn = next % 128;
                int nextParity = next % 2;
                return query;
            }

            // Fills the insert parameters in column order: id at index 1, data text at 2, data
            // hash at 3 and size at 4. SQLite parameter indexes start at 1, not 0.
            public void bindEntity(SupportSQLiteStatement stmt, UserPropertyEntity value) {
                int step = callTurn + 33;
                callRound = step % 128;
                int parity = step % 2;
                stmt.bindLong(1, value.getId());
                // A null data value cannot go through bindString, because the Android SQLite
                // binding rejects null strings. The null case therefore takes the branch that
                // binds NULL. The values 83 and 18 only serve to pick the branch.
                if ((value.getData() == null ? 83 : 18) != 83) {
                    stmt.bindString(2, value.getData());
                } else {
                    int branch = callTurn + 59;
                    callRound = branch % 128;
                    if ((branch % 2 != 0 ? 0 : 80) != 80) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindNull(2);
                    }
                }
                // The hash and the size are bound with bindLong, so both are widened to 64-bit
                // integers in the statement.
                stmt.bindLong(3, value.getDataHashCode());
                stmt.bindLong(4, value.getSize());
                int next = callRound + 85;
                callTurn = next % 128;
                if (next % 2 == 0) {
                    try {
                        int crash = 11 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }

            // Decodes an obfuscated string into out[0] via reflectively resolved helpers.
            private static void decodeChars(String text, int seed, Object[] out) {
                // Works in two passes over the input. The first pass turns each char into a 64-bit
                // value through a helper and masks it with charKey. The second pass narrows each
                // value to a char. The result is handed back in out[0].
                try {
                    Object source;
                    // A null text leaves source null. The cast and chars.length below then throw
                    // NullPointerException, which leaves through rethrow.
                    if (text != null) {
                        int step = stringTurn + 67;
                        stringRound = step % 128;
                        int parity = step % 2;
                        source = text.toCharArray();
                    } else {
                        source = text;
                    }
                    char[] chars = (char[]) source;
                    // DecodeState4 carries the seed and the running index between this method and
                    // the reflective helpers. Both loops read state.index, so every helper call
                    // must receive this same state object.
                    DecodeState4 state = new DecodeState4();
                    state.seed = seed;
                    int length = chars.length;
                    // values holds one 64-bit result per input character. Only the low 16 bits
                    // survive when the second pass casts each value to char.
                    long[] values = new long[length];
                    state.index = 0;
                    // The loop body never changes state.index itself. It relies on the second
                    // helper call in each round to advance the index; without that call the loop
                    // would not end.
                    while (state.index < chars.length) {
                        int index = state.index;
                        char current = chars[state.index];
                        long longValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = state;
                            args[1] = state;
                            args[0] = (int) current;
                            // Cached-helper pattern used throughout this class. The Method is
                            // looked up in ReflectionCache.methodCache under a fixed key. On a
                            // miss it is resolved with loadClass and getMethod and stored, so
                            // later characters and later calls skip the lookup.
                            Object method = ReflectionCache.methodCache.get(-799094515);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(View.resolveSizeAndState(0,
                                        0, 0) + 1165, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 46);
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) (second + 1), name);
                                // The signature requested here must match the helper exactly: one
                                // int followed by two Object parameters, in the same order as the
                                // args array built above.
                                method = holder.getMethod((String) name[0], int.class, Object.class, Object.class);
                                ReflectionCache.methodCache.put(-799094515, method);
                            }
                            // Invoking with a null receiver calls a static method. The boxed Long
                            // result is unboxed, so a null return would throw
                            // NullPointerException.
                            longValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Method.invoke wraps any exception the helper throws in
                            // InvocationTargetException. Rethrowing getCause() surfaces the
                            // helper's own exception, and the outer catch passes it on unchanged
                            // through rethrow.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The mask is charKey combined with a fixed constant by XOR. Because XOR
                        // is its own inverse, applying the same mask twice restores the original
                        // value.
                        values[index] = longValue ^ (charKey ^ 0x3ffc07a6f935b376L);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // Second helper of the round, cached under a different key. It takes
                            // the state twice and its return value is ignored, so its only effect
                            // is on the state, which includes moving state.index forward.
                            Object method = ReflectionCache.methodCache.get(-1533575469);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(1500
                                        - (ViewConfiguration.getTouchSlop() >> 8),
                                        (char) (32892 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 47);
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) second, name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // output has exactly one slot per input character, so the result has the same
                    // length as text.
                    char[] output = new char[length];
                    state.index = 0;
                    int step = stringRound + 63;
                    stringTurn = step % 128;
                    int parity = step % 2;
                    // Second pass. It copies each masked value into output as a char and advances
                    // state.index through the cached helper. The pass ends, and out[0] is set,
                    // once state.index reaches chars.length.
                    while (true) {
                        if ((state.index < chars.length ? 98 : 41) != 98) {
                            out[0] = new String(output);
                            return;
                        }
                        int branch = stringTurn + 39;
                        stringRound = branch % 128;
                        if ((branch % 2 != 0 ? 30 : 46) != 30) {
                            // The cast to char keeps the low 16 bits of the long. For example,
                            // 0x10041 becomes 0x0041.
                            output[state.index] = (char) (int) values[state.index];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.methodCache.get(-1533575469);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass(1500
                                            - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                            (char) (ExpandableListView.getPackedPositionType(0L) + 32892),
                                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47);
                                    byte first = (byte) -1;
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methodCache.put(-1533575469, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        output[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ReflectionCache.methodCache.get(-1533575469);
                            if (method == null) {
                                int classId = -16775716 - Color.rgb(0, 0, 0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 32891),
                                        TextUtils.indexOf("", '0') + 48);
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) second, name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            int crash = 20 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                } catch (Throwable undeclared) {
                    // rethrow lets a checked Throwable from the helpers leave this method even
                    // though the method declares no checked exceptions.
                    throw CardDaoImpl2.rethrow(undeclared);
                }
            }

            // Builds a reflective method name from the name table.
            private static void decodeMethodName(byte offset, short count, short base, Object[] out) {
                // The name is rebuilt from nameTable as a run of differences. The first byte is
                // value, and each later byte is the previous value minus the next table entry,
                // read from offset + 5 onward.
                int value = 77 - base * 4;
                byte[] table = nameTable;
                // The name is count * 4 + 1 bytes long; for example, count 2 gives 9 bytes. The
                // loop stops after writing index length - 1.
                int length = count * 4 + 1;
                int position = offset + 4;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                // Without a table, the starting value is shifted by position instead. Every byte
                // after the first reads the table, so with a null table only a one-byte name can
                // be built.
                if (table == null) {
                    index = 0;
                    value = position + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        // String(byte[], int hibyte) puts hibyte in the high eight bits of each
                        // char and the byte in the low eight. With hibyte 0, every char lies in
                        // 0..255.
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    position++;
                    byte delta = table[position];
                    index = nextIndex;
                    value += -delta;
                }
            }

            // Called from this class's static initializer before any other static field is
            // assigned, which sets nameTable before any method-name lookup.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 68;
            }
        };
        // SharedSQLiteStatement compiles the SQL from createQuery and hands the compiled statement
        // out through acquire and release. Here the delete SQL is rebuilt by decodeName.
        deleteStatement = new SharedSQLiteStatement(__db) {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static short[] shortTable;
            private static int stringRound;
            private static int stringTurn;
            private static int callRound;
            private static int callTurn;
            // Keys read by decodeName. baseKey goes with lengthSeed to the length helper.
            // offsetKey goes with offset to the position helper. appendKey goes to the helper that
            // appends the first character.
            private static int baseKey;
            private static int offsetKey;
            private static int appendKey;
            // Source table for decodeName. Each entry is XOR-masked before use, and the character
            // loop reads it from a start position toward lower indexes.
            private static byte[] byteTable;

            static {
                initTables();
                stringRound = 0;
                stringTurn = 1;
                callRound = 0;
                callTurn = 1;
                baseKey = 1846667804;
                offsetKey = 1104197467;
                appendKey = -1240203050;
                byteTable = new byte[]{};
            }

            @Override
            public String createQuery() {
                int step = callRound + 55;
                callTurn = step % 128;
                int parity = step % 2;
                View.MeasureSpec.makeMeasureSpec(0, 0);
                TextUtils.indexOf("", '0');
                ExpandableListView.getPackedPositionForChild(0, 0);
                ViewConfiguration.getScrollFriction();
                ViewConfiguration.getZoomControlsTimeout();
                // Each argument for decodeName is computed from a platform query at run time. The
                // byte and short casts keep only the low 8 and 16 bits of the result.
                byte mask = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                // The sign of complexToFloat, folded to -1, 0 or 1, is subtracted from -92 to give
                // shift.
                short shift = (short) (-92 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                int appendSeed = Drawable.resolveOpacity(0, 0) + 670700992;
                int lengthSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 79;
                int offset = -801201417 - Color.green(0);
                Object[] result = new Object[1];
                // decodeName returns void, so result[0] is the only channel for the rebuilt SQL
                // text.
                decodeName(mask, shift, appendSeed, lengthSeed, offset, result);
                // Interning gives every createQuery call the same String instance for equal SQL.
                String query = ((String) result[0]).intern();
                int next = callRound + 75;
                callTurn = next % 128;
                if ((next % 2 == 0 ? 86 : 52) != 86) {
                    return query;
                }
                try {
                    int crash = 53 / 0;
                    return query;
                } catch (Throwable e) {
                    throw e;
                }
            }

            // Decodes an obfuscated string into out[0] from the byte or short table.
            private static void decodeName(byte mask, short shift, int appendSeed, int lengthSeed, int offset,
                    Object[] out) {
                try {
                    // DecodeState3 holds position, current, previous and counter. It is shared
                    // with the append helper: state.current is appended right after that helper
                    // returns, so the helper is expected to set it.
                    DecodeState3 state = new DecodeState3();
                    StringBuilder builder = new StringBuilder();
                    int base = baseKey;
                    int count;
                    try {
                        Object[] args = new Object[2];
                        args[1] = base;
                        args[0] = lengthSeed;
                        Object method = ReflectionCache.methodCache.get(-1355265549);
                        if (method == null) {
                            Class holder = (Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0)
                                    + 2780, (char) (42730 - ExpandableListView.getPackedPositionChild(0L)),
                                    48 - KeyEvent.keyCodeFromString(""));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            method = holder.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methodCache.put(-1355265549, method);
                        }
                        // count comes from the length helper applied to lengthSeed and baseKey. A
                        // result of -1 selects the table-driven path below; any other value is
                        // used directly as the number of characters.
                        count = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int fromTable;
                    // fromTable records which path produced count. Later it decides whether the
                    // start position gets an extra adjustment of 1.
                    if (count == -1) {
                        int step = stringTurn + 115;
                        stringRound = step % 128;
                        int parity = step % 2;
                        fromTable = 1;
                    } else {
                        fromTable = 0;
                    }
                    if (fromTable != 0) {
                        int step = stringRound + 41;
                        stringTurn = step % 128;
                        byte[] table;
                        // This labelled block builds a transformed copy of byteTable through a
                        // per-byte helper. If byteTable is null it breaks out early and table
                        // stays null.
                        unpack: {
                            if ((step % 2 == 0 ? 1 : 0) != 1) {
                                table = byteTable;
                                if (table == null) {
                                    break unpack;
                                }
                            } else {
                                table = byteTable;
                                int present;
                                try {
                                    int crash = 40 / 0;
                                    present = table != null ? 80 : 7;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (present != 80) {
                                    break unpack;
                                }
                            }
                            int length = table.length;
                            byte[] bytes = new byte[length];
                            int index = 0;
                            while (true) {
                                if (index < length) {
                                    byte value = table[index];
                                    byte byteValue;
                                    try {
                                        Object[] args = {(int) value};
                                        Object method = ReflectionCache.methodCache.get(675338535);
                                        if (method == null) {
                                            method = ((Class) ReflectionCache.loadClass(2922
                                                    - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                                    (char) Color.alpha(0),
                                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 47))
                                                    .getMethod("", int.class);
                                            ReflectionCache.methodCache.put(675338535, method);
                                        }
                                        byteValue = (Byte) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    bytes[index] = byteValue;
                                    index++;
                                    continue;
                                }
                                // table now refers to the transformed copy. byteTable itself is
                                // left unchanged.
                                table = bytes;
                                break;
                            }
                        }
                        // When a table is present, count is read from one byteTable entry at a
                        // position the helper derives from offset and offsetKey. Without a table,
                        // count comes from shortTable instead.
                        if (table != null) {
                            int branch = stringRound + 111;
                            stringTurn = branch % 128;
                            int decodedCount;
                            if (branch % 2 == 0) {
                                byte[] source = byteTable;
                                int offsetValue = offsetKey;
                                int position;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = offsetValue;
                                    args[0] = offset;
                                    Object method = ReflectionCache.methodCache.get(-1355265549);
                                    if (method == null) {
                                        Class holder = (Class) ReflectionCache.loadClass(TextUtils.getCapsMode("",
                                                0, 0) + 2780,
                                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 42731),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 48);
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) second, name);
                                        method = holder.getMethod((String) name[0], int.class, int.class);
                                        ReflectionCache.methodCache.put(-1355265549, method);
                                    }
                                    position = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedCount = (byte) (int) (source[position] % -6265186792760022446L)
                                        >>> (int) (baseKey / -6265186792760022446L);
                            } else {
                                byte[] source = byteTable;
                                int offsetValue = offsetKey;
                                int position;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = offsetValue;
                                    args[0] = offset;
                                    Object method = ReflectionCache.methodCache.get(-1355265549);
                                    if (method == null) {
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class holder = (Class) ReflectionCache.loadClass(2780
                                                - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                                (char) (KeyEvent.keyCodeFromString("") + 42731),
                                                48 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) second, name);
                                        method = holder.getMethod((String) name[0], int.class, int.class);
                                        ReflectionCache.methodCache.put(-1355265549, method);
                                    }
                                    position = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedCount = (byte) (int) (source[position] ^ 0xa90d95ce6e11ea52L)
                                        + (int) (baseKey ^ 0xa90d95ce6e11ea52L);
                            }
                            // count is cast back to byte, so it lands in -128..127. For example, a
                            // decoded value of 300 wraps to 44.
                            count = (byte) decodedCount;
                        } else {
                            count = (short) ((short) (int) (shortTable[offset + (int) (offsetKey ^ 0xa90d95ce6e11ea52L)]
                                    ^ 0xa90d95ce6e11ea52L) + (int) (baseKey ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // Only this block appends characters. A count of zero or less therefore yields
                    // an empty string.
                    if (count > 0) {
                        int step = stringTurn + 11;
                        stringRound = step % 128;
                        int start;
                        int adjust;
                        if (step % 2 != 0) {
                            start = (offset - count) * 4 >>> (int) (offsetKey + -6265186792760022446L);
                            if (fromTable == 0) {
                                adjust = 0;
                            } else {
                                adjust = 1;
                            }
                        } else {
                            start = offset + count - 2 + (int) (offsetKey ^ 0xa90d95ce6e11ea52L);
                            if (fromTable == 0) {
                                adjust = 0;
                            } else {
                                adjust = 1;
                            }
                        }
                        // The first read position is built from offset, count and offsetKey. It
                        // gets one more when count came from the table path, and the loop below
                        // then walks downward from it.
                        state.position = start + adjust;
                        int appendValue = appendKey;
                        Object appended;
                        try {
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = appendValue;
                            args[1] = appendSeed;
                            args[0] = state;
                            Object method = ReflectionCache.methodCache.get(1003200866);
                            if (method == null) {
                                // The append helper receives the state, appendSeed, appendKey and
                                // the builder. It returns the builder, which is cast back to
                                // StringBuilder before the first char is appended.
                                method = ((Class) ReflectionCache.loadClass(3250 - Color.argb(0, 0, 0, 0),
                                        (char) ((android.os.Process.myTid() >> 22) + 20794),
                                        ExpandableListView.getPackedPositionType(0L) + 47))
                                        .getMethod("", Object.class, int.class, int.class, Object.class);
                                ReflectionCache.methodCache.put(1003200866, method);
                            }
                            appended = ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        ((StringBuilder) appended).append(state.current);
                        // previous keeps the last emitted char, because every later char is
                        // computed as an offset from it.
                        state.previous = state.current;
                        // This masked copy only decides whether byteTable exists. The loop below
                        // reads byteTable directly and masks each entry itself.
                        byte[] table = byteTable;
                        if (table != null) {
                            int length = table.length;
                            byte[] bytes = new byte[length];
                            for (int index = 0; (index < length ? 47 : 54) != 54; index++) {
                                bytes[index] = (byte) (int) (table[index] ^ 0xa90d95ce6e11ea52L);
                            }
                            table = bytes;
                        }
                        int useBytes = table != null ? 1 : 0;
                        state.counter = 1;
                        // Builds characters 2 through count. Each one reads the table at
                        // state.position and then moves position down by one, so the source is
                        // read backwards. For example, previous 100, table value 5, shift -2 and
                        // mask 1 give ((5 - 2) ^ 1) = 2, which produces a char of 102.
                        while (state.counter < count) {
                            int loopStep = stringTurn + 51;
                            stringRound = loopStep % 128;
                            int loopParity = loopStep % 2;
                            if ((useBytes != 0 ? 1 : 0) != 1) {
                                short value = (short) (int) (shortTable[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                            } else {
                                byte value = (byte) (int) (byteTable[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                            }
                            builder.append(state.current);
                            state.previous = state.current;
                            state.counter++;
                        }
                    }
                    // When count was not positive, the builder is still empty here and out[0]
                    // receives an empty string.
                    out[0] = builder.toString();
                } catch (Throwable undeclared) {
                    throw CardDaoImpl2.rethrow(undeclared);
                }
            }

            // Runs first in the static initializer, so nameTable is set before decodeMethodName
            // can read it.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 215;
            }

            // Builds a reflective method name from the name table.
            private static void decodeMethodName(byte base, byte offset, byte count, Object[] out) {
                // The name is 1 - count * 4 bytes long, so count must be zero or negative: count 0
                // gives one byte and count -1 gives five. Each later byte adds the next table
                // entry to the previous value, reading from 4 - offset * 2 onward.
                int length = 1 - count * 4;
                int position = 3 - offset * 2;
                int value = 69 - base * 3;
                byte[] table = nameTable;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                if (table == null) {
                    // Without a table, the starting value is raised by last instead.
                    value += last;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    index++;
                    value += table[position];
                }
            }
        };
    }

    /**
     * Runs the batch insert as a suspend call. CoroutinesRoom.execute with inTransaction true runs
     * the Callable and resumes continuation with the id list. The Object it returns is either that
     * result or a suspension marker, as with any Kotlin suspend function called from Java.
     */
    @Override
    public Object insert(final UserPropertyEntity[] entities,
            final Continuation<? super List<Long>> continuation) {
        Object result = CoroutinesRoom.execute(this.db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                return insertAll();
            }

            public List<Long> insertAll() throws Exception {
                // beginTransaction pairs with endTransaction in the finally block.
                // setTransactionSuccessful is reached only if every insert succeeds, so a failure
                // part-way through rolls back the whole batch.
                CardDaoImpl2.this.db.beginTransaction();
                List<Long> list;
                try {
                    // insertAndReturnIdsList returns one row id per entity, in the same order as
                    // the array.
                    list = CardDaoImpl2.this.insertionAdapter.insertAndReturnIdsList(entities);
                    CardDaoImpl2.this.db.setTransactionSuccessful();
                } finally {
                    CardDaoImpl2.this.db.endTransaction();
                }
                return list;
            }
        }, continuation);
        // After execute returns, the counters are stepped as in the other methods, and the result
        // from execute is passed through unchanged.
        int step = callTurn + 27;
        callRound = step % 128;
        if ((step % 2 != 0 ? 57 : 64) != 57) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Deletes the row with the given id inside a transaction as a suspend call, then resumes
     * continuation with Unit.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                return delete();
            }

            public Unit delete() throws Exception {
                // acquire hands out the shared compiled statement. The release in the finally
                // block returns it even after a failure, so the next deleteById can reuse it.
                SupportSQLiteStatement statement = CardDaoImpl2.this.deleteStatement.acquire();
                // id binds to the first and only parameter of the delete SQL.
                statement.bindLong(1, id);
                CardDaoImpl2.this.db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of affected rows, and that count is
                    // ignored here. An id with no row simply deletes nothing and still ends
                    // successfully.
                    statement.executeUpdateDelete();
                    CardDaoImpl2.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardDaoImpl2.this.db.endTransaction();
                    CardDaoImpl2.this.deleteStatement.release(statement);
                }
            }
        }, continuation);
        int step = callTurn + 23;
        callRound = step % 128;
        if ((step % 2 != 0 ? 78 : 96) != 78) {
            return result;
        }
        try {
            ((Object) null).hashCode();
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Looks up one row by id. It rebuilds the SELECT text with decodeString, binds the id, and
     * reads the first matching row through CoroutinesRoom.execute, resuming continuation with the
     * entity or null.
     */
    @Override
    public Object getById(final long id,
            final Continuation<? super UserPropertyEntity> continuation) {
        TextUtils.indexOf("", '0');
        ViewConfiguration.getEdgeSlop();
        Color.green(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int rotation = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36;
        int length = 39 - TextUtils.getCapsMode("", 0, 0);
        int offset = View.getDefaultSize(0, 0) + 85;
        Object[] result = new Object[1];
        // decodeString reads text only up to length characters, so length must not exceed the
        // text's length. rotation and reverse decide how the characters are rearranged after the
        // per-character step.
        decodeString(rotation, length, false, offset,
                "",
                result);
        // acquire takes a pooled query object with room for one bound argument. The callable
        // releases it once reading ends, so this query object serves a single execution.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        _statement.bindLong(1, id);
        // The cancellation signal ties the query to the coroutine, so cancelling the coroutine can
        // abort the running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // inTransaction is false, so this read runs without opening a transaction.
        Object found = CoroutinesRoom.execute(this.db, false, _cancellationSignal, new Callable<UserPropertyEntity>() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int stringRound;
            private static int stringTurn;
            private static int callRound;
            private static int callTurn;
            // charTable is the stored grid for decodeText, and gridKey is the stored grid width.
            // Both are passed through the same char helper before use.
            private static char[] charTable;
            private static char gridKey;

            static {
                initTables();
                stringRound = 0;
                stringTurn = 1;
                callRound = 0;
                callTurn = 1;
                charTable = new char[]{};
                gridKey = '\ud313';
            }

            @Override
            public UserPropertyEntity call() throws Exception {
                int step = callTurn + 33;
                callRound = step % 128;
                UserPropertyEntity entity;
                if ((step % 2 != 0 ? 3 : 52) != 52) {
                    entity = load();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    entity = load();
                }
                return entity;
            }

            // Resolves all four column indexes first, then reads at most one row. The labelled
            // blocks route every exit, whether normal or failing, through cursor.close and
            // _statement.release.
            public UserPropertyEntity load() throws Exception {
                try {
                    int step = callRound + 3;
                    callTurn = step % 128;
                    int parity = step % 2;
                    RoomDatabase database = CardDaoImpl2.this.db;
                    RoomSQLiteQuery query = _statement;
                    int zero = 0;
                    String data = null;
                    UserPropertyEntity entity = null;
                    // With maybeCopy false, DBUtil.query returns the live cursor. That cursor must
                    // be closed on every path, which the blocks below do.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    done: {
                        int hashIndex;
                        int sizeIndex;
                        long rowId;
                        int turn;
                        Throwable failure;
                        readRest: {
                            dataNull: {
                                try {
                                    byte idShift = (byte) (TextUtils.indexOf("", '0') + 90);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int idLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                            + 1;
                                    Object[] idName = new Object[1];
                                    decodeText(idShift, "", idLength, idName);
                                    // getColumnIndexOrThrow throws IllegalArgumentException when
                                    // the column is missing. The catch turns that into close,
                                    // release and rethrow.
                                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) idName[0]).intern());
                                    byte dataShift = (byte) (58 - Color.alpha(0));
                                    int dataLength = 4 - View.MeasureSpec.getMode(0);
                                    Object[] dataName = new Object[1];
                                    decodeText(dataShift, "", dataLength, dataName);
                                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) dataName[0]).intern());
                                    byte hashShift = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 90);
                                    int hashLength = 13 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                    Object[] hashName = new Object[1];
                                    decodeText(hashShift, "", hashLength,
                                            hashName);
                                    hashIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) hashName[0]).intern());
                                    byte sizeShift = (byte) (71 - Color.green(0));
                                    int sizeLength = android.os.Process.getGidForName("") + 5;
                                    Object[] sizeName = new Object[1];
                                    decodeText(sizeShift, "", sizeLength, sizeName);
                                    sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) sizeName[0]).intern());
                                    // An empty result breaks to done with entity still null, so
                                    // the continuation receives null rather than an exception.
                                    if (!cursor.moveToFirst()) {
                                        break done;
                                    }
                                    rowId = cursor.getLong(idIndex);
                                    // A NULL data column skips getString and leaves data null in
                                    // the entity.
                                    if ((!cursor.isNull(dataIndex) ? 1 : zero) != 1) {
                                        break dataNull;
                                    }
                                    data = cursor.getString(dataIndex);
                                } catch (Throwable e) {
                                    failure = e;
                                    cursor.close();
                                    _statement.release();
                                    throw failure;
                                }
                                turn = callTurn + 3;
                                callRound = turn % 128;
                                break readRest;
                            }
                            turn = callRound + 111;
                            callTurn = turn % 128;
                        }
                        int turnParity = turn % 2;
                        try {
                            int hashValue = cursor.getInt(hashIndex);
                            int size = cursor.getInt(sizeIndex);
                            // The entity is built from id, data, hash and size, in that
                            // constructor order.
                            entity = new UserPropertyEntity(rowId, data, hashValue, size);
                            break done;
                        } catch (Throwable e) {
                            failure = e;
                        }
                        // Reached only when reading the hash or the size failed; failure holds
                        // that exception.
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    // Normal exit, reached both for a found row and for an empty result. The
                    // cursor and the pooled query are freed before the return.
                    cursor.close();
                    _statement.release();
                    return entity;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Decodes an obfuscated column name into out[0] with a digraph grid.
            private static void decodeText(byte shift, String text, int length, Object[] out) {
                // Works in three phases. First it decodes the grid and its width. Then it maps the
                // text two characters at a time through the grid. Finally it XORs every output
                // char with one fixed mask.
                try {
                    Object source;
                    if (text != null) {
                        int step = stringTurn + 57;
                        stringRound = step % 128;
                        if (step % 2 != 0) {
                            source = text.toCharArray();
                            try {
                                int crash = ((Object[]) null).length;
                            } catch (Throwable e) {
                                throw e;
                            }
                        } else {
                            source = text.toCharArray();
                        }
                    } else {
                        source = text;
                    }
                    char[] chars = (char[]) source;
                    DigraphState state = new DigraphState();
                    char[] grid = charTable;
                    // charTable entries pass one by one through a char helper. The decoded copy
                    // replaces grid only locally, and the static table is left as stored.
                    if (grid != null) {
                        int gridLength = grid.length;
                        char[] decodedGrid = new char[gridLength];
                        int step = stringTurn + 15;
                        stringRound = step % 128;
                        int parity = step % 2;
                        for (int index = 0; index < gridLength; index++) {
                            char value = grid[index];
                            char charValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methodCache.get(646315708);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass(View.resolveSizeAndState(0,
                                            0, 0) + 372, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                            53 - Gravity.getAbsoluteGravity(0, 0));
                                    byte first = (byte) -nameTable[0];
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = holder.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(646315708, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedGrid[index] = charValue;
                        }
                        grid = decodedGrid;
                    }
                    // width is the grid's row length, derived from gridKey through the same
                    // helper. All row and column arithmetic below uses it, so the grid must hold
                    // at least rows times width chars.
                    char key = gridKey;
                    char width;
                    try {
                        Object[] args = {(int) key};
                        Object method = ReflectionCache.methodCache.get(646315708);
                        if (method == null) {
                            int classId = 372 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            float distance = PointF.length(0.0F, 0.0F);
                            Class holder = (Class) ReflectionCache.loadClass(classId,
                                    (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                    53 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
                            byte first = (byte) -nameTable[0];
                            byte second = (byte) (first + 1);
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            method = holder.getMethod((String) name[0], int.class);
                            ReflectionCache.methodCache.put(646315708, method);
                        }
                        width = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char[] output = new char[length];
                    int pairLength;
                    // With an odd length, the last char has no partner, so it is shifted on its
                    // own by subtracting shift. For example, length 7 gives pairs at 0..5 and char
                    // 6 handled alone.
                    if (length % 2 != 0) {
                        pairLength = length - 1;
                        output[pairLength] = (char) (chars[pairLength] - shift);
                        int step = stringTurn + 45;
                        stringRound = step % 128;
                        int parity = step % 2;
                    } else {
                        pairLength = length;
                    }
                    // Pairs are handled left to right, two chars per round. state.index always
                    // points at the first char of the current pair.
                    if (pairLength > 1) {
                        state.index = 0;
                        while (state.index < pairLength) {
                            int step = stringRound + 51;
                            stringTurn = step % 128;
                            pair: {
                                if (step % 2 == 0) {
                                    state.first = chars[state.index];
                                    state.second = chars[state.index + 0];
                                    if ((state.first == state.second ? 58 : 69) == 58) {
                                        output[state.index] = (char) (state.first - shift);
                                        output[state.index + 1] = (char) (state.second - shift);
                                        break pair;
                                    }
                                } else {
                                    state.first = chars[state.index];
                                    state.second = chars[state.index + 1];
                                    // Equal chars in a pair skip the grid lookup; each is shifted
                                    // back by shift alone. For example, 'k' (107) with shift 3
                                    // gives 104.
                                    if (state.first == state.second) {
                                        output[state.index] = (char) (state.first - shift);
                                        output[state.index + 1] = (char) (state.second - shift);
                                        break pair;
                                    }
                                }
                                // The position helper gets the state and width and returns a
                                // position, which is compared with state.secondColumn to pick a
                                // rule. The row and column fields read below come from the state,
                                // so the helper is expected to fill them.
                                int position;
                                try {
                                    Object[] args = new Object[13];
                                    args[12] = state;
                                    args[11] = (int) width;
                                    args[10] = state;
                                    args[9] = state;
                                    args[8] = (int) width;
                                    args[7] = state;
                                    args[6] = state;
                                    args[5] = (int) width;
                                    args[4] = state;
                                    args[3] = state;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ReflectionCache.methodCache.get(-1075136107);
                                    if (method == null) {
                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        Class holder = (Class) ReflectionCache.loadClass(2158
                                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                                (char) (ViewConfiguration.getTouchSlop() >> 8), Color.red(0) + 48);
                                        byte[] table = nameTable;
                                        byte first = (byte) -table[0];
                                        byte second = (byte) table[0];
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, (byte) (first + 1), second, name);
                                        method = holder.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                Object.class, Object.class, int.class, Object.class, Object.class,
                                                int.class, Object.class, Object.class, int.class, Object.class);
                                        ReflectionCache.methodCache.put(-1075136107, method);
                                    }
                                    position = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if ((position == state.secondColumn ? 54 : 4) != 54) {
                                    // Same row: both columns move one step left with wrap-around.
                                    // Adding width - 1 before the modulo keeps the value from
                                    // going negative. With width 5, column 0 becomes 4 and column
                                    // 3 becomes 2.
                                    if (state.firstRow == state.secondRow) {
                                        int shiftTurn = stringTurn + 1;
                                        stringRound = shiftTurn % 128;
                                        int shiftParity = shiftTurn % 2;
                                        state.firstColumn = (state.firstColumn + width - 1) % width;
                                        state.secondColumn = (state.secondColumn + width - 1) % width;
                                        int firstPosition = state.firstRow * width + state.firstColumn;
                                        int secondPosition = state.secondRow * width + state.secondColumn;
                                        output[state.index] = grid[firstPosition];
                                        output[state.index + 1] = grid[secondPosition];
                                    } else {
                                        // Different rows: each char takes its own row and the
                                        // other char's column, which are the opposite corners of
                                        // their rectangle. With width 5, (row 1, col 0) and (row
                                        // 3, col 4) map to positions 1*5+4 = 9 and 3*5+0 = 15.
                                        int firstPosition = state.firstRow * width + state.secondColumn;
                                        int secondPosition = state.secondRow * width + state.firstColumn;
                                        output[state.index] = grid[firstPosition];
                                        output[state.index + 1] = grid[secondPosition];
                                    }
                                } else {
                                    // When the helper's position equals secondColumn, a second
                                    // helper supplies the grid index for the first char. The
                                    // second char keeps its own row and column.
                                    int gridPosition;
                                    try {
                                        Object[] args = new Object[11];
                                        args[10] = state;
                                        args[9] = (int) width;
                                        args[8] = state;
                                        args[7] = (int) width;
                                        args[6] = (int) width;
                                        args[5] = state;
                                        args[4] = state;
                                        args[3] = (int) width;
                                        args[2] = (int) width;
                                        args[1] = state;
                                        args[0] = state;
                                        Object method = ReflectionCache.methodCache.get(974465790);
                                        if (method == null) {
                                            method = ((Class) ReflectionCache.loadClass(3063
                                                    - TextUtils.indexOf("", "", 0),
                                                    (char) (TextUtils.getCapsMode("", 0, 0) + 59993),
                                                    47 - KeyEvent.getDeadChar(0, 0)))
                                                    .getMethod("", Object.class, Object.class, int.class, int.class,
                                                    Object.class, Object.class, int.class, int.class, Object.class,
                                                    int.class, Object.class);
                                            ReflectionCache.methodCache.put(974465790, method);
                                        }
                                        gridPosition = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    int secondPosition = state.secondRow * width + state.secondColumn;
                                    output[state.index] = grid[gridPosition];
                                    output[state.index + 1] = grid[secondPosition];
                                }
                            }
                            // Moves to the next pair. pairLength is even, so the index lands
                            // exactly on pairLength and the loop ends.
                            state.index += 2;
                            int loopTurn = stringTurn + 17;
                            stringRound = loopTurn % 128;
                            int loopParity = loopTurn % 2;
                        }
                    }
                    // Every output char, including the odd last one and chars from equal pairs, is
                    // XORed with the same 16-bit mask as the final step. Applying the mask again
                    // would restore the earlier value.
                    for (int index = 0; index < length; index++) {
                        output[index] ^= 0x359a;
                    }
                    out[0] = new String(output);
                } catch (Throwable undeclared) {
                    throw CardDaoImpl2.rethrow(undeclared);
                }
            }

            // Builds a reflective method name from the name table.
            private static void decodeMethodName(int offset, byte count, int base, Object[] out) {
                // The name is count * 3 + 1 bytes long. The first byte is value, and each later
                // byte adds the next table entry to the previous one, reading from offset + 5
                // onward.
                byte[] table = nameTable;
                int position = offset + 4;
                int length = count * 3 + 1;
                int value = 122 - base * 55;
                byte[] bytes = new byte[length];
                int index;
                if (table == null) {
                    index = 0;
                    value = position + length;
                } else {
                    index = 0;
                }
                while (true) {
                    int nextIndex = index + 1;
                    bytes[index] = (byte) value;
                    position++;
                    if (nextIndex == length) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte delta = table[position];
                    index = nextIndex;
                    value = delta + value;
                }
            }

            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 141;
            }

            // The unchecked cast to T lets any Throwable, checked or not, leave a method that does
            // not declare it. The RuntimeException return type only lets callers write throw
            // rethrow(e).
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        // These are the outer class's counters. The callable's own static fields with the same
        // names are separate.
        int step = callRound + 17;
        callTurn = step % 128;
        int parity = step % 2;
        return found;
    }

    /**
     * Reads every row. The SELECT text comes from decodeString with reverse set and no bound
     * arguments, and the callable collects one entity per row into a list.
     */
    @Override
    public Object getAll(final Continuation<? super List<UserPropertyEntity>> continuation) {
        KeyEvent.getDeadChar(0, 0);
        SystemClock.elapsedRealtime();
        SystemClock.uptimeMillis();
        int rotation = (ViewConfiguration.getLongPressTimeout() >> 16) + 6;
        int length = 26 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int offset = 91 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(rotation, length, true, offset,
                "",
                result);
        // acquire with 0 arguments, because this query binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Object found = CoroutinesRoom.execute(this.db, false, _cancellationSignal,
                new Callable<List<UserPropertyEntity>>() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int stringRound;
            private static int stringTurn;
            private static int callRound;
            private static int callTurn;
            // Stored char table for decodeColumn. Each entry passes through a char helper before
            // the column names are cut from it.
            private static char[] charTable;

            static {
                initTables();
                stringRound = 0;
                stringTurn = 1;
                callRound = 0;
                callTurn = 1;
                charTable = new char[]{};
            }

            @Override
            public List<UserPropertyEntity> call() throws Exception {
                int step = callTurn + 41;
                callRound = step % 128;
                int parity = step % 2;
                List<UserPropertyEntity> list = loadAll();
                int next = callRound + 117;
                callTurn = next % 128;
                int nextParity = next % 2;
                return list;
            }

            // Resolves the four column indexes, then walks the cursor with moveToNext. Any failure
            // inside the loop breaks out with failure set, and the code after the loop closes,
            // releases and rethrows it.
            public List<UserPropertyEntity> loadAll() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(CardDaoImpl2.this.db, _statement, false, null);
                    int idIndex;
                    int dataIndex;
                    int hashIndex;
                    int sizeIndex;
                    List<UserPropertyEntity> list;
                    Throwable failure;
                    try {
                        int[] idKey = {};
                        Object[] idName = new Object[1];
                        decodeColumn(false, idKey, "", idName);
                        idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                        int[] dataKey = {};
                        Object[] dataName = new Object[1];
                        decodeColumn(false, dataKey, "", dataName);
                        dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                        int[] hashKey = {};
                        Object[] hashName = new Object[1];
                        decodeColumn(false, hashKey, "", hashName);
                        hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                        int[] sizeKey = {};
                        Object[] sizeName = new Object[1];
                        decodeColumn(false, sizeKey, "", sizeName);
                        sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                        // The list is presized to the row count, so adding rows does not have to
                        // grow it.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable e) {
                        failure = e;
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    while (true) {
                        int hasNext;
                        try {
                            hasNext = cursor.moveToNext() ? 1 : 0;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        // moveToNext returning false is the normal end. The cursor and query are
                        // freed and the list is returned, empty if no rows matched.
                        if (hasNext == 0) {
                            cursor.close();
                            _statement.release();
                            return list;
                        }
                        int step = callTurn + 23;
                        callRound = step % 128;
                        int parity = step % 2;
                        long rowId;
                        String data;
                        read: {
                            try {
                                rowId = cursor.getLong(idIndex);
                                if (!cursor.isNull(dataIndex)) {
                                    data = cursor.getString(dataIndex);
                                    break read;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            int nullStep = callTurn + 1;
                            callRound = nullStep % 128;
                            int nullParity = nullStep % 2;
                            try {
                                if ((nullParity != 0 ? 1 : 0) == 1) {
                                    int crash = ((Object[]) null).length;
                                }
                                // A NULL data column yields an entity with null data.
                                data = null;
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                        }
                        try {
                            int hashValue = cursor.getInt(hashIndex);
                            int size = cursor.getInt(sizeIndex);
                            // Rows are added in cursor order, so the list keeps the order the
                            // query returns.
                            list.add(new UserPropertyEntity(rowId, data, hashValue, size));
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Reached only through a break, so failure is always set at this point.
                    cursor.close();
                    _statement.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Decodes an obfuscated column name into out[0] from the char table.
            private static void decodeColumn(boolean reverse, int[] key, String text, Object[] out) {
                // key holds four ints in order: start index into the char table, length, a final
                // subtraction amount and a rotation. When text is present, its bytes pick,
                // position by position, which of two char helpers to apply.
                try {
                    byte[] bytes = (byte[]) ((text != null ? 1 : 0) == 1 ? text.getBytes("") : text);
                    IndexHolder holder = new IndexHolder();
                    // key must hold at least four entries, because indexes 0 through 3 are read
                    // unconditionally.
                    int start = key[0];
                    int length = key[1];
                    int shift = key[2];
                    int rotation = key[3];
                    char[] table = charTable;
                    if (table != null) {
                        int tableLength = table.length;
                        char[] decodedTable = new char[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            char value = table[index];
                            char charValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methodCache.get(796869581);
                                if (method == null) {
                                    int classId = TextUtils.indexOf("", '0') + 1739;
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class owner = (Class) ReflectionCache.loadClass(classId,
                                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                            - 1), TextUtils.getOffsetBefore("", 0) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(796869581, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedTable[index] = charValue;
                        }
                        table = decodedTable;
                    }
                    char[] chars = new char[length];
                    // Only the slice from start to start + length of the table is used. A slice
                    // that runs past the end of the table throws IndexOutOfBoundsException from
                    // arraycopy.
                    System.arraycopy(table, start, chars, 0, length);
                    if (bytes != null) {
                        int step = stringTurn + 93;
                        stringRound = step % 128;
                        int parity = step % 2;
                        char[] mixed = new char[length];
                        holder.index = 0;
                        char previous = '\0';
                        while (true) {
                            if ((holder.index < length ? 0 : 1) != 0) {
                                chars = mixed;
                                break;
                            }
                            // A byte of 1 picks the first helper, and any other value picks the
                            // second. Both helpers receive the current char and the previous
                            // output char, starting from '\0', so each output depends on the one
                            // before it.
                            if (bytes[holder.index] == 1) {
                                int index = holder.index;
                                char current = chars[holder.index];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ReflectionCache.methodCache.get(-1624146591);
                                    if (method == null) {
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class owner = (Class) ReflectionCache.loadClass(2637
                                                - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                                (char) (View.MeasureSpec.getSize(0) + 15015),
                                                48 - View.resolveSizeAndState(0, 0, 0));
                                        byte first = (byte) 1;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) second, name);
                                        method = owner.getMethod((String) name[0], int.class, int.class);
                                        ReflectionCache.methodCache.put(-1624146591, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                mixed[index] = charValue;
                                int branch = stringRound + 11;
                                stringTurn = branch % 128;
                                int branchParity = branch % 2;
                            } else {
                                int index = holder.index;
                                char current = chars[holder.index];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ReflectionCache.methodCache.get(1407696890);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.loadClass(KeyEvent.keyCodeFromString("")
                                                + 3203, (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                                TextUtils.lastIndexOf("", '0') + 48)).getMethod("", int.class, int.class);
                                        ReflectionCache.methodCache.put(1407696890, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                mixed[index] = charValue;
                                int branch = stringTurn + 123;
                                stringRound = branch % 128;
                                int branchParity = branch % 2;
                            }
                            // previous is taken from the new output, not from the input, which
                            // chains each position to the last decoded char.
                            previous = mixed[holder.index];
                            // This index helper is the only thing that advances holder.index in
                            // this loop, which is what lets the loop end.
                            try {
                                Object[] args = new Object[2];
                                args[1] = holder;
                                args[0] = holder;
                                Object method = ReflectionCache.methodCache.get(-1985212751);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0)
                                            + 142, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.methodCache.put(-1985212751, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                    }
                    int position;
                    // Rotation moves the first rotation chars to the end. With length 6 and
                    // rotation 2, split is 4 and "abcdef" becomes "cdefab"; a rotation above
                    // length makes arraycopy throw.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        position = 0;
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    } else {
                        position = 0;
                    }
                    // Reversal reads chars from the far end: reversed[i] takes chars[length - i -
                    // 1], so "abc" becomes "cba".
                    if (reverse) {
                        char[] reversed = new char[length];
                        while (true) {
                            holder.index = position;
                            if ((holder.index < length ? 86 : 72) == 72) {
                                break;
                            }
                            reversed[holder.index] = chars[length - holder.index - 1];
                            position = holder.index + 1;
                        }
                        chars = reversed;
                    }
                    // The subtraction uses key[2], the same value as shift, and runs only for a
                    // positive shift. For example, 'g' (103) minus 2 gives 'e'.
                    if ((shift > 0 ? 83 : 12) == 83) {
                        int index = 0;
                        while (true) {
                            holder.index = index;
                            if (holder.index >= length) {
                                break;
                            }
                            chars[holder.index] = (char) (chars[holder.index] - key[2]);
                            index = holder.index + 1;
                        }
                    }
                    out[0] = new String(chars);
                } catch (Throwable undeclared) {
                    throw CardDaoImpl2.rethrow(undeclared);
                }
            }

            // Builds a reflective method name from the name table.
            private static void decodeMethodName(short base, int offset, byte count, Object[] out) {
                // The name is 1 - count * 2 bytes long: count 0 gives one byte and count -2 gives
                // five. Each later byte adds the next table entry to the previous value, reading
                // from 4 - offset * 3 onward.
                byte[] table = nameTable;
                int value = base * 2 + 112;
                int length = 1 - count * 2;
                int position = 3 - offset * 3;
                byte[] bytes = new byte[length];
                int index;
                if (table == null) {
                    value = position + length;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    if (++index == length) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += table[position];
                }
            }

            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 216;
            }

            // Lets a checked Throwable leave load through the unchecked cast to T. The return type
            // only exists so the call site can use throw.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = callRound + 125;
        callTurn = step % 128;
        int parity = step % 2;
        return found;
    }

    /**
     * Same shape as getById, but it binds the int dataHashCode, widened to long. Only the first
     * row the cursor returns is read, even when several rows share the hash.
     */
    @Override
    public Object getByDataHash(final int dataHashCode,
            final Continuation<? super UserPropertyEntity> continuation) {
        ViewConfiguration.getDoubleTapTimeout();
        TextUtils.lastIndexOf("", '0', 0);
        TextUtils.indexOf("", '0', 0);
        int rotation = ExpandableListView.getPackedPositionType(0L) + 36;
        int length = 50 - ExpandableListView.getPackedPositionGroup(0L);
        int offset = TextUtils.indexOf("", '0', 0) + 91;
        Object[] result = new Object[1];
        decodeString(rotation, length, false, offset,
                "",
                result);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        // The hash binds to the first and only parameter of the SELECT.
        _statement.bindLong(1, dataHashCode);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Object found = CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<UserPropertyEntity>() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int stringRound;
            private static int stringTurn;
            private static int callRound;
            private static int callTurn;
            private static char[] charTable;
            private static char gridKey;

            static {
                initTables();
                stringRound = 0;
                stringTurn = 1;
                callRound = 0;
                callTurn = 1;
                charTable = new char[]{};
                gridKey = '\ud313';
            }

            @Override
            public UserPropertyEntity call() throws Exception {
                int step = callTurn + 13;
                callRound = step % 128;
                int parity = step % 2;
                UserPropertyEntity entity = load();
                int next = callTurn + 57;
                callRound = next % 128;
                int nextParity = next % 2;
                return entity;
            }

            // Resolves the column indexes, then reads at most one row. Every exit path closes the
            // cursor and releases _statement exactly once.
            public UserPropertyEntity load() throws Exception {
                try {
                    RoomDatabase database = CardDaoImpl2.this.db;
                    RoomSQLiteQuery query = _statement;
                    int zero = 0;
                    String data = null;
                    UserPropertyEntity entity = null;
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    done: {
                        int idIndex;
                        int dataIndex;
                        int hashIndex;
                        int sizeIndex;
                        Throwable failure;
                        try {
                            byte idShift = (byte) (54 - TextUtils.getTrimmedLength(""));
                            int idLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2;
                            Object[] idName = new Object[1];
                            decodeText(idShift, "", idLength, idName);
                            idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            byte dataShift = (byte) (27 - ExpandableListView.getPackedPositionChild(0L));
                            int dataLength = 3 - ExpandableListView.getPackedPositionChild(0L);
                            Object[] dataName = new Object[1];
                            decodeText(dataShift, "", dataLength, dataName);
                            dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            byte hashShift = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22);
                            int hashLength = 13 - View.getDefaultSize(0, 0);
                            Object[] hashName = new Object[1];
                            decodeText(hashShift, "", hashLength, hashName);
                            hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                            byte sizeShift = (byte) (View.MeasureSpec.getMode(0) + 73);
                            int sizeLength = View.resolveSizeAndState(0, 0, 0) + 4;
                            Object[] sizeName = new Object[1];
                            decodeText(sizeShift, "", sizeLength, sizeName);
                            sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // No row means a break to done with entity null, so the continuation
                            // receives null.
                            if ((cursor.moveToFirst() ? 1 : zero) != 1) {
                                break done;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            cursor.close();
                            _statement.release();
                            throw failure;
                        }
                        int step = callRound + 39;
                        callTurn = step % 128;
                        int parity = step % 2;
                        long rowId;
                        read: {
                            try {
                                // A NULL data column leaves data at its initial null, and the
                                // entity is still built.
                                rowId = cursor.getLong(idIndex);
                                if (!cursor.isNull(dataIndex)) {
                                    data = cursor.getString(dataIndex);
                                    break read;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                cursor.close();
                                _statement.release();
                                throw failure;
                            }
                            int nullStep = callTurn + 103;
                            callRound = nullStep % 128;
                            int nullParity = nullStep % 2;
                            try {
                                if ((nullParity != 0 ? 74 : 75) != 75) {
                                    ((Object) null).hashCode();
                                }
                            } catch (Throwable e) {
                                failure = e;
                                cursor.close();
                                _statement.release();
                                throw failure;
                            }
                        }
                        try {
                            int hashValue = cursor.getInt(hashIndex);
                            int size = cursor.getInt(sizeIndex);
                            entity = new UserPropertyEntity(rowId, data, hashValue, size);
                            break done;
                        } catch (Throwable e) {
                            failure = e;
                        }
                        // Reached only when reading the hash or the size failed. Resources are
                        // freed before the exception is rethrown.
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    cursor.close();
                    _statement.release();
                    return entity;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Decodes an obfuscated column name into out[0] with a digraph grid.
            private static void decodeText(byte shift, String text, int length, Object[] out) {
                // Applies the same grid rules as the decodeText used by getById, with this class's
                // own charTable and gridKey. Only the branch order differs.
                try {
                    Object source;
                    if (text != null) {
                        int step = stringRound + 87;
                        stringTurn = step % 128;
                        int parity = step % 2;
                        source = text.toCharArray();
                    } else {
                        source = text;
                    }
                    char[] chars = (char[]) source;
                    DigraphState state = new DigraphState();
                    char[] grid = charTable;
                    // The grid is decoded into a local copy, and the static charTable stays as
                    // stored.
                    if ((grid != null ? 1 : 0) == 1) {
                        int gridLength = grid.length;
                        char[] decodedGrid = new char[gridLength];
                        int step = stringTurn + 57;
                        stringRound = step % 128;
                        int parity = step % 2;
                        for (int index = 0; index < gridLength; index++) {
                            char value = grid[index];
                            char charValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methodCache.get(646315708);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass(372
                                            - TextUtils.getTrimmedLength(""),
                                            (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                            53 - View.MeasureSpec.getMode(0));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) -second, name);
                                    method = holder.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(646315708, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedGrid[index] = charValue;
                        }
                        grid = decodedGrid;
                    }
                    // The width comes from gridKey through the same helper as the grid entries,
                    // and it drives every row and column calculation below.
                    char key = gridKey;
                    char width;
                    try {
                        Object[] args = {(int) key};
                        Object method = ReflectionCache.methodCache.get(646315708);
                        if (method == null) {
                            int classId = TextUtils.getTrimmedLength("") + 372;
                            char classKey = (char) ExpandableListView.getPackedPositionType(0L);
                            float distance = PointF.length(0.0F, 0.0F);
                            Class holder = (Class) ReflectionCache.loadClass(classId, classKey,
                                    53 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
                            byte first = (byte) 0;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) -second, name);
                            method = holder.getMethod((String) name[0], int.class);
                            ReflectionCache.methodCache.put(646315708, method);
                        }
                        width = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char[] output = new char[length];
                    int pairLength;
                    // An odd length leaves one unpaired final char, which is only shifted by
                    // subtracting shift.
                    if (length % 2 != 0) {
                        pairLength = length - 1;
                        output[pairLength] = (char) (chars[pairLength] - shift);
                    } else {
                        pairLength = length;
                    }
                    if (pairLength > 1) {
                        int step = stringRound + 103;
                        stringTurn = step % 128;
                        int parity = step % 2;
                        state.index = 0;
                        while (state.index < pairLength) {
                            state.first = chars[state.index];
                            state.second = chars[state.index + 1];
                            // Equal chars bypass the grid and are each shifted back by shift. For
                            // example, 'p' (112) with shift 2 gives 'n'.
                            if (state.first == state.second) {
                                output[state.index] = (char) (state.first - shift);
                                output[state.index + 1] = (char) (state.second - shift);
                            } else {
                                int position;
                                try {
                                    Object[] args = new Object[13];
                                    args[12] = state;
                                    args[11] = (int) width;
                                    args[10] = state;
                                    args[9] = state;
                                    args[8] = (int) width;
                                    args[7] = state;
                                    args[6] = state;
                                    args[5] = (int) width;
                                    args[4] = state;
                                    args[3] = state;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ReflectionCache.methodCache.get(-1075136107);
                                    if (method == null) {
                                        Class holder = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollDefaultDelay()
                                                >> 16) + 2159, (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                                48 - Gravity.getAbsoluteGravity(0, 0));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second + 1), name);
                                        method = holder.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                Object.class, Object.class, int.class, Object.class, Object.class,
                                                int.class, Object.class, Object.class, int.class, Object.class);
                                        ReflectionCache.methodCache.put(-1075136107, method);
                                    }
                                    position = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // A helper position equal to secondColumn selects the
                                // helper-supplied grid index for the first char. Otherwise the row
                                // comparison below picks between the same-row and rectangle rules.
                                if ((position == state.secondColumn ? 0 : 1) != 1) {
                                    int branch = stringTurn + 61;
                                    stringRound = branch % 128;
                                    int branchParity = branch % 2;
                                    int gridPosition;
                                    try {
                                        Object[] args = new Object[11];
                                        args[10] = state;
                                        args[9] = (int) width;
                                        args[8] = state;
                                        args[7] = (int) width;
                                        args[6] = (int) width;
                                        args[5] = state;
                                        args[4] = state;
                                        args[3] = (int) width;
                                        args[2] = (int) width;
                                        args[1] = state;
                                        args[0] = state;
                                        Object method = ReflectionCache.methodCache.get(974465790);
                                        if (method == null) {
                                            int classId = 3063 - TextUtils.indexOf("", "");
                                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                            method = ((Class) ReflectionCache.loadClass(classId,
                                                    (char) ((complexToFraction > 0.0F ? 1
                                                    : complexToFraction == 0.0F ? 0 : -1) + 59993),
                                                    48 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                                                    .getMethod("", Object.class, Object.class, int.class, int.class,
                                                    Object.class, Object.class, int.class, int.class, Object.class,
                                                    int.class, Object.class);
                                            ReflectionCache.methodCache.put(974465790, method);
                                        }
                                        gridPosition = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    int secondPosition = state.secondRow * width + state.secondColumn;
                                    output[state.index] = grid[gridPosition];
                                    output[state.index + 1] = grid[secondPosition];
                                } else if (state.firstRow == state.secondRow) {
                                    int branch = stringRound + 49;
                                    stringTurn = branch % 128;
                                    int branchParity = branch % 2;
                                    // Same row: columns move left by one with wrap-around. With
                                    // width 6, column 0 becomes 5.
                                    state.firstColumn = (state.firstColumn + width - 1) % width;
                                    state.secondColumn = (state.secondColumn + width - 1) % width;
                                    int firstPosition = state.firstRow * width + state.firstColumn;
                                    int secondPosition = state.secondRow * width + state.secondColumn;
                                    output[state.index] = grid[firstPosition];
                                    output[state.index + 1] = grid[secondPosition];
                                } else {
                                    // Rectangle rule: the rows are kept and the columns swapped.
                                    // With width 4, (row 0, col 1) and (row 2, col 3) give
                                    // positions 3 and 9.
                                    int firstPosition = state.firstRow * width + state.secondColumn;
                                    int secondPosition = state.secondRow * width + state.firstColumn;
                                    output[state.index] = grid[firstPosition];
                                    output[state.index + 1] = grid[secondPosition];
                                }
                            }
                            state.index += 2;
                        }
                    }
                    // The final XOR mask applies to every char, whatever rule produced it.
                    for (int index = 0; index < length; index++) {
                        output[index] ^= 0x359a;
                    }
                    String decoded = new String(output);
                    int step = stringTurn + 35;
                    stringRound = step % 128;
                    if (step % 2 != 0) {
                        try {
                            int crash = ((Object[]) null).length;
                            out[0] = decoded;
                            return;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    out[0] = decoded;
                } catch (Throwable undeclared) {
                    throw CardDaoImpl2.rethrow(undeclared);
                }
            }

            // Builds a reflective method name from the name table.
            private static void decodeMethodName(short count, int offset, int base, Object[] out) {
                // The name is count * 3 + 1 bytes long. Each later byte subtracts the next table
                // entry from the previous value, reading from offset + 5 onward.
                int value = base * 55 + 67;
                int position = offset + 4;
                int length = count * 3 + 1;
                byte[] table = nameTable;
                byte[] bytes = new byte[length];
                int index;
                if (table == null) {
                    index = 0;
                    value = position + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    int nextIndex = index + 1;
                    bytes[index] = (byte) value;
                    if (nextIndex == length) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte delta = table[position];
                    index = nextIndex;
                    value += -delta;
                }
            }

            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 85;
            }

            // The unchecked cast lets load pass on checked exceptions it does not declare.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = callTurn + 5;
        callRound = step % 128;
        if ((step % 2 != 0 ? 80 : 71) != 80) {
            return found;
        }
        try {
            ((Object) null).hashCode();
            return found;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns an empty list, since this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        int step = callTurn + 93;
        callRound = step % 128;
        List<Class<?>> list;
        if ((step % 2 != 0 ? 17 : 31) != 31) {
            list = Collections.emptyList();
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            list = Collections.emptyList();
        }
        int next = callRound + 81;
        callTurn = next % 128;
        int parity = next % 2;
        return list;
    }

    // Decodes an obfuscated SQL string into out[0]: offset, per-char transform, rotation, optional reversal.
    private static void decodeString(int rotation, int length, boolean reverse, int offset, String text,
            Object[] out) {
        // Rebuilds the text in steps. Each char is offset and then transformed through a helper
        // keyed by charKey, and the whole array is rotated. When reverse is set, the order is also
        // flipped. The result is returned in out[0].
        try {
            Object source;
            if ((text != null ? 1 : 0) != 1) {
                source = text;
            } else {
                int step = stringRound + 79;
                stringTurn = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    source = text.toCharArray();
                } else {
                    source = text.toCharArray();
                    try {
                        int crash = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            // output has length slots, and the first loop fills slot state.index on each round, so
            // the text must have at least length chars.
            char[] output = new char[length];
            state.index = 0;
            while (true) {
                if ((state.index < length ? 85 : 43) != 85) {
                    // Rotation moves the first rotation chars to the end. With length 5 and
                    // rotation 2, "abcde" becomes "cdeab"; a rotation above length makes arraycopy
                    // throw.
                    if ((rotation > 0 ? 1 : 0) != 0) {
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        System.arraycopy(copy, 0, output, length - state.shift, state.shift);
                        System.arraycopy(copy, state.shift, output, 0, length - state.shift);
                    }
                    // Reversal runs after rotation, so with rotation 2, "abcde" ends as "baedc".
                    // The helper in this loop is called for its effect on the state; the loop's
                    // own index is never changed in the body.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (state.index < length) {
                            int reverseStep = stringRound + 41;
                            stringTurn = reverseStep % 128;
                            int reverseParity = reverseStep % 2;
                            reversed[state.index] = output[length - state.index - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.methodCache.get(1162980517);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass(848 - Color.alpha(0),
                                            (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                            View.resolveSize(0, 0) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeBlock(first, second, (byte) second, name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methodCache.put(1162980517, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        output = reversed;
                    }
                    out[0] = new String(output);
                    return;
                }
                int step = stringTurn + 69;
                stringRound = step % 128;
                int parity = step % 2;
                // Each char is first offset by adding offset; for example, 40 with offset 85 gives
                // 125. That value goes with charKey to a helper, and the helper's char result
                // replaces it.
                state.current = chars[state.index];
                output[state.index] = (char) (offset + state.current);
                int index = state.index;
                char value = output[index];
                int key = CardDaoImpl2.charKey;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) value;
                    Object method = ReflectionCache.methodCache.get(-7365674);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int classId = 2302 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        char classKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 5199);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class holder = (Class) ReflectionCache.loadClass(classId, classKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 47);
                        byte first = (byte) 1;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        decodeBlock(first, second, (byte) second, name);
                        method = holder.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(-7365674, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                output[index] = charValue;
                // The loop body never increments state.index directly. This helper call is what
                // advances it, so the loop relies on the call to reach length.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(1162980517);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class holder = (Class) ReflectionCache.loadClass(849
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                47 - (ViewConfiguration.getPressedStateDuration() >> 16));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeBlock(first, second, (byte) second, name);
                        method = holder.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methodCache.put(1162980517, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a reflective method name from the name table.
    private static void decodeBlock(short base, byte offset, byte count, Object[] out) {
        // index starts at -1 and is pre-incremented, so the first byte goes to 0. The name is 1 -
        // count * 2 bytes long, and each later byte adds the next table entry, reading from 4 -
        // offset * 2 onward.
        int value = 116 - base;
        int position = 3 - offset * 2;
        byte[] table = nameTable;
        int length = 1 - count * 2;
        byte[] bytes = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            value += last;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value = table[position] + value;
        }
    }

    /**
     * Called first in the static initializer, so nameTable is set before decodeBlock can read it.
     */
    static void initTables() {
        nameTable = new byte[]{};
        nameSeed = 122;
    }

    /**
     * The unchecked cast to T lets any Throwable leave a method that declares none. Callers write
     * throw rethrow(e) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

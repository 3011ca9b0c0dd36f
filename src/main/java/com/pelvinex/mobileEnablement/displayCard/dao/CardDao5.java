/*
 * Implements the EventDao persistence operations for EventEntity rows on a Room database: batched
 * insert and update, a status change, deletes by id and by client entity id, a row count, and
 * three list lookups by status, client entity and user property. Every write runs through
 * CoroutinesRoom.execute inside an explicit transaction, and every read passes a cancellation
 * signal and turns each cursor row into a new EventEntity. The SQL text and column names are not
 * literals: each adapter, shared statement and query callable rebuilds its string at run time
 * through its own private static routine, which fetches helper methods by reflection and caches
 * them in ReflectionCache.cache under integer keys. Each class keeps static counters that are
 * advanced modulo 128 on most calls and whose parity picks between branches, so that state is
 * shared by every instance and thread using the class.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher;
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState;
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The DAO for EventEntity rows. Each public method returns whatever CoroutinesRoom.execute
 * returns; when a suspend function is called from Java, that Object is either the finished result
 * or the coroutine suspension marker, so callers must treat it as the result of a suspend call and
 * not cast it directly.
 */
public final class CardDao5 implements EventDao {
    /**
     * Key bytes read by the outer decodeMethodName. The static initializer calls initKeys before
     * anything else, so no decoding path in this class sees the null default.
     */
    public static byte[] encodedKey = null;
    public static int keySalt = 0;
    /**
     * Counters advanced by decodeString. Each update takes the other counter plus a constant
     * modulo 128, so both stay in the range 0 to 127, and only their parity is ever tested.
     */
    private static int opCounterA;
    private static int opCounterB;
    /**
     * Counters advanced by the public DAO methods after they schedule their work. Each update adds
     * a constant to one counter and stores the sum modulo 128 in the other, and the parity of that
     * sum selects which return branch runs.
     */
    private static int transactionCounter;
    private static int bookkeepingCounter;
    /**
     * Value mixed into every char that decodeString produces: it is XORed with a fixed 64-bit
     * constant, and the product is XORed into each helper result.
     */
    private static long seedValue;
    /**
     * The database that every operation is scheduled on and whose beginTransaction,
     * setTransactionSuccessful and endTransaction calls wrap each write.
     */
    final RoomDatabase __db;
    /**
     * Insertion adapter used by insertAll; it binds seven placeholders per entity, in the order
     * set out in bindValues.
     */
    final EntityInsertionAdapter<EventEntity> insertAdapter;
    /**
     * Deletion adapter whose binder fills only placeholder 1, with the entity id.
     */
    private final EntityDeletionOrUpdateAdapter<EventEntity> deleteAdapter;
    /**
     * Update adapter used by updateAll; it binds the seven column values and then the id a second
     * time, as placeholder 8.
     */
    final EntityDeletionOrUpdateAdapter<EventEntity> updateAdapter;
    /**
     * Shared statement that updateStatus acquires, binding the new status at placeholder 1 and the
     * client entity id at placeholder 2; the name does not describe how it is used.
     */
    final SharedSQLiteStatement clearStatement;
    /**
     * Shared statement that deleteById acquires and binds with the entity id at placeholder 1.
     */
    final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared statement that deleteByClientId acquires and binds with the client entity id at
     * placeholder 1.
     */
    final SharedSQLiteStatement deleteByClientIdStatement;

    static {
        // initKeys has to run first so that encodedKey is assigned before any later initializer or
        // decoding path can read it. Static initializers run in source order.
        initKeys();
        opCounterA = 0;
        opCounterB = 1;
        transactionCounter = 0;
        bookkeepingCounter = 1;
        // A fixed value read only by the XOR step in decodeString. If it changes, every string
        // that decodeString rebuilds changes with it.
        seedValue = -934587781964037827L;
    }

    /**
     * Builds every adapter and shared statement against the same database. Each anonymous class
     * below carries its own static decoding state, which is initialized once, when the class first
     * loads, and then shared by every CardDao5 instance.
     */
    public CardDao5(RoomDatabase __db) {
        this.__db = __db;
        // The insertion adapter. Room calls createQuery to get the SQL it compiles and calls bind
        // once per entity passed to insert.
        insertAdapter = new EntityInsertionAdapter(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            // Counters advanced by bind, createQuery and bindValues. Each update stores the other
            // counter plus a constant modulo 128, and only the parity is tested.
            private static int readIndex;
            private static int writeIndex;
            // Mode flags for decodeText. bytesInput is checked first, so while it is true the byte
            // path always runs and the int-array and char-array paths are never reached.
            private static boolean bytesInput;
            private static boolean charsInput;
            // Passed to a reflected int helper. decodeText subtracts the helper's result from
            // every table char it emits.
            private static int mask;
            // Lookup table that decodeText indexes with each input value shifted by the offset.
            // Before use, every entry is first mapped through a reflected char helper.
            private static char[] charTable;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                readIndex = 0;
                writeIndex = 1;
                bytesInput = true;
                charsInput = true;
                mask = 2065774539;
                charTable = new char[]{};
            }

            // Room passes each entity as Object. The cast to EventEntity therefore fails with
            // ClassCastException for any other type, before any placeholder is bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // Advances the shared counters. The parity of readIndex + 17 picks a marker that
                // is checked only after binding, so it never affects the values bound.
                int i = readIndex + 17;
                writeIndex = i % 128;
                int i1 = i % 2 == 0 ? 80 : 28;
                bindValues(stmt, (EventEntity) value);
                if (i1 != 28) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                int i2 = writeIndex + 113;
                readIndex = i2 % 128;
                if ((i2 % 2 != 0 ? 1 : 0) != 0) {
                    try {
                        ((Object) null).hashCode();
                        return;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }

            // Returns the SQL text that Room compiles for every insert. The text is rebuilt by
            // decodeText on each call and interned, so repeated calls hand back one shared String
            // instance.
            @Override
            public String createQuery() {
                int i = readIndex + 7;
                writeIndex = i % 128;
                Object o;
                // Both branches compute a table offset from the platform's maximum key code and
                // pass it to decodeText, which shifts every input byte by that amount. The counter
                // parity decides which of the two formulas is used.
                if ((i % 2 == 0 ? 17 : 24) != 24) {
                    int i1 = KeyEvent.getMaxKeyCode() * 35 + 46;
                    Object[] os = new Object[1];
                    decodeText(null, i1, null,
                            "",
                            os);
                    o = os[0];
                } else {
                    int i1 = 127 - (KeyEvent.getMaxKeyCode() >> 16);
                    Object[] os = new Object[1];
                    decodeText(null, i1, null,
                            "",
                            os);
                    o = os[0];
                }
                // Interning lets every adapter instance share one canonical copy of the rebuilt
                // SQL string rather than a fresh copy per call.
                return ((String) o).intern();
            }

            // Fills placeholders 1 to 7 in column order: id, data, status, created time, size,
            // client entity id and user property entity id. For example, an entity with null data
            // and status "new" binds NULL at 2 and "new" at 3. The SQL returned by createQuery
            // must list its placeholders in this same order.
            public void bindValues(SupportSQLiteStatement stmt, EventEntity value) {
                int i = readIndex + 125;
                writeIndex = i % 128;
                int i1 = i % 2;
                stmt.bindLong(1, value.getId());
                // A null data field is bound as SQL NULL rather than through bindString, which is
                // called only with a non-null value here.
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                    int i2 = readIndex + 47;
                    writeIndex = i2 % 128;
                    int i3 = i2 % 2;
                }
                // A null status gives 73, which is not 92, so NULL is bound. A non-null status
                // gives 92, which fails the test, so the string is bound.
                if ((value.getStatus() == null ? 73 : 92) != 92) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                // Created time, size and both foreign ids are primitives on the entity and are
                // always bound as longs; size is widened from int.
                stmt.bindLong(4, value.getCreatedTime());
                stmt.bindLong(5, value.getSize());
                stmt.bindLong(6, value.getClientEntityId());
                stmt.bindLong(7, value.getUserPropertyEntityId());
            }

            // Rebuilds a string from one of three inputs: bytes, ints or chars. Each output char
            // is a table entry, picked by the input value and offset, minus the mask-derived
            // value. Input is read from its last element backwards, so the first output char comes
            // from the last input element. The result is stored in out[0].
            private static void decodeText(int[] intInput, int offset, String charInput, String byteInput,
                    Object[] out) {
                try {
                    Object o = byteInput;
                    // When byteInput is non-null it is converted to a byte array with the named
                    // charset. A null byteInput stays null, and the byte path then fails with
                    // NullPointerException when it reads the length.
                    if ((byteInput != null ? 17 : 3) == 17) {
                        int i1 = opCounterB + 37;
                        opCounterA = i1 % 128;
                        if (i1 % 2 != 0) {
                            o = byteInput.getBytes("");
                            try {
                                int i2 = 85 / 0;
                            } catch (Throwable e1) {
                                throw e1;
                            }
                        } else {
                            o = byteInput.getBytes("");
                        }
                    }
                    byte[] bytes = (byte[]) o;
                    // A non-null charInput gives 9, so it is converted to a char array. A null
                    // charInput gives 23 and stays null, which is only harmless while the char
                    // path is never reached.
                    char[] chars = (char[]) ((charInput != null ? 9 : 23) != 9 ? charInput
                            : charInput.toCharArray());
                    CipherState2 state = new CipherState2();
                    char[] table = charTable;
                    // Each table entry is mapped through a reflected char-to-char helper into a
                    // new array, so charTable itself is never changed and every call repeats the
                    // mapping.
                    if ((table != null ? 2 : 35) == 2) {
                        int length = table.length;
                        char[] decodedTable = new char[length];
                        for (int i1 = 0; (i1 < length ? 94 : 43) != 43; i1++) {
                            char tableChar = table[i1];
                            char charValue;
                            try {
                                Object[] os1 = {(int) tableChar};
                                // The Method is found once by reflection, stored in the shared
                                // ReflectionCache under a fixed integer key, and reused on later
                                // calls. Several classes here reuse the same keys, so each key
                                // must always name a method with the same parameter list.
                                Object o1 = ReflectionCache.cache.get(-1718008995);
                                if (o1 == null) {
                                    o1 = ((Class) ReflectionCache.loadClass(MotionEvent.axisFromString("")
                                            + 142, (char) View.MeasureSpec.getSize(0),
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 43)).getMethod("", int.class);
                                    ReflectionCache.cache.put(-1718008995, o1);
                                }
                                charValue = (Character) ((Method) o1).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            decodedTable[i1] = charValue;
                        }
                        table = decodedTable;
                    }
                    // The mask is turned into intValue by a reflected int helper. The helper's
                    // name comes from decodeSegment, since it is not stored as a literal.
                    int maskValue = mask;
                    int intValue;
                    try {
                        Object[] os1 = {maskValue};
                        Object o1 = ReflectionCache.cache.get(-1487268428);
                        if (o1 == null) {
                            Class loaded = (Class) ReflectionCache.loadClass(1359
                                    - (android.os.Process.myTid() >> 22),
                                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 57765),
                                    47 - TextUtils.getOffsetAfter("", 0));
                            byte b2 = (byte) 0;
                            byte b3 = (byte) b2;
                            Object[] os2 = new Object[1];
                            decodeSegment(b2, b3, (byte) b3, os2);
                            o1 = loaded.getMethod((String) os2[0], int.class);
                            ReflectionCache.cache.put(-1487268428, o1);
                        }
                        intValue = (Integer) ((Method) o1).invoke(null, os1);
                    } catch (Throwable e1) {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    // Byte path. Output length equals the byte count, and each char is table[byte
                    // + offset] minus intValue, read in reverse order. For example, with three
                    // bytes, output index 0 reads bytes[2] and index 2 reads bytes[0].
                    if (bytesInput) {
                        state.length = bytes.length;
                        char[] result = new char[state.length];
                        state.index = 0;
                        int i1 = opCounterA + 47;
                        opCounterB = i1 % 128;
                        int i2 = i1 % 2;
                        // The loop body never increments state.index itself. The reflected helper,
                        // which receives the state object twice, has to advance it, or the loop
                        // never ends.
                        while (state.index < state.length) {
                            // A byte value plus the offset must land inside the table. A negative
                            // or too-large sum throws ArrayIndexOutOfBoundsException, which
                            // reaches the outer catch and is rethrown.
                            result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset]
                                    - intValue);
                            try {
                                Object[] os1 = new Object[2];
                                os1[1] = state;
                                os1[0] = state;
                                Object o1 = ReflectionCache.cache.get(1426998958);
                                if (o1 == null) {
                                    o1 = ((Class) ReflectionCache.loadClass(Color.rgb(0, 0, 0) + 16777310,
                                            (char) (46449 - View.resolveSizeAndState(0, 0, 0)),
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.cache.put(1426998958, o1);
                                }
                                ((Method) o1).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // charsInput true gives 0, so this int-array path runs only when charsInput is
                    // false. Unlike the byte path, it subtracts the offset from each value and
                    // increments its own index.
                    if ((charsInput ? 0 : 1) != 0) {
                        state.length = intInput.length;
                        char[] result = new char[state.length];
                        state.index = 0;
                        while ((state.index < state.length ? 1 : 0) != 0) {
                            result[state.index] = (char) (table[intInput[state.length - 1 - state.index] - offset]
                                    - intValue);
                            state.index++;
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // Char-array path, reached only when both flags are false. The even-parity
                    // branch below mirrors the byte path but subtracts the offset instead of
                    // adding it.
                    int i1 = opCounterB + 15;
                    opCounterA = i1 % 128;
                    int i2 = i1 % 2;
                    state.length = chars.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (true) {
                        if ((state.index < state.length ? 1 : 0) != 1) {
                            out[0] = new String(result);
                            return;
                        }
                        int i3 = opCounterB + 65;
                        opCounterA = i3 % 128;
                        if (i3 % 2 != 0) {
                            result[state.index] = (char) (table[chars[state.length << 1 >> state.index] >>> offset]
                                    / intValue);
                            try {
                                Object[] os1 = new Object[2];
                                os1[1] = state;
                                os1[0] = state;
                                Object o1 = ReflectionCache.cache.get(1426998958);
                                if (o1 == null) {
                                    int i4 = 94 - TextUtils.indexOf("", "");
                                    float minVolume = AudioTrack.getMinVolume();
                                    o1 = ((Class) ReflectionCache.loadClass(i4,
                                            (char) (46449 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.cache.put(1426998958, o1);
                                }
                                ((Method) o1).invoke(null, os1);
                                continue;
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                        }
                        // Reads chars from the end, subtracts the offset to index the table and
                        // subtracts intValue. Advancing the index is again left to the reflected
                        // helper.
                        result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset]
                                - intValue);
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = state;
                            os1[0] = state;
                            Object o1 = ReflectionCache.cache.get(1426998958);
                            if (o1 == null) {
                                o1 = ((Class) ReflectionCache.loadClass(94 - View.MeasureSpec.getSize(0),
                                        (char) (46448 - MotionEvent.axisFromString("")),
                                        47 - TextUtils.getOffsetAfter("", 0))).getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, o1);
                            }
                            ((Method) o1).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                } catch (Throwable thrown) {
                    // Every checked exception collected above leaves through sneakyThrow, so
                    // decodeText needs no throws clause even though reflection can throw checked
                    // exceptions.
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a short ASCII name byte by byte. The first byte is derived from s, and each
            // later byte is the previous one minus the next encodedKey byte, starting at the
            // position derived from b1. The size is b2 * 4 + 1, so b2 of 2 would give nine bytes.
            // With b2 of 0 only the first byte is written, and encodedKey is never read.
            private static void decodeSegment(short s, byte b1, byte b2, Object[] out) {
                int value = 108 - s * 2;
                int position = 4 - b1 * 4;
                byte[] key = encodedKey;
                int size = b2 * 4 + 1;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    value = -value + position++;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    // The byte is written before the end check, so a size of one still yields one
                    // char and the key loop is never entered.
                    result[index] = (byte) value;
                    if (index == last) {
                        // The deprecated String(byte[], int) constructor uses its second argument
                        // as the high byte of every char. A value of 0 therefore maps each byte
                        // straight to the char with that low byte.
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte next = key[position];
                    position++;
                    value = -next + value;
                }
            }

            // Called first by the static initializer, so encodedKey and keySalt are set before any
            // decoding method in this class can run.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 163;
            }
        };
        // The deletion adapter. Its binder fills only the id placeholder, so the SQL from
        // createQuery must contain exactly one placeholder.
        deleteAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            // Seed for decode. It is XORed with a fixed constant, and the result is XORed into
            // every helper output before narrowing.
            private static long seed;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                seed = -6258939495116111847L;
            }

            // Casts the raw value to EventEntity and binds only its id. The counter parity that is
            // computed first does not change what is bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                int i = secondaryCounter + 29;
                primaryCounter = i % 128;
                int i1 = i % 2 != 0 ? 88 : 93;
                bindDelete(stmt, (EventEntity) value);
                if (i1 == 88) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }

            // Returns the SQL for delete. decode is fed a key derived from a platform call, and
            // the result is interned so repeated calls share one instance.
            @Override
            public String createQuery() {
                int i = secondaryCounter + 125;
                primaryCounter = i % 128;
                Object o;
                if ((i % 2 != 0 ? 39 : 81) != 81) {
                    int i1 = 53950 / MotionEvent.axisFromString("");
                    Object[] os = new Object[1];
                    decode("",
                            i1, os);
                    o = os[0];
                } else {
                    // The key passed to decode is a constant minus the axis lookup result. decode
                    // stores this key in the state object, where the reflected char helper can
                    // read it.
                    int i1 = 53950 - MotionEvent.axisFromString("");
                    Object[] os = new Object[1];
                    decode("",
                            i1, os);
                    o = os[0];
                }
                String s = ((String) o).intern();
                int i1 = primaryCounter + 101;
                secondaryCounter = i1 % 128;
                int i2 = i1 % 2;
                return s;
            }

            // Binds the id at placeholder 1. The counter updates around the bind do not touch the
            // statement.
            public void bindDelete(SupportSQLiteStatement stmt, EventEntity value) {
                int i = primaryCounter + 87;
                secondaryCounter = i % 128;
                int i1 = i % 2;
                stmt.bindLong(1, value.getId());
                int i2 = secondaryCounter + 125;
                primaryCounter = i2 % 128;
                int i3 = i2 % 2;
            }

            // Two-pass decoding. The first pass converts every input char to a long through a
            // reflected helper that also sees the keyed state, then XORs it with the mixed seed.
            // The second pass narrows each long to a char. Both passes rely on a reflected helper
            // to step state.index, and the text ends up in out[0].
            private static void decode(String input, int key, Object[] out) {
                try {
                    Object o;
                    if (input != null) {
                        o = input.toCharArray();
                        int i = opCounterB + 33;
                        opCounterA = i % 128;
                        int i1 = i % 2;
                    } else {
                        o = input;
                    }
                    char[] chars = (char[]) o;
                    DecodeState5 state = new DecodeState5();
                    // Storing the key in the state object is how it reaches the reflected helper,
                    // which is passed the state twice alongside the char.
                    state.key = key;
                    int length = chars.length;
                    long[] values = new long[length];
                    state.index = 0;
                    int i = opCounterB + 109;
                    opCounterA = i % 128;
                    int i1 = i % 2;
                    // Loop exit relies on the reflected stepping helper below, since this loop
                    // never increments state.index itself.
                    while (state.index < chars.length) {
                        int position = state.index;
                        char current = chars[state.index];
                        long longValue;
                        try {
                            Object[] os1 = new Object[3];
                            os1[2] = state;
                            os1[1] = state;
                            os1[0] = (int) current;
                            Object o1 = ReflectionCache.cache.get(-799094515);
                            if (o1 == null) {
                                // The class, method name and signature are resolved only on a
                                // cache miss. After that, every call through this key skips both
                                // the class load and decodeMethodName.
                                int i2 = 1165 - ExpandableListView.getPackedPositionType(0L);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class loaded = (Class) ReflectionCache.loadClass(i2,
                                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        Drawable.resolveOpacity(0, 0) + 46);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) (b1 + 1);
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 - 1), os2);
                                o1 = loaded.getMethod((String) os2[0], int.class, Object.class, Object.class);
                                ReflectionCache.cache.put(-799094515, o1);
                            }
                            longValue = (Long) ((Method) o1).invoke(null, os1);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                        // Trace: if the helper returns L, the stored value is L ^ (seed ^
                        // constant). Because XOR is its own inverse, the helper's output and this
                        // mask together determine the final char.
                        values[position] = longValue ^ (seed ^ 0x3ffc07a6f935b376L);
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = state;
                            os1[0] = state;
                            Object o1 = ReflectionCache.cache.get(-1533575469);
                            if (o1 == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(1500 - View.resolveSize(0, 0),
                                        (char) (32891 - (byte) KeyEvent.getModifierMetaStateMask()),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 47);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) b2, os2);
                                o1 = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(-1533575469, o1);
                            }
                            ((Method) o1).invoke(null, os1);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                    }
                    // Second pass. state.index is reset to 0 because the first pass left it at the
                    // end of the input.
                    char[] result = new char[length];
                    state.index = 0;
                    while (state.index < chars.length) {
                        int i2 = opCounterB + 21;
                        opCounterA = i2 % 128;
                        int i3 = i2 % 2;
                        // The cast through int keeps only the low 16 bits of the long. For
                        // example, a value of 0x1_0041 becomes the char 0x0041.
                        result[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = state;
                            os1[0] = state;
                            Object o1 = ReflectionCache.cache.get(-1533575469);
                            if (o1 == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(1500
                                        - ExpandableListView.getPackedPositionType(0L),
                                        (char) (AndroidCharacter.getMirror('0') + 32844),
                                        TextUtils.indexOf("", "", 0, 0) + 47);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) b2, os2);
                                o1 = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(-1533575469, o1);
                            }
                            ((Method) o1).invoke(null, os1);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                    }
                    String text = new String(result);
                    int i2 = opCounterB + 13;
                    opCounterA = i2 % 128;
                    if ((i2 % 2 != 0 ? 38 : 51) != 51) {
                        try {
                            ((Object) null).hashCode();
                            out[0] = text;
                            return;
                        } catch (Throwable e2) {
                            throw e2;
                        }
                    }
                    out[0] = text;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from b1, and each later byte
            // adds the next encodedKey byte to the previous one. position is incremented before it
            // is read, so the first key byte used is one past the start derived from s. The size
            // is 1 - s1 * 3, so s1 of -1 would give four bytes.
            private static void decodeMethodName(short s, byte b1, short s1, Object[] out) {
                int position = 3 - s * 2;
                int value = 77 - b1 * 4;
                byte[] key = encodedKey;
                int size = 1 - s1 * 3;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    index = 0;
                    value = position + value;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    // The byte is written before the end check, so a size of one needs no key
                    // bytes at all.
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    value = key[position] + value;
                }
            }

            // Runs from the static initializer before the counters and seed are set, so
            // decodeMethodName always sees an assigned key array.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 7;
            }
        };
        // The update adapter. Its binder fills eight placeholders: the seven column values and the
        // id again. The SQL from createQuery must match that count and order.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            // Source chars for decodeLookup. Each output char starts from the table entry at start
            // plus its index.
            private static char[] charTable;
            // Passed unchanged, as a long argument, to the reflected mixing helper on every char
            // in decodeLookup.
            private static long seed;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                charTable = new char[]{};
                seed = 8202468392399944182L;
            }

            // Casts the raw value to EventEntity and delegates to bindUpdate. The counter parity
            // affects only what happens after binding.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                int i = primaryCounter + 99;
                secondaryCounter = i % 128;
                int i1 = i % 2 == 0 ? 13 : 95;
                bindUpdate(stmt, (EventEntity) value);
                if (i1 == 13) {
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                int i2 = primaryCounter + 121;
                secondaryCounter = i2 % 128;
                if ((i2 % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int length = ((Object[]) null).length;
                        return;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
            }

            // Returns the SQL for update. It is rebuilt by decodeLookup from a slice of charTable
            // and interned.
            @Override
            public String createQuery() {
                int i = secondaryCounter + 89;
                primaryCounter = i % 128;
                int i1 = i % 2;
                // PointF.length(0, 0) is 0, so the sign term is 0 and the length passed on is
                // exactly the leading constant. The start offset and key are taken from platform
                // values shifted right.
                float length = PointF.length(0.0F, 0.0F);
                int i2 = 158 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                int i3 = ViewConfiguration.getKeyRepeatDelay() >> 16;
                char key = (char) (android.os.Process.myTid() >> 22);
                Object[] os = new Object[1];
                decodeLookup(i2, i3, key, os);
                String s = ((String) os[0]).intern();
                int i4 = primaryCounter + 113;
                secondaryCounter = i4 % 128;
                int i5 = i4 % 2;
                return s;
            }

            // Binds id, data, status, created time, size, client entity id and user property
            // entity id at 1 to 7, then the id again at 8. A null data or status binds SQL NULL.
            public void bindUpdate(SupportSQLiteStatement stmt, EventEntity value) {
                int i = secondaryCounter + 115;
                primaryCounter = i % 128;
                int i1 = i % 2;
                long id = value.getId();
                // i2 is set to 1 only so that the status test below can return it for a non-null
                // status.
                int i2 = 1;
                stmt.bindLong(1, id);
                if ((value.getData() == null ? 1 : 0) != 0) {
                    int i3 = primaryCounter + 19;
                    secondaryCounter = i3 % 128;
                    int i4 = i3 % 2;
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                // A non-null status yields i2, which is 1, so the string is bound. A null status
                // yields 0, so NULL is bound.
                if ((value.getStatus() == null ? 0 : i2) != 0) {
                    stmt.bindString(3, value.getStatus());
                } else {
                    stmt.bindNull(3);
                }
                stmt.bindLong(4, value.getCreatedTime());
                stmt.bindLong(5, value.getSize());
                stmt.bindLong(6, value.getClientEntityId());
                stmt.bindLong(7, value.getUserPropertyEntityId());
                // The id appears twice: once as a column value and once at placeholder 8. The SQL
                // must use the eighth placeholder to pick the row.
                stmt.bindLong(8, value.getId());
            }

            // For each of length positions, reads charTable[start + index] and maps it to a long
            // through a reflected helper. A second reflected helper then mixes that long with the
            // index, the seed and key. The mixed longs are narrowed to chars in a second pass, and
            // the text is stored in out[0].
            private static void decodeLookup(int length, int start, char key, Object[] out) {
                try {
                    DecodeState3 state = new DecodeState3();
                    long[] values = new long[length];
                    state.index = 0;
                    int i2 = opCounterA + 31;
                    opCounterB = i2 % 128;
                    int i3 = i2 % 2;
                    while ((state.index < length ? 79 : 86) != 86) {
                        int position = state.index;
                        // start + length must not exceed the table length, or
                        // ArrayIndexOutOfBoundsException is thrown and then rethrown by the outer
                        // catch.
                        char tableChar = charTable[start + state.index];
                        long longValue;
                        try {
                            Object[] os1 = {(int) tableChar};
                            Object o = ReflectionCache.cache.get(-1310419349);
                            if (o == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", "")
                                        + 325, (char) (View.MeasureSpec.getMode(0) + 18589),
                                        MotionEvent.axisFromString("") + 48);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) b2, os2);
                                o = loaded.getMethod((String) os2[0], int.class);
                                ReflectionCache.cache.put(-1310419349, o);
                            }
                            longValue = (Long) ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // The position is passed as a long along with the seed, so the same table
                        // char can produce different output at different positions.
                        long indexValue = state.index;
                        long seedValue = seed;
                        long mixedValue;
                        try {
                            Object[] os1 = new Object[4];
                            os1[3] = (int) key;
                            os1[2] = seedValue;
                            os1[1] = indexValue;
                            os1[0] = longValue;
                            Object o = ReflectionCache.cache.get(-586668903);
                            if (o == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", "", 0)
                                        + 1211, (char) ExpandableListView.getPackedPositionType(0L),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 54);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) -encodedKey[2];
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, (byte) b1, b2, os2);
                                o = loaded.getMethod((String) os2[0], long.class, long.class, long.class, int.class);
                                ReflectionCache.cache.put(-586668903, o);
                            }
                            mixedValue = (Long) ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // Stored at the position captured before the helpers ran, because the
                        // stepping helper below changes state.index.
                        values[position] = mixedValue;
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = state;
                            os1[0] = state;
                            Object o = ReflectionCache.cache.get(1912590622);
                            if (o == null) {
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                int i4 = 185 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                char c4 = (char) (14225 - (KeyEvent.getMaxKeyCode() >> 16));
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class loaded = (Class) ReflectionCache.loadClass(i4, c4,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 + 1), os2);
                                o = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(1912590622, o);
                            }
                            ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                    // Second pass. The stored longs are narrowed to chars from index 0, again
                    // advanced only by the reflected helper.
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        if ((state.index < length ? 0 : 1) != 0) {
                            String s = new String(result);
                            int i4 = opCounterB + 43;
                            opCounterA = i4 % 128;
                            int i5 = i4 % 2;
                            out[0] = s;
                            return;
                        }
                        // The cast through int keeps the low 16 bits of each mixed long as the
                        // output char.
                        result[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = state;
                            os1[0] = state;
                            Object o = ReflectionCache.cache.get(1912590622);
                            if (o == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class loaded = (Class) ReflectionCache.loadClass(184
                                        - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        (char) (14224 - ExpandableListView.getPackedPositionChild(0L)),
                                        47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 + 1), os2);
                                o = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(1912590622, o);
                            }
                            ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from i1, and each later byte
            // is the previous one minus the next key byte, starting at the position derived from
            // s. The size is i * 4 + 1, so i of 1 would give five bytes.
            private static void decodeMethodName(short s, int i, int i1, Object[] out) {
                int value = i1 * 2 + 107;
                byte[] key = encodedKey;
                int position = 4 - s * 4;
                int size = i * 4 + 1;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    index = 0;
                    position++;
                    value = last + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte next = key[position];
                    position++;
                    value += -next;
                }
            }

            // Called first in the static initializer so that the key array exists before
            // decodeLookup can reach decodeMethodName.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 184;
            }
        };
        // Shared statement for updateStatus. Room reuses one compiled statement between acquire
        // and release, so callers must release it after each use.
        clearStatement = new SharedSQLiteStatement(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            // Three fixed values masked by one shared 64-bit constant and XORed into every output
            // char of decode.
            private static long mixKey;
            private static int mixSeed;
            private static char mixChar;

            static {
                // keySalt is set to 0 before initKeys, which then overwrites it. clearStatement's
                // decode reads its low four bits.
                keySalt = 0;
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                mixKey = -7675947570666926182L;
                mixSeed = 2011172762;
                mixChar = '\u7d63';
            }

            // Returns the SQL for updateStatus. It is rebuilt by decode from two key strings and
            // an input string, and interned so repeated calls share one instance.
            @Override
            public String createQuery() {
                int i = primaryCounter + 51;
                secondaryCounter = i % 128;
                Object o;
                if ((i % 2 == 0 ? 5 : 15) != 15) {
                    android.os.Process.getGidForName("");
                    android.os.Process.getGidForName("");
                    int resolveOpacity = Drawable.resolveOpacity(1, 1);
                    char c = (char) (43481 % (ViewConfiguration.getJumpTapTimeout() % 127));
                    Object[] os = new Object[1];
                    decode(resolveOpacity, c, "", "",
                            "",
                            os);
                    o = os[0];
                } else {
                    // The getGidForName results are discarded. The add and XOR keys for decode
                    // come from resolveOpacity and the jump-tap timeout shifted right by 16.
                    android.os.Process.getGidForName("");
                    android.os.Process.getGidForName("");
                    int resolveOpacity = Drawable.resolveOpacity(0, 0);
                    char c = (char) (43481 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    Object[] os = new Object[1];
                    decode(resolveOpacity, c, "", "",
                            "",
                            os);
                    o = os[0];
                }
                String s = ((String) o).intern();
                int i1 = primaryCounter + 11;
                secondaryCounter = i1 % 128;
                if ((i1 % 2 == 0 ? 46 : 58) != 58) {
                    try {
                        ((Object) null).hashCode();
                        return s;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                return s;
            }

            // For each input char, two reflected helpers derive two indices from the state. The
            // first index selects a char of second, which a third helper combines with first and
            // the state. A fourth helper then produces a char that is written back into second,
            // while first takes state.currentChar. The output char is that first entry XORed with
            // the input char and three masked constants, so both key arrays change as decoding
            // runs.
            private static void decode(int addKey, char xorKey, String secondKey, String firstKey, String input,
                    Object[] out) {
                try {
                    int i1 = opCounterA + 49;
                    opCounterB = i1 % 128;
                    int i2 = i1 % 2;
                    // A null input stays null, and the loop then fails with NullPointerException
                    // on its length check.
                    char[] chars = (char[]) ((input != null ? 1 : 0) != 0 ? input.toCharArray() : input);
                    Object o;
                    if ((firstKey != null ? 5 : 12) != 5) {
                        o = firstKey;
                    } else {
                        int i3 = opCounterB + 15;
                        opCounterA = i3 % 128;
                        int i4 = i3 % 2;
                        o = firstKey.toCharArray();
                    }
                    char[] firstChars = (char[]) o;
                    Object o1;
                    if ((secondKey != null ? 62 : 81) != 62) {
                        o1 = secondKey;
                    } else {
                        int i3 = opCounterB + 119;
                        opCounterA = i3 % 128;
                        int i4 = i3 % 2;
                        o1 = secondKey.toCharArray();
                    }
                    char[] secondChars = (char[]) o1;
                    CipherState state = new CipherState();
                    int length = firstChars.length;
                    char[] first = new char[length];
                    int length1 = secondChars.length;
                    char[] second = new char[length1];
                    // The working copies are mutated on every step. Each call must start from
                    // fresh copies, or the output would depend on earlier calls.
                    System.arraycopy(firstChars, 0, first, 0, length);
                    System.arraycopy(secondChars, 0, second, 0, length1);
                    // Requires firstKey to have at least one char and secondKey at least three, or
                    // these updates throw ArrayIndexOutOfBoundsException.
                    first[0] ^= xorKey;
                    second[2] += (char) addKey;
                    int length2 = chars.length;
                    char[] result = new char[length2];
                    state.index = 0;
                    while (true) {
                        if ((state.index < length2 ? 72 : 90) != 72) {
                            out[0] = new String(result);
                            return;
                        }
                        int i3 = opCounterB + 125;
                        opCounterA = i3 % 128;
                        int i4 = i3 % 2;
                        int intValue;
                        try {
                            Object[] os1 = {state};
                            Object o2 = ReflectionCache.cache.get(-892401748);
                            if (o2 == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class loaded = (Class) ReflectionCache.loadClass((elapsedRealtime < 0L ? -1
                                        : elapsedRealtime == 0L ? 0 : 1) + 2348,
                                        (char) (Drawable.resolveOpacity(0, 0) + 11642),
                                        ExpandableListView.getPackedPositionType(0L) + 48);
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 - 1), os2);
                                o2 = loaded.getMethod((String) os2[0], Object.class);
                                ReflectionCache.cache.put(-892401748, o2);
                            }
                            intValue = (Integer) ((Method) o2).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int intValue1;
                        try {
                            Object[] os1 = {state};
                            Object o2 = ReflectionCache.cache.get(130614404);
                            if (o2 == null) {
                                Class loaded = (Class) ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout()
                                        >> 16) + 2445, (char) Gravity.getAbsoluteGravity(0, 0),
                                        48 - Drawable.resolveOpacity(0, 0));
                                byte b1 = (byte) 3;
                                byte b2 = (byte) (b1 - 3);
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 - 1), os2);
                                o2 = loaded.getMethod((String) os2[0], Object.class);
                                ReflectionCache.cache.put(130614404, o2);
                            }
                            intValue1 = (Integer) ((Method) o2).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // The index % 4 makes first act as a four-slot ring: index 5, for example,
                        // reads first[1]. From index 3 onward, first must therefore have at least
                        // four chars.
                        int i5 = first[state.index % 4] * 32718;
                        char secondChar = second[intValue];
                        try {
                            Object[] os1 = new Object[3];
                            os1[2] = (int) secondChar;
                            os1[1] = i5;
                            os1[0] = state;
                            Object o2 = ReflectionCache.cache.get(1010362593);
                            if (o2 == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0,
                                        0) + 1594, (char) (6158 - TextUtils.getCapsMode("", 0, 0)),
                                        TextUtils.getOffsetBefore("", 0) + 46);
                                // initKeys sets keySalt to 82, and 82 & 0xf is 2, so b1 is 2, b2
                                // is 0, and decodeMethodName builds a one-byte name.
                                byte b1 = (byte) (keySalt & 0xf);
                                byte b2 = (byte) (b1 - 2);
                                Object[] os2 = new Object[1];
                                decodeMethodName(b1, b2, (byte) (b2 - 1), os2);
                                o2 = loaded.getMethod((String) os2[0], Object.class, int.class, int.class);
                                ReflectionCache.cache.put(1010362593, o2);
                            }
                            ((Method) o2).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int i6 = first[intValue1] * 32718;
                        char secondChar1 = second[intValue];
                        char charValue;
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = (int) secondChar1;
                            os1[0] = i6;
                            Object o2 = ReflectionCache.cache.get(-85912023);
                            if (o2 == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(2207
                                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        (char) ((android.os.Process.myTid() >> 22) + 38037),
                                        47 - TextUtils.indexOf("", '0'));
                                byte b1 = (byte) 0;
                                Object[] os2 = new Object[1];
                                decodeMethodName((byte) 55, b1, (byte) (b1 - 1), os2);
                                o2 = loaded.getMethod((String) os2[0], int.class, int.class);
                                ReflectionCache.cache.put(-85912023, o2);
                            }
                            charValue = (Character) ((Method) o2).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // The reflected result overwrites second[intValue1], and the state's
                        // current char overwrites first[intValue1]. Later positions therefore read
                        // the updated keys.
                        second[intValue1] = charValue;
                        first[intValue1] = state.currentChar;
                        int position = state.index;
                        char inputChar = chars[state.index];
                        // All three constants are XORed with the same 64-bit mask. Only the low 16
                        // bits of each survive the final char cast, so only those bits affect the
                        // output.
                        long mixed = first[intValue1] ^ inputChar ^ (mixKey ^ 0x95798e5a77e00f9aL);
                        result[position] = (char) (int) ((int) (mixSeed ^ 0x95798e5a77e00f9aL) ^ mixed
                                ^ (char) (int) (mixChar ^ 0x95798e5a77e00f9aL));
                        // Unlike the other decoders, this loop increments state.index itself and
                        // does not rely on a reflected helper.
                        state.index++;
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from b1, and each later byte
            // adds the next encodedKey byte, starting at the position i + 5, because position is
            // incremented before it is read. The size is 1 - b2 * 3, so b2 of -1 would give four
            // bytes.
            private static void decodeMethodName(byte b1, byte b2, int i, Object[] out) {
                int position = i + 4;
                int size = 1 - b2 * 3;
                int value = 120 - b1;
                byte[] key = encodedKey;
                byte[] result = new byte[size];
                int index;
                if (key == null) {
                    index = 0;
                    value = size + position;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    position++;
                    if (++index == size) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value = key[position] + value;
                }
            }

            // Sets keySalt to 82; createQuery's decode later masks it with 0xf.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 82;
            }
        };
        // Shared statement for deleteById; its SQL must expose one placeholder for the id.
        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            // The two tables hold encoded values that decode walks backwards. byteTable is used
            // when present, and shortTable only when byteTable is null.
            private static short[] shortTable;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            // Fixed values that decode mixes in. lengthKey feeds the length helper, offsetKey
            // shifts the start position, and charKey is passed to the first-char helper.
            private static int lengthKey;
            private static int offsetKey;
            private static int charKey;
            private static byte[] byteTable;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                lengthKey = 1846667783;
                offsetKey = 564058680;
                charKey = 264221872;
                byteTable = new byte[]{};
            }

            // Returns the SQL for deleteById. Several platform getters are called with their
            // results discarded, and the five decode arguments are derived from fixed constants
            // adjusted by platform values.
            @Override
            public String createQuery() {
                int i = secondaryCounter + 125;
                primaryCounter = i % 128;
                int i1 = i % 2;
                View.combineMeasuredStates(0, 0);
                android.os.Process.myTid();
                ExpandableListView.getPackedPositionForGroup(0);
                ViewConfiguration.getPressedStateDuration();
                ViewConfiguration.getScrollDefaultDelay();
                byte b1 = (byte) (-118 - View.resolveSize(0, 0));
                short s = (short) (44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                float minVolume = AudioTrack.getMinVolume();
                int i2 = -1638817438 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int i3 = TextUtils.lastIndexOf("", '0') - 54;
                int i4 = View.resolveSizeAndState(0, 0, 0) - 1334784106;
                Object[] os = new Object[1];
                decode(b1, s, i2, i3, i4, os);
                String query = ((String) os[0]).intern();
                int i5 = secondaryCounter + 11;
                primaryCounter = i5 % 128;
                int i6 = i5 % 2;
                return query;
            }

            // Builds the string as a running sum. A reflected helper gives the length from
            // lengthSeed and lengthKey, and a second helper gives the first char from charSeed and
            // charKey. Each later char is the previous char plus ((table value + addKey) ^
            // xorKey), read from the tables moving backwards. A length of 0 or less produces an
            // empty string.
            private static void decode(byte xorKey, short addKey, int charSeed, int lengthSeed, int offset,
                    Object[] out) {
                try {
                    DecodeState4 state = new DecodeState4();
                    StringBuilder builder = new StringBuilder();
                    int lengthKeyValue = lengthKey;
                    int intValue;
                    try {
                        Object[] os1 = new Object[2];
                        os1[1] = lengthKeyValue;
                        os1[0] = lengthSeed;
                        Object o = ReflectionCache.cache.get(-1355265549);
                        if (o == null) {
                            Class loaded = (Class) ReflectionCache.loadClass(2780
                                    - ExpandableListView.getPackedPositionType(0L),
                                    (char) ((ViewConfiguration.getTouchSlop() >> 8) + 42731),
                                    48 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                            byte b2 = (byte) 0;
                            byte b3 = (byte) (b2 - 1);
                            Object[] os2 = new Object[1];
                            decodeMethodName(b2, b3, (byte) (b3 + 1), os2);
                            o = loaded.getMethod((String) os2[0], int.class, int.class);
                            ReflectionCache.cache.put(-1355265549, o);
                        }
                        intValue = (Integer) ((Method) o).invoke(null, os1);
                    } catch (Throwable e1) {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    int tableMissing;
                    // A helper result of -1 means the length is not returned directly and must be
                    // rebuilt from the tables below. tableMissing also shifts the start position
                    // by one later.
                    if (intValue == -1) {
                        tableMissing = 1;
                    } else {
                        tableMissing = 0;
                    }
                    if (tableMissing != 0) {
                        byte[] table = byteTable;
                        if ((table != null ? 1 : 0) == 1) {
                            int i4 = opCounterB + 15;
                            opCounterA = i4 % 128;
                            int length;
                            byte[] decoded;
                            int i5;
                            if (i4 % 2 != 0) {
                                length = table.length;
                                decoded = new byte[length];
                                i5 = 1;
                            } else {
                                length = table.length;
                                decoded = new byte[length];
                                i5 = 0;
                            }
                            for (; i5 < length; i5++) {
                                int i6 = opCounterA + 107;
                                opCounterB = i6 % 128;
                                int i7 = i6 % 2;
                                byte tableByte = table[i5];
                                byte byteValue;
                                try {
                                    Object[] os1 = {(int) tableByte};
                                    Object o = ReflectionCache.cache.get(675338535);
                                    if (o == null) {
                                        o = ((Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0',
                                                0) + 2923, (char) TextUtils.indexOf("", "", 0),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 47)).getMethod("", int.class);
                                        ReflectionCache.cache.put(675338535, o);
                                    }
                                    byteValue = (Byte) ((Method) o).invoke(null, os1);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                decoded[i5] = byteValue;
                            }
                            table = decoded;
                        }
                        // A null table gives 33, so the length comes from shortTable. A non-null
                        // table takes the else branch and reads byteTable through a
                        // helper-computed index.
                        if ((table != null ? 59 : 33) != 59) {
                            intValue = (short) ((short) (int) (shortTable[offset + (int) (offsetKey ^ 0xa90d95ce6e11ea52L)]
                                    ^ 0xa90d95ce6e11ea52L) + (int) (lengthKey ^ 0xa90d95ce6e11ea52L));
                        } else {
                            byte[] table2 = byteTable;
                            int offsetKeyValue = offsetKey;
                            int intValue1;
                            try {
                                Object[] os1 = new Object[2];
                                os1[1] = offsetKeyValue;
                                os1[0] = offset;
                                Object o = ReflectionCache.cache.get(-1355265549);
                                if (o == null) {
                                    int i4 = 2779 - TextUtils.lastIndexOf("", '0', 0, 0);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class loaded = (Class) ReflectionCache.loadClass(i4,
                                            (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                            + 42732), (ViewConfiguration.getJumpTapTimeout() >> 16) + 48);
                                    byte b3 = (byte) 0;
                                    byte b4 = (byte) (b3 - 1);
                                    Object[] os2 = new Object[1];
                                    decodeMethodName(b3, b4, (byte) (b4 + 1), os2);
                                    o = loaded.getMethod((String) os2[0], int.class, int.class);
                                    ReflectionCache.cache.put(-1355265549, o);
                                }
                                intValue1 = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            // The XOR with the long constant is narrowed to a byte, so only its
                            // low 8 bits matter. The sum with the masked lengthKey is also
                            // narrowed to a byte, so the rebuilt length ranges from -128 to 127.
                            intValue = (byte) ((byte) (int) (table2[intValue1] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (lengthKey ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // Only a positive length builds any chars. Zero or a negative value leaves
                    // builder empty, and out[0] becomes an empty string.
                    if ((intValue > 0 ? 1 : 0) == 1) {
                        int i4 = offset + intValue - 2 + (int) (offsetKey ^ 0xa90d95ce6e11ea52L);
                        int i5;
                        if (tableMissing != 0) {
                            int i6 = opCounterA + 13;
                            opCounterB = i6 % 128;
                            int i7 = i6 % 2;
                            i5 = 1;
                        } else {
                            i5 = 0;
                        }
                        // The start position is the offset plus the length minus 2, plus the
                        // masked offsetKey, plus one when the length had to be rebuilt from the
                        // tables.
                        state.position = i4 + i5;
                        int charKeyValue = charKey;
                        Object o;
                        try {
                            Object[] os1 = new Object[4];
                            os1[3] = builder;
                            os1[2] = charKeyValue;
                            os1[1] = charSeed;
                            os1[0] = state;
                            Object o1 = ReflectionCache.cache.get(1003200866);
                            if (o1 == null) {
                                o1 = ((Class) ReflectionCache.loadClass(3250 - View.MeasureSpec.getSize(0),
                                        (char) (TextUtils.indexOf("", "", 0, 0) + 20794),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47))
                                        .getMethod("", Object.class, int.class, int.class, Object.class);
                                ReflectionCache.cache.put(1003200866, o1);
                            }
                            o = ((Method) o1).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        ((StringBuilder) o).append(state.current);
                        state.previous = state.current;
                        // XOR with the long constant and narrowing to a byte applies only the low
                        // byte of the constant. The decoded copy is used only to decide whether
                        // byteTable exists.
                        byte[] table = byteTable;
                        if (table != null) {
                            int length = table.length;
                            byte[] decoded = new byte[length];
                            for (int i6 = 0; (i6 < length ? 32 : 36) == 32; i6++) {
                                decoded[i6] = (byte) (int) (table[i6] ^ 0xa90d95ce6e11ea52L);
                            }
                            table = decoded;
                        }
                        int useBytes;
                        if (table != null) {
                            int i7 = opCounterB + 105;
                            opCounterA = i7 % 128;
                            int i8 = i7 % 2;
                            useBytes = 1;
                        } else {
                            useBytes = 0;
                        }
                        // count starts at 1 because the first char is already in the builder, so
                        // the loop adds length - 1 further chars.
                        state.count = 1;
                        while (state.count < intValue) {
                            if (useBytes != 0) {
                                int i7 = opCounterB + 95;
                                opCounterA = i7 % 128;
                                int i8 = i7 % 2;
                                // Post-decrement reads the current position and then moves one
                                // step back, so the table is consumed in reverse from the start
                                // position.
                                byte tableByte = (byte) (int) (byteTable[state.position--] ^ 0xa90d95ce6e11ea52L);
                                // Worked example: previous 'a' (97), table byte 3, addKey 0 and
                                // xorKey 0 give current 97 + 3 = 100, which is 'd'. Each char thus
                                // stores a difference from the one before it.
                                state.current = (char) (state.previous + ((byte) (tableByte + addKey) ^ xorKey));
                            } else {
                                short tableShort = (short) (int) (shortTable[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((short) (tableShort + addKey) ^ xorKey));
                                int i7 = opCounterA + 19;
                                opCounterB = i7 % 128;
                                int i8 = i7 % 2;
                            }
                            builder.append(state.current);
                            state.previous = state.current;
                            state.count++;
                        }
                    }
                    out[0] = builder.toString();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from b1, and each later byte
            // adds the next encodedKey byte, starting one past the position s + 4. The size is i *
            // 3 + 1, so i of 1 would give four bytes.
            private static void decodeMethodName(byte b1, short s, int i, Object[] out) {
                int position = s + 4;
                int size = i * 3 + 1;
                int value = b1 * 4 + 69;
                byte[] key = encodedKey;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    value += last;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    value = key[position] + value;
                }
            }

            // Sets the key array and salt before any decode call in this class can read them.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 113;
            }
        };
        // Shared statement for deleteByClientId; its SQL must expose one placeholder for the
        // client entity id.
        deleteByClientIdStatement = new SharedSQLiteStatement(__db) {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            // Source for the round keys. Every entry is mapped through a reflected int helper
            // before being copied into roundKeys on each decode call.
            private static int[] keyTable;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                keyTable = new int[]{};
            }

            // Returns the SQL for deleteByClientId, rebuilt by the block decoder from an int array
            // and interned so repeated calls share one instance.
            @Override
            public String createQuery() {
                int i = primaryCounter + 27;
                secondaryCounter = i % 128;
                Object o;
                if ((i % 2 == 0 ? 87 : 84) != 84) {
                    TypedValue.complexToFloat(1);
                    int[] input = {};
                    int i1 = (ViewConfiguration.getMaximumFlingVelocity() >> 75) * 31;
                    Object[] os = new Object[1];
                    decode(input, i1, os);
                    o = os[0];
                } else {
                    TypedValue.complexToFloat(0);
                    int[] input = {};
                    // length caps how many decoded chars the result keeps, since decode builds
                    // twice as many chars as input ints and trims the result to this count.
                    int i1 = 40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] os = new Object[1];
                    decode(input, i1, os);
                    o = os[0];
                }
                String s = ((String) o).intern();
                int i1 = secondaryCounter + 19;
                primaryCounter = i1 % 128;
                if ((i1 % 2 != 0 ? 13 : 60) != 60) {
                    try {
                        ((Object) null).hashCode();
                        return s;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                return s;
            }

            // Decrypts pairs of ints with a 16-round Feistel network. Each block splits into left
            // and right halves, every round XORs the left half with a round key, and two final
            // round keys are XORed in after the last swap. Each pair of ints yields four chars,
            // and the first length chars become out[0].
            private static void decode(int[] input, int length, Object[] out) {
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    // Each int contributes two 16-bit chars. With index stepping through pairs,
                    // the result holds exactly input.length * 2 chars.
                    char[] result = new char[input.length * 2];
                    int[] keys = keyTable;
                    if ((keys != null ? 0 : 1) == 0) {
                        int i1 = opCounterA + 119;
                        opCounterB = i1 % 128;
                        int i2 = i1 % 2;
                        int keyLength = keys.length;
                        int[] decodedKeys = new int[keyLength];
                        int i3 = 0;
                        while (true) {
                            if ((i3 < keyLength ? 60 : 34) != 60) {
                                keys = decodedKeys;
                                break;
                            }
                            int keyValue = keys[i3];
                            int intValue;
                            try {
                                Object[] os1 = {keyValue};
                                Object o = ReflectionCache.cache.get(376612595);
                                if (o == null) {
                                    int i5 = 1831 - ExpandableListView.getPackedPositionGroup(0L);
                                    char c = (char) TextUtils.getTrimmedLength("");
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class loaded = (Class) ReflectionCache.loadClass(i5, c,
                                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 46);
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] os2 = new Object[1];
                                    decodeMethodName(b, b1, (byte) (b1 + 2), os2);
                                    o = loaded.getMethod((String) os2[0], int.class);
                                    ReflectionCache.cache.put(376612595, o);
                                }
                                intValue = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            decodedKeys[i3] = intValue;
                            i3++;
                        }
                    }
                    // roundKeys is sized from the first mapped copy and filled from a second
                    // mapping of keyTable. Both mappings must produce the same values for the
                    // arraycopy below to stay in bounds and consistent.
                    int keyLength = keys.length;
                    int[] roundKeys = new int[keyLength];
                    int[] keys2 = keyTable;
                    if (keys2 != null) {
                        int length1 = keys2.length;
                        int[] decodedKeys = new int[length1];
                        for (int i1 = 0; i1 < length1; i1++) {
                            int keyValue = keys2[i1];
                            int intValue;
                            try {
                                Object[] os1 = {keyValue};
                                Object o = ReflectionCache.cache.get(376612595);
                                if (o == null) {
                                    Class loaded = (Class) ReflectionCache.loadClass(1831
                                            - View.combineMeasuredStates(0, 0), (char) (MotionEvent.axisFromString("") + 1),
                                            46 - Color.alpha(0));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] os2 = new Object[1];
                                    decodeMethodName(b, b1, (byte) (b1 + 2), os2);
                                    o = loaded.getMethod((String) os2[0], int.class);
                                    ReflectionCache.cache.put(376612595, o);
                                }
                                intValue = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            decodedKeys[i1] = intValue;
                        }
                        keys2 = decodedKeys;
                    }
                    System.arraycopy(keys2, 0, roundKeys, 0, keyLength);
                    cipher.index = 0;
                    while (true) {
                        if ((cipher.index < input.length ? 0 : 1) != 0) {
                            // The trim to length must not exceed input.length * 2, or the String
                            // constructor throws StringIndexOutOfBoundsException.
                            out[0] = new String(result, 0, length);
                            return;
                        }
                        // Each int splits into its high and low 16 bits, and left is rebuilt from
                        // them. For example, 0x00410042 gives block[0] 0x0041 and block[1] 0x0042,
                        // and left is again 0x00410042. The input must have an even length, since
                        // each block reads index and index + 1.
                        block[0] = (char) (input[cipher.index] >> 16);
                        block[1] = (char) input[cipher.index];
                        block[2] = (char) (input[cipher.index + 1] >> 16);
                        block[3] = (char) input[cipher.index + 1];
                        cipher.left = (block[0] << 16) + block[1];
                        cipher.right = (block[2] << 16) + block[3];
                        // reverseKeys runs once before the rounds and once after them. Each block
                        // therefore starts from the same key arrangement only if the call undoes
                        // itself when repeated.
                        BlockCipher.reverseKeys(roundKeys);
                        int round = 0;
                        while ((round < 16 ? 71 : 34) != 34) {
                            int i2 = opCounterA + 53;
                            opCounterB = i2 % 128;
                            if (i2 % 2 == 0) {
                                cipher.left |= roundKeys[round];
                                int mixed = BlockCipher.roundFunction(cipher.left);
                                int intValue;
                                try {
                                    Object[] os1 = new Object[4];
                                    os1[3] = cipher;
                                    os1[2] = cipher;
                                    os1[1] = mixed;
                                    os1[0] = cipher;
                                    Object o = ReflectionCache.cache.get(2045512679);
                                    if (o == null) {
                                        int i3 = TextUtils.getCapsMode("", 0, 0) + 1640;
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class loaded = (Class) ReflectionCache.loadClass(i3,
                                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                                - 1), 51 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] os2 = new Object[1];
                                        decodeMethodName(b, b1, (byte) (b1 + 3), os2);
                                        o = loaded.getMethod((String) os2[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        ReflectionCache.cache.put(2045512679, o);
                                    }
                                    intValue = (Integer) ((Method) o).invoke(null, os1);
                                } catch (Throwable e2) {
                                    Throwable cause = e2.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e2;
                                }
                                cipher.left = cipher.right;
                                cipher.right = intValue;
                                round += 11;
                                continue;
                            }
                            // One round: XOR the left half with this round's key, pass it through
                            // roundFunction, and let the reflected helper combine that with the
                            // cipher state. The halves then swap, with the helper's result
                            // becoming the new right half.
                            cipher.left ^= roundKeys[round];
                            int mixed = BlockCipher.roundFunction(cipher.left);
                            int intValue;
                            try {
                                Object[] os1 = new Object[4];
                                os1[3] = cipher;
                                os1[2] = cipher;
                                os1[1] = mixed;
                                os1[0] = cipher;
                                Object o = ReflectionCache.cache.get(2045512679);
                                if (o == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    float minVolume = AudioTrack.getMinVolume();
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Class loaded = (Class) ReflectionCache.loadClass(1640
                                            - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                            (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 50);
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] os2 = new Object[1];
                                    decodeMethodName(b, b1, (byte) (b1 + 3), os2);
                                    o = loaded.getMethod((String) os2[0], Object.class, int.class, Object.class, Object.class);
                                    ReflectionCache.cache.put(2045512679, o);
                                }
                                intValue = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e2) {
                                Throwable cause = e2.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e2;
                            }
                            cipher.left = cipher.right;
                            cipher.right = intValue;
                            round++;
                        }
                        // Swapping back undoes the last round's swap. The right half is then XORed
                        // with roundKeys[16] and the left half with roundKeys[17], so roundKeys
                        // must hold at least 18 entries.
                        int swap = cipher.left;
                        cipher.left = cipher.right;
                        cipher.right = swap;
                        cipher.right ^= roundKeys[16];
                        cipher.left ^= roundKeys[17];
                        int left = cipher.left;
                        int right = cipher.right;
                        // The unsigned shift keeps the high half free of sign bits before the char
                        // cast. Negative halves therefore split the same way as positive ones.
                        block[0] = (char) (cipher.left >>> 16);
                        block[1] = (char) cipher.left;
                        block[2] = (char) (cipher.right >>> 16);
                        block[3] = (char) cipher.right;
                        BlockCipher.reverseKeys(roundKeys);
                        // Each block writes four chars starting at index * 2. With index stepping
                        // by two ints per block, consecutive blocks fill the result without gaps.
                        result[cipher.index * 2] = block[0];
                        result[cipher.index * 2 + 1] = block[1];
                        result[cipher.index * 2 + 2] = block[2];
                        result[cipher.index * 2 + 3] = block[3];
                        // The reflected helper is given the cipher object twice and must advance
                        // cipher.index, since the outer loop never does.
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = cipher;
                            os1[0] = cipher;
                            Object o = ReflectionCache.cache.get(1226390995);
                            if (o == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class loaded = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L ? -1
                                        : elapsedCpuTime == 0L ? 0 : 1) + 1546,
                                        (char) (34600
                                        - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                        TextUtils.getOffsetBefore("", 0) + 47);
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] os2 = new Object[1];
                                decodeMethodName(b, b1, (byte) b1, os2);
                                o = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(1226390995, o);
                            }
                            ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from b, and each later byte
            // adds the next encodedKey byte, starting at s1 * 3 + 4. The size is s * 4 + 1, so s
            // of 1 would give five bytes.
            private static void decodeMethodName(short s, short s1, byte b, Object[] out) {
                int position = s1 * 3 + 4;
                byte[] key = encodedKey;
                int size = s * 4 + 1;
                int value = 78 - b;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    index = 0;
                    value = position++ + value;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte next = key[position];
                    position++;
                    value += next;
                }
            }

            // Sets the key array and salt before any decode call in this class can read them.
            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 65;
            }
        };
    }

    /**
     * Inserts every event in one write transaction on Room's query executor. The returned Object
     * is the suspend-call result described for the class.
     */
    @Override
    public Object insertAll(final EventEntity[] events, final Continuation<? super Unit> continuation) {
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return insertInTransaction();
            }

            public Unit insertInTransaction() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
                // finally block rolls back the whole batch. Either every row is inserted or none
                // is.
                cardDao.__db.beginTransaction();
                try {
                    // The insertion adapter acquires its compiled statement once and calls bind
                    // for each entity in turn. An empty array inserts nothing and still commits.
                    cardDao.insertAdapter.insert(events);
                    cardDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    cardDao.__db.endTransaction();
                }
            }
        }, continuation);
        // Counter bookkeeping runs after the work is scheduled, so it does not affect the
        // transaction. The parity only chooses the return branch.
        int i = transactionCounter + 53;
        bookkeepingCounter = i % 128;
        if ((i % 2 == 0 ? 23 : 94) != 23) {
            return o;
        }
        try {
            ((Object) null).hashCode();
            return o;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Updates every event in one write transaction. The row count that handleMultiple returns is
     * discarded, so callers always get Unit.
     */
    @Override
    public Object updateAll(final EventEntity[] events, final Continuation<? super Unit> continuation) {
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return updateInTransaction();
            }

            public Unit updateInTransaction() throws Exception {
                cardDao.__db.beginTransaction();
                try {
                    // Each entity is bound through bindUpdate. Entities whose id matches no row
                    // change nothing and raise no error.
                    cardDao.updateAdapter.handleMultiple(events);
                    cardDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    cardDao.__db.endTransaction();
                }
            }
        }, continuation);
        int i = bookkeepingCounter + 5;
        transactionCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            try {
                ((Object) null).hashCode();
                return o;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return o;
    }

    /**
     * Sets the status of the rows for one client entity in a write transaction and returns Unit. A
     * null newStatus is written as SQL NULL.
     */
    @Override
    public Object updateStatus(final long clientEntityId, final String newStatus,
            final Continuation<? super Unit> continuation) {
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return updateStatusInTransaction();
            }

            public Unit updateStatusInTransaction() throws Exception {
                // The statement is acquired before the transaction starts and released in the
                // finally block after endTransaction, so it returns to the shared pool even when
                // the update fails.
                SupportSQLiteStatement statement = cardDao.clearStatement.acquire();
                String status = newStatus;
                if (status == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, status);
                }
                // Placeholder 1 is the status and placeholder 2 the client entity id. Swapping
                // them would bind the values to the wrong columns of the SQL from createQuery.
                statement.bindLong(2, clientEntityId);
                cardDao.__db.beginTransaction();
                try {
                    // The row count is not returned; the method completes with Unit whether or not
                    // any row matched.
                    statement.executeUpdateDelete();
                    cardDao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    cardDao.__db.endTransaction();
                    cardDao.clearStatement.release(statement);
                }
            }
        }, continuation);
        int i = bookkeepingCounter + 117;
        transactionCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return o;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return o;
    }

    /**
     * Deletes the row with the given id in a write transaction. The result is the number of rows
     * removed, 0 when no row matches.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Integer> continuation) {
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return deleteInTransaction();
            }

            public Integer deleteInTransaction() throws Exception {
                SupportSQLiteStatement statement = cardDao.deleteByIdStatement.acquire();
                statement.bindLong(1, id);
                cardDao.__db.beginTransaction();
                Integer integer;
                try {
                    // executeUpdateDelete returns the count of rows changed, which is autoboxed
                    // into the Integer that the coroutine resumes with.
                    integer = statement.executeUpdateDelete();
                    cardDao.__db.setTransactionSuccessful();
                } finally {
                    cardDao.__db.endTransaction();
                    // Released after endTransaction, so a failed delete still returns the
                    // statement to the shared pool.
                    cardDao.deleteByIdStatement.release(statement);
                }
                return integer;
            }
        }, continuation);
        int i = bookkeepingCounter + 117;
        transactionCounter = i % 128;
        int i1 = i % 2;
        return o;
    }

    /**
     * Deletes every row of one client entity in a write transaction and returns how many rows were
     * removed.
     */
    @Override
    public Object deleteByClientId(final long clientEntityId, final Continuation<? super Integer> continuation) {
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return deleteInTransaction();
            }

            public Integer deleteInTransaction() throws Exception {
                SupportSQLiteStatement statement = cardDao.deleteByClientIdStatement.acquire();
                statement.bindLong(1, clientEntityId);
                cardDao.__db.beginTransaction();
                Integer integer;
                try {
                    integer = statement.executeUpdateDelete();
                    cardDao.__db.setTransactionSuccessful();
                } finally {
                    cardDao.__db.endTransaction();
                    cardDao.deleteByClientIdStatement.release(statement);
                }
                return integer;
            }
        }, continuation);
        int i = transactionCounter + 47;
        bookkeepingCounter = i % 128;
        if ((i % 2 == 0 ? 76 : 7) != 7) {
            try {
                int i1 = 23 / 0;
                return o;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return o;
    }

    /**
     * Lists events with a given status, at most limit rows. The query is built and bound on the
     * calling thread and then read off-thread without a transaction, under a cancellation signal.
     */
    @Override
    public Object getByStatus(final String status, final int limit,
            final Continuation<? super List<EventEntity>> continuation) {
        int i = transactionCounter + 87;
        bookkeepingCounter = i % 128;
        RoomSQLiteQuery query;
        // The labeled block lets a null status bind NULL and jump straight to the limit binding,
        // skipping bindString.
        statusBound: {
            if (i % 2 == 0) {
                ViewConfiguration.getScrollBarFadeDuration();
                int i1 = 9833 - (ViewConfiguration.getMaximumDrawingCacheSize() << 119);
                Object[] os = new Object[1];
                decodeString("",
                        i1, os);
                query = RoomSQLiteQuery.acquire(((String) os[0]).intern(), 2);
                // Both branches reach the same outcome: a null status binds NULL at placeholder 1
                // and leaves the block. The two tests are written inversely of each other.
                if ((status == null ? 1 : 0) == 1) {
                    query.bindNull(1);
                    break statusBound;
                }
            } else {
                ViewConfiguration.getScrollBarFadeDuration();
                int i1 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 26921;
                Object[] os = new Object[1];
                decodeString("",
                        i1, os);
                // RoomSQLiteQuery.acquire takes the SQL and its argument count. The count here is
                // 2, matching the status and limit placeholders.
                query = RoomSQLiteQuery.acquire(((String) os[0]).intern(), 2);
                if ((status == null ? 0 : 1) != 1) {
                    query.bindNull(1);
                    break statusBound;
                }
            }
            query.bindString(1, status);
            int i1 = transactionCounter + 55;
            bookkeepingCounter = i1 % 128;
            int i2 = i1 % 2;
        }
        // The limit is always bound at placeholder 2, after the status, whichever path was taken
        // above.
        query.bindLong(2, limit);
        // Canceling the coroutine triggers this signal, which lets the running cursor query be
        // aborted.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        final CardDao5 cardDao = this;
        final RoomSQLiteQuery statusQuery = query;
        // Passing false runs the read without a transaction. The callable owns statusQuery from
        // here on and releases it on every exit.
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable() {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            private static char[] charTable;
            // Fed through a reflected helper to obtain the grid width used by decode.
            private static char gridKey;

            static {
                initKeys();
                opCounterA = 0;
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                charTable = new char[]{};
                gridKey = '\ud312';
            }

            // Delegates to readRows. The counter updates around that call do not change the list
            // it returns.
            @Override
            public Object call() throws Exception {
                int i = secondaryCounter + 109;
                primaryCounter = i % 128;
                int i1 = i % 2;
                List<EventEntity> list = readRows();
                int i2 = secondaryCounter + 99;
                primaryCounter = i2 % 128;
                int i3 = i2 % 2;
                return list;
            }

            // Runs the query, resolves seven column indexes by name, then maps each row to an
            // EventEntity. On success, and on any failure, the cursor is closed and the query
            // released exactly once before the method returns or rethrows.
            public List<EventEntity> readRows() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(cardDao.__db, statusQuery, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow1;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        byte b1 = (byte) (117 - MotionEvent.axisFromString(""));
                        int i3 = Color.argb(0, 0, 0, 0) + 2;
                        Object[] os1 = new Object[1];
                        decode(b1, "", i3, os1);
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column name
                        // is absent, and the catch below closes the cursor and releases the query
                        // before rethrowing.
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os1[0]).intern());
                        byte b2 = (byte) (105 - TextUtils.indexOf("", ""));
                        int i4 = 4 - KeyEvent.keyCodeFromString("");
                        Object[] os2 = new Object[1];
                        decode(b2, "", i4, os2);
                        columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os2[0]).intern());
                        byte b3 = (byte) (MotionEvent.axisFromString("") + 23);
                        int i5 = View.MeasureSpec.getMode(0) + 6;
                        Object[] os3 = new Object[1];
                        decode(b3, "", i5, os3);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os3[0]).intern());
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        byte b4 = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 51);
                        int i6 = 12 - Color.green(0);
                        Object[] os4 = new Object[1];
                        decode(b4, "", i6, os4);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os4[0]).intern());
                        byte b5 = (byte) (View.MeasureSpec.getMode(0) + 2);
                        int i7 = 4 - Gravity.getAbsoluteGravity(0, 0);
                        Object[] os5 = new Object[1];
                        decode(b5, "", i7, os5);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os5[0]).intern());
                        byte b6 = (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 83);
                        int i8 = 16 - KeyEvent.getDeadChar(0, 0);
                        Object[] os6 = new Object[1];
                        decode(b6, "",
                                i8, os6);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os6[0]).intern());
                        byte b7 = (byte) (107 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int i9 = Color.blue(0) + 23;
                        Object[] os7 = new Object[1];
                        decode(b7, "",
                                i9, os7);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os7[0]).intern());
                        // The list is sized by the row count up front, so adding every row never
                        // has to grow it.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable e2) {
                        failure = e2;
                        cursor.close();
                        statusQuery.release();
                        throw failure;
                    }
                    while (true) {
                        int i3;
                        try {
                            // A failure in moveToNext is captured and leads to the shared close,
                            // release and rethrow after the loop.
                            i3 = cursor.moveToNext() ? 52 : 49;
                        } catch (Throwable e2) {
                            failure = e2;
                            break;
                        }
                        // End of rows: close and release, then return the list, which is empty
                        // when no row matched.
                        if (i3 == 49) {
                            cursor.close();
                            statusQuery.release();
                            return list;
                        }
                        int i4 = secondaryCounter + 77;
                        primaryCounter = i4 % 128;
                        int i5 = i4 % 2;
                        long id;
                        String data;
                        // A non-null data column is read as a string and leaves the block. Falling
                        // through means the column was NULL, so data becomes null.
                        dataRead: {
                            try {
                                id = cursor.getLong(columnIndexOrThrow);
                                if ((cursor.isNull(columnIndexOrThrow1) ? 0 : 1) != 0) {
                                    data = cursor.getString(columnIndexOrThrow1);
                                    break dataRead;
                                }
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                            int i6 = primaryCounter + 123;
                            secondaryCounter = i6 % 128;
                            int i7 = i6 % 2;
                            try {
                                data = null;
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                        }
                        String rowStatus;
                        // The same pattern as the data block: a NULL status column yields a null
                        // rowStatus on the entity.
                        statusRead: {
                            try {
                                if (!cursor.isNull(columnIndexOrThrow2)) {
                                    rowStatus = cursor.getString(columnIndexOrThrow2);
                                    break statusRead;
                                }
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                            int i6 = primaryCounter + 41;
                            secondaryCounter = i6 % 128;
                            int i7 = i6 % 2;
                            try {
                                rowStatus = null;
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                        }
                        try {
                            long createdTime = cursor.getLong(columnIndexOrThrow3);
                            // Size is read with getInt, while the created time and both foreign
                            // ids are read as longs, matching the EventEntity constructor.
                            int size = cursor.getInt(columnIndexOrThrow4);
                            long clientEntityId = cursor.getLong(columnIndexOrThrow5);
                            long userPropertyEntityId = cursor.getLong(columnIndexOrThrow6);
                            list.add(new EventEntity(id, data, rowStatus, createdTime, size, clientEntityId,
                                    userPropertyEntityId));
                        } catch (Throwable e2) {
                            failure = e2;
                            break;
                        }
                    }
                    // Reached only through a break after a failure. Closing and releasing here
                    // means an error mid-iteration does not leave the cursor or the pooled query
                    // open.
                    cursor.close();
                    statusQuery.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    // rethrow throws the captured Throwable unchanged, so errors and checked
                    // exceptions pass out of readRows unwrapped.
                    throw rethrow(undeclared);
                }
            }

            // Decodes input in pairs over a character grid whose width comes from a reflected
            // helper applied to gridKey. Equal pairs just subtract the shift. Pairs in the same
            // row step one column left with wraparound, and other pairs swap columns across the
            // rectangle they span. Finally every output char, including an odd tail, is XORed with
            // a fixed mask.
            private static void decode(byte shift, String input, int length, Object[] out) {
                try {
                    char[] chars = (char[]) (input != null ? input.toCharArray() : input);
                    DigraphState state = new DigraphState();
                    // Each grid entry is mapped through a reflected char helper into a new array,
                    // so charTable itself is never changed.
                    char[] table = charTable;
                    if (table != null) {
                        int i1 = opCounterB + 19;
                        opCounterA = i1 % 128;
                        int tableLength;
                        char[] decodedTable;
                        if (i1 % 2 != 0) {
                            tableLength = table.length;
                            decodedTable = new char[tableLength];
                        } else {
                            tableLength = table.length;
                            decodedTable = new char[tableLength];
                        }
                        for (int i2 = 0; i2 < tableLength; i2++) {
                            int i3 = opCounterA + 95;
                            opCounterB = i3 % 128;
                            int i4 = i3 % 2;
                            char tableChar = table[i2];
                            char charValue;
                            try {
                                Object[] os1 = {(int) tableChar};
                                Object o = ReflectionCache.cache.get(646315708);
                                if (o == null) {
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class loaded = (Class) ReflectionCache.loadClass((currentThreadTimeMillis
                                            < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 371,
                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            Color.green(0) + 53);
                                    byte b2 = (byte) 1;
                                    byte b3 = (byte) -b2;
                                    Object[] os2 = new Object[1];
                                    decodeMethodName(b2, b3, (byte) (b3 + 1), os2);
                                    o = loaded.getMethod((String) os2[0], int.class);
                                    ReflectionCache.cache.put(646315708, o);
                                }
                                charValue = (Character) ((Method) o).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            decodedTable[i2] = charValue;
                        }
                        table = decodedTable;
                    }
                    char key = gridKey;
                    char gridWidth;
                    try {
                        Object[] os1 = {(int) key};
                        Object o = ReflectionCache.cache.get(646315708);
                        if (o == null) {
                            Class loaded = (Class) ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0)
                                    + 372, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    ExpandableListView.getPackedPositionType(0L) + 53);
                            byte b2 = (byte) 1;
                            byte b3 = (byte) -b2;
                            Object[] os2 = new Object[1];
                            decodeMethodName(b2, b3, (byte) (b3 + 1), os2);
                            o = loaded.getMethod((String) os2[0], int.class);
                            ReflectionCache.cache.put(646315708, o);
                        }
                        gridWidth = (Character) ((Method) o).invoke(null, os1);
                    } catch (Throwable e1) {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    // The output has exactly length chars. If length exceeds the input, the chars
                    // beyond it are never read and stay 0 until the final XOR.
                    char[] result = new char[length];
                    int pairedLength;
                    // For an odd length, the last char has no partner and is decoded alone by
                    // subtracting shift. Only the first length - 1 chars go through the pair
                    // logic.
                    if (length % 2 != 0) {
                        pairedLength = length - 1;
                        result[pairedLength] = (char) (chars[pairedLength] - shift);
                    } else {
                        pairedLength = length;
                    }
                    // With fewer than two paired chars the pair loop is skipped, leaving only the
                    // odd tail and the final XOR.
                    if (pairedLength > 1) {
                        state.index = 0;
                        while ((state.index < pairedLength ? 25 : 83) == 25) {
                            int i2 = opCounterB + 91;
                            opCounterA = i2 % 128;
                            int i3 = i2 % 2;
                            state.firstChar = chars[state.index];
                            state.secondChar = chars[state.index + 1];
                            if (state.firstChar == state.secondChar) {
                                int i4 = opCounterB + 25;
                                opCounterA = i4 % 128;
                                if ((i4 % 2 != 0 ? 0 : 1) != 1) {
                                    result[state.index] = (char) (state.firstChar / shift);
                                    result[state.index - 1] = (char) (state.secondChar >>> shift);
                                } else {
                                    // Even-parity handling for a pair of identical chars: both are
                                    // decoded by subtracting the shift, without looking at the
                                    // grid.
                                    result[state.index] = (char) (state.firstChar - shift);
                                    result[state.index + 1] = (char) (state.secondChar - shift);
                                }
                            } else {
                                // The reflected helper receives the state and the grid width. It
                                // returns a value compared with state.secondColumn, and the row
                                // and column fields used below are read from state after this
                                // call.
                                int intValue;
                                try {
                                    Object[] os1 = new Object[13];
                                    os1[12] = state;
                                    os1[11] = (int) gridWidth;
                                    os1[10] = state;
                                    os1[9] = state;
                                    os1[8] = (int) gridWidth;
                                    os1[7] = state;
                                    os1[6] = state;
                                    os1[5] = (int) gridWidth;
                                    os1[4] = state;
                                    os1[3] = state;
                                    os1[2] = (int) gridWidth;
                                    os1[1] = state;
                                    os1[0] = state;
                                    Object o = ReflectionCache.cache.get(-1075136107);
                                    if (o == null) {
                                        int i4 = 2159 - TextUtils.getOffsetBefore("", 0);
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class loaded = (Class) ReflectionCache.loadClass(i4,
                                                (char) ((currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1) - 1), 48 - Color.red(0));
                                        byte b2 = (byte) 0;
                                        byte b3 = (byte) (b2 - 1);
                                        Object[] os2 = new Object[1];
                                        decodeMethodName(b2, b3, (byte) (b3 + 1), os2);
                                        o = loaded.getMethod((String) os2[0], Object.class, Object.class, int.class,
                                                Object.class, Object.class, int.class, Object.class, Object.class,
                                                int.class, Object.class, Object.class, int.class, Object.class);
                                        ReflectionCache.cache.put(-1075136107, o);
                                    }
                                    intValue = (Integer) ((Method) o).invoke(null, os1);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                // When the helper's result equals the second column, a second
                                // helper gives the grid index of the first output char, and the
                                // second uses secondRow * gridWidth + secondColumn.
                                if (intValue == state.secondColumn) {
                                    int intValue1;
                                    try {
                                        Object[] os1 = new Object[11];
                                        os1[10] = state;
                                        os1[9] = (int) gridWidth;
                                        os1[8] = state;
                                        os1[7] = (int) gridWidth;
                                        os1[6] = (int) gridWidth;
                                        os1[5] = state;
                                        os1[4] = state;
                                        os1[3] = (int) gridWidth;
                                        os1[2] = (int) gridWidth;
                                        os1[1] = state;
                                        os1[0] = state;
                                        Object o = ReflectionCache.cache.get(974465790);
                                        if (o == null) {
                                            o = ((Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                                                    '0') + 3064, (char) (android.os.Process.getGidForName("") + 59994),
                                                    46 - MotionEvent.axisFromString("")))
                                                    .getMethod("", Object.class, Object.class, int.class, int.class,
                                                    Object.class, Object.class, int.class, int.class, Object.class,
                                                    int.class, Object.class);
                                            ReflectionCache.cache.put(974465790, o);
                                        }
                                        intValue1 = (Integer) ((Method) o).invoke(null, os1);
                                    } catch (Throwable e1) {
                                        Throwable cause = e1.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e1;
                                    }
                                    int i4 = state.secondRow * gridWidth + state.secondColumn;
                                    result[state.index] = table[intValue1];
                                    result[state.index + 1] = table[i4];
                                } else if (state.firstRow == state.secondRow) {
                                    state.firstColumn = (state.firstColumn + gridWidth - 1) % gridWidth;
                                    state.secondColumn = (state.secondColumn + gridWidth - 1) % gridWidth;
                                    int i4 = state.firstRow * gridWidth + state.firstColumn;
                                    int i5 = state.secondRow * gridWidth + state.secondColumn;
                                    result[state.index] = table[i4];
                                    result[state.index + 1] = table[i5];
                                } else {
                                    int i4 = state.firstRow * gridWidth + state.secondColumn;
                                    int i5 = state.secondRow * gridWidth + state.firstColumn;
                                    result[state.index] = table[i4];
                                    result[state.index + 1] = table[i5];
                                }
                            }
                            // Pairs advance by two. The loop condition uses the even pairedLength,
                            // so index + 1 never passes the paired region.
                            state.index += 2;
                        }
                    }
                    // Applied to every one of the length chars, including the odd tail and any
                    // untouched positions, after all pair decoding is finished.
                    for (int i2 = 0; (i2 < length ? 1 : 0) != 0; i2++) {
                        result[i2] ^= 0x359a;
                    }
                    out[0] = new String(result);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from i, and each later byte
            // adds the next encodedKey byte, starting one past b1 + 4. The size is 1 - b2 * 2, so
            // b2 of -1 would give three bytes.
            private static void decodeMethodName(int i, byte b1, byte b2, Object[] out) {
                int position = b1 + 4;
                byte[] key = encodedKey;
                int size = 1 - b2 * 2;
                int value = i * 55 + 67;
                byte[] result = new byte[size];
                int last = size - 1;
                int index;
                if (key == null) {
                    value += position;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    position++;
                    value = key[position] + value;
                    index = nextIndex;
                }
            }

            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 96;
            }

            // The unchecked cast erases to Throwable at run time, so the throw always happens. The
            // RuntimeException return type only lets callers write a throw statement.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
    }

    /**
     * Counts rows with a query that takes no arguments, running off-thread without a transaction.
     * The coroutine resumes with the count, or with null.
     */
    @Override
    public Object countAll(final Continuation<? super Integer> continuation) {
        MotionEvent.axisFromString("");
        float complexToFloat = TypedValue.complexToFloat(0);
        // TypedValue.complexToFloat(0) is 0, so the sign term is 0 and the decode key is the
        // constant alone.
        int i = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32531;
        Object[] os = new Object[1];
        decodeString("",
                i, os);
        final RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire(((String) os[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            @Override
            public Object call() throws Exception {
                return readCount();
            }

            public Integer readCount() throws Exception {
                RoomDatabase database = cardDao.__db;
                RoomSQLiteQuery query = countQuery;
                Integer integer = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty result or a NULL first column gives null rather than 0, so callers
                    // must handle a null Integer.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : integer;
                } finally {
                    // Closing the cursor and releasing the query in the finally block means a
                    // failed read still returns the query to Room's pool.
                    cursor.close();
                    countQuery.release();
                }
            }
        }, continuation);
        int i1 = transactionCounter + 93;
        bookkeepingCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) != 1) {
            try {
                int length = ((Object[]) null).length;
                return o;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return o;
    }

    /**
     * Lists the events of one client entity. The query is built and bound with the id on the
     * calling thread and then read off-thread without a transaction.
     */
    @Override
    public Object getByClientEntity(final long clientEntityId,
            final Continuation<? super List<EventEntity>> continuation) {
        android.os.Process.myTid();
        int i = TextUtils.lastIndexOf("", '0', 0) + 60680;
        Object[] os = new Object[1];
        decodeString("",
                i, os);
        // The argument count of 1 matches the single placeholder bound with clientEntityId on the
        // next line.
        final RoomSQLiteQuery clientQuery = RoomSQLiteQuery.acquire(((String) os[0]).intern(), 1);
        clientQuery.bindLong(1, clientEntityId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(this.__db, false, signal, new Callable() {
            public static byte[] encodedKey = null;
            public static int keySalt = 0;
            private static int opCounterA;
            private static int opCounterB;
            private static int primaryCounter;
            private static int secondaryCounter;
            private static int[] keyTable;

            static {
                initKeys();
                opCounterA = 0;
                // Counters advanced by call, readRows and decodeInts. Each update stores the other
                // counter plus a constant modulo 128.
                opCounterB = 1;
                primaryCounter = 0;
                secondaryCounter = 1;
                keyTable = new int[]{};
            }

            // Delegates to readRows. The counter parity only matters after the rows are read.
            @Override
            public Object call() throws Exception {
                int i = secondaryCounter + 41;
                primaryCounter = i % 128;
                List<EventEntity> list;
                if ((i % 2 != 0 ? 33 : 35) != 35) {
                    list = readRows();
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                } else {
                    list = readRows();
                }
                return list;
            }

            // Same flow as the status lookup: it resolves seven column indexes, maps every row,
            // and closes the cursor and releases the query on each exit path. Column names here
            // come from the block decoder.
            public List<EventEntity> readRows() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(cardDao.__db, clientQuery, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow1;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        int[] input = {};
                        int i3 = 2 - (ViewConfiguration.getTouchSlop() >> 8);
                        Object[] os1 = new Object[1];
                        decodeInts(input, i3, os1);
                        // Each name comes from an int array trimmed to the given length. A missing
                        // column makes getColumnIndexOrThrow throw, and the catch below closes and
                        // releases before rethrowing.
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os1[0]).intern());
                        int[] input1 = {};
                        int i4 = 4 - View.resolveSizeAndState(0, 0, 0);
                        Object[] os2 = new Object[1];
                        decodeInts(input1, i4, os2);
                        columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os2[0]).intern());
                        int[] input2 = {};
                        int i5 = (KeyEvent.getMaxKeyCode() >> 16) + 6;
                        Object[] os3 = new Object[1];
                        decodeInts(input2, i5, os3);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os3[0]).intern());
                        int[] input3 = {};
                        int i6 = 12 - (ViewConfiguration.getScrollBarSize() >> 8);
                        Object[] os4 = new Object[1];
                        decodeInts(input3, i6, os4);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os4[0]).intern());
                        int[] input4 = {};
                        int i7 = 4 - TextUtils.indexOf("", "");
                        Object[] os5 = new Object[1];
                        decodeInts(input4, i7, os5);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os5[0]).intern());
                        int[] input5 = {};
                        int i8 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16;
                        Object[] os6 = new Object[1];
                        decodeInts(input5, i8, os6);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os6[0]).intern());
                        int[] input6 = {};
                        int i9 = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
                        Object[] os7 = new Object[1];
                        decodeInts(input6, i9, os7);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os7[0]).intern());
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable e2) {
                        failure = e2;
                        cursor.close();
                        clientQuery.release();
                        throw failure;
                    }
                    while (true) {
                        int i3;
                        try {
                            i3 = cursor.moveToNext() ? 70 : 2;
                        } catch (Throwable e2) {
                            failure = e2;
                            break;
                        }
                        if (i3 == 2) {
                            cursor.close();
                            clientQuery.release();
                            return list;
                        }
                        int i4 = primaryCounter + 35;
                        secondaryCounter = i4 % 128;
                        int i5 = i4 % 2;
                        long id;
                        String data;
                        String rowStatus;
                        statusRead: {
                            try {
                                id = cursor.getLong(columnIndexOrThrow);
                                // data is read inline: a NULL column gives null, otherwise its
                                // string value.
                                data = cursor.isNull(columnIndexOrThrow1) ? null : cursor.getString(columnIndexOrThrow1);
                                // A non-null status gives 71, which differs from 70, so the string
                                // is read. A NULL column falls through to the null assignment
                                // below.
                                if ((cursor.isNull(columnIndexOrThrow2) ? 70 : 71) != 70) {
                                    rowStatus = cursor.getString(columnIndexOrThrow2);
                                    break statusRead;
                                }
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                            int i6 = secondaryCounter + 53;
                            primaryCounter = i6 % 128;
                            int i7 = i6 % 2;
                            try {
                                rowStatus = null;
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                        }
                        try {
                            long createdTime = cursor.getLong(columnIndexOrThrow3);
                            int size = cursor.getInt(columnIndexOrThrow4);
                            // The row's own client entity id is read from the column rather than
                            // copied from the query argument.
                            long rowClientEntityId = cursor.getLong(columnIndexOrThrow5);
                            long userPropertyEntityId = cursor.getLong(columnIndexOrThrow6);
                            list.add(new EventEntity(id, data, rowStatus, createdTime, size, rowClientEntityId,
                                    userPropertyEntityId));
                        } catch (Throwable e2) {
                            failure = e2;
                            break;
                        }
                    }
                    // Reached only after a failure breaks the loop. The cursor is closed and the
                    // query released before the captured failure is rethrown.
                    cursor.close();
                    clientQuery.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // The same 16-round Feistel decryption as the deleteByClientId decoder, except that
            // every round takes the XOR path. Each pair of input ints yields four chars, trimmed
            // to length.
            private static void decodeInts(int[] input, int length, Object[] out) {
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    char[] result = new char[input.length * 2];
                    int[] keys = keyTable;
                    if (keys != null) {
                        int i1 = opCounterA + 41;
                        opCounterB = i1 % 128;
                        int keyLength;
                        int[] decodedKeys;
                        if (i1 % 2 == 0) {
                            keyLength = keys.length;
                            decodedKeys = new int[keyLength];
                        } else {
                            keyLength = keys.length;
                            decodedKeys = new int[keyLength];
                        }
                        // Each key entry is mapped through the reflected int helper into a new
                        // array, so keyTable is never changed.
                        for (int i2 = 0; (i2 < keyLength ? 24 : 0) != 0; i2++) {
                            int i3 = opCounterA + 121;
                            opCounterB = i3 % 128;
                            int i4 = i3 % 2;
                            int keyValue = keys[i2];
                            int intValue;
                            try {
                                Object[] os1 = {keyValue};
                                Object o = ReflectionCache.cache.get(376612595);
                                if (o == null) {
                                    int i6 = 1831 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                                    char c = (char) View.getDefaultSize(0, 0);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class loaded = (Class) ReflectionCache.loadClass(i6, c,
                                            47 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                    byte[] key = encodedKey;
                                    byte b1 = (byte) (key[0] - 1);
                                    byte b2 = (byte) key[0];
                                    Object[] os2 = new Object[1];
                                    decodeBytes(b1, (byte) b1, b2, os2);
                                    o = loaded.getMethod((String) os2[0], int.class);
                                    ReflectionCache.cache.put(376612595, o);
                                }
                                intValue = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            decodedKeys[i2] = intValue;
                        }
                        keys = decodedKeys;
                    }
                    int keyLength = keys.length;
                    int[] roundKeys = new int[keyLength];
                    int[] keys2 = keyTable;
                    if (keys2 != null) {
                        int length1 = keys2.length;
                        int[] decodedKeys = new int[length1];
                        int i1 = 0;
                        while (i1 < length1) {
                            int i2 = opCounterA + 37;
                            opCounterB = i2 % 128;
                            if ((i2 % 2 == 0 ? 61 : 34) != 34) {
                                int keyValue = keys2[i1];
                                int intValue;
                                try {
                                    Object[] os1 = {keyValue};
                                    Object o = ReflectionCache.cache.get(376612595);
                                    if (o == null) {
                                        Class loaded = (Class) ReflectionCache.loadClass(1831
                                                - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                                (char) TextUtils.indexOf("", "", 0), 46 - View.getDefaultSize(0, 0));
                                        byte[] key = encodedKey;
                                        byte b1 = (byte) (key[0] - 1);
                                        byte b2 = (byte) key[0];
                                        Object[] os2 = new Object[1];
                                        decodeBytes(b1, (byte) b1, b2, os2);
                                        o = loaded.getMethod((String) os2[0], int.class);
                                        ReflectionCache.cache.put(376612595, o);
                                    }
                                    intValue = (Integer) ((Method) o).invoke(null, os1);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                decodedKeys[i1] = intValue;
                                i1 *= 0;
                            } else {
                                // Odd-parity handling of one key entry: map it through the helper,
                                // store it, and move on to the next index.
                                int keyValue = keys2[i1];
                                int intValue;
                                try {
                                    Object[] os1 = {keyValue};
                                    Object o = ReflectionCache.cache.get(376612595);
                                    if (o == null) {
                                        Class loaded = (Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                                                '0', 0, 0) + 1832, (char) (MotionEvent.axisFromString("") + 1),
                                                MotionEvent.axisFromString("") + 47);
                                        byte[] key = encodedKey;
                                        byte b1 = (byte) (key[0] - 1);
                                        byte b2 = (byte) key[0];
                                        Object[] os2 = new Object[1];
                                        decodeBytes(b1, (byte) b1, b2, os2);
                                        o = loaded.getMethod((String) os2[0], int.class);
                                        ReflectionCache.cache.put(376612595, o);
                                    }
                                    intValue = (Integer) ((Method) o).invoke(null, os1);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                decodedKeys[i1] = intValue;
                                i1++;
                            }
                        }
                        keys2 = decodedKeys;
                    }
                    // roundKeys is sized from the first mapped copy and filled from this second
                    // copy. Both come from keyTable through the same helper, so the lengths agree.
                    System.arraycopy(keys2, 0, roundKeys, 0, keyLength);
                    cipher.index = 0;
                    while ((cipher.index < input.length ? 1 : 0) != 0) {
                        int i1 = opCounterB + 109;
                        opCounterA = i1 % 128;
                        int i2 = i1 % 2;
                        // Each int is split into high and low 16-bit halves, and the halves are
                        // rebuilt into left and right. The input length must be even, since index
                        // + 1 is read.
                        block[0] = (char) (input[cipher.index] >> 16);
                        block[1] = (char) input[cipher.index];
                        block[2] = (char) (input[cipher.index + 1] >> 16);
                        block[3] = (char) input[cipher.index + 1];
                        cipher.left = (block[0] << 16) + block[1];
                        cipher.right = (block[2] << 16) + block[3];
                        BlockCipher.reverseKeys(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            int i4 = opCounterB + 103;
                            opCounterA = i4 % 128;
                            int i5 = i4 % 2;
                            // One round: XOR with the round key, pass through roundFunction, let
                            // the helper combine that with the cipher state, then swap halves.
                            cipher.left ^= roundKeys[round];
                            int mixed = BlockCipher.roundFunction(cipher.left);
                            int intValue;
                            try {
                                Object[] os1 = new Object[4];
                                os1[3] = cipher;
                                os1[2] = cipher;
                                os1[1] = mixed;
                                os1[0] = cipher;
                                Object o = ReflectionCache.cache.get(2045512679);
                                if (o == null) {
                                    Class loaded = (Class) ReflectionCache.loadClass((android.os.Process.myTid()
                                            >> 22) + 1640, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                            51 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                    byte b1 = (byte) (encodedKey[0] - 1);
                                    byte b2 = (byte) b1;
                                    Object[] os2 = new Object[1];
                                    decodeBytes(b1, b2, (byte) b2, os2);
                                    o = loaded.getMethod((String) os2[0], Object.class, int.class, Object.class, Object.class);
                                    ReflectionCache.cache.put(2045512679, o);
                                }
                                intValue = (Integer) ((Method) o).invoke(null, os1);
                            } catch (Throwable e2) {
                                Throwable cause = e2.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e2;
                            }
                            cipher.left = cipher.right;
                            cipher.right = intValue;
                        }
                        // Swapping back undoes the last round's swap, and roundKeys[16] and [17]
                        // are XORed in last, so the key array needs at least 18 entries.
                        int swap = cipher.left;
                        cipher.left = cipher.right;
                        cipher.right = swap;
                        cipher.right ^= roundKeys[16];
                        cipher.left ^= roundKeys[17];
                        int left = cipher.left;
                        int right = cipher.right;
                        block[0] = (char) (cipher.left >>> 16);
                        block[1] = (char) cipher.left;
                        block[2] = (char) (cipher.right >>> 16);
                        block[3] = (char) cipher.right;
                        BlockCipher.reverseKeys(roundKeys);
                        result[cipher.index * 2] = block[0];
                        result[cipher.index * 2 + 1] = block[1];
                        result[cipher.index * 2 + 2] = block[2];
                        result[cipher.index * 2 + 3] = block[3];
                        // The reflected helper advances cipher.index by the block's step, since
                        // the outer loop never changes it.
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = cipher;
                            os1[0] = cipher;
                            Object o = ReflectionCache.cache.get(1226390995);
                            if (o == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(1547
                                        - TextUtils.getOffsetAfter("", 0),
                                        (char) (34598 - ExpandableListView.getPackedPositionChild(0L)),
                                        47 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                byte b1 = (byte) (encodedKey[0] - 1);
                                byte b2 = (byte) b1;
                                Object[] os2 = new Object[1];
                                decodeBytes(b1, b2, (byte) (b2 + 3), os2);
                                o = loaded.getMethod((String) os2[0], Object.class, Object.class);
                                ReflectionCache.cache.put(1226390995, o);
                            }
                            ((Method) o).invoke(null, os1);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                    // Trimming to length drops any chars past it, so length must not exceed
                    // input.length * 2.
                    String s = new String(result, 0, length);
                    int i1 = opCounterA + 81;
                    opCounterB = i1 % 128;
                    int i2 = i1 % 2;
                    out[0] = s;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds an ASCII name byte by byte. The first byte comes from i1, and each later byte
            // adds the next encodedKey byte, starting at 4 - i * 3. index starts at -1 and is
            // pre-incremented, so the first write goes to slot 0. The size is 1 - s * 2, so s of
            // -1 would give three bytes.
            private static void decodeBytes(short s, int i, int i1, Object[] out) {
                byte[] key = encodedKey;
                int value = i1 + 75;
                int size = 1 - s * 2;
                int position = 4 - i * 3;
                byte[] result = new byte[size];
                int index = -1;
                int last = size - 1;
                if (key == null) {
                    position++;
                    index = -1;
                    value = last + value;
                }
                while (true) {
                    index++;
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    byte next = key[position];
                    position++;
                    value = next + value;
                }
            }

            static void initKeys() {
                encodedKey = new byte[]{};
                keySalt = 190;
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int i1 = bookkeepingCounter + 35;
        transactionCounter = i1 % 128;
        int i2 = i1 % 2;
        return o;
    }

    /**
     * Lists the events of one user property. The query is bound with the id on the calling thread
     * and read off-thread without a transaction.
     */
    @Override
    public Object getByUserProperty(final long userPropertyId,
            final Continuation<? super List<EventEntity>> continuation) {
        ExpandableListView.getPackedPositionForGroup(0);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        int i = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 4637;
        Object[] os = new Object[1];
        decodeString("",
                i, os);
        // The argument count of 1 matches the single placeholder bound with userPropertyId next.
        final RoomSQLiteQuery userPropertyQuery = RoomSQLiteQuery.acquire(((String) os[0]).intern(), 1);
        userPropertyQuery.bindLong(1, userPropertyId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        final CardDao5 cardDao = this;
        Object o = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            private static int opCounterA;
            private static int opCounterB = 1;
            // Seed for decode. It is XORed with a fixed constant to seed IndexCounter.transform,
            // and passed raw to the per-char helper.
            private static long seed = -1910794013474792589L;
            private static int primaryCounter;
            private static int secondaryCounter = 1;

            @Override
            public Object call() throws Exception {
                int i = primaryCounter + 119;
                secondaryCounter = i % 128;
                List<EventEntity> list;
                if ((i % 2 == 0 ? 79 : 78) != 79) {
                    list = readRows();
                } else {
                    list = readRows();
                    try {
                        int i1 = 70 / 0;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                int i1 = secondaryCounter + 43;
                primaryCounter = i1 % 128;
                int i2 = i1 % 2;
                return list;
            }

            // Resolves seven column indexes from decoded names, then maps rows to EventEntity
            // until the cursor is exhausted. The cursor is closed and the query released on
            // success and on failure alike.
            public List<EventEntity> readRows() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(cardDao.__db, userPropertyQuery, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow1;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        int i3 = Drawable.resolveOpacity(0, 0) + 1;
                        Object[] os1 = new Object[1];
                        decode("", i3, os1);
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os1[0]).intern());
                        int i4 = KeyEvent.normalizeMetaState(0) + 1;
                        Object[] os2 = new Object[1];
                        decode("", i4, os2);
                        columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os2[0]).intern());
                        int i5 = Gravity.getAbsoluteGravity(0, 0) + 1;
                        Object[] os3 = new Object[1];
                        decode("", i5, os3);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os3[0]).intern());
                        int i6 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
                        Object[] os4 = new Object[1];
                        decode("",
                                i6, os4);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os4[0]).intern());
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int i7 = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        Object[] os5 = new Object[1];
                        decode("", i7, os5);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os5[0]).intern());
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int i8 = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                        Object[] os6 = new Object[1];
                        decode("",
                                i8, os6);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os6[0]).intern());
                        int i9 = 1 - View.resolveSizeAndState(0, 0, 0);
                        Object[] os7 = new Object[1];
                        decode("",
                                i9, os7);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) os7[0]).intern());
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable e2) {
                        failure = e2;
                        cursor.close();
                        userPropertyQuery.release();
                        throw failure;
                    }
                    while (true) {
                        // The labeled blocks route control. Breaking out of exhausted ends the row
                        // loop with a normal return, an unlabeled break leaves the while loop with
                        // a captured failure, and continue moves to the next row.
                        exhausted: {
                            long id;
                            String data;
                            String rowStatus;
                            statusAssigned: {
                                statusMissing: {
                                    try {
                                        // When moveToNext returns false, control leaves the
                                        // exhausted block and reaches the close, release and
                                        // return that follow it.
                                        if ((cursor.moveToNext() ? 1 : 0) != 1) {
                                            break exhausted;
                                        }
                                        id = cursor.getLong(columnIndexOrThrow);
                                        data = cursor.isNull(columnIndexOrThrow1) ? null
                                                : cursor.getString(columnIndexOrThrow1);
                                        // A NULL status column gives 0 and breaks out of
                                        // statusMissing, which sets rowStatus to null. Otherwise
                                        // the column value is read.
                                        if ((cursor.isNull(columnIndexOrThrow2) ? 0 : 1) == 0) {
                                            break statusMissing;
                                        }
                                        rowStatus = cursor.getString(columnIndexOrThrow2);
                                    } catch (Throwable e2) {
                                        failure = e2;
                                        break;
                                    }
                                    int i3 = primaryCounter + 17;
                                    secondaryCounter = i3 % 128;
                                    int i4 = i3 % 2;
                                    break statusAssigned;
                                }
                                int i3 = secondaryCounter + 69;
                                primaryCounter = i3 % 128;
                                int i4 = i3 % 2;
                                rowStatus = null;
                            }
                            try {
                                long createdTime = cursor.getLong(columnIndexOrThrow3);
                                int size = cursor.getInt(columnIndexOrThrow4);
                                long clientEntityId = cursor.getLong(columnIndexOrThrow5);
                                long userPropertyEntityId = cursor.getLong(columnIndexOrThrow6);
                                list.add(new EventEntity(id, data, rowStatus, createdTime, size, clientEntityId,
                                        userPropertyEntityId));
                                continue;
                            } catch (Throwable e2) {
                                failure = e2;
                                break;
                            }
                        }
                        // Normal exit: every row has been mapped. The list is returned after the
                        // cursor is closed and the query released.
                        cursor.close();
                        userPropertyQuery.release();
                        return list;
                    }
                    // Failure exit: reached only through an unlabeled break from a catch block,
                    // which leaves failure set before it is rethrown.
                    cursor.close();
                    userPropertyQuery.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // IndexCounter.transform expands the input with the masked seed into a char array.
            // From index 4 onward, each char is XORed with one of the first four chars and
            // replaced by the result of a reflected helper. The text is everything after those
            // first four chars.
            private static void decode(String input, int length, Object[] out) {
                try {
                    int i1 = opCounterA + 115;
                    opCounterB = i1 % 128;
                    Object o;
                    if (i1 % 2 == 0) {
                        int i2;
                        try {
                            ((Object) null).hashCode();
                            i2 = input != null ? 60 : 65;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                        if (i2 == 60) {
                            o = input.toCharArray();
                        } else {
                            o = input;
                        }
                    } else if ((input != null ? 97 : 27) == 97) {
                        o = input.toCharArray();
                    } else {
                        o = input;
                    }
                    char[] chars = (char[]) o;
                    IndexCounter counter = new IndexCounter();
                    char[] result = IndexCounter.transform(seed ^ 0x115ecac6fe020ea6L, chars, length);
                    // The first four chars are never rewritten, because the loop starts at 4. Each
                    // later char is XORed with result[index % 4], so index 5, for example, uses
                    // result[1].
                    counter.index = 4;
                    while (counter.index < result.length) {
                        int i2 = opCounterB + 15;
                        opCounterA = i2 % 128;
                        int i3 = i2 % 2;
                        // The helper gets the distance from the first rewritten slot, not the raw
                        // index, so index 4 passes 0.
                        counter.offset = counter.index - 4;
                        int position = counter.index;
                        long mixed = result[counter.index] ^ result[counter.index % 4];
                        long offsetValue = counter.offset;
                        long seedValue = seed;
                        char charValue;
                        try {
                            Object[] os1 = new Object[3];
                            os1[2] = seedValue;
                            os1[1] = offsetValue;
                            os1[0] = mixed;
                            Object o1 = ReflectionCache.cache.get(-913542136);
                            if (o1 == null) {
                                int i4 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2922;
                                char c = (char) TextUtils.getCapsMode("", 0, 0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                o1 = ((Class) ReflectionCache.loadClass(i4, c,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46))
                                        .getMethod("", long.class, long.class, long.class);
                                ReflectionCache.cache.put(-913542136, o1);
                            }
                            charValue = (Character) ((Method) o1).invoke(null, os1);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                        // Written at the position captured before the stepping helper runs,
                        // because the helper changes counter.index.
                        result[position] = charValue;
                        try {
                            Object[] os1 = new Object[2];
                            os1[1] = counter;
                            os1[0] = counter;
                            Object o1 = ReflectionCache.cache.get(1524650808);
                            if (o1 == null) {
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                int i4 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2968;
                                char c = (char) KeyEvent.getDeadChar(0, 0);
                                long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
                                o1 = ((Class) ReflectionCache.loadClass(i4, c,
                                        48 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1524650808, o1);
                            }
                            ((Method) o1).invoke(null, os1);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                    }
                    // The first four chars are dropped from the output. result must hold at least
                    // four chars, or the String constructor throws
                    // StringIndexOutOfBoundsException.
                    out[0] = new String(result, 4, result.length - 4);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int i1 = bookkeepingCounter + 65;
        transactionCounter = i1 % 128;
        int i2 = i1 % 2;
        return o;
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers must not try to add to
     * it.
     */
    public static List<Class<?>> emptyClassList() {
        int i = bookkeepingCounter + 119;
        transactionCounter = i % 128;
        List list;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            list = Collections.emptyList();
        } else {
            list = Collections.emptyList();
            try {
                ((Object) null).hashCode();
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return list;
    }

    /**
     * Shared two-pass decoder for the outer query methods. It maps each input char through a
     * reflected helper with the keyed state, XORs it with the masked seedValue, and narrows the
     * result to a char on a second pass. It uses the same cache keys as the deletion adapter's
     * decoder, so whichever class fills a key first supplies the method for both.
     */
    private static void decodeString(String input, int key, Object[] out) {
        try {
            int i = opCounterA + 75;
            opCounterB = i % 128;
            int i1 = i % 2;
            Object o;
            if ((input != null ? 1 : 0) != 0) {
                o = input.toCharArray();
                int i2 = opCounterB + 33;
                opCounterA = i2 % 128;
                int i3 = i2 % 2;
            } else {
                o = input;
            }
            char[] chars = (char[]) o;
            DecodeState5 state = new DecodeState5();
            // The key reaches the reflected helper only through the state object, which is passed
            // twice with each char.
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            // state.index is advanced by the reflected stepping helper, not by the loop.
            while (state.index < chars.length) {
                int position = state.index;
                char current = chars[state.index];
                long longValue;
                try {
                    Object[] os1 = new Object[3];
                    os1[2] = state;
                    os1[1] = state;
                    os1[0] = (int) current;
                    Object o1 = ReflectionCache.cache.get(-799094515);
                    if (o1 == null) {
                        int i2 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1165;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class loaded = (Class) ReflectionCache.loadClass(i2,
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 45);
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        Object[] os2 = new Object[1];
                        decodeMethodName(b, b1, (byte) (b1 - 1), os2);
                        o1 = loaded.getMethod((String) os2[0], int.class, Object.class, Object.class);
                        ReflectionCache.cache.put(-799094515, o1);
                    }
                    longValue = (Long) ((Method) o1).invoke(null, os1);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                // Worked trace: a helper result L becomes L ^ (seedValue ^ constant). Only the low
                // 16 bits survive the narrowing in the second pass.
                values[position] = longValue ^ (seedValue ^ 0x3ffc07a6f935b376L);
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = state;
                    os1[0] = state;
                    Object o1 = ReflectionCache.cache.get(-1533575469);
                    if (o1 == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class loaded = (Class) ReflectionCache.loadClass((packedPositionForChild < 0L ? -1
                                : packedPositionForChild == 0L ? 0 : 1) + 1501,
                                (char) (32893 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                MotionEvent.axisFromString("") + 48);
                        byte b = (byte) 1;
                        byte b1 = (byte) (b - 1);
                        Object[] os2 = new Object[1];
                        decodeMethodName(b, b1, (byte) (b1 - 1), os2);
                        o1 = loaded.getMethod((String) os2[0], Object.class, Object.class);
                        ReflectionCache.cache.put(-1533575469, o1);
                    }
                    ((Method) o1).invoke(null, os1);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
            }
            // Second pass: state.index is reset, because the first pass left it at the input
            // length.
            char[] result = new char[length];
            state.index = 0;
            while (true) {
                if ((state.index < chars.length ? 66 : 67) != 66) {
                    out[0] = new String(result);
                    return;
                }
                int i2 = opCounterB + 5;
                opCounterA = i2 % 128;
                int i3 = i2 % 2;
                // Casting through int keeps the low 16 bits of each long as the output char.
                result[state.index] = (char) (int) values[state.index];
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = state;
                    os1[0] = state;
                    Object o1 = ReflectionCache.cache.get(-1533575469);
                    if (o1 == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int i4 = 1501 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        char c = (char) (MotionEvent.axisFromString("") + 32893);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class loaded = (Class) ReflectionCache.loadClass(i4, c,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48);
                        byte b = (byte) 1;
                        byte b1 = (byte) (b - 1);
                        Object[] os2 = new Object[1];
                        decodeMethodName(b, b1, (byte) (b1 - 1), os2);
                        o1 = loaded.getMethod((String) os2[0], Object.class, Object.class);
                        ReflectionCache.cache.put(-1533575469, o1);
                    }
                    ((Method) o1).invoke(null, os1);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The outer class's static initializer calls this before setting the counters and seedValue.
     */
    static void initKeys() {
        encodedKey = new byte[]{};
        keySalt = 76;
    }

    /**
     * Builds an ASCII name byte by byte. The first byte comes from b, and each later byte
     * subtracts the next encodedKey byte, starting one past b2 + 4, because position is
     * incremented before it is read. The size is 1 - b1 * 2, so b1 of -1 would give three bytes.
     */
    private static void decodeMethodName(byte b, byte b1, byte b2, Object[] out) {
        int value = b * 4 + 73;
        byte[] key = encodedKey;
        int position = b2 + 4;
        int size = 1 - b1 * 2;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (key == null) {
            value += -position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            // The byte is written before the end check, so a size of one returns a single-char
            // name without reading the key.
            result[index] = (byte) value;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value += -key[position];
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type erases to Throwable, so it never fails at run time.
        // Callers write throw sneakyThrow(x) only to satisfy the compiler's flow analysis, since
        // this method always throws.
        throw (T) thrown;
    }
}

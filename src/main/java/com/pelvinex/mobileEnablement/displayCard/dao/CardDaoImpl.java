/*
 * Implements the card DAO for ClientEntity rows on top of Room. Inserts run in a transaction
 * through an insertion adapter, deletes by id go through one shared compiled statement, and reads
 * by id, by data hash code or of all rows go through pooled queries and cursors. Every method
 * hands its work to CoroutinesRoom.execute and returns that call's result for the given
 * Continuation. The SQL text and the column names are rebuilt at run time by static decoders that
 * read character, byte and int tables. Helper methods for the decoders are looked up by reflection
 * once and kept in ReflectionCache.cache, and small static counters step on each call and pick
 * branches by parity.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.text.AndroidCharacter;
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

import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder;
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for {@link ClientEntity}. SQL text and column names are kept encoded
 * and decoded at runtime.
 */
public final class CardDaoImpl implements CardDao {
    /**
     * Byte table read by the outer decodeName as a running difference, plus a seed. Both are
     * assigned by initTables, which the static block runs before anything else, so nameTable
     * exists before any name is built.
     */
    public static byte[] nameTable = null;
    public static int nameSeed = 0;
    /**
     * Counters stepped by decodeQuery. Each step stores a sum modulo 128, which keeps the values
     * in 0..127 from their starting 0 and 1, and the parity of that sum picks which of two
     * branches runs for a character.
     */
    private static int mixA;
    private static int mixB;
    /**
     * Counters stepped once after each DAO method has its result from CoroutinesRoom.execute,
     * using the same modulo-128 rule as the decoder counters.
     */
    private static int flowA;
    private static int flowB;
    /**
     * Source characters for decodeQuery. On the path that reads queryChars[offset + i] for output
     * position i, a call needs offset + size to stay within this array or an
     * ArrayIndexOutOfBoundsException ends the decode.
     */
    private static char[] queryChars;
    /**
     * Passed unchanged as the third argument of the per-character combine step in decodeQuery,
     * next to the converted character, its position and the key char.
     */
    private static long queryKey;
    /**
     * The database behind every operation: it opens and ends transactions, runs cursors through
     * DBUtil.query and owns both the insertion adapter and the shared delete statement.
     */
    final RoomDatabase __db;
    /**
     * Turns each ClientEntity into the bound values of the insert statement that its createQuery
     * builds. insertAll uses it to write many rows and collect their row ids.
     */
    final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;
    /**
     * One compiled delete statement reused across deleteById calls. Each acquire must be paired
     * with a release, so the next call can take the same statement again.
     */
    final SharedSQLiteStatement __preparedStmtOfDeleteById;

    static {
        // initTables must run first, because the decoders read nameTable. The counters then start
        // at 0 and 1, and the query key is fixed for the life of the class.
        initTables();
        mixA = 0;
        mixB = 1;
        flowA = 0;
        flowB = 1;
        queryChars = new char[]{};
        queryKey = -4308483334247881549L;
    }

    /**
     * Stores the database and builds the two Room helpers bound to it. Neither helper compiles SQL
     * here: Room asks each one's createQuery for its text when the statement is first needed.
     */
    public CardDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        CardDaoImpl self = this;
        // Insertion adapter with its own decoder state. Its static fields are separate from the
        // outer fields of the same names, so its counters and tables never touch the ones
        // decodeQuery uses.
        this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter(roomDatabase) {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int mixA;
            private static int mixB;
            private static int stateA;
            private static int stateB;
            private static char[] queryChars;

            static {
                // Table setup runs before the counters are set, matching the order in the outer
                // class.
                initTables();
                mixA = 0;
                mixB = 1;
                stateA = 0;
                stateB = 1;
                queryChars = new char[]{};
            }

            // Room calls bind once per entity with the statement compiled from createQuery. The
            // cast to ClientEntity happens before bindValues runs, so a value of any other type
            // fails with ClassCastException before any placeholder is bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                int next = stateA + 49;
                stateB = next % 128;
                int marker = next % 2 == 0 ? 20 : 40;
                bindValues(stmt, (ClientEntity) value);
                if (marker == 20) {
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }

            // Builds the insert SQL with the four-part decoder and interns the result, so repeated
            // calls share one String instance. Any failure, checked or not, leaves through
            // sneakyThrow, since createQuery declares no checked exceptions.
            @Override
            public String createQuery() {
                try {
                    int next = stateB + 23;
                    stateA = next % 128;
                    int parity = next % 2;
                    int[] params = {};
                    // The decoder is void and writes its string into result[0], which is read
                    // right after the call.
                    Object[] result = new Object[1];
                    decodeString(false, params,
                            "",
                            result);
                    String query = ((String) result[0]).intern();
                    int next2 = stateB + 109;
                    stateA = next2 % 128;
                    int parity2 = next2 % 2;
                    return query;
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            // Binds placeholders 1 to 4 as id, data, data hash code and size, and those positions
            // must match the placeholder order in the insert SQL. bindString does not accept null,
            // so a null data string is bound as SQL NULL instead.
            public void bindValues(SupportSQLiteStatement stmt, ClientEntity value) {
                stmt.bindLong(1, value.getId());
                if ((value.getData() == null ? 0 : 1) != 0) {
                    stmt.bindString(2, value.getData());
                } else {
                    int next = stateB + 71;
                    stateA = next % 128;
                    int parity = next % 2;
                    stmt.bindNull(2);
                }
                // Hash code and size go in as integers through bindLong, at positions 3 and 4,
                // after the data value.
                stmt.bindLong(3, value.getDataHashCode());
                stmt.bindLong(4, value.getSize());
                int next = stateA + 29;
                stateB = next % 128;
                if ((next % 2 == 0 ? 60 : 12) != 60) {
                    return;
                }
                try {
                    int trap = 0 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }

            // Rebuilds a string from the shared character table: optional per-char mixing,
            // rotation, reversal and shift.
            private static void decodeString(boolean reverse, int[] params, String mask, Object[] out)
                    throws Throwable {
                // maskBytes starts as the mask itself and becomes its ISO-8859-1 bytes when a mask
                // is given. With a null mask, flags stays null and the per-character mixing pass
                // below is skipped.
                Object maskBytes = mask;
                int next = mixB + 53;
                mixA = next % 128;
                if (next % 2 != 0) {
                    int marker;
                    try {
                        ((Object) null).hashCode();
                        marker = mask != null ? 87 : 81;
                    } catch (Throwable error) {
                        throw error;
                    }
                    if (marker == 87) {
                        maskBytes = mask.getBytes("ISO-8859-1");
                    }
                } else if (mask != null) {
                    maskBytes = mask.getBytes("ISO-8859-1");
                }
                // ISO-8859-1 maps each char up to 255 to exactly one byte, so flags has one entry
                // per mask character and is read by output position.
                byte[] flags = (byte[]) maskBytes;
                // The holder carries the loop index for the mixing and reversal passes, so the
                // reflective advance helper can act on the same object that the loop reads.
                IndexHolder holder = new IndexHolder();
                // params holds offset, length, shift and rotation in that order, so it needs at
                // least four entries or this line throws ArrayIndexOutOfBoundsException.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                // If the character table exists, every entry is first passed through a
                // one-argument helper, and the results form a fresh array. Later steps read that
                // copy, and the static queryChars array is left as it was.
                char[] table = queryChars;
                if (table != null) {
                    int counter = mixB + 57;
                    mixA = counter % 128;
                    int parity = counter % 2;
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int i = 0; (i < tableLength ? 1 : 0) != 0; i++) {
                        char current = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            // The Method is looked up once under this int key in
                            // ReflectionCache.cache and reused on later calls. It is invoked as a
                            // static method with a null receiver, and its boxed Character result
                            // becomes the table entry.
                            Object method = ReflectionCache.cache.get(796869581);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.resolveClass(1738
                                        - View.MeasureSpec.getMode(0),
                                        (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                        47 - TextUtils.indexOf("", "", 0));
                                byte first = (byte) -1;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = target.getMethod((String) name[0], int.class);
                                ReflectionCache.cache.put(796869581, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            // Method.invoke wraps any exception thrown by the called code in
                            // InvocationTargetException, so rethrowing the cause shows the
                            // original error. An error without a cause, such as one raised by the
                            // lookup itself, is rethrown unchanged.
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedTable[i] = charValue;
                    }
                    table = decodedTable;
                }
                // The working copy holds params[1] characters taken from the table starting at
                // params[0]. That slice must lie inside the table or System.arraycopy throws.
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                // Mixing pass. Each output character is computed from the current character and
                // the character produced just before it: one helper is used where flags holds 1
                // and another everywhere else. previous starts as the zero character for position
                // 0.
                if (flags != null) {
                    char[] mixed = new char[length];
                    holder.index = 0;
                    char previous = '\0';
                    while ((holder.index < length ? 0 : 1) != 1) {
                        // flags is read at every position, so the mask must be at least as long as
                        // the output or the read past its end throws.
                        if (flags[holder.index] == 1) {
                            int counter = mixA + 13;
                            mixB = counter % 128;
                            int parity = counter % 2;
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                // The two-argument helper receives the current character first and
                                // the previous output second. The argument array is filled from
                                // index 1 down, but each index lands in its own slot.
                                Object method = ReflectionCache.cache.get(-1624146591);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class target = (Class) ReflectionCache.resolveClass((scrollFriction
                                            > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2636,
                                            (char) (15016
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 47);
                                    byte first = (byte) -1;
                                    byte second = (byte) -first;
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) (second - 1), name);
                                    method = target.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.cache.put(-1624146591, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            mixed[position] = charValue;
                        } else {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                // The other mixing helper has its own cache key, so the two
                                // variants are resolved and stored separately and neither lookup
                                // overwrites the other.
                                Object method = ReflectionCache.cache.get(1407696890);
                                if (method == null) {
                                    int classId = 3203 - TextUtils.indexOf("", "", 0, 0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    method = ((Class) ReflectionCache.resolveClass(classId,
                                            (char) (packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1), -16777169 - Color.rgb(0, 0, 0)))
                                            .getMethod("", int.class, int.class);
                                    ReflectionCache.cache.put(1407696890, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            mixed[position] = charValue;
                        }
                        // previous takes the mixed output, not the input character, so every
                        // character depends on all the characters before it. Changing the order of
                        // the passes would change every later character.
                        previous = mixed[holder.index];
                        // Nothing else in this loop changes holder.index. This reflective call
                        // with the holder must move the index forward, or the loop never reaches
                        // length.
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            Object method = ReflectionCache.cache.get(-1985212751);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass(ExpandableListView.getPackedPositionChild(0L)
                                        + 142, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                        43 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(-1985212751, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                    chars = mixed;
                }
                int index;
                // Rotation moves the first rotation characters to the end. For example, length 5
                // with rotation 2 copies ab to positions 3 and 4 and cde to positions 0 to 2, so
                // abcde becomes cdeab. rotation must not exceed length, or split turns negative
                // and arraycopy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    index = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    index = 0;
                }
                // Reversal writes chars[length-1-i] to position i, so abc becomes cba. index
                // starts at 0 from either rotation branch, so the pass always covers the whole
                // array.
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        holder.index = index;
                        if (holder.index >= length) {
                            break;
                        }
                        reversed[holder.index] = chars[length - holder.index - 1];
                        index = holder.index + 1;
                    }
                    int counter = mixB + 73;
                    mixA = counter % 128;
                    int parity = counter % 2;
                    chars = reversed;
                }
                // Shift subtracts params[2] from every character, so d (100) with shift 3 becomes
                // a (97). It runs last, after mixing, rotation and reversal, and the order matters
                // because mixing depends on the unshifted values.
                if ((shift > 0 ? 1 : 0) == 1) {
                    int position = 0;
                    while (true) {
                        holder.index = position;
                        if (holder.index >= length) {
                            break;
                        }
                        int counter = mixB + 105;
                        mixA = counter % 128;
                        int parity = counter % 2;
                        chars[holder.index] = (char) (chars[holder.index] - params[2]);
                        position = holder.index + 1;
                    }
                }
                // The method is void, so the string goes back to the caller through out[0].
                out[0] = new String(chars);
            }

            // Builds a byte string as a running sum. The first byte is seed*2+112, and each later
            // byte adds nameTable at positions start+5, start+6 and so on. The length is 1 -
            // size*2, so size 0 gives one byte and reads no table, and size -1 gives three bytes:
            // a first value of 100 with table entries 1 and 2 yields 100, 101, 103.
            private static void decodeName(short start, short seed, byte size, Object[] out) {
                int value = seed * 2 + 112;
                int length = 1 - size * 2;
                int position = start + 4;
                byte[] table = nameTable;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                // With no table, the first value is raised by last instead. Any length above one
                // still reads the table in the loop, so a null table only suits a single-byte
                // result.
                if (table == null) {
                    value += last;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        // new String(bytes, 0) uses 0 as the high byte, so each byte b becomes the
                        // char b & 0xFF, and a negative byte such as -1 gives char 255 rather than
                        // a sign-extended value.
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value = table[position] + value;
                    index = nextIndex;
                }
            }

            // Sets this class's name table and seed. It is called from the static block before the
            // counters are set, so the decoders can read the table on their first call.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 242;
            }
        };
        // Shared delete statement with its own decoder state. Room compiles the text from
        // createQuery once and hands the same statement out through acquire until it is released.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase) {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int mixA;
            private static int mixB;
            private static int stateA;
            private static int stateB;
            // These flags choose which source decodeString reads: mask bytes first, then text
            // characters, then the codes array. Both are set to true in the static block, so the
            // mask path produces the result.
            private static boolean fromBytes;
            private static boolean fromChars;
            // Passed to a one-argument helper whose int result, delta, is subtracted from every
            // character taken from the table.
            private static int tableKey;
            private static char[] queryChars;

            static {
                initTables();
                mixA = 0;
                mixB = 1;
                stateA = 0;
                stateB = 1;
                fromBytes = true;
                fromChars = true;
                tableKey = 2065774429;
                queryChars = new char[]{};
            }

            // Steps the counter and uses its parity to choose one of two table offsets, then
            // decodes the delete SQL with that offset and the given mask. The result is interned
            // before Room compiles it.
            @Override
            public String createQuery() {
                try {
                    int next = stateB + 5;
                    stateA = next % 128;
                    Object decoded;
                    if ((next % 2 != 0 ? 1 : 0) != 1) {
                        // The Gravity and View calls in each branch return values with no effect
                        // on the decode. Only the offset computed next reaches decodeString.
                        Gravity.getAbsoluteGravity(0, 0);
                        int offset = 127 - View.combineMeasuredStates(0, 0);
                        Object[] result = new Object[1];
                        decodeString(null, offset, null,
                                "",
                                result);
                        decoded = result[0];
                    } else {
                        Gravity.getAbsoluteGravity(0, 1);
                        int offset = 108 - View.combineMeasuredStates(1, 0);
                        Object[] result = new Object[1];
                        decodeString(null, offset, null,
                                "",
                                result);
                        decoded = result[0];
                    }
                    return ((String) decoded).intern();
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            // Maps encoded indices through the character table, reading them backwards.
            private static void decodeString(int[] codes, int offset, String text, String mask, Object[] out)
                    throws Throwable {
                // A given mask becomes ISO-8859-1 bytes, one per character. A null mask stays
                // null, and the byte path would then fail with NullPointerException when it reads
                // maskBytes.length.
                int next = mixB + 75;
                mixA = next % 128;
                int parity = next % 2;
                byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("ISO-8859-1") : mask);
                Object textChars;
                // The text is turned into a char array only when it is non-null. A null text
                // leaves chars null, which only the mask and codes paths can tolerate.
                if ((text != null ? 0 : 1) != 0) {
                    textChars = text;
                } else {
                    int counter = mixB + 19;
                    mixA = counter % 128;
                    if (counter % 2 != 0) {
                        textChars = text.toCharArray();
                        try {
                            int trap = 22 / 0;
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        textChars = text.toCharArray();
                    }
                }
                char[] chars = (char[]) textChars;
                // The counter object carries both the length and the loop index, so the reflective
                // advance helper can update the same index the loop tests.
                IndexCounter state = new IndexCounter();
                // The character table is rewritten through a one-argument helper into a new array
                // before any lookup, and the static queryChars stays as it was, as in the insert
                // decoder.
                char[] table = queryChars;
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    int counter = mixB + 113;
                    mixA = counter % 128;
                    int counterParity = counter % 2;
                    for (int i = 0; (i < tableLength ? 1 : 4) != 4; i++) {
                        char current = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            Object method = ReflectionCache.cache.get(-1718008995);
                            if (method == null) {
                                int classId = 141 - (android.os.Process.myTid() >> 22);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.resolveClass(classId,
                                        (char) (-1
                                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                        43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                        .getMethod("", int.class);
                                ReflectionCache.cache.put(-1718008995, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedTable[i] = charValue;
                    }
                    table = decodedTable;
                }
                // delta comes from one helper call on tableKey. It is computed once per decode and
                // subtracted from every output character.
                int key = tableKey;
                int delta;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.cache.get(-1487268428);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.resolveClass((ViewConfiguration.getMaximumFlingVelocity()
                                >> 16) + 1359, (char) (ExpandableListView.getPackedPositionChild(0L) + 57766),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 47);
                        byte first = (byte) -1;
                        byte second = (byte) (first + 1);
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        method = target.getMethod((String) name[0], int.class);
                        ReflectionCache.cache.put(-1487268428, method);
                    }
                    delta = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // Byte path. result[i] takes mask byte len-1-i, so the mask is read backwards;
                // that byte plus offset indexes the table, and delta is subtracted. For example,
                // mask bytes {2, 0, 1} with offset 5 and delta 1 give table[6]-1, table[5]-1 and
                // table[7]-1.
                if ((fromBytes ? 1 : 0) != 0) {
                    state.length = maskBytes.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // Java bytes are signed, so a mask character above 127 yields a negative
                        // byte. The offset must bring every such index back inside the table, or
                        // the lookup throws.
                        result[state.index] = (char) (table[maskBytes[state.length - 1 - state.index] + offset] - delta);
                        // The loop never changes state.index directly. This helper, called with
                        // the state object, must advance it for the loop to finish.
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                int classId = Color.green(0) + 94;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = ((Class) ReflectionCache.resolveClass(classId,
                                        (char) (46450 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 47))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Character path. It mirrors the byte path but subtracts offset from each reversed
                // character instead of adding it, and it needs a non-null text.
                if ((fromChars ? 46 : 41) != 41) {
                    int counter = mixA + 47;
                    mixB = counter % 128;
                    int counterParity = counter % 2;
                    state.length = chars.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) ReflectionCache.resolveClass(95
                                        - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) (46449 - TextUtils.indexOf("", "")),
                                        47 - TextUtils.indexOf("", "", 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Codes path. It reads the int array backwards with offset subtracted, like the
                // character path, and advances the index itself instead of through a helper.
                state.length = codes.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    result[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - delta);
                    state.index++;
                }
                out[0] = new String(result);
            }

            // Builds a byte string as a running difference. The first byte is 108 - size*2, and
            // each next byte subtracts nameTable at start+5, start+6 and so on. The length is 1 -
            // seed*3, so seed 0 gives one byte and reads no table; a first value of 100 with
            // entries 1 and 2 yields 100, 99, 97.
            private static void decodeName(short start, short seed, byte size, Object[] out) {
                int value = 108 - size * 2;
                int length = 1 - seed * 3;
                int position = start + 4;
                byte[] table = nameTable;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                // With no table, the first value becomes position minus the computed value, and
                // any length above one would still read the table in the loop.
                if (table == null) {
                    index = 0;
                    value = position + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    position++;
                    index++;
                    value += -table[position];
                }
            }

            // Sets this class's own name table and seed. It runs from the static block before the
            // counters and flags.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 109;
            }
        };
    }

    /**
     * Runs the insert on Room's executor through CoroutinesRoom.execute, with true asking for
     * transaction handling. The returned Object is the coroutine result for the continuation, and
     * it completes with the list of new row ids.
     */
    @Override
    public Object insertAll(final ClientEntity[] entities,
            final Continuation<? super List<Long>> continuation) {
        CardDaoImpl self = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return insertInTransaction();
            }

            public List<Long> insertInTransaction() throws Exception {
                // The transaction commits only if setTransactionSuccessful is reached. If
                // insertion throws, endTransaction in finally rolls the whole batch back, so
                // either every entity of this call is stored or none is.
                self.__db.beginTransaction();
                List<Long> ids;
                try {
                    // insertAndReturnIdsList binds each entity through bind and bindValues and
                    // collects the row ids in the same order as the array.
                    ids = self.__insertionAdapterOfClientEntity.insertAndReturnIdsList(entities);
                    self.__db.setTransactionSuccessful();
                } finally {
                    self.__db.endTransaction();
                }
                return ids;
            }
        }, continuation);
        // Counter step after the coroutine call. It does not change the returned result.
        int next = flowA + 109;
        flowB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Deletes the row with the given id through the shared statement inside a write transaction,
     * and completes with Unit.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
        CardDaoImpl self = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return deleteInTransaction();
            }

            public Unit deleteInTransaction() throws Exception {
                // acquire hands out the shared compiled statement, building it from createQuery on
                // first use. Binding only sets the parameter and runs no SQL, so it can come
                // before beginTransaction.
                SupportSQLiteStatement statement = self.__preparedStmtOfDeleteById.acquire();
                statement.bindLong(1, id);
                self.__db.beginTransaction();
                try {
                    // If no row has that id, zero rows are affected and the transaction still
                    // commits, so deleting a missing id completes normally.
                    statement.executeUpdateDelete();
                    self.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, and both sit in finally, so the shared
                    // statement is returned for the next call even when the delete throws.
                    self.__db.endTransaction();
                    self.__preparedStmtOfDeleteById.release(statement);
                }
            }
        }, continuation);
        int next = flowB + 47;
        flowA = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Looks up at most one entity by id with a read query run without a transaction, and completes
     * with null when no row matches.
     */
    @Override
    public Object findById(final long entityId,
            final Continuation<? super ClientEntity> continuation) {
        TextUtils.indexOf("", '0', 0, 0);
        ViewConfiguration.getWindowTouchSlop();
        ExpandableListView.getPackedPositionGroup(0L);
        // The decodeQuery inputs (size, offset and key) are computed from platform calls. The
        // decoded text then becomes SQL with one bound argument.
        int size = 32 - TextUtils.indexOf("", '0', 0);
        int offset = ViewConfiguration.getTouchSlop() >> 8;
        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] result = new Object[1];
        decodeQuery(size, offset, key, result);
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The callable
        // releases it after the cursor is closed, on every path.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        _statement.bindLong(1, entityId);
        // The cancellation signal ties the running query to the coroutine, so cancelling the
        // caller can stop the read.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl self = this;
        // false means no transaction is opened for this read. The callable keeps its own static
        // decoder state, separate from the other callables.
        Object found = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int mixA;
            private static int mixB;
            private static int stateA;
            private static int stateB;
            // Key words for decodeColumn. They are passed through a helper before use, and they
            // must hold at least 18 entries, because the block step reads round keys 16 and 17.
            private static int[] cipherKeys;

            static {
                initTables();
                mixA = 0;
                mixB = 1;
                stateA = 0;
                stateB = 1;
                cipherKeys = new int[]{};
            }

            @Override
            public Object call() throws Exception {
                int next = stateA + 41;
                stateB = next % 128;
                ClientEntity entity;
                if ((next % 2 == 0 ? 13 : 75) != 75) {
                    entity = queryEntity();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    entity = queryEntity();
                }
                int next2 = stateB + 11;
                stateA = next2 % 128;
                int parity = next2 % 2;
                return entity;
            }

            // Opens a cursor, resolves the four column indices by name and reads the first row, if
            // any, into a ClientEntity. Every exit closes the cursor and releases the query, so
            // the query object is spent once this returns.
            public ClientEntity queryEntity() throws Exception {
                try {
                    int next = stateA + 95;
                    stateB = next % 128;
                    int parity = next % 2;
                    RoomDatabase database = self.__db;
                    RoomSQLiteQuery query = _statement;
                    int zero = 0;
                    String data = null;
                    ClientEntity entity = null;
                    // Passing false asks DBUtil.query for the live cursor rather than a copied
                    // one. The cursor is closed on every path of the block below.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    read: {
                        int idColumn;
                        int dataColumn;
                        int dataHashCodeColumn;
                        int sizeColumn;
                        Throwable failure;
                        try {
                            // Each column name is decoded from its code array and a target length,
                            // then looked up. getColumnIndexOrThrow throws
                            // IllegalArgumentException when the cursor lacks the name, and the
                            // catch below then closes the cursor and releases the query.
                            int[] idCodes = {};
                            int idLength = 2 - Color.argb(0, 0, 0, 0);
                            Object[] idName = new Object[1];
                            decodeColumn(idCodes, idLength, idName);
                            idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            int[] dataCodes = {};
                            int dataLength = TextUtils.indexOf("", '0', 0, 0) + 5;
                            Object[] dataName = new Object[1];
                            decodeColumn(dataCodes, dataLength, dataName);
                            dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            int[] hashCodes = {};
                            int hashLength = AndroidCharacter.getMirror('0') - 35;
                            Object[] hashName = new Object[1];
                            decodeColumn(hashCodes, hashLength, hashName);
                            dataHashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                            int[] sizeCodes = {};
                            int sizeLength = Gravity.getAbsoluteGravity(0, 0) + 4;
                            Object[] sizeName = new Object[1];
                            decodeColumn(sizeCodes, sizeLength, sizeName);
                            sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // With no row, the code leaves the labeled block with entity still
                            // null, so the caller receives null rather than an exception.
                            if (!cursor.moveToFirst()) {
                                break read;
                            }
                        } catch (Throwable error) {
                            // A failure while resolving columns or moving the cursor closes the
                            // cursor and releases the query before the error is rethrown.
                            failure = error;
                            cursor.close();
                            _statement.release();
                            throw failure;
                        }
                        int step = stateB + 121;
                        stateA = step % 128;
                        int stepParity = step % 2;
                        long id;
                        readData: {
                            try {
                                if ((stepParity != 0 ? 1 : 0) != 0) {
                                    id = cursor.getLong(idColumn);
                                    boolean isNull = cursor.isNull(dataColumn);
                                    int trap = 15 / 0;
                                    if ((isNull ? 1 : zero) != 1) {
                                        data = cursor.getString(dataColumn);
                                        break readData;
                                    }
                                } else {
                                    // data starts as null, so a NULL data column leaves it null,
                                    // and getString is called only for a non-null value.
                                    id = cursor.getLong(idColumn);
                                    if (!cursor.isNull(dataColumn)) {
                                        data = cursor.getString(dataColumn);
                                        break readData;
                                    }
                                }
                            } catch (Throwable error) {
                                failure = error;
                                cursor.close();
                                _statement.release();
                                throw failure;
                            }
                            int counter = stateB + 39;
                            stateA = counter % 128;
                            int counterParity = counter % 2;
                        }
                        try {
                            // Hash code and size are read as ints, and the entity is built in the
                            // constructor order id, data, hash code, size, the same order
                            // bindValues writes them.
                            int dataHashCode = cursor.getInt(dataHashCodeColumn);
                            int size = cursor.getInt(sizeColumn);
                            entity = new ClientEntity(id, data, dataHashCode, size);
                            break read;
                        } catch (Throwable error) {
                            failure = error;
                        }
                        // Reached only when reading the row's last two columns failed. The cleanup
                        // matches the other error paths before the failure is rethrown.
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    // Normal exit, including the empty case: the cursor is closed and the query
                    // returned to its pool before the entity or null is handed back.
                    cursor.close();
                    _statement.release();
                    return entity;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Block-cipher decoding of a column name: 16 rounds per 64-bit block.
            private static void decodeColumn(int[] codes, int length, Object[] out) throws Throwable {
                // Each pair of code ints forms one 64-bit block, split into left and right halves.
                // codes.length must be even, and result holds two chars per code before it is
                // trimmed to length.
                BlockCipher cipher = new BlockCipher();
                char[] block = new char[4];
                char[] result = new char[codes.length * 2];
                int[] keys = cipherKeys;
                // Like the character tables, the key words are passed through a one-argument
                // helper into a new array, and cipherKeys itself is not changed.
                if (keys != null) {
                    int next = mixB + 71;
                    int nextState = next % 128;
                    mixA = nextState;
                    int keysLength;
                    int[] decodedKeys;
                    int start;
                    if (next % 2 != 0) {
                        keysLength = keys.length;
                        decodedKeys = new int[keysLength];
                        start = 1;
                    } else {
                        keysLength = keys.length;
                        decodedKeys = new int[keysLength];
                        start = 0;
                    }
                    nextState += 103;
                    mixB = nextState % 128;
                    int parity = nextState % 2;
                    for (; start < keysLength; start++) {
                        int current = keys[start];
                        int intValue;
                        try {
                            Object[] args = {current};
                            Object method = ReflectionCache.cache.get(376612595);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.resolveClass(View.getDefaultSize(0, 0)
                                        + 1831, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                        94 - AndroidCharacter.getMirror('0'));
                                byte first = (byte) 0;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second + 3), name);
                                method = target.getMethod((String) name[0], int.class);
                                ReflectionCache.cache.put(376612595, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedKeys[start] = intValue;
                    }
                    keys = decodedKeys;
                }
                // keyCount comes from the decoded keys, and roundKeys copies that many entries
                // from a second decoding of cipherKeys. Both decodings must give arrays of the
                // same length for the copy to fit.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                int[] source = cipherKeys;
                if ((source != null ? 1 : 0) == 1) {
                    int sourceLength = source.length;
                    int[] decodedSource = new int[sourceLength];
                    for (int i = 0; (i < sourceLength ? 18 : 11) != 11; i++) {
                        int counter = mixA + 87;
                        mixB = counter % 128;
                        int counterParity = counter % 2;
                        int current = source[i];
                        int intValue;
                        try {
                            Object[] args = {current};
                            Object method = ReflectionCache.cache.get(376612595);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Class target = (Class) ReflectionCache.resolveClass((scrollFriction > 0.0F
                                        ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1830,
                                        (char) (KeyEvent.getMaxKeyCode() >> 16), 46 - KeyEvent.normalizeMetaState(0));
                                byte first = (byte) 0;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second + 3), name);
                                method = target.getMethod((String) name[0], int.class);
                                ReflectionCache.cache.put(376612595, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedSource[i] = intValue;
                    }
                    source = decodedSource;
                }
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                cipher.index = 0;
                while (cipher.index < codes.length) {
                    // The block is split into four 16-bit pieces, the high and low halves of the
                    // two ints. For example, codes 0x00010002 and 0x00030004 give pieces 1, 2, 3
                    // and 4.
                    block[0] = (char) (codes[cipher.index] >> 16);
                    block[1] = (char) codes[cipher.index];
                    block[2] = (char) (codes[cipher.index + 1] >> 16);
                    block[3] = (char) codes[cipher.index + 1];
                    // (block[0] << 16) + block[1] rebuilds the original int, because block[1] fits
                    // in 16 bits and adds without a carry.
                    cipher.left = (block[0] << 16) + block[1];
                    cipher.right = (block[2] << 16) + block[3];
                    // prepareKeys runs on the same round-key array before the rounds and again
                    // after each block, so every block starts from the key state that call leaves.
                    BlockCipher.prepareKeys(roundKeys);
                    // Sixteen rounds. In each one, left is XORed with that round's key and fed
                    // through roundFunction, a reflective helper combines the result into the new
                    // right half, and the old right half becomes left.
                    for (int round = 0; (round < 16 ? 27 : 59) != 59; round++) {
                        int counter = mixB + 83;
                        mixA = counter % 128;
                        int counterParity = counter % 2;
                        cipher.left ^= roundKeys[round];
                        int mixed = BlockCipher.roundFunction(cipher.left);
                        int intValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = cipher;
                            args[2] = cipher;
                            args[1] = mixed;
                            args[0] = cipher;
                            Object method = ReflectionCache.cache.get(2045512679);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.resolveClass(TextUtils.lastIndexOf("",
                                        '0') + 1641, (char) (android.os.Process.myPid() >> 22),
                                        (ViewConfiguration.getEdgeSlop() >> 16) + 51);
                                byte first = (byte) 0;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second + 4), name);
                                method = target.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                ReflectionCache.cache.put(2045512679, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        // The halves swap after every round, so the next round works on what was
                        // the right half.
                        cipher.left = cipher.right;
                        cipher.right = intValue;
                    }
                    // After the last round the halves swap back, and they are XORed with round
                    // keys 16 and 17. That is why the key array needs at least 18 entries.
                    int swap = cipher.left;
                    cipher.left = cipher.right;
                    cipher.right = swap;
                    cipher.right ^= roundKeys[16];
                    cipher.left ^= roundKeys[17];
                    int left = cipher.left;
                    int right = cipher.right;
                    // >>> fills with zeros, so the top piece is the plain high 16 bits even when a
                    // half is negative. The char cast keeps the low 16 bits either way.
                    block[0] = (char) (cipher.left >>> 16);
                    block[1] = (char) cipher.left;
                    block[2] = (char) (cipher.right >>> 16);
                    block[3] = (char) cipher.right;
                    BlockCipher.prepareKeys(roundKeys);
                    // The block at index i fills result[2i] through result[2i+3]. The writes only
                    // line up without gaps if the helper below moves cipher.index forward by two
                    // per block.
                    result[cipher.index * 2] = block[0];
                    result[cipher.index * 2 + 1] = block[1];
                    result[cipher.index * 2 + 2] = block[2];
                    result[cipher.index * 2 + 3] = block[3];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Object method = ReflectionCache.cache.get(1226390995);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            float minVolume = AudioTrack.getMinVolume();
                            Class target = (Class) ReflectionCache.resolveClass(1548
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    (char) (34599 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                    47 - View.getDefaultSize(0, 0));
                            byte first = (byte) 0;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second + 1), name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(1226390995, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                // Keeps only the first length characters, so padding in the last block is dropped.
                // For example, 4 codes give 8 chars, and length 5 keeps 5 of them.
                out[0] = new String(result, 0, length);
            }

            // Builds a byte string as a running sum. The length is size*4+1, the first value is 78
            // - seed, and each next byte adds nameTable at start+5, start+6 and so on. size 0
            // gives one byte and reads no table.
            private static void decodeName(short size, short start, byte seed, Object[] out) {
                int length = size * 4 + 1;
                int position = start + 4;
                int value = 78 - seed;
                byte[] table = nameTable;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                // With no table, the first value is raised by position. A multi-byte result would
                // still read the table in the loop.
                if (table == null) {
                    value = position + value;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += table[position];
                    index = nextIndex;
                }
            }

            // Sets the callable's own name table and seed. It runs from the static block before
            // the counters and keys are set.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 230;
            }

            // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
            // checked Throwable escape call without a throws clause. The declared return value is
            // never produced, because the method always throws.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        // Counter step after the coroutine call. The found result is returned as is.
        int next = flowB + 13;
        flowA = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            try {
                int trap = 51 / 0;
                return found;
            } catch (Throwable error) {
                throw error;
            }
        }
        return found;
    }

    /**
     * Returns every row as a list, in cursor order, with no bound arguments. An empty table gives
     * an empty list, not null.
     */
    @Override
    public Object getAll(final Continuation<? super List<ClientEntity>> continuation) {
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        KeyEvent.getDeadChar(0, 0);
        ViewConfiguration.getZoomControlsTimeout();
        float distance = PointF.length(0.0F, 0.0F);
        int size = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 20;
        int offset = 33 - (ViewConfiguration.getEdgeSlop() >> 16);
        // The decodeQuery inputs are derived from platform calls, as in findById. Here the query
        // is acquired with zero arguments because nothing is bound.
        char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] result = new Object[1];
        decodeQuery(size, offset, key, result);
        // The pooled query takes no bind arguments. queryAll releases it once the cursor is done.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl self = this;
        // A read without a transaction. The callable's static decoder fields are separate from
        // those of the other callables.
        Object entities = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int mixA;
            private static int mixB;
            private static int stateA;
            private static int stateB;
            private static boolean fromBytes;
            private static boolean fromChars;
            private static int tableKey;
            private static char[] queryChars;

            static {
                initTables();
                mixA = 0;
                mixB = 1;
                stateA = 0;
                stateB = 1;
                fromBytes = true;
                fromChars = true;
                // This class's table key differs from the delete statement's, so its delta, and
                // with it every decoded character, is computed from its own value.
                tableKey = 2065774396;
                queryChars = new char[]{};
            }

            @Override
            public Object call() throws Exception {
                int next = stateB + 75;
                stateA = next % 128;
                int parity = next % 2;
                List<ClientEntity> list = queryAll();
                int next2 = stateB + 17;
                stateA = next2 % 128;
                int parity2 = next2 % 2;
                return list;
            }

            // Resolves the four column indices, presizes the list to the cursor's row count, then
            // appends one entity for each successful moveToNext. Every exit closes the cursor and
            // releases the query.
            public List<ClientEntity> queryAll() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(self.__db, _statement, false, null);
                    int idColumn;
                    int dataColumn;
                    int dataHashCodeColumn;
                    int sizeColumn;
                    List<ClientEntity> list;
                    Throwable failure;
                    try {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int idOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 127;
                        Object[] idName = new Object[1];
                        // Column names are decoded with decodeString, using a table offset and a
                        // mask each. Only the offset and mask differ between the four names.
                        decodeString(null, idOffset, null, "", idName);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                        int dataOffset = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        Object[] dataName = new Object[1];
                        decodeString(null, dataOffset, null, "", dataName);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                        int hashOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
                        Object[] hashName = new Object[1];
                        decodeString(null, hashOffset, null,
                                "", hashName);
                        dataHashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                        int sizeOffset = (android.os.Process.myPid() >> 22) + 127;
                        Object[] sizeName = new Object[1];
                        decodeString(null, sizeOffset, null, "", sizeName);
                        sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                        // getCount sizes the list up front. A failure here or during column lookup
                        // closes the cursor and releases the query before rethrowing.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable error) {
                        failure = error;
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    // Labeled blocks steer each row: break done ends the loop normally, a plain
                    // break leaves the while with failure set, and continue moves to the next row.
                    while (true) {
                        done: {
                            long id;
                            String data;
                            readData: {
                                try {
                                    // moveToNext returning false, including on an empty result,
                                    // ends the loop through the normal exit.
                                    if ((cursor.moveToNext() ? 7 : 0) == 0) {
                                        break done;
                                    }
                                    id = cursor.getLong(idColumn);
                                    // A NULL data column leaves data null; only a non-null value
                                    // is read with getString.
                                    if (!cursor.isNull(dataColumn)) {
                                        data = cursor.getString(dataColumn);
                                        break readData;
                                    }
                                } catch (Throwable error) {
                                    failure = error;
                                    break;
                                }
                                int counter = stateB + 99;
                                stateA = counter % 128;
                                int counterParity = counter % 2;
                                try {
                                    if ((counterParity != 0 ? 1 : 0) != 0) {
                                        ((Object) null).hashCode();
                                    }
                                    data = null;
                                } catch (Throwable error) {
                                    failure = error;
                                    break;
                                }
                            }
                            try {
                                // Hash code and size are read as ints, and the entity joins the
                                // list in cursor order, built in constructor order id, data, hash
                                // code, size.
                                int dataHashCode = cursor.getInt(dataHashCodeColumn);
                                int entitySize = cursor.getInt(sizeColumn);
                                list.add(new ClientEntity(id, data, dataHashCode, entitySize));
                            } catch (Throwable error) {
                                failure = error;
                                break;
                            }
                            int counter = stateB + 55;
                            stateA = counter % 128;
                            int counterParity = counter % 2;
                            continue;
                        }
                        // Normal exit: the cursor is closed and the query released before the
                        // list, possibly empty, is returned.
                        cursor.close();
                        _statement.release();
                        return list;
                    }
                    // Reached only by breaking out of the while after a read failure. The cursor
                    // is closed and the query released before the error is rethrown.
                    cursor.close();
                    _statement.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Maps encoded indices through the character table, reading them backwards.
            private static void decodeString(int[] codes, int offset, String text, String mask, Object[] out)
                    throws Throwable {
                // A given mask becomes ISO-8859-1 bytes, one per character. The byte path reads
                // bytes.length, so it needs a non-null mask.
                Object maskBytes = mask;
                if (mask != null) {
                    int counter = mixA + 115;
                    mixB = counter % 128;
                    if ((counter % 2 == 0 ? 0 : 1) != 0) {
                        maskBytes = mask.getBytes("ISO-8859-1");
                    } else {
                        maskBytes = mask.getBytes("ISO-8859-1");
                        try {
                            int trap = 73 / 0;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                }
                byte[] bytes = (byte[]) maskBytes;
                char[] chars = (char[]) (text != null ? text.toCharArray() : text);
                IndexCounter state = new IndexCounter();
                // The character table is rewritten through a one-argument helper into a new array
                // before any lookup, and the static queryChars is left unchanged.
                char[] table = queryChars;
                if ((table != null ? 0 : 1) != 1) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int i = 0; i < tableLength; i++) {
                        char current = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            Object method = ReflectionCache.cache.get(-1718008995);
                            if (method == null) {
                                int classId = (android.os.Process.myTid() >> 22) + 141;
                                char classKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) ReflectionCache.resolveClass(classId, classKey,
                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 43))
                                        .getMethod("", int.class);
                                ReflectionCache.cache.put(-1718008995, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedTable[i] = charValue;
                    }
                    table = decodedTable;
                }
                // delta comes from one helper call on this class's tableKey, and it is subtracted
                // from every output character.
                int key = tableKey;
                int delta;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.cache.get(-1487268428);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class target = (Class) ReflectionCache.resolveClass(1360
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) (57765 - KeyEvent.normalizeMetaState(0)),
                                47 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        method = target.getMethod((String) name[0], int.class);
                        ReflectionCache.cache.put(-1487268428, method);
                    }
                    delta = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // fromBytes is true from the static block, so the byte path produces the result.
                // The parity of the counter chooses between two per-character formulas for each
                // position.
                if (fromBytes) {
                    state.length = bytes.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (true) {
                        if ((state.index < state.length ? 31 : 23) != 31) {
                            out[0] = new String(result);
                            return;
                        }
                        int counter = mixB + 11;
                        mixA = counter % 128;
                        if (counter % 2 != 0) {
                            result[state.index] = (char) (table[bytes[state.length + 0 + state.index] << offset] << delta);
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.cache.get(1426998958);
                                if (method == null) {
                                    int classId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 94;
                                    char classKey = (char) (Color.argb(0, 0, 0, 0) + 46449);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    method = ((Class) ReflectionCache.resolveClass(classId, classKey,
                                            47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        // Reads the mask backwards, adds offset and subtracts delta. For example,
                        // mask bytes {4, 7} with offset 2 and delta 3 give table[9]-3, then
                        // table[6]-3.
                        result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass(Color.red(0) + 94,
                                        (char) (46449 - TextUtils.getOffsetAfter("", 0)),
                                        (byte) KeyEvent.getModifierMetaStateMask() + 48))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                }
                // Character path. For each reversed text character it subtracts offset before the
                // table lookup, the mirror of the byte path.
                if ((fromChars ? 1 : 0) != 0) {
                    state.length = chars.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while ((state.index < state.length ? 0 : 1) != 1) {
                        int counter = mixA + 69;
                        mixB = counter % 128;
                        if (counter % 2 == 0) {
                            result[state.index] = (char) (table[chars[state.length % 1 >>> state.index] + offset] / delta);
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.cache.get(1426998958);
                                if (method == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    method = ((Class) ReflectionCache.resolveClass((packedPositionForChild
                                            < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 95,
                                            (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 46449),
                                            47 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                int classId = 94 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.resolveClass(classId,
                                        (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                        + 46449), 47 - Gravity.getAbsoluteGravity(0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Codes path. It reads the int array backwards with offset subtracted and advances
                // the index itself.
                state.length = codes.length;
                char[] result = new char[state.length];
                state.index = 0;
                int counter = mixA + 69;
                mixB = counter % 128;
                int counterParity = counter % 2;
                while (state.index < state.length) {
                    result[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - delta);
                    state.index++;
                }
                out[0] = new String(result);
            }

            // Builds a byte string as a running difference. The first byte is seed*2+108, the
            // length is 1 - size*2, and the first table read is at start*2+4. A first value of 100
            // with entries 1 and 2 yields 100, 99, 97.
            private static void decodeName(byte size, byte start, byte seed, Object[] out) {
                byte[] table = nameTable;
                int value = seed * 2 + 108;
                int length = 1 - size * 2;
                int position = start * 2 + 4;
                byte[] bytes = new byte[length];
                build: {
                    int step;
                    int index;
                    int limit;
                    if (table == null) {
                        step = position;
                        index = 0;
                        limit = length;
                    } else {
                        int first = 0;
                        index = first + 1;
                        bytes[first] = (byte) value;
                        if (index == length) {
                            break build;
                        }
                        // Once the byte count is saved in limit, the length variable holds the
                        // running value, and each loop step subtracts the table entry read on the
                        // step before.
                        step = table[position];
                        limit = length;
                        length = value;
                    }
                    while (true) {
                        position++;
                        int current = index;
                        length += -step;
                        index = current + 1;
                        bytes[current] = (byte) length;
                        if (index == limit) {
                            break;
                        }
                        step = table[position];
                    }
                }
                out[0] = new String(bytes, 0);
            }

            // Sets this callable's name table and seed. The static block runs it before the
            // counters and flags.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 173;
            }

            // Rethrows a checked or unchecked throwable without wrapping it. The RuntimeException
            // return type only lets callers write throw sneakyThrow(e).
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int next = flowA + 11;
        flowB = next % 128;
        int parity = next % 2;
        return entities;
    }

    /**
     * Finds the entity whose stored data hash code equals the argument, which is bound with
     * bindLong. If several rows match, only the first row the cursor returns is read, and no match
     * completes with null.
     */
    @Override
    public Object findByDataHashCode(final int dataHashCode,
            final Continuation<? super ClientEntity> continuation) {
        ExpandableListView.getPackedPositionChild(0L);
        int zero = 0;
        Color.rgb(0, 0, 0);
        View.combineMeasuredStates(0, 0);
        int size = 44 - TextUtils.getOffsetBefore("", 0);
        int offset = 52 - ExpandableListView.getPackedPositionChild(0L);
        char key = (char) (61961 - (android.os.Process.myTid() >> 22));
        Object[] result = new Object[1];
        decodeQuery(size, offset, key, result);
        // The pooled query takes one argument, the hash code, at position 1. The callable releases
        // it after reading.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        _statement.bindLong(1, dataHashCode);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl self = this;
        // A read without a transaction. The callable has its own table key, offsets and counters.
        Object found = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            public static byte[] nameTable = null;
            public static int nameSeed = 0;
            private static int mixA;
            private static int mixB;
            private static int stateA;
            private static int stateB;
            private static boolean fromBytes;
            private static boolean fromChars;
            private static int tableKey;
            private static char[] queryChars;

            static {
                initTables();
                mixA = 0;
                mixB = 1;
                stateA = 0;
                stateB = 1;
                fromBytes = true;
                fromChars = true;
                tableKey = 2065774535;
                queryChars = new char[]{};
            }

            @Override
            public Object call() throws Exception {
                int next = stateB + 91;
                stateA = next % 128;
                ClientEntity entity;
                if ((next % 2 != 0 ? 1 : 0) != 0) {
                    entity = queryEntity();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    entity = queryEntity();
                }
                return entity;
            }

            // Same shape as the lookup by id: resolve four columns, read the first row if one
            // exists, and close the cursor and release the query on every path.
            public ClientEntity queryEntity() throws Exception {
                try {
                    RoomDatabase database = self.__db;
                    RoomSQLiteQuery query = _statement;
                    int zero = 0;
                    String data = null;
                    ClientEntity entity = null;
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    read: {
                        int idColumn;
                        int dataColumn;
                        int dataHashCodeColumn;
                        int sizeColumn;
                        Throwable failure;
                        try {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int idOffset = 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                            Object[] idName = new Object[1];
                            // Each column name comes from decodeString with its own table offset.
                            // A missing column makes getColumnIndexOrThrow throw into the cleanup
                            // below.
                            decodeString(null, idOffset, null, "", idName);
                            idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            float maxVolume = AudioTrack.getMaxVolume();
                            int dataOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126;
                            Object[] dataName = new Object[1];
                            decodeString(null, dataOffset, null, "", dataName);
                            dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            int hashOffset = 127 - Color.blue(0);
                            Object[] hashName = new Object[1];
                            decodeString(null, hashOffset, null,
                                    "",
                                    hashName);
                            dataHashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int sizeOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127;
                            Object[] sizeName = new Object[1];
                            decodeString(null, sizeOffset, null, "", sizeName);
                            sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // With no row, the code leaves the block with entity still null, so
                            // the result is null.
                            if ((!cursor.moveToFirst() ? 1 : zero) != 0) {
                                break read;
                            }
                        } catch (Throwable error) {
                            failure = error;
                            cursor.close();
                            _statement.release();
                            throw failure;
                        }
                        int step = stateB + 109;
                        stateA = step % 128;
                        int stepParity = step % 2;
                        long id;
                        readData: {
                            try {
                                // id is read first. data keeps its initial null when the column is
                                // NULL, and only a non-null value is fetched.
                                id = cursor.getLong(idColumn);
                                if (!cursor.isNull(dataColumn)) {
                                    data = cursor.getString(dataColumn);
                                    break readData;
                                }
                            } catch (Throwable error) {
                                failure = error;
                                cursor.close();
                                _statement.release();
                                throw failure;
                            }
                            int counter = stateB + 95;
                            stateA = counter % 128;
                            int counterParity = counter % 2;
                            try {
                                if ((counterParity != 0 ? 23 : 26) != 26) {
                                    int length = ((Object[]) null).length;
                                }
                            } catch (Throwable error) {
                                failure = error;
                                cursor.close();
                                _statement.release();
                                throw failure;
                            }
                        }
                        try {
                            int hash = cursor.getInt(dataHashCodeColumn);
                            int entitySize = cursor.getInt(sizeColumn);
                            // The entity is built in constructor order id, data, hash code, size,
                            // matching the order the insert binds them.
                            entity = new ClientEntity(id, data, hash, entitySize);
                            break read;
                        } catch (Throwable error) {
                            failure = error;
                        }
                        cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    // Normal exit: the cursor is closed and the query returned to its pool before
                    // the entity, or null, is handed back.
                    cursor.close();
                    _statement.release();
                    int step = stateB + 57;
                    stateA = step % 128;
                    int stepParity = step % 2;
                    return entity;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Maps encoded indices through the character table, reading them backwards.
            private static void decodeString(int[] codes, int offset, String text, String mask, Object[] out)
                    throws Throwable {
                // A non-null mask becomes ISO-8859-1 bytes, and a null mask stays null. The byte
                // path at the end of the method reads it backwards.
                byte[] bytes = (byte[]) ((mask != null ? 1 : 0) == 1 ? mask.getBytes("ISO-8859-1") : mask);
                Object textChars;
                if (text != null) {
                    textChars = text.toCharArray();
                    int counter = mixB + 99;
                    mixA = counter % 128;
                    int counterParity = counter % 2;
                } else {
                    textChars = text;
                }
                char[] chars = (char[]) textChars;
                IndexCounter state = new IndexCounter();
                // The character table is rewritten through the same cached one-argument helper as
                // the other callables. The rewritten table is a new array, so queryChars is left
                // unchanged.
                char[] table = queryChars;
                if (table != null) {
                    int counter = mixA + 3;
                    mixB = counter % 128;
                    int tableLength;
                    char[] decodedTable;
                    int i;
                    if (counter % 2 == 0) {
                        tableLength = table.length;
                        decodedTable = new char[tableLength];
                        i = 1;
                    } else {
                        tableLength = table.length;
                        decodedTable = new char[tableLength];
                        i = 0;
                    }
                    for (; i < tableLength; i++) {
                        char current = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            Object method = ReflectionCache.cache.get(-1718008995);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass(Color.blue(0) + 141,
                                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (ViewConfiguration.getTapTimeout() >> 16) + 43)).getMethod("", int.class);
                                ReflectionCache.cache.put(-1718008995, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        decodedTable[i] = charValue;
                    }
                    table = decodedTable;
                }
                // delta comes from this class's tableKey through the cached helper, and it is
                // subtracted from every output character.
                int key = tableKey;
                int delta;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.cache.get(-1487268428);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.resolveClass(TextUtils.getTrimmedLength("")
                                + 1359, (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 57765),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 47);
                        byte first = (byte) 0;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 1), name);
                        method = target.getMethod((String) name[0], int.class);
                        ReflectionCache.cache.put(-1487268428, method);
                    }
                    delta = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // The test is inverted compared with the other decoders: with fromBytes true, this
                // block is skipped, and control falls through to the byte path at the end of the
                // method.
                if ((fromBytes ? 1 : 0) != 1) {
                    if (fromChars) {
                        int counter = mixA + 13;
                        mixB = counter % 128;
                        if (counter % 2 == 0) {}
                        state.length = chars.length;
                        char[] result = new char[state.length];
                        state.index = 0;
                        while (true) {
                            if ((state.index < state.length ? 0 : 1) != 0) {
                                out[0] = new String(result);
                                return;
                            }
                            result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - delta);
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ReflectionCache.cache.get(1426998958);
                                if (method == null) {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    method = ((Class) ReflectionCache.resolveClass(95
                                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                            (char) (46449 - TextUtils.getCapsMode("", 0, 0)),
                                            47 - TextUtils.getOffsetAfter("", 0)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                    }
                    state.length = codes.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while ((state.index < state.length ? 1 : 0) != 0) {
                        int counter = mixB + 45;
                        mixA = counter % 128;
                        int counterParity = counter % 2;
                        result[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - delta);
                        state.index++;
                    }
                    String decoded = new String(result);
                    int counter = mixB + 29;
                    mixA = counter % 128;
                    if (counter % 2 != 0) {
                        try {
                            ((Object) null).hashCode();
                            out[0] = decoded;
                            return;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    out[0] = decoded;
                    return;
                }
                // Byte path. result[i] takes mask byte len-1-i plus offset as the table index and
                // subtracts delta, so mask bytes {1, 3} with offset 4 and delta 2 give table[7]-2,
                // then table[5]-2.
                int counter = mixB + 99;
                mixA = counter % 128;
                int counterParity = counter % 2;
                state.length = bytes.length;
                char[] result = new char[state.length];
                state.index = 0;
                while (state.index < state.length) {
                    int step = mixA + 61;
                    mixB = step % 128;
                    int stepParity = step % 2;
                    result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - delta);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.cache.get(1426998958);
                        if (method == null) {
                            int classId = ExpandableListView.getPackedPositionType(0L) + 94;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) ReflectionCache.resolveClass(classId,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46448),
                                    KeyEvent.keyCodeFromString("") + 47)).getMethod("", Object.class, Object.class);
                            ReflectionCache.cache.put(1426998958, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                out[0] = new String(result);
            }

            // Builds a byte string as a running difference. The first value is seed*3+108, the
            // length is 1 - size*3, and each next byte subtracts nameTable at start+5, start+6 and
            // so on. size 0 gives one byte and reads no table.
            private static void decodeName(int seed, short start, short size, Object[] out) {
                byte[] table = nameTable;
                int value = seed * 3 + 108;
                int length = 1 - size * 3;
                int position = start + 4;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index;
                // With no table, the first value is lowered by last instead. A multi-byte result
                // would still read the table in the loop.
                if (table == null) {
                    value += -last;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    position++;
                    index++;
                    value += -table[position];
                }
            }

            // Sets this callable's name table and seed. It runs from the static block before the
            // counters and flags.
            static void initTables() {
                nameTable = new byte[]{};
                nameSeed = 35;
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        // Counter step after the coroutine call. The found entity, or null, is returned unchanged.
        int next = flowB + 87;
        flowA = next % 128;
        if ((next % 2 == 0 ? 1 : zero) != 1) {
            try {
                ((Object) null).hashCode();
                return found;
            } catch (Throwable error) {
                throw error;
            }
        }
        return found;
    }

    /**
     * Room asks for the type converter classes this DAO needs, and the empty list means none.
     * Collections.emptyList is immutable, so callers cannot add to the returned list.
     */
    public static List<Class<?>> getRequiredConverters() {
        int next = flowB + 91;
        flowA = next % 128;
        int parity = next % 2;
        List list = Collections.emptyList();
        int next2 = flowB + 59;
        flowA = next2 % 128;
        int parity2 = next2 % 2;
        return list;
    }

    // Decodes an SQL string of the given length from the shared character table, one
    // character at a time through reflectively resolved helpers.
    private static void decodeQuery(int size, int offset, char key, Object[] out) {
        try {
            // First pass: each position turns one table character into a long through a helper,
            // then combines that long with its position, queryKey and the key char. The second
            // pass narrows the longs to chars.
            DecodeState5 state = new DecodeState5();
            // values holds one long per output character. size must not be negative, or the array
            // allocation throws NegativeArraySizeException.
            long[] values = new long[size];
            state.index = 0;
            int next = mixA + 111;
            mixB = next % 128;
            int parity = next % 2;
            // The loop ends only when the reflective advance helper moves state.index to size.
            // Each branch writes values[position] before that call.
            while (state.index < size) {
                int counter = mixB + 27;
                mixA = counter % 128;
                if ((counter % 2 != 0 ? 0 : 1) != 1) {
                    int position = state.index;
                    char current = CardDaoImpl.queryChars[offset >> state.index];
                    long longValue;
                    try {
                        Object[] args = {(int) current};
                        Object method = ReflectionCache.cache.get(-1310419349);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.resolveClass(KeyEvent.getDeadChar(0, 0)
                                    + 325, (char) (18589 - (android.os.Process.myPid() >> 22)),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 47);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) second, name);
                            method = target.getMethod((String) name[0], int.class);
                            ReflectionCache.cache.put(-1310419349, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    long index = state.index;
                    long secret = CardDaoImpl.queryKey;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = secret;
                        args[1] = index;
                        args[0] = longValue;
                        Object method = ReflectionCache.cache.get(-586668903);
                        if (method == null) {
                            int classId = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1211;
                            char classKey = (char) (android.os.Process.myPid() >> 22);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class target = (Class) ReflectionCache.resolveClass(classId, classKey,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 54);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second + 2), name);
                            method = target.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ReflectionCache.cache.put(-586668903, method);
                        }
                        decoded = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    values[position] = decoded;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.cache.get(1912590622);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                    >> 24) + 184, (char) (14225 - (ViewConfiguration.getScrollBarSize() >> 8)),
                                    KeyEvent.keyCodeFromString("") + 47);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second + 1), name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(1912590622, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                int position = state.index;
                // On this path, output position i reads queryChars[offset + i], so the characters
                // come in order from a contiguous slice of the table.
                char current = CardDaoImpl.queryChars[offset + state.index];
                long longValue;
                try {
                    Object[] args = {(int) current};
                    Object method = ReflectionCache.cache.get(-1310419349);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.resolveClass(325
                                - TextUtils.indexOf("", "", 0, 0), (char) (TextUtils.getOffsetAfter("", 0) + 18589),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 47);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        method = target.getMethod((String) name[0], int.class);
                        ReflectionCache.cache.put(-1310419349, method);
                    }
                    // The one-argument helper turns the table character into a long, and the
                    // combine step below takes that long as its first argument.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                long index = state.index;
                long secret = CardDaoImpl.queryKey;
                long decoded;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = secret;
                    args[1] = index;
                    args[0] = longValue;
                    Object method = ReflectionCache.cache.get(-586668903);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class target = (Class) ReflectionCache.resolveClass(1211
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                TextUtils.indexOf("", '0', 0, 0) + 55);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 2), name);
                        method = target.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ReflectionCache.cache.put(-586668903, method);
                    }
                    // The combine step takes the converted value, the position as a long,
                    // queryKey, and the key char widened to int. Its long result is kept for the
                    // second pass.
                    decoded = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                values[position] = decoded;
                // This helper, called with the state object, is the only thing that advances
                // state.index in the first pass.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.cache.get(1912590622);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.resolveClass(View.resolveSize(0, 0) + 184,
                                (char) (14225 - Color.green(0)),
                                47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 1), name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(1912590622, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // Second pass: each stored long is narrowed to a char. Casting through int keeps the
            // low 16 bits, so 65601 becomes 65, the letter A.
            char[] chars = new char[size];
            state.index = 0;
            while (state.index < size) {
                int counter = mixB + 67;
                mixA = counter % 128;
                if ((counter % 2 != 0 ? 1 : 0) != 0) {
                    chars[state.index] = (char) (int) values[state.index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.cache.get(1912590622);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.resolveClass(183
                                    - TextUtils.lastIndexOf("", '0'), (char) (14225 - (KeyEvent.getMaxKeyCode() >> 16)),
                                    Drawable.resolveOpacity(0, 0) + 47);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second + 1), name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(1912590622, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    try {
                        int trap = 59 / 0;
                        continue;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                // Only the low 16 bits of each value survive, so any higher bits produced by the
                // combine step are discarded.
                chars[state.index] = (char) (int) values[state.index];
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.cache.get(1912590622);
                    if (method == null) {
                        int classId = 184 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        char classKey = (char) (14224 - ImageFormat.getBitsPerPixel(0));
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class target = (Class) ReflectionCache.resolveClass(classId, classKey,
                                47 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second + 1), name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(1912590622, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // The decoded characters become the result string, which callers intern and hand to
            // RoomSQLiteQuery.acquire as SQL text.
            out[0] = new String(chars);
        } catch (Throwable undeclared) {
            // Failures from the helpers, checked or not, leave decodeQuery unwrapped through
            // sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a byte string as a running difference. The first value is seed*2+107, the length is
     * size*4+1, and each later byte subtracts nameTable starting at 4 - start*2. A first value of
     * 100 with entries 1 and 2 yields 100, 99, 97, and size 0 gives one byte without reading the
     * table.
     */
    private static void decodeName(byte size, int start, short seed, Object[] out) {
        int position = 3 - start * 2;
        int value = seed * 2 + 107;
        int length = size * 4 + 1;
        byte[] table = nameTable;
        byte[] bytes = new byte[length];
        int index = -1;
        int last = length - 1;
        // With no table, the first value becomes last minus the starting position. A multi-byte
        // result would still read the table in the loop.
        if (table == null) {
            int previous;
            position = previous = position;
            value = last + -previous;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            position++;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value += -table[position];
        }
    }

    /**
     * Runs from the outer static block before the counters and the query key are set, so
     * decodeName has its table from the first call.
     */
    static void initTables() {
        nameTable = new byte[]{};
        nameSeed = 167;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable
        // propagates as it is. Callers write throw sneakyThrow(e), so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}

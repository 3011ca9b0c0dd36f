/*
 * Provides Room data access for UserPropertyEntity rows: it inserts an array of entities and
 * returns their row ids, deletes a row by id, and loads one row by id, one row by data hash, or
 * every row. Each public operation wraps its work in a Callable and hands it, with the caller's
 * Continuation, to CoroutinesRoom.execute. Writes open an explicit transaction inside the
 * Callable. Reads pass a cancellation signal and release their RoomSQLiteQuery when the cursor
 * closes. SQL text and column names are built at run time by static decodeString helpers, which
 * call methods found through ReflectionCache and stored under fixed integer keys for reuse.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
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

/**
 * Android Room Dao
 */
@SuppressWarnings("unchecked")
public final class CardDao4 implements CardRecordDao {
    /**
     * Byte table that decodeMethodName walks to build method names for the reflected lookups.
     * initStringTable assigns it from the static initialiser, so it is set before any decode
     * helper in this class runs.
     */
    public static byte[] stringTable = null;
    public static int stringTableSize;
    /**
     * These four counters are rewritten as (other counter + positive constant) % 128 throughout
     * the class. Each starts at 0 or 1, so their values stay within 0..127.
     */
    private static int insertCounter;
    private static int insertIndex;
    private static int queryCounter;
    private static int queryIndex;
    /**
     * These flags choose the index source the outer decodeString uses: mask bytes when useFirstKey
     * is set, text chars when only useSecondKey is set, and the int array otherwise. Only the
     * static initialiser assigns them, and it sets both true.
     */
    private static boolean useFirstKey;
    private static boolean useSecondKey;
    /**
     * Passed through a reflected int method in the outer decodeString. The returned value is
     * subtracted from every char that decodeString picks out of the buffer.
     */
    private static int decodeSalt;
    /**
     * Source characters for the outer decodeString. Each call maps them through a reflected char
     * method into a fresh array, so only the static initialiser ever assigns this field.
     */
    private static char[] decodeBuffer;

    /**
     * The database that every statement, query and transaction in this DAO runs against. Both
     * statement helpers built in the constructor are bound to it too.
     */
    final RoomDatabase db;

    /**
     * Supplies the insert SQL and binds one entity's fields into the compiled statement. insertAll
     * uses it inside its own transaction.
     */
    final EntityInsertionAdapter<UserPropertyEntity> insertAdapter;

    /**
     * One compiled delete statement shared between calls. deleteById must pair each acquire with a
     * release so the statement can be handed out again.
     */
    final SharedSQLiteStatement deleteStatement;

    static {
        // initStringTable runs first, so stringTable is assigned before anything in the class can
        // read it. The counters then start at 0 and 1, which fixes the parity of the first step
        // each method computes.
        initStringTable();
        insertCounter = 0;
        insertIndex = 1;
        queryCounter = 0;
        queryIndex = 1;
        useFirstKey = true;
        useSecondKey = true;
        decodeSalt = 2065774431;
        decodeBuffer = new char[]{};
    }

    /**
     * Keeps the database and builds both statement helpers against it. Room compiles their SQL
     * from createQuery only when a statement is first acquired, so a decode failure shows up on
     * first use rather than here.
     */
    public CardDao4(RoomDatabase db) {
        this.db = db;
        // Anonymous adapter with its own static counters and decode state, separate from the outer
        // fields of the same names. Its static initialiser runs when the first adapter instance is
        // created.
        this.insertAdapter = new EntityInsertionAdapter<UserPropertyEntity>(db) {
            public static byte[] stringTable = null;
            public static int stringTableSize;
            private static int insertCounter;
            private static int insertIndex;
            private static int queryCounter;
            private static int queryIndex;
            private static char[] decodeBuffer;

            static {
                initStringTable();
                insertCounter = 0;
                insertIndex = 1;
                queryCounter = 0;
                queryIndex = 1;
                decodeBuffer = new char[]{};
            }

            // Room calls bind once for each entity being inserted. The work is delegated to
            // bindEntity, and the counter updates around that call do not touch the statement.
            @Override
            public void bind(SupportSQLiteStatement stmt, UserPropertyEntity value) {
                int step = queryCounter + 121;
                queryIndex = step % 128;
                int parity = step % 2;
                bindEntity(stmt, value);
                int step2 = queryCounter + 97;
                queryIndex = step2 % 128;
                int parity2 = step2 % 2;
            }

            // Produces the insert SQL by running decodeString with reverse false and the given key
            // and mask. The text comes back through result[0] and is interned, so repeated calls
            // return the same String instance.
            @Override
            public String createQuery() {
                int step = queryCounter + 63;
                queryIndex = step % 128;
                int parity = step % 2;
                int[] key = {};
                // Decode helpers hand their output back through a one-element Object array rather
                // than a return value, so the caller reads and casts result[0].
                Object[] result = new Object[1];
                decodeString(false, key,
                        "",
                        result);
                String query = ((String) result[0]).intern();
                int step2 = queryCounter + 19;
                queryIndex = step2 % 128;
                if (step2 % 2 == 0) {
                    Object[] objArr = null;
                    int length = objArr.length;
                    return query;
                }
                return query;
            }

            // Binds the four columns in placeholder order: id at 1, data at 2, data hash at 3 and
            // size at 4. The column order in the insert SQL must match these positions. An entity
            // whose getData() is null gets SQL NULL at position 2, and every other field is bound
            // as a long.
            public void bindEntity(SupportSQLiteStatement stmt, UserPropertyEntity value) {
                int step = queryIndex + 115;
                queryCounter = step % 128;
                int parity = step % 2;
                stmt.bindLong(1, value.getId());
                // bindString does not accept null, so a missing data value has to go through
                // bindNull in the else branch.
                if (value.getData() != null) {
                    stmt.bindString(2, value.getData());
                    int step2 = queryIndex + 65;
                    queryCounter = step2 % 128;
                    int parity2 = step2 % 2;
                } else {
                    int step2 = queryCounter + 75;
                    queryIndex = step2 % 128;
                    int parity2 = step2 % 2;
                    stmt.bindNull(2);
                }
                stmt.bindLong(3, value.getDataHashCode());
                stmt.bindLong(4, value.getSize());
            }

            // Rebuilds a string in stages. The decodeBuffer chars are mapped through a reflected
            // char method, then key[1] chars are copied from offset key[0]. A mask pass rewrites
            // each char using the previous output char. The result is then rotated left by key[3],
            // optionally reversed, and finally shifted down by key[2]. The key array needs at
            // least four entries, and each optional stage runs only when its parameter asks for
            // it.
            private static void decodeString(boolean reverse, int[] key, String mask, Object[] result) {
                try {
                    byte[] maskBytes = mask != null ? mask.getBytes("") : null;
                    IndexHolder state = new IndexHolder();
                    int offset = key[0];
                    int length = key[1];
                    int shift = key[2];
                    int rotation = key[3];
                    char[] buffer = decodeBuffer;
                    // The mapped chars go into a new array that replaces only the local buffer, so
                    // decodeBuffer keeps its contents for the next call.
                    if (buffer != null) {
                        int bufferLength = buffer.length;
                        char[] decoded = new char[bufferLength];
                        for (int index = 0; index < bufferLength; index++) {
                            char value = buffer[index];
                            char charValue;
                            try {
                                Object[] args = {(int) value};
                                // The Method is looked up only when ReflectionCache.methods has
                                // nothing under this key. Once found it is stored there, so later
                                // calls, and other helpers using the same key, reuse it without
                                // another lookup.
                                Object method = ReflectionCache.methods.get(796869581);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(1738
                                            - KeyEvent.normalizeMetaState(0),
                                            (char) (ViewConfiguration.getTouchSlop() >> 8),
                                            TextUtils.lastIndexOf("", '0', 0) + 48);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = cls.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(796869581, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                // Method.invoke wraps an exception thrown by the target in
                                // InvocationTargetException. Throwing its cause passes the
                                // target's own exception up, while lookup failures, which have no
                                // cause, are thrown unchanged.
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            decoded[index] = charValue;
                        }
                        buffer = decoded;
                    }
                    char[] chars = new char[length];
                    // The copy needs key[0] + key[1] to lie within the mapped buffer. Otherwise
                    // System.arraycopy throws IndexOutOfBoundsException, which the outer catch
                    // passes on unchanged.
                    System.arraycopy(buffer, offset, chars, 0, length);
                    // With a mask present, maskBytes must hold at least length bytes. A byte equal
                    // to 1 sends the char through one reflected two-argument method, and any other
                    // value sends it through a second one.
                    if (maskBytes != null) {
                        int step = insertIndex + 45;
                        insertCounter = step % 128;
                        char[] masked = new char[length];
                        state.index = 0;
                        // Each masked char is computed from the current char and the previous
                        // output char, starting from '\0'. Changing one output char therefore
                        // changes how every later char is computed.
                        char previous = '\0';
                        while (state.index < length) {
                            if (maskBytes[state.index] == 1) {
                                int step2 = insertCounter + 53;
                                insertIndex = step2 % 128;
                                int parity2 = step2 % 2;
                                int position = state.index;
                                char current = chars[state.index];
                                char charValue;
                                try {
                                    Object[] args = {(int) current, (int) previous};
                                    Object method = ReflectionCache.methods.get(-1624146591);
                                    if (method == null) {
                                        int classId = 2637 - Drawable.resolveOpacity(0, 0);
                                        char classKey = (char) (15015 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                        Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId, classKey,
                                                Long.signum(android.os.Process.getElapsedCpuTime()) + 47);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second - 1), name);
                                        method = cls.getMethod((String) name[0], int.class, int.class);
                                        ReflectionCache.methods.put(-1624146591, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                }
                                masked[position] = charValue;
                            } else {
                                int position = state.index;
                                char current = chars[state.index];
                                char charValue;
                                try {
                                    Object[] args = {(int) current, (int) previous};
                                    Object method = ReflectionCache.methods.get(1407696890);
                                    if (method == null) {
                                        int classId = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3203;
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        method = ((Class<?>) ReflectionCache.loadClass(classId,
                                                (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                                47 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                                .getMethod("", int.class, int.class);
                                        ReflectionCache.methods.put(1407696890, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                }
                                masked[position] = charValue;
                            }
                            // The char just written becomes the previous value for the next
                            // position. It has to be read before the index moves on below.
                            previous = masked[state.index];
                            // Advances the index held in the state object
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.methods.get(-1985212751);
                                if (method == null) {
                                    int classId = 141 - KeyEvent.keyCodeFromString("");
                                    method = ((Class<?>) ReflectionCache.loadClass(classId,
                                            (char) (Long.signum(SystemClock.elapsedRealtime()) - 1),
                                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 43))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectionCache.methods.put(-1985212751, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                        }
                        chars = masked;
                    }
                    // Rotates left by rotation places. With length 5, rotation 2 and chars
                    // "abcde", split is 3: copy[0..2) "ab" lands at positions 3 and 4, and
                    // copy[2..5) "cde" lands at 0..2, giving "cdeab". rotation must not exceed
                    // length, or split goes negative.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // Writes the chars into a new array in reverse order, so "abc" becomes "cba".
                    // state.index is reused as the loop index once the mask pass no longer needs
                    // it.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (state.index < length) {
                            reversed[state.index] = chars[length - state.index - 1];
                            state.index++;
                            int step = insertCounter + 99;
                            insertIndex = step % 128;
                            int parity = step % 2;
                        }
                        chars = reversed;
                    }
                    // Subtracts key[2] from every char. key[2] is the same value as shift, so for
                    // example 'd' (100) with shift 3 becomes 'a' (97).
                    if (shift > 0) {
                        for (state.index = 0; state.index < length; state.index++) {
                            chars[state.index] = (char) (chars[state.index] - key[2]);
                        }
                    }
                    result[0] = new String(chars);
                } catch (Throwable throwable) {
                    // Every failure, checked or not, leaves this method through rethrow, so
                    // callers see the original exception without a throws clause.
                    throw CardDao4.rethrow(throwable);
                }
            }

            // Builds a method name one byte at a time. The first byte is second * 2 + 112, and
            // each later byte adds the next stringTable entry, read from position first * 2 + 4.
            // The length is 1 - third * 3, so third 0 gives one byte and third -1 gives four.
            private static void decodeMethodName(short first, int second, byte third, Object[] result) {
                int position = first * 2 + 4;
                int length = 1 - third * 3;
                byte[] table = stringTable;
                int value = second * 2 + 112;
                byte[] bytes = new byte[length];
                int index = 0;
                // With a null table, the start value becomes position + length and reading begins
                // one entry later.
                if (table == null) {
                    int start = position;
                    position++;
                    value = start + length;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (++index == length) {
                        // The String(byte[], int) constructor puts the given high byte, here 0,
                        // above each byte, so every byte becomes one char in the range 0..255.
                        result[0] = new String(bytes, 0);
                        return;
                    }
                    byte delta = table[position];
                    position++;
                    value += delta;
                }
            }

            // Assigns the table and its size for this adapter class only. It is called once, from
            // the static initialiser above.
            static void initStringTable() {
                stringTable = new byte[]{};
                stringTableSize = 63;
            }
        };
        // Room keeps one compiled copy of this delete statement and hands it out through acquire
        // and release. Its SQL comes from createQuery below.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            public static byte[] stringTable = null;
            public static int stringTableSize;
            private static int insertCounter;
            private static int insertIndex;
            private static int queryCounter;
            private static int queryIndex;
            private static int[] decodeKeys;

            static {
                initStringTable();
                insertCounter = 0;
                insertIndex = 1;
                queryCounter = 0;
                queryIndex = 1;
                decodeKeys = new int[]{};
            }

            // Produces the delete SQL by block-decoding the data array and trimming the output to
            // the computed length. The string is interned, so each call returns the same instance.
            @Override
            public String createQuery() {
                int step = queryIndex + 119;
                queryCounter = step % 128;
                int parity = step % 2;
                Color.red(0);
                int[] data = {};
                int length = 37 - View.combineMeasuredStates(0, 0);
                Object[] result = new Object[1];
                decodeString(data, length, result);
                String query = ((String) result[0]).intern();
                int step2 = queryCounter + 109;
                queryIndex = step2 % 128;
                int parity2 = step2 % 2;
                return query;
            }

            // Decodes data two ints at a time as one 64-bit block. Each int is split into two
            // 16-bit chars and rejoined as the left or right half. Sixteen rounds mix the halves
            // with round keys. The halves are then swapped back and XORed with round keys 16 and
            // 17, and the four resulting chars are written out. Both key arrays are first mapped
            // element by element through the same reflected int method.
            private static void decodeString(int[] data, int length, Object[] result) {
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    // Every input int yields two output chars, so data.length ints give
                    // data.length * 2 chars before trimming.
                    char[] output = new char[data.length * 2];
                    int[] keys = decodeKeys;
                    if (keys != null) {
                        int count = keys.length;
                        int[] decoded = new int[count];
                        for (int index = 0; index < count; index++) {
                            int value = keys[index];
                            int intValue;
                            try {
                                Object[] args = {value};
                                Object method = ReflectionCache.methods.get(376612595);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(1831
                                            - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) Color.alpha(0),
                                            46 - View.resolveSize(0, 0));
                                    byte first = (byte) 1;
                                    byte second = (byte) -first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second + 1), name);
                                    method = cls.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            decoded[index] = intValue;
                        }
                        int step = insertIndex + 99;
                        insertCounter = step % 128;
                        int parity = step % 2;
                        keys = decoded;
                    }
                    // roundKeys is sized from the mapped key count but filled from a second
                    // mapping of decodeKeys. The block loop reads indices 0 through 17, so at
                    // least 18 keys are needed.
                    int keyCount = keys.length;
                    int[] roundKeys = new int[keyCount];
                    int[] source = decodeKeys;
                    if (source != null) {
                        int count = source.length;
                        int[] decoded = new int[count];
                        for (int index = 0; index < count; index++) {
                            int value = source[index];
                            int intValue;
                            try {
                                Object[] args = {value};
                                Object method = ReflectionCache.methods.get(376612595);
                                if (method == null) {
                                    int classId = 1831 - Gravity.getAbsoluteGravity(0, 0);
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId,
                                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                            45 - TextUtils.lastIndexOf("", '0'));
                                    byte first = (byte) 1;
                                    byte second = (byte) -first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second + 1), name);
                                    method = cls.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            decoded[index] = intValue;
                        }
                        source = decoded;
                    }
                    // Both mappings come from the same decodeKeys array, so source has exactly
                    // keyCount entries and this copy fills roundKeys completely.
                    System.arraycopy(source, 0, roundKeys, 0, keyCount);
                    cipher.index = 0;
                    // Each block reads data[cipher.index] and data[cipher.index + 1] and writes
                    // output[cipher.index * 2] through output[cipher.index * 2 + 3]. The reflected
                    // call at the end of the block moves cipher.index forward.
                    while (cipher.index < data.length) {
                        int step = insertIndex + 119;
                        insertCounter = step % 128;
                        int parity = step % 2;
                        // Splits each int into its high and low 16 bits and joins them again as
                        // one 32-bit half. For example, the value 0x00410042 gives block chars
                        // 0x0041 and 0x0042, and left becomes 0x00410042.
                        block[0] = (char) (data[cipher.index] >> 16);
                        block[1] = (char) data[cipher.index];
                        block[2] = (char) (data[cipher.index + 1] >> 16);
                        block[3] = (char) data[cipher.index + 1];
                        cipher.left = (block[0] << 16) + block[1];
                        cipher.right = (block[2] << 16) + block[3];
                        // roundKeys goes through BlockCipher.reverseKeys before the rounds and
                        // again after the block's chars are produced. The rounds of each block
                        // read the keys in whatever order that call leaves them.
                        BlockCipher.reverseKeys(roundKeys);
                        int round = 0;
                        // Sixteen Feistel rounds
                        while (round < 16) {
                            // One round: left is XORed with this round's key and passed through
                            // BlockCipher.round. The reflected method then combines that value
                            // with the cipher state into the new right half, while the old right
                            // half becomes left.
                            cipher.left ^= roundKeys[round];
                            int mixed = BlockCipher.round(cipher.left);
                            int intValue;
                            try {
                                Object[] args = {cipher, mixed, cipher, cipher};
                                Object method = ReflectionCache.methods.get(2045512679);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass((scrollFriction > 0.0F
                                            ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1639, (char) View.resolveSize(0, 0),
                                            51 - (ViewConfiguration.getScrollBarSize() >> 8));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second + 1), name);
                                    method = cls.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.methods.put(2045512679, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            cipher.left = cipher.right;
                            cipher.right = intValue;
                            round++;
                            int step2 = insertIndex + 17;
                            insertCounter = step2 % 128;
                            int parity2 = step2 % 2;
                        }
                        // The half swap from the last round is undone first. Then right is XORed
                        // with round key 16 and left with round key 17.
                        int swap = cipher.left;
                        cipher.left = cipher.right;
                        cipher.right = swap;
                        cipher.right ^= roundKeys[16];
                        cipher.left ^= roundKeys[17];
                        // Splits the two halves back into four 16-bit chars, left first and high
                        // bits before low, the same order in which they were read.
                        block[0] = (char) (cipher.left >>> 16);
                        block[1] = (char) cipher.left;
                        block[2] = (char) (cipher.right >>> 16);
                        block[3] = (char) cipher.right;
                        BlockCipher.reverseKeys(roundKeys);
                        output[cipher.index * 2] = block[0];
                        output[cipher.index * 2 + 1] = block[1];
                        output[cipher.index * 2 + 2] = block[2];
                        output[cipher.index * 2 + 3] = block[3];
                        try {
                            Object[] args = {cipher, cipher};
                            Object method = ReflectionCache.methods.get(1226390995);
                            if (method == null) {
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(1547
                                        - Drawable.resolveOpacity(0, 0), (char) (34599 - View.resolveSize(0, 0)),
                                        47 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                byte first = (byte) 3;
                                byte second = (byte) (first - 4);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) (second + 1), name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(1226390995, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                    }
                    // length must not exceed data.length * 2, or the String constructor throws
                    // IndexOutOfBoundsException.
                    result[0] = new String(output, 0, length);
                } catch (Throwable throwable) {
                    throw CardDao4.rethrow(throwable);
                }
            }

            // Builds a method name whose first byte is first + 75. Each later byte subtracts the
            // next stringTable entry, read from position second + 5 onward, because position is
            // incremented before each byte. The length is 1 - third * 4, so third 0 gives one
            // byte.
            private static void decodeMethodName(byte first, byte second, int third, Object[] result) {
                int position = second + 4;
                int length = 1 - third * 4;
                byte[] table = stringTable;
                int value = first + 75;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int index = 0;
                // With a null table, the start value is lowered by the current position instead.
                if (table == null) {
                    value += -position;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    if (index == last) {
                        result[0] = new String(bytes, 0);
                        return;
                    }
                    index++;
                    value += -table[position];
                }
            }

            // Assigns this statement class's table and size. It runs once, from the class's static
            // initialiser.
            static void initStringTable() {
                stringTable = new byte[]{};
                stringTableSize = 74;
            }
        };
    }

    /**
     * Schedules the insert on Room's coroutine path with the write flag set. The Callable opens
     * its own transaction, inserts every entity through insertAdapter and returns the row ids in
     * array order. The returned Object is whatever CoroutinesRoom.execute gives for the
     * continuation: either the id list or the suspension marker.
     */
    @Override
    public Object insertAll(final UserPropertyEntity[] entities,
                            final Continuation<? super List<Long>> continuation) {
        Object execute = CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                return insertAndReturnIds();
            }

            public List<Long> insertAndReturnIds() throws Exception {
                // setTransactionSuccessful is reached only if every insert succeeded.
                // endTransaction in the finally block then commits, and it rolls back otherwise,
                // so one failing entity leaves none of the array inserted.
                db.beginTransaction();
                List<Long> ids;
                try {
                    // Room binds each entity in turn through the adapter and collects each new row
                    // id into the list it returns.
                    ids = insertAdapter.insertAndReturnIdsList(entities);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return ids;
            }
        }, continuation);
        // This counter update runs after the work is handed to CoroutinesRoom and does not affect
        // what is returned.
        int step = queryCounter + 73;
        queryIndex = step % 128;
        int parity = step % 2;
        return execute;
    }

    /**
     * Deletes the row with the given id inside a write transaction and completes the continuation
     * with Unit. Deleting an id that is not present raises no error, because the affected row
     * count is never checked.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
        Object execute = CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                return executeDelete();
            }

            public Unit executeDelete() throws Exception {
                // The statement is acquired before the transaction starts and bound to the id at
                // placeholder 1. release in the finally block returns it to deleteStatement even
                // if the delete throws.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, id);
                db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, and that number is
                    // discarded here.
                    statement.executeUpdateDelete();
                    // Marking success before returning lets endTransaction commit. An exception
                    // skips this line, so the delete is rolled back.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteStatement.release(statement);
                }
            }
        }, continuation);
        int step = queryIndex + 49;
        queryCounter = step % 128;
        if (step % 2 == 0) {
            return execute;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return execute;
    }

    /**
     * Loads at most one entity by id. The decoded query takes one bound argument, and the read
     * runs outside a transaction with a cancellation signal. The Callable returns the first row as
     * an entity, or null when nothing matches.
     */
    @Override
    public Object getById(final long entityId,
                          final Continuation<? super UserPropertyEntity> continuation) {
        TextUtils.getOffsetAfter("", 0);
        int start = View.resolveSize(0, 0) + 127;
        Object[] decoded = new Object[1];
        decodeString(null, start, null,
                "",
                decoded);
        // The argument count 1 passed to acquire must match the single placeholder in the decoded
        // SQL. The statement is released in queryById's finally block, not here, so it stays valid
        // until the Callable has run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        statement.bindLong(1, entityId);
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        Object execute = CoroutinesRoom.execute(db, false, cancellationSignal,
                new Callable<UserPropertyEntity>() {
            // This Callable's own static state. decodeKey is XORed with a fixed constant before it
            // is applied to each decoded value.
            public static byte[] stringTable = null;
            public static int stringTableSize;
            private static int insertCounter;
            private static int insertIndex;
            private static int queryCounter;
            private static int queryIndex;
            private static long decodeKey;

            static {
                initStringTable();
                insertCounter = 0;
                insertIndex = 1;
                queryCounter = 0;
                queryIndex = 1;
                decodeKey = -7699045801457879650L;
            }

            // Room runs this on its query executor. It returns whatever queryById produced,
            // including null.
            @Override
            public UserPropertyEntity call() throws Exception {
                int step = queryIndex + 19;
                queryCounter = step % 128;
                int parity = step % 2;
                UserPropertyEntity entity = queryById();
                int step2 = queryIndex + 119;
                queryCounter = step2 % 128;
                int parity2 = step2 % 2;
                return entity;
            }

            // Resolves the four column indices by decoded name, then reads only the first row.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is not in the
            // result set. With no rows, moveToFirst is false and the method returns null.
            public UserPropertyEntity queryById() throws Exception {
                int step = queryIndex + 91;
                queryCounter = step % 128;
                int parity = step % 2;
                UserPropertyEntity entity = null;
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int idSeed = Long.signum(zoomTimeout) + 63906;
                    Object[] idName = new Object[1];
                    decodeString("", idSeed, idName);
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                    int dataSeed = ExpandableListView.getPackedPositionGroup(0L) + 59951;
                    Object[] dataName = new Object[1];
                    decodeString("", dataSeed, dataName);
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                    int hashSeed = 48382 - ImageFormat.getBitsPerPixel(0);
                    Object[] hashName = new Object[1];
                    decodeString("", hashSeed, hashName);
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                    int sizeSeed = Color.argb(0, 0, 0, 0) + 52691;
                    Object[] sizeName = new Object[1];
                    decodeString("", sizeSeed, sizeName);
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // A NULL data column becomes a null String instead of being read through
                        // getString.
                        String data = !cursor.isNull(dataIndex) ? cursor.getString(dataIndex) : null;
                        int dataHashCode = cursor.getInt(hashIndex);
                        int size = cursor.getInt(sizeIndex);
                        // The constructor arguments id, data, hash and size come in the same order
                        // bindEntity uses when it writes a row.
                        entity = new UserPropertyEntity(id, data, dataHashCode, size);
                    } else {
                        int step2 = queryIndex + 3;
                        queryCounter = step2 % 128;
                        int parity2 = step2 % 2;
                    }
                } finally {
                    // The cursor is closed and the statement released on success and on failure
                    // alike. After release the RoomSQLiteQuery goes back to Room's shared pool, so
                    // it must not be used again from this Callable.
                    cursor.close();
                    statement.release();
                }
                int step3 = queryIndex + 119;
                queryCounter = step3 % 128;
                int parity3 = step3 % 2;
                return entity;
            }

            // Turns data into a string of the same length. Each char is passed, together with the
            // state carrying seed, to a reflected method that returns a long, and that long is
            // XORed with the combined key. A second pass narrows each long to a char. The
            // reflected call after each step moves state.index forward.
            private static void decodeString(String data, int seed, Object[] result) {
                try {
                    int step = insertIndex + 73;
                    int counter = step % 128;
                    insertCounter = counter;
                    if (step % 2 != 0) {
                        Object[] objArr = null;
                        int length = objArr.length;
                    }
                    char[] chars;
                    if (data == null) {
                        chars = null;
                    } else {
                        counter += 121;
                        insertIndex = counter % 128;
                        int parity = counter % 2;
                        chars = data.toCharArray();
                    }
                    DecodeState4 state = new DecodeState4();
                    // The seed travels inside the state object, so the reflected method sees it
                    // together with the current index.
                    state.seed = seed;
                    int length = chars.length;
                    long[] values = new long[length];
                    state.index = 0;
                    while (state.index < chars.length) {
                        int position = state.index;
                        char current = chars[state.index];
                        long longValue;
                        try {
                            Object[] args = {(int) current, state, state};
                            Object method = ReflectionCache.methods.get(-799094515);
                            if (method == null) {
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(TextUtils.getOffsetAfter("",
                                        0) + 1165, (char) (Color.rgb(0, 0, 0) + 16777216),
                                        45 - (byte) KeyEvent.getModifierMetaStateMask());
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) second, name);
                                method = cls.getMethod((String) name[0], int.class, Object.class, Object.class);
                                ReflectionCache.methods.put(-799094515, method);
                            }
                            longValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        // The combined key, decodeKey XOR the constant, is the same for every
                        // char. Each stored value therefore differs from the reflected result only
                        // by that fixed XOR.
                        values[position] = longValue ^ (decodeKey ^ 0x3ffc07a6f935b376L);
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(-1533575469);
                            if (method == null) {
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(1500
                                        - (ViewConfiguration.getTouchSlop() >> 8),
                                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 32893),
                                        47 - View.MeasureSpec.getSize(0));
                                byte first = (byte) 1;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) second, name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                    }
                    char[] decoded = new char[length];
                    state.index = 0;
                    while (state.index < chars.length) {
                        // The cast keeps only the low 16 bits of each long. For example, 0x10041L
                        // becomes char 0x0041.
                        decoded[state.index] = (char) values[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(-1533575469);
                            if (method == null) {
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0,
                                        0) + 1501, (char) (TextUtils.indexOf("", '0') + 32893),
                                        47 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                byte first = (byte) 1;
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) second, name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                    }
                    String text = new String(decoded);
                    int step2 = insertCounter + 101;
                    insertIndex = step2 % 128;
                    if (step2 % 2 == 0) {
                        Object[] objArr = null;
                        int length2 = objArr.length;
                        result[0] = text;
                        return;
                    }
                    result[0] = text;
                } catch (Throwable throwable) {
                    throw CardDao4.rethrow(throwable);
                }
            }

            // Builds a method name starting from first * 4 + 73 and subtracting each following
            // stringTable entry, read from position 4 - second * 4. The length is 1 - third * 4.
            private static void decodeMethodName(int first, short second, short third, Object[] result) {
                int position = 4 - second * 4;
                int length = 1 - third * 4;
                int value = first * 4 + 73;
                byte[] table = stringTable;
                byte[] bytes = new byte[length];
                int index = 0;
                if (table == null) {
                    value = -value + length;
                    position++;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (++index == length) {
                        result[0] = new String(bytes, 0);
                        return;
                    }
                    value = -table[position] + value;
                    position++;
                }
            }

            // Sets this Callable's table and size once, from its static initialiser.
            static void initStringTable() {
                stringTable = new byte[]{};
                stringTableSize = 118;
            }
        }, continuation);
        int step = queryIndex + 105;
        queryCounter = step % 128;
        int parity = step % 2;
        return execute;
    }

    /**
     * Loads every row with a query that takes no bound arguments, running outside a transaction
     * with a cancellation signal. The Callable returns a list in cursor order, which is empty when
     * the table has no rows.
     */
    @Override
    public Object getAll(final Continuation<? super List<UserPropertyEntity>> continuation) {
        ExpandableListView.getPackedPositionType(0L);
        int start = 127 - (android.os.Process.myTid() >> 22);
        Object[] decoded = new Object[1];
        decodeString(null, start, null,
                "",
                decoded);
        // Argument count 0: the decoded SQL has no placeholders, so nothing is bound before the
        // query runs.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        Object execute = CoroutinesRoom.execute(db, false, cancellationSignal,
                new Callable<List<UserPropertyEntity>>() {
            // These fields are initialised inline rather than in a static block. This Callable has
            // no stringTable or decodeMethodName, because its lookups call getMethod without
            // building a name.
            private static int insertCounter;
            private static int insertIndex = 1;
            private static int queryIndex = 1;
            private static int queryCounter;
            private static long decodeKey = 6911364871761762775L;

            // Returns the list built by queryAll. The counter updates around that call do not
            // change the list.
            @Override
            public List<UserPropertyEntity> call() throws Exception {
                int step = queryCounter + 105;
                queryIndex = step % 128;
                int parity = step % 2;
                List<UserPropertyEntity> list = queryAll();
                int step2 = queryIndex + 31;
                queryCounter = step2 % 128;
                int parity2 = step2 % 2;
                return list;
            }

            // Reads the column indices once, then walks every row with moveToNext, which starts
            // before the first row, building one entity per row. The cursor and statement are
            // released in finally whether or not reading succeeds.
            public List<UserPropertyEntity> queryAll() throws Exception {
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    int idSeed = 1 - KeyEvent.keyCodeFromString("");
                    Object[] idName = new Object[1];
                    decodeString("", idSeed, idName);
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int dataSeed = -Long.signum(packedPosition);
                    Object[] dataName = new Object[1];
                    decodeString("", dataSeed, dataName);
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                    int hashSeed = KeyEvent.getDeadChar(0, 0) + 1;
                    Object[] hashName = new Object[1];
                    decodeString("",
                            hashSeed, hashName);
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                    int sizeSeed = 1 - View.combineMeasuredStates(0, 0);
                    Object[] sizeName = new Object[1];
                    decodeString("", sizeSeed, sizeName);
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                    // getCount only sets the starting capacity; the list still grows if more rows
                    // arrive.
                    List<UserPropertyEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int step = queryCounter + 83;
                        queryIndex = step % 128;
                        int parity = step % 2;
                        long id;
                        boolean dataIsNull;
                        if (parity == 0) {
                            id = cursor.getLong(idIndex);
                            dataIsNull = cursor.isNull(dataIndex);
                            int i = 52 / 0;
                        } else {
                            id = cursor.getLong(idIndex);
                            dataIsNull = cursor.isNull(dataIndex);
                        }
                        String data;
                        // A NULL data column is stored as null and otherwise read as a string,
                        // which mirrors how bindEntity writes missing data.
                        if (!dataIsNull) {
                            data = cursor.getString(dataIndex);
                            int step2 = queryCounter + 3;
                            queryIndex = step2 % 128;
                            int parity2 = step2 % 2;
                        } else {
                            int step2 = queryCounter + 105;
                            queryIndex = step2 % 128;
                            if (step2 % 2 == 0) {
                                ((Object) null).hashCode();
                            }
                            data = null;
                        }
                        int dataHashCode = cursor.getInt(hashIndex);
                        int size = cursor.getInt(sizeIndex);
                        list.add(new UserPropertyEntity(id, data, dataHashCode, size));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }

            // Produces a column name from data and seed. CipherState2.transform returns a char
            // array whose first four chars form a key block. Each later char is XORed with the key
            // char at index % 4, then passed with its offset past the block and decodeKey to a
            // reflected method, whose char result replaces it in place. The returned string leaves
            // out the four key chars.
            private static void decodeString(String data, int seed, Object[] result) {
                try {
                    int step = insertIndex + 35;
                    insertCounter = step % 128;
                    int parity = step % 2;
                    char[] chars = null;
                    if (data != null) {
                        chars = data.toCharArray();
                        int step2 = insertIndex + 107;
                        insertCounter = step2 % 128;
                        int parity2 = step2 % 2;
                    }
                    CipherState2 state = new CipherState2();
                    char[] decoded = CipherState2.transform(decodeKey ^ 0x115ecac6fe020ea6L, chars, seed);
                    state.index = 4;
                    int step3 = insertIndex + 125;
                    insertCounter = step3 % 128;
                    int parity3 = step3 % 2;
                    // The first four chars are the key block, the rest is the text
                    while (state.index < decoded.length) {
                        int step4 = insertIndex + 111;
                        insertCounter = step4 % 128;
                        int parity4 = step4 % 2;
                        // position counts from 0 at the first char after the key block, so index 4
                        // maps to offset 0.
                        state.position = state.index - 4;
                        int position = state.index;
                        // index % 4 touches only positions 0..3, which this loop never writes, so
                        // every char is mixed with the original key block. For example, the char
                        // at index 6 is XORed with decoded[2].
                        long mixed = decoded[state.index] ^ decoded[state.index % 4];
                        long offset = state.position;
                        long key = decodeKey;
                        char charValue;
                        try {
                            Object[] args = {mixed, offset, key};
                            Object method = ReflectionCache.methods.get(-913542136);
                            if (method == null) {
                                method = ((Class<?>) ReflectionCache.loadClass(2922
                                        - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                        (char) (-1 - TextUtils.indexOf("", '0')),
                                        47 - (ViewConfiguration.getTouchSlop() >> 8)))
                                        .getMethod("", long.class, long.class, long.class);
                                ReflectionCache.methods.put(-913542136, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        decoded[position] = charValue;
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(1524650808);
                            if (method == null) {
                                method = ((Class<?>) ReflectionCache.loadClass(2969
                                        - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (android.os.Process.myPid() >> 22) + 47))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(1524650808, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                    }
                    // Skips the key block, so a transform result of 9 chars yields a 5-char name.
                    // decoded must hold at least four chars, or the length goes negative and the
                    // constructor throws.
                    result[0] = new String(decoded, 4, decoded.length - 4);
                } catch (Throwable throwable) {
                    throw CardDao4.rethrow(throwable);
                }
            }
        }, continuation);
        int step = queryIndex + 21;
        queryCounter = step % 128;
        int parity = step % 2;
        return execute;
    }

    /**
     * Loads one entity whose data hash equals dataHashCode, with the int bound as a long at
     * placeholder 1. If several rows share the hash, only the first row the cursor returns is
     * used. Null comes back when none matches.
     */
    @Override
    public Object getByDataHash(final int dataHashCode,
                                final Continuation<? super UserPropertyEntity> continuation) {
        Color.red(0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int start = Long.signum(elapsedRealtime) + 126;
        Object[] decoded = new Object[1];
        decodeString(null, start, null,
                "",
                decoded);
        // Argument count 1 matches the single bound value. As in getById, the statement is
        // released only by the Callable's finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        statement.bindLong(1, dataHashCode);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        Object execute = CoroutinesRoom.execute(db, false, cancellationSignal,
                new Callable<UserPropertyEntity>() {
            // This Callable's own static state. decodeBuffer is the char source that decodeString
            // reads, and decodeKey is mixed into every decoded value.
            public static byte[] stringTable = null;
            public static int stringTableSize;
            private static int insertCounter;
            private static int insertIndex;
            private static int queryCounter;
            private static int queryIndex;
            private static char[] decodeBuffer;
            private static long decodeKey;

            static {
                initStringTable();
                insertCounter = 0;
                insertIndex = 1;
                queryCounter = 0;
                queryIndex = 1;
                decodeBuffer = new char[]{};
                decodeKey = 3036876556572720870L;
            }

            @Override
            public UserPropertyEntity call() throws Exception {
                int step = queryIndex + 27;
                queryCounter = step % 128;
                UserPropertyEntity entity;
                if (step % 2 == 0) {
                    entity = queryByHash();
                } else {
                    entity = queryByHash();
                    int i = 7 / 0;
                }
                int step2 = queryCounter + 33;
                queryIndex = step2 % 128;
                if (step2 % 2 == 0) {
                    int i = 94 / 0;
                    return entity;
                }
                return entity;
            }

            // Resolves the four column indices from names built out of a length, an offset into
            // decodeBuffer and a salt. It then reads the first row only and returns null when the
            // cursor is empty. getColumnIndexOrThrow throws when a name is not found.
            public UserPropertyEntity queryByHash() throws Exception {
                UserPropertyEntity entity = null;
                Cursor cursor = DBUtil.query(db, statement, false, null);
                try {
                    int idLength = 2 - TextUtils.indexOf("", "", 0, 0);
                    int idOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
                    char idSalt = (char) View.MeasureSpec.getMode(0);
                    Object[] idName = new Object[1];
                    decodeString(idLength, idOffset, idSalt, idName);
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                    int dataLength = 4 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int dataOffset = MotionEvent.axisFromString("") + 3;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    char dataSalt = (char) (47932 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    Object[] dataName = new Object[1];
                    decodeString(dataLength, dataOffset, dataSalt, dataName);
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                    int hashLength = Drawable.resolveOpacity(0, 0) + 13;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int hashOffset = Long.signum(packedPosition) + 7;
                    char hashSalt = (char) (61235 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                    Object[] hashName = new Object[1];
                    decodeString(hashLength, hashOffset, hashSalt, hashName);
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int sizeLength = 4 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                    int sizeOffset = 19 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char sizeSalt = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    Object[] sizeName = new Object[1];
                    decodeString(sizeLength, sizeOffset, sizeSalt, sizeName);
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String data = null;
                        // Leaves data null for a NULL column instead of calling getString on it.
                        if (!cursor.isNull(dataIndex)) {
                            data = cursor.getString(dataIndex);
                        } else {
                            int step = queryCounter + 111;
                            queryIndex = step % 128;
                            if (step % 2 == 0) {
                                ((Object) null).hashCode();
                            }
                            int step2 = queryIndex + 87;
                            queryCounter = step2 % 128;
                            int parity2 = step2 % 2;
                        }
                        int hash = cursor.getInt(hashIndex);
                        int size = cursor.getInt(sizeIndex);
                        entity = new UserPropertyEntity(id, data, hash, size);
                        int step3 = queryIndex + 11;
                        queryCounter = step3 % 128;
                        int parity3 = step3 % 2;
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }
                return entity;
            }

            // Reads length chars from decodeBuffer and turns each into a long through one
            // reflected method. A second method mixes that long with the char's index, decodeKey
            // and salt, and a last pass narrows each result to a char. The reflected call with the
            // state moves state.index on after each char.
            private static void decodeString(int length, int offset, char salt, Object[] result) {
                try {
                    IndexCounter state = new IndexCounter();
                    long[] values = new long[length];
                    state.index = 0;
                    int step = insertIndex + 105;
                    insertCounter = step % 128;
                    int parity = step % 2;
                    while (state.index < length) {
                        int step2 = insertIndex + 75;
                        insertCounter = step2 % 128;
                        if (step2 % 2 != 0) {
                            int position = state.index;
                            char current = decodeBuffer[offset << state.index];
                            long longValue;
                            try {
                                Object[] args = {(int) current};
                                Object method = ReflectionCache.methods.get(-1310419349);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(KeyEvent.getDeadChar(0,
                                            0) + 325, (char) (18589 - (android.os.Process.myTid() >> 22)),
                                            (ViewConfiguration.getTapTimeout() >> 16) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second - 2), name);
                                    method = cls.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-1310419349, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            // The index is widened to long, so every argument to the mixing method
                            // is a long except the salt.
                            long index = state.index;
                            long key = decodeKey;
                            long mixed;
                            try {
                                Object[] args = {longValue, index, key, (int) salt};
                                Object method = ReflectionCache.methods.get(-586668903);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                                            '0', 0, 0) + 1212, (char) (TextUtils.indexOf("", '0') + 1),
                                            54 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = cls.getMethod((String) name[0], long.class, long.class, long.class,
                                            int.class);
                                    ReflectionCache.methods.put(-586668903, method);
                                }
                                mixed = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            values[position] = mixed;
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.methods.get(1912590622);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(
                                            ExpandableListView.getPackedPositionChild(0L) + 185,
                                            (char) (14225 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                            47 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second - 1), name);
                                    method = cls.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                        } else {
                            int position = state.index;
                            // Reads consecutive positions: with offset 7 and length 3, the chars
                            // come from decodeBuffer[7], [8] and [9]. offset + length must
                            // therefore fit inside decodeBuffer.
                            char current = decodeBuffer[offset + state.index];
                            long longValue;
                            try {
                                Object[] args = {(int) current};
                                Object method = ReflectionCache.methods.get(-1310419349);
                                if (method == null) {
                                    int classId = 325 - ExpandableListView.getPackedPositionType(0L);
                                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId,
                                            (char) (Long.signum(packedGroup) + 18589), TextUtils.indexOf("", "") + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second - 2), name);
                                    method = cls.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(-1310419349, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            long index = state.index;
                            long key = decodeKey;
                            long mixed;
                            try {
                                Object[] args = {longValue, index, key, (int) salt};
                                Object method = ReflectionCache.methods.get(-586668903);
                                if (method == null) {
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(1211
                                            - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            (char) (android.os.Process.getGidForName("") + 1),
                                            ExpandableListView.getPackedPositionGroup(0L) + 54);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = cls.getMethod((String) name[0], long.class, long.class, long.class,
                                            int.class);
                                    ReflectionCache.methods.put(-586668903, method);
                                }
                                mixed = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                            values[position] = mixed;
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectionCache.methods.get(1912590622);
                                if (method == null) {
                                    int classId = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 184;
                                    long elapsed = SystemClock.elapsedRealtime();
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId,
                                            (char) (14226 - Long.signum(elapsed)),
                                            47 - (ViewConfiguration.getEdgeSlop() >> 16));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second - 1), name);
                                    method = cls.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            }
                        }
                    }
                    char[] chars = new char[length];
                    state.index = 0;
                    while (state.index < length) {
                        // Keeps only the low 16 bits of each mixed long.
                        chars[state.index] = (char) values[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(1912590622);
                            if (method == null) {
                                int classId = TextUtils.indexOf("", "", 0, 0) + 184;
                                long elapsed = SystemClock.elapsedRealtime();
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId,
                                        (char) (Long.signum(elapsed) + 14224),
                                        47 - ExpandableListView.getPackedPositionGroup(0L));
                                byte first = (byte) 0;
                                byte second = (byte) (first + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(first, second, (byte) (second - 1), name);
                                method = cls.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                    }
                    result[0] = new String(chars);
                } catch (Throwable throwable) {
                    throw CardDao4.rethrow(throwable);
                }
            }

            // Builds a method name starting at 111 - second * 2 and subtracting each following
            // stringTable entry, read from position third * 3 + 4. The length is 1 - first * 2, so
            // first 0 gives one byte.
            private static void decodeMethodName(byte first, int second, int third, Object[] result) {
                byte[] table = stringTable;
                int position = third * 3 + 4;
                int value = 111 - second * 2;
                int length = 1 - first * 2;
                byte[] bytes = new byte[length];
                int index = 0;
                if (table == null) {
                    value += -position;
                    position++;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (++index == length) {
                        result[0] = new String(bytes, 0);
                        return;
                    }
                    value += -table[position];
                    position++;
                }
            }

            // Sets this Callable's table and size once, from its static initialiser.
            static void initStringTable() {
                stringTable = new byte[]{};
                stringTableSize = 163;
            }
        }, continuation);
        int step = queryIndex + 41;
        queryCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            return execute;
        }
        return execute;
    }

    /**
     * Returns the list from Collections.emptyList(), which is immutable, so callers cannot add
     * classes to it.
     */
    public static List<Class<?>> entityClasses() {
        int step = queryCounter + 65;
        queryIndex = step % 128;
        int parity = step % 2;
        List<Class<?>> emptyList = Collections.emptyList();
        int step2 = queryIndex + 5;
        queryCounter = step2 % 128;
        if (step2 % 2 == 0) {
            return emptyList;
        }
        int i = 47 / 0;
        return emptyList;
    }

    /**
     * Builds a string by picking chars out of decodeBuffer by index. The buffer is first mapped
     * through a reflected char method, and a salt is derived from decodeSalt through a reflected
     * int method. Each output char is then buffer[index entry plus or minus offset] - salt, with
     * entries read from the last one back to the first. useFirstKey and useSecondKey choose which
     * source supplies the entries, and that source's length sets the output length.
     */
    private static void decodeString(int[] data, int offset, String text, String mask, Object[] result) {
        try {
            // A null mask or text leaves the matching array null, and the branch that reads that
            // array needs it non-null.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            DecodeState5 state = new DecodeState5();
            char[] buffer = decodeBuffer;
            if (buffer != null) {
                int length = buffer.length;
                char[] decoded = new char[length];
                int index = 0;
                while (index < length) {
                    char value = buffer[index];
                    char charValue;
                    try {
                        Object[] args = {(int) value};
                        Object method = ReflectionCache.methods.get(-1718008995);
                        if (method == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class<?>) ReflectionCache.loadClass(141
                                    - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                    (char) (ViewConfiguration.getTapTimeout() >> 16), 43 - Color.blue(0)))
                                    .getMethod("", int.class);
                            ReflectionCache.methods.put(-1718008995, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    decoded[index] = charValue;
                    index++;
                    int step = insertCounter + 39;
                    insertIndex = step % 128;
                    int parity = step % 2;
                }
                buffer = decoded;
            }
            int salt = decodeSalt;
            int saltValue;
            try {
                Object[] args = {salt};
                Object method = ReflectionCache.methods.get(-1487268428);
                if (method == null) {
                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(1359
                            - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) ((android.os.Process.myTid() >> 22) + 57765),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 47);
                    byte first = (byte) 0;
                    byte second = (byte) first;
                    Object[] name = new Object[1];
                    decodeMethodName(first, second, (byte) second, name);
                    method = cls.getMethod((String) name[0], int.class);
                    ReflectionCache.methods.put(-1487268428, method);
                }
                saltValue = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
            // Mask path: each mask byte plus offset selects a buffer position, walking maskBytes
            // from the end. With mask bytes {2, 0} and offset 1, decoded[0] is buffer[1] - salt
            // and decoded[1] is buffer[3] - salt.
            if (useFirstKey) {
                int step = insertCounter + 51;
                insertIndex = step % 128;
                state.length = maskBytes.length;
                char[] decoded = new char[state.length];
                if (step % 2 == 0) {
                    state.index = 1;
                } else {
                    state.index = 0;
                }
                while (state.index < state.length) {
                    decoded[state.index] = (char) (buffer[maskBytes[state.length - 1 - state.index] + offset]
                            - saltValue);
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.methods.get(1426998958);
                        if (method == null) {
                            method = ((Class<?>) ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 94,
                                    (char) (Gravity.getAbsoluteGravity(0, 0) + 46449),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 47))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1426998958, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                }
                result[0] = new String(decoded);
                return;
            }
            // Text path: the chars of text, again read from the last one back, minus offset,
            // select buffer positions. With text "ca" (99, 97) and offset 97, the positions are 0
            // and then 2.
            if (useSecondKey) {
                int step = insertCounter + 119;
                insertIndex = step % 128;
                state.length = chars.length;
                char[] decoded = new char[state.length];
                if (step % 2 == 0) {
                    state.index = 1;
                } else {
                    state.index = 0;
                }
                while (state.index < state.length) {
                    decoded[state.index] = (char) (buffer[chars[state.length - 1 - state.index] - offset]
                            - saltValue);
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.methods.get(1426998958);
                        if (method == null) {
                            method = ((Class<?>) ReflectionCache.loadClass(94
                                    - View.combineMeasuredStates(0, 0),
                                    (char) (46449 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                                    Drawable.resolveOpacity(0, 0) + 47)).getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(1426998958, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                }
                result[0] = new String(decoded);
                return;
            }
            // Fallback path: the int array is used the same way, with offset subtracted from each
            // entry, so data must be non-null here.
            state.length = data.length;
            char[] decoded = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // Unlike the other two paths, this loop advances state.index directly instead of
                // through the reflected call.
                decoded[state.index] = (char) (buffer[data[state.length - 1 - state.index] - offset] - saltValue);
                state.index++;
                int step = insertIndex + 67;
                insertCounter = step % 128;
                int parity = step % 2;
            }
            result[0] = new String(decoded);
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions raised during reflection leave this method without
            // being declared.
            throw rethrow(throwable);
        }
    }

    /**
     * Assigns the outer class's table and size. It is called from the static initialiser before
     * the other static fields are set.
     */
    static void initStringTable() {
        stringTable = new byte[]{};
        stringTableSize = 44;
    }

    /**
     * Builds a method name starting from third * 4 + 108 and adding each following stringTable
     * entry, read from position 4 - second * 4. The length is 1 - first * 4, so first 0 gives one
     * byte and first -1 gives five.
     */
    private static void decodeMethodName(int first, int second, byte third, Object[] result) {
        int length = 1 - first * 4;
        byte[] table = stringTable;
        int value = third * 4 + 108;
        int position = 4 - second * 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index = 0;
        // With a null table, the start value becomes position + length - 1 and reading starts one
        // entry later.
        if (table == null) {
            int start = position;
            position++;
            value = last + start;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            index++;
            position++;
            value += delta;
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at run time, and the original throwable is
        // thrown with its own type. The RuntimeException return type lets callers write throw
        // rethrow(t), which tells the compiler the call never completes normally.
        throw (T) thrown;
    }
}

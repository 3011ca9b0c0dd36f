/*
 * Implements CardDao as a Room data-access object for ClientEntity rows: batch insert, delete by
 * id, lookup by id or by data hash code, and a full listing, each handed to CoroutinesRoom.execute
 * with the caller's Continuation. No SQL text or column name appears as a literal; each is rebuilt
 * at run time by a private static decoding routine. Those routines reach their helpers through
 * reflection and cache every resolved Method in ReflectionCache.methods under a fixed int key, so
 * each lookup runs once per process. Read paths acquire a RoomSQLiteQuery, bind its argument and
 * run an anonymous Callable that reads a cursor into ClientEntity objects, then closes the cursor
 * and releases the query on every exit. The static counters in each class advance modulo 128 and
 * are shared by every instance and thread.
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
import android.telephony.cdma.CdmaCellLocation;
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
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CardDao2 implements CardDao {
    /**
     * Byte source for decodeText; assigned in initCipherData, which the static initializer runs
     * before any method of the class can decode a name.
     */
    public static byte[] cipherBytes;
    /**
     * Seed value assigned alongside cipherBytes in initCipherData.
     */
    public static int cipherSeed;
    // Counters stepped by the obfuscated control flow; odd and even steps pick between equivalent branches.
    private static int sequenceA;
    private static int sequenceB;
    private static int position;
    private static int tick;
    /**
     * Int array that decryptQuery reads twice, once as key data and once as schedule data, so both
     * derived arrays always have the same length.
     */
    private static int[] byteData;

    /**
     * Database every operation runs against; insert and delete open and close their transactions
     * on it, and the read paths pass it to DBUtil.query.
     */
    final RoomDatabase database;
    /**
     * Compiled delete statement that Room shares between calls; each delete acquires it, binds the
     * id and releases it in a finally block so the next call can reuse it.
     */
    final SharedSQLiteStatement deleteStatement;

    /**
     * Insertion adapter whose bind method maps each ClientEntity onto the four placeholders of the
     * decoded insert statement.
     */
    final EntityInsertionAdapter<ClientEntity> dao;

    static {
        // Runs first so that cipherBytes is set before the counters, and before any decoding
        // routine can read it.
        initCipherData();
        sequenceA = 0;
        sequenceB = 1;
        position = 0;
        tick = 1;
        byteData = new int[]{};
    }

    /**
     * Builds both statement helpers against the same RoomDatabase, so their compiled statements
     * belong to the database this DAO reads and writes; each helper is an anonymous class with its
     * own static decoding state that shadows the outer fields of the same names.
     */
    public CardDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.dao = new EntityInsertionAdapter(roomDatabase) {
            // This cipherBytes shadows the outer field, so the decodeText declared in this
            // anonymous class reads this copy and not CardDao2.cipherBytes.
            public static byte[] cipherBytes = null;
            public static int cipherSeed = 0;
            private static int sequenceA;
            private static int sequenceB;
            private static int position;
            private static int tick;
            // Three constants that decrypt XORs with the same 64-bit literal and folds into every
            // output char; the getAll Callable uses a different xorChar, so its decoded text
            // differs for the same inputs.
            private static long xorLong;
            private static int xorInt;
            private static char xorChar;

            static {
                initCipherData();
                sequenceA = 0;
                sequenceB = 1;
                position = 0;
                tick = 1;
                xorLong = -7675947570666926182L;
                xorInt = 2011172762;
                xorChar = '\ue3e2';
            }

            // Room calls this once per entity during insert; the cast to ClientEntity throws
            // ClassCastException for any other type before a placeholder is bound, and the real
            // binding is delegated to bindEntity.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                // Keeps tick in 0..127 with % 128; each counter update in this file follows the
                // same pattern of adding a constant and reducing.
                int step = position + 27;
                tick = step % 128;
                int evenStep = step % 2 == 0 ? 1 : 0;
                bindEntity(supportSQLiteStatement, (ClientEntity) obj);
                if (evenStep != 0) {
                    try {
                        int trap = 45 / 0;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                int exitStep = tick + 19;
                position = exitStep % 128;
                int exitParity = exitStep % 2;
            }

            // Supplies the insert SQL that Room compiles for this adapter; decrypt produces the
            // text, and intern makes repeated calls return one shared String instance.
            @Override
            public String createQuery() {
                int step = position + 73;
                tick = step % 128;
                int parity = step % 2;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // Maps the double to its sign, -1, 0 or 1; for example 2.5 gives 1 and -0.5 gives
                // -1, and the result becomes the shift that decrypt adds to the third table char.
                int shift = convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                // Color.red(0) is 0, so mask is the char 47337; decrypt XORs it into the first key
                // char.
                char mask = (char) (47337 - Color.red(0));
                Object[] result;
                // decrypt returns void and writes its String into slot 0 of this one-element
                // array, so result and decoded name the same array.
                Object[] decoded = result = new Object[1];
                decrypt(shift, mask, "", "", "", result);
                String query = ((String) decoded[0]).intern();
                int exitStep = tick + 1;
                position = exitStep % 128;
                int exitParity = exitStep % 2;
                return query;
            }

            // Placeholders 1 to 4 receive id, data, dataHashCode and size in that order, so the
            // decoded insert statement must list its columns in the same order.
            public void bindEntity(SupportSQLiteStatement supportSQLiteStatement, ClientEntity clientEntity) {
                int step = position + 113;
                tick = step % 128;
                int parity = step % 2;
                supportSQLiteStatement.bindLong(1, clientEntity.getId());
                // The 1/0 comparison reads as "data is not null": a present string goes through
                // bindString, and a null one goes through bindNull so the column is stored as SQL
                // NULL.
                if ((clientEntity.getData() == null ? 1 : 0) != 1) {
                    supportSQLiteStatement.bindString(2, clientEntity.getData());
                } else {
                    int nullStep = tick + 101;
                    position = nullStep % 128;
                    int nullParity = nullStep % 2;
                    supportSQLiteStatement.bindNull(2);
                    int exitStep = position + 61;
                    tick = exitStep % 128;
                    int exitParity = exitStep % 2;
                }
                // dataHashCode and size are ints widened to long by bindLong, so negative hash
                // codes keep their sign in the database.
                supportSQLiteStatement.bindLong(3, clientEntity.getDataHashCode());
                supportSQLiteStatement.bindLong(4, clientEntity.getSize());
            }

            // Decrypts the payload with a key and table that are scrambled through reflective helpers.
            private static void decrypt(int shift, char mask, String table, String key, String payload, Object[] out) {
                // For each payload char, four reflective helpers update a CipherState and return a
                // table index, a key index and a mixed char, and the output char is the updated
                // key char XOR the payload char XOR the three xor constants. keyCopy[0],
                // tableCopy[2] and keyCopy[index % 4] are read, so the key needs at least 4 chars
                // and the table at least 3; a shorter array throws ArrayIndexOutOfBoundsException,
                // which rethrow passes on.
                try {
                    // A null payload stays null here and payloadChars.length below then throws
                    // NullPointerException, which the outer catch passes on through rethrow.
                    char[] payloadChars = (char[]) (payload != null ? payload.toCharArray() : payload);
                    Object keySource;
                    // The 1/0 test reads as "key is null": a null key stays null, and any other
                    // key is turned into a char array.
                    if ((key != null ? 1 : 0) != 1) {
                        keySource = key;
                    } else {
                        int step = sequenceA + 89;
                        sequenceB = step % 128;
                        int parity = step % 2;
                        keySource = key.toCharArray();
                    }
                    char[] keyChars = (char[]) keySource;
                    // Same null handling as the key: a null table stays null, otherwise its chars
                    // are taken.
                    char[] tableChars = (char[]) ((table != null ? 1 : 0) != 1 ? table : table.toCharArray());
                    CipherState state = new CipherState();
                    int keyLength = keyChars.length;
                    char[] keyCopy = new char[keyLength];
                    int tableLength = tableChars.length;
                    char[] tableCopy = new char[tableLength];
                    // The key and table are mutated during decoding, so both are copied and only
                    // the copies change.
                    System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
                    System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
                    // The XOR touches only the first key char and the shift only the third table
                    // char; a shift of -1 becomes the char 0xFFFF, which subtracts 1 modulo 65536,
                    // so a table char of 99 becomes 98.
                    keyCopy[0] ^= mask;
                    tableCopy[2] += (char) shift;
                    int payloadLength = payloadChars.length;
                    char[] output = new char[payloadLength];
                    state.index = 0;
                    int step = sequenceB + 107;
                    sequenceA = step % 128;
                    int parity = step % 2;
                    while (true) {
                        // The 74/36 markers encode the loop test: decoding continues while
                        // state.index is below the payload length, and the branch below builds the
                        // result once every char has been written.
                        if ((state.index < payloadLength ? 74 : 36) != 74) {
                            String decoded = new String(output);
                            int exitStep = sequenceB + 21;
                            sequenceA = exitStep % 128;
                            if ((exitStep % 2 != 0 ? 1 : 0) != 1) {
                                out[0] = decoded;
                                return;
                            }
                            try {
                                int trap = 64 / 0;
                                out[0] = decoded;
                                return;
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        }
                        int tableIndex;
                        try {
                            Object[] arguments = {state};
                            // Looks up the helper cached under this key; on a miss the Class comes
                            // from ReflectionCache.loadClass with three computed numbers, the
                            // method name from decodeText, and the Method is stored under the same
                            // key so later chars and later calls skip the lookup.
                            Object method = ReflectionCache.methods.get(-892401748);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0,
                                        0) + 2350, (char) (11642 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 48);
                                byte nameSeed = (byte) 0;
                                Object[] name = new Object[1];
                                // The count argument is 0, so decodeText builds a one-char name
                                // from its start value alone and never reads cipherBytes.
                                decodeText(nameSeed, (byte) (nameSeed | 0x37), (byte) -1, name);
                                method = holder.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(-892401748, method);
                            }
                            // The helper is static, so invoke gets a null receiver; the Integer it
                            // returns is unboxed into tableIndex, and a null return would throw
                            // NullPointerException here.
                            tableIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            // Method.invoke wraps the helper's own exception in an
                            // InvocationTargetException; rethrowing the cause lets callers see the
                            // original exception, and a throwable without a cause is rethrown as
                            // it is.
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int keyIndex;
                        try {
                            Object[] arguments = {state};
                            Object method = ReflectionCache.methods.get(130614404);
                            if (method == null) {
                                int classId = 2445 - (KeyEvent.getMaxKeyCode() >> 16);
                                char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class holder = (Class) ReflectionCache.loadClass(classId, classKey,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 47);
                                byte nameSeed = (byte) 0;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, (byte) (nameSeed | 0x34), (byte) -1, name);
                                method = holder.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(130614404, method);
                            }
                            keyIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The key position cycles through 0..3 by index % 4, and the char is
                        // widened to int before the multiply; a key char of 2 gives 65436.
                        int keyProduct = keyCopy[state.index % 4] * 32718;
                        char tableChar = tableCopy[tableIndex];
                        try {
                            Object[] arguments = new Object[3];
                            arguments[2] = (int) tableChar;
                            arguments[1] = keyProduct;
                            arguments[0] = state;
                            Object method = ReflectionCache.methods.get(1010362593);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(1593
                                        - (byte) KeyEvent.getModifierMetaStateMask(),
                                        (char) (Color.rgb(0, 0, 0) + 16783374),
                                        46 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                byte nameSeed = (byte) 0;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, (byte) (nameSeed | 0x35), (byte) -1, name);
                                method = holder.getMethod((String) name[0], Object.class, int.class, int.class);
                                ReflectionCache.methods.put(1010362593, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // keyIndex comes from the second helper and indexes keyCopy directly, so
                        // it must stay below the key length or an ArrayIndexOutOfBoundsException
                        // ends decoding.
                        int mixProduct = keyCopy[keyIndex] * 32718;
                        char mixChar = tableCopy[tableIndex];
                        char charValue;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = (int) mixChar;
                            arguments[0] = mixProduct;
                            Object method = ReflectionCache.methods.get(-85912023);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass((android.os.Process.getThreadPriority(0)
                                        + 20 >> 6) + 2207, (char) (View.resolveSize(0, 0) + 38037),
                                        -16777168 - Color.rgb(0, 0, 0));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift - 1), name);
                                method = holder.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methods.put(-85912023, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Writing the mixed char back into the table and state.current back into
                        // the key makes every later char depend on all earlier ones, so chars must
                        // be decoded strictly in order from index 0.
                        tableCopy[keyIndex] = charValue;
                        keyCopy[keyIndex] = state.current;
                        int outputIndex = state.index;
                        char payloadChar = payloadChars[state.index];
                        // The XOR is evaluated as a long because xorLong is long; the int cast and
                        // then the char cast keep only the low 16 bits as the output char.
                        output[outputIndex] = (char) (int) (keyCopy[keyIndex] ^ payloadChar ^ (xorLong ^ 0x95798e5a77e00f9aL)
                                ^ (int) (xorInt ^ 0x95798e5a77e00f9aL) ^ (char) (int) (xorChar ^ 0x95798e5a77e00f9aL));
                        state.index++;
                    }
                } catch (Throwable failure) {
                    // rethrow lets a checked Throwable leave this method, which declares none,
                    // without wrapping it in another exception.
                    throw CardDao2.rethrow(failure);
                }
            }

            // Rebuilds a reflective member name from cipherBytes.
            private static void decodeText(short count, int start, int offset, Object[] out) {
                // Every call in this class passes a count of 0, so length is 1, the loop writes
                // the single byte start + 65 and returns before cipherBytes is read; with count 1
                // the name would be 4 bytes long, built by adding cipherBytes at offset + 5,
                // offset + 6 and offset + 7 to the running value.
                int length = count * 3 + 1;
                int value = start + 65;
                byte[] data = cipherBytes;
                int index = offset + 4;
                byte[] bytes = new byte[length];
                int written;
                // With no cipherBytes the first value becomes length + index, and that still
                // completes when length is 1 because data is only read after the first byte when
                // more bytes remain.
                if (data == null) {
                    value = length + index;
                    written = 0;
                } else {
                    written = 0;
                }
                while (true) {
                    int next = written + 1;
                    bytes[written] = (byte) value;
                    index++;
                    if (next == length) {
                        // The String(byte[], int) constructor uses 0 as the high byte of every
                        // char, so each byte becomes the char value byte & 0xFF.
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += data[index];
                    written = next;
                }
            }

            // Assigns this class's own cipherBytes and cipherSeed; the static initializer calls it
            // before setting the counters.
            static void initCipherData() {
                cipherBytes = new byte[]{};
                cipherSeed = 163;
            }
        };
        // Supplies the delete statement that Room compiles once and shares; the delete method
        // binds the id at index 1 and releases the statement after each use.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            public static byte[] cipherBytes = null;
            public static int cipherSeed = 0;
            // Read in place of byteData when decrypt finds no byte data, one signed 16-bit entry
            // per decoded char.
            private static short[] shortData;
            private static int sequenceA;
            private static int sequenceB;
            private static int position;
            private static int tick;
            // baseKey, offsetKey and textKey feed decrypt; baseKey and offsetKey are XORed with
            // the 64-bit constant before being used as a length adjustment and a start offset,
            // while textKey is passed unchanged to a helper.
            private static int baseKey;
            private static int offsetKey;
            private static int textKey;
            private static byte[] byteData;

            static {
                initCipherData();
                sequenceA = 0;
                sequenceB = 1;
                position = 0;
                tick = 1;
                baseKey = 1846667792;
                offsetKey = 3904845;
                textKey = 1178286692;
                byteData = new byte[]{};
            }

            // Room calls this when the shared statement is first compiled; the result is interned
            // so every call yields the same String instance.
            @Override
            public String createQuery() {
                int step = tick + 107;
                position = step % 128;
                int parity = step % 2;
                // The results of these five platform calls are discarded; only the calls
                // themselves run.
                ViewConfiguration.getLongPressTimeout();
                android.os.Process.myTid();
                KeyEvent.getMaxKeyCode();
                View.getDefaultSize(0, 0);
                ExpandableListView.getPackedPositionType(0L);
                byte resolveSizeAndState = (byte) View.resolveSizeAndState(0, 0, 0);
                // Color.red(0) is 0, so delta is -29 as a short; decrypt adds it to every entry
                // before the XOR with mask.
                short red = (short) (Color.red(0) - 29);
                int longPressTimeout = (ViewConfiguration.getLongPressTimeout() >> 16) - 673894386;
                int red2 = -35 - Color.red(0);
                int size = View.MeasureSpec.getSize(0) - 1848278815;
                Object[] result;
                Object[] decoded = result = new Object[1];
                // The five computed values become decrypt's mask, delta, seed, length key and
                // start position, in that order.
                decrypt(resolveSizeAndState, red, longPressTimeout, red2, size, result);
                String intern = ((String) decoded[0]).intern();
                int exitStep = position + 61;
                tick = exitStep % 128;
                if ((exitStep % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int trap = 82 / 0;
                        return intern;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                return intern;
            }

            // Decodes the statement text from shortData or byteData, one character at a time.
            private static void decrypt(byte mask, short delta, int seed, int lengthKey, int start, Object[] out) {
                // Decodes delta-coded text: the first helper either returns the char count
                // directly or returns -1 to signal that the count must be read from the data. Each
                // char after the first is the previous char plus ((entry + delta) ^ mask), with
                // entries read backwards from state.offset, so the whole string depends on the
                // first char that the fourth helper supplies.
                try {
                    DecodeState3 state = new DecodeState3();
                    StringBuilder builder = new StringBuilder();
                    int base = baseKey;
                    int count;
                    int marker;
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = base;
                        arguments[0] = lengthKey;
                        Object method = ReflectionCache.methods.get(-1355265549);
                        if (method == null) {
                            int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2780;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class holder = (Class) ReflectionCache.loadClass(classId,
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 42730),
                                    48 - KeyEvent.keyCodeFromString(""));
                            byte nameSeed = (byte) 0;
                            byte nameShift = (byte) nameSeed;
                            Object[] name = new Object[1];
                            decodeText(nameSeed, nameShift, (byte) (nameShift - 1), name);
                            method = holder.getMethod((String) name[0], int.class, int.class);
                            ReflectionCache.methods.put(-1355265549, method);
                        }
                        count = (Integer) ((Method) method).invoke(null, arguments);
                        // Marker 20 stands for a returned count of -1, which means the count is
                        // stored in the data rather than given by the helper.
                        marker = count == -1 ? 20 : 73;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int missing;
                    // missing becomes 1 exactly when the helper returned -1; it later also adds 1
                    // to the starting offset.
                    if (marker != 20) {
                        missing = 0;
                    } else {
                        missing = 1;
                    }
                    if ((missing != 0 ? 72 : 64) == 72) {
                        byte[] data = byteData;
                        if (data != null) {
                            int length = data.length;
                            byte[] decodedData = new byte[length];
                            // The 0/1 test reads as index < length, so every byte of byteData
                            // passes through the helper once, in order.
                            for (int index = 0; (index < length ? 0 : 1) != 1; index++) {
                                byte entry = data[index];
                                byte byteValue;
                                try {
                                    Object[] arguments = {(int) entry};
                                    Object method = ReflectionCache.methods.get(675338535);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.loadClass(2922
                                                - View.combineMeasuredStates(0, 0), (char) Color.argb(0, 0, 0, 0),
                                                ImageFormat.getBitsPerPixel(0) + 48)).getMethod("", int.class);
                                        ReflectionCache.methods.put(675338535, method);
                                    }
                                    // The helper must return a Byte; casting any other boxed type
                                    // throws ClassCastException, which the catch below rethrows.
                                    byteValue = (Byte) ((Method) method).invoke(null, arguments);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                decodedData[index] = byteValue;
                            }
                            data = decodedData;
                        }
                        // The 66/39 markers choose the source of the length: when byte data exists
                        // its entry at dataIndex is used, otherwise the shortData entry at start
                        // plus the decoded offsetKey.
                        if ((data != null ? 66 : 39) != 39) {
                            // The length byte is read from the raw byteData field, not from the
                            // array decoded just above.
                            byte[] rawData = byteData;
                            int offset = offsetKey;
                            int dataIndex;
                            try {
                                Object[] arguments = new Object[2];
                                arguments[1] = offset;
                                arguments[0] = start;
                                Object method = ReflectionCache.methods.get(-1355265549);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class holder = (Class) ReflectionCache.loadClass(2781
                                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            (char) (KeyEvent.keyCodeFromString("") + 42731), 48 - Color.red(0));
                                    byte nameSeed = (byte) 0;
                                    byte nameShift = (byte) nameSeed;
                                    Object[] name = new Object[1];
                                    decodeText(nameSeed, nameShift, (byte) (nameShift - 1), name);
                                    method = holder.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.methods.put(-1355265549, method);
                                }
                                dataIndex = (Integer) ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            // The byte entry is XORed with the constant and cut to 8 bits, then
                            // the decoded baseKey is added as an int; a raw result of 5 plus a key
                            // of -2 gives a count of 3.
                            count = (byte) ((byte) (int) (rawData[dataIndex] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (baseKey ^ 0xa90d95ce6e11ea52L));
                        } else {
                            count = (short) ((short) (int) (shortData[start + (int) (offsetKey ^ 0xa90d95ce6e11ea52L)] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (baseKey ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // A count of 0 or below skips decoding entirely, leaving the builder empty so
                    // the result is the empty String.
                    if (count > 0) {
                        // Points at the last entry of the run, since entries are consumed from the
                        // end backwards; for start 10, count 4, a decoded offset of 0 and missing
                        // 0, reading begins at 12.
                        state.offset = start + count - 2 + (int) (offsetKey ^ 0xa90d95ce6e11ea52L) + (missing != 0 ? 1 : 0);
                        int text = textKey;
                        Object appended;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = builder;
                            arguments[2] = text;
                            arguments[1] = seed;
                            arguments[0] = state;
                            Object method = ReflectionCache.methods.get(1003200866);
                            if (method == null) {
                                int classId = 3249 - ImageFormat.getBitsPerPixel(0);
                                float length = PointF.length(0.0F, 0.0F);
                                float secondLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) ReflectionCache.loadClass(classId,
                                        (char) (20794 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                        47 - (secondLength > 0.0F ? 1 : secondLength == 0.0F ? 0 : -1)))
                                        .getMethod("", Object.class, int.class, int.class, Object.class);
                                ReflectionCache.methods.put(1003200866, method);
                            }
                            // The helper receives the state, seed, textKey and builder; its return
                            // value must be a StringBuilder, because the next line appends the
                            // first char to it.
                            appended = ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        ((StringBuilder) appended).append(state.current);
                        // Recording the first char as previous is required because every later
                        // char is computed relative to the one before it.
                        state.previous = state.current;
                        byte[] data = byteData;
                        if (data != null) {
                            int length = data.length;
                            byte[] decodedData = new byte[length];
                            int index = 0;
                            // The 7/57 markers encode index < length; each byte is XORed with the
                            // low byte of the 64-bit constant.
                            while ((index < length ? 7 : 57) == 7) {
                                int step = sequenceB + 117;
                                sequenceA = step % 128;
                                if (step % 2 != 0) {
                                    decodedData[index] = (byte) (int) (data[index] | 0xa90d95ce6e11ea52L);
                                    index >>>= 1;
                                    continue;
                                }
                                decodedData[index] = (byte) (int) (data[index] ^ 0xa90d95ce6e11ea52L);
                                index++;
                            }
                            data = decodedData;
                        }
                        int hasData;
                        // hasData records whether byte data exists and decides for the rest of the
                        // loop whether entries come from byteData or from shortData.
                        if (data != null) {
                            hasData = 1;
                        } else {
                            hasData = 0;
                        }
                        // Counting starts at 1 because the first char was already appended above,
                        // so the loop adds exactly count - 1 more chars.
                        state.count = 1;
                        while (state.count < count) {
                            int step = sequenceB + 59;
                            sequenceA = step % 128;
                            byte byteEntry;
                            short shortEntry;
                            if (step % 2 != 0) {
                                int branch;
                                try {
                                    int trap = ((Object[]) null).length;
                                    branch = hasData != 0 ? 41 : 93;
                                } catch (Throwable thrown) {
                                    throw thrown;
                                }
                                if (branch != 41) {
                                    shortEntry = (short) (int) (shortData[state.offset--] ^ 0xa90d95ce6e11ea52L);
                                    state.current = (char) (state.previous + ((short) (shortEntry + delta) ^ mask));
                                } else {
                                    byteEntry = (byte) (int) (byteData[state.offset--] ^ 0xa90d95ce6e11ea52L);
                                    state.current = (char) (state.previous + ((byte) (byteEntry + delta) ^ mask));
                                }
                            } else if ((hasData != 0 ? 1 : 0) == 0) {
                                // Post-decrement reads the entry at state.offset and then moves
                                // one step back, so consecutive chars use consecutive entries from
                                // the end towards the start.
                                shortEntry = (short) (int) (shortData[state.offset--] ^ 0xa90d95ce6e11ea52L);
                                // The sum is cut to a short before the XOR and added to the
                                // previous char; with previous 97, entry 5, delta -3 and mask 0
                                // the next char is 99.
                                state.current = (char) (state.previous + ((short) (shortEntry + delta) ^ mask));
                            } else {
                                byteEntry = (byte) (int) (byteData[state.offset--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((byte) (byteEntry + delta) ^ mask));
                            }
                            // Appending before updating previous keeps the builder and the delta
                            // chain in step; swapping these two lines would add each char's value
                            // twice.
                            builder.append(state.current);
                            state.previous = state.current;
                            state.count++;
                        }
                    }
                    // Writes the builder's text through the out array, the empty String when count
                    // was 0 or below.
                    out[0] = builder.toString();
                } catch (Throwable failure) {
                    throw CardDao2.rethrow(failure);
                }
            }

            // Assigns this class's cipherBytes and cipherSeed; called first from the static
            // initializer.
            static void initCipherData() {
                cipherBytes = new byte[]{};
                cipherSeed = 177;
            }

            // Rebuilds a reflective member name from cipherBytes.
            private static void decodeText(short count, byte start, byte offset, Object[] out) {
                // Builds count * 4 + 1 bytes: the first is 69 - 2 * start, and each later one adds
                // cipherBytes[index] to the running value, with index incremented before use so
                // the first read is at offset + 5. Every call here passes a count of 0, so only
                // the first byte is written and cipherBytes is never read.
                byte[] data = cipherBytes;
                int index = offset + 4;
                int value = 69 - start * 2;
                int length = count * 4 + 1;
                byte[] bytes = new byte[length];
                int last = length - 1;
                int written;
                // Without cipherBytes the first value becomes last + index; that only matters for
                // the first byte, because data is read only when more bytes remain.
                if (data == null) {
                    written = 0;
                    value = last + index;
                } else {
                    written = 0;
                }
                while (true) {
                    index++;
                    bytes[written] = (byte) value;
                    int next = written + 1;
                    if (written == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte entry = data[index];
                    written = next;
                    value = entry + value;
                }
            }
        };
    }

    /**
     * Runs the insert inside Room's coroutine executor with the transaction flag set, and returns
     * whatever CoroutinesRoom.execute returns, either the id list or the Kotlin suspension marker.
     */
    @Override
    public Object insert(final ClientEntity[] clientEntityArr, Continuation<? super List<Long>> continuation) {
        Object execute = CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // beginTransaction must precede the insert and endTransaction must run in finally;
                // an exception skips setTransactionSuccessful, so endTransaction rolls the whole
                // batch back and no partial insert stays.
                CardDao2.this.database.beginTransaction();
                try {
                    // Returns one row id per entity, in array order; an empty array gives an empty
                    // list.
                    List<Long> insertAndReturnIdsList = CardDao2.this.dao.insertAndReturnIdsList(clientEntityArr);
                    CardDao2.this.database.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    CardDao2.this.database.endTransaction();
                }
            }
        }, continuation);
        int i = position + 99;
        tick = i % 128;
        if ((i % 2 == 0 ? '\t' : '7') != '7') {
            Object obj = null;
            obj.hashCode();
        }
        return execute;
    }

    /**
     * Deletes the row with the given id inside a transaction; a missing id changes nothing and
     * still completes with Unit.
     */
    @Override
    public Object delete(final long id, Continuation<? super Unit> continuation) {
        RoomDatabase roomDatabase = this.database;
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire returns the shared compiled statement, so the id is bound fresh on every
                // call before executing.
                SupportSQLiteStatement acquire = CardDao2.this.deleteStatement.acquire();
                acquire.bindLong(1, id);
                CardDao2.this.database.beginTransaction();
                try {
                    // executeUpdateDelete reports the number of changed rows, which is ignored
                    // here; success is signalled only by returning Unit.
                    acquire.executeUpdateDelete();
                    CardDao2.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction ends before the statement is released, and release runs even
                    // when the delete throws, so the shared statement is always returned for the
                    // next call.
                    CardDao2.this.database.endTransaction();
                    CardDao2.this.deleteStatement.release(acquire);
                }
            }
        };
        // The second argument marks the work as transactional for Room's executor, and the
        // Continuation resumes with Unit once the Callable returns.
        Object execute = CoroutinesRoom.execute(roomDatabase, true, callable, continuation);
        int i = tick + 71;
        position = i % 128;
        if ((i % 2 != 0 ? 'b' : '\r') != 'b') {
            return execute;
        }
        Object obj = null;
        obj.hashCode();
        return execute;
    }

    /**
     * Looks up one ClientEntity by id; the SELECT text is decoded by decryptQuery, bound with the
     * id, and run on Room's executor with a cancellation signal, resuming the Continuation with
     * the entity or null.
     */
    @Override
    public Object getById(final long entityId, final Continuation<? super ClientEntity> continuation) {
        ViewConfiguration.getScrollDefaultDelay();
        int[] blocks = {};
        // Color.alpha(0) is 0, so the first 33 chars of the decoded text are kept as the query.
        int length = 33 - Color.alpha(0);
        Object[] result = new Object[1];
        decryptQuery(blocks, length, result);
        // The argument count 1 matches the single bindLong below; binding any index other than 1
        // would be out of range for this query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        query.bindLong(1, entityId);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag means no transaction is opened for this read.
        Object execute = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] cipherBytes = null;
            public static int cipherSeed = 0;
            private static int sequenceA;
            private static int sequenceB;
            private static int position;
            private static int tick;
            // byteMode and charMode pick decrypt's input: true byteMode uses the bytes of
            // bytesText, otherwise true charMode uses the chars of text, and otherwise the codes
            // array.
            private static boolean byteMode;
            private static boolean charMode;
            // keySeed is passed to a helper whose returned int is subtracted from every decoded
            // char.
            private static int keySeed;
            // Lookup table that decrypt first maps char by char through a helper, then indexes
            // with each input code.
            private static char[] alphabet;

            static {
                initCipherData();
                sequenceA = 0;
                sequenceB = 1;
                position = 0;
                tick = 1;
                byteMode = true;
                charMode = true;
                keySeed = 2065774524;
                alphabet = new char[]{};
            }

            // Delegates to loadEntity, so the entity or null it returns is what resumes the
            // Continuation.
            @Override
            public Object call() throws Exception {
                int step = tick + 99;
                position = step % 128;
                ClientEntity entity;
                if ((step % 2 != 0 ? 0 : 1) != 0) {
                    entity = loadEntity();
                } else {
                    entity = loadEntity();
                    try {
                        int trap = 56 / 0;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                return entity;
            }

            // Resolves the four column indexes from decoded names, then reads only the first row;
            // later rows are ignored and an empty result gives null. getColumnIndexOrThrow throws
            // IllegalArgumentException when a decoded name matches no column.
            public ClientEntity loadEntity() throws Exception {
                int current = position;
                int notNullMarker = 39;
                int step = current + 39;
                tick = step % 128;
                int parity = step % 2;
                // The false argument asks DBUtil not to copy the cursor, so it must be closed here
                // and the finally block does that.
                Cursor cursor = DBUtil.query(CardDao2.this.database, query, false, null);
                ClientEntity entity;
                try {
                    int firstOffset = android.os.Process.getGidForName("") + 128;
                    Object[] firstName = new Object[1];
                    decrypt(null, firstOffset, null, "", firstName);
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) firstName[0]).intern());
                    int secondOffset = 127 - View.MeasureSpec.getMode(0);
                    Object[] secondName = new Object[1];
                    decrypt(null, secondOffset, null, "", secondName);
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) secondName[0]).intern());
                    int thirdOffset = 127 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    Object[] thirdName = new Object[1];
                    decrypt(null, thirdOffset, null, "",
                            thirdName);
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) thirdName[0]).intern());
                    int fourthOffset = 127 - View.MeasureSpec.getSize(0);
                    Object[] fourthName = new Object[1];
                    decrypt(null, fourthOffset, null, "", fourthName);
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) fourthName[0]).intern());
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // Marker 96 stands for a NULL data column: a NULL stays null in the
                        // entity, any other value is read with getString.
                        String data = (cursor.isNull(dataIndex) ? 96 : notNullMarker) != 96
                                ? cursor.getString(dataIndex) : null;
                        int dataHashCode = cursor.getInt(hashIndex);
                        int size = cursor.getInt(sizeIndex);
                        entity = new ClientEntity(id, data, dataHashCode, size);
                    } else {
                        entity = null;
                    }
                } finally {
                    // Closing the cursor and releasing the query run on every exit, including
                    // failed column lookups, so the pooled RoomSQLiteQuery goes back exactly once
                    // per execution.
                    cursor.close();
                    query.release();
                }
                int exitStep = tick + 33;
                position = exitStep % 128;
                if ((exitStep % 2 != 0 ? 35 : 97) != 35) {
                    return entity;
                }
                try {
                    int trap = ((Object[]) null).length;
                    return entity;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }

            // Decodes a column name by indexing the alphabet with the given codes, bytes or chars.
            private static void decrypt(int[] codes, int offset, String text, String bytesText, Object[] out) {
                // Builds the column name in reverse: output[i] comes from input element length - 1
                // - i, looked up in the decoded alphabet and reduced by shiftValue. With codes {5,
                // 7}, offset 3 and the codes path, output[0] is table[4] - shift and output[1] is
                // table[2] - shift.
                try {
                    Object source = bytesText;
                    if (bytesText != null) {
                        int step = sequenceA + 83;
                        sequenceB = step % 128;
                        if ((step % 2 == 0 ? 0 : 1) != 0) {
                            source = bytesText.getBytes("");
                        } else {
                            source = bytesText.getBytes("");
                            try {
                                int trap = 22 / 0;
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        }
                    }
                    byte[] bytes = (byte[]) source;
                    // The 42/60 markers mean text is turned into chars when it is not null and
                    // stays null otherwise.
                    char[] chars = (char[]) ((text != null ? 42 : 60) != 60 ? text.toCharArray() : text);
                    DecodeState5 state = new DecodeState5();
                    char[] table = alphabet;
                    // The 0/1 test reads as "alphabet is not null": each entry then passes through
                    // a helper, and the table used below is the decoded copy.
                    if ((table != null ? 0 : 1) == 0) {
                        int step = sequenceB + 73;
                        sequenceA = step % 128;
                        int parity = step % 2;
                        int length = table.length;
                        char[] decodedTable = new char[length];
                        for (int index = 0; index < length; index++) {
                            char entry = table[index];
                            char charValue;
                            try {
                                Object[] arguments = {(int) entry};
                                Object method = ReflectionCache.methods.get(-1718008995);
                                if (method == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) ReflectionCache.loadClass(141
                                            - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                            (char) (android.os.Process.getGidForName("") + 1),
                                            ExpandableListView.getPackedPositionChild(0L) + 44)).getMethod("", int.class);
                                    ReflectionCache.methods.put(-1718008995, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, arguments);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            decodedTable[index] = charValue;
                        }
                        table = decodedTable;
                    }
                    // The helper maps keySeed to shiftValue, which is subtracted from every output
                    // char in all three paths.
                    int seed = keySeed;
                    int shiftValue;
                    try {
                        Object[] arguments = {seed};
                        Object method = ReflectionCache.methods.get(-1487268428);
                        if (method == null) {
                            Class holder = (Class) ReflectionCache.loadClass(1359 - Color.argb(0, 0, 0, 0),
                                    (char) (57765 - Color.green(0)),
                                    47 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte nameSeed = (byte) 0;
                            byte nameShift = (byte) nameSeed;
                            Object[] name = new Object[1];
                            decodeText(nameSeed, nameShift, (byte) nameShift, name);
                            method = holder.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(-1487268428, method);
                        }
                        shiftValue = (Integer) ((Method) method).invoke(null, arguments);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // When byteMode is true the bytes path further down runs; otherwise the chars
                    // path runs when charMode is set, and the codes path only when charMode is
                    // false, since the chars loop always returns.
                    if ((byteMode ? 0 : 1) != 0) {
                        if (charMode) {
                            int step = sequenceB + 17;
                            sequenceA = step % 128;
                            char[] output;
                            if ((step % 2 != 0 ? 36 : 64) != 64) {
                                state.length = chars.length;
                                output = new char[state.length];
                                state.index = 1;
                            } else {
                                state.length = chars.length;
                                output = new char[state.length];
                                state.index = 0;
                            }
                            while (true) {
                                // The 51/12 markers encode state.index < state.length; when the
                                // test fails the output is turned into a String and returned.
                                if ((state.index < state.length ? 51 : 12) != 51) {
                                    String decoded = new String(output);
                                    int exitStep = sequenceB + 77;
                                    sequenceA = exitStep % 128;
                                    if ((exitStep % 2 != 0 ? 1 : 0) != 1) {
                                        out[0] = decoded;
                                        return;
                                    }
                                    try {
                                        ((Object) null).hashCode();
                                        out[0] = decoded;
                                        return;
                                    } catch (Throwable thrown) {
                                        throw thrown;
                                    }
                                }
                                int loopStep = sequenceB + 63;
                                sequenceA = loopStep % 128;
                                int loopParity = loopStep % 2;
                                // The chars path subtracts offset from each input element before
                                // the table lookup, while the bytes path below adds it, so the two
                                // paths need differently prepared inputs.
                                output[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset] - shiftValue);
                                try {
                                    // This loop body never changes state.index itself; the helper
                                    // that receives the state twice is the only thing that can
                                    // move it on and end the loop.
                                    Object[] arguments = new Object[2];
                                    arguments[1] = state;
                                    arguments[0] = state;
                                    Object method = ReflectionCache.methods.get(1426998958);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.loadClass(Color.alpha(0) + 94,
                                                (char) (46449 - Drawable.resolveOpacity(0, 0)),
                                                47 - TextUtils.indexOf("", "", 0, 0)))
                                                .getMethod("", Object.class, Object.class);
                                        ReflectionCache.methods.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, arguments);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                        }
                        // The codes path is the only one that advances state.index directly; with
                        // codes {1, 2} and offset 0 it writes table[2] - shift first and then
                        // table[1] - shift.
                        state.length = codes.length;
                        char[] output = new char[state.length];
                        state.index = 0;
                        while (state.index < state.length) {
                            output[state.index] = (char) (table[codes[state.length - 1 - state.index] - offset] - shiftValue);
                            state.index++;
                        }
                        out[0] = new String(output);
                        return;
                    }
                    // The bytes path reads bytes from the end, adds offset to each signed byte,
                    // and subtracts shiftValue from the looked-up char.
                    state.length = bytes.length;
                    char[] output = new char[state.length];
                    state.index = 0;
                    // The 0/1 test reads as state.index < state.length, and as in the chars path,
                    // only the helper call below can advance the index.
                    while ((state.index < state.length ? 0 : 1) != 1) {
                        output[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset] - shiftValue);
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = state;
                            arguments[0] = state;
                            Object method = ReflectionCache.methods.get(1426998958);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(94
                                        - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (char) (TextUtils.getOffsetBefore("", 0) + 46449),
                                        95 - AndroidCharacter.getMirror('0'))).getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    out[0] = new String(output);
                } catch (Throwable failure) {
                    throw CardDao2.rethrow(failure);
                }
            }

            // Rebuilds a reflective member name from cipherBytes.
            private static void decodeText(int start, short count, int offset, Object[] out) {
                // Builds count * 4 + 1 bytes, starting at offset * 3 + 108 and subtracting each
                // cipherBytes entry from the running value, with index incremented before use.
                // Every call here passes a count of 0, so one byte is written and cipherBytes is
                // never read.
                int length = count * 4 + 1;
                int value = offset * 3 + 108;
                byte[] data = cipherBytes;
                int index = 3 - start * 4;
                byte[] bytes = new byte[length];
                int written;
                // Without cipherBytes the starting value is reduced by length; only the first byte
                // can be written before data would be needed.
                if (data == null) {
                    written = 0;
                    value = -length + value;
                } else {
                    written = 0;
                }
                while (true) {
                    int next = written + 1;
                    bytes[written] = (byte) value;
                    if (next == length) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    index++;
                    byte entry = data[index];
                    written = next;
                    value = -entry + value;
                }
            }

            // Assigns this Callable's own cipherBytes and cipherSeed from the static initializer,
            // before any call can decode a column name.
            static void initCipherData() {
                cipherBytes = new byte[]{};
                cipherSeed = 171;
            }
        }, continuation);
        int step = tick + 125;
        position = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = ((Object[]) null).length;
                return execute;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
        return execute;
    }

    /**
     * Lists every row as ClientEntity objects in cursor order; the decoded query takes no
     * arguments, so nothing is bound, and the read runs outside a transaction with a cancellation
     * signal.
     */
    @Override
    public Object getAll(final Continuation<? super List<ClientEntity>> continuation) {
        TextUtils.lastIndexOf("", '0');
        int[] blocks = {};
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] result = new Object[1];
        // The sign of the elapsed CPU time picks the kept length: a positive time gives 20 chars,
        // a zero time gives 21.
        decryptQuery(blocks, 21 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), result);
        // The argument count 0 matches the absence of any bind call for this query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object execute = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] cipherBytes = null;
            public static int cipherSeed = 0;
            private static int sequenceA;
            private static int sequenceB;
            private static int position;
            private static int tick;
            private static long xorLong;
            private static int xorInt;
            private static char xorChar;

            static {
                initCipherData();
                sequenceA = 0;
                sequenceB = 1;
                position = 0;
                tick = 1;
                xorLong = -7675947570666926182L;
                xorInt = 2011172762;
                xorChar = '\u300c';
            }

            // Delegates to loadAll, whose list, empty when no rows match, resumes the
            // Continuation.
            @Override
            public Object call() throws Exception {
                int step = tick + 51;
                position = step % 128;
                int parity = step % 2;
                List<ClientEntity> list = loadAll();
                int exitStep = tick + 9;
                position = exitStep % 128;
                if ((exitStep % 2 != 0 ? 13 : 59) != 13) {
                    return list;
                }
                try {
                    int trap = 11 / 0;
                    return list;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }

            // Resolves four column indexes, then adds one ClientEntity per row until moveToNext
            // returns false. Any failure is stored in failure, the loop is left, the cursor closed
            // and the query released before the failure is thrown, so cleanup runs exactly once on
            // every path.
            public List<ClientEntity> loadAll() throws Exception {
                try {
                    // Copying is disabled, so this method owns the cursor and closes it on each
                    // exit path below.
                    Cursor cursor = DBUtil.query(CardDao2.this.database, query, false, null);
                    int idIndex;
                    int dataIndex;
                    int hashIndex;
                    int sizeIndex;
                    List<ClientEntity> list;
                    Throwable failure;
                    try {
                        int firstShift = -1 - android.os.Process.getGidForName("");
                        char firstMask = (char) (34121 - TextUtils.indexOf("", '0', 0, 0));
                        Object[] firstName;
                        Object[] firstResult = firstName = new Object[1];
                        decrypt(firstShift, firstMask, "", "", "", firstName);
                        // getColumnIndexOrThrow fails with IllegalArgumentException when the
                        // decoded name is not a result column; the catch below then closes the
                        // cursor and releases the query before rethrowing.
                        idIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) firstResult[0]).intern());
                        int secondShift = ViewConfiguration.getTapTimeout() >> 16;
                        char secondMask = (char) (55272 - android.os.Process.getGidForName(""));
                        Object[] secondName;
                        Object[] secondResult = secondName = new Object[1];
                        decrypt(secondShift, secondMask, "", "", "", secondName);
                        dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) secondResult[0]).intern());
                        int thirdShift = (ViewConfiguration.getTapTimeout() >> 16) + 313491556;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        char thirdMask = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 64643);
                        Object[] thirdName;
                        Object[] thirdResult = thirdName = new Object[1];
                        decrypt(thirdShift, thirdMask, "", "",
                                "", thirdName);
                        hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) thirdResult[0]).intern());
                        int fourthShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        char fourthMask = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                + 63041);
                        Object[] fourthName;
                        Object[] fourthResult = fourthName = new Object[1];
                        decrypt(fourthShift, fourthMask, "", "", "", fourthName);
                        sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, ((String) fourthResult[0]).intern());
                        // The list is sized from the row count up front, so adding rows never
                        // needs to grow it.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        // Cleanup for a failure while resolving columns happens here, because the
                        // loop's own cleanup after the loop is not reached from this block.
                        failure = thrown;
                        cursor.close();
                        query.release();
                        throw failure;
                    }
                    while (true) {
                        int hasNext;
                        try {
                            // Marker 8 stands for "another row exists"; any other marker ends the
                            // loop and returns the list built so far.
                            hasNext = cursor.moveToNext() ? 8 : 40;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        if (hasNext != 8) {
                            cursor.close();
                            query.release();
                            return list;
                        }
                        int rowStep = position + 19;
                        tick = rowStep % 128;
                        int rowParity = rowStep % 2;
                        String string;
                        long id;
                        // The labelled block lets a present data value break out with string
                        // already set, so the null assignment below runs only for a NULL column.
                        readRow: {
                            try {
                                if ((rowParity == 0 ? 0 : 1) != 1) {
                                    id = cursor.getLong(idIndex);
                                    boolean isNull = cursor.isNull(dataIndex);
                                    int trap = ((Object[]) null).length;
                                    if ((isNull ? 0 : 1) == 1) {
                                        string = cursor.getString(dataIndex);
                                        break readRow;
                                    }
                                } else {
                                    // The id is read before the NULL check so that both branches
                                    // leave id assigned when the block ends.
                                    id = cursor.getLong(idIndex);
                                    if ((cursor.isNull(dataIndex) ? 0 : 1) == 1) {
                                        string = cursor.getString(dataIndex);
                                        break readRow;
                                    }
                                }
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            // Reached only when the data column is NULL; string is then stored as
                            // null in the entity.
                            int nullStep = tick + 53;
                            position = nullStep % 128;
                            int nullParity = nullStep % 2;
                            try {
                                string = null;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                        }
                        try {
                            // Hash code and size are read as int, matching the int fields the
                            // insert path binds as long.
                            int dataHashCode = cursor.getInt(hashIndex);
                            int size = cursor.getInt(sizeIndex);
                            list.add(new ClientEntity(id, string, dataHashCode, size));
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Reached only through one of the breaks above, so failure always holds the
                    // exception that ended reading.
                    cursor.close();
                    query.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    // rethrow passes checked exceptions from the cursor work on without wrapping
                    // them.
                    throw rethrow(undeclared);
                }
            }

            // Decrypts the payload with a key and table that are scrambled through reflective helpers.
            private static void decrypt(int shift, char mask, String table, String key, String payload, Object[] out) {
                // Same per-char scheme as the insert adapter's decrypt: copied key and table, mask
                // XORed into the first key char, shift added to the third table char, four cached
                // helpers per char, and the updated key char XORed with the payload char and the
                // xor constants. The xorChar of this class differs, so the same inputs decode to
                // different text.
                try {
                    int step = sequenceA + 35;
                    sequenceB = step % 128;
                    Object payloadSource;
                    if (step % 2 == 0) {
                        try {
                            int trap = 5 / 0;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                        if (payload == null) {
                            payloadSource = payload;
                        } else {
                            payloadSource = payload.toCharArray();
                        }
                    } else if (payload == null) {
                        payloadSource = payload;
                    } else {
                        payloadSource = payload.toCharArray();
                    }
                    char[] payloadChars = (char[]) payloadSource;
                    Object keySource;
                    // The 0/1 test reads as "key is not null": only then is the key turned into a
                    // char array.
                    if ((key != null ? 0 : 1) != 1) {
                        keySource = key.toCharArray();
                        int keyStep = sequenceA + 85;
                        sequenceB = keyStep % 128;
                        int keyParity = keyStep % 2;
                    } else {
                        keySource = key;
                    }
                    char[] keyChars = (char[]) keySource;
                    char[] tableChars = (char[]) (table != null ? table.toCharArray() : table);
                    CipherState state = new CipherState();
                    int keyLength = keyChars.length;
                    char[] keyCopy = new char[keyLength];
                    int tableLength = tableChars.length;
                    char[] tableCopy = new char[tableLength];
                    System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
                    System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
                    keyCopy[0] ^= mask;
                    tableCopy[2] += (char) shift;
                    int payloadLength = payloadChars.length;
                    char[] output = new char[payloadLength];
                    state.index = 0;
                    while (true) {
                        // The 12/54 markers encode state.index < payloadLength; once every char is
                        // written the output becomes the result String.
                        if ((state.index < payloadLength ? 12 : 54) != 12) {
                            out[0] = new String(output);
                            return;
                        }
                        int loopStep = sequenceB + 91;
                        sequenceA = loopStep % 128;
                        int loopParity = loopStep % 2;
                        int tableIndex;
                        try {
                            Object[] arguments = {state};
                            Object method = ReflectionCache.methods.get(-892401748);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass((ViewConfiguration.getTapTimeout()
                                        >> 16) + 2349, (char) (11642 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                        TextUtils.getOffsetBefore("", 0) + 48);
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(-892401748, method);
                            }
                            // Shares cache key -892401748 with the insert adapter's decrypt;
                            // whichever class resolves it first stores the Method that the other
                            // then reuses.
                            tableIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int keyIndex;
                        try {
                            Object[] arguments = {state};
                            Object method = ReflectionCache.methods.get(130614404);
                            if (method == null) {
                                int classId = (android.os.Process.myTid() >> 22) + 2445;
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) (1
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                        48 - TextUtils.getOffsetBefore("", 0));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift + 3), name);
                                method = holder.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(130614404, method);
                            }
                            keyIndex = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Key positions cycle through 0..3, so only the first four key chars are
                        // combined with the table char in this step.
                        int keyProduct = keyCopy[state.index % 4] * 32718;
                        char tableChar = tableCopy[tableIndex];
                        try {
                            Object[] arguments = new Object[3];
                            arguments[2] = (int) tableChar;
                            arguments[1] = keyProduct;
                            arguments[0] = state;
                            Object method = ReflectionCache.methods.get(1010362593);
                            if (method == null) {
                                int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1594;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) (6158 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                        ExpandableListView.getPackedPositionChild(0L) + 47);
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift + 2), name);
                                method = holder.getMethod((String) name[0], Object.class, int.class, int.class);
                                ReflectionCache.methods.put(1010362593, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int mixProduct = keyCopy[keyIndex] * 32718;
                        char mixChar = tableCopy[tableIndex];
                        char charValue;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = (int) mixChar;
                            arguments[0] = mixProduct;
                            Object method = ReflectionCache.methods.get(-85912023);
                            if (method == null) {
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class holder = (Class) ReflectionCache.loadClass((convertQuartSecToDecDegrees
                                        > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 2207,
                                        (char) (-16739179 - Color.rgb(0, 0, 0)), AndroidCharacter.getMirror('0'));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift | 0x37), name);
                                method = holder.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methods.put(-85912023, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Feeding the helper's char back into the table and state.current into the
                        // key makes each output char depend on every earlier one, so decoding must
                        // run in index order.
                        tableCopy[keyIndex] = charValue;
                        keyCopy[keyIndex] = state.current;
                        int outputIndex = state.index;
                        char payloadChar = payloadChars[state.index];
                        output[outputIndex] = (char) (int) (keyCopy[keyIndex] ^ payloadChar ^ (xorLong ^ 0x95798e5a77e00f9aL)
                                ^ (int) (xorInt ^ 0x95798e5a77e00f9aL) ^ (char) (int) (xorChar ^ 0x95798e5a77e00f9aL));
                        state.index++;
                    }
                } catch (Throwable failure) {
                    throw CardDao2.rethrow(failure);
                }
            }

            // Rebuilds a reflective member name from cipherBytes.
            private static void decodeText(short start, int count, byte offset, Object[] out) {
                // Builds 1 - count * 2 bytes, so only a count of 0 or below gives a usable length;
                // every call here passes 0, giving one byte whose value is 120 - offset, with
                // cipherBytes never read.
                int value = 120 - offset;
                byte[] data = cipherBytes;
                int length = 1 - count * 2;
                int index = 3 - start * 2;
                byte[] bytes = new byte[length];
                int written;
                // Without cipherBytes the first value is negated and has length added; only the
                // first byte is written before data would be read.
                if (data == null) {
                    written = 0;
                    value = length + -value;
                } else {
                    written = 0;
                }
                while (true) {
                    index++;
                    int next = written + 1;
                    bytes[written] = (byte) value;
                    if (next == length) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte entry = data[index];
                    written = next;
                    value += -entry;
                }
            }

            // Assigns this Callable's own cipherBytes and cipherSeed; the static initializer calls
            // it first.
            static void initCipherData() {
                cipherBytes = new byte[]{};
                cipherSeed = 201;
            }

            // Throws its argument unchanged; the generic type lets callers throw checked
            // exceptions without declaring them, and the declared return type allows the throw
            // rethrow(...) form at call sites.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = tick + 77;
        position = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return execute;
        }
        try {
            int trap = 55 / 0;
            return execute;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Looks up the first row whose data hash code matches, binding the hash at index 1 and running
     * the read on Room's executor with a cancellation signal; no match resumes the Continuation
     * with null.
     */
    @Override
    public Object getByDataHashCode(final int dataHashCode, final Continuation<? super ClientEntity> continuation) {
        ViewConfiguration.getDoubleTapTimeout();
        int[] blocks = {};
        // makeMeasureSpec(0, 0) is 0, so the first 44 chars of the decoded text are kept.
        int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 44;
        Object[] result = new Object[1];
        decryptQuery(blocks, length, result);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) result[0]).intern(), 1);
        // The int hash is widened to long for binding, so negative hash codes match the values the
        // insert path stored.
        query.bindLong(1, dataHashCode);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object execute = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] cipherBytes = null;
            public static int cipherSeed = 0;
            private static int sequenceA;
            private static int sequenceB;
            private static int position;
            private static int tick;
            // alphabet is indexed from a start position for each decoded column name, and key is
            // passed to the mixing helper along with the char position.
            private static char[] alphabet;
            private static long key;

            static {
                initCipherData();
                sequenceA = 0;
                sequenceB = 1;
                position = 0;
                tick = 1;
                alphabet = new char[]{};
                key = 4709232472088531338L;
            }

            // Delegates to loadEntity, whose entity or null resumes the Continuation.
            @Override
            public Object call() throws Exception {
                int step = position + 67;
                tick = step % 128;
                ClientEntity entity;
                if ((step % 2 == 0 ? 47 : 34) != 47) {
                    entity = loadEntity();
                } else {
                    entity = loadEntity();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                int exitStep = position + 23;
                tick = exitStep % 128;
                if ((exitStep % 2 == 0 ? 1 : 0) != 0) {
                    try {
                        int trap = 44 / 0;
                        return entity;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                return entity;
            }

            // Labelled blocks route each outcome: empty leaves entity null when there is no row,
            // nullData skips the getString for a NULL data column, and found exits after the
            // entity is built. Every failure closes the cursor and releases the query before
            // rethrowing, and every normal path converges on the single cleanup at the end.
            public ClientEntity loadEntity() throws Exception {
                try {
                    RoomDatabase roomDatabase = CardDao2.this.database;
                    RoomSQLiteQuery source = query;
                    // notFound stays 0, so the moveToFirst test below is true only when the cursor
                    // has no row.
                    int notFound = 0;
                    String data = null;
                    ClientEntity entity = null;
                    Cursor cursor = DBUtil.query(roomDatabase, source, false, null);
                    found: {
                        empty: {
                            int hashIndex;
                            int sizeIndex;
                            long id;
                            Throwable failure;
                            nullData: {
                                try {
                                    int firstLength = 50 - AndroidCharacter.getMirror('0');
                                    int firstStart = ViewConfiguration.getFadingEdgeLength() >> 16;
                                    char firstMask = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                                    Object[] firstName = new Object[1];
                                    decrypt(firstLength, firstStart, firstMask, firstName);
                                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) firstName[0]).intern());
                                    int secondLength = 4 - TextUtils.indexOf("", "");
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    int secondStart = (currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1) + 1;
                                    char secondMask = (char) (Color.alpha(0) + 50816);
                                    Object[] secondName = new Object[1];
                                    decrypt(secondLength, secondStart, secondMask, secondName);
                                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) secondName[0]).intern());
                                    int thirdLength = 13 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    int thirdStart = TextUtils.lastIndexOf("", '0', 0) + 7;
                                    char thirdMask = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                    Object[] thirdName = new Object[1];
                                    decrypt(thirdLength, thirdStart, thirdMask, thirdName);
                                    hashIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) thirdName[0]).intern());
                                    int fourthLength = Color.blue(0) + 4;
                                    int fourthStart = 19 - Gravity.getAbsoluteGravity(0, 0);
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    char fourthMask = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                    Object[] fourthName = new Object[1];
                                    decrypt(fourthLength, fourthStart, fourthMask, fourthName);
                                    sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                                            ((String) fourthName[0]).intern());
                                    // An empty result breaks out of the empty block, skipping both
                                    // the column reads and the entity construction, so null is
                                    // returned.
                                    if ((!cursor.moveToFirst() ? 1 : notFound) != 0) {
                                        break empty;
                                    }
                                    id = cursor.getLong(idIndex);
                                    if (cursor.isNull(dataIndex)) {
                                        // A NULL data column leaves the nullData block with data
                                        // still null, and hash and size are still read below.
                                        break nullData;
                                    }
                                    data = cursor.getString(dataIndex);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    cursor.close();
                                    query.release();
                                    throw failure;
                                }
                                int step = tick + 83;
                                position = step % 128;
                                int parity = step % 2;
                            }
                            try {
                                // Reached from both the NULL and non-NULL data paths, so hash and
                                // size are always read once a row exists.
                                int entityHash = cursor.getInt(hashIndex);
                                int size = cursor.getInt(sizeIndex);
                                entity = new ClientEntity(id, data, entityHash, size);
                                break found;
                            } catch (Throwable thrown) {
                                failure = thrown;
                            }
                            cursor.close();
                            query.release();
                            throw failure;
                        }
                        int step = position + 121;
                        tick = step % 128;
                        int parity = step % 2;
                    }
                    // Normal exits with or without an entity end here; the error paths perform
                    // their own cleanup and never reach these lines.
                    cursor.close();
                    query.release();
                    return entity;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Decodes a column name from a slice of the alphabet mixed with the key.
            private static void decrypt(int length, int start, char mask, Object[] out) {
                // Two passes over length positions: the first converts alphabet[start + i] to a
                // long through one helper and mixes it with i, key and mask through another,
                // storing the result; the second keeps the low 16 bits of each stored value as a
                // char. alphabet must hold at least start + length entries; with length 4 and
                // start 7 it reads indexes 7 to 10.
                try {
                    IndexCounter counter = new IndexCounter();
                    long[] values = new long[length];
                    counter.index = 0;
                    int step = sequenceA + 95;
                    sequenceB = step % 128;
                    int parity = step % 2;
                    // The 78/4 markers encode counter.index < length; the loop has no increment of
                    // its own, and only the helper called at its end advances counter.index.
                    while ((counter.index < length ? 78 : 4) != 4) {
                        int valueIndex = counter.index;
                        char entry = alphabet[start + counter.index];
                        long longValue;
                        try {
                            Object[] arguments = {(int) entry};
                            Object method = ReflectionCache.methods.get(-1310419349);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass((ViewConfiguration.getDoubleTapTimeout()
                                        >> 16) + 325, (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 18589),
                                        47 - (ViewConfiguration.getScrollBarSize() >> 8));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-1310419349, method);
                            }
                            longValue = (Long) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The position is passed as a long, so the mixing helper receives the char
                        // position, the key, the converted value and the mask together.
                        long currentIndex = counter.index;
                        long keyValue = key;
                        long mixed;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = (int) mask;
                            arguments[2] = keyValue;
                            arguments[1] = currentIndex;
                            arguments[0] = longValue;
                            Object method = ReflectionCache.methods.get(-586668903);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(View.MeasureSpec.getSize(0)
                                        + 1211, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                        54 - TextUtils.getOffsetBefore("", 0));
                                byte nameSeed = (byte) cipherBytes[0];
                                byte nameShift = (byte) (nameSeed - 2);
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                                ReflectionCache.methods.put(-586668903, method);
                            }
                            mixed = (Long) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // valueIndex was captured before any helper ran, so the result lands at
                        // the position it was computed for even though a helper later moves
                        // counter.index.
                        values[valueIndex] = mixed;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = counter;
                            arguments[0] = counter;
                            Object method = ReflectionCache.methods.get(1912590622);
                            if (method == null) {
                                int classId = 232 - AndroidCharacter.getMirror('0');
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14224),
                                        47 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                byte nameSeed = (byte) (cipherBytes[0] - 1);
                                byte nameShift = (byte) (nameSeed - 1);
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // counter.index is reset to 0 because the first pass left it at the end, and
                    // this second pass walks the stored values from the start.
                    char[] output = new char[length];
                    counter.index = 0;
                    while (counter.index < length) {
                        int loopStep = sequenceB + 45;
                        sequenceA = loopStep % 128;
                        if ((loopStep % 2 != 0 ? 35 : 99) != 35) {
                            output[counter.index] = (char) (int) values[counter.index];
                            try {
                                Object[] arguments = new Object[2];
                                arguments[1] = counter;
                                arguments[0] = counter;
                                Object method = ReflectionCache.methods.get(1912590622);
                                if (method == null) {
                                    Class holder = (Class) ReflectionCache.loadClass(android.os.Process.getGidForName("")
                                            + 185, (char) (14225 - (ViewConfiguration.getTouchSlop() >> 8)),
                                            (android.os.Process.myPid() >> 22) + 47);
                                    byte nameSeed = (byte) (cipherBytes[0] - 1);
                                    byte nameShift = (byte) (nameSeed - 1);
                                    Object[] name = new Object[1];
                                    decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methods.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, arguments);
                                continue;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        // The int cast and then the char cast keep the low 16 bits of each mixed
                        // value as the output char.
                        output[counter.index] = (char) (int) values[counter.index];
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = counter;
                            arguments[0] = counter;
                            Object method = ReflectionCache.methods.get(1912590622);
                            if (method == null) {
                                int classId = android.os.Process.getGidForName("") + 185;
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) (14225 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
                                        ImageFormat.getBitsPerPixel(0) + 48);
                                byte nameSeed = (byte) (cipherBytes[0] - 1);
                                byte nameShift = (byte) (nameSeed - 1);
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        try {
                            ((Object) null).hashCode();
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    // Joins the chars of the second pass into the decoded column name.
                    out[0] = new String(output);
                } catch (Throwable failure) {
                    throw CardDao2.rethrow(failure);
                }
            }

            // Rebuilds a reflective member name from cipherBytes.
            private static void decodeText(short start, byte count, int offset, Object[] out) {
                // Builds count * 4 + 1 bytes starting at start * 2 + 107; written starts at -1 and
                // is incremented before each write, and each later byte adds cipherBytes[index]
                // after index is incremented.
                int length = count * 4 + 1;
                int index = 3 - offset * 4;
                int value = start * 2 + 107;
                byte[] data = cipherBytes;
                byte[] bytes = new byte[length];
                int written = -1;
                int last = length - 1;
                // Without cipherBytes the starting value has last added; only the first byte can
                // be written before data would be read.
                if (data == null) {
                    value += last;
                    written = -1;
                }
                while (true) {
                    index++;
                    written++;
                    bytes[written] = (byte) value;
                    if (written == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value = data[index] + value;
                }
            }

            // Assigns this Callable's cipherBytes and cipherSeed from its static initializer.
            static void initCipherData() {
                cipherBytes = new byte[]{};
                cipherSeed = 164;
            }

            // Passes its argument on unchanged, letting checked exceptions from loadEntity leave
            // call, which declares only Exception, without being wrapped.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        // Advances the outer shared counters after scheduling the read; the result of execute is
        // returned unchanged.
        int step = position + 81;
        tick = step % 128;
        int parity = step % 2;
        return execute;
    }

    /**
     * Returns the immutable empty list from Collections.emptyList, so adding to the result throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        int step = tick + 81;
        position = step % 128;
        List list;
        if ((step % 2 != 0 ? 19 : 68) != 68) {
            list = Collections.emptyList();
            try {
                int trap = 1 / 0;
            } catch (Throwable thrown) {
                throw thrown;
            }
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    // Decrypts an encoded statement with a 16-round block cipher keyed from byteData.
    private static void decryptQuery(int[] blocks, int outputLength, Object[] out) {
        // Builds a round-key schedule from byteData, then decodes blocks in pairs of ints: each
        // pair runs 16 rounds of XOR with a schedule entry, a round function, a mixing helper and
        // a half swap, followed by a final swap and two more schedule XORs. The result keeps only
        // outputLength chars, so outputLength above twice the block count throws
        // StringIndexOutOfBoundsException.
        try {
            BlockCipher cipher = new BlockCipher();
            char[] halves = new char[4];
            char[] output = new char[blocks.length * 2];
            int[] keyData = byteData;
            // Each int of byteData passes through the helper cached under key 376612595 to form
            // the decoded key data, whose length sets the schedule size.
            if (keyData != null) {
                int keyLength = keyData.length;
                int[] decodedKey = new int[keyLength];
                int index = 0;
                while (index < keyLength) {
                    int step = sequenceA + 97;
                    sequenceB = step % 128;
                    if (step % 2 == 0) {
                        int entry = keyData[index];
                        int intValue;
                        try {
                            Object[] arguments = {entry};
                            Object method = ReflectionCache.methods.get(376612595);
                            if (method == null) {
                                int classId = 1831 - KeyEvent.getDeadChar(0, 0);
                                char classKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class holder = (Class) ReflectionCache.loadClass(classId, classKey,
                                        47 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift + 1), name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(376612595, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        decodedKey[index] = intValue;
                        index >>= 1;
                        continue;
                    }
                    int entry = keyData[index];
                    int intValue;
                    try {
                        Object[] arguments = {entry};
                        Object method = ReflectionCache.methods.get(376612595);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class holder = (Class) ReflectionCache.loadClass(1831
                                    - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    (char) View.MeasureSpec.getMode(0), 45 - TextUtils.indexOf("", '0', 0));
                            byte nameSeed = (byte) 0;
                            byte nameShift = (byte) nameSeed;
                            Object[] name = new Object[1];
                            decodeText(nameSeed, nameShift, (byte) (nameShift + 1), name);
                            method = holder.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(376612595, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, arguments);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    decodedKey[index] = intValue;
                    index++;
                }
                keyData = decodedKey;
            }
            // keyData and scheduleData both come from byteData, so they have the same length and
            // the arraycopy below fills the whole schedule.
            int scheduleLength = keyData.length;
            int[] schedule = new int[scheduleLength];
            int[] scheduleData = byteData;
            // byteData is decoded a second time with the same helper; the schedule is filled from
            // this copy.
            if (scheduleData != null) {
                int dataLength = scheduleData.length;
                int[] decodedData = new int[dataLength];
                int index = 0;
                while (index < dataLength) {
                    int step = sequenceA + 1;
                    sequenceB = step % 128;
                    if (step % 2 == 0) {
                        int entry = scheduleData[index];
                        int intValue;
                        try {
                            Object[] arguments = {entry};
                            Object method = ReflectionCache.methods.get(376612595);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.loadClass(1831
                                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        (char) KeyEvent.getDeadChar(0, 0),
                                        46 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift + 1), name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(376612595, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        decodedData[index] = intValue;
                        index >>= 0;
                    } else {
                        int entry = scheduleData[index];
                        int intValue;
                        try {
                            Object[] arguments = {entry};
                            Object method = ReflectionCache.methods.get(376612595);
                            if (method == null) {
                                int classId = ExpandableListView.getPackedPositionChild(0L) + 1832;
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                        - 1), Color.rgb(0, 0, 0) + 16777262);
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) (nameShift + 1), name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(376612595, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        decodedData[index] = intValue;
                        index++;
                    }
                }
                int exitStep = sequenceA + 45;
                sequenceB = exitStep % 128;
                int exitParity = exitStep % 2;
                scheduleData = decodedData;
            }
            // The schedule is filled from the decoded data, and transformKey then changes it in
            // place before and after every pair of blocks, so the blocks must be decoded in order.
            System.arraycopy(scheduleData, 0, schedule, 0, scheduleLength);
            cipher.index = 0;
            // Each pass reads blocks[index] and blocks[index + 1], so blocks is consumed two ints
            // at a time; the helper at the end of the pass is the only thing that moves
            // cipher.index.
            while (cipher.index < blocks.length) {
                halves[0] = (char) (blocks[cipher.index] >> 16);
                halves[1] = (char) blocks[cipher.index];
                halves[2] = (char) (blocks[cipher.index + 1] >> 16);
                halves[3] = (char) blocks[cipher.index + 1];
                // Rebuilds each int from its two 16-bit halves; 0x00010002 splits into 1 and 2 and
                // becomes 65536 + 2 again.
                cipher.left = (halves[0] << 16) + halves[1];
                cipher.right = (halves[2] << 16) + halves[3];
                BlockCipher.transformKey(schedule);
                int round = 0;
                // The 11/67 markers encode round < 16, giving one round per schedule entry 0 to
                // 15.
                while ((round < 16 ? 11 : 67) != 67) {
                    int step = sequenceB + 31;
                    sequenceA = step % 128;
                    if ((step % 2 != 0 ? 0 : 1) != 0) {
                        // Each round XORs the left half with its schedule entry, feeds it through
                        // the round function, and lets the helper combine that result with the
                        // state into the new right half while the old right half moves to the
                        // left.
                        cipher.left ^= schedule[round];
                        int mixed = BlockCipher.roundFunction(cipher.left);
                        int intValue;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = cipher;
                            arguments[2] = cipher;
                            arguments[1] = mixed;
                            arguments[0] = cipher;
                            Object method = ReflectionCache.methods.get(2045512679);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class holder = (Class) ReflectionCache.loadClass((globalActionKeyTimeout
                                        < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1639,
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1), Color.green(0) + 51);
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                ReflectionCache.methods.put(2045512679, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        cipher.left = cipher.right;
                        cipher.right = intValue;
                        round++;
                    } else {
                        cipher.left ^= schedule[round];
                        int mixed = BlockCipher.roundFunction(cipher.left);
                        int intValue;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = cipher;
                            arguments[2] = cipher;
                            arguments[1] = mixed;
                            arguments[0] = cipher;
                            Object method = ReflectionCache.methods.get(2045512679);
                            if (method == null) {
                                int classId = 1640 - TextUtils.indexOf("", "");
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                float minVolume = AudioTrack.getMinVolume();
                                Class holder = (Class) ReflectionCache.loadClass(classId,
                                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                        51 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                byte nameSeed = (byte) 0;
                                byte nameShift = (byte) nameSeed;
                                Object[] name = new Object[1];
                                decodeText(nameSeed, nameShift, (byte) nameShift, name);
                                method = holder.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                ReflectionCache.methods.put(2045512679, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        cipher.left = cipher.right;
                        cipher.right = intValue;
                        round += 18;
                    }
                    int exitStep = sequenceA + 121;
                    sequenceB = exitStep % 128;
                    int exitParity = exitStep % 2;
                }
                // Undoing the swap of the last round and then XORing schedule entries 16 and 17
                // finishes the block, so the schedule must hold at least 18 ints or an
                // ArrayIndexOutOfBoundsException ends decoding.
                int swap = cipher.left;
                cipher.left = cipher.right;
                cipher.right = swap;
                cipher.right ^= schedule[16];
                cipher.left ^= schedule[17];
                int finalLeft = cipher.left;
                int finalRight = cipher.right;
                // The unsigned shift and the char cast split each half into its high and low 16
                // bits, which become four output chars in that order.
                halves[0] = (char) (cipher.left >>> 16);
                halves[1] = (char) cipher.left;
                halves[2] = (char) (cipher.right >>> 16);
                halves[3] = (char) cipher.right;
                BlockCipher.transformKey(schedule);
                // Chars are written at cipher.index * 2 onwards; for the first pair that means
                // chars 0 to 3 of the output.
                output[cipher.index * 2] = halves[0];
                output[cipher.index * 2 + 1] = halves[1];
                output[cipher.index * 2 + 2] = halves[2];
                output[cipher.index * 2 + 3] = halves[3];
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = cipher;
                    arguments[0] = cipher;
                    Object method = ReflectionCache.methods.get(1226390995);
                    if (method == null) {
                        Class holder = (Class) ReflectionCache.loadClass(1547 - KeyEvent.getDeadChar(0, 0),
                                (char) (34599 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 47 - Color.red(0));
                        byte nameSeed = (byte) 0;
                        byte nameOffset = (byte) cipherBytes[0];
                        Object[] name = new Object[1];
                        decodeText(nameSeed, (byte) nameSeed, nameOffset, name);
                        method = holder.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(1226390995, method);
                    }
                    ((Method) method).invoke(null, arguments);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // Only the first outputLength chars become the query text; the rest of the decoded
            // output is dropped.
            out[0] = new String(output, 0, outputLength);
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions from the helpers without wrapping them, so callers see
            // the original type.
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a reflective member name from cipherBytes.
    private static void decodeText(int count, short start, int offset, Object[] out) {
        // Builds count * 4 + 1 bytes starting at offset + 75; written starts at -1 and is
        // incremented before each write, and each later byte adds cipherBytes[index] after index
        // is incremented. Every call here passes a count of 0, so one byte is written and
        // cipherBytes is not read.
        int value = offset + 75;
        int index = 3 - start * 2;
        int length = count * 4 + 1;
        byte[] data = cipherBytes;
        byte[] bytes = new byte[length];
        int written = -1;
        int last = length - 1;
        // Without cipherBytes the starting value has index added; only the first byte can be
        // written before data would be needed.
        if (data == null) {
            written = -1;
            value = index + value;
        }
        while (true) {
            written++;
            index++;
            bytes[written] = (byte) value;
            if (written == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = data[index] + value;
        }
    }

    /**
     * Assigns the outer class's cipherBytes and cipherSeed; the static initializer runs it before
     * the counters are set.
     */
    static void initCipherData() {
        cipherBytes = new byte[]{};
        cipherSeed = 54;
    }

    /**
     * Throws its argument unchanged; T is inferred as an unchecked type at each call site, and the
     * RuntimeException return type lets callers write throw rethrow(x) so the compiler sees that
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

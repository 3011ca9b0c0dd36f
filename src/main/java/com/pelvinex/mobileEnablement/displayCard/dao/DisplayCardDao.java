/*
 * Implements EventDao with Room for EventEntity rows: batch insert and update, a status change,
 * deletes by id and by client id, three list queries and a row count. Each write adapter, shared
 * statement and read query builds its SQL text at run time with a private decoder. Those decoders
 * call static methods that they look up through ClassResolver.resolve and keep in
 * ClassResolver.methodCache under fixed int keys. Write methods hand a Callable to
 * CoroutinesRoom.execute with the transaction flag set and wrap the work in begin, mark-successful
 * and end calls. Read methods acquire a RoomSQLiteQuery, bind it, and let a Callable turn the
 * cursor into EventEntity objects.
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
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexState;
import com.pelvinex.mobileEnablement.displayCard.cipher.PairState;
import com.pelvinex.mobileEnablement.displayCard.cipher.ReverseState;
import com.pelvinex.mobileEnablement.displayCard.cipher.SeedState;
import com.pelvinex.mobileEnablement.displayCard.cipher.ShiftState;
import com.pelvinex.mobileEnablement.displayCard.cipher.StreamState;
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity;
import com.pelvinex.mobileEnablement.displayCard.loader.ClassResolver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DisplayCardDao implements EventDao {
    /**
     * Step counters for decodeQuery. Each update adds a fixed odd number and takes the result
     * modulo 128, so both stay between 0 and 127.
     */
    private static int keyFlowCounter;
    private static int keyFlowState = 1;
    /**
     * Step counters advanced by the DAO methods and getRequiredConverters. They follow the same
     * add-then-modulo-128 rule, and in some methods the parity of a step picks the path taken.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Key for decodeQuery. It is XORed with a second constant before StreamState.expand, and it is
     * passed unchanged as the third argument of every per-character call.
     */
    private static long queryKey = 4105349861208995944L;
    /**
     * Room database shared by every adapter, statement and query below. The write paths open and
     * close their transactions on it explicitly.
     */
    final RoomDatabase __db;
    /**
     * Insert adapter used by insertAll. It binds seven values per entity.
     */
    final EntityInsertionAdapter<EventEntity> insertAdapter;
    /**
     * Deletion adapter that binds only the entity id, at position 1.
     */
    private final EntityDeletionOrUpdateAdapter<EventEntity> deleteAdapter;
    /**
     * Update adapter used by updateAll. It binds the seven entity values and then the id a second
     * time at position 8.
     */
    final EntityDeletionOrUpdateAdapter<EventEntity> updateAdapter;
    /**
     * Shared statement that updateStatus fills with a status at position 1 and an id at position
     * 2.
     */
    final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared statement that deleteById fills with the id at position 1. Its executeUpdateDelete
     * count is what deleteById returns.
     */
    final SharedSQLiteStatement deleteByUserIdStatement;
    /**
     * Shared statement that deleteByClientId fills with the client id at position 1.
     */
    final SharedSQLiteStatement deleteByClientIdStatement;

    /**
     * Builds all six adapters and statements against the same database. Each anonymous class
     * carries its own static key material and counters, set in its static block before its first
     * createQuery call.
     */
    public DisplayCardDao(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter. createQuery supplies the statement text, and bind forwards each entity
        // to bindValues, which fills positions 1 to 7 in a fixed order.
        insertAdapter = new EntityInsertionAdapter(__db) {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            private static long queryKey;

            static {
                // initNameBytes runs first, so nameBytes and nameSeed are set before methodName
                // can read them. The queryKey set a few lines later feeds the masks that decode
                // applies in its first pass.
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                queryKey = 1410153970426644465L;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // The step comes from flowCounter and lands in flowState. For example, with
                // flowCounter at 0 the step is 7, flowState becomes 7 and branch is 1.
                int step = flowCounter + 7;
                flowState = step % 128;
                int branch = step % 2 == 0 ? 0 : 1;
                // Room calls bind once per entity. The cast means anything other than an
                // EventEntity fails with ClassCastException before any column is bound.
                bindValues(stmt, (EventEntity) value);
                if (branch != 1) {
                    try {
                        int unused = 15 / 0;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            }

            @Override
            public String createQuery() {
                // Derives a seed from a platform call, decodes the statement text with it, and
                // interns the result so repeated calls share one String instance.
                int step = flowCounter + 83;
                flowState = step % 128;
                int parity = step % 2;
                // convertQuartSecToDecDegrees(0) returns 0.0, so the sign term is 0 and the seed
                // passed to decode is 45119.
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int seed = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 45119;
                Object[] out = new Object[1];
                decode("",
                        seed, out);
                // decode leaves its text in out[0]. The cast expects decode to have completed and
                // stored a String there.
                String query = ((String) out[0]).intern();
                int nextStep = flowState + 121;
                flowCounter = nextStep % 128;
                int nextParity = nextStep % 2;
                return query;
            }

            // Binds seven columns by position: 1 id, 2 status, 3 data, 4 client entity id, 5 retry
            // count, 6 user property id, 7 creation time. This order must match the placeholders
            // in the text that createQuery returns.
            public void bindValues(SupportSQLiteStatement stmt, EventEntity value) {
                stmt.bindLong(1, value.getId());
                // The constants only encode a null test. A null status gives 7, which differs from
                // 38, so position 2 gets SQL NULL. Any other status gives 38 and is bound as text.
                if ((value.getStatus() == null ? 7 : 38) != 38) {
                    int nullStep = flowCounter + 55;
                    flowState = nullStep % 128;
                    int nullParity = nullStep % 2;
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStatus());
                }
                int step;
                // A null data value gives 36 and takes the else branch, which binds NULL at
                // position 3. A non-null value gives 96 and is bound as text. Both branches then
                // set the step that updates flowCounter.
                if ((value.getData() == null ? 36 : 96) != 36) {
                    stmt.bindString(3, value.getData());
                    step = flowState + 47;
                } else {
                    int nullStep = flowCounter + 19;
                    flowState = nullStep % 128;
                    int nullParity = nullStep % 2;
                    stmt.bindNull(3);
                    step = flowState + 37;
                }
                flowCounter = step % 128;
                int parity = step % 2;
                // The remaining four values are bound as longs with no null handling, continuing
                // the same column order.
                stmt.bindLong(4, value.getClientEntityId());
                stmt.bindLong(5, value.getRetryCount());
                stmt.bindLong(6, value.getUserPropertyId());
                stmt.bindLong(7, value.getCreatedAt());
            }

            // Decodes the encoded query text into out[0]; each step is resolved by reflection.
            private static void decode(String s, int seed, Object[] out) {
                // Works in two passes over the input. The first pass turns each input char into a
                // long through a reflectively found three-argument method and masks it with a
                // value derived from queryKey. The second pass narrows each long to a char.
                // state.index is moved only by a reflectively found two-argument method, so that
                // method must advance it or the loops do not end.
                try {
                    int step = keyFlowCounter + 13;
                    keyFlowState = step % 128;
                    Object source;
                    // Both parity branches produce the same thing: a non-null s becomes a char
                    // array, and a null s stays null. A null then fails at the chars.length read
                    // with NullPointerException, which the outer catch rethrows unchanged.
                    if (step % 2 == 0) {
                        int flag;
                        try {
                            ((Object) null).hashCode();
                            flag = s != null ? 14 : 0;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                        if (flag != 0) {
                            source = s.toCharArray();
                        } else {
                            source = s;
                        }
                    } else if ((s != null ? 1 : 0) == 1) {
                        source = s.toCharArray();
                    } else {
                        source = s;
                    }
                    char[] chars = (char[]) source;
                    // SeedState carries the seed and the running index between this loop and the
                    // reflective calls, which receive the state object itself.
                    SeedState state = new SeedState();
                    state.seed = seed;
                    int length = chars.length;
                    // Holds one long per input char. The first pass fills it, and the second reads
                    // it back in the same order.
                    long[] values = new long[length];
                    state.index = 0;
                    while (true) {
                        // The 0-or-1 test means index >= length. Once every input char has been
                        // converted, the second pass starts again from index 0 and writes into a
                        // fresh result array.
                        if ((state.index < chars.length ? 0 : 1) != 0) {
                            char[] result = new char[length];
                            state.index = 0;
                            while (state.index < chars.length) {
                                int innerStep = keyFlowState + 89;
                                keyFlowCounter = innerStep % 128;
                                if ((innerStep % 2 != 0 ? 1 : 0) != 1) {
                                    // The cast through int keeps the low 16 bits of the long. For
                                    // example, a stored value of 0x10041 becomes char 0x0041.
                                    result[state.index] = (char) (int) values[state.index];
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = state;
                                        args[0] = state;
                                        // Each reflective call first looks in
                                        // ClassResolver.methodCache under its int key. Only on a
                                        // miss does it resolve the class, build the method name
                                        // and cache the Method, so later calls skip the lookup.
                                        Object method = ClassResolver.methodCache.get(-1533575469);
                                        if (method == null) {
                                            // getDefaultSize(0, 0) returns 0, giving class id
                                            // 1500. With a positive scroll friction, the char
                                            // argument is 32893 minus 1, that is 32892. The other
                                            // lookups under key -1533575469 also reach 1500 and
                                            // 32892, for example through
                                            // Drawable.resolveOpacity(0, 0), which returns 0. So
                                            // whichever lookup fills the cache asks for the same
                                            // class.
                                            int classId = View.getDefaultSize(0, 0) + 1500;
                                            float scrollFriction = ViewConfiguration.getScrollFriction();
                                            Class target = (Class) ClassResolver.resolve(classId,
                                                    (char) (32893
                                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                                    47 - TextUtils.getTrimmedLength(""));
                                            // With firstSeed 0 the call is methodName(0, -1, 0):
                                            // size 0*3+1 is 1, value 77 and position 3. The name
                                            // is a single byte, and nameBytes is never read.
                                            byte firstSeed = (byte) 0;
                                            byte secondSeed = (byte) (firstSeed - 1);
                                            Object[] nameOut = new Object[1];
                                            methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                                            method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                            ClassResolver.methodCache.put(-1533575469, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        // continue goes back to the loop test with whatever index
                                        // the call left in state.
                                        continue;
                                    } catch (Throwable thrown) {
                                        // Reflection wraps an exception thrown by the target in
                                        // InvocationTargetException. Rethrowing getCause passes on
                                        // the target's own exception, while lookup failures that
                                        // have no cause are rethrown as they are.
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                }
                                result[state.index] = (char) (int) values[state.index];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ClassResolver.methodCache.get(-1533575469);
                                    if (method == null) {
                                        int classId = View.resolveSizeAndState(0, 0, 0) + 1500;
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class target = (Class) ClassResolver.resolve(classId,
                                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                                + 32891), KeyEvent.getDeadChar(0, 0) + 47);
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) (firstSeed - 1);
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                                        method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                        ClassResolver.methodCache.put(-1533575469, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                try {
                                    int unused = 4 / 0;
                                } catch (Throwable thrown) {
                                    throw thrown;
                                }
                            }
                            // After the second pass, result holds one char per input char, so the
                            // text has exactly the input length.
                            out[0] = new String(result);
                            return;
                        }
                        // Each first-pass iteration advances keyFlowState. For example,
                        // keyFlowCounter 0 gives 71, an odd step, so 86 is chosen; it differs from
                        // 66, and the upper block runs.
                        int outerStep = keyFlowCounter + 71;
                        keyFlowState = outerStep % 128;
                        if ((outerStep % 2 == 0 ? 66 : 86) != 66) {
                            // The index is captured before any call, because the later
                            // two-argument call may move state.index and the masked value must
                            // land at the old position.
                            int index = state.index;
                            char current = chars[state.index];
                            long longValue;
                            try {
                                Object[] args = new Object[3];
                                args[2] = state;
                                args[1] = state;
                                args[0] = (int) current;
                                // The three-argument method under key -799094515 takes the char
                                // code and the state twice, and returns a boxed Long.
                                Object method = ClassResolver.methodCache.get(-799094515);
                                if (method == null) {
                                    // Color.rgb(0, 0, 0) equals -16777216, so the char argument is
                                    // 0. The lower branch also gets char 0 when the
                                    // elapsed-realtime clock is positive.
                                    Class target = (Class) ClassResolver.resolve(1164
                                            - TextUtils.lastIndexOf("", '0', 0), (char) (Color.rgb(0, 0, 0) + 16777216),
                                            46 - KeyEvent.keyCodeFromString(""));
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) (firstSeed - 1);
                                    Object[] nameOut = new Object[1];
                                    // (byte) -secondSeed is 1, so this is methodName(0, -1, 1):
                                    // size 1 and value 77 minus 4, which is 73, still a single
                                    // byte.
                                    methodName(firstSeed, secondSeed, (byte) -secondSeed, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                                    ClassResolver.methodCache.put(-799094515, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            // The mask is the XOR of queryKey and a constant. It stays the same
                            // for the life of the class.
                            values[index] = longValue ^ (queryKey ^ 0x3ffc07a6f935b376L);
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ClassResolver.methodCache.get(-1533575469);
                                if (method == null) {
                                    Class target = (Class) ClassResolver.resolve(1500
                                            - (ViewConfiguration.getTapTimeout() >> 16),
                                            (char) (32892 - Drawable.resolveOpacity(0, 0)),
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) (firstSeed - 1);
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                                    method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                    ClassResolver.methodCache.put(-1533575469, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        int index = state.index;
                        char current = chars[state.index];
                        long longValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = state;
                            args[1] = state;
                            args[0] = (int) current;
                            Object method = ClassResolver.methodCache.get(-799094515);
                            if (method == null) {
                                int classId = 1165 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class target = (Class) ClassResolver.resolve(classId,
                                        (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 46);
                                byte firstSeed = (byte) 0;
                                byte secondSeed = (byte) (firstSeed - 1);
                                Object[] nameOut = new Object[1];
                                methodName(firstSeed, secondSeed, (byte) -secondSeed, nameOut);
                                method = target.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                                ClassResolver.methodCache.put(-799094515, method);
                            }
                            longValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Because % binds tighter than ^, the mask on this path is queryKey modulo
                        // the constant, and that mask is then XORed into the long.
                        values[index] = longValue ^ queryKey % 4610568532247556982L;
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ClassResolver.methodCache.get(-1533575469);
                            if (method == null) {
                                Class target = (Class) ClassResolver.resolve(View.MeasureSpec.getMode(0)
                                        + 1500, (char) (32892 - (ViewConfiguration.getTouchSlop() >> 8)),
                                        TextUtils.indexOf("", "") + 47);
                                byte firstSeed = (byte) 0;
                                byte secondSeed = (byte) (firstSeed - 1);
                                Object[] nameOut = new Object[1];
                                methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                                method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                ClassResolver.methodCache.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                } catch (Throwable undeclared) {
                    // sneakyThrow lets checked exceptions from reflection leave a method that
                    // declares none, without wrapping them.
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(short sizeSeed, int positionSeed, short valueSeed, Object[] out) {
                // Builds a name of size bytes. The first byte is value, and each later byte adds
                // the next nameBytes entry. With the seeds used in decode the size is 1, so the
                // loop stores one byte and returns before indexing nameBytes.
                int size = sizeSeed * 3 + 1;
                byte[] source = nameBytes;
                int value = 77 - valueSeed * 4;
                int position = positionSeed + 4;
                byte[] bytes = new byte[size];
                int index = -1;
                int last = size - 1;
                // When nameBytes is null, the start value also absorbs position. initNameBytes
                // assigns an array in the static block, so this branch is not reached from decode.
                if (source == null) {
                    value = position + value;
                }
                while (true) {
                    index++;
                    bytes[index] = (byte) value;
                    if (index == last) {
                        // The String(byte[], int) constructor uses its second argument as the high
                        // byte of each char. With 0, every char equals its byte taken as unsigned.
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    position++;
                    value += source[position];
                }
            }

            // Sets the byte table and seed that the name builder uses. It must run before
            // methodName is first called, which the static block guarantees.
            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 217;
            }
        };
        // Delete adapter. bind forwards to bindId, which binds the id only, and createQuery
        // block-decodes its text with decode.
        deleteAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            // Key entries that decode maps one by one through the method under key 376612595
            // before use. The rounds read keys[0] through keys[17], so the schedule needs at least
            // 18 entries.
            private static int[] keySchedule;

            static {
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                keySchedule = new int[]{};
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // With flowState 1 the step is 98, so flowCounter becomes 98.
                int step = flowState + 97;
                flowCounter = step % 128;
                int parity = step % 2;
                bindId(stmt, (EventEntity) value);
                int nextStep = flowState + 35;
                flowCounter = nextStep % 128;
                int nextParity = nextStep % 2;
            }

            @Override
            public String createQuery() {
                // With a positive uptime the sign term is 1, so decode is asked for 34 characters.
                // decode cuts its output to that many chars.
                int step = flowState + 31;
                flowCounter = step % 128;
                int parity = step % 2;
                int[] encoded = {};
                long uptimeMillis = SystemClock.uptimeMillis();
                int length = 35 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] out = new Object[1];
                decode(encoded, length, out);
                String query = ((String) out[0]).intern();
                int nextStep = flowState + 39;
                flowCounter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 38 : 21) != 21) {
                    try {
                        int unused = ((Object[]) null).length;
                        return query;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                return query;
            }

            // Binds the entity id as the only parameter, at position 1.
            public void bindId(SupportSQLiteStatement stmt, EventEntity value) {
                int step = flowCounter + 109;
                flowState = step % 128;
                int parity = step % 2;
                stmt.bindLong(1, value.getId());
                int nextStep = flowState + 39;
                flowCounter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 26 : 51) != 51) {
                    try {
                        int unused = 56 / 0;
                        return;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            }

            // Block-decodes the encoded query into out[0] using the resolved key schedule.
            private static void decode(int[] encoded, int length, Object[] out) {
                // Turns each pair of ints into four chars. First the key schedule is mapped
                // through a reflective int-to-int method. Then every pair runs through sixteen
                // rounds plus a final XOR with two more keys, and the chars are collected into
                // result. The output is trimmed to length, so length must not exceed twice the
                // encoded length.
                try {
                    // BlockCipher holds the two 32-bit halves and the pair index, which are shared
                    // with the reflective round and advance methods.
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    // Two ints give four chars, so the buffer is twice the encoded length. encoded
                    // must hold an even number of ints, because each step reads index and index +
                    // 1.
                    char[] result = new char[encoded.length * 2];
                    int[] schedule = keySchedule;
                    // Each schedule entry is replaced by the int the resolved method returns. The
                    // mapped array then stands in for schedule, whose length sizes keys below.
                    if ((schedule != null ? 1 : 0) == 1) {
                        int step = keyFlowState + 97;
                        keyFlowCounter = step % 128;
                        int scheduleLength;
                        int[] resolved;
                        int index;
                        if (step % 2 != 0) {
                            scheduleLength = schedule.length;
                            resolved = new int[scheduleLength];
                            index = 1;
                        } else {
                            scheduleLength = schedule.length;
                            resolved = new int[scheduleLength];
                            index = 0;
                        }
                        while (true) {
                            if ((index < scheduleLength ? 0 : 1) != 0) {
                                schedule = resolved;
                                break;
                            }
                            // View.resolveSize(0, 0) is 0 and AudioTrack.getMaxVolume() is 1.0, so
                            // the char argument is 0 and the last argument is 47 - 1 = 46. The
                            // second mapping loop reaches the same 0 and 46, through
                            // makeMeasureSpec(0, 0), which is 0.
                            int entry = schedule[index];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                Object method = ClassResolver.methodCache.get(376612595);
                                if (method == null) {
                                    int classId = 1831 - TextUtils.indexOf("", "", 0, 0);
                                    char key = (char) View.resolveSize(0, 0);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class target = (Class) ClassResolver.resolve(classId, key,
                                            47 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) nameBytes[1];
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, (byte) firstSeed, secondSeed, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class);
                                    ClassResolver.methodCache.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            resolved[index] = intValue;
                            index++;
                        }
                    }
                    // keys is sized by schedule and filled from a second mapping of keySchedule.
                    // If keySchedule were null, schedule.length would throw NullPointerException
                    // first.
                    int scheduleLength = schedule.length;
                    int[] keys = new int[scheduleLength];
                    int[] source = keySchedule;
                    if ((source != null ? 1 : 0) == 1) {
                        int sourceLength = source.length;
                        int[] copy = new int[sourceLength];
                        for (int index = 0; index < sourceLength; index++) {
                            int entry = source[index];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                Object method = ClassResolver.methodCache.get(376612595);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class target = (Class) ClassResolver.resolve(1832
                                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                            (char) View.resolveSize(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 46);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) nameBytes[1];
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, (byte) firstSeed, secondSeed, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class);
                                    ClassResolver.methodCache.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            copy[index] = intValue;
                        }
                        source = copy;
                    }
                    // Copies exactly scheduleLength entries. Both arrays come from the same
                    // keySchedule, so their lengths agree.
                    System.arraycopy(source, 0, keys, 0, scheduleLength);
                    cipher.index = 0;
                    while (true) {
                        // 8 means more pairs remain. At the end, the result is cut to length
                        // chars.
                        if ((cipher.index < encoded.length ? 8 : 32) != 8) {
                            out[0] = new String(result, 0, length);
                            return;
                        }
                        int step = keyFlowCounter + 3;
                        keyFlowState = step % 128;
                        int parity = step % 2;
                        // Splits each int into its high and low 16-bit halves. For example,
                        // 0x00410042 gives block[0] 0x0041 and block[1] 0x0042, and the next lines
                        // rebuild the same int as left.
                        block[0] = (char) (encoded[cipher.index] >> 16);
                        block[1] = (char) encoded[cipher.index];
                        block[2] = (char) (encoded[cipher.index + 1] >> 16);
                        block[3] = (char) encoded[cipher.index + 1];
                        cipher.left = (block[0] << 16) + block[1];
                        cipher.right = (block[2] << 16) + block[3];
                        // prepareSchedule is called before the rounds and again after the output
                        // chars are produced, with the same keys array each time.
                        BlockCipher.prepareSchedule(keys);
                        // In each round, the left half is XORed with keys[round] and fed to
                        // roundFunction. The reflective combiner merges the mixed value with the
                        // cipher state, then the old right half moves into left and the returned
                        // value becomes right.
                        for (int round = 0; round < 16; round++) {
                            cipher.left ^= keys[round];
                            int mixed = BlockCipher.roundFunction(cipher.left);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                // The four-argument method under key 2045512679 receives the
                                // cipher object three times and the round value once.
                                // complexToFloat(0) is 0.0, so the class id here is 1640; the
                                // other decoder reaches 1640 through View.resolveSizeAndState(0,
                                // 0, 0), which is 0.
                                args[1] = mixed;
                                args[0] = cipher;
                                Object method = ClassResolver.methodCache.get(2045512679);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class target = (Class) ClassResolver.resolve(1640
                                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                            (char) TextUtils.getOffsetAfter("", 0),
                                            TextUtils.lastIndexOf("", '0', 0, 0) + 52);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) firstSeed;
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) (secondSeed + 3), nameOut);
                                    method = target.getMethod((String) nameOut[0], Object.class, int.class, Object.class, Object.class);
                                    ClassResolver.methodCache.put(2045512679, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            cipher.left = cipher.right;
                            cipher.right = intValue;
                        }
                        // After sixteen rounds the last swap is undone. Then right is XORed with
                        // keys[16] and left with keys[17].
                        int left = cipher.left;
                        cipher.left = cipher.right;
                        cipher.right = left;
                        cipher.right ^= keys[16];
                        cipher.left ^= keys[17];
                        int finalLeft = cipher.left;
                        int finalRight = cipher.right;
                        // The halves are split back into four 16-bit chars. The pair at
                        // cipher.index fills result[2*index] through result[2*index+3].
                        block[0] = (char) (cipher.left >>> 16);
                        block[1] = (char) cipher.left;
                        block[2] = (char) (cipher.right >>> 16);
                        block[3] = (char) cipher.right;
                        BlockCipher.prepareSchedule(keys);
                        result[cipher.index * 2] = block[0];
                        result[cipher.index * 2 + 1] = block[1];
                        result[cipher.index * 2 + 2] = block[2];
                        result[cipher.index * 2 + 3] = block[3];
                        // The method under key 1226390995 takes the cipher twice and is the only
                        // code that moves cipher.index. Its char argument is 34599 for a
                        // scroll-bar fade duration below 65536.
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Object method = ClassResolver.methodCache.get(1226390995);
                            if (method == null) {
                                Class target = (Class) ClassResolver.resolve(1546
                                        - TextUtils.indexOf("", '0'),
                                        (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34599),
                                        Color.rgb(0, 0, 0) + 16777263);
                                byte firstSeed = (byte) 0;
                                byte secondSeed = (byte) firstSeed;
                                Object[] nameOut = new Object[1];
                                methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                ClassResolver.methodCache.put(1226390995, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int nextStep = keyFlowState + 83;
                        keyFlowCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                    }
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(byte positionSeed, byte sizeSeed, byte valueSeed, Object[] out) {
                // Uses size 1 - sizeSeed*2, start value 78 - valueSeed and position 3 -
                // positionSeed*4. decode calls it with (0, 0, 3), giving one byte of value 75, and
                // with (0, 0, 0), giving one byte of value 78. At size 1 the loop ends before
                // reading nameBytes.
                int size = 1 - sizeSeed * 2;
                int value = 78 - valueSeed;
                int position = 3 - positionSeed * 4;
                byte[] source = nameBytes;
                byte[] bytes = new byte[size];
                int index;
                // This branch resets the start value from position and size. It only runs when
                // nameBytes is null, which initNameBytes prevents.
                if (source == null) {
                    int copied;
                    size = copied = size;
                    index = 0;
                    value = position + copied;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    bytes[index] = (byte) value;
                    if (++index == size) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += source[position];
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 246;
            }
        };
        // Update adapter. createQuery decodes its text with the stream scheme, and bind hands each
        // entity to bindUpdate, which fills eight positions.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            private static int keyFlowCounter;
            private static int keyFlowState = 1;
            // Key for this class's decode, used the same way as DisplayCardDao.queryKey in
            // decodeQuery but with its own value.
            private static long queryKey = 4138595067098963335L;
            private static int flowState = 1;
            private static int flowCounter;

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // With flowCounter 0 the step is 57, so flowState becomes 57.
                int step = flowCounter + 57;
                flowState = step % 128;
                int parity = step % 2;
                bindUpdate(stmt, (EventEntity) value);
                int nextStep = flowState + 29;
                flowCounter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 0 : 1) != 1) {
                    try {
                        int unused = 40 / 0;
                        return;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            }

            @Override
            public String createQuery() {
                int step = flowCounter + 57;
                flowState = step % 128;
                int parity = step % 2;
                int length = 1 - TextUtils.indexOf("", "");
                Object[] out = new Object[1];
                decode("",
                        length, out);
                String query = ((String) out[0]).intern();
                int nextStep = flowCounter + 7;
                flowState = nextStep % 128;
                int nextParity = nextStep % 2;
                return query;
            }

            // Binds the same seven values as the insert adapter, then binds the id again at
            // position 8 to match the row. The parity of the step chooses between two ways of
            // binding id and status.
            public void bindUpdate(SupportSQLiteStatement stmt, EventEntity value) {
                int step = flowCounter + 65;
                flowState = step % 128;
                int parity = step % 2;
                int one = 1;
                statusBound: {
                    if (parity == 0) {
                        // Position 1 gets the id. A non-null status is bound as text at 2 and
                        // breaks out of statusBound, which skips the null handling.
                        stmt.bindLong(1, value.getId());
                        if (value.getStatus() != null) {
                            stmt.bindString(2, value.getStatus());
                            break statusBound;
                        }
                    } else {
                        stmt.bindLong(1, value.getId());
                        if ((value.getStatus() != null ? 0 : one) == 0) {
                            stmt.bindString(2, value.getStatus());
                            break statusBound;
                        }
                    }
                    int nullStep = flowState + 63;
                    flowCounter = nullStep % 128;
                    if (nullStep % 2 != 0) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindNull(2);
                    }
                }
                // 91 marks a null data value, which goes to the null-binding block. A non-null
                // value is bound as text at position 3.
                if ((value.getData() == null ? 91 : 6) != 6) {
                    int nullStep = flowState + 69;
                    flowCounter = nullStep % 128;
                    if (nullStep % 2 != 0) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindNull(3);
                    }
                    int nextStep = flowCounter + 69;
                    flowState = nextStep % 128;
                    int nextParity = nextStep % 2;
                } else {
                    stmt.bindString(3, value.getData());
                }
                // Positions 4 to 7 follow the same order as the insert adapter, and position 8
                // repeats the id. The text from createQuery must have its id placeholder last for
                // the bindings to line up.
                stmt.bindLong(4, value.getClientEntityId());
                stmt.bindLong(5, value.getRetryCount());
                stmt.bindLong(6, value.getUserPropertyId());
                stmt.bindLong(7, value.getCreatedAt());
                stmt.bindLong(8, value.getId());
            }

            // Decodes the encoded query text into out[0]; each step is resolved by reflection.
            private static void decode(String s, int seed, Object[] out) {
                // Expands the input with StreamState.expand into a buffer whose first four chars
                // act as keys for the rest. Every char from index 4 on is rewritten through a
                // reflective long-long-long-to-char method, and the chars after the first four are
                // returned.
                try {
                    int step = keyFlowCounter + 47;
                    keyFlowState = step % 128;
                    Object source;
                    // Both parity paths turn a non-null s into a char array and pass a null s on
                    // as null.
                    if ((step % 2 == 0 ? 93 : 7) != 93) {
                        if ((s != null ? 67 : 77) != 67) {
                            source = s;
                        } else {
                            source = s.toCharArray();
                        }
                    } else {
                        try {
                            int unused = ((Object[]) null).length;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                        if (s == null) {
                            source = s;
                        } else {
                            source = s.toCharArray();
                        }
                    }
                    char[] chars = (char[]) source;
                    StreamState state = new StreamState();
                    // expand receives queryKey XORed with a constant, while the per-char call
                    // below receives the raw queryKey.
                    char[] result = StreamState.expand(queryKey ^ 0x115ecac6fe020ea6L, chars, seed);
                    // The index starts at 4 because chars 0 to 3 act as rotating keys: char i is
                    // XORed with char i % 4 before the call.
                    state.index = 4;
                    while (state.index < result.length) {
                        state.offset = state.index - 4;
                        int index = state.index;
                        // For index 6, i % 4 is 2, so the value is result[6] ^ result[2] and
                        // offset is 2. Indexes 0 to 3 are never rewritten, so the four key chars
                        // stay fixed for the whole pass.
                        long mixed = result[state.index] ^ result[state.index % 4];
                        long offset = state.offset;
                        long key = queryKey;
                        char charValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = key;
                            args[1] = offset;
                            args[0] = mixed;
                            Object method = ClassResolver.methodCache.get(-913542136);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(2922
                                        - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        (char) (android.os.Process.myTid() >> 22),
                                        (byte) KeyEvent.getModifierMetaStateMask() + 48))
                                        .getMethod("", long.class, long.class, long.class);
                                ClassResolver.methodCache.put(-913542136, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The char from the call replaces the input char in place, before the
                        // advance call may move the index.
                        result[index] = charValue;
                        // The two-argument method under key 1524650808 advances state.index. The
                        // loop depends on it to terminate.
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ClassResolver.methodCache.get(1524650808);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(2969
                                        - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) TextUtils.getOffsetAfter("", 0), 47 - TextUtils.indexOf("", "", 0)))
                                        .getMethod("", Object.class, Object.class);
                                ClassResolver.methodCache.put(1524650808, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // Skips the four key chars, so the text is result.length - 4 chars long.
                    String text = new String(result, 4, result.length - 4);
                    int nextStep = keyFlowCounter + 87;
                    keyFlowState = nextStep % 128;
                    if ((nextStep % 2 == 0 ? 66 : 51) != 51) {
                        try {
                            int unused = 36 / 0;
                            out[0] = text;
                            return;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    out[0] = text;
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }
        };
        // Shared statement for updateStatus. createQuery decodes a fixed-length text with a
        // sixteen-round pair decoder keyed by the four static chars.
        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            // Four 16-bit keys. firstShiftKey and secondShiftKey are added to the shifted halves,
            // and firstMixKey and secondMixKey go to the reflective combiner.
            private static char secondMixKey;
            private static char firstShiftKey;
            private static char firstMixKey;
            private static char secondShiftKey;

            static {
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                secondMixKey = '\u37cc';
                firstShiftKey = '\u3fb5';
                firstMixKey = '\ua615';
                secondShiftKey = '\udce9';
            }

            @Override
            public String createQuery() {
                // With flowState 1 the step is 54, so flowCounter becomes 54.
                int step = flowState + 53;
                flowCounter = step % 128;
                int parity = step % 2;
                ViewConfiguration.getPressedStateDuration();
                // For any fade duration below 65536 ms the shift yields 0, and decode cuts its
                // text to 40 chars.
                int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40;
                Object[] out = new Object[1];
                decode("",
                        length, out);
                String query = ((String) out[0]).intern();
                int nextStep = flowCounter + 13;
                flowState = nextStep % 128;
                int nextParity = nextStep % 2;
                return query;
            }

            // Decodes the query two characters at a time over sixteen rounds.
            private static void decode(String s, int length, Object[] out) {
                // Decodes each pair of input chars in sixteen rounds. In each round the right char
                // is rebuilt from the left, then the left from the new right, and sum steps down.
                // Output chars are written at the same positions as the input pair, and the string
                // is cut to length.
                try {
                    Object source;
                    // 0 means s is non-null. A null s is kept as null; otherwise it becomes a char
                    // array in either parity branch.
                    if ((s != null ? 0 : 1) != 0) {
                        source = s;
                    } else {
                        int step = keyFlowCounter + 103;
                        keyFlowState = step % 128;
                        if ((step % 2 == 0 ? 79 : 22) != 79) {
                            source = s.toCharArray();
                        } else {
                            source = s.toCharArray();
                            try {
                                int unused = ((Object[]) null).length;
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        }
                    }
                    char[] chars = (char[]) source;
                    // PairState's index is read here. It is moved only by the reflective call
                    // under key 472835468, which runs after all sixteen rounds of a pair are done.
                    PairState state = new PairState();
                    char[] result = new char[chars.length];
                    state.index = 0;
                    char[] pair = new char[2];
                    // Each iteration also reads chars[index + 1], so the input must have an even
                    // length.
                    while ((state.index < chars.length ? 1 : 0) != 0) {
                        pair[0] = chars[state.index];
                        pair[1] = chars[state.index + 1];
                        // sum starts at 58224 and loses 40503 per round. After sixteen rounds it
                        // has dropped by 648048 in total, to -589824, and it is reset for the next
                        // pair.
                        int sum = 58224;
                        int round = 0;
                        while (true) {
                            // 84 means rounds remain. Once round reaches 16, the decoded pair is
                            // stored, the index is advanced, and break leaves the round loop.
                            if ((round < 16 ? 84 : 55) != 84) {
                                result[state.index] = pair[0];
                                result[state.index + 1] = pair[1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ClassResolver.methodCache.get(472835468);
                                    if (method == null) {
                                        // ExpandableListView.getPackedPositionType(0L) is 0 and
                                        // ImageFormat.getBitsPerPixel(0) returns -1 for the
                                        // unknown format. So the first two arguments are 3016 and
                                        // 32785.
                                        int classId = ExpandableListView.getPackedPositionType(0L) + 3016;
                                        char key = (char) (32784 - ImageFormat.getBitsPerPixel(0));
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        method = ((Class) ClassResolver.resolve(classId, key,
                                                48 - (currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1)))
                                                .getMethod("", Object.class, Object.class);
                                        ClassResolver.methodCache.put(472835468, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    break;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            int step = keyFlowCounter + 125;
                            keyFlowState = step % 128;
                            int parity = step % 2;
                            char right = pair[1];
                            // Since + binds tighter than ^, this computes (left + sum) XOR ((left
                            // << 4) + key). The casts to int and then char keep only the low 16
                            // bits of the key XOR, so only the lowest 16 bits of the long constant
                            // matter.
                            int mixed = pair[0] + sum ^ (pair[0] << 4) + (char) (int) (firstShiftKey ^ 0x18cba1724e5d0bccL);
                            // The unsigned shift divides the left char by 32, so the value is
                            // always below 2048, since a char is at most 65535.
                            int shifted = pair[0] >>> 5;
                            char mixKey = firstMixKey;
                            char charValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) mixKey;
                                args[2] = shifted;
                                args[1] = mixed;
                                // The arguments in order are the current right char, the mixed
                                // sum, the shifted value and firstMixKey. The result is the new
                                // right char.
                                args[0] = (int) right;
                                Object method = ClassResolver.methodCache.get(-1828562413);
                                if (method == null) {
                                    // makeMeasureSpec(0, 0) is 0, giving class id 2018. The second
                                    // lookup under the same key gets char 21723 from 21723 -
                                    // Color.alpha(0), where alpha of 0 is 0.
                                    int classId = 2018 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                    char key = (char) (TextUtils.lastIndexOf("", '0', 0) + 21724);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class target = (Class) ClassResolver.resolve(classId, key,
                                            48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) firstSeed;
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                                    ClassResolver.methodCache.put(-1828562413, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            pair[1] = charValue;
                            char left = pair[0];
                            // Same shape as the right-char step, but driven by the new right char
                            // and secondShiftKey, with secondMixKey as the fourth argument.
                            int mixedRight = pair[1] + sum ^ (pair[1] << 4) + (char) (int) (secondShiftKey ^ 0x18cba1724e5d0bccL);
                            int shiftedRight = pair[1] >>> 5;
                            char secondKey = secondMixKey;
                            char leftValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) secondKey;
                                args[2] = shiftedRight;
                                args[1] = mixedRight;
                                args[0] = (int) left;
                                Object method = ClassResolver.methodCache.get(-1828562413);
                                if (method == null) {
                                    int classId = TextUtils.getOffsetAfter("", 0) + 2018;
                                    char key = (char) (21723 - Color.alpha(0));
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class target = (Class) ClassResolver.resolve(classId, key,
                                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                            + 46);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) firstSeed;
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class, int.class, int.class, int.class);
                                    ClassResolver.methodCache.put(-1828562413, method);
                                }
                                leftValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            pair[0] = leftValue;
                            // The decrement runs after both halves are updated, so round r uses
                            // sum 58224 - 40503*r. For round 1 that is 17721.
                            sum -= 40503;
                            round++;
                        }
                    }
                    // length must not exceed the input length, or the String constructor throws
                    // IndexOutOfBoundsException.
                    out[0] = new String(result, 0, length);
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(short sizeSeed, short positionSeed, byte valueSeed, Object[] out) {
                // Uses value 74 + valueSeed*3, position 3 - positionSeed*4 and size 1 -
                // sizeSeed*4. The calls pass (0, 0, 0), so the name is one byte of value 74 and
                // nameBytes is not indexed.
                int value = valueSeed * 3 + 74;
                int position = 3 - positionSeed * 4;
                int size = 1 - sizeSeed * 4;
                byte[] source = nameBytes;
                byte[] bytes = new byte[size];
                int last = size - 1;
                int index;
                if (source == null) {
                    index = 0;
                    value = last + value;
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
                    byte delta = source[position];
                    index = nextIndex;
                    value += delta;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 185;
            }
        };
        // Shared statement for deleteById. createQuery decodes its text with the same stream
        // scheme as decodeQuery, keyed by this class's queryKey.
        deleteByUserIdStatement = new SharedSQLiteStatement(__db) {
            private static int keyFlowCounter;
            private static int keyFlowState = 1;
            private static int flowCounter;
            private static long queryKey = 7995142391224587912L;
            private static int flowState = 1;

            @Override
            public String createQuery() {
                // Both parity branches do the same work. Color.blue(0) is 0, so the seed passed to
                // decode is 0.
                int step = flowCounter + 109;
                flowState = step % 128;
                Object decoded;
                if ((step % 2 == 0 ? 1 : 0) != 0) {
                    ViewConfiguration.getScrollDefaultDelay();
                    int blue = Color.blue(0);
                    Object[] out = new Object[1];
                    decode("",
                            blue, out);
                    decoded = out[0];
                } else {
                    ViewConfiguration.getScrollDefaultDelay();
                    int blue = Color.blue(0);
                    Object[] out = new Object[1];
                    decode("",
                            blue, out);
                    decoded = out[0];
                }
                String query = ((String) decoded).intern();
                int nextStep = flowState + 91;
                flowCounter = nextStep % 128;
                int nextParity = nextStep % 2;
                return query;
            }

            // Decodes the encoded query text into out[0]; each step is resolved by reflection.
            private static void decode(String s, int seed, Object[] out) {
                try {
                    // 78 marks a non-null s, which becomes a char array; a null s is passed on as
                    // null.
                    char[] chars = (char[]) ((s != null ? 78 : 40) != 78 ? s : s.toCharArray());
                    StreamState state = new StreamState();
                    char[] result = StreamState.expand(queryKey ^ 0x115ecac6fe020ea6L, chars, seed);
                    state.index = 4;
                    while ((state.index < result.length ? 1 : 0) != 0) {
                        int step = keyFlowCounter + 1;
                        keyFlowState = step % 128;
                        int parity = step % 2;
                        state.offset = state.index - 4;
                        int index = state.index;
                        // Chars 0 to 3 stay fixed and key every later char through index % 4, as
                        // in decodeQuery. For index 5 that is result[1] with offset 1.
                        long mixed = result[state.index] ^ result[state.index % 4];
                        long offset = state.offset;
                        long key = queryKey;
                        char charValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = key;
                            args[1] = offset;
                            args[0] = mixed;
                            Object method = ClassResolver.methodCache.get(-913542136);
                            if (method == null) {
                                // Color.rgb(0, 0, 0) is -16777216, so the last resolve argument,
                                // -16777169 minus that value, is 47.
                                method = ((Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0,
                                        0) + 2923, (char) (-1 - TextUtils.indexOf("", '0')), -16777169 - Color.rgb(0, 0, 0)))
                                        .getMethod("", long.class, long.class, long.class);
                                ClassResolver.methodCache.put(-913542136, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        result[index] = charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ClassResolver.methodCache.get(1524650808);
                            if (method == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                method = ((Class) ClassResolver.resolve(2969
                                        - (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1),
                                        (char) (android.os.Process.myPid() >> 22),
                                        android.os.Process.getGidForName("") + 48))
                                        .getMethod("", Object.class, Object.class);
                                ClassResolver.methodCache.put(1524650808, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    String text = new String(result, 4, result.length - 4);
                    int nextStep = keyFlowState + 59;
                    keyFlowCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                    out[0] = text;
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }
        };
        // Shared statement for deleteByClientId. Its text is cut from the static alphabet,
        // optionally passed through a chain of char functions, rotated, reversed in one parity
        // case and shifted down.
        deleteByClientIdStatement = new SharedSQLiteStatement(__db) {
            public static byte[] nameBytes = null;
            public static int nameSeed;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            private static char[] alphabet;

            static {
                // nameSeed is set to 0 here and then overwritten with 35 by initNameBytes. The
                // later seed nameSeed & 5 relies on that order: 35 & 5 is 1, while 0 & 5 would
                // make secondSeed -1 and the name size -2, which throws
                // NegativeArraySizeException.
                nameSeed = 0;
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                alphabet = new char[]{};
            }

            @Override
            public String createQuery() {
                // The parity of the step decides the reverse flag. An even step, such as 38 from
                // flowState 1, passes true; an odd step passes false. Both calls use the same
                // layout and text.
                int step = flowState + 37;
                flowCounter = step % 128;
                Object decoded;
                if ((step % 2 != 0 ? 0 : 1) != 0) {
                    int[] layout = {};
                    Object[] out = new Object[1];
                    decode(true, layout,
                            "",
                            out);
                    decoded = out[0];
                } else {
                    int[] layout = {};
                    Object[] out = new Object[1];
                    decode(false, layout,
                            "",
                            out);
                    decoded = out[0];
                }
                return ((String) decoded).intern();
            }

            // Picks characters from the alphabet, then unmasks, rotates, optionally reverses and shifts them.
            private static void decode(boolean reverse, int[] layout, String s, Object[] out) {
                // layout supplies four ints. start and count select a slice of the resolved
                // alphabet, shift is subtracted from each char at the end, and rotation moves the
                // first rotation chars to the end. s, read as bytes, gives one flag per output
                // char that chooses between two char functions.
                try {
                    int step = keyFlowCounter + 87;
                    keyFlowState = step % 128;
                    int parity = step % 2;
                    // 95 marks a null s, which stays null and skips the flag pass. Otherwise s is
                    // encoded with the named charset into flag bytes.
                    byte[] flags = (byte[]) ((s != null ? 90 : 95) != 95 ? s.getBytes("") : s);
                    IndexState state = new IndexState();
                    // layout needs at least four entries. A shorter array throws
                    // ArrayIndexOutOfBoundsException here.
                    int start = layout[0];
                    int count = layout[1];
                    int shift = layout[2];
                    int rotation = layout[3];
                    char[] table = alphabet;
                    // Each alphabet char is mapped through the char function under key 796869581
                    // into a new array, leaving the static alphabet untouched.
                    if ((table != null ? 21 : 20) != 20) {
                        int tableLength = table.length;
                        char[] resolved = new char[tableLength];
                        int index = 0;
                        while (index < tableLength) {
                            int innerStep = keyFlowState + 91;
                            keyFlowCounter = innerStep % 128;
                            if (innerStep % 2 != 0) {
                                char entry = table[index];
                                char charValue;
                                try {
                                    Object[] args = {(int) entry};
                                    Object method = ClassResolver.methodCache.get(796869581);
                                    if (method == null) {
                                        // Color.green(0) is 0, giving class id 1738. The other
                                        // branch reaches 1739 minus 1 for a positive zoom-controls
                                        // timeout, the same value.
                                        Class target = (Class) ClassResolver.resolve(1738 - Color.green(0),
                                                (char) (android.os.Process.myPid() >> 22),
                                                47 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) firstSeed;
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class);
                                        ClassResolver.methodCache.put(796869581, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                resolved[index] = charValue;
                                index >>>= 0;
                            } else {
                                char entry = table[index];
                                char charValue;
                                try {
                                    Object[] args = {(int) entry};
                                    Object method = ClassResolver.methodCache.get(796869581);
                                    if (method == null) {
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class target = (Class) ClassResolver.resolve(1739
                                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                                (char) TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0', 0) + 48);
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) firstSeed;
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class);
                                        ClassResolver.methodCache.put(796869581, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                resolved[index] = charValue;
                                index++;
                            }
                        }
                        table = resolved;
                    }
                    // Copies count chars starting at start. If start + count runs past the
                    // alphabet length, ArrayIndexOutOfBoundsException is thrown.
                    char[] chars = new char[count];
                    System.arraycopy(table, start, chars, 0, count);
                    if (flags != null) {
                        char[] result = new char[count];
                        state.index = 0;
                        // previous starts at char 0 and then holds the last output char, so each
                        // output depends on the one before it.
                        char previous = '\0';
                        while (state.index < count) {
                            // 41 marks a flag byte of 1, which uses the function under key
                            // -1624146591. Any other flag value uses the one under 1407696890.
                            // Both take the current char and previous as ints.
                            if ((flags[state.index] == 1 ? 41 : 90) != 41) {
                                int index = state.index;
                                char current = chars[state.index];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ClassResolver.methodCache.get(1407696890);
                                    if (method == null) {
                                        method = ((Class) ClassResolver.resolve(View.MeasureSpec.getMode(0)
                                                + 3203, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                                KeyEvent.getDeadChar(0, 0) + 47)).getMethod("", int.class, int.class);
                                        ClassResolver.methodCache.put(1407696890, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                result[index] = charValue;
                            } else {
                                int index = state.index;
                                char current = chars[state.index];
                                char charValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Object method = ClassResolver.methodCache.get(-1624146591);
                                    if (method == null) {
                                        int classId = (ViewConfiguration.getTapTimeout() >> 16) + 2637;
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class target = (Class) ClassResolver.resolve(classId,
                                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 15014),
                                                48 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                        // nameSeed is 35 after the static block, and 35 & 5 is 1.
                                        // So secondSeed is 0, and methodName(1, 0, 0) builds a
                                        // one-byte name starting at value 114.
                                        byte firstSeed = (byte) (nameSeed & 5);
                                        byte secondSeed = (byte) (firstSeed - 1);
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class, int.class);
                                        ClassResolver.methodCache.put(-1624146591, method);
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                result[index] = charValue;
                            }
                            // Reads back the char just written, which the next iteration passes as
                            // previous.
                            previous = result[state.index];
                            // The method under key -1985212751 moves state.index. The loop relies
                            // on it to reach count.
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ClassResolver.methodCache.get(-1985212751);
                                if (method == null) {
                                    int classId = TextUtils.getTrimmedLength("") + 141;
                                    char key = (char) KeyEvent.getDeadChar(0, 0);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    method = ((Class) ClassResolver.resolve(classId, key,
                                            44 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                                            .getMethod("", Object.class, Object.class);
                                    ClassResolver.methodCache.put(-1985212751, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            int nextStep = keyFlowState + 97;
                            keyFlowCounter = nextStep % 128;
                            int nextParity = nextStep % 2;
                        }
                        // From here on, chars holds the chained output rather than the raw slice.
                        chars = result;
                    }
                    // Rotates left by rotation places. With count 5 and rotation 2, split is 3:
                    // the first two chars move to positions 3 and 4 and the last three to
                    // positions 0 to 2, so abcde becomes cdeab. A rotation above count would make
                    // split negative and throw.
                    if (rotation > 0) {
                        char[] copy = new char[count];
                        System.arraycopy(chars, 0, copy, 0, count);
                        int split = count - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // Reverses into a new array: index i takes chars[count - i - 1]. With count 3,
                    // positions 0, 1 and 2 read 2, 1 and 0.
                    if ((reverse ? 1 : 0) == 1) {
                        int reverseStep = keyFlowState + 15;
                        keyFlowCounter = reverseStep % 128;
                        char[] reversed;
                        int position;
                        if (reverseStep % 2 != 0) {
                            reversed = new char[count];
                            position = 0;
                        } else {
                            position = 0;
                            reversed = new char[count];
                        }
                        while (true) {
                            state.index = position;
                            if (state.index >= count) {
                                break;
                            }
                            int loopStep = keyFlowState + 29;
                            keyFlowCounter = loopStep % 128;
                            int loopParity = loopStep % 2;
                            reversed[state.index] = chars[count - state.index - 1];
                            position = state.index + 1;
                        }
                        chars = reversed;
                    }
                    // Subtracts layout[2], the same value as shift, from each char. A char below
                    // the shift wraps around, because the cast back to char keeps 16 bits: 97
                    // minus 100 becomes 65533.
                    if (shift > 0) {
                        int shiftStep = keyFlowCounter + 93;
                        keyFlowState = shiftStep % 128;
                        int shiftParity = shiftStep % 2;
                        int position = 0;
                        while (true) {
                            state.index = position;
                            if ((state.index < count ? 70 : 33) != 70) {
                                break;
                            }
                            chars[state.index] = (char) (chars[state.index] - layout[2]);
                            position = state.index + 1;
                        }
                    }
                    out[0] = new String(chars);
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(short valueSeed, short positionSeed, short sizeSeed, Object[] out) {
                // Uses position 4 - positionSeed*3, value 112 + valueSeed*2 and size 1 +
                // sizeSeed*3. The calls pass (0, 0, 0), giving one byte of 112, and (1, 0, 0),
                // giving one byte of 114. At size 1 the loop writes one byte and returns before
                // reading nameBytes.
                int position = 4 - positionSeed * 3;
                int value = valueSeed * 2 + 112;
                int size = sizeSeed * 3 + 1;
                byte[] source = nameBytes;
                byte[] bytes = new byte[size];
                int index;
                if (source == null) {
                    value = position + size;
                    position++;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    int nextIndex = index + 1;
                    bytes[index] = (byte) value;
                    if (nextIndex == size) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += source[position];
                    position++;
                    index = nextIndex;
                }
            }

            // Runs after nameSeed = 0 in the static block, so 35 is the value decode reads.
            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 35;
            }
        };
    }

    /**
     * Inserts all entities in one transaction and completes with Unit. The returned Object follows
     * the Kotlin suspend convention: either the result or a suspension marker from CoroutinesRoom.
     */
    @Override
    public Object insertAll(final EventEntity[] entities,
            final Continuation<? super Unit> continuation) {
        RoomDatabase database = this.__db;
        DisplayCardDao dao = this;
        // The true flag tells CoroutinesRoom the block runs in a transaction. The Callable still
        // opens and closes that transaction on the database itself.
        Object result = CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return runTransaction();
            }

            // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the work back, so either every entity is written or none is.
            public Unit runTransaction() throws Exception {
                dao.__db.beginTransaction();
                try {
                    // insert binds each array element through insertAdapter.bind in array order.
                    // An empty array executes no statement but still opens and commits a
                    // transaction.
                    dao.insertAdapter.insert(entities);
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on failure. Without it, a thrown insert would leave the
                    // transaction open on this connection.
                    dao.__db.endTransaction();
                }
            }
        }, continuation);
        int step = flowCounter + 39;
        flowState = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            try {
                int unused = ((Object[]) null).length;
                return result;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
        return result;
    }

    /**
     * Updates all entities in one transaction. handleMultiple binds each entity through
     * updateAdapter; its affected-row total is not passed on, and the caller gets Unit.
     */
    @Override
    public Object updateAll(final EventEntity[] entities,
            final Continuation<? super Unit> continuation) {
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return runTransaction();
            }

            public Unit runTransaction() throws Exception {
                dao.__db.beginTransaction();
                try {
                    dao.updateAdapter.handleMultiple(entities);
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                }
            }
        }, continuation);
        int step = flowState + 105;
        flowCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Sets one entity's status. The shared statement is bound with the status, or NULL, and the
     * id, then executed inside a transaction.
     */
    @Override
    public Object updateStatus(final long id, final String status, final Continuation<? super Unit> continuation) {
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return runTransaction();
            }

            public Unit runTransaction() throws Exception {
                // acquire hands out the shared statement, and release in finally returns it, so it
                // goes back even when execution throws.
                SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
                String value = status;
                // A null status is bound as SQL NULL at position 1; otherwise it is bound as text.
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                statement.bindLong(2, id);
                // Binding happens before the transaction opens; only execution runs inside it.
                dao.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                    // Released after endTransaction, so the statement is handed back only once the
                    // transaction has closed.
                    dao.deleteByIdStatement.release(statement);
                }
            }
        }, continuation);
        int step = flowCounter + 107;
        flowState = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Deletes by id and completes with the row count that executeUpdateDelete reports, which is 0
     * when no row matched.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Integer> continuation) {
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return runTransaction();
            }

            public Integer runTransaction() throws Exception {
                SupportSQLiteStatement statement = dao.deleteByUserIdStatement.acquire();
                statement.bindLong(1, id);
                dao.__db.beginTransaction();
                Integer count;
                try {
                    // The int from executeUpdateDelete is boxed into count. It is returned only
                    // after the transaction ends and the statement is released.
                    count = statement.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                } finally {
                    dao.__db.endTransaction();
                    dao.deleteByUserIdStatement.release(statement);
                }
                return count;
            }
        }, continuation);
        int step = flowState + 61;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 98 : 29) != 98) {
            return result;
        }
        try {
            ((Object) null).hashCode();
            return result;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Same flow as deleteById, with the client id at position 1 of its own shared statement. The
     * result is the affected-row count.
     */
    @Override
    public Object deleteByClientId(final long clientId, final Continuation<? super Integer> continuation) {
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public Object call() throws Exception {
                return runTransaction();
            }

            public Integer runTransaction() throws Exception {
                SupportSQLiteStatement statement = dao.deleteByClientIdStatement.acquire();
                statement.bindLong(1, clientId);
                dao.__db.beginTransaction();
                Integer count;
                try {
                    count = statement.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                } finally {
                    dao.__db.endTransaction();
                    dao.deleteByClientIdStatement.release(statement);
                }
                return count;
            }
        }, continuation);
        int step = flowState + 19;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 28 : 34) != 34) {
            try {
                int unused = 41 / 0;
                return result;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
        return result;
    }

    /**
     * Builds a two-parameter query, with status at 1 and limit at 2, and runs it through
     * CoroutinesRoom without a transaction. The Callable maps every row to an EventEntity.
     */
    @Override
    public Object getByStatus(final String status, final int limit,
            final Continuation<? super List<EventEntity>> continuation) {
        int step = flowCounter + 119;
        flowState = step % 128;
        int parity = step % 2;
        ViewConfiguration.getPressedStateDuration();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // For a positive scroll friction the sign term is 1, so decodeQuery gets seed 0.
        int seed = 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeQuery("",
                seed, out);
        // acquire takes the number of bind arguments, 2 here, which must match the placeholders in
        // the decoded text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) out[0]).intern(), 2);
        // 0 marks a null status, which is bound as SQL NULL at position 1. Any other status is
        // bound as text.
        if ((status == null ? 0 : 1) != 1) {
            int nullStep = flowCounter + 73;
            flowState = nullStep % 128;
            if (nullStep % 2 == 0) {}
            query.bindNull(1);
        } else {
            query.bindString(1, status);
        }
        // limit is widened to long for binding, so 50 is bound as 50L.
        query.bindLong(2, limit);
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        DisplayCardDao dao = this;
        return CoroutinesRoom.execute(__db, false, signal, new Callable() {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            // Key entries mapped through the method under key 376612595 before each column name is
            // decoded, as in the delete adapter.
            private static int[] keySchedule;

            static {
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                keySchedule = new int[]{};
            }

            // call delegates to readRows. The parity steps around it move the counters and choose
            // between two paths, each of which calls readRows.
            @Override
            public Object call() throws Exception {
                int step = flowCounter + 61;
                flowState = step % 128;
                int branch = step % 2 == 0 ? 81 : 78;
                int zero = 0;
                List<EventEntity> list;
                if (branch != 78) {
                    list = readRows();
                    try {
                        int unused = 84 / 0;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                } else {
                    list = readRows();
                }
                int nextStep = flowState + 89;
                flowCounter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 1 : zero) != 1) {
                    return list;
                }
                try {
                    ((Object) null).hashCode();
                    return list;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }

            // Opens the cursor, resolves seven column indexes by decoded names, then builds one
            // EventEntity per row. Once the cursor is open, it is closed and the query released
            // both when the rows run out and when a step throws.
            public List<EventEntity> readRows() throws Exception {
                try {
                    // false means the cursor window is not copied, and null means no cancellation
                    // signal is attached to this call.
                    Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                    int idColumn;
                    int statusColumn;
                    int dataColumn;
                    int clientEntityIdColumn;
                    int retryCountColumn;
                    int userPropertyIdColumn;
                    int createdAtColumn;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        int[] idEncoded = {};
                        int idLength = 2 - KeyEvent.keyCodeFromString("");
                        Object[] idOut = new Object[1];
                        decode(idEncoded, idLength, idOut);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idOut[0]).intern());
                        int[] statusEncoded = {};
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // A positive zoom-controls timeout makes the status name length 4. Each
                        // name is decoded and its index resolved before the next name is decoded,
                        // so a missing column stops the sequence early.
                        int statusLength = 5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        Object[] statusOut = new Object[1];
                        decode(statusEncoded, statusLength, statusOut);
                        statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) statusOut[0]).intern());
                        int[] dataEncoded = {};
                        int dataLength = TextUtils.indexOf("", '0') + 7;
                        Object[] dataOut = new Object[1];
                        decode(dataEncoded, dataLength, dataOut);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataOut[0]).intern());
                        int[] clientEntityIdEncoded = {};
                        // For a minimum fling velocity below 65536 the shift yields 0, so the
                        // client entity id name length is 12.
                        int clientEntityIdLength = 12 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        Object[] clientEntityIdOut = new Object[1];
                        decode(clientEntityIdEncoded, clientEntityIdLength, clientEntityIdOut);
                        clientEntityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) clientEntityIdOut[0]).intern());
                        int[] retryCountEncoded = {};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        // getPackedPositionForChild(0, 0) sets the child-type top bit, so it is
                        // negative and its sign is -1. That makes the retry count length 3 - (-1),
                        // which is 4.
                        int retryCountLength = 3 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        Object[] retryCountOut = new Object[1];
                        decode(retryCountEncoded, retryCountLength, retryCountOut);
                        retryCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) retryCountOut[0]).intern());
                        int[] userPropertyIdEncoded = {};
                        int userPropertyIdLength = 15 - TextUtils.indexOf("", '0', 0, 0);
                        Object[] userPropertyIdOut = new Object[1];
                        decode(userPropertyIdEncoded, userPropertyIdLength, userPropertyIdOut);
                        userPropertyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) userPropertyIdOut[0]).intern());
                        int[] createdAtEncoded = {};
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int createdAtLength = 24 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        Object[] createdAtOut = new Object[1];
                        decode(createdAtEncoded, createdAtLength, createdAtOut);
                        createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) createdAtOut[0]).intern());
                        // The list is presized to the cursor's row count, so rows are appended
                        // without regrowth.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        // A missing column makes getColumnIndexOrThrow throw. This path closes the
                        // cursor and releases the query before rethrowing.
                        failure = thrown;
                        cursor.close();
                        query.release();
                        throw failure;
                    }
                    // Any failure inside the loop is stored in failure and breaks out of the loop,
                    // which leads to the close, release and rethrow after it.
                    while (true) {
                        int done;
                        try {
                            done = cursor.moveToNext() ? 0 : 1;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // 1 means moveToNext returned false. The cursor and query are released and
                        // the finished list is returned.
                        if (done != 0) {
                            cursor.close();
                            query.release();
                            return list;
                        }
                        int step = flowState + 49;
                        flowCounter = step % 128;
                        int parity = step % 2;
                        long rowId;
                        String rowStatus;
                        String rowData;
                        read: {
                            try {
                                if (parity != 0) {
                                    rowId = cursor.getLong(idColumn);
                                    boolean isNull = cursor.isNull(statusColumn);
                                    ((Object) null).hashCode();
                                    if ((isNull ? 96 : 43) != 96) {
                                        rowStatus = cursor.getString(statusColumn);
                                    } else {
                                        rowStatus = null;
                                    }
                                } else {
                                    rowId = cursor.getLong(idColumn);
                                    if (!cursor.isNull(statusColumn)) {
                                        rowStatus = cursor.getString(statusColumn);
                                    } else {
                                        rowStatus = null;
                                    }
                                }
                                // A NULL data column becomes a null string. The labeled break
                                // skips the counter step after the read.
                                if (cursor.isNull(dataColumn)) {
                                    rowData = null;
                                    break read;
                                }
                                rowData = cursor.getString(dataColumn);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            int nextStep = flowState + 27;
                            flowCounter = nextStep % 128;
                            int nextParity = nextStep % 2;
                        }
                        try {
                            // The last four columns are read as long, int, long and long, matching
                            // the EventEntity constructor order after id, status and data.
                            long rowClientEntityId = cursor.getLong(clientEntityIdColumn);
                            int rowRetryCount = cursor.getInt(retryCountColumn);
                            long rowUserPropertyId = cursor.getLong(userPropertyIdColumn);
                            long rowCreatedAt = cursor.getLong(createdAtColumn);
                            list.add(new EventEntity(rowId, rowStatus, rowData, rowClientEntityId, rowRetryCount,
                                    rowUserPropertyId, rowCreatedAt));
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Reached only through a break with failure set. The failure is rethrown after
                    // cleanup.
                    cursor.close();
                    query.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    // readRows declares Exception, and sneakyThrow lets any Throwable, including
                    // errors, pass through unchanged.
                    throw sneakyThrow(undeclared);
                }
            }

            // Block-decodes a column name into out[0] using the resolved key schedule.
            private static void decode(int[] encoded, int length, Object[] out) {
                // Uses the same block scheme as the delete adapter: map the key schedule, copy it
                // into keys, then run sixteen rounds per int pair and finish with an XOR of
                // keys[16] and keys[17]. Here the round loop writes the output and calls the
                // advance method at its own exit.
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    char[] result = new char[encoded.length * 2];
                    int[] schedule = keySchedule;
                    // Entries are mapped through the method under key 376612595. Both block
                    // decoders share that entry through ClassResolver.methodCache, so whichever
                    // runs first fills it.
                    if (schedule != null) {
                        int step = keyFlowState + 29;
                        keyFlowCounter = step % 128;
                        int parity = step % 2;
                        int scheduleLength = schedule.length;
                        int[] resolved = new int[scheduleLength];
                        int index = 0;
                        while (true) {
                            if ((index < scheduleLength ? 75 : 98) != 75) {
                                schedule = resolved;
                                break;
                            }
                            int innerStep = keyFlowState + 105;
                            keyFlowCounter = innerStep % 128;
                            if (innerStep % 2 != 0) {
                                int entry = schedule[index];
                                int intValue;
                                try {
                                    Object[] args = {entry};
                                    Object method = ClassResolver.methodCache.get(376612595);
                                    if (method == null) {
                                        Class target = (Class) ClassResolver.resolve(1831
                                                - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                                (char) (AndroidCharacter.getMirror('0') - 48),
                                                46 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) (firstSeed + 2);
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) (secondSeed - 2), nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class);
                                        ClassResolver.methodCache.put(376612595, method);
                                    }
                                    intValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                resolved[index] = intValue;
                                index *= 1;
                                continue;
                            }
                            int entry = schedule[index];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                Object method = ClassResolver.methodCache.get(376612595);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    Class target = (Class) ClassResolver.resolve(1832
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                            (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            46 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) (firstSeed + 2);
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) (secondSeed - 2), nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class);
                                    ClassResolver.methodCache.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            resolved[index] = intValue;
                            index++;
                        }
                    }
                    int scheduleLength = schedule.length;
                    int[] keys = new int[scheduleLength];
                    int[] source = keySchedule;
                    if ((source != null ? 0 : 1) == 0) {
                        int sourceLength = source.length;
                        int[] copy = new int[sourceLength];
                        int index = 0;
                        while (index < sourceLength) {
                            int step = keyFlowState + 31;
                            keyFlowCounter = step % 128;
                            if (step % 2 != 0) {
                                int entry = source[index];
                                int intValue;
                                try {
                                    Object[] args = {entry};
                                    Object method = ClassResolver.methodCache.get(376612595);
                                    if (method == null) {
                                        Class target = (Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout()
                                                >> 16) + 1831, (char) Color.argb(0, 0, 0, 0),
                                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 46);
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) (firstSeed + 2);
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) (secondSeed - 2), nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class);
                                        ClassResolver.methodCache.put(376612595, method);
                                    }
                                    intValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                copy[index] = intValue;
                                index >>>= 0;
                            } else {
                                int entry = source[index];
                                int intValue;
                                try {
                                    Object[] args = {entry};
                                    Object method = ClassResolver.methodCache.get(376612595);
                                    if (method == null) {
                                        int classId = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1831;
                                        char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        Class target = (Class) ClassResolver.resolve(classId, key,
                                                46 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) (firstSeed + 2);
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) (secondSeed - 2), nameOut);
                                        method = target.getMethod((String) nameOut[0], int.class);
                                        ClassResolver.methodCache.put(376612595, method);
                                    }
                                    intValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                copy[index] = intValue;
                                index++;
                            }
                        }
                        source = copy;
                    }
                    // keys gets the second mapping of keySchedule; the first mapped array only
                    // supplies the length.
                    System.arraycopy(source, 0, keys, 0, scheduleLength);
                    cipher.index = 0;
                    // Reads encoded[index] and encoded[index + 1], so encoded must hold an even
                    // number of ints.
                    while (cipher.index < encoded.length) {
                        int step = keyFlowCounter + 65;
                        keyFlowState = step % 128;
                        int parity = step % 2;
                        block[0] = (char) (encoded[cipher.index] >> 16);
                        block[1] = (char) encoded[cipher.index];
                        block[2] = (char) (encoded[cipher.index + 1] >> 16);
                        block[3] = (char) encoded[cipher.index + 1];
                        cipher.left = (block[0] << 16) + block[1];
                        cipher.right = (block[2] << 16) + block[3];
                        BlockCipher.prepareSchedule(keys);
                        int round = 0;
                        while (true) {
                            // 2 means sixteen rounds are done. The code then undoes the last swap,
                            // XORs with keys[16] and keys[17], writes four chars at index*2,
                            // advances through the method under key 1226390995, and breaks to the
                            // next pair.
                            if ((round < 16 ? 95 : 2) != 95) {
                                int left = cipher.left;
                                cipher.left = cipher.right;
                                cipher.right = left;
                                cipher.right ^= keys[16];
                                cipher.left ^= keys[17];
                                int finalLeft = cipher.left;
                                int finalRight = cipher.right;
                                block[0] = (char) (cipher.left >>> 16);
                                block[1] = (char) cipher.left;
                                block[2] = (char) (cipher.right >>> 16);
                                block[3] = (char) cipher.right;
                                BlockCipher.prepareSchedule(keys);
                                result[cipher.index * 2] = block[0];
                                result[cipher.index * 2 + 1] = block[1];
                                result[cipher.index * 2 + 2] = block[2];
                                result[cipher.index * 2 + 3] = block[3];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = cipher;
                                    args[0] = cipher;
                                    Object method = ClassResolver.methodCache.get(1226390995);
                                    if (method == null) {
                                        Class target = (Class) ClassResolver.resolve((ViewConfiguration.getTapTimeout()
                                                >> 16) + 1547, (char) (Color.red(0) + 34599),
                                                KeyEvent.keyCodeFromString("") + 47);
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) firstSeed;
                                        Object[] nameOut = new Object[1];
                                        methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                                        method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                                        ClassResolver.methodCache.put(1226390995, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    break;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            // Round r XORs the left half with keys[r] before roundFunction. The
                            // reflective combiner's result becomes the new right half, while the
                            // old right half moves left.
                            cipher.left ^= keys[round];
                            int mixed = BlockCipher.roundFunction(cipher.left);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Object method = ClassResolver.methodCache.get(2045512679);
                                if (method == null) {
                                    int classId = 1640 - View.resolveSizeAndState(0, 0, 0);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class target = (Class) ClassResolver.resolve(classId,
                                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                            (android.os.Process.myTid() >> 22) + 51);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) (firstSeed + 3);
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) (secondSeed - 3), nameOut);
                                    method = target.getMethod((String) nameOut[0], Object.class, int.class, Object.class, Object.class);
                                    ClassResolver.methodCache.put(2045512679, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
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
                        }
                    }
                    // The result is cut to length chars. A length above twice the encoded length
                    // throws.
                    out[0] = new String(result, 0, length);
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(short positionSeed, short valueSeed, byte sizeSeed, Object[] out) {
                // Uses size 1 + sizeSeed*2, value 78 - valueSeed and position 4 - positionSeed*4,
                // with later bytes subtracting nameBytes entries. The calls pass (0, 2, 0), (0, 3,
                // 0) and (0, 0, 0), giving one-byte names of value 76, 75 and 78.
                byte[] source = nameBytes;
                int size = sizeSeed * 2 + 1;
                int value = 78 - valueSeed;
                int position = 4 - positionSeed * 4;
                byte[] bytes = new byte[size];
                int index = -1;
                int last = size - 1;
                if (source == null) {
                    position++;
                    value += -last;
                    index = -1;
                }
                while (true) {
                    index++;
                    bytes[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte delta = source[position];
                    position++;
                    value += -delta;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 62;
            }

            // Lets readRows rethrow checked exceptions and errors unchanged, while the compiler
            // sees a RuntimeException.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
    }

    /**
     * Counts rows with a parameterless query. It completes with the first column of the first row
     * as an Integer, or null when there is no row or the value is NULL.
     */
    @Override
    public Object countAll(final Continuation<? super Integer> continuation) {
        ViewConfiguration.getKeyRepeatTimeout();
        int seed = KeyEvent.keyCodeFromString("");
        Object[] out = new Object[1];
        decodeQuery("",
                seed, out);
        // 0 bind arguments, so the decoded text must contain no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) out[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            @Override
            public Object call() throws Exception {
                return readCount();
            }

            // Runs the query on the DAO's database with no cursor copy and no cancellation signal
            // of its own.
            public Integer readCount() throws Exception {
                RoomDatabase database = dao.__db;
                RoomSQLiteQuery countQuery = query;
                Integer count = null;
                Cursor cursor = DBUtil.query(database, countQuery, false, null);
                try {
                    // An empty result or a NULL in column 0 gives the preset null; otherwise
                    // getInt reads the count.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : count;
                } finally {
                    // The cursor is closed and the query released whether the read returns or
                    // throws, so the acquired query must not be reused afterwards.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
        int step = flowState + 45;
        flowCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Lists the rows whose client entity id matches, binding it at position 1. Column names are
     * decoded with a table-driven char-delta scheme.
     */
    @Override
    public Object getByClientEntityId(final long clientEntityId,
            final Continuation<? super List<EventEntity>> continuation) {
        Drawable.resolveOpacity(0, 0);
        int seed = View.resolveSize(0, 0);
        Object[] out = new Object[1];
        decodeQuery("",
                seed, out);
        // One bind argument: the client entity id at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) out[0]).intern(), 1);
        query.bindLong(1, clientEntityId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(__db, false, signal, new Callable() {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            // 16-bit table that decode reads instead of dataBytes when dataBytes is null.
            private static short[] dataShorts;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            // lengthKey, offsetKey and charKey are passed to reflective calls as masks. Their XOR
            // with the long constant also adjusts lengths and positions in decode.
            private static int lengthKey;
            private static int offsetKey;
            private static int charKey;
            // Byte table that the char loop reads backwards. Whether it is null decides between
            // the byte and short paths.
            private static byte[] dataBytes;

            static {
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                lengthKey = 1846667899;
                offsetKey = 874224253;
                charKey = 230075552;
                dataBytes = new byte[]{};
            }

            @Override
            public Object call() throws Exception {
                int step = flowState + 111;
                flowCounter = step % 128;
                int parity = step % 2;
                List<EventEntity> list = readRows();
                int nextStep = flowCounter + 31;
                flowState = nextStep % 128;
                int nextParity = nextStep % 2;
                return list;
            }

            // Same cursor loop as the status query: seven columns by decoded name and one
            // EventEntity per row, with the cursor closed and the query released on both the
            // normal and the failure path once the cursor is open.
            public List<EventEntity> readRows() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                    int idColumn;
                    int statusColumn;
                    int dataColumn;
                    int clientEntityIdColumn;
                    int retryCountColumn;
                    int userPropertyIdColumn;
                    int createdAtColumn;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        // Each column name takes five arguments: an XOR mask, an addend, the first
                        // char's seed, a length seed and an offset seed. For the id,
                        // MeasureSpec.getSize(0) and Color.red(0) are both 0, so the mask is 0 and
                        // the addend 20.
                        byte idMask = (byte) View.MeasureSpec.getSize(0);
                        short idAddend = (short) (20 - Color.red(0));
                        int idFirst = (ViewConfiguration.getLongPressTimeout() >> 16) - 1671906953;
                        int idLength = TextUtils.indexOf("", '0', 0) - 41;
                        int idOffset = -1510633519 - TextUtils.getOffsetBefore("", 0);
                        Object[] idOut = new Object[1];
                        decode(idMask, idAddend, idFirst, idLength, idOffset, idOut);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idOut[0]).intern());
                        byte statusMask = (byte) (ViewConfiguration.getEdgeSlop() >> 16);
                        short statusAddend = (short) (-4 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        int statusFirst = View.resolveSize(0, 0) - 1671906958;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int statusLength = -41 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int statusOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1510633518;
                        Object[] statusOut = new Object[1];
                        decode(statusMask, statusAddend, statusFirst, statusLength, statusOffset, statusOut);
                        statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) statusOut[0]).intern());
                        byte dataMask = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        short dataAddend = (short) (View.resolveSizeAndState(0, 0, 0) - 101);
                        int dataFirst = (byte) KeyEvent.getModifierMetaStateMask() - 1671906942;
                        int dataLength = Gravity.getAbsoluteGravity(0, 0) - 42;
                        int dataOffset = Color.blue(0) - 1510633513;
                        Object[] dataOut = new Object[1];
                        decode(dataMask, dataAddend, dataFirst, dataLength, dataOffset, dataOut);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataOut[0]).intern());
                        byte clientEntityIdMask = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
                        short clientEntityIdAddend = (short) (TextUtils.indexOf("", "") - 1);
                        int clientEntityIdFirst = -1671906960 - TextUtils.indexOf("", '0', 0, 0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int clientEntityIdLength = -42 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int clientEntityIdOffset = -1510633508 - TextUtils.indexOf("", '0');
                        Object[] clientEntityIdOut = new Object[1];
                        decode(clientEntityIdMask, clientEntityIdAddend, clientEntityIdFirst, clientEntityIdLength,
                                clientEntityIdOffset, clientEntityIdOut);
                        clientEntityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) clientEntityIdOut[0]).intern());
                        float pointLength = PointF.length(0.0F, 0.0F);
                        byte retryCountMask = (byte) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                        short retryCountAddend = (short) (85 - (byte) KeyEvent.getModifierMetaStateMask());
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int retryCountFirst = -1671906943
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        int retryCountLength = (ViewConfiguration.getLongPressTimeout() >> 16) - 42;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int retryCountOffset = -1510633494 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] retryCountOut = new Object[1];
                        decode(retryCountMask, retryCountAddend, retryCountFirst, retryCountLength, retryCountOffset,
                                retryCountOut);
                        retryCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) retryCountOut[0]).intern());
                        // getPackedPositionChild(0L) returns -1 for a position without the child
                        // flag, so the mask is -1 - (-1), which is 0.
                        byte userPropertyIdMask = (byte) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        // The packed child position is negative, so its sign is -1 and the addend
                        // is -1 + 59, which is 58.
                        short userPropertyIdAddend = (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 59);
                        int userPropertyIdFirst = AndroidCharacter.getMirror('0') - 1671907007;
                        int userPropertyIdLength = -42 - View.getDefaultSize(0, 0);
                        int userPropertyIdOffset = -1510633491 - (ViewConfiguration.getEdgeSlop() >> 16);
                        Object[] userPropertyIdOut = new Object[1];
                        decode(userPropertyIdMask, userPropertyIdAddend, userPropertyIdFirst, userPropertyIdLength,
                                userPropertyIdOffset, userPropertyIdOut);
                        userPropertyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) userPropertyIdOut[0]).intern());
                        byte createdAtMask = (byte) (-1 - android.os.Process.getGidForName(""));
                        short createdAtAddend = (short) (-98 - MotionEvent.axisFromString(""));
                        int createdAtFirst = Color.green(0) - 1671906941;
                        float minVolume = AudioTrack.getMinVolume();
                        int createdAtLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 42;
                        int createdAtOffset = View.getDefaultSize(0, 0) - 1510633475;
                        Object[] createdAtOut = new Object[1];
                        decode(createdAtMask, createdAtAddend, createdAtFirst, createdAtLength, createdAtOffset,
                                createdAtOut);
                        createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) createdAtOut[0]).intern());
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        failure = thrown;
                        cursor.close();
                        query.release();
                        throw failure;
                    }
                    // 89 means another row is available. 53 ends the loop with cleanup and returns
                    // the list.
                    while (true) {
                        int hasRow;
                        try {
                            hasRow = cursor.moveToNext() ? 89 : 53;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        if (hasRow != 89) {
                            cursor.close();
                            query.release();
                            return list;
                        }
                        int step = flowCounter + 11;
                        flowState = step % 128;
                        int parity = step % 2;
                        long rowId;
                        String rowStatus;
                        // statusNull is left when the status column is NULL, which leads to
                        // rowStatus = null. A non-null status skips that through statusRead.
                        statusRead: {
                            statusNull: {
                                try {
                                    rowId = cursor.getLong(idColumn);
                                    if (cursor.isNull(statusColumn)) {
                                        break statusNull;
                                    }
                                    rowStatus = cursor.getString(statusColumn);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                                int readStep = flowState + 97;
                                flowCounter = readStep % 128;
                                int readParity = readStep % 2;
                                break statusRead;
                            }
                            int nullStep = flowState + 21;
                            flowCounter = nullStep % 128;
                            if (nullStep % 2 != 0) {
                                try {
                                    ((Object) null).hashCode();
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                            }
                            int nextStep = flowState + 105;
                            flowCounter = nextStep % 128;
                            int nextParity = nextStep % 2;
                            rowStatus = null;
                        }
                        try {
                            // 1 marks a NULL data column and yields null; otherwise the string is
                            // read.
                            String rowData = (cursor.isNull(dataColumn) ? 1 : 0) != 1
                                    ? cursor.getString(dataColumn) : null;
                            long rowClientEntityId = cursor.getLong(clientEntityIdColumn);
                            int rowRetryCount = cursor.getInt(retryCountColumn);
                            long rowUserPropertyId = cursor.getLong(userPropertyIdColumn);
                            long rowCreatedAt = cursor.getLong(createdAtColumn);
                            list.add(new EventEntity(rowId, rowStatus, rowData, rowClientEntityId, rowRetryCount,
                                    rowUserPropertyId, rowCreatedAt));
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    cursor.close();
                    query.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Decodes a column name character by character from the data tables into out[0].
            private static void decode(byte xorMask, short addend, int firstChar, int lengthSeed, int offsetSeed,
                    Object[] out) {
                // First gets the name length from a reflective int-int method applied to
                // lengthSeed and lengthKey; a result of -1 means the length comes from the tables
                // instead. When the length is positive, a reflective call with firstChar and
                // charKey sets the first char. Each later char adds a value read backwards from
                // the table to the previous char.
                try {
                    ShiftState state = new ShiftState();
                    StringBuilder builder = new StringBuilder();
                    int lengthMask = lengthKey;
                    int length;
                    try {
                        Object[] args = new Object[2];
                        args[1] = lengthMask;
                        args[0] = lengthSeed;
                        Object method = ClassResolver.methodCache.get(-1355265549);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class target = (Class) ClassResolver.resolve((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 2779, (char) (KeyEvent.keyCodeFromString("") + 42731),
                                    ExpandableListView.getPackedPositionGroup(0L) + 48);
                            byte firstSeed = (byte) 0;
                            byte secondSeed = (byte) (firstSeed - 1);
                            Object[] nameOut = new Object[1];
                            methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                            method = target.getMethod((String) nameOut[0], int.class, int.class);
                            ClassResolver.methodCache.put(-1355265549, method);
                        }
                        length = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int fromTable;
                    // -1 is the only result that selects table lookup. Any other value is used as
                    // the length.
                    if (length == -1) {
                        fromTable = 1;
                    } else {
                        fromTable = 0;
                    }
                    if ((fromTable != 0 ? 0 : 1) == 0) {
                        byte[] table = dataBytes;
                        // dataBytes is mapped through the byte function under key 675338535. Only
                        // the mapped array's presence decides the next branch; the length byte is
                        // then read from dataBytes itself.
                        if (table != null) {
                            int step = keyFlowState + 49;
                            keyFlowCounter = step % 128;
                            int parity = step % 2;
                            int tableLength = table.length;
                            byte[] resolved = new byte[tableLength];
                            int index = 0;
                            while ((index < tableLength ? 1 : 0) != 0) {
                                int innerStep = keyFlowState + 47;
                                keyFlowCounter = innerStep % 128;
                                if (innerStep % 2 != 0) {
                                    byte entry = table[index];
                                    byte byteValue;
                                    try {
                                        Object[] args = {(int) entry};
                                        Object method = ClassResolver.methodCache.get(675338535);
                                        if (method == null) {
                                            method = ((Class) ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity()
                                                    >> 16) + 2922, (char) TextUtils.getOffsetAfter("", 0),
                                                    46 - ImageFormat.getBitsPerPixel(0))).getMethod("", int.class);
                                            ClassResolver.methodCache.put(675338535, method);
                                        }
                                        byteValue = (Byte) ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    resolved[index] = byteValue;
                                    index += 0;
                                    continue;
                                }
                                byte entry = table[index];
                                byte byteValue;
                                try {
                                    Object[] args = {(int) entry};
                                    Object method = ClassResolver.methodCache.get(675338535);
                                    if (method == null) {
                                        int classId = 2922 - Color.alpha(0);
                                        char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        method = ((Class) ClassResolver.resolve(classId, key,
                                                48 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                                .getMethod("", int.class);
                                        ClassResolver.methodCache.put(675338535, method);
                                    }
                                    byteValue = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                resolved[index] = byteValue;
                                index++;
                            }
                            table = resolved;
                        }
                        if (table != null) {
                            byte[] source = dataBytes;
                            int offsetMask = offsetKey;
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = offsetMask;
                                args[0] = offsetSeed;
                                Object method = ClassResolver.methodCache.get(-1355265549);
                                if (method == null) {
                                    int classId = TextUtils.indexOf("", "") + 2780;
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class target = (Class) ClassResolver.resolve(classId,
                                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 42731),
                                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 47);
                                    byte firstSeed = (byte) 0;
                                    byte secondSeed = (byte) (firstSeed - 1);
                                    Object[] nameOut = new Object[1];
                                    methodName(firstSeed, secondSeed, (byte) (secondSeed + 1), nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class, int.class);
                                    ClassResolver.methodCache.put(-1355265549, method);
                                }
                                // position comes from the same int-int method, applied here to
                                // offsetSeed and offsetKey.
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            // The casts to int and then byte keep only the low byte of the XOR, so
                            // only the lowest 8 bits of the long constant affect the stored byte.
                            // Then lengthKey XORed with the constant's low 32 bits is added.
                            length = (byte) ((byte) (int) (source[position] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (lengthKey ^ 0xa90d95ce6e11ea52L));
                        } else {
                            // Without a byte table, the length comes from dataShorts at offsetSeed
                            // plus the int form of offsetKey XORed with the constant. Only the low
                            // 16 bits of the entry's XOR survive the cast to short.
                            length = (short) ((short) (int) (dataShorts[offsetSeed + (int) (offsetKey ^ 0xa90d95ce6e11ea52L)] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (lengthKey ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // A zero or negative length skips char generation and leaves the builder
                    // empty.
                    if (length > 0) {
                        // The start position is at the far end of the run: offsetSeed + length - 2
                        // plus the offset adjustment, plus 1 when the length came from the table.
                        // This is because the later chars are read with position-- toward the
                        // start.
                        state.position = offsetSeed + length - 2 + (int) (offsetKey ^ 0xa90d95ce6e11ea52L) + (fromTable != 0 ? 1 : 0);
                        int charMask = charKey;
                        Object appended;
                        try {
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = charMask;
                            args[1] = firstChar;
                            args[0] = state;
                            Object method = ClassResolver.methodCache.get(1003200866);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 3250,
                                        (char) (20794 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                        TextUtils.indexOf("", "", 0, 0) + 47))
                                        .getMethod("", Object.class, int.class, int.class, Object.class);
                                ClassResolver.methodCache.put(1003200866, method);
                            }
                            // The method under key 1003200866 receives the state, firstChar,
                            // charKey and the builder. The cast expects a StringBuilder back, and
                            // state.current, set by the call, is appended as the first char.
                            appended = ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        ((StringBuilder) appended).append(state.current);
                        state.previous = state.current;
                        byte[] table = dataBytes;
                        if (table != null) {
                            int tableLength = table.length;
                            byte[] unmasked = new byte[tableLength];
                            for (int index = 0; (index < tableLength ? 1 : 0) != 0; index++) {
                                int step = keyFlowCounter + 117;
                                keyFlowState = step % 128;
                                int parity = step % 2;
                                unmasked[index] = (byte) (int) (table[index] ^ 0xa90d95ce6e11ea52L);
                            }
                            table = unmasked;
                        }
                        // hasTable depends only on whether dataBytes is non-null. It chooses
                        // between the byte and short tables for every later char.
                        int hasTable = table != null ? 1 : 0;
                        state.count = 1;
                        // Loops from count 1 to length - 1, adding one char per pass, so the name
                        // has length chars including the first.
                        while ((state.count < length ? 87 : 56) == 87) {
                            if (hasTable != 0) {
                                int step = keyFlowCounter + 19;
                                keyFlowState = step % 128;
                                int next;
                                if (step % 2 == 0) {
                                    byte[] source = dataBytes;
                                    int position = state.position;
                                    state.position = position + 0;
                                    byte entry = (byte) (int) (source[position] % -6265186792760022446L);
                                    next = state.previous * ((byte) (entry / addend) ^ xorMask);
                                } else {
                                    // Reads the byte at position, then moves position down. The
                                    // unmasked byte plus addend is cut to a byte, XORed with
                                    // xorMask and added to the previous char. With previous 100,
                                    // an unmasked byte of 3, addend 2 and mask 0, the next char is
                                    // 105.
                                    byte entry = (byte) (int) (dataBytes[state.position--] ^ 0xa90d95ce6e11ea52L);
                                    next = state.previous + ((byte) (entry + addend) ^ xorMask);
                                }
                                state.current = (char) next;
                            } else {
                                // The short-table path works the same way with 16-bit entries,
                                // again reading backwards.
                                short entry = (short) (int) (dataShorts[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((short) (entry + addend) ^ xorMask));
                            }
                            builder.append(state.current);
                            state.previous = state.current;
                            state.count++;
                        }
                    }
                    String text = builder.toString();
                    int nextStep = keyFlowCounter + 93;
                    keyFlowState = nextStep % 128;
                    int nextParity = nextStep % 2;
                    out[0] = text;
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 247;
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(byte sizeSeed, int positionSeed, int valueSeed, Object[] out) {
                // Uses position positionSeed + 4, size 1 - sizeSeed*4 and value 69 - valueSeed*4.
                // The call passes (0, -1, 0), so position is 3 and the name is one byte of value
                // 69.
                int position = positionSeed + 4;
                byte[] source = nameBytes;
                int size = 1 - sizeSeed * 4;
                int value = 69 - valueSeed * 4;
                byte[] bytes = new byte[size];
                int last = size - 1;
                int index;
                if (source == null) {
                    index = 0;
                    value = last + position;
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
                    value = source[position] + value;
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = flowCounter + 113;
        flowState = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Lists the rows for one user property id, bound at position 1. Column names are produced by
     * an alphabet-lookup decoder.
     */
    @Override
    public Object getByUserPropertyId(final long userPropertyId,
            final Continuation<? super List<EventEntity>> continuation) {
        TextUtils.getOffsetBefore("", 0);
        int seed = TextUtils.indexOf("", '0', 0, 0) + 1;
        Object[] out = new Object[1];
        decodeQuery("",
                seed, out);
        // One bind argument: the user property id at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) out[0]).intern(), 1);
        query.bindLong(1, userPropertyId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        DisplayCardDao dao = this;
        Object result = CoroutinesRoom.execute(this.__db, false, signal, new Callable() {
            public static byte[] nameBytes = null;
            public static int nameSeed = 0;
            private static int keyFlowCounter;
            private static int keyFlowState;
            private static int flowCounter;
            private static int flowState;
            // useBytes and useChars pick the input form in decode. Both are set true in the static
            // block and not reassigned in this class, so the byte path runs.
            private static boolean useBytes;
            private static boolean useChars;
            // shiftKey feeds the int function that yields the offset subtracted from every output
            // char.
            private static int shiftKey;
            private static char[] alphabet;

            static {
                initNameBytes();
                keyFlowCounter = 0;
                keyFlowState = 1;
                flowCounter = 0;
                flowState = 1;
                useBytes = true;
                useChars = true;
                shiftKey = 2065774527;
                alphabet = new char[]{};
            }

            @Override
            public Object call() throws Exception {
                int step = flowState + 107;
                flowCounter = step % 128;
                List<EventEntity> list;
                if ((step % 2 != 0 ? 0 : 1) != 0) {
                    list = readRows();
                } else {
                    list = readRows();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
                int nextStep = flowCounter + 19;
                flowState = nextStep % 128;
                if ((nextStep % 2 == 0 ? 78 : 65) != 78) {
                    return list;
                }
                try {
                    ((Object) null).hashCode();
                    return list;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }

            // Same cursor handling as the other list queries; only the column-name decoder
            // differs.
            public List<EventEntity> readRows() throws Exception {
                try {
                    Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                    int idColumn;
                    int statusColumn;
                    int dataColumn;
                    int clientEntityIdColumn;
                    int retryCountColumn;
                    int userPropertyIdColumn;
                    int createdAtColumn;
                    List<EventEntity> list;
                    Throwable failure;
                    try {
                        float minVolume = AudioTrack.getMinVolume();
                        // AudioTrack.getMinVolume() is 0.0, so the id shift is 127. The other
                        // columns' shifts also come to 127 when thread ids are below 2^22 and
                        // durations below 65536, since Color.argb(0, 0, 0, 0) is 0 and
                        // complexToFloat(0) is 0.0.
                        int idShift = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        Object[] idOut = new Object[1];
                        decode(null, idShift, null, "", idOut);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idOut[0]).intern());
                        int statusShift = (android.os.Process.myTid() >> 22) + 127;
                        Object[] statusOut = new Object[1];
                        decode(null, statusShift, null, "", statusOut);
                        statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) statusOut[0]).intern());
                        int dataShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
                        Object[] dataOut = new Object[1];
                        decode(null, dataShift, null, "", dataOut);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataOut[0]).intern());
                        int clientEntityIdShift = Color.argb(0, 0, 0, 0) + 127;
                        Object[] clientEntityIdOut = new Object[1];
                        decode(null, clientEntityIdShift, null, "",
                                clientEntityIdOut);
                        clientEntityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) clientEntityIdOut[0]).intern());
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int retryCountShift = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127;
                        Object[] retryCountOut = new Object[1];
                        decode(null, retryCountShift, null, "", retryCountOut);
                        retryCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) retryCountOut[0]).intern());
                        int userPropertyIdShift = TextUtils.indexOf("", "", 0) + 127;
                        Object[] userPropertyIdOut = new Object[1];
                        decode(null, userPropertyIdShift, null,
                                "",
                                userPropertyIdOut);
                        userPropertyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) userPropertyIdOut[0]).intern());
                        int createdAtShift = Color.argb(0, 0, 0, 0) + 127;
                        Object[] createdAtOut = new Object[1];
                        decode(null, createdAtShift, null,
                                "",
                                createdAtOut);
                        createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) createdAtOut[0]).intern());
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        failure = thrown;
                        cursor.close();
                        query.release();
                        throw failure;
                    }
                    while (true) {
                        boolean moveToNext;
                        try {
                            moveToNext = cursor.moveToNext();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // When the rows run out, the cursor and query are released before the list
                        // is returned.
                        if (!moveToNext) {
                            cursor.close();
                            query.release();
                            int doneStep = flowCounter + 3;
                            flowState = doneStep % 128;
                            int doneParity = doneStep % 2;
                            return list;
                        }
                        int step = flowCounter + 31;
                        flowState = step % 128;
                        int parity = step % 2;
                        long rowId;
                        String rowStatus;
                        statusRead: {
                            try {
                                if (parity == 0) {
                                    rowId = cursor.getLong(idColumn);
                                    boolean isNull = cursor.isNull(statusColumn);
                                    int unused = ((Object[]) null).length;
                                    if (isNull) {
                                        rowStatus = null;
                                        break statusRead;
                                    }
                                } else {
                                    rowId = cursor.getLong(idColumn);
                                    if ((cursor.isNull(statusColumn) ? 1 : 0) != 0) {
                                        rowStatus = null;
                                        break statusRead;
                                    }
                                }
                                // Reached only for a non-null status; the labeled breaks above
                                // skip it for NULL.
                                rowStatus = cursor.getString(statusColumn);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            int readStep = flowCounter + 107;
                            flowState = readStep % 128;
                            int readParity = readStep % 2;
                        }
                        try {
                            String rowData = (cursor.isNull(dataColumn) ? 60 : 42) != 60
                                    ? cursor.getString(dataColumn) : null;
                            long rowClientEntityId = cursor.getLong(clientEntityIdColumn);
                            int rowRetryCount = cursor.getInt(retryCountColumn);
                            long rowUserPropertyId = cursor.getLong(userPropertyIdColumn);
                            long rowCreatedAt = cursor.getLong(createdAtColumn);
                            list.add(new EventEntity(rowId, rowStatus, rowData, rowClientEntityId, rowRetryCount,
                                    rowUserPropertyId, rowCreatedAt));
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    cursor.close();
                    query.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Maps the encoded bytes, codes or characters backwards through the alphabet into out[0].
            private static void decode(int[] codes, int shift, String s, String encoded, Object[] out) {
                // Produces each output char by reading the input backwards, adding shift to the
                // code, looking it up in the resolved alphabet and subtracting offset. The input
                // comes from encoded bytes, from codes or from s, chosen by the two static flags.
                try {
                    int step = keyFlowState + 37;
                    keyFlowCounter = step % 128;
                    int parity = step % 2;
                    // encoded is converted to bytes with the named charset. A null encoded stays
                    // null.
                    byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
                    Object source;
                    if (s != null) {
                        int charStep = keyFlowState + 15;
                        keyFlowCounter = charStep % 128;
                        if (charStep % 2 != 0) {
                            source = s.toCharArray();
                            try {
                                ((Object) null).hashCode();
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        } else {
                            source = s.toCharArray();
                        }
                    } else {
                        source = s;
                    }
                    char[] chars = (char[]) source;
                    ReverseState state = new ReverseState();
                    // Each alphabet char goes through the char function under key -1718008995 into
                    // a new array; the static alphabet is not changed.
                    char[] table = alphabet;
                    if (table != null) {
                        int tableStep = keyFlowCounter + 83;
                        keyFlowState = tableStep % 128;
                        int tableLength;
                        char[] resolved;
                        int index;
                        if (tableStep % 2 == 0) {
                            tableLength = table.length;
                            resolved = new char[tableLength];
                            index = 1;
                        } else {
                            tableLength = table.length;
                            resolved = new char[tableLength];
                            index = 0;
                        }
                        while ((index < tableLength ? 1 : 0) != 0) {
                            int innerStep = keyFlowCounter + 115;
                            keyFlowState = innerStep % 128;
                            int innerParity = innerStep % 2;
                            char entry = table[index];
                            char charValue;
                            try {
                                Object[] args = {(int) entry};
                                Object method = ClassResolver.methodCache.get(-1718008995);
                                if (method == null) {
                                    method = ((Class) ClassResolver.resolve(141
                                            - TextUtils.getTrimmedLength(""),
                                            (char) (ViewConfiguration.getTapTimeout() >> 16),
                                            TextUtils.getCapsMode("", 0, 0) + 43)).getMethod("", int.class);
                                    ClassResolver.methodCache.put(-1718008995, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            resolved[index] = charValue;
                            index++;
                            int nextStep = keyFlowCounter + 45;
                            keyFlowState = nextStep % 128;
                            int nextParity = nextStep % 2;
                        }
                        table = resolved;
                    }
                    // offset is the result of the int function under key -1487268428 applied to
                    // shiftKey. It is the same for every char of this call.
                    int shiftMask = shiftKey;
                    int offset;
                    try {
                        Object[] args = {shiftMask};
                        Object method = ClassResolver.methodCache.get(-1487268428);
                        if (method == null) {
                            Class target = (Class) ClassResolver.resolve((ViewConfiguration.getMaximumFlingVelocity()
                                    >> 16) + 1359, (char) (57765 - KeyEvent.normalizeMetaState(0)),
                                    46 - ExpandableListView.getPackedPositionChild(0L));
                            byte firstSeed = (byte) 0;
                            byte secondSeed = (byte) firstSeed;
                            Object[] nameOut = new Object[1];
                            methodName(firstSeed, secondSeed, (byte) secondSeed, nameOut);
                            method = target.getMethod((String) nameOut[0], int.class);
                            ClassResolver.methodCache.put(-1487268428, method);
                        }
                        offset = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // state.length is the byte count, so the result has one char per input byte.
                    if (useBytes) {
                        int byteStep = keyFlowCounter + 1;
                        keyFlowState = byteStep % 128;
                        if (byteStep % 2 == 0) {}
                        state.length = bytes.length;
                        char[] result = new char[state.length];
                        state.index = 0;
                        while (state.index < state.length) {
                            int innerStep = keyFlowState + 19;
                            keyFlowCounter = innerStep % 128;
                            if ((innerStep % 2 != 0 ? 36 : 44) != 44) {
                                result[state.index] = (char) (table[bytes[state.length * 1 * state.index] + shift] * offset);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = ClassResolver.methodCache.get(1426998958);
                                    if (method == null) {
                                        int classId = 94 - KeyEvent.getDeadChar(0, 0);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        method = ((Class) ClassResolver.resolve(classId,
                                                (char) (46450 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        ClassResolver.methodCache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            // Output position i reads input byte length - 1 - i, so with three
                            // bytes position 0 reads byte 2. A byte of 5 with shift 127 indexes
                            // the alphabet at 132, and the char found there minus offset is
                            // stored. Bytes are signed, so a byte of -128 would index -1.
                            result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + shift] - offset);
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = ClassResolver.methodCache.get(1426998958);
                                if (method == null) {
                                    method = ((Class) ClassResolver.resolve(TextUtils.indexOf("", '0', 0,
                                            0) + 95, (char) (46449 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                            TextUtils.indexOf("", "", 0, 0) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    ClassResolver.methodCache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // 82 marks useChars as false, which selects the int codes. On this path the
                    // code is reduced by shift rather than increased.
                    if ((useChars ? 44 : 82) != 44) {
                        state.length = codes.length;
                        char[] result = new char[state.length];
                        state.index = 0;
                        while (state.index < state.length) {
                            // state.index is advanced locally on this path, unlike the other two,
                            // which rely on the method under key 1426998958.
                            result[state.index] = (char) (table[codes[state.length - 1 - state.index] - shift] - offset);
                            state.index++;
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // The char path mirrors the codes path: it reads s backwards and subtracts
                    // shift and offset.
                    state.length = chars.length;
                    char[] result = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        result[state.index] = (char) (table[chars[state.length - 1 - state.index] - shift] - offset);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = ClassResolver.methodCache.get(1426998958);
                            if (method == null) {
                                int classId = TextUtils.indexOf("", "", 0, 0) + 94;
                                char key = (char) (46449 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) ClassResolver.resolve(classId, key,
                                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46))
                                        .getMethod("", Object.class, Object.class);
                                ClassResolver.methodCache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    String text = new String(result);
                    int nextStep = keyFlowCounter + 67;
                    keyFlowState = nextStep % 128;
                    if (nextStep % 2 == 0) {
                        try {
                            ((Object) null).hashCode();
                            out[0] = text;
                            return;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    out[0] = text;
                } catch (Throwable undeclared) {
                    throw DisplayCardDao.sneakyThrow(undeclared);
                }
            }

            // Builds a reflective method name from the name bytes.
            private static void methodName(short sizeSeed, short valueSeed, short positionSeed, Object[] out) {
                // Uses size 1 + sizeSeed*4, value 108 + valueSeed*4 and position 4 +
                // positionSeed*4, with later bytes subtracting nameBytes entries. The single call
                // passes (0, 0, 0), giving a one-byte name of value 108.
                int size = sizeSeed * 4 + 1;
                int value = valueSeed * 4 + 108;
                int position = positionSeed * 4 + 4;
                byte[] source = nameBytes;
                byte[] bytes = new byte[size];
                int last = size - 1;
                int index;
                if (source == null) {
                    index = 0;
                    position++;
                    value = last + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte delta = source[position];
                    index++;
                    position++;
                    value += -delta;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameSeed = 250;
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = flowCounter + 105;
        flowState = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Room asks the DAO for its type converters; this one needs none and returns the shared
     * immutable empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        int step = flowState + 51;
        flowCounter = step % 128;
        int parity = step % 2;
        List list = Collections.emptyList();
        int nextStep = flowCounter + 85;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return list;
    }

    // Decodes an encoded query string into out[0]; each character step is resolved by reflection.
    private static void decodeQuery(String s, int seed, Object[] out) {
        // Shared by getByStatus, countAll, getByClientEntityId and getByUserPropertyId, each with
        // its own seed. It expands the input with StreamState.expand, keeps the first four chars
        // as rotating keys, and replaces each later char with the result of the
        // long-long-long-to-char method.
        try {
            char[] chars = (char[]) ((s != null ? 15 : 43) != 15 ? s : s.toCharArray());
            StreamState state = new StreamState();
            char[] result = StreamState.expand(queryKey ^ 0x115ecac6fe020ea6L, chars, seed);
            state.index = 4;
            while (true) {
                if ((state.index < result.length ? 73 : 84) != 73) {
                    // The output length is result.length - 4. An expanded buffer of fewer than
                    // four chars would make that negative and throw.
                    out[0] = new String(result, 4, result.length - 4);
                    return;
                }
                int step = keyFlowState + 75;
                keyFlowCounter = step % 128;
                int parity = step % 2;
                state.offset = state.index - 4;
                int index = state.index;
                // For index 9 the key char is result[1] and the offset is 5. The key chars
                // themselves are never replaced.
                long mixed = result[state.index] ^ result[state.index % 4];
                long offset = state.offset;
                long key = queryKey;
                char charValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = offset;
                    args[0] = mixed;
                    Object method = ClassResolver.methodCache.get(-913542136);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(2921 - TextUtils.indexOf("", '0', 0),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                46 - TextUtils.lastIndexOf("", '0', 0)))
                                .getMethod("", long.class, long.class, long.class);
                        ClassResolver.methodCache.put(-913542136, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                result[index] = charValue;
                // The method under key 1524650808 moves state.index. It is the loop's only way to
                // progress.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ClassResolver.methodCache.get(1524650808);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) ClassResolver.resolve((uptimeMillis < 0L ? -1
                                : uptimeMillis == 0L ? 0 : 1) + 2968,
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                95 - AndroidCharacter.getMirror('0'))).getMethod("", Object.class, Object.class);
                        ClassResolver.methodCache.put(1524650808, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int nextStep = keyFlowState + 85;
                keyFlowCounter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Declared to throw T, which the calling context infers as an unchecked type, so a checked
     * Throwable passes without wrapping. It never returns; its RuntimeException return type only
     * lets callers write throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

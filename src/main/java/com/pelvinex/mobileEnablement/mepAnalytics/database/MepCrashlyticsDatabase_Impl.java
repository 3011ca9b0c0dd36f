/*
 * Implements a Room database whose open helper creates, drops and validates three tables, watches
 * them for invalidation, empties them in one transaction and hands out three lazily built DAOs.
 * Every SQL statement, column name, table name and schema hash is built at run time by decodeSql,
 * decodeTable or decodeValue. These turn slices of static char tables into strings through static
 * methods found by reflection and cached in ReflectionCache.methodCache, so the first caller of a
 * cache key pays for the lookup and later callers reuse it. The anonymous RoomOpenHelper.Delegate
 * reaches the inherited mCallbacks and mDatabase through the static accessors. Its onOpen must
 * store the database before the invalidation tracker is set up, and the static initializers must
 * fill cipherBytes and sqlChars before any decoder runs.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl;
import com.pelvinex.mobileEnablement.displayCard.dao.CardRecordDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDao5;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl2;
import com.pelvinex.mobileEnablement.displayCard.dao.EventDao;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database: it implements the three DAO getters and the RoomDatabase hooks
 * createOpenHelper, createInvalidationTracker and clearAllTables, and tells Room which converters
 * each DAO needs and that there are no auto migrations.
 */
@SuppressWarnings("unchecked")
public final class MepCrashlyticsDatabase_Impl extends MepCrashlyticsDatabase {
    /**
     * Byte table that decodeBytes reads when it builds a reflective method name. initStatics
     * assigns it in the static initializer, and decodeTable reads its length, so it must be
     * non-null before the first decode.
     */
    public static byte[] cipherBytes = null;

    /**
     * Assigned together with cipherBytes by initStatics.
     */
    public static int cipherSeed = 0;

    /**
     * Counters that decodeTable and decodeValue advance; every write takes the sum modulo 128, so
     * both stay in 0..127.
     */
    private static int counterA = 0;

    private static int counterB = 1;

    /**
     * Backs getCardDataSource, which fills it with a CardDao5 on the first request. It is volatile
     * so the lock-free first read in the getter sees a fully built object published under the
     * lock.
     */
    private volatile EventDao cardDataSource;

    /**
     * Backs getCardRecordDao, filled with a CardDaoImpl2 on the first request and reused after
     * that.
     */
    private volatile CardRecordDao cardRecordDao;

    /**
     * Backs getCardDao, filled with a CardDaoImpl on the first request and reused after that.
     */
    private volatile CardDao cardDao;

    /**
     * Counters advanced by the static accessors and several overrides; each write is reduced
     * modulo 128.
     */
    private static int indexA = 0;

    private static int indexB = 1;

    /**
     * Source characters for decodeTable. A call with key k and length n reads keyChars[k] through
     * keyChars[k + n - 1], so every slice used must lie inside this array or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] keyChars = new char[]{
    };

    /**
     * Seed passed unchanged as the third argument of the per-character mixing method in
     * decodeTable.
     */
    private static long keyLong = -835783659886126335L;

    /**
     * Selects decodeValue's path. While it is true, the characters come from the bytes of the
     * encoded argument, and the arrayDesc and clear arguments are not read. No code in this class
     * writes it, so its initial value decides the path.
     */
    private static boolean flagA = true;

    /**
     * Consulted by decodeValue only when flagA is false: false picks the arrayDesc path and true
     * picks the clear-text path.
     */
    private static boolean flagB = true;

    /**
     * Argument to a reflectively resolved int method in decodeValue; the method's result is
     * subtracted from each table character that decodeValue looks up.
     */
    private static int keyInt = 2065774513;

    /**
     * Lookup table for decodeValue. Before use, each entry is replaced by the result of a
     * reflective int-to-Character method, and the source value plus or minus the offset selects
     * the entry.
     */
    private static char[] keyTable = new char[]{
    };

    static {
        // Runs when the class initializes, so cipherBytes is assigned before decodeBytes or
        // decodeTable can read it.
        initStatics();
    }

    // Accessors through which the open-helper delegate reaches the inherited Room state.
    static List callbacksForDestructiveMigration(MepCrashlyticsDatabase_Impl impl) {
        int i = indexB + 91;
        indexA = i % 128;
        int iParity = i % 2;
        // Reads the inherited mCallbacks list for the delegate. The list can be null when no
        // callbacks were registered, which is why the delegate tests it before asking for its
        // size.
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexA + 111;
        indexB = j % 128;
        if ((j % 2 == 0 ? 1 : 0) != 1) {
            return callbacks;
        }
        try {
            int length = ((Object[]) null).length;
            return callbacks;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the callback list. onCreate reads its size once before its loop, so callbacks added
     * during the loop are not visited.
     */
    static List callbacksForCreateCount(MepCrashlyticsDatabase_Impl impl) {
        int i = indexA + 113;
        indexB = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexB + 17;
        indexA = j % 128;
        int jParity = j % 2;
        return callbacks;
    }

    /**
     * Stores the database being opened as the inherited mDatabase and returns it. onOpen calls
     * this before initTracker so Room's state refers to the connection being opened.
     */
    static SupportSQLiteDatabase attachDatabase(MepCrashlyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
        int i = indexA + 33;
        indexB = i % 128;
        int marker = i % 2 == 0 ? 93 : 92;
        // The assignment happens before the parity branch, so mDatabase is already set whichever
        // way that branch goes.
        impl.mDatabase = database;
        if (marker == 93) {
            try {
                int quotient = 5 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int j = indexA + 49;
        indexB = j % 128;
        int jParity = j % 2;
        return database;
    }

    /**
     * Supplies the list whose size bounds the destructive-migration loop in dropAllTables.
     */
    static List callbacksForDropCount(MepCrashlyticsDatabase_Impl impl) {
        int i = indexB + 25;
        indexA = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexA + 43;
        indexB = j % 128;
        if ((j % 2 == 0 ? 28 : 17) != 28) {
            return callbacks;
        }
        try {
            ((Object) null).hashCode();
            return callbacks;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the list that dropAllTables tests for null before it notifies callbacks.
     */
    static List callbacksForDropCheck(MepCrashlyticsDatabase_Impl impl) {
        int i = indexB + 9;
        indexA = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexA + 49;
        indexB = j % 128;
        if ((j % 2 == 0 ? 30 : 72) != 30) {
            return callbacks;
        }
        try {
            int quotient = 0 / 0;
            return callbacks;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Wraps the inherited internalInitInvalidationTracker, which prepares the tracker on the given
     * connection; onOpen calls it right after attachDatabase.
     */
    static void initTracker(MepCrashlyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
        int i = indexB + 21;
        indexA = i % 128;
        int marker = i % 2 != 0 ? 0 : 1;
        // The tracker is set up before the parity check, so the check cannot skip it.
        impl.internalInitInvalidationTracker(database);
        if (marker == 0) {
            try {
                int quotient = 28 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns the list that onCreate tests for null before it notifies callbacks.
     */
    static List callbacksForCreateCheck(MepCrashlyticsDatabase_Impl impl) {
        int i = indexA + 49;
        indexB = i % 128;
        int marker = i % 2 == 0 ? 1 : 0;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (marker == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int j = indexA + 87;
        indexB = j % 128;
        if ((j % 2 == 0 ? 6 : 66) != 6) {
            return callbacks;
        }
        try {
            int quotient = 66 / 0;
            return callbacks;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the list from which onCreate takes each callback by index; the loop fetches the list
     * again for every element instead of keeping it.
     */
    static List callbacksForCreate(MepCrashlyticsDatabase_Impl impl) {
        int i = indexB + 97;
        indexA = i % 128;
        int marker = i % 2 != 0 ? 56 : 42;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        if (marker != 42) {
            try {
                int quotient = 15 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int j = indexB + 87;
        indexA = j % 128;
        if ((j % 2 != 0 ? 32 : 40) != 40) {
            try {
                ((Object) null).hashCode();
                return callbacks;
            } catch (Throwable e) {
                throw e;
            }
        }
        return callbacks;
    }

    /**
     * Returns the list that onOpen tests for null before its loop.
     */
    static List callbacksForOpenCheck(MepCrashlyticsDatabase_Impl impl) {
        int i = indexA + 99;
        indexB = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexB + 95;
        indexA = j % 128;
        if ((j % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((Object) null).hashCode();
                return callbacks;
            } catch (Throwable e) {
                throw e;
            }
        }
        return callbacks;
    }

    /**
     * Returns the list from which onOpen takes each callback by index.
     */
    static List callbacksForOpen(MepCrashlyticsDatabase_Impl impl) {
        int i = indexA + 123;
        indexB = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexA + 63;
        indexB = j % 128;
        if ((j % 2 == 0 ? 57 : 60) != 60) {
            try {
                ((Object) null).hashCode();
                return callbacks;
            } catch (Throwable e) {
                throw e;
            }
        }
        return callbacks;
    }

    /**
     * Returns the list whose size bounds the callback loop in onOpen.
     */
    static List callbacksForOpenCount(MepCrashlyticsDatabase_Impl impl) {
        int i = indexA + 111;
        indexB = i % 128;
        int iParity = i % 2;
        List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
        int j = indexA + 35;
        indexB = j % 128;
        int jParity = j % 2;
        return callbacks;
    }

    /**
     * Builds the delegate and wraps it in a RoomOpenHelper together with the decoded identity and
     * legacy hashes. It then asks the configured factory for the SupportSQLiteOpenHelper that Room
     * will use. Only the helper is created here; the file is opened later, on first access to a
     * readable or writable database.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        MepCrashlyticsDatabase_Impl owner = this;
        // The 2 is the schema version. RoomOpenHelper compares it with the version stored in the
        // file to choose between creating, migrating and simply opening.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(2) {
            // Delegate-level state: the byte table that decodeChars reads, counters its methods
            // advance, and sqlChars with sqlKey, the source table and seed for decodeSql.
            public static byte[] delegateCipherBytes = null;
            public static int delegateCipherSeed = 0;
            private static int delegateCounterA;
            private static int delegateCounterB;
            private static int slotA;
            private static int slotB;
            // Filled once by the delegate's static initializer and then only read, by decodeSql at
            // indices offset through offset + length - 1.
            private static char[] sqlChars;
            // Seed handed to the per-character mixing method as its third argument for every
            // sqlChars decode.
            private static long sqlKey;

            static {
                // Fills delegateCipherBytes first, so decodeChars has its table before any
                // delegate method builds a reflective name.
                initDelegateStatics();
                delegateCounterA = 0;
                delegateCounterB = 1;
                slotA = 0;
                slotB = 1;
                // sqlChars holds 1290 characters, and every slice the delegate decodes must end
                // within that bound.
                char[] chars = new char[1290];
                try {
                    // asCharBuffer reads the bytes as big-endian UTF-16 pairs, so 1290 characters
                    // need 2580 bytes; with fewer, get throws BufferUnderflowException.
                    ByteBuffer.wrap(""
                            .getBytes("")).asCharBuffer().get(chars, 0, 1290);
                } catch (Throwable thrown) {
                    // Any failure is rethrown unchecked and unwrapped, so the delegate class fails
                    // to initialize instead of running with sqlChars unset.
                    throw rethrow(thrown);
                }
                sqlChars = chars;
                sqlKey = -1610391044197232620L;
            }

            // Called by RoomOpenHelper when the file has no schema yet. It runs five statements,
            // decoded from consecutive slices of sqlChars, in this order on the connection being
            // created.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                int i = slotA + 25;
                slotB = i % 128;
                int iParity = i % 2;
                Object[] firstStatement = new Object[1];
                // Worked example: ImageFormat.getBitsPerPixel(0) is -1 for the unknown format and
                // MeasureSpec.getSize(0) is 0, so this call decodes 269 characters starting at
                // index 0.
                decodeSql(268 - ImageFormat.getBitsPerPixel(0), View.MeasureSpec.getSize(0),
                        (char) (63602 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), firstStatement);
                // execSQL runs one statement and throws SQLException on failure, and the
                // statements after it are then not run.
                _db.execSQL(((String) firstStatement[0]).intern());
                float maxVolume = AudioTrack.getMaxVolume();
                long threadTime = SystemClock.currentThreadTimeMillis();
                Object[] secondStatement = new Object[1];
                // The offset is 268 + 1, because AudioTrack.getMaxVolume() is positive, so this
                // slice starts at 269, exactly where the first one ended.
                decodeSql((byte) KeyEvent.getModifierMetaStateMask() + 167,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 268,
                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 48253), secondStatement);
                _db.execSQL(((String) secondStatement[0]).intern());
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] thirdStatement = new Object[1];
                decodeSql(172 - View.resolveSizeAndState(0, 0, 0),
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 434,
                        (char) (TextUtils.indexOf("", "") + 46290), thirdStatement);
                _db.execSQL(((String) thirdStatement[0]).intern());
                Object[] fourthStatement = new Object[1];
                decodeSql(136 - AndroidCharacter.getMirror('0'), (android.os.Process.myTid() >> 22) + 607,
                        (char) (ViewConfiguration.getScrollBarSize() >> 8), fourthStatement);
                _db.execSQL(((String) fourthStatement[0]).intern());
                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] fifthStatement = new Object[1];
                // convertQuartSecToDecDegrees(0) is 0.0, so its sign term is 0. This last create
                // slice is 106 characters from 695 and ends at 801, where the first slice of
                // dropAllTables begins.
                decodeSql(106 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                        695 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) (TextUtils.indexOf("", "") + 60589), fifthStatement);
                _db.execSQL(((String) fifthStatement[0]).intern());
                int j = slotA + 107;
                slotB = j % 128;
                int jParity = j % 2;
            }

            // Called by RoomOpenHelper for a destructive migration. It runs three drop statements
            // on the connection and then notifies registered callbacks through
            // onDestructiveMigration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                int i = slotA + 21;
                slotB = i % 128;
                int iParity = i % 2;
                long threadTime = SystemClock.currentThreadTimeMillis();
                int presentMarker = 29;
                Object[] firstStatement = new Object[1];
                // currentThreadTimeMillis() is never below 0, so its comparison with -1 gives 1.
                // This slice is 28 characters from 801, and the next one starts at 829.
                decodeSql((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 27,
                        801 - View.combineMeasuredStates(0, 0), (char) KeyEvent.keyCodeFromString(""), firstStatement);
                _db.execSQL(((String) firstStatement[0]).intern());
                Object[] secondStatement = new Object[1];
                decodeSql((ViewConfiguration.getTouchSlop() >> 8) + 29, View.MeasureSpec.getMode(0) + 829,
                        (char) (18981 - TextUtils.getTrimmedLength("")), secondStatement);
                _db.execSQL(((String) secondStatement[0]).intern());
                float minVolume = AudioTrack.getMinVolume();
                Object[] thirdStatement = new Object[1];
                decodeSql(android.os.Process.getGidForName("") + 36, 858 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), thirdStatement);
                _db.execSQL(((String) thirdStatement[0]).intern());
                // Callbacks are notified only when the list exists; with a null list the method
                // ends after the three statements.
                if ((MepCrashlyticsDatabase_Impl.callbacksForDropCheck(owner) == null ? 91 : presentMarker) != 91) {
                    int j = slotB + 81;
                    slotA = j % 128;
                    int jParity = j % 2;
                    // The size is read once here, so the loop bound stays fixed for the whole
                    // walk.
                    int size = MepCrashlyticsDatabase_Impl.callbacksForDropCount(owner).size();
                    int index = 0;
                    // Loops while index is below size, fetching the list again through the
                    // accessor for each element.
                    while ((index < size ? 84 : 9) == 84) {
                        int k = slotB + 41;
                        slotA = k % 128;
                        if ((k % 2 != 0 ? 1 : 0) != 0) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForDestructiveMigration(owner).get(index))
                                    .onDestructiveMigration(_db);
                            index += 86;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForDestructiveMigration(owner).get(index))
                                .onDestructiveMigration(_db);
                        index++;
                    }
                    return;
                }
            }

            // Called once after createAllTables on a new file. It only notifies registered
            // callbacks, in list order, and does nothing when the list is null.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if ((MepCrashlyticsDatabase_Impl.callbacksForCreateCheck(owner) != null ? 36 : 58) == 36) {
                    int i = slotA + 123;
                    slotB = i % 128;
                    if (i % 2 == 0) {
                    }
                    // The size is taken once; the loop below compares the index against this fixed
                    // bound.
                    int size = MepCrashlyticsDatabase_Impl.callbacksForCreateCount(owner).size();
                    int index = 0;
                    while (index < size) {
                        int j = slotA + 115;
                        slotB = j % 128;
                        if ((j % 2 == 0 ? 0 : 1) != 1) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForCreate(owner).get(index)).onCreate(_db);
                            index += 87;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForCreate(owner).get(index)).onCreate(_db);
                        index++;
                    }
                }
            }

            // Called every time the file is opened, after any create or migrate step. Room's
            // mDatabase must point at this connection, and the tracker must be set up on it,
            // before user callbacks run, so the callbacks see a ready database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                int i = slotB + 85;
                slotA = i % 128;
                int iParity = i % 2;
                // Must come first: initTracker and the callbacks rely on the database Room holds
                // being this connection.
                MepCrashlyticsDatabase_Impl.attachDatabase(owner, _db);
                // The invalidation tracker is prepared on the same connection before any onOpen
                // callback can touch the tables.
                MepCrashlyticsDatabase_Impl.initTracker(owner, _db);
                // A null list means no callbacks were registered, and the loop is skipped.
                List callbacks = MepCrashlyticsDatabase_Impl.callbacksForOpenCheck(owner);
                int index = 0;
                if ((callbacks != null ? 0 : 1) != 1) {
                    // The size is read once, and the loop below walks the indices upward from 0.
                    int size = MepCrashlyticsDatabase_Impl.callbacksForOpenCount(owner).size();
                    int j = slotB + 47;
                    slotA = j % 128;
                    int jParity = j % 2;
                    while (index < size) {
                        int k = slotA + 39;
                        slotB = k % 128;
                        if ((k % 2 == 0 ? 20 : 16) != 16) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForOpen(owner).get(index)).onOpen(_db);
                            index += 59;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForOpen(owner).get(index)).onOpen(_db);
                        index++;
                    }
                }
            }

            // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
            // triggers from the file before the migration steps run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                int i = slotB + 77;
                slotA = i % 128;
                int marker = i % 2 != 0 ? 1 : 0;
                DBUtil.dropFtsSyncTriggers(_db);
                if (marker == 1) {
                    try {
                        int quotient = 52 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }

            // Nothing runs after migrations here apart from the counter update.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                int i = slotB + 125;
                slotA = i % 128;
                int iParity = i % 2;
            }

            // Called after migrations to compare the schema in the file with the one this code
            // expects. For each of the three tables it builds the expected TableInfo, reads the
            // real one with TableInfo.read, and returns an invalid result at the first difference.
            // RoomOpenHelper then refuses to open by throwing IllegalStateException with the
            // message. When all three match, the result is valid.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                Object[] columnTypeResult = new Object[1];
                // getScrollBarSize() is a small pixel size, so shifting it right by 8 gives 0, and
                // Color.red(0) is 0. This decodes 7 characters at 895, just after the 2-character
                // id column name decoded next from 893.
                decodeSql(7 - (ViewConfiguration.getScrollBarSize() >> 8), 895 - Color.red(0),
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), columnTypeResult);
                String columnType = ((String) columnTypeResult[0]).intern();
                Object[] idColumnResult = new Object[1];
                decodeSql(2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 893,
                        (char) (43619 - Drawable.resolveOpacity(0, 0)), idColumnResult);
                String idColumn = ((String) idColumnResult[0]).intern();
                float minVolume = AudioTrack.getMinVolume();
                Object[] dataColumnResult = new Object[1];
                decodeSql((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4, 902 - View.MeasureSpec.getMode(0),
                        (char) (34581 - (byte) KeyEvent.getModifierMetaStateMask()), dataColumnResult);
                String dataColumn = ((String) dataColumnResult[0]).intern();
                float sharedMinVolume = AudioTrack.getMinVolume();
                Object[] sharedColumnResult = new Object[1];
                decodeSql(4 - View.MeasureSpec.getMode(0),
                        928 - (sharedMinVolume > 0.0F ? 1 : sharedMinVolume == 0.0F ? 0 : -1),
                        (char) ((android.os.Process.myPid() >> 22) + 25846), sharedColumnResult);
                String sharedColumn = ((String) sharedColumnResult[0]).intern();
                // Expected columns of the first table, keyed by column name; seven entries are put
                // below.
                HashMap<String, TableInfo.Column> _columnsMepCrashlytics = new HashMap<String, TableInfo.Column>(7);
                // TableInfo.Column takes name, SQL type, not-null, primary-key position and
                // default value, and the final 1 marks a column defined by an entity. In all three
                // tables only the id column has position 1, so it alone forms the primary key.
                _columnsMepCrashlytics.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
                Object[] dataTypeResult = new Object[1];
                decodeSql(4 - TextUtils.getCapsMode("", 0, 0), 906 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (715 - ImageFormat.getBitsPerPixel(0)), dataTypeResult);
                String dataColumnType = ((String) dataTypeResult[0]).intern();
                _columnsMepCrashlytics.put(dataColumn, new TableInfo.Column(dataColumn, dataColumnType, true, 0, null, 1));
                Object[] thirdKeyResult = new Object[1];
                decodeSql(View.MeasureSpec.getSize(0) + 6, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 910,
                        (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 7850), thirdKeyResult);
                String thirdColumnKey = ((String) thirdKeyResult[0]).intern();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Object[] thirdNameResult = new Object[1];
                decodeSql((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5,
                        KeyEvent.keyCodeFromString("") + 910, (char) (KeyEvent.getDeadChar(0, 0) + 7850), thirdNameResult);
                String thirdColumnName = ((String) thirdNameResult[0]).intern();
                Object[] thirdTypeResult = new Object[1];
                decodeSql(4 - Color.green(0), KeyEvent.keyCodeFromString("") + 906,
                        (char) (716 - KeyEvent.normalizeMetaState(0)), thirdTypeResult);
                String thirdColumnType = ((String) thirdTypeResult[0]).intern();
                // The map key and the Column name come from separate slices. TableInfo.read keys
                // each column by its name, so the key here must equal the name or the comparison
                // fails.
                _columnsMepCrashlytics.put(thirdColumnKey, new TableInfo.Column(thirdColumnName, thirdColumnType, true, 0, null, 1));
                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] fourthKeyResult = new Object[1];
                decodeSql(11 - ImageFormat.getBitsPerPixel(0),
                        (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 916,
                        (char) (6783 - View.resolveSize(0, 0)), fourthKeyResult);
                String fourthColumnKey = ((String) fourthKeyResult[0]).intern();
                Object[] fourthNameResult = new Object[1];
                decodeSql((ViewConfiguration.getScrollDefaultDelay() >> 16) + 12, Color.green(0) + 916,
                        (char) (6782 - TextUtils.lastIndexOf("", '0', 0, 0)), fourthNameResult);
                String fourthColumnName = ((String) fourthNameResult[0]).intern();
                // The fourth, shared, sixth and seventh columns reuse the type decoded first, the
                // same type as the id column; only the data and third columns get their own
                // decoded types.
                _columnsMepCrashlytics.put(fourthColumnKey, new TableInfo.Column(fourthColumnName, columnType, true, 0, null, 1));
                _columnsMepCrashlytics.put(sharedColumn, new TableInfo.Column(sharedColumn, columnType, true, 0, null, 1));
                Object[] sixthKeyResult = new Object[1];
                decodeSql(KeyEvent.getDeadChar(0, 0) + 16, 931 - android.os.Process.getGidForName(""),
                        (char) (ExpandableListView.getPackedPositionChild(0L) + 1), sixthKeyResult);
                String sixthColumnKey = ((String) sixthKeyResult[0]).intern();
                Object[] sixthNameResult = new Object[1];
                decodeSql(16 - Color.blue(0), 932 - ExpandableListView.getPackedPositionType(0L),
                        (char) (android.os.Process.getGidForName("") + 1), sixthNameResult);
                String sixthColumnName = ((String) sixthNameResult[0]).intern();
                _columnsMepCrashlytics.put(sixthColumnKey, new TableInfo.Column(sixthColumnName, columnType, true, 0, null, 1));
                Object[] seventhKeyResult = new Object[1];
                decodeSql((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23, Color.alpha(0) + 948,
                        (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 7527), seventhKeyResult);
                String seventhColumnKey = ((String) seventhKeyResult[0]).intern();
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] seventhNameResult = new Object[1];
                decodeSql((android.os.Process.getThreadPriority(0) + 20 >> 6) + 23,
                        (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 948,
                        (char) (7527 - View.getDefaultSize(0, 0)), seventhNameResult);
                String seventhColumnName = ((String) seventhNameResult[0]).intern();
                _columnsMepCrashlytics.put(seventhColumnKey, new TableInfo.Column(seventhColumnName, columnType, true, 0, null, 1));
                // Empty foreign-key and index sets. TableInfo.equals also compares foreign keys
                // with what read finds, so a foreign key present on the table in the file makes
                // validation fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysMepCrashlytics = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesMepCrashlytics = new HashSet<TableInfo.Index>(0);
                Object[] firstTableResult = new Object[1];
                decodeSql((android.os.Process.myTid() >> 22) + 5, 971 - (android.os.Process.myPid() >> 22),
                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16), firstTableResult);
                String firstTableName = ((String) firstTableResult[0]).intern();
                // Name, columns, foreign keys and indices together form the expected description
                // that is compared below.
                TableInfo _infoMepCrashlytics = new TableInfo(firstTableName, _columnsMepCrashlytics,
                        _foreignKeysMepCrashlytics, _indicesMepCrashlytics);
                Object[] firstReadResult = new Object[1];
                decodeSql(5 - View.getDefaultSize(0, 0), TextUtils.getTrimmedLength("") + 971,
                        (char) (android.os.Process.myPid() >> 22), firstReadResult);
                TableInfo _existingMepCrashlytics = TableInfo.read(_db, ((String) firstReadResult[0]).intern());
                // Any difference in table name, column set, column attributes or foreign keys
                // lands here.
                if (!_infoMepCrashlytics.equals(_existingMepCrashlytics)) {
                    Object[] prefixResult = new Object[1];
                    decodeSql(TextUtils.indexOf("", "") + 86, 975 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (ViewConfiguration.getScrollBarSize() >> 8), prefixResult);
                    String prefix = ((String) prefixResult[0]).intern();
                    String expected = String.valueOf(_infoMepCrashlytics);
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    Object[] separatorResult = new Object[1];
                    decodeSql(9 - Gravity.getAbsoluteGravity(0, 0),
                            (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 1061,
                            (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 42079), separatorResult);
                    // The message is the decoded prefix, the expected TableInfo, a decoded
                    // separator and the found TableInfo, each turned into text by string
                    // concatenation.
                    String message = prefix + expected + ((String) separatorResult[0]).intern() + _existingMepCrashlytics;
                    // Returning here skips the checks of the second and third tables, so only the
                    // first mismatch is reported.
                    return new RoomOpenHelper.ValidationResult(false, message);
                }
                // The second table has the same id, data and shared columns as the first, with its
                // own decoded data type and one extra column: four entries in all.
                HashMap<String, TableInfo.Column> _columnsSecondTable = new HashMap<String, TableInfo.Column>(4);
                _columnsSecondTable.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] secondDataTypeResult = new Object[1];
                decodeSql(4 - (ViewConfiguration.getTapTimeout() >> 16), TextUtils.getOffsetBefore("", 0) + 906,
                        (char) (717 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), secondDataTypeResult);
                String secondDataType = ((String) secondDataTypeResult[0]).intern();
                _columnsSecondTable.put(dataColumn, new TableInfo.Column(dataColumn, secondDataType, true, 0, null, 1));
                Object[] secondExtraKeyResult = new Object[1];
                decodeSql(13 - View.combineMeasuredStates(0, 0), View.MeasureSpec.getSize(0) + 1071,
                        (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 48817), secondExtraKeyResult);
                String secondExtraKey = ((String) secondExtraKeyResult[0]).intern();
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] secondExtraNameResult = new Object[1];
                decodeSql(12 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                        1071 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                        (char) (48817 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), secondExtraNameResult);
                String secondExtraName = ((String) secondExtraNameResult[0]).intern();
                _columnsSecondTable.put(secondExtraKey, new TableInfo.Column(secondExtraName, columnType, true, 0, null, 1));
                _columnsSecondTable.put(sharedColumn, new TableInfo.Column(sharedColumn, columnType, true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSecondTable = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesSecondTable = new HashSet<TableInfo.Index>(0);
                Object[] secondTableResult = new Object[1];
                decodeSql((ViewConfiguration.getDoubleTapTimeout() >> 16) + 6, KeyEvent.getDeadChar(0, 0) + 1084,
                        (char) (TextUtils.lastIndexOf("", '0') + 1), secondTableResult);
                String secondTableName = ((String) secondTableResult[0]).intern();
                TableInfo _infoSecondTable = new TableInfo(secondTableName, _columnsSecondTable,
                        _foreignKeysSecondTable, _indicesSecondTable);
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                float readMinVolume = AudioTrack.getMinVolume();
                Object[] secondReadResult = new Object[1];
                decodeSql(5 - TextUtils.indexOf("", '0', 0),
                        (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 1083,
                        (char) (readMinVolume > 0.0F ? 1 : readMinVolume == 0.0F ? 0 : -1), secondReadResult);
                TableInfo _existingSecondTable = TableInfo.read(_db, ((String) secondReadResult[0]).intern());
                // Same comparison as for the first table; on a mismatch the method returns before
                // the third table is read.
                if (!_infoSecondTable.equals(_existingSecondTable)) {
                    Object[] prefixResult = new Object[1];
                    decodeSql(88 - View.resolveSizeAndState(0, 0, 0), 1090 - TextUtils.getCapsMode("", 0, 0),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), prefixResult);
                    String prefix = ((String) prefixResult[0]).intern();
                    String expected = String.valueOf(_infoSecondTable);
                    Object[] separatorResult = new Object[1];
                    decodeSql(9 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 1062 - TextUtils.getOffsetBefore("", 0),
                            (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42079), separatorResult);
                    String message = prefix + expected + ((String) separatorResult[0]).intern() + _existingSecondTable;
                    RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, message);
                    int i = slotB + 85;
                    slotA = i % 128;
                    if ((i % 2 != 0 ? 20 : 77) != 77) {
                        try {
                            int quotient = 39 / 0;
                            return result;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return result;
                }
                // The third table mirrors the second: an id primary key, a data column with its
                // own type, one extra column and the shared column.
                HashMap<String, TableInfo.Column> _columnsThirdTable = new HashMap<String, TableInfo.Column>(4);
                _columnsThirdTable.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
                float thirdFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] thirdDataTypeResult = new Object[1];
                decodeSql(4 - (thirdFraction > 0.0F ? 1 : thirdFraction == 0.0F ? 0 : -1), Color.green(0) + 906,
                        (char) (716 - Color.blue(0)), thirdDataTypeResult);
                String thirdDataType = ((String) thirdDataTypeResult[0]).intern();
                _columnsThirdTable.put(dataColumn, new TableInfo.Column(dataColumn, thirdDataType, true, 0, null, 1));
                float pointLength = PointF.length(0.0F, 0.0F);
                float complexFloat = TypedValue.complexToFloat(0);
                Object[] thirdExtraKeyResult = new Object[1];
                decodeSql(13 - Color.green(0), (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1071,
                        (char) (48817 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1)), thirdExtraKeyResult);
                String thirdExtraKey = ((String) thirdExtraKeyResult[0]).intern();
                float thirdPointLength = PointF.length(0.0F, 0.0F);
                Object[] thirdExtraNameResult = new Object[1];
                decodeSql(12 - TextUtils.indexOf("", '0'), AndroidCharacter.getMirror('0') + 1023,
                        (char) (48817 - (thirdPointLength > 0.0F ? 1 : thirdPointLength == 0.0F ? 0 : -1)), thirdExtraNameResult);
                String thirdExtraName = ((String) thirdExtraNameResult[0]).intern();
                _columnsThirdTable.put(thirdExtraKey, new TableInfo.Column(thirdExtraName, columnType, true, 0, null, 1));
                _columnsThirdTable.put(sharedColumn, new TableInfo.Column(sharedColumn, columnType, true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysThirdTable = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesThirdTable = new HashSet<TableInfo.Index>(0);
                float tableComplexFloat = TypedValue.complexToFloat(0);
                Object[] thirdTableResult = new Object[1];
                decodeSql(12 - TextUtils.getOffsetBefore("", 0),
                        (tableComplexFloat > 0.0F ? 1 : tableComplexFloat == 0.0F ? 0 : -1) + 1178,
                        (char) (MotionEvent.axisFromString("") + 22464), thirdTableResult);
                String thirdTableName = ((String) thirdTableResult[0]).intern();
                TableInfo _infoThirdTable = new TableInfo(thirdTableName, _columnsThirdTable,
                        _foreignKeysThirdTable, _indicesThirdTable);
                Object[] thirdReadResult = new Object[1];
                decodeSql((byte) KeyEvent.getModifierMetaStateMask() + 13, 1178 - Color.green(0),
                        (char) (22463 - TextUtils.getOffsetBefore("", 0)), thirdReadResult);
                TableInfo _existingThirdTable = TableInfo.read(_db, ((String) thirdReadResult[0]).intern());
                // The last of the three checks; a mismatch returns an invalid result with the same
                // message layout.
                if (!_infoThirdTable.equals(_existingThirdTable)) {
                    Object[] prefixResult = new Object[1];
                    decodeSql((ViewConfiguration.getKeyRepeatDelay() >> 16) + 100, TextUtils.getTrimmedLength("") + 1190,
                            (char) (6170 - (ViewConfiguration.getScrollBarSize() >> 8)), prefixResult);
                    String prefix = ((String) prefixResult[0]).intern();
                    String expected = String.valueOf(_infoThirdTable);
                    Object[] separatorResult = new Object[1];
                    decodeSql(TextUtils.lastIndexOf("", '0', 0, 0) + 10, 1062 - KeyEvent.normalizeMetaState(0),
                            (char) (42079 - (ViewConfiguration.getEdgeSlop() >> 16)), separatorResult);
                    String message = prefix + expected + ((String) separatorResult[0]).intern() + _existingThirdTable;
                    RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, message);
                    int i = slotA + 73;
                    slotB = i % 128;
                    int iParity = i % 2;
                    return result;
                }
                // All three tables matched, so validation passes with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Decodes sqlChars[offset .. offset + length) into a String stored in params[0].
            private static void decodeSql(int length, int offset, char salt, Object... params) {
                try {
                    IndexCounter indices = new IndexCounter();
                    // values holds one mixed long per output character. The first loop fills it
                    // and the second narrows each value to a char.
                    long[] values = new long[length];
                    indices.index = 0;
                    int step = delegateCounterA + 105;
                    delegateCounterB = step % 128;
                    int stepParity = step % 2;
                    while ((indices.index < length ? 0 : 1) != 1) {
                        int position = indices.index;
                        // The index into sqlChars is the offset plus the current position, so a
                        // slice running past 1290 characters throws
                        // ArrayIndexOutOfBoundsException, which the outer catch rethrows.
                        char source = sqlChars[offset + indices.index];
                        long mixed;
                        try {
                            Object[] args = {(int) source};
                            // The int-to-long method is looked up once per cache key. On a miss,
                            // its holder class is resolved through ReflectionCache.resolveClass,
                            // its name is built by decodeChars, and the Method is stored.
                            // decodeTable uses the same key, so whichever decoder runs first fills
                            // the entry for both.
                            Object method = ReflectionCache.methodCache.get(-1310419349);
                            if (method == null) {
                                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class holder = (Class) ReflectionCache.resolveClass(
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 325,
                                        (char) ((decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 18589),
                                        View.MeasureSpec.getMode(0) + 47);
                                byte base = (byte) 0;
                                byte copy = (byte) base;
                                Object[] name = new Object[1];
                                decodeChars(base, copy, (byte) copy, name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-1310419349, method);
                            }
                            // Invoked with a null receiver, so the resolved method must be static.
                            // The boxed Long result is unboxed, so a null return would throw
                            // NullPointerException.
                            mixed = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Reflection wraps exceptions thrown by the target in
                            // InvocationTargetException. Rethrowing the cause lets callers see the
                            // original exception; a failure with no cause, such as a failed
                            // lookup, is rethrown as it is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        long counter = indices.index;
                        long key = sqlKey;
                        long result;
                        try {
                            // The four-argument method receives the first-stage value, the current
                            // position, sqlKey and the salt in that order. The boxed Long, Long,
                            // Long and Integer match its long, long, long, int parameters.
                            Object[] args = new Object[4];
                            args[3] = (int) salt;
                            args[2] = key;
                            args[1] = counter;
                            args[0] = mixed;
                            Object method = ReflectionCache.methodCache.get(-586668903);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.resolveClass(
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1211,
                                        (char) TextUtils.getOffsetBefore("", 0),
                                        KeyEvent.getDeadChar(0, 0) + 54);
                                byte base = (byte) 0;
                                byte shifted = (byte) (base + 2);
                                Object[] name = new Object[1];
                                decodeChars(base, shifted, (byte) (shifted - 2), name);
                                method = holder.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                                ReflectionCache.methodCache.put(-586668903, method);
                            }
                            result = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The value is stored at the position captured before the calls. The
                        // reflective two-argument method then gets the IndexCounter as both
                        // arguments and must move index forward, because the loop ends only when
                        // index reaches length.
                        values[position] = result;
                        try {
                            Object[] args = new Object[2];
                            args[1] = indices;
                            args[0] = indices;
                            Object method = ReflectionCache.methodCache.get(1912590622);
                            if (method == null) {
                                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class holder = (Class) ReflectionCache.resolveClass(
                                        184 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                                        (char) (14225 - View.combineMeasuredStates(0, 0)),
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46);
                                byte base = (byte) 0;
                                byte shifted = (byte) (base + 1);
                                Object[] name = new Object[1];
                                decodeChars(base, shifted, (byte) (shifted - 1), name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(1912590622, method);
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
                    // The second pass resets the same IndexCounter to 0 and narrows each long to
                    // its low 16 bits as a char, advancing through the same reflective method.
                    char[] chars = new char[length];
                    indices.index = 0;
                    int fillStep = delegateCounterA + 47;
                    delegateCounterB = fillStep % 128;
                    int fillParity = fillStep % 2;
                    while (true) {
                        if ((indices.index < length ? 67 : 78) != 67) {
                            // The whole slice becomes one String in params[0]; callers pass a
                            // one-element array and read the result back from it.
                            params[0] = new String(chars);
                            return;
                        }
                        int loopStep = delegateCounterA + 27;
                        delegateCounterB = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            chars[indices.index] = (char) (int) values[indices.index];
                            try {
                                Object[] args = new Object[2];
                                args[1] = indices;
                                args[0] = indices;
                                Object method = ReflectionCache.methodCache.get(1912590622);
                                if (method == null) {
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    Class holder = (Class) ReflectionCache.resolveClass(
                                            (byte) KeyEvent.getModifierMetaStateMask() + 185,
                                            (char) (14225 - Color.red(0)),
                                            (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 46);
                                    byte base = (byte) 0;
                                    byte shifted = (byte) (base + 1);
                                    Object[] name = new Object[1];
                                    decodeChars(base, shifted, (byte) (shifted - 1), name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methodCache.put(1912590622, method);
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
                                ((Object) null).hashCode();
                                continue;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        chars[indices.index] = (char) (int) values[indices.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = indices;
                            args[0] = indices;
                            Object method = ReflectionCache.methodCache.get(1912590622);
                            if (method == null) {
                                Class holder = (Class) ReflectionCache.resolveClass(
                                        KeyEvent.getDeadChar(0, 0) + 184,
                                        (char) (TextUtils.indexOf("", "") + 14225),
                                        46 - MotionEvent.axisFromString(""));
                                byte base = (byte) 0;
                                byte shifted = (byte) (base + 1);
                                Object[] name = new Object[1];
                                decodeChars(base, shifted, (byte) (shifted - 1), name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(1912590622, method);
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
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Builds a reflective method name from delegateCipherBytes into obj[0].
            private static void decodeChars(short val, int key, short salt, Object... obj) {
                // value starts at key * 2 + 107, the cursor at 3 - val * 4, and size is 1 - salt *
                // 3. Every call in the delegate passes salt 0, so size is 1 and the loop writes
                // one byte and returns before cipher is indexed.
                int value = key * 2 + 107;
                int cursor = 3 - val * 4;
                int size = 1 - salt * 3;
                byte[] cipher = delegateCipherBytes;
                byte[] result = new byte[size];
                int position;
                if (cipher == null) {
                    value += size;
                    position = 0;
                } else {
                    position = 0;
                }
                while (true) {
                    result[position] = (byte) value;
                    position++;
                    cursor++;
                    if (position == size) {
                        // String(byte[], int hibyte) makes one char per byte with its high 8 bits
                        // set to hibyte. With 0 here, each char is the byte's unsigned value.
                        obj[0] = new String(result, 0);
                        return;
                    }
                    // Later bytes are running sums: each adds the cipher byte at the advanced
                    // cursor to the previous value.
                    value += cipher[cursor];
                }
            }

            // Called first in the delegate's static initializer; it assigns the table that
            // decodeChars reads.
            static void initDelegateStatics() {
                delegateCipherBytes = new byte[]{};
                delegateCipherSeed = 159;
            }
        };
        // The identity hash is 32 characters decoded from keyChars by decodeTable. RoomOpenHelper
        // checks the hash stored in the file's room_master_table against identityHash, then
        // against legacyHash, and throws IllegalStateException when neither matches.
        Object[] identityResult = new Object[1];
        decodeTable(32 - View.resolveSize(0, 0), TextUtils.lastIndexOf("", '0', 0) + 1,
                (char) View.resolveSize(0, 0), identityResult);
        String identityHash = ((String) identityResult[0]).intern();
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] legacyResult = new Object[1];
        // getPackedPositionForChild(0, 0) has the child type in its top bit, so it is negative and
        // the key becomes 31 + 1 = 32. The legacy hash is keyChars[32] through keyChars[63].
        decodeTable(32 - View.MeasureSpec.getSize(0), 31 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                (char) View.resolveSizeAndState(0, 0, 0), legacyResult);
        String legacyHash = ((String) legacyResult[0]).intern();
        // RoomOpenHelper is the SQLite callback. It sends create, upgrade, downgrade and open to
        // the delegate and runs the hash and schema checks around them.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, delegate, identityHash, legacyHash);
        // The helper configuration carries the application context, the file name from the Room
        // configuration and the RoomOpenHelper callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the Room configuration builds the helper; no connection is opened at
        // this point.
        SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        int i = indexB + 3;
        indexA = i % 128;
        if ((i % 2 != 0 ? 46 : 31) != 31) {
            try {
                int quotient = 95 / 0;
                return openHelper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return openHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty: no table is tied to a shadow FTS table and no view is tracked, so
        // only the three names below are observed.
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Names of the three tables the tracker watches; writes to them notify observers
        // registered with the tracker.
        String[] tableNames = new String[3];
        Object[] firstTable = new Object[1];
        // decodeValue takes the encoded path because flagA is true, so the null arrayDesc and
        // clear arguments are never read.
        decodeValue(null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, "", firstTable);
        tableNames[0] = ((String) firstTable[0]).intern();
        Object[] secondTable = new Object[1];
        decodeValue(null, 127 - Gravity.getAbsoluteGravity(0, 0), null, "", secondTable);
        tableNames[1] = ((String) secondTable[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] thirdTable = new Object[1];
        // elapsedRealtime() is positive and AndroidCharacter.getMirror('0') returns '0' (48)
        // unchanged. This decodes 12 characters from keyChars[64], right after the legacy hash;
        // Color.argb(0, 0, 0, 0) is 0, so the salt is 36346.
        decodeTable(13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), AndroidCharacter.getMirror('0') + 16,
                (char) (36346 - Color.argb(0, 0, 0, 0)), thirdTable);
        tableNames[2] = ((String) thirdTable[0]).intern();
        // The tracker is created with this database as its owner; onOpen later prepares it on the
        // open connection through initTracker.
        InvalidationTracker result = new InvalidationTracker(this, shadowTablesMap, viewTables, tableNames);
        int i = indexB + 59;
        indexA = i % 128;
        int iParity = i % 2;
        return result;
    }

    @Override
    public void clearAllTables() {
        int i = indexB + 113;
        indexA = i % 128;
        int iParity = i % 2;
        // Room forbids clearing on the main thread; assertNotMainThread throws
        // IllegalStateException there unless main-thread queries were allowed in the builder.
        super.assertNotMainThread();
        // The writable connection is taken first, so the same handle runs the statements and the
        // follow-up after endTransaction.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletions run in one transaction, so either every table is emptied or, after an
            // exception, none of the changes is committed.
            super.beginTransaction();
            Object[] firstStatement = new Object[1];
            decodeValue(null, TextUtils.indexOf("", '0') + 128, null,
                    "",
                    firstStatement);
            _db.execSQL(((String) firstStatement[0]).intern());
            long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Object[] secondStatement = new Object[1];
            // With getPackedPositionForChild(0, 0) negative and getElapsedCpuTime() positive, this
            // slice is 20 characters from keyChars[76], right after the tracker's third name; the
            // next statement starts at 96.
            decodeTable((packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 21,
                    (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 75,
                    (char) (31741 - MotionEvent.axisFromString("")), secondStatement);
            _db.execSQL(((String) secondStatement[0]).intern());
            long laterCpuTime = android.os.Process.getElapsedCpuTime();
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] thirdStatement = new Object[1];
            decodeTable((android.os.Process.myTid() >> 22) + 26,
                    97 - (laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1),
                    (char) (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1), thirdStatement);
            _db.execSQL(((String) thirdStatement[0]).intern());
            // Marks the transaction successful; without this call, endTransaction would roll the
            // deletions back.
            super.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure, endTransaction rolls back because setTransactionSuccessful was not
            // reached. The same follow-up as on the normal path then runs before the exception is
            // rethrown.
            super.endTransaction();
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] afterStatement = new Object[1];
            decodeTable(28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 122,
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), afterStatement);
            // The cursor is closed at once; only the effect of running the query is needed.
            _db.query(((String) afterStatement[0]).intern()).close();
            // The cleanup statement runs only when no transaction is still open on this
            // connection, so it is skipped when clearAllTables runs inside an outer transaction.
            if (!_db.inTransaction()) {
                Object[] cleanupStatement = new Object[1];
                decodeTable((ViewConfiguration.getWindowTouchSlop() >> 8) + 6, ExpandableListView.getPackedPositionChild(0L) + 150,
                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), cleanupStatement);
                _db.execSQL(((String) cleanupStatement[0]).intern());
                int j = indexA + 31;
                indexB = j % 128;
                int jParity = j % 2;
            }
            // The original exception propagates after the follow-up; if the follow-up itself
            // throws, that exception replaces it.
            throw e;
        }
        // Normal path: commits the transaction, then runs the same query and conditional cleanup
        // as the failure path.
        super.endTransaction();
        long threadTime = SystemClock.currentThreadTimeMillis();
        long cpuTime = android.os.Process.getElapsedCpuTime();
        Object[] afterStatement = new Object[1];
        decodeTable((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 26, 122 - TextUtils.getOffsetBefore("", 0),
                (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1), afterStatement);
        _db.query(((String) afterStatement[0]).intern()).close();
        // Same rule as on the failure path: the final statement runs only outside any transaction.
        if ((!_db.inTransaction() ? 61 : 2) != 2) {
            int j = indexB + 65;
            indexA = j % 128;
            Object cleanup;
            if ((j % 2 != 0 ? 37 : 30) != 30) {
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 1);
                Object[] cleanupStatement = new Object[1];
                decodeTable(16 << View.resolveSize(0, 0), 26500 >> TextUtils.indexOf("", '\u0010', 0, 1),
                        (char) (-1 >> (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)), cleanupStatement);
                cleanup = cleanupStatement[0];
            } else {
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] cleanupStatement = new Object[1];
                decodeTable(6 - View.resolveSize(0, 0), 148 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (-1 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)), cleanupStatement);
                cleanup = cleanupStatement[0];
            }
            _db.execSQL(((String) cleanup).intern());
        }
    }

    /**
     * Tells Room which type-converter classes each DAO needs, taken from the DAO implementations,
     * so Room can check that matching converters were supplied.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> result = new HashMap<Class<?>, List<Class<?>>>();
        // The keys match the classes the getters build: EventDao uses CardDao5's list, and CardDao
        // and CardRecordDao use the lists of CardDaoImpl and CardDaoImpl2.
        result.put(EventDao.class, CardDao5.emptyClassList());
        result.put(CardDao.class, CardDaoImpl.getRequiredConverters());
        result.put(CardRecordDao.class, CardDaoImpl2.getRequiredConverters());
        int i = indexB + 3;
        indexA = i % 128;
        int iParity = i % 2;
        return result;
    }

    /**
     * No auto-migration specs are required, so Room expects none in its configuration.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        int i = indexB + 45;
        indexA = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return _autoMigrationSpecsSet;
            } catch (Throwable th) {
                throw th;
            }
        }
        return _autoMigrationSpecsSet;
    }

    /**
     * There are no auto migrations: Arrays.asList over an empty array gives a fixed-size empty
     * list, so schema changes depend on migrations given to the builder or on destructive
     * fallback.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        int i = indexA + 41;
        indexB = i % 128;
        int iParity = i % 2;
        List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        int j = indexB + 111;
        indexA = j % 128;
        if ((j % 2 != 0 ? 20 : 82) != 20) {
            return _autoMigrations;
        }
        try {
            int quotient = 27 / 0;
            return _autoMigrations;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Double-checked lazy creation. The unsynchronized read returns an existing DAO quickly, and
     * the second check inside synchronized(this) stops two threads from both building one.
     */
    @Override
    public EventDao getCardDataSource() {
        if (this.cardDataSource != null) {
            return this.cardDataSource;
        }
        // Locks on the database instance, which the other two getters also use, so DAO creation is
        // serialized across all three.
        synchronized (this) {
            if (this.cardDataSource == null) {
                this.cardDataSource = new CardDao5(this);
            }
            return this.cardDataSource;
        }
    }

    /**
     * Same double-checked pattern; built with CardDaoImpl on the first call and reused after.
     */
    @Override
    public CardDao getCardDao() {
        if (this.cardDao != null) {
            return this.cardDao;
        }
        synchronized (this) {
            if (this.cardDao == null) {
                this.cardDao = new CardDaoImpl(this);
            }
            return this.cardDao;
        }
    }

    /**
     * Same double-checked pattern; built with CardDaoImpl2 on the first call and reused after.
     */
    @Override
    public CardRecordDao getCardRecordDao() {
        if (this.cardRecordDao != null) {
            return this.cardRecordDao;
        }
        synchronized (this) {
            if (this.cardRecordDao == null) {
                this.cardRecordDao = new CardDaoImpl2(this);
            }
            return this.cardRecordDao;
        }
    }

    // Decodes keyChars[key .. key + length) into a String stored in params[0].
    private static void decodeTable(int length, int key, char salt, Object... params) {
        try {
            IndexCounter indices = new IndexCounter();
            // One mixed long per output character. A single outer loop holds both phases: its
            // lower part fills longs, and once index reaches length its upper part builds the
            // chars and returns.
            long[] longs = new long[length];
            indices.index = 0;
            while (true) {
                // Reached once index equals length, when every long is filled; the inner loop
                // resets index and narrows each long to its low 16 bits.
                if ((indices.index < length ? 0 : 1) != 0) {
                    char[] chars = new char[length];
                    indices.index = 0;
                    int step = counterB + 117;
                    while (true) {
                        counterA = step % 128;
                        int stepParity = step % 2;
                        if ((indices.index < length ? 78 : 41) != 78) {
                            params[0] = new String(chars);
                            return;
                        }
                        // Each char is the low 16 bits of the stored long; the reflective call
                        // after it must advance index for the inner loop to end.
                        chars[indices.index] = (char) (int) longs[indices.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = indices;
                            args[0] = indices;
                            Object method = ReflectionCache.methodCache.get(1912590622);
                            if (method == null) {
                                float complexFloat = TypedValue.complexToFloat(0);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class holder = (Class) ReflectionCache.resolveClass(184 - View.MeasureSpec.getSize(0),
                                        (char) ((complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 14225),
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 47);
                                byte base = (byte) 0;
                                byte shifted = (byte) (base + 2);
                                Object[] name = new Object[1];
                                decodeBytes(base, shifted, (byte) (shifted - 3), name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        step = counterB + 27;
                    }
                }
                int position = indices.index;
                // Reads keyChars[key + index]; a slice running past the end throws
                // ArrayIndexOutOfBoundsException, which the outer catch rethrows.
                char source = keyChars[key + indices.index];
                long mixed;
                try {
                    Object[] args = {(int) source};
                    // This key is shared with decodeSql, so a Method cached by either decoder
                    // serves both.
                    Object method = ReflectionCache.methodCache.get(-1310419349);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class holder = (Class) ReflectionCache.resolveClass((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 324,
                                (char) (18589 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                (KeyEvent.getMaxKeyCode() >> 16) + 47);
                        byte base = (byte) 0;
                        byte copy = (byte) base;
                        Object[] name = new Object[1];
                        decodeBytes(base, copy, (byte) (copy - 1), name);
                        method = holder.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(-1310419349, method);
                    }
                    mixed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long counter = indices.index;
                // keyLong takes the place that sqlKey has in decodeSql; both decoders use the same
                // four-argument mixing method under the same cache key.
                long seed = MepCrashlyticsDatabase_Impl.keyLong;
                long result;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) salt;
                    args[2] = seed;
                    args[1] = counter;
                    args[0] = mixed;
                    Object method = ReflectionCache.methodCache.get(-586668903);
                    if (method == null) {
                        Class holder = (Class) ReflectionCache.resolveClass(1211 - Color.blue(0),
                                (char) TextUtils.indexOf("", "", 0, 0), 53 - (byte) KeyEvent.getModifierMetaStateMask());
                        // Reading cipherBytes.length requires initStatics to have run; the byte
                        // cast keeps only the low 8 bits of the length.
                        byte size = (byte) cipherBytes.length;
                        Object[] name = new Object[1];
                        decodeBytes((byte) 0, size, (byte) (size - 5), name);
                        method = holder.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                        ReflectionCache.methodCache.put(-586668903, method);
                    }
                    result = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Same rule as in decodeSql: the value is stored at the captured position, and the
                // reflective call must then move index forward or the loop never ends.
                longs[position] = result;
                try {
                    Object[] args = new Object[2];
                    args[1] = indices;
                    args[0] = indices;
                    Object method = ReflectionCache.methodCache.get(1912590622);
                    if (method == null) {
                        Class holder = (Class) ReflectionCache.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24) + 184, (char) (14225 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                46 - android.os.Process.getGidForName(""));
                        byte base = (byte) 0;
                        byte shifted = (byte) (base + 2);
                        Object[] name = new Object[1];
                        decodeBytes(base, shifted, (byte) (shifted - 3), name);
                        method = holder.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methodCache.put(1912590622, method);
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
        } catch (Throwable thrown) {
            // Checked exceptions from reflection leave through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Decodes a string through keyTable into params[0]; flagA and flagB select the source.
    private static void decodeValue(int[] arrayDesc, int offset, String clear, String encoded, Object... params) {
        try {
            // encoded is converted with String.getBytes(charsetName). A null encoded leaves bytes
            // null, and the flagA path then fails on bytes.length.
            byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            Object clearSource;
            if (clear != null) {
                int i = counterB + 29;
                counterA = i % 128;
                if ((i % 2 != 0 ? 17 : 80) != 80) {
                    clearSource = clear.toCharArray();
                    try {
                        int quotient = 62 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    clearSource = clear.toCharArray();
                }
            } else {
                clearSource = clear;
            }
            char[] clearChars = (char[]) clearSource;
            DecodeState5 state = new DecodeState5();
            // The table is mapped into a new array, so keyTable itself is left unchanged. A null
            // table skips the mapping, and the later lookup throws NullPointerException.
            char[] table = keyTable;
            if ((table != null ? 47 : 87) == 47) {
                int tableLength = table.length;
                char[] mapped = new char[tableLength];
                for (int z = 0; (z < tableLength ? 7 : 49) != 49; z++) {
                    char original = table[z];
                    char charValue;
                    try {
                        Object[] args = {(int) original};
                        Object method = ReflectionCache.methodCache.get(-1718008995);
                        if (method == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectionCache.resolveClass(140 - MotionEvent.axisFromString(""),
                                    (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                    TextUtils.getOffsetBefore("", 0) + 43)).getMethod("", int.class);
                            ReflectionCache.methodCache.put(-1718008995, method);
                        }
                        // Each table character is replaced by the Character that the reflective
                        // int method returns for it; unboxing a null result would throw.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[z] = charValue;
                }
                table = mapped;
            }
            // keyInt is passed once per call through a reflective int method, and the result is
            // subtracted from every output character.
            int seed = MepCrashlyticsDatabase_Impl.keyInt;
            int intValue;
            try {
                Object[] args = {seed};
                Object method = ReflectionCache.methodCache.get(-1487268428);
                if (method == null) {
                    Class holder = (Class) ReflectionCache.resolveClass(1359
                            - Gravity.getAbsoluteGravity(0, 0), (char) (View.MeasureSpec.getMode(0) + 57765),
                            (ViewConfiguration.getTouchSlop() >> 8) + 47);
                    byte base = (byte) 0;
                    byte shifted = (byte) (base + 1);
                    Object[] name = new Object[1];
                    decodeBytes(base, shifted, (byte) -shifted, name);
                    method = holder.getMethod((String) name[0], int.class);
                    ReflectionCache.methodCache.put(-1487268428, method);
                }
                intValue = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // flagA path: output position p reads bytes[length - 1 - p], so the bytes are used
            // back to front. With three bytes, position 0 uses bytes[2] and position 2 uses
            // bytes[0]. Bytes are signed, so values above 127 count as negative and lower the
            // table index.
            if ((flagA ? 61 : 54) != 54) {
                int i = counterA + 1;
                counterB = i % 128;
                int iParity = i % 2;
                state.length = bytes.length;
                char[] chars = new char[state.length];
                state.position = 0;
                while (state.position < state.length) {
                    int j = counterB + 113;
                    counterA = j % 128;
                    int jParity = j % 2;
                    // The byte plus offset indexes the mapped table, and the char is that entry
                    // minus intValue.
                    chars[state.position] = (char) (table[bytes[state.length - 1 - state.position] + offset] - intValue);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methodCache.get(1426998958);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            method = ((Class) ReflectionCache.resolveClass(94 - (ViewConfiguration.getTapTimeout() >> 16),
                                    (char) (TextUtils.indexOf("", '0', 0, 0) + 46450),
                                    47 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(1426998958, method);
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
                // The reversed, mapped characters become the result in params[0].
                params[0] = new String(chars);
                return;
            }
            // Reached only when flagA is false; a false flagB picks the arrayDesc path and a true
            // one falls through to the clear-text path.
            if ((flagB ? 34 : 25) != 34) {
                state.length = arrayDesc.length;
                char[] chars = new char[state.length];
                state.position = 0;
                while (state.position < state.length) {
                    int i = counterA + 111;
                    counterB = i % 128;
                    int next;
                    if (i % 2 == 0) {
                        chars[state.position] = (char) (table[arrayDesc[(state.length - 1) / state.position] >>> offset] >>> intValue);
                        next = state.position % 0;
                    } else {
                        chars[state.position] = (char) (table[arrayDesc[state.length - 1 - state.position] - offset] - intValue);
                        next = state.position + 1;
                    }
                    state.position = next;
                }
                params[0] = new String(chars);
                return;
            }
            // Clear-text path: the same back-to-front walk, here over clearChars. A null clear
            // makes clearChars null, and reading its length throws.
            state.length = clearChars.length;
            char[] chars = new char[state.length];
            state.position = 0;
            while (true) {
                if ((state.position < state.length ? 23 : 22) != 23) {
                    params[0] = new String(chars);
                    return;
                }
                int i = counterA + 3;
                counterB = i % 128;
                int iParity = i % 2;
                // Unlike the flagA path, the offset is subtracted from the source character before
                // the table lookup, then intValue is subtracted from the entry.
                chars[state.position] = (char) (table[clearChars[state.length - 1 - state.position] - offset] - intValue);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(1426998958);
                    if (method == null) {
                        method = ((Class) ReflectionCache.resolveClass(142 - AndroidCharacter.getMirror('0'),
                                (char) (46448 - android.os.Process.getGidForName("")),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(1426998958, method);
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
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Assigns the table and seed used by decodeBytes; called from the static initializer before
     * any decode.
     */
    static void initStatics() {
        cipherBytes = new byte[]{};
        cipherSeed = 172;
    }

    // Builds a reflective method name from cipherBytes into outputArgs[0].
    private static void decodeBytes(short i, byte seed, byte length, Object... outputArgs) {
        byte[] cipher = cipherBytes;
        // value starts at seed + 107, size is i * 3 + 1, and the cursor starts at length + 4.
        // Every caller passes i as 0, so size is 1: the first byte is written and the method
        // returns before cipher is read.
        int value = seed + 107;
        int size = i * 3 + 1;
        int cursor = length + 4;
        byte[] p = new byte[size];
        int last = size - 1;
        int position;
        if (cipher == null) {
            // When the table is null, the start value becomes last minus cursor instead of seed +
            // 107.
            value = last + -cursor;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            p[position] = (byte) value;
            cursor++;
            if (position == last) {
                // Same String(byte[], hibyte) conversion as in decodeChars: with hibyte 0, each
                // char is the byte's unsigned value.
                outputArgs[0] = new String(p, 0);
                return;
            }
            position++;
            // Each later byte is the previous value minus the cipher byte at the advanced cursor.
            value += -cipher[cursor];
        }
    }

    /**
     * Generic rethrow: the cast to T is unchecked and erased, so the original Throwable, checked
     * or not, is thrown as it is. The RuntimeException return type lets callers write throw
     * rethrow(t), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Supplies the Room database implementation for three DAO types. createOpenHelper builds a
 * RoomOpenHelper whose anonymous delegate creates, drops and checks three tables;
 * createInvalidationTracker registers their names; clearAllTables empties them inside a
 * transaction; and three accessors each build one DAO lazily. No SQL text, table name, column name
 * or schema hash appears as a literal: each is rebuilt at run time by decode, decodeText or
 * decodeStream, from a static char table or an encoded string. Those decoders call helper methods
 * found by reflection and cached in ReflectionCache.methods. Static counter pairs are stepped
 * modulo 128 on most calls, and their parity picks between two paths in many methods.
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

import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter;
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState;
import com.pelvinex.mobileEnablement.displayCard.dao.EventDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDao5;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl;
import com.pelvinex.mobileEnablement.displayCard.dao.CardRecordDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl2;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MepAnalyticsDatabase_Impl extends MepAnalyticsDatabase {
  // Byte source that decodeMethodName reads while rebuilding reflective method names. initKey
  // fills it from the static initializer before any decoder runs. decodeStream also uses its
  // length as the start value when it resolves the mixing helper's name.
  public static byte[] keyBytes = null;
  // Mask base for method-name starts. decodeText takes keyOffset & 5 and decodeStream takes
  // keyOffset & 0xe. With the 179 that initKey sets (binary 10110011), these give 1 and 2.
  public static int keyOffset;
  // Counters stepped by the obfuscated control flow; their parity selects branches.
  private static int cipherTick;
  private static int cipherTock;
  // callTick and callTock pace the database methods and the static callback accessors. Each update
  // stores (the other counter + a constant) % 128. Starting from 0 and 1, both stay within 0 to
  // 127, and each value's parity decides the branch that follows.
  private static int callTick;
  private static int callTock;
  // Selects the input that decodeText reads. byteInputMode is checked first, charInputMode second,
  // and the int[] codes path runs only when both are false. Both are private, set true in the
  // static initializer and written nowhere else here, so decodeText always takes the byte path.
  private static boolean byteInputMode;
  private static boolean charInputMode;
  // Argument passed to the reflective shift helper in decodeText. The Integer it returns is
  // subtracted from every table lookup in every input mode.
  private static int shiftSeed;
  // Lookup table for decodeText. Each char goes through a reflective int-to-char helper into a
  // fresh copy, and the decoded input values index into that copy, never into this array directly.
  private static char[] alphabet;
  // Char source for decodeStream, read from the caller's offset onward. streamSeed goes in as the
  // seed argument of the mixing helper for every char decodeStream produces.
  private static char[] streamTable;
  private static long streamSeed;
  // Each of these three fields holds one DAO, created on first request by its matching accessor.
  // volatile lets the unlocked null check in double-checked locking see a fully built object. As
  // named, eventDao holds the CardDao, metricDao the CardRecordDao and sessionDao the EventDao.
  private volatile CardDao eventDao;
  private volatile CardRecordDao metricDao;
  private volatile EventDao sessionDao;

  static {
    keyOffset = 0;
    // initKey replaces the 0 just stored with 179 and sets keyBytes. Because it runs here, both
    // are in place before any method of the class can call decodeMethodName.
    initKey();
    cipherTick = 0;
    cipherTock = 1;
    callTick = 0;
    callTock = 1;
    byteInputMode = true;
    charInputMode = true;
    shiftSeed = 2065774387;
    alphabet = new char[]{};
    streamTable = new char[]{};
    streamSeed = -4545813235070166178L;
  }

  // Returns the RoomDatabase callback list unchanged. The delegate's onCreate uses it only to test
  // for null, then takes the count from createCallbacksForSize and each element from
  // createCallbacksForItem. From the start state, step is 1 + 43 = 44, so callTick becomes 44.
  static List createCallbacks(MepAnalyticsDatabase_Impl impl) {
    int step = callTock + 43;
    callTick = step % 128;
    int parity = step % 2;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    int nextStep = callTock + 97;
    callTick = nextStep % 128;
    if ((nextStep % 2 != 0 ? 13 : 89) != 13) {
      return callbacks;
    }
    try {
      int length = ((Object[]) null).length;
      return callbacks;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  // Forwards to internalInitInvalidationTracker so the delegate's onOpen can prepare change
  // tracking on the database it was handed. onOpen calls it only after storeDatabase, so the
  // instance already holds that database.
  static void initTracker(MepAnalyticsDatabase_Impl impl, SupportSQLiteDatabase database) {
    int step = callTock + 31;
    callTick = step % 128;
    int parity = step % 2;
    impl.internalInitInvalidationTracker(database);
    int nextStep = callTock + 37;
    callTick = nextStep % 128;
    if ((nextStep % 2 != 0 ? 63 : 30) != 30) {
      try {
        int quotient = 32 / 0;
        return;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
  }

  // First of the three accessors dropAllTables uses: this one for the null test,
  // dropCallbacksForSize for the count and dropCallbacksForItem for each element. All three return
  // the same mCallbacks reference.
  static List dropCallbacks(MepAnalyticsDatabase_Impl impl) {
    int step = callTock + 41;
    callTick = step % 128;
    int odd = step % 2 != 0 ? 1 : 0;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    if (odd == 1) {
      try {
        int quotient = 17 / 0;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return callbacks;
  }

  // Gives onCreate the list whose size bounds its loop. Unlike createCallbacks, it steps callTock
  // from callTick. From the start state that is 0 + 85 = 85, then 0 + 51 = 51.
  static List createCallbacksForSize(MepAnalyticsDatabase_Impl impl) {
    int step = callTick + 85;
    callTock = step % 128;
    int parity = step % 2;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    int nextStep = callTick + 51;
    callTock = nextStep % 128;
    int nextParity = nextStep % 2;
    return callbacks;
  }

  // Assigns the opened database to the inherited mDatabase field and hands the same reference
  // back. onOpen calls it first, so mDatabase is set before tracking starts and before any
  // callback's onOpen runs.
  static SupportSQLiteDatabase storeDatabase(MepAnalyticsDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    int step = callTock + 37;
    callTick = step % 128;
    int marker = step % 2 != 0 ? 29 : 59;
    impl.mDatabase = mDatabase;
    if (marker != 59) {
      try {
        ((Object) null).hashCode();
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return mDatabase;
  }

  // Called once per iteration of the dropAllTables loop. Each get(index) therefore rereads
  // mCallbacks rather than a copy taken before the loop.
  static List dropCallbacksForItem(MepAnalyticsDatabase_Impl impl) {
    int step = callTock + 41;
    callTick = step % 128;
    int marker = step % 2 != 0 ? 16 : 17;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    if (marker == 16) {
      try {
        ((Object) null).hashCode();
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    int nextStep = callTick + 59;
    callTock = nextStep % 128;
    int nextParity = nextStep % 2;
    return callbacks;
  }

  // Supplies the callback count for dropAllTables. The loop bound comes from this single size()
  // call, made before any onDestructiveMigration runs.
  static List dropCallbacksForSize(MepAnalyticsDatabase_Impl impl) {
    int step = callTick + 19;
    callTock = step % 128;
    int odd = step % 2 == 0 ? 0 : 1;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    if (odd != 1) {
      try {
        int quotient = 77 / 0;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return callbacks;
  }

  // onOpen keeps this result only for its null test. The count comes from openCallbacksForSize and
  // each element from openCallbacksForItem.
  static List openCallbacks(MepAnalyticsDatabase_Impl impl) {
    int step = callTick + 123;
    callTock = step % 128;
    int parity = step % 2;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    int nextStep = callTick + 107;
    callTock = nextStep % 128;
    if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
      try {
        int quotient = 51 / 0;
        return callbacks;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return callbacks;
  }

  // Returns mCallbacks for each onOpen iteration. It sets callTick from callTock + 1, then from
  // callTock + 49, so with callTock at 1 callTick ends at 50.
  static List openCallbacksForItem(MepAnalyticsDatabase_Impl impl) {
    int currentTock = callTock;
    int one = 1;
    int step = currentTock + 1;
    callTick = step % 128;
    int even = step % 2 != 0 ? 0 : 1;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    if (even != 1) {
      try {
        int quotient = 55 / 0;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    int nextStep = callTock + 49;
    callTick = nextStep % 128;
    if ((nextStep % 2 != 0 ? 0 : one) != 0) {
      return callbacks;
    }
    try {
      int length = ((Object[]) null).length;
      return callbacks;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  // Supplies the count that bounds the onOpen loop. It is read once, before the first callback is
  // notified.
  static List openCallbacksForSize(MepAnalyticsDatabase_Impl impl) {
    int step = callTick + 93;
    callTock = step % 128;
    int marker = step % 2 == 0 ? 91 : 0;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    if (marker == 91) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    int nextStep = callTick + 7;
    callTock = nextStep % 128;
    if ((nextStep % 2 == 0 ? 8 : 86) != 8) {
      return callbacks;
    }
    try {
      ((Object) null).hashCode();
      return callbacks;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  // Returns mCallbacks for each onCreate iteration, so the list is fetched again for every element
  // that is notified.
  static List createCallbacksForItem(MepAnalyticsDatabase_Impl impl) {
    int step = callTick + 3;
    callTock = step % 128;
    int parity = step % 2;
    List<? extends RoomDatabase.Callback> callbacks = impl.mCallbacks;
    int nextStep = callTick + 37;
    callTock = nextStep % 128;
    if ((nextStep % 2 == 0 ? 28 : 54) != 54) {
      try {
        int length = ((Object[]) null).length;
        return callbacks;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return callbacks;
  }

  // Builds the helper that Room opens the database file through. The delegate handed to
  // RoomOpenHelper declares schema version 2 and carries all table SQL and the schema checks. The
  // two decoded hashes let RoomOpenHelper recognise whether a stored database matches this schema.
  // The framework helper comes from the configuration's factory, with the RoomOpenHelper installed
  // as its callback, so create, open and upgrade events reach the delegate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Captured for the anonymous delegate. It passes this instance to the static accessors, which
    // reach its callback list and database field.
    MepAnalyticsDatabase_Impl owner = this;
    // RoomOpenHelper compares version 2 with the version stored in the file to choose between
    // creating, opening and migrating.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(2) {
      // Byte source for decodeName, set by initDelegateKey in the delegate's static initializer.
      // Every method-name lookup in decode derives its start from delegateKeyBytes[2].
      public static byte[] delegateKeyBytes = null;
      public static int delegateKeyOffset = 0;
      // delegateCipherTick and delegateCipherTock pace decode, while delegateTick and delegateTock
      // pace the lifecycle methods. Both pairs are updated as (the other counter + a constant) %
      // 128.
      private static int delegateCipherTick;
      private static int delegateCipherTock;
      private static int delegateTick;
      private static int delegateTock;
      // Every string the delegate needs comes from a slice of this table: the create and drop SQL,
      // column names, types, table names and the mismatch message parts. decode addresses a slice
      // by offset and length.
      private static char[] charTable;
      private static long seedLong;

      static {
        initDelegateKey();
        delegateCipherTick = 0;
        delegateCipherTock = 1;
        delegateTick = 0;
        delegateTock = 1;
        // The literal's bytes are viewed as UTF-16 chars, two bytes per char, in the buffer's
        // default big-endian order. get throws BufferUnderflowException if fewer than 1290 chars
        // are available. The checked encoding exception from getBytes leaves through rethrow.
        char[] table = new char[1290];
        try {
          ByteBuffer.wrap(""
                  .getBytes("")).asCharBuffer().get(table, 0, 1290);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
        charTable = table;
        // Passed as the seed argument to the mixing helper for every char that decode produces.
        seedLong = -4993412577130712016L;
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // From the start values, delegateTick 0 and delegateTock 1, this sets delegateTock to 85.
        // It ends by setting delegateTick to (85 + 31) % 128 = 116.
        int step = delegateTick + 85;
        delegateTock = step % 128;
        int parity = step % 2;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Sign comparison: a positive elapsedRealtimeNanos gives 270 - 1 = 269 chars for the first
        // statement. getPackedPositionForGroup(0) is 0, so that statement starts at charTable[0].
        // makeMeasureSpec(0, 0) is 0, so its key is 58693.
        int firstLength = 270 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int firstOffset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
        char firstKey = (char) (58693 - View.MeasureSpec.makeMeasureSpec(0, 0));
        Object[] firstSql = new Object[1];
        decode(firstLength, firstOffset, firstKey, firstSql);
        // The five statements run one after another, in this order, on the database Room is
        // creating. A failing execSQL stops the method before the later statements run.
        _db.execSQL(((String) firstSql[0]).intern());
        int secondLength = 166 - KeyEvent.getDeadChar(0, 0);
        int secondOffset = 268 - ImageFormat.getBitsPerPixel(0);
        // Color.blue(0) is 0, so the second statement is decoded with key 0.
        char secondKey = (char) Color.blue(0);
        Object[] secondSql = new Object[1];
        decode(secondLength, secondOffset, secondKey, secondSql);
        _db.execSQL(((String) secondSql[0]).intern());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int thirdLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 171;
        int thirdOffset = 435 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char thirdKey = (char) (27558 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        Object[] thirdSql = new Object[1];
        decode(thirdLength, thirdOffset, thirdKey, thirdSql);
        _db.execSQL(((String) thirdSql[0]).intern());
        int fourthLength = 88 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int fourthOffset = 606 - TextUtils.lastIndexOf("", '0');
        char fourthKey = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] fourthSql = new Object[1];
        decode(fourthLength, fourthOffset, fourthKey, fourthSql);
        _db.execSQL(((String) fourthSql[0]).intern());
        int fifthLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 106;
        int fifthOffset = 695 - KeyEvent.normalizeMetaState(0);
        char fifthKey = (char) (15783 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] fifthSql = new Object[1];
        decode(fifthLength, fifthOffset, fifthKey, fifthSql);
        _db.execSQL(((String) fifthSql[0]).intern());
        int nextStep = delegateTock + 31;
        delegateTick = nextStep % 128;
        int nextParity = nextStep % 2;
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        int step = delegateTock + 49;
        delegateTick = step % 128;
        int parity = step % 2;
        int firstLength = 28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int firstOffset = 800 - ImageFormat.getBitsPerPixel(0);
        float maxVolume = AudioTrack.getMaxVolume();
        // The expression is the sign of AudioTrack.getMaxVolume() minus 1. A positive volume gives
        // key 0. A zero or negative volume would give -1 or -2, which become 0xFFFF or 0xFFFE
        // after the char cast.
        char firstKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        Object[] firstSql = new Object[1];
        decode(firstLength, firstOffset, firstKey, firstSql);
        _db.execSQL(((String) firstSql[0]).intern());
        int secondLength = TextUtils.lastIndexOf("", '0', 0, 0) + 30;
        float complexToFloat = TypedValue.complexToFloat(0);
        int secondOffset = 829 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char secondKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 15243);
        Object[] secondSql = new Object[1];
        decode(secondLength, secondOffset, secondKey, secondSql);
        _db.execSQL(((String) secondSql[0]).intern());
        int thirdLength = 35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int thirdOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 858;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char thirdKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 55012);
        Object[] thirdSql = new Object[1];
        decode(thirdLength, thirdOffset, thirdKey, thirdSql);
        _db.execSQL(((String) thirdSql[0]).intern());
        // Reached only after all three drop statements have run. A null callback list skips the
        // notifications and ends the method.
        if (MepAnalyticsDatabase_Impl.dropCallbacks(owner) != null) {
          int branchStep = delegateTick + 73;
          delegateTock = branchStep % 128;
          int size;
          int index;
          if ((branchStep % 2 == 0 ? 76 : 77) != 77) {
            size = MepAnalyticsDatabase_Impl.dropCallbacksForSize(owner).size();
            index = 1;
          } else {
            size = MepAnalyticsDatabase_Impl.dropCallbacksForSize(owner).size();
            index = 0;
          }
          int loopStep = delegateTick + 109;
          delegateTock = loopStep % 128;
          int loopParity = loopStep % 2;
          // Each callback learns of the destructive rebuild in list order, always with the same
          // database object the drops ran on.
          for (; (index < size ? 1 : 0) == 1; index++) {
            int itemStep = delegateTick + 121;
            delegateTock = itemStep % 128;
            int itemParity = itemStep % 2;
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.dropCallbacksForItem(owner).get(index))
                    .onDestructiveMigration(_db);
          }
          return;
        }
      }

      // Runs after the tables have been created. Notifies each registered callback's onCreate in
      // list order, and does nothing when the list is null.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        int step = delegateTick + 97;
        delegateTock = step % 128;
        int parity = step % 2;
        if ((MepAnalyticsDatabase_Impl.createCallbacks(owner) != null ? 0 : 1) == 0) {
          int sizeStep = delegateTock + 99;
          delegateTick = sizeStep % 128;
          int sizeParity = sizeStep % 2;
          int size = MepAnalyticsDatabase_Impl.createCallbacksForSize(owner).size();
          for (int index = 0; (index < size ? 1 : 0) != 0; index++) {
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.createCallbacksForItem(owner).get(index)).onCreate(_db);
          }
        }
      }

      // The order matters. The database is stored first, change tracking is initialised second and
      // callbacks are notified last, so every callback's onOpen sees an instance that already
      // holds and tracks this database. The loop below leaves through its return once index
      // reaches the size read before it. A null list returns with no callback notified.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        MepAnalyticsDatabase_Impl.storeDatabase(owner, _db);
        MepAnalyticsDatabase_Impl.initTracker(owner, _db);
        List callbacks = MepAnalyticsDatabase_Impl.openCallbacks(owner);
        int index = 0;
        if ((callbacks != null ? 0 : 1) != 1) {
          int sizeStep = delegateTick + 109;
          delegateTock = sizeStep % 128;
          int sizeParity = sizeStep % 2;
          int size = MepAnalyticsDatabase_Impl.openCallbacksForSize(owner).size();
          int loopStep = delegateTock + 85;
          delegateTick = loopStep % 128;
          while (true) {
            int loopParity = loopStep % 2;
            if (index >= size) {
              return;
            }
            int itemStep = delegateTick + 93;
            delegateTock = itemStep % 128;
            int itemParity = itemStep % 2;
            ((RoomDatabase.Callback) MepAnalyticsDatabase_Impl.openCallbacksForItem(owner).get(index)).onOpen(_db);
            index++;
            loopStep = delegateTick + 113;
            delegateTock = loopStep % 128;
          }
        }
      }

      // Calls DBUtil.dropFtsSyncTriggers on the database before RoomOpenHelper runs any migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        int step = delegateTock + 51;
        delegateTick = step % 128;
        int even = step % 2 != 0 ? 0 : 1;
        DBUtil.dropFtsSyncTriggers(_db);
        if (even == 0) {
          try {
            int length = ((Object[]) null).length;
          } catch (Throwable thrown) {
            throw thrown;
          }
        }
      }

      // Builds the expected TableInfo for each of three tables and compares it with TableInfo.read
      // from the open database. It returns a failed result with a message at the first mismatch,
      // and a passing result only when all three match. Strings used by several tables, such as
      // idColumn, columnType, sharedColumn and trailingColumn, are decoded once here at the start.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int typeLength = 8 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int typeOffset = 895 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        char typeSeed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] typeOut = new Object[1];
        decode(typeLength, typeOffset, typeSeed, typeOut);
        String columnType = ((String) typeOut[0]).intern();
        // Color.red(0) is 0 and makeMeasureSpec(0, 0) is 0. The id column name is therefore 2
        // chars long, starting at offset 893, with key 0.
        int idLength = Color.red(0) + 2;
        int idOffset = 893 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char idSeed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] idOut = new Object[1];
        decode(idLength, idOffset, idSeed, idOut);
        String idColumn = ((String) idOut[0]).intern();
        int sharedLength = View.combineMeasuredStates(0, 0) + 4;
        int sharedOffset = View.MeasureSpec.getMode(0) + 902;
        char sharedSeed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] sharedOut = new Object[1];
        decode(sharedLength, sharedOffset, sharedSeed, sharedOut);
        String sharedColumn = ((String) sharedOut[0]).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int trailingLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int trailingOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 929;
        char trailingSeed = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 13087);
        Object[] trailingOut = new Object[1];
        decode(trailingLength, trailingOffset, trailingSeed, trailingOut);
        String trailingColumn = ((String) trailingOut[0]).intern();
        // Seven entries are added below. TableInfo equality compares them with the columns
        // TableInfo.read finds, so adding, renaming or retyping a column in the created table must
        // be matched here.
        HashMap<String, TableInfo.Column> firstTableColumns = new HashMap<>(7);
        // The arguments are name, type, notNull, primaryKeyPosition, default value and creation
        // source. Only the id column has primary-key position 1, and every column here is NOT NULL
        // with no default.
        firstTableColumns.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
        int sharedTypeLength = View.MeasureSpec.getMode(0) + 4;
        float pointLength = PointF.length(0.0F, 0.0F);
        int sharedTypeOffset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 906;
        char sharedTypeSeed = (char) (60368 - View.resolveSizeAndState(0, 0, 0));
        Object[] sharedTypeOut = new Object[1];
        decode(sharedTypeLength, sharedTypeOffset, sharedTypeSeed, sharedTypeOut);
        String sharedType = ((String) sharedTypeOut[0]).intern();
        firstTableColumns.put(sharedColumn, new TableInfo.Column(sharedColumn, sharedType, true, 0, null, 1));
        int extraKeyLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
        // Color.alpha(0) is 0, so this key starts at offset 910, the same start used for extraName
        // below. Both are 6 chars long, so they name the same slice when the shifted edge-slop
        // value is 0.
        int extraKeyOffset = Color.alpha(0) + 910;
        char extraKeySeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] extraKeyOut = new Object[1];
        decode(extraKeyLength, extraKeyOffset, extraKeySeed, extraKeyOut);
        String extraKey = ((String) extraKeyOut[0]).intern();
        int extraNameLength = 6 - TextUtils.getOffsetAfter("", 0);
        int extraNameOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 910;
        char extraNameSeed = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] extraNameOut = new Object[1];
        decode(extraNameLength, extraNameOffset, extraNameSeed, extraNameOut);
        String extraName = ((String) extraNameOut[0]).intern();
        int extraTypeLength = View.combineMeasuredStates(0, 0) + 4;
        int extraTypeOffset = -16776310 - Color.rgb(0, 0, 0);
        char extraTypeSeed = (char) (60368 - TextUtils.indexOf("", "", 0, 0));
        Object[] extraTypeOut = new Object[1];
        decode(extraTypeLength, extraTypeOffset, extraTypeSeed, extraTypeOut);
        String extraType = ((String) extraTypeOut[0]).intern();
        // The map key and the Column name are decoded separately, so a change to one slice must
        // keep both strings equal.
        firstTableColumns.put(extraKey, new TableInfo.Column(extraName, extraType, true, 0, null, 1));
        int otherKeyLength = TextUtils.lastIndexOf("", '0') + 13;
        int otherKeyOffset = 916 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char otherKeySeed = (char) (ExpandableListView.getPackedPositionChild(0L) + 16987);
        Object[] otherKeyOut = new Object[1];
        decode(otherKeyLength, otherKeyOffset, otherKeySeed, otherKeyOut);
        String otherKey = ((String) otherKeyOut[0]).intern();
        int otherNameLength = 12 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int otherNameOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 916;
        char otherNameSeed = (char) (16986 - (ViewConfiguration.getTapTimeout() >> 16));
        Object[] otherNameOut = new Object[1];
        decode(otherNameLength, otherNameOffset, otherNameSeed, otherNameOut);
        String otherName = ((String) otherNameOut[0]).intern();
        firstTableColumns.put(otherKey, new TableInfo.Column(otherName, columnType, true, 0, null, 1));
        firstTableColumns.put(trailingColumn, new TableInfo.Column(trailingColumn, columnType, true, 0, null, 1));
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int detailKeyLength = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 16;
        int detailKeyOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 932;
        char detailKeySeed = (char) View.resolveSize(0, 0);
        Object[] detailKeyOut = new Object[1];
        decode(detailKeyLength, detailKeyOffset, detailKeySeed, detailKeyOut);
        String detailKey = ((String) detailKeyOut[0]).intern();
        int detailNameLength = 16 - (ViewConfiguration.getEdgeSlop() >> 16);
        float detailPointLength = PointF.length(0.0F, 0.0F);
        int detailNameOffset = 932 - (detailPointLength > 0.0F ? 1 : detailPointLength == 0.0F ? 0 : -1);
        char detailNameSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] detailNameOut = new Object[1];
        decode(detailNameLength, detailNameOffset, detailNameSeed, detailNameOut);
        String detailName = ((String) detailNameOut[0]).intern();
        firstTableColumns.put(detailKey, new TableInfo.Column(detailName, columnType, true, 0, null, 1));
        int valueKeyLength = 23 - (KeyEvent.getMaxKeyCode() >> 16);
        int valueKeyOffset = ExpandableListView.getPackedPositionGroup(0L) + 948;
        char valueKeySeed = (char) KeyEvent.getDeadChar(0, 0);
        Object[] valueKeyOut = new Object[1];
        decode(valueKeyLength, valueKeyOffset, valueKeySeed, valueKeyOut);
        String valueKey = ((String) valueKeyOut[0]).intern();
        int valueNameLength = Drawable.resolveOpacity(0, 0) + 23;
        int valueNameOffset = 947 - TextUtils.lastIndexOf("", '0', 0, 0);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        char valueNameSeed = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
        Object[] valueNameOut = new Object[1];
        decode(valueNameLength, valueNameOffset, valueNameSeed, valueNameOut);
        String valueName = ((String) valueNameOut[0]).intern();
        firstTableColumns.put(valueKey, new TableInfo.Column(valueName, columnType, true, 0, null, 1));
        // No foreign keys or indices are expected. These empty sets still take part in TableInfo's
        // equality check.
        HashSet<TableInfo.ForeignKey> firstForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> firstIndices = new HashSet<>(0);
        int firstNameLength = (ViewConfiguration.getEdgeSlop() >> 16) + 5;
        int firstNameOffset = Gravity.getAbsoluteGravity(0, 0) + 971;
        char firstNameSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36114);
        Object[] firstNameOut = new Object[1];
        decode(firstNameLength, firstNameOffset, firstNameSeed, firstNameOut);
        String firstTableName = ((String) firstNameOut[0]).intern();
        // makeMeasureSpec(0, 0) is 0, so the table name is decoded from offset 971 with key 36114.
        // The read below decodes its name from the same start.
        TableInfo firstTable = new TableInfo(firstTableName, firstTableColumns, firstForeignKeys, firstIndices);
        int firstReadLength = 4 - TextUtils.lastIndexOf("", '0');
        int firstReadOffset = 971 - TextUtils.indexOf("", "", 0);
        char firstReadSeed = (char) (36114 - ExpandableListView.getPackedPositionType(0L));
        Object[] firstReadOut = new Object[1];
        decode(firstReadLength, firstReadOffset, firstReadSeed, firstReadOut);
        TableInfo existingFirstTable = TableInfo.read(_db, ((String) firstReadOut[0]).intern());
        // The message is built from the decoded prefix, the expected TableInfo's toString, a
        // decoded separator and then the TableInfo read from disk. Returning false makes
        // RoomOpenHelper refuse to open the database.
        if (!firstTable.equals(existingFirstTable)) {
          int firstPrefixLength = 86 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
          int firstPrefixOffset = 976 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
          // Color.rgb(0, 0, 0) is 0xFF000000, which as an int is -16777216, so the seed is 0.
          char firstPrefixSeed = (char) (Color.rgb(0, 0, 0) + 16777216);
          Object[] firstPrefixOut = new Object[1];
          decode(firstPrefixLength, firstPrefixOffset, firstPrefixSeed, firstPrefixOut);
          String firstPrefix = ((String) firstPrefixOut[0]).intern();
          String firstExpected = String.valueOf(firstTable);
          int firstFoundLength = 9 - TextUtils.getCapsMode("", 0, 0);
          int firstFoundOffset = (ViewConfiguration.getTouchSlop() >> 8) + 1062;
          char firstFoundSeed = (char) (11261 - MotionEvent.axisFromString(""));
          Object[] firstFoundOut = new Object[1];
          decode(firstFoundLength, firstFoundOffset, firstFoundSeed, firstFoundOut);
          String firstMessage = firstPrefix + firstExpected + ((String) firstFoundOut[0]).intern() + existingFirstTable;
          return new RoomOpenHelper.ValidationResult(false, firstMessage);
        }
        // The second table expects four columns: the id primary key, the shared column with its
        // own decoded type, one table-specific column and the trailing column.
        HashMap<String, TableInfo.Column> secondTableColumns = new HashMap<>(4);
        secondTableColumns.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
        int secondSharedTypeLength = 3 - TextUtils.indexOf("", '0', 0);
        int secondSharedTypeOffset = TextUtils.indexOf("", "", 0) + 906;
        char secondSharedTypeSeed = (char) (60416 - AndroidCharacter.getMirror('0'));
        Object[] secondSharedTypeOut = new Object[1];
        decode(secondSharedTypeLength, secondSharedTypeOffset, secondSharedTypeSeed, secondSharedTypeOut);
        String secondSharedType = ((String) secondSharedTypeOut[0]).intern();
        secondTableColumns.put(sharedColumn, new TableInfo.Column(sharedColumn, secondSharedType, true, 0, null, 1));
        int secondExtraKeyLength = 13 - Drawable.resolveOpacity(0, 0);
        int secondExtraKeyOffset = 1071 - TextUtils.indexOf("", "", 0);
        char secondExtraKeySeed = (char) (48 - AndroidCharacter.getMirror('0'));
        Object[] secondExtraKeyOut = new Object[1];
        decode(secondExtraKeyLength, secondExtraKeyOffset, secondExtraKeySeed, secondExtraKeyOut);
        String secondExtraKey = ((String) secondExtraKeyOut[0]).intern();
        int secondExtraNameLength = 13 - TextUtils.indexOf("", "", 0, 0);
        int secondExtraNameOffset = 1071 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char secondExtraNameSeed = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        Object[] secondExtraNameOut = new Object[1];
        decode(secondExtraNameLength, secondExtraNameOffset, secondExtraNameSeed, secondExtraNameOut);
        String secondExtraName = ((String) secondExtraNameOut[0]).intern();
        secondTableColumns.put(secondExtraKey, new TableInfo.Column(secondExtraName, columnType, true, 0, null, 1));
        secondTableColumns.put(trailingColumn, new TableInfo.Column(trailingColumn, columnType, true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> secondForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> secondIndices = new HashSet<>(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int secondNameLength = 6 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int secondNameOffset = 1084 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        float secondScrollFriction = ViewConfiguration.getScrollFriction();
        char secondNameSeed = (char) ((secondScrollFriction > 0.0F ? 1 : secondScrollFriction == 0.0F ? 0 : -1) + 51001);
        Object[] secondNameOut = new Object[1];
        decode(secondNameLength, secondNameOffset, secondNameSeed, secondNameOut);
        String secondTableName = ((String) secondNameOut[0]).intern();
        TableInfo secondTable = new TableInfo(secondTableName, secondTableColumns, secondForeignKeys, secondIndices);
        int secondReadLength = android.os.Process.getGidForName("") + 7;
        int secondReadOffset = TextUtils.lastIndexOf("", '0', 0) + 1085;
        float readPointLength = PointF.length(0.0F, 0.0F);
        char secondReadSeed = (char) ((readPointLength > 0.0F ? 1 : readPointLength == 0.0F ? 0 : -1) + 51002);
        Object[] secondReadOut = new Object[1];
        decode(secondReadLength, secondReadOffset, secondReadSeed, secondReadOut);
        TableInfo existingSecondTable = TableInfo.read(_db, ((String) secondReadOut[0]).intern());
        // This check runs only after the first table has matched. The first mismatch found ends
        // validation, and later tables are not read.
        if (!secondTable.equals(existingSecondTable)) {
          int secondPrefixLength = TextUtils.lastIndexOf("", '0', 0) + 89;
          // Color.green(0) is 0, so the second prefix starts at 1090. That is just past the 6-char
          // name slice that begins at 1084.
          int secondPrefixOffset = Color.green(0) + 1090;
          char secondPrefixSeed = (char) TextUtils.indexOf("", "");
          Object[] secondPrefixOut = new Object[1];
          decode(secondPrefixLength, secondPrefixOffset, secondPrefixSeed, secondPrefixOut);
          String secondPrefix = ((String) secondPrefixOut[0]).intern();
          String secondExpected = String.valueOf(secondTable);
          int secondFoundLength = 8 - TextUtils.lastIndexOf("", '0', 0, 0);
          int secondFoundOffset = 1062 - Color.alpha(0);
          char secondFoundSeed = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 11262);
          Object[] secondFoundOut = new Object[1];
          decode(secondFoundLength, secondFoundOffset, secondFoundSeed, secondFoundOut);
          String secondMessage = secondPrefix + secondExpected + ((String) secondFoundOut[0]).intern() + existingSecondTable;
          return new RoomOpenHelper.ValidationResult(false, secondMessage);
        }
        // The third table has the same four-column shape as the second. Only its table-specific
        // column, its shared-column type and its name are decoded afresh.
        HashMap<String, TableInfo.Column> thirdTableColumns = new HashMap<>(4);
        thirdTableColumns.put(idColumn, new TableInfo.Column(idColumn, columnType, true, 1, null, 1));
        int thirdSharedTypeLength = TextUtils.indexOf("", "", 0, 0) + 4;
        int thirdSharedTypeOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 906;
        float thirdComplexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char thirdSharedTypeSeed = (char) ((thirdComplexFraction > 0.0F ? 1 : thirdComplexFraction == 0.0F ? 0 : -1) + 60368);
        Object[] thirdSharedTypeOut = new Object[1];
        decode(thirdSharedTypeLength, thirdSharedTypeOffset, thirdSharedTypeSeed, thirdSharedTypeOut);
        String thirdSharedType = ((String) thirdSharedTypeOut[0]).intern();
        thirdTableColumns.put(sharedColumn, new TableInfo.Column(sharedColumn, thirdSharedType, true, 0, null, 1));
        int thirdExtraKeyLength = 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int thirdExtraKeyOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1071;
        char thirdExtraKeySeed = (char) TextUtils.indexOf("", "");
        Object[] thirdExtraKeyOut = new Object[1];
        decode(thirdExtraKeyLength, thirdExtraKeyOffset, thirdExtraKeySeed, thirdExtraKeyOut);
        String thirdExtraKey = ((String) thirdExtraKeyOut[0]).intern();
        int thirdExtraNameLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 13;
        int thirdExtraNameOffset = 1071 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        char thirdExtraNameSeed = (char) Gravity.getAbsoluteGravity(0, 0);
        Object[] thirdExtraNameOut = new Object[1];
        decode(thirdExtraNameLength, thirdExtraNameOffset, thirdExtraNameSeed, thirdExtraNameOut);
        String thirdExtraName = ((String) thirdExtraNameOut[0]).intern();
        thirdTableColumns.put(thirdExtraKey, new TableInfo.Column(thirdExtraName, columnType, true, 0, null, 1));
        thirdTableColumns.put(trailingColumn, new TableInfo.Column(trailingColumn, columnType, true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> thirdForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> thirdIndices = new HashSet<>(0);
        int thirdNameLength = 12 - (ViewConfiguration.getScrollBarSize() >> 8);
        int thirdNameOffset = KeyEvent.keyCodeFromString("") + 1178;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char thirdNameSeed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        Object[] thirdNameOut = new Object[1];
        decode(thirdNameLength, thirdNameOffset, thirdNameSeed, thirdNameOut);
        String thirdTableName = ((String) thirdNameOut[0]).intern();
        TableInfo thirdTable = new TableInfo(thirdTableName, thirdTableColumns, thirdForeignKeys, thirdIndices);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int thirdReadLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 11;
        float thirdScrollFriction = ViewConfiguration.getScrollFriction();
        int thirdReadOffset = (thirdScrollFriction > 0.0F ? 1 : thirdScrollFriction == 0.0F ? 0 : -1) + 1177;
        char thirdReadSeed = (char) KeyEvent.getDeadChar(0, 0);
        Object[] thirdReadOut = new Object[1];
        decode(thirdReadLength, thirdReadOffset, thirdReadSeed, thirdReadOut);
        TableInfo existingThirdTable = TableInfo.read(_db, ((String) thirdReadOut[0]).intern());
        // On this last mismatch the counters are stepped before the failed result is returned. The
        // message is assembled the same way as in the first two checks.
        if (!thirdTable.equals(existingThirdTable)) {
          int thirdPrefixLength = TextUtils.indexOf("", '0', 0) + 101;
          int thirdPrefixOffset = TextUtils.getTrimmedLength("") + 1190;
          char thirdPrefixSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
          Object[] thirdPrefixOut = new Object[1];
          decode(thirdPrefixLength, thirdPrefixOffset, thirdPrefixSeed, thirdPrefixOut);
          String thirdPrefix = ((String) thirdPrefixOut[0]).intern();
          String thirdExpected = String.valueOf(thirdTable);
          long mismatchNanos = SystemClock.elapsedRealtimeNanos();
          int thirdFoundLength = 10 - (mismatchNanos < 0L ? -1 : mismatchNanos == 0L ? 0 : 1);
          int thirdFoundOffset = android.os.Process.getGidForName("") + 1063;
          char thirdFoundSeed = (char) (11262 - TextUtils.getOffsetAfter("", 0));
          Object[] thirdFoundOut = new Object[1];
          decode(thirdFoundLength, thirdFoundOffset, thirdFoundSeed, thirdFoundOut);
          String thirdMessage = thirdPrefix + thirdExpected + ((String) thirdFoundOut[0]).intern() + existingThirdTable;
          RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, thirdMessage);
          int resultStep = delegateTick + 25;
          delegateTock = resultStep % 128;
          int resultParity = resultStep % 2;
          return result;
        }
        // Reached only when all three expected tables equal what the database reports. The message
        // is null because a passing result needs none.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Decodes a string from charTable, mixing each char through reflectively loaded helpers.
      private static void decode(int length, int offset, char key, Object[] out) {
        // Runs two passes over one IndexCounter. The first pass maps each source char through an
        // int-to-long helper, then mixes that value with its index, seedLong and the key into
        // values. The second pass narrows each long to a char. Neither loop increments
        // counter.index itself, so each ends only because the helper invoked with the counter
        // advances it.
        try {
          IndexCounter counter = new IndexCounter();
          long[] values = new long[length];
          counter.index = 0;
          while (true) {
            if ((counter.index < length ? 41 : 85) != 41) {
              char[] chars = new char[length];
              counter.index = 0;
              while ((counter.index < length ? 52 : 69) != 69) {
                // (char)(int) keeps only the low 16 bits of each mixed long.
                chars[counter.index] = (char) (int) values[counter.index];
                try {
                  Object[] args = new Object[2];
                  args[1] = counter;
                  args[0] = counter;
                  // Helpers are cached in ReflectionCache.methods under fixed int keys. On a miss,
                  // the class is loaded through ReflectionCache.loadClass, the method name is
                  // rebuilt by decodeName, and the Method is stored. decodeStream uses the same
                  // three keys, so whichever decoder resolves a Method first fills the cache for
                  // both.
                  Object method = ReflectionCache.methods.get(1912590622);
                  if (method == null) {
                    int classId = 184 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    char classKey = (char) (14225 - Gravity.getAbsoluteGravity(0, 0));
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class target = (Class) ReflectionCache.loadClass(classId, classKey,
                            48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    byte nameStart = (byte) (delegateKeyBytes[2] + 1);
                    byte nameShift = (byte) -nameStart;
                    Object[] nameOut = new Object[1];
                    decodeName(nameStart, nameShift, (byte) (nameShift - 1), nameOut);
                    method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                    ReflectionCache.methods.put(1912590622, method);
                  }
                  ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                  // Method.invoke wraps a helper's exception in InvocationTargetException.
                  // Rethrowing the cause surfaces the helper's own exception. A throwable with no
                  // cause, such as a failed lookup, is rethrown as is.
                  Throwable cause = thrown.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw thrown;
                }
              }
              String text = new String(chars);
              int step = delegateCipherTock + 87;
              delegateCipherTick = step % 128;
              if ((step % 2 != 0 ? 18 : 60) != 18) {
                out[0] = text;
                return;
              }
              try {
                int nullLength = ((Object[]) null).length;
                out[0] = text;
                return;
              } catch (Throwable thrown) {
                throw thrown;
              }
            }
            int step = delegateCipherTock + 85;
            delegateCipherTick = step % 128;
            int parity = step % 2;
            int position = counter.index;
            // Source chars are read from charTable[offset] onward, so offset + length must not
            // exceed the 1290 chars the table holds.
            char source = charTable[offset + counter.index];
            long mapped;
            try {
              Object[] args = {(int) source};
              Object method = ReflectionCache.methods.get(-1310419349);
              if (method == null) {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float maxVolume = AudioTrack.getMaxVolume();
                Class target = (Class) ReflectionCache.loadClass((globalActionKeyTimeout < 0L ? -1
                        : globalActionKeyTimeout == 0L ? 0 : 1) + 324,
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18588),
                        View.combineMeasuredStates(0, 0) + 47);
                byte[] source2 = delegateKeyBytes;
                byte nameStart = (byte) (source2[2] + 1);
                byte nameShift = (byte) -source2[2];
                Object[] nameOut = new Object[1];
                decodeName(nameStart, nameShift, (byte) (nameShift - 2), nameOut);
                method = target.getMethod((String) nameOut[0], int.class);
                ReflectionCache.methods.put(-1310419349, method);
              }
              // Unboxing expects the helper to return a non-null Long. A null would throw
              // NullPointerException at this point.
              mapped = (Long) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            long currentIndex = counter.index;
            long seed = seedLong;
            long mixed;
            try {
              // The arguments go in the order mapped value, index as a long, seedLong, key as an
              // int, matching the three-long-and-int signature passed to getMethod.
              Object[] args = new Object[4];
              args[3] = (int) key;
              args[2] = seed;
              args[1] = currentIndex;
              args[0] = mapped;
              Object method = ReflectionCache.methods.get(-586668903);
              if (method == null) {
                int classId = Color.green(0) + 1211;
                char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class target = (Class) ReflectionCache.loadClass(classId, classKey,
                        55 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                byte nameStart = (byte) (delegateKeyBytes[2] + 1);
                byte nameShift = (byte) (nameStart + 1);
                Object[] nameOut = new Object[1];
                decodeName(nameStart, nameShift, (byte) nameShift, nameOut);
                method = target.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
                ReflectionCache.methods.put(-586668903, method);
              }
              mixed = (Long) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            // The value is stored at the index captured before the advancing helper runs, so
            // values fills in order from 0.
            values[position] = mixed;
            try {
              Object[] args = new Object[2];
              args[1] = counter;
              args[0] = counter;
              Object method = ReflectionCache.methods.get(1912590622);
              if (method == null) {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class target = (Class) ReflectionCache.loadClass(185
                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        (char) (14225 - View.resolveSize(0, 0)), Color.red(0) + 47);
                byte nameStart = (byte) (delegateKeyBytes[2] + 1);
                byte nameShift = (byte) -nameStart;
                Object[] nameOut = new Object[1];
                decodeName(nameStart, nameShift, (byte) (nameShift - 1), nameOut);
                method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                ReflectionCache.methods.put(1912590622, method);
              }
              ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            int endStep = delegateCipherTock + 79;
            delegateCipherTick = endStep % 128;
            int endParity = endStep % 2;
          }
        } catch (Throwable thrown) {
          // Any failure, checked or not, leaves decode through rethrow as the same object, with no
          // wrapping.
          throw rethrow(thrown);
        }
      }

      // Rebuilds a reflective method name from delegateKeyBytes.
      private static void decodeName(byte start, int shift, byte count, Object[] out) {
        byte[] source = delegateKeyBytes;
        // The name has count * 2 + 1 bytes. The first byte is 111 - shift * 2, and each later byte
        // subtracts the next delegateKeyBytes entry. Entries are read from start + 5 upward,
        // because position is incremented before each read.
        int position = start + 4;
        int size = count * 2 + 1;
        int value = 111 - shift * 2;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (source == null) {
          value += -last;
          index = 0;
        } else {
          index = 0;
        }
        while (true) {
          position++;
          result[index] = (byte) value;
          if (index == last) {
            // String(byte[], int hibyte) builds each char as (hibyte << 8) | (b & 0xff). With
            // hibyte 0, every byte becomes a char from 0 to 255, so a byte of -1 becomes char 255.
            out[0] = new String(result, 0);
            return;
          }
          byte delta = source[position];
          index++;
          value += -delta;
        }
      }

      // Called first in the delegate's static initializer, before charTable is built. Sets the
      // delegate's byte source and its offset of 125.
      static void initDelegateKey() {
        delegateKeyBytes = new byte[]{};
        delegateKeyOffset = 125;
      }

      // No work after migration beyond stepping the delegate counters.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        int step = delegateTock + 43;
        delegateTick = step % 128;
        int parity = step % 2;
      }
    };
    // identityHash and legacyHash are both decoded by decodeText from encoded literals. The offset
    // is added to each signed input byte before it indexes the alphabet.
    int identityOffset = 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
    Object[] identityOut = new Object[1];
    decodeText(null, identityOffset, null,
            "",
            identityOut);
    String identityHash = ((String) identityOut[0]).intern();
    int legacyOffset = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
    Object[] legacyOut = new Object[1];
    decodeText(null, legacyOffset, null,
            "",
            legacyOut);
    String legacyHash = ((String) legacyOut[0]).intern();
    // RoomOpenHelper receives the configuration, which carries the builder's migrations, along
    // with the delegate and both hashes. It uses them to decide how to bring a stored database to
    // version 2.
    RoomOpenHelper helper = new RoomOpenHelper(configuration, delegate, identityHash, legacyHash);
    // Only the context, the name and the callback are set. A null name is how
    // SupportSQLiteOpenHelper is asked for an in-memory database.
    SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(helper).build();
    SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    int step = callTick + 79;
    callTock = step % 128;
    if ((step % 2 == 0 ? 1 : 0) != 1) {
      return openHelper;
    }
    try {
      ((Object) null).hashCode();
      return openHelper;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  // Registers three table names, with no shadow tables and no views. The tracker reports changes
  // only for these names, so they must match the tables the delegate creates.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> shadowTables = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    String[] tableNames = new String[3];
    // Color.green(0) is 0, so the first name is 5 chars long. It starts in streamTable at the sign
    // of AudioTrack.getMinVolume(), which is 0 when that volume is 0.
    int firstLength = Color.green(0) + 5;
    float minVolume = AudioTrack.getMinVolume();
    int firstOffset = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
    char firstKey = (char) (9232 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
    Object[] firstOut = new Object[1];
    decodeStream(firstLength, firstOffset, firstKey, firstOut);
    tableNames[0] = ((String) firstOut[0]).intern();
    int secondOffset = TextUtils.getOffsetBefore("", 0) + 127;
    Object[] secondOut = new Object[1];
    decodeText(null, secondOffset, null, "", secondOut);
    tableNames[1] = ((String) secondOut[0]).intern();
    int thirdLength = ExpandableListView.getPackedPositionChild(0L) + 13;
    int thirdOffset = 4 - TextUtils.indexOf("", '0', 0, 0);
    char thirdKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
    Object[] thirdOut = new Object[1];
    decodeStream(thirdLength, thirdOffset, thirdKey, thirdOut);
    tableNames[2] = ((String) thirdOut[0]).intern();
    InvalidationTracker tracker = new InvalidationTracker(this, shadowTables, viewTables, tableNames);
    int step = callTock + 7;
    callTick = step % 128;
    int parity = step % 2;
    return tracker;
  }

  // Empties all three tables in one transaction, after checking that it is not on the main thread.
  // The cleanup after the transaction ends appears twice: once on the failure path before
  // rethrowing, and once after success. It runs one query and closes it at once, then runs one
  // more statement only when no transaction is still open.
  @Override
  public void clearAllTables() {
    int step = callTock + 125;
    callTick = step % 128;
    int parity = step % 2;
    // Room refuses this call on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      int firstLength = 19 - TextUtils.indexOf("", "", 0, 0);
      int firstOffset = ExpandableListView.getPackedPositionChild(0L) + 18;
      char firstKey = (char) (31493 - Gravity.getAbsoluteGravity(0, 0));
      Object[] firstOut = new Object[1];
      decodeStream(firstLength, firstOffset, firstKey, firstOut);
      writableDatabase.execSQL(((String) firstOut[0]).intern());
      int secondOffset = 127 - (ViewConfiguration.getEdgeSlop() >> 16);
      Object[] secondOut = new Object[1];
      decodeText(null, secondOffset, null,
              "",
              secondOut);
      writableDatabase.execSQL(((String) secondOut[0]).intern());
      int thirdOffset = 126 - TextUtils.lastIndexOf("", '0', 0, 0);
      Object[] thirdOut = new Object[1];
      decodeText(null, thirdOffset, null,
              "",
              thirdOut);
      writableDatabase.execSQL(((String) thirdOut[0]).intern());
      // Marks the transaction for commit. The endTransaction call after the try commits it.
      // Reaching the catch without this call leaves endTransaction to roll back.
      super.setTransactionSuccessful();
    } catch (Throwable thrown) {
      super.endTransaction();
      int queryOffset = View.resolveSizeAndState(0, 0, 0) + 127;
      Object[] queryOut = new Object[1];
      decodeText(null, queryOffset, null,
              "",
              queryOut);
      writableDatabase.query(((String) queryOut[0]).intern()).close();
      // inTransaction() is still true when this call was made inside a caller's own transaction.
      // In that case the final statement is skipped.
      if (!writableDatabase.inTransaction()) {
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int finalOffset = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] finalOut = new Object[1];
        decodeText(null, finalOffset, null, "", finalOut);
        writableDatabase.execSQL(((String) finalOut[0]).intern());
      }
      // The original throwable propagates after cleanup. An exception thrown by the cleanup itself
      // would replace it.
      throw thrown;
    }
    super.endTransaction();
    int queryOffset = View.combineMeasuredStates(0, 0) + 127;
    Object[] queryOut = new Object[1];
    decodeText(null, queryOffset, null,
            "",
            queryOut);
    writableDatabase.query(((String) queryOut[0]).intern()).close();
    if ((!writableDatabase.inTransaction() ? 99 : 4) != 4) {
      int finalOffset = TextUtils.lastIndexOf("", '0') + 128;
      Object[] finalOut = new Object[1];
      decodeText(null, finalOffset, null, "", finalOut);
      writableDatabase.execSQL(((String) finalOut[0]).intern());
      int endStep = callTick + 47;
      callTock = endStep % 128;
      if ((endStep % 2 == 0 ? 81 : 77) != 81) {
        return;
      }
      try {
        ((Object) null).hashCode();
        return;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
  }

  // Maps each DAO interface to the type-converter classes its implementation needs. Each list
  // comes from a static method on the implementation or a related class. Room compares these lists
  // with the converters registered on the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap converters = new HashMap<>();
    converters.put(EventDao.class, CardDao5.emptyClassList());
    converters.put(CardDao.class, CardDaoImpl.getRequiredConverters());
    converters.put(CardRecordDao.class, CardDaoImpl2.getRequiredConverters());
    int step = callTock + 43;
    callTick = step % 128;
    if ((step % 2 != 0 ? 92 : 73) != 92) {
      return converters;
    }
    try {
      ((Object) null).hashCode();
      return converters;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  // No auto-migration specs are required, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    HashSet specs = new HashSet<>();
    int step = callTick + 13;
    callTock = step % 128;
    int parity = step % 2;
    return specs;
  }

  // Returns a fixed-size empty list. Any migrations reach RoomOpenHelper through the builder
  // configuration instead.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    int step = callTock + 5;
    callTick = step % 128;
    int parity = step % 2;
    List migrations = Arrays.asList(new Migration[0]);
    int nextStep = callTock + 45;
    callTick = nextStep % 128;
    int nextParity = nextStep % 2;
    return migrations;
  }

  // Double-checked locking on this. The volatile read skips the lock once the DAO exists. The
  // second check inside synchronized stops two racing threads from each building a CardDao5.
  // cardDao and cardRecordDao follow the same pattern.
  @Override
  public EventDao cardDataSource() {
    if (this.sessionDao != null) {
      return this.sessionDao;
    }
    EventDao source;
    synchronized (this) {
      if (this.sessionDao == null) {
        this.sessionDao = new CardDao5(this);
      }
      source = this.sessionDao;
    }
    return source;
  }

  @Override
  public CardDao cardDao() {
    // The first caller builds a CardDaoImpl under the lock. Every later caller gets that same
    // instance without locking.
    if (eventDao != null) {
      return eventDao;
    }
    CardDao dao;
    synchronized (this) {
      if (eventDao == null) {
        eventDao = new CardDaoImpl(this);
      }
      dao = eventDao;
    }
    return dao;
  }

  @Override
  public CardRecordDao cardRecordDao() {
    // Lazily builds one CardDaoImpl2 for this database and hands out the same instance on every
    // later call.
    if (this.metricDao != null) {
      return this.metricDao;
    }
    CardRecordDao recordDao;
    synchronized (this) {
      if (this.metricDao == null) {
        this.metricDao = new CardDaoImpl2(this);
      }
      recordDao = this.metricDao;
    }
    return recordDao;
  }

  // Decodes a string through the alphabet table, from bytes, chars or codes depending on the mode flags.
  private static void decodeText(int[] codes, int offset, String charText, String byteText, Object[] out) {
    // Each output char is table[input + or - offset] - shift, with input values read from the end,
    // so the result is the input reversed and mapped. The table is alphabet passed char by char
    // through a reflective helper, and shift comes from a helper applied to shiftSeed.
    try {
      Object raw = byteText;
      if (byteText != null) {
        int step = cipherTock + 103;
        cipherTick = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
          raw = byteText.getBytes("");
          try {
            ((Object) null).hashCode();
          } catch (Throwable thrown) {
            throw thrown;
          }
        } else {
          raw = byteText.getBytes("");
        }
      }
      byte[] bytes = (byte[]) raw;
      // charText stays null unless a caller supplies it. Every call in this class passes null, so
      // chars is null here.
      char[] chars = (char[]) ((charText != null ? 59 : 66) != 66 ? charText.toCharArray() : charText);
      DecodeState state = new DecodeState();
      char[] table = MepAnalyticsDatabase_Impl.alphabet;
      if (table != null) {
        int tableLength = table.length;
        char[] mapped = new char[tableLength];
        int index = 0;
        while (index < tableLength) {
          int step = cipherTick + 13;
          cipherTock = step % 128;
          if (step % 2 == 0) {
            char source = table[index];
            char charValue;
            try {
              Object[] args = {(int) source};
              Object method = ReflectionCache.methods.get(-1718008995);
              if (method == null) {
                int classId = 141 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                char classKey = (char) (-1 - TextUtils.indexOf("", '0'));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                method = ((Class) ReflectionCache.loadClass(classId, classKey,
                        44
                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                        .getMethod("", int.class);
                ReflectionCache.methods.put(-1718008995, method);
              }
              charValue = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              Throwable cause = thrown.getCause();
              if (cause != null) {
                throw cause;
              }
              throw thrown;
            }
            mapped[index] = charValue;
            index *= 1;
            continue;
          }
          char source = table[index];
          char charValue;
          try {
            Object[] args = {(int) source};
            Object method = ReflectionCache.methods.get(-1718008995);
            if (method == null) {
              long uptimeMillis = SystemClock.uptimeMillis();
              int classId = 142 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
              char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
              long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
              method = ((Class) ReflectionCache.loadClass(classId, classKey,
                      43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                      .getMethod("", int.class);
              ReflectionCache.methods.put(-1718008995, method);
            }
            charValue = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            if (cause != null) {
              throw cause;
            }
            throw thrown;
          }
          mapped[index] = charValue;
          index++;
        }
        table = mapped;
      }
      int seed = shiftSeed;
      int shift;
      try {
        Object[] args = {seed};
        Object method = ReflectionCache.methods.get(-1487268428);
        if (method == null) {
          int classId = TextUtils.indexOf("", '0') + 1360;
          char classKey = (char) (57764 - ExpandableListView.getPackedPositionChild(0L));
          float complexToFloat = TypedValue.complexToFloat(0);
          Class target = (Class) ReflectionCache.loadClass(classId, classKey, 47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
          // With keyOffset at 179, keyOffset & 5 is 1. decodeMethodName therefore receives start
          // 1, shift -1 and count 0.
          byte nameStart = (byte) (keyOffset & 5);
          byte nameShift = (byte) -nameStart;
          Object[] nameOut = new Object[1];
          decodeMethodName(nameStart, nameShift, (byte) (nameShift + 1), nameOut);
          method = target.getMethod((String) nameOut[0], int.class);
          ReflectionCache.methods.put(-1487268428, method);
        }
        shift = (Integer) ((Method) method).invoke(null, args);
      } catch (Throwable thrown) {
        Throwable cause = thrown.getCause();
        if (cause != null) {
          throw cause;
        }
        throw thrown;
      }
      // On the byte path, size is the byte count and bytes are read from last to first. Adding an
      // offset of 128, for example, lifts signed bytes -128 to 127 onto table indices 0 to 255.
      if (byteInputMode) {
        state.size = bytes.length;
        char[] result = new char[state.size];
        state.index = 0;
        // There is no increment in this loop. It ends only because the helper invoked with state
        // advances state.index.
        while ((state.index < state.size ? 54 : 66) != 66) {
          result[state.index] = (char) (table[bytes[state.size - 1 - state.index] + offset] - shift);
          try {
            Object[] args = new Object[2];
            args[1] = state;
            args[0] = state;
            Object method = ReflectionCache.methods.get(1426998958);
            if (method == null) {
              int classId = 94 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
              char classKey = (char) (46448 - TextUtils.lastIndexOf("", '0'));
              long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
              method = ((Class) ReflectionCache.loadClass(classId, classKey,
                      (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 46))
                      .getMethod("", Object.class, Object.class);
              ReflectionCache.methods.put(1426998958, method);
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
      // Used only when byteInputMode is false. Chars are read from the end, and offset is
      // subtracted rather than added.
      if (charInputMode) {
        int step = cipherTock + 69;
        cipherTick = step % 128;
        char[] result;
        if (step % 2 != 0) {
          state.size = chars.length;
          result = new char[state.size];
          state.index = 1;
        } else {
          state.size = chars.length;
          result = new char[state.size];
          state.index = 0;
        }
        while (true) {
          if ((state.index < state.size ? 38 : 85) != 38) {
            out[0] = new String(result);
            return;
          }
          int loopStep = cipherTick + 87;
          cipherTock = loopStep % 128;
          int loopParity = loopStep % 2;
          result[state.index] = (char) (table[chars[state.size - 1 - state.index] - offset] - shift);
          try {
            Object[] args = new Object[2];
            args[1] = state;
            args[0] = state;
            Object method = ReflectionCache.methods.get(1426998958);
            if (method == null) {
              long uptimeMillis = SystemClock.uptimeMillis();
              method = ((Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 93,
                      (char) (46449 - TextUtils.getOffsetAfter("", 0)), TextUtils.indexOf("", "", 0) + 47))
                      .getMethod("", Object.class, Object.class);
              ReflectionCache.methods.put(1426998958, method);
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
      }
      // Reached only when both mode flags are false, in which case codes must be non-null.
      state.size = codes.length;
      char[] result = new char[state.size];
      state.index = 0;
      while (state.index < state.size) {
        int step = cipherTock + 89;
        cipherTick = step % 128;
        int next;
        if (step % 2 != 0) {
          result[state.index] = (char) (table[codes[(state.size + 0) * state.index] << offset] - shift);
          next = state.index >>> 1;
        } else {
          result[state.index] = (char) (table[codes[state.size - 1 - state.index] - offset] - shift);
          next = state.index + 1;
        }
        state.index = next;
        int loopStep = cipherTock + 87;
        cipherTick = loopStep % 128;
        int loopParity = loopStep % 2;
      }
      String text = new String(result);
      int endStep = cipherTick + 39;
      cipherTock = endStep % 128;
      if ((endStep % 2 == 0 ? 0 : 1) != 1) {
        try {
          ((Object) null).hashCode();
          out[0] = text;
          return;
        } catch (Throwable thrown) {
          throw thrown;
        }
      }
      out[0] = text;
    } catch (Throwable thrown) {
      // Checked and unchecked failures alike leave through rethrow, unwrapped.
      throw rethrow(thrown);
    }
  }

  // Decodes a string from streamTable, mixing each char through reflectively loaded helpers.
  private static void decodeStream(int length, int offset, char key, Object[] out) {
    // Uses the same two-pass scheme as the delegate's decode, but reads streamTable with
    // streamSeed. Method names are resolved through decodeMethodName and keyBytes. The loops
    // advance counter.index only through the helper called with the counter.
    try {
      IndexCounter counter = new IndexCounter();
      long[] values = new long[length];
      counter.index = 0;
      while (true) {
        if ((counter.index < length ? 1 : 0) != 1) {
          char[] chars = new char[length];
          counter.index = 0;
          while ((counter.index < length ? 1 : 0) != 0) {
            chars[counter.index] = (char) (int) values[counter.index];
            try {
              Object[] args = new Object[2];
              args[1] = counter;
              args[0] = counter;
              Object method = ReflectionCache.methods.get(1912590622);
              if (method == null) {
                int classId = Color.green(0) + 184;
                char classKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 14225);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class target = (Class) ReflectionCache.loadClass(classId, classKey,
                        48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                byte nameStart = (byte) (keyOffset & 0xe);
                byte nameShift = (byte) (nameStart - 3);
                Object[] nameOut = new Object[1];
                decodeMethodName(nameStart, nameShift, (byte) (nameShift + 1), nameOut);
                method = target.getMethod((String) nameOut[0], Object.class, Object.class);
                ReflectionCache.methods.put(1912590622, method);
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
          String text = new String(chars);
          int step = cipherTock + 99;
          cipherTick = step % 128;
          if (step % 2 != 0) {
            try {
              int quotient = 36 / 0;
              out[0] = text;
              return;
            } catch (Throwable thrown) {
              throw thrown;
            }
          }
          out[0] = text;
          return;
        }
        int step = cipherTock + 41;
        cipherTick = step % 128;
        int parity = step % 2;
        int position = counter.index;
        // offset + length must stay within streamTable, because chars are read from offset onward.
        char source = streamTable[offset + counter.index];
        long mapped;
        try {
          Object[] args = {(int) source};
          Object method = ReflectionCache.methods.get(-1310419349);
          if (method == null) {
            Class target = (Class) ReflectionCache.loadClass(325 - (android.os.Process.myTid() >> 22),
                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18589),
                    47 - Drawable.resolveOpacity(0, 0));
            byte nameStart = (byte) 0;
            byte nameShift = (byte) (nameStart - 1);
            Object[] nameOut = new Object[1];
            decodeMethodName(nameStart, nameShift, (byte) (nameShift + 1), nameOut);
            method = target.getMethod((String) nameOut[0], int.class);
            ReflectionCache.methods.put(-1310419349, method);
          }
          mapped = (Long) ((Method) method).invoke(null, args);
        } catch (Throwable thrown) {
          Throwable cause = thrown.getCause();
          if (cause != null) {
            throw cause;
          }
          throw thrown;
        }
        long currentIndex = counter.index;
        long seed = streamSeed;
        long mixed;
        try {
          Object[] args = new Object[4];
          args[3] = (int) key;
          args[2] = seed;
          args[1] = currentIndex;
          args[0] = mapped;
          Object method = ReflectionCache.methods.get(-586668903);
          if (method == null) {
            int classId = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1211;
            float minVolume = AudioTrack.getMinVolume();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Class target = (Class) ReflectionCache.loadClass(classId, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 54);
            // Here the start is keyBytes.length, so this helper's rebuilt name depends on how many
            // key bytes initKey supplies.
            byte nameStart = (byte) keyBytes.length;
            byte nameShift = (byte) (nameStart - 5);
            Object[] nameOut = new Object[1];
            decodeMethodName(nameStart, nameShift, (byte) (nameShift + 1), nameOut);
            method = target.getMethod((String) nameOut[0], long.class, long.class, long.class, int.class);
            ReflectionCache.methods.put(-586668903, method);
          }
          mixed = (Long) ((Method) method).invoke(null, args);
        } catch (Throwable thrown) {
          Throwable cause = thrown.getCause();
          if (cause != null) {
            throw cause;
          }
          throw thrown;
        }
        values[position] = mixed;
        try {
          Object[] args = new Object[2];
          args[1] = counter;
          args[0] = counter;
          Object method = ReflectionCache.methods.get(1912590622);
          if (method == null) {
            Class target = (Class) ReflectionCache.loadClass(184 - Color.blue(0), (char) (TextUtils.lastIndexOf("", '0', 0) + 14226),
                    47 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
            byte nameStart = (byte) (keyOffset & 0xe);
            byte nameShift = (byte) (nameStart - 3);
            Object[] nameOut = new Object[1];
            decodeMethodName(nameStart, nameShift, (byte) (nameShift + 1), nameOut);
            method = target.getMethod((String) nameOut[0], Object.class, Object.class);
            ReflectionCache.methods.put(1912590622, method);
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
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Runs from the class's static initializer, before any decoder. Sets keyBytes, and the keyOffset
  // whose masked bits become decodeMethodName start values.
  static void initKey() {
    keyBytes = new byte[]{};
    keyOffset = 179;
  }

  // Rebuilds a reflective method name from keyBytes.
  private static void decodeMethodName(int start, int shift, int count, Object[] out) {
    // The length is 1 - count * 3. Count 0 gives one byte, negative counts give longer names, and
    // a positive count makes a negative size, which throws NegativeArraySizeException. The first
    // byte is start + 107, and each later byte subtracts keyBytes entries from shift + 5 upward.
    int size = 1 - count * 3;
    byte[] source = keyBytes;
    int value = start + 107;
    int position = shift + 4;
    byte[] result = new byte[size];
    int index;
    if (source == null) {
      value = position + -size;
      index = 0;
    } else {
      index = 0;
    }
    while (true) {
      int next = index + 1;
      result[index] = (byte) value;
      position++;
      if (next == size) {
        // With hibyte 0, each byte becomes a char from 0 to 255, as in decodeName.
        out[0] = new String(result, 0);
        return;
      }
      byte delta = source[position];
      index = next;
      value += -delta;
    }
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so checked throwables pass without a
    // throws clause. The cast is erased, and the original object is thrown unchanged. The
    // RuntimeException return type only lets callers write throw rethrow(t), which ends the branch
    // for the compiler.
    throw (T) thrown;
  }
}

/*
 * Opens one process-wide Room database whose file name and version 1 to 2 migration SQL are
 * produced at run time by character-decoding routines rather than read directly. getInstance
 * builds the single instance lazily under a lock. createDatabase first recovers the name through
 * decodeName, then passes it and the shared DecryptMigration to Room's builder. During migration,
 * decryptString rebuilds each SQL statement just before execSQL runs it. Both decoders call
 * per-character steps found by reflection and keep the resolved Method objects in
 * ReflectionCache.methodCache, so each class and method lookup happens once per cache key.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

/**
 * Abstract because Room's builder supplies the implementation class for it; callers should go
 * through getInstance so the whole process shares one open database.
 */
abstract class MepAnalyticsDatabase: RoomDatabase(), AnalyticsDatabase {

    companion object {
        /**
         * Volatile so a thread that takes the lock-free fast path sees a database fully published
         * by another thread, not a stale null.
         */
        @Volatile
        private var instance: MepAnalyticsDatabase? = null
        private val lock: Any = Any()

        /**
         * One migration object serves every build, so the counters it keeps as instance fields
         * carry over between migrate calls for the life of the process.
         */
        private val migration = DecryptMigration()

        private var nameSeed = 0
        private var nameStep = 1
        /**
         * nameKey seeds DecodeState.decode after being xored with a fixed constant, and is also
         * passed unchanged as the third argument of every per-character step, so changing it
         * alters every decoded name character.
         */
        private var nameKey = 720226991390655914L
        private var buildSeed = 1
        private var buildStep = 0

        /**
         * Double-checked locking: the outer null test skips the lock once the database exists, and
         * the inner test stops two threads that both saw null from building two databases. Only
         * the first caller's context is used; later contexts are ignored.
         */
        fun getInstance( context: Context): MepAnalyticsDatabase {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = createDatabase(context)
                    }
                }
            }
            // If createDatabase throws, instance stays null and the next call tries again, so the
            // assertion here is only reached after a successful build.
            return instance!!
        }

        /**
         * Runs only inside the synchronized block in getInstance, so two threads never update
         * these companion counters at the same time.
         */
        private fun createDatabase(context: Context): MepAnalyticsDatabase {
            val entryStep = buildSeed + 87
            buildStep = entryStep % 128
            val nameOffset = TextUtils.indexOf("", "")
            val decodedName = arrayOfNulls<Any>(1)
            // The name comes back through a one-slot array and is interned before use.
            decodeName("", nameOffset, decodedName)
            val dbName = (decodedName[0] as String).intern()

            // The name has to be decoded first because Room uses it as the database file name;
            // registering the shared migration lets Room upgrade a file at version 1 to version 2.
            val database = Room.databaseBuilder(context, MepAnalyticsDatabase::class.java, dbName)
                .addMigrations(migration)
                .build()
            val exitStep = buildSeed + 13
            buildStep = exitStep % 128
            // Guard inserted by the string protection; the counters keep it from firing
            if (exitStep % 2 != 0) {
                throw NullPointerException()
            }
            return database
        }

        // Decodes the obfuscated database name; characters from index 4 on are run through reflective cipher steps
        private fun decodeName(s: String, offset: Int, out: Array<Any?>) {
            val chars = s.toCharArray()
            val state = DecodeState()
            // The decoded buffer doubles as key and output: its first four chars act as a
            // repeating key and are never copied into the result.
            val decoded = DecodeState.decode(nameKey xor 0x115ecac6fe020ea6L, chars, offset)
            state.index = 4
            // The loop body never increments state.index itself; state is passed to the second
            // reflective call, which must move state.index up to decoded.size for the loop to end.
            while (true) {
                if (state.index >= decoded.size) {
                    // Drops the four key chars, e.g. a 10-char buffer yields a 6-char name built
                    // from indexes 4 to 9.
                    val result = String(decoded, 4, decoded.size - 4)
                    val doneStep = nameSeed + 71
                    nameStep = doneStep % 128
                    out[0] = result
                    return
                }
                val loopStep = nameSeed + 125
                nameStep = loopStep % 128
                // Position counts from 0 at the first output char, so index 7 gives position 3.
                state.position = state.index - 4
                val target = state.index
                // Indexing with index % 4 cycles through the four key chars: index 4 pairs with 0,
                // 5 with 1, and 8 with 0 again.
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val position = state.position.toLong()
                val key = nameKey
                val decodedChar = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = position
                    args[0] = mixed
                    // The resolved Method is cached under a fixed key, so
                    // ReflectionCache.resolveClass and getMethod run only the first time this step
                    // is needed; every later character reuses the cached object.
                    var method: Any? = ReflectionCache.methodCache[-913542136]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.resolveClass(
                            2922 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 48
                        ) as Class<*>)
                            .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-913542136, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (thrown: Throwable) {
                    // Method.invoke wraps an exception thrown by its target in
                    // InvocationTargetException; rethrowing the cause lets callers of getInstance
                    // see the target's own exception, and a throwable with no cause is rethrown as
                    // it is.
                    throw thrown.cause ?: thrown
                }
                // Writing back in place is safe because every later character reads only its own
                // slot and slots 0 to 3, which this loop never writes.
                decoded[target] = decodedChar
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ReflectionCache.methodCache[1524650808]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.resolveClass(
                            2968 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            Color.red(0).toChar(),
                            47 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1524650808, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
            }
        }
    }

    /**
     * Upgrades the schema from version 1 to 2 by running three SQL statements whose text
     * decryptString produces at migration time.
     */
    private class DecryptMigration: Migration(1, 2) {

        /**
         * Read by decodeMethodName only when a requested name is longer than one byte; with size 0
         * the table is never indexed.
         */
        private var nameTable: ByteArray? = byteArrayOf()
        private var decodeState = 0
        private var decodeSeed = 1
        private var migrateState = 0
        private var migrateSeed = 1
        /**
         * Mixed into every per-character value before it is narrowed to a char, so it changes the
         * text of every migration statement.
         */
        private var cipherKey = -2938566375737631406L

        /**
         * Statements run in order, each decoded just before its execSQL; an exception from
         * decoding or from SQL ends migrate at that point, so the later statements do not run.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            val entryStep = migrateSeed + 49
            migrateState = entryStep % 128
            val maxVolume = AudioTrack.getMaxVolume()
            val firstStatement = arrayOfNulls<Any>(1)
            // Each statement gets its own key, computed from platform calls when migrate runs, and
            // comes back through a one-slot out array that is cast and interned.
            decryptString("", (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 64708, firstStatement)
            database.execSQL((firstStatement[0] as String).intern())
            val secondKey = 11286 - TextUtils.lastIndexOf("", '0')
            val secondStatement = arrayOfNulls<Any>(1)
            decryptString("", secondKey, secondStatement)
            database.execSQL((secondStatement[0] as String).intern())
            val thirdKey = ExpandableListView.getPackedPositionType(0L) + 13217
            val thirdStatement = arrayOfNulls<Any>(1)
            decryptString("", thirdKey, thirdStatement)
            database.execSQL((thirdStatement[0] as String).intern())
            val exitStep = migrateState + 83
            migrateSeed = exitStep % 128
            // Guard inserted by the string protection; the counters keep it from firing
            if (exitStep % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated SQL statement by passing each character through reflective cipher steps
        private fun decryptString(s: String, key: Int, out: Array<Any?>) {
            val entryStep = decodeSeed + 59
            decodeState = entryStep % 128
            if (entryStep % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val chars = s.toCharArray()
            val state = CipherState()
            // The Int key is narrowed to 16 bits by toChar before it is stored in the CipherState,
            // e.g. 70000 becomes 4464.
            state.key = key.toChar()
            val length = chars.size
            // Decoding takes two passes: first every input char becomes a Long in values, then
            // each Long is narrowed back to a char.
            val values = LongArray(length)
            state.index = 0
            // decodeSeed does not change inside this loop, so decodeSeed + 55 has the same parity
            // for every character and all characters take the same branch; with decodeSeed at its
            // starting value of 1 the sum is 56, which is even, so the path after the if block is
            // used.
            while (state.index < chars.size) {
                val loopStep = decodeSeed + 55
                decodeState = loopStep % 128
                if (loopStep % 2 != 0) {
                    val slot = state.index
                    val current = chars[state.index]
                    val transformed = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = state
                        args[1] = state
                        args[0] = current.code
                        // Both branches read and fill the same cache keys, so whichever branch
                        // runs first resolves the Method for both.
                        var method: Any? = ReflectionCache.methodCache[-799094515]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                Drawable.resolveOpacity(0, 0) + 1165,
                                Gravity.getAbsoluteGravity(0, 0).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 46
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            // decodeMethodName supplies the method name: base 0 is used for the
                            // three-argument character step and base 1 for the two-argument state
                            // step.
                            decodeMethodName(0, 0, 0, methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-799094515, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (thrown: Throwable) {
                        throw thrown.cause ?: thrown
                    }
                    values[slot] = transformed - cipherKey / 4610568532247556982L
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method: Any? = ReflectionCache.methodCache[-1533575469]
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ReflectionCache.resolveClass(
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1501,
                                (TextUtils.getOffsetAfter("", 0) + 32892).toChar(),
                                (ViewConfiguration.getTouchSlop() shr 8) + 47
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 1, 0, methodName)
                            method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-1533575469, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        throw thrown.cause ?: thrown
                    }
                    continue
                }
                val slot = state.index
                val current = chars[state.index]
                val transformed = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = current.code
                    var method: Any? = ReflectionCache.methodCache[-799094515]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val latitude = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val longitude = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = ReflectionCache.resolveClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1164,
                            (if (latitude > 0.0) 1 else if (latitude == 0.0) 0 else -1).toChar(),
                            46 - (if (longitude > 0.0) 1 else if (longitude == 0.0) 0 else -1)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, methodName)
                        method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-799094515, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // The step's Long is xored with a key derived from cipherKey; only its low 16 bits
                // survive the narrowing in the second pass.
                values[slot] = transformed xor (cipherKey xor 0x3ffc07a6f935b376L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ReflectionCache.methodCache[-1533575469]
                    if (method == null) {
                        val classId = View.resolveSize(0, 0) + 1500
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.resolveClass(
                            classId,
                            (32892 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar(),
                            46 - TextUtils.indexOf("", '0')
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, 0, methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
            }
            val result = CharArray(length)
            // Reset because the first loop leaves state.index at chars.size; this loop also
            // depends on the state step to advance it.
            state.index = 0
            while (state.index < chars.size) {
                // toInt keeps the low 32 bits and toChar the low 16, e.g. 65601 becomes char code
                // 65.
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ReflectionCache.methodCache[-1533575469]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            1500 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (32892 - TextUtils.indexOf("", "", 0)).toChar(),
                            46 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, 0, methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    throw thrown.cause ?: thrown
                }
                // decodeState stays fixed during this loop, so every pass stores the same value,
                // e.g. decodeState 56 gives decodeSeed 113; with no characters, decodeSeed keeps
                // its old value.
                val loopStep = decodeState + 57
                decodeSeed = loopStep % 128
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from the name table
        private fun decodeMethodName(start: Short, base: Byte, size: Byte, out: Array<Any?>) {
            var index = start * 4 + 4
            var value = base * 4 + 73
            val table = nameTable
            val length = size * 2 + 1
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                var next = index
                next++
                value = -index + last
                position = -1
                index = next
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte is masked with 0xff so it maps to a char code from 0 to 255, e.g.
                    // byte -56 becomes 200.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // The index moves forward after each read, so table entries are consumed in order
                // from start*4+4.
                val delta = table!![index]
                index++
                value = -delta + value
            }
        }
    }

}

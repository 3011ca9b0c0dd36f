/*
 * Looks up the app's own package info, the package that installed it, and its display label. Two
 * of these lookups reach their target class, field or method by reflection, and the names are
 * built at run time by buildReflectedString. That function shifts each char, maps it through a
 * reflected method and advances its DecodeState through another. It then rotates the result and
 * may reverse it. fillDecodedBytes supplies the names of those helper methods. Each helper is
 * resolved once and kept in ReflectionCache.methods, which every later call shares.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

// Package and installer helpers.
internal object PackageUtils {

    /**
     * Passed as the second argument, beside each char code, to the reflected per-char method in
     * buildReflectedString.
     */
    private const val CHAR_KEY = -1493265954

    /**
     * Read only by fillDecodedBytes: a null value adds last to the starting byte, otherwise bytes
     * are read from it as running deltas.
     */
    private var encodedBytes: ByteArray? = byteArrayOf()

    // Uses InstallSourceInfo on Android 11 and above, the deprecated installer lookup below that.
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getInstallerPackageName(context: Context, packageInfo: PackageInfo?): String? {
        try {
            val pm = context.packageManager
            // Both a class name and a field name come from buildReflectedString, each from a base
            // number offset by a platform call's result, and the field is then read reflectively
            // from packageInfo. A null packageInfo skips this entirely.
            val r6 = if (packageInfo != null) {
                val l10 = ViewConfiguration.getGlobalActionKeyTimeout()
                val i10 = 25 + l10.compareTo(0L)
                val f10 = TypedValue.complexToFloat(0)
                val i11 = 30 + f10.compareTo(0.0f)
                val i12 = 254 + (ViewConfiguration.getScrollBarSize() shr 8)
                val r8 = arrayOfNulls<Any>(1)
                buildReflectedString(i10, i11, true, i12, "", r8)
                val r9 = Class.forName((r8[0] as String).intern())
                val i13 = 6 + Gravity.getAbsoluteGravity(0, 0)
                val j10 = ViewConfiguration.getDoubleTapTimeout()
                val i14 = 11 + (j10 shr 16)
                val i15 = 257 - TextUtils.getTrimmedLength("")
                val r10 = arrayOfNulls<Any>(1)
                buildReflectedString(i13, i14, true, i15, "", r10)
                r9.getField((r10[0] as String).intern()).get(packageInfo) as String?
            } else null
            val packageName = r6 ?: ""

            // The API 30+ path reads installingPackageName from InstallSourceInfo. Older releases
            // fall back to the deprecated PackageManager call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(packageName)
            }
        } catch (_: PackageManager.NameNotFoundException) {
        }
        // Only NameNotFoundException is swallowed into this null; the reflection exceptions named
        // in @Throws propagate to the caller.
        return null
    }

    fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            val pm = context.packageManager
            val packageName = context.packageName

            // API 33+ needs the PackageInfoFlags overload; below that, the method is reached by
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                try {
                    val l = ExpandableListView.getPackedPositionForGroup(0)
                    val r5 = arrayOfNulls<Any>(1)
                    val i5 = 12 + l.compareTo(0L)
                    val i6 = 32 - TextUtils.lastIndexOf("", '0')
                    val i7 = 254 - Process.getGidForName("")
                    buildReflectedString(i5, i6, false, i7, "", r5)
                    val r6 = Class.forName((r5[0] as String).intern())
                    val r7 = arrayOfNulls<Any>(2)
                    val nameParam = packageName
                    r7[0] = nameParam
                    val flagsParam = 0
                    r7[1] = flagsParam
                    val i8 = 6 - View.resolveSizeAndState(0, 0, 0)
                    val f = AudioTrack.getMaxVolume()
                    val i9 = 13 + f.compareTo(0f)
                    val i10 = 257 + TextUtils.getTrimmedLength("")
                    val r8 = arrayOfNulls<Any>(1)
                    buildReflectedString(i8, i9, true, i10, "", r8)
                    // The class and method names are both built at run time. r7 carries the
                    // package name and flag 0 in the order of the String and int parameter types,
                    // and the call is invoked on pm.
                    r6.getMethod(
                        (r8[0] as String).intern(),
                        String::class.java,
                        Integer.TYPE
                    ).invoke(pm, *r7) as PackageInfo
                } catch (e: Throwable) {
                    // Unwrap reflection failures so a missing package still yields null.
                    throw e.cause ?: e
                }
            }
        } catch (_: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getAppLabel(context: Context): String {
        val appInfo = context.applicationInfo
        return if (appInfo.labelRes == 0) {
            appInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(appInfo.labelRes)
        }
    }

    /**
     * Decodes an obfuscated string and stores it in [resultHolder] at index 0.
     */
    private fun buildReflectedString(
        cTakeMeTo: Int,
        qLen: Int,
        didIPayFor80Rounds: Boolean,
        aahhGodAssignedMeThis: Int,
        harryPotterVolemort: String,
        resultHolder: Array<Any?>
    ) {
        // harryPotterVolemort must hold at least qLen chars, or h[f1.index] throws
        // ArrayIndexOutOfBoundsException.
        val h = harryPotterVolemort.toCharArray()
        val f1 = DecodeState()
        var w = CharArray(qLen)

        f1.index = 0

        // Nothing in this body increments f1.index directly. The loop ends only because the
        // reflected call below advances the shared DecodeState.
        while (f1.index < qLen) {
            f1.current = h[f1.index]

            // The char is first shifted by aahhGodAssignedMeThis, then replaced at 215 by the
            // reflected method's result for that shifted code.
            w[f1.index] = (f1.current.code + aahhGodAssignedMeThis).toChar()

            // Each char is transformed by a method resolved through reflection and cached.
            val index = f1.index
            val c = w[index]
            val charValue = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = CHAR_KEY
                args[0] = c.code
                // The method is resolved and named only on the first miss. Later iterations and
                // calls reuse the cached Method.
                var method = ReflectionCache.methods[-7365674]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        TextUtils.getOffsetBefore("", 0) + 2301,
                        (5198 - TextUtils.lastIndexOf("", '0')).toChar(),
                        48 - TextUtils.getCapsMode("", 0, 0)
                    ) as Class<*>
                    val b1 = 1.toByte()
                    val b2 = (-b1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    fillDecodedBytes(b1.toShort(), b2.toInt(), (b2 + 1).toByte().toInt(), name)
                    method = cls.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                    ReflectionCache.methods[-7365674] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Unwrapping the InvocationTargetException cause rethrows the target's own
                // exception instead of the reflection wrapper.
                throw e.cause ?: e
            }
            w[index] = charValue

            // Advances the decode state through a reflected method.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = f1
                args[0] = f1
                // This key is shared with dogsRunBack, so whichever runs first fills the cache for
                // the other.
                var method = ReflectionCache.methods[1162980517]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        Color.red(0) + 848,
                        Color.green(0).toChar(),
                        View.combineMeasuredStates(0, 0) + 47
                    ) as Class<*>
                    val b1 = 0.toByte()
                    val b2 = (b1 - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    fillDecodedBytes(b1.toShort(), b2.toInt(), (b2 + 1).toByte().toInt(), name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methods[1162980517] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // The order matters: the rotation runs first, then the reversal is applied only when
        // didIPayFor80Rounds is true.
        w = turnTheBook_AtLimes(cTakeMeTo, w, qLen, f1)
        w = if (didIPayFor80Rounds) dogsRunBack(w, qLen, f1) else w
        resultHolder[0] = String(w)
    }

    /**
     * Rotates the chars left by [m] positions when [m] is positive.
     */
    private fun turnTheBook_AtLimes(m: Int, w: CharArray, qLen: Int, f: DecodeState): CharArray {
        var w1 = w
        // Example: w = [a,b,c,d,e], qLen 5, m 2 gives [c,d,e,a,b]. When m ≤ 0, w is returned
        // untouched and f.rotation is not set.
        if (m > 0) {
            f.rotation = m

            val t = CharArray(qLen)

            System.arraycopy(w1, 0, t, 0, qLen)

            // The copies write into w in place, so the returned array is the same one passed in.
            // An m above qLen makes a length negative, and arraycopy then throws.
            System.arraycopy(t, 0, w1, qLen - f.rotation, f.rotation)
            System.arraycopy(t, f.rotation, w1, 0, qLen - f.rotation)
        }
        return w1
    }

    /**
     * Returns the chars in reverse order.
     */
    private fun dogsRunBack(w: CharArray, qLen: Int, f: DecodeState): CharArray {
        val wef = CharArray(qLen)
        // Resets the shared index. It still holds qLen from buildReflectedString's loop.
        f.index = 0

        while (f.index < qLen) {
            // Example: [a,b,c] becomes [c,b,a]. As in buildReflectedString, only the reflected
            // call advances f.index.
            wef[f.index] = w[qLen - f.index - 1]
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = f
                args[0] = f
                var method = ReflectionCache.methods[1162980517]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        (ViewConfiguration.getEdgeSlop() shr 16) + 848,
                        (Process.myTid() shr 22).toChar(),
                        47 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>
                    val b1 = 0.toByte()
                    val b2 = (b1 - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    fillDecodedBytes(b1.toShort(), b2.toInt(), (b2 + 1).toByte().toInt(), name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methods[1162980517] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        return wef
    }

    /**
     * Builds a short string from [encodedBytes] and stores it in [resultHolder] at index 0.
     */
    private fun fillDecodedBytes(
        mySongInANutshell: Short,
        offset: Int,
        kotlinIsTheKindestYoungGirl: Int,
        resultHolder: Array<Any?>
    ) {
        var position = offset + 4
        var value = 116 - mySongInANutshell
        // All three callers pass 0 here, so length is 1 and last is 0. The loop then stores the
        // starting value and returns on its first pass without indexing bytes.
        val length = 1 - kotlinIsTheKindestYoungGirl * 3
        val bytes = encodedBytes
        val decoded = ByteArray(length)
        val last = length - 1
        var i = 0
        // A null array is only safe while last is 0, since the loop's read uses bytes!!.
        if (bytes == null) {
            value += last
        }

        while (true) {
            decoded[i] = value.toByte()
            if (i == last) {
                resultHolder[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            // Reads start at index offset + 5, because position is incremented before each read.
            // Each byte is added to the previous value.
            position++
            value += bytes!![position]
            i++
        }
    }
}

/*
 * Supplies OkHttp TLS settings: trust managers from the platform default trust store, three
 * ConnectionSpecs that each allow one TLS version with a shared cipher-suite list, and a builder
 * whose socket factory comes from an SSLContext initialised with those trust managers. The
 * SSLContext protocol name is produced at run time by decodeString, which maps decodeTable through
 * a reflectively found static method, transforms a slice char by char against a mask, then
 * rotates, reverses and shifts it. decodeName builds method names for those lookups from keyBytes,
 * and each resolved Method is kept in ReflectionCache under a fixed integer key so later calls
 * skip the lookup.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache

import java.lang.reflect.Method
import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

internal object TlsConfig {

    // Trust managers backed by the platform's default trust store
    @JvmField
    var trustManagers: Array<X509TrustManager> = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .toTypedArray()

    /**
     * Starts from MODERN_TLS but overrides it to TLS 1.2 only with an explicit suite list; OkHttp
     * enables only the listed suites that the socket also supports.
     */
    private val tls12Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .cipherSuites(
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
        )
        .build()

    /**
     * Same suite list as tls12Spec, limited to TLS 1.0.
     */
    private val tls10Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_0)
        .cipherSuites(
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
        )
        .build()

    /**
     * TLS 1.1 counterpart; the three specs differ only in their tlsVersions call.
     */
    private val tls11Spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_1)
        .cipherSuites(
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
        )
        .build()

    /**
     * Returns a new builder on each call with only the SSL socket factory and trust manager set;
     * connection specs and everything else are left at OkHttp defaults here.
     */
    fun createClientBuilder(): OkHttpClient.Builder {
        try {
            val protocolOut = arrayOfNulls<Any>(1)
            // decodeString writes the protocol name into protocolOut[0]; it is interned and then
            // handed to SSLContext.getInstance.
            decodeString(true, intArrayOf(), "", protocolOut)
            val sslContext = SSLContext.getInstance((protocolOut[0] as String).intern())
            // Null key managers mean no client certificate is offered; a new SecureRandom is
            // created for each context.
            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            return OkHttpClient.Builder().apply {
                // OkHttp takes the trust manager alongside the factory to verify and clean
                // certificate chains, so it must match the one given to sslContext.init.
                sslSocketFactory(sslSocketFactory, trustManagers[0])
            }
        } catch (e: Exception) {
            // Every Exception, runtime ones included, is wrapped once in a RuntimeException, so
            // callers see one unchecked type with the original as its cause.
            throw RuntimeException(e)
        }
    }

    /**
     * Each accessor returns the same prebuilt spec instance every time.
     */
    fun getTls12Spec(): ConnectionSpec = tls12Spec
    fun getTls10Spec(): ConnectionSpec = tls10Spec
    fun getTls11Spec(): ConnectionSpec = tls11Spec

    /**
     * Read by decodeName from index first*2+4 onward, one byte per output char after the first.
     */
    @JvmField
    val keyBytes: ByteArray? = byteArrayOf()

    /**
     * Char source for decodeString; when non-null, every entry is first remapped before params
     * select a slice from it.
     */
    private var decodeTable: CharArray? = charArrayOf()

    // Rebuilds an obfuscated string from the decode table, the mask and the params
    // (start, length, shift, rotation) and stores it in out[0].
    private fun decodeString(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
        // ISO-8859-1 gives one byte per mask char, so maskBytes[i] lines up with chars[i]; a byte
        // equal to 1 selects the second mapping method below.
        val maskBytes: ByteArray? = mask?.toByteArray(Charsets.ISO_8859_1)
        val holder = IndexHolder()
        // params needs at least four entries: start and length pick a slice of the mapped table,
        // shift is subtracted from each char, and rotation moves the first rotation chars to the
        // end.
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var table = decodeTable
        if (table != null) {
            // The whole table is mapped into a new array on each call, and decodeTable itself
            // stays unchanged.
            val mapped = CharArray(table.size)
            for (index in table.indices) {
                val args = arrayOf<Any?>(table[index].code)
                mapped[index] = try {
                    var method = ReflectionCache.cache.get(796869581)
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(
                            1738 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            47 - ((Process.getThreadPriority(0) + 20) shr 6)
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first, second, second - 1, nameOut)
                        // The target needs a public static method taking one int and returning a
                        // char, because invoke is called with a null receiver.
                        method = target.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(796869581, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception in InvocationTargetException;
                    // rethrowing its cause surfaces the original, and a throwable without a cause
                    // is rethrown as is. The three catch blocks below do the same.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            table = mapped
        }
        // System.arraycopy throws if start plus length runs past the end of the table, or if the
        // table is null.
        var chars = CharArray(length)
        System.arraycopy(table, start, chars, 0, length)
        if (maskBytes != null) {
            val result = CharArray(length)
            holder.index = 0
            var previous = '\u0000'
            // Each position is mapped from its own char and the previous output char, zero for the
            // first, so outputs must be produced strictly left to right.
            while (holder.index < length) {
                val position = holder.index
                val current = chars[holder.index]
                val args = arrayOf<Any?>(current.code, previous.code)
                // A mask byte other than 1 uses one two-int method and a byte of 1 uses another;
                // each is cached under its own key.
                if (maskBytes[holder.index] != 1.toByte()) {
                    result[position] = try {
                        var method = ReflectionCache.cache.get(1407696890)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                3202 - ExpandableListView.getPackedPositionChild(0L),
                                View.MeasureSpec.getMode(0).toChar(),
                                47 - Color.argb(0, 0, 0, 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1407696890, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                } else {
                    result[position] = try {
                        var method = ReflectionCache.cache.get(-1624146591)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            // Both the class id here and the third resolveClass argument below
                            // come from a float's sign: 1 for positive, 0 for zero, -1 for
                            // negative.
                            val classId = 2637 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                            val classKey = (15015 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                            val friction = ViewConfiguration.getScrollFriction()
                            val target = ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 47
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first, second, second.toInt(), nameOut)
                            method = target.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-1624146591, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // previous takes the output just stored, so the next position chains on it.
                previous = result[holder.index]
                try {
                    // The holder is passed as both arguments to a reflective method, and the loop
                    // relies on that call to advance holder.index, since nothing else in this loop
                    // increments it.
                    val advanceArgs = arrayOf<Any?>(holder, holder)
                    var method = ReflectionCache.cache.get(-1985212751)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            140 - TextUtils.lastIndexOf("", '0'),
                            Drawable.resolveOpacity(0, 0).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1985212751, method)
                    }
                    (method as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            chars = result
        }
        // Example: with length 5 and rotation 2, abcde becomes cdeab; split is 3, the first two
        // chars go to the tail and the last three to the front. rotation must not exceed length,
        // or arraycopy throws.
        if (rotation > 0) {
            val tempChars = CharArray(length)
            System.arraycopy(chars, 0, tempChars, 0, length)
            val split = length - rotation
            System.arraycopy(tempChars, 0, chars, split, rotation)
            System.arraycopy(tempChars, rotation, chars, 0, split)
        }
        // Reversal runs after rotation, so with reverse set, cdeab becomes baedc;
        // createClientBuilder passes true.
        if (reverse) {
            val tempChars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                tempChars[holder.index] = chars[length - holder.index - 1]
                holder.index = holder.index + 1
            }
            chars = tempChars
        }
        // Subtracts params[2], the same value as shift, from each char code; for example, shift 3
        // turns 'd' into 'a'. A zero or negative shift leaves the chars unchanged.
        if (shift > 0) {
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = chars[holder.index] - params[2]
                holder.index = holder.index + 1
            }
        }
        // The result is delivered through out[0] instead of a return value, and callers cast it to
        // String.
        out[0] = String(chars)
    }

    // Builds a method name from keyBytes and stores it in out[0]
    private fun decodeName(first: Byte, second: Byte, lengthKey: Int, out: Array<Any?>) {
        // Reading starts at first*2+4 and the running value at 114-second*2. The output size is
        // 1-lengthKey*3, so lengthKey 0, which both callers pass, yields one char; lengthKey -1
        // gives four, and any positive lengthKey makes ByteArray throw on a negative size.
        var position = first * 2 + 4
        val bytes = keyBytes
        val size = 1 - lengthKey * 3
        var value = 114 - second * 2
        val result = ByteArray(size)
        val last = size - 1
        var index: Int
        // Only when keyBytes is null: the starting value drops by the start position and reading
        // begins one byte later.
        if (bytes == null) {
            var next = position
            next++
            index = 0
            value = -position + value
            position = next
        } else {
            index = 0
        }
        // Each char after the first is the previous value minus the next key byte; for example, a
        // value of 10 followed by byte 3 gives 7. With size 1 the loop returns before reading
        // keyBytes.
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                // Each byte becomes one char with a zero high byte
                out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            index++
            val current = bytes!![position]
            position++
            value = -current + value
        }
    }
}

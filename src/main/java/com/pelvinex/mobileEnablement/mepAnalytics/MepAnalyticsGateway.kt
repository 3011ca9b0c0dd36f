/*
 * Sets up the analytics engine and hands out event publishers, while keeping process-wide maps of
 * user properties and default event parameters that callers fill through the setters. init builds
 * a configuration bundle from the HTTP and app settings, an ordered map pairing each event type
 * with an encoder and a database storage, a session storage and an app-info record, and passes all
 * four to MepAnalyticsEngine. The app-info record reads two package-info fields reflectively, with
 * class and field names produced at runtime by decode. decode turns slices of charTable into
 * strings through helper methods found by reflection, named by buildMethodName and cached in
 * ReflectionCache under fixed integer keys.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import android.content.Context

import com.pelvinex.mobileEnablement.displayCard.analytics.MepEventPublisher
import com.pelvinex.mobileEnablement.displayCard.analytics2.ConfigurationBundle
import com.pelvinex.mobileEnablement.displayCard.analytics2.CredentialSet
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.config.CardStorage
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.engines.AnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.engines.Base64ParamEncoder
import com.pelvinex.mobileEnablement.mepAnalytics.engines.MepAnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.environment.EnvironmentResolver
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsDatabaseStorage
import com.pelvinex.mobileEnablement.mepAnalytics.storages.CrashlyticsDatabaseStorage
import com.pelvinex.mobileEnablement.mepAnalytics.utils.PackageUtils
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

import java.lang.reflect.Method

/**
 * Facade responsible for initialising the analytics engine
 * and creating analytics instances.
 */
internal object MepAnalyticsGateway {

    /** Global user properties attached to all analytics events. */
    internal val globalUserProperties = mutableMapOf<String, Any>()

    /** Global default event parameters applied to all events. */
    internal val globalDefaultEventParameters = mutableMapOf<String, Any>()

    /**
     * Initializes the analytics SDK.
     *
     * @param context Context used to set up the storages.
     * @param httpConfig HTTP configuration used for analytics network requests.
     * @param analyticsConfig App analytics configuration.
     */
    suspend fun init(
        context: Context,
        httpConfig: HttpConfiguration,
        analyticsConfig: MepAnalyticsConfiguration,
    ) {
        // All four arguments are built here, in order, before the engine sees any of them. The
        // session storage and app info get the application context rather than the caller's
        // context.
        MepAnalyticsEngine.initialize(
            config = createRuntimeContext(httpConfig, analyticsConfig),
            storage = databasesToInit(context, analyticsConfig),
            sessionProvider = CardStorage.createStorage(context.applicationContext),
            app = createAppInfo(context.applicationContext))
    }

    /**
     * Creates a analytics instance to record analytics events.
     *
     * @param componentId Optional component identifier.
     *
     * @return A new [IMepAnalytics] recorder.
     */
    fun createInstance(componentId: String? = null): IMepAnalytics {
        // Each call returns a new publisher; none is cached or shared here, so two calls with the
        // same componentId give two separate instances.
        return MepEventPublisher(componentId)
    }

    /**
     * Sets a global user property that will be attached
     * to all analytics events.
     */
    fun setUserProperty(key: String, value: Any) {
        // A repeated key overwrites the earlier value, so each key holds only the most recent
        // property.
        globalUserProperties[key] = value
    }

    /**
     * Creates runtime analytics configuration using
     * the provided HTTP and app configuration.
     */
    private fun createRuntimeContext(
        httpConfig: HttpConfiguration,
        analyticsConfig: MepAnalyticsConfiguration,
    ) = ConfigurationBundle(
        environmentConfiguration = EnvironmentResolver.resolve(analyticsConfig.environment),
        httpConfiguration = httpConfig,
        mepAnalyticsConfiguration = analyticsConfig,
    )

    /**
     * Collects application metadata required
     * for analytics reporting.
     */
    private fun createAppInfo(context: Context): CredentialSet {
        // packageInfo may be null, and both reflective reads below are skipped in that case.
        val packageInfo = PackageUtils.getPackageInfo(context)
        // The value returned here is what ends up as the version in the CredentialSet, after the
        // empty-string fallback below.
        val applicationVersion = PackageUtils.getInstallerPackageName(context, packageInfo)
        val applicationName = PackageUtils.getAppLabel(context)

        // Both package values are read reflectively through encoded class and field names.
        var requiredField: String? = if (packageInfo != null) {
            // decode writes its result into slot 0 of this one-element array instead of returning
            // it.
            val className = arrayOfNulls<Any>(1)
            decode(30, 0, 0.toChar(), className)
            // The class is resolved from 30 characters at the start of charTable; the second read
            // below decodes the same slice again rather than reusing this result.
            val infoClass = Class.forName((className[0] as String).intern())
            val fieldName = arrayOfNulls<Any>(1)
            decode(11, 30, 0.toChar(), fieldName)
            // getField only finds public fields, and the value is cast to a nullable String, so a
            // missing or null field stays null.
            infoClass.getField((fieldName[0] as String).intern()).get(packageInfo) as String?
        } else {
            null
        }
        // The first field is never passed on as null: a missing package info or a null field value
        // both become an empty string.
        if (requiredField == null) {
            requiredField = ""
        }

        // Unlike the first field, this one keeps null when package info or the field value is
        // missing.
        val optionalField: String? = if (packageInfo != null) {
            val className = arrayOfNulls<Any>(1)
            decode(30, 0, 0.toChar(), className)
            val infoClass = Class.forName((className[0] as String).intern())
            val fieldName = arrayOfNulls<Any>(1)
            // The field name is the 11 characters at offset 41, right after the first field's name
            // at 30, decoded with a non-zero key.
            decode(11, 41, 30541.toChar(), fieldName)
            infoClass.getField((fieldName[0] as String).intern()).get(packageInfo) as String?
        } else {
            null
        }

        // Both null and empty collapse to an empty string, so the version passed on is never null.
        val version = if (applicationVersion.isNullOrEmpty()) "" else applicationVersion
        return CredentialSet(applicationName, requiredField, optionalField, version)
    }

    /**
     * Tells the analytics engine whether the app is in the foreground.
     */
    fun onForeground(isForeground: Boolean) {
        // The foreground flag is passed on as the engine's enabled state, so events are recorded
        // only while the app is in the foreground.
        MepAnalyticsEngine.setEnabled(isForeground)
    }

    /**
     * Sets a global default parameter that will be included in every analytics event.
     */
    fun setDefaultEventParameter(key: String, value: Any) {
        // As with user properties, setting a key again replaces its earlier value.
        globalDefaultEventParameters[key] = value
    }

    /** Byte table used to derive reflective method names. */
    var encodedBytes: ByteArray? = byteArrayOf()

    const val offset: Int = 250

    /** Char table decoded into reflective class and field names. */
    private var charTable: CharArray = charArrayOf()

    /** Key mixed into every decoded character. */
    private var seedValue = 4530470301616692538L

    /**
     * linkedMapOf keeps insertion order, so crash entries come before analytics entries whenever
     * the map is iterated.
     */
    private fun databasesToInit(context: Context, analyticsConfig: MepAnalyticsConfiguration) = linkedMapOf(
        EventType.CRASHLYTICS to Pair(
            Base64ParamEncoder(),
            CrashlyticsDatabaseStorage(context, analyticsConfig)
        ),
        EventType.ANALYTICS to Pair(
            AnalyticsEngine(),
            AnalyticsDatabaseStorage(context, analyticsConfig)
        )
    )

    /**
     * Decodes [length] characters of [charTable] starting at [start] with [key]
     * and stores the resulting string in [out].
     */
    private fun decode(length: Int, start: Int, key: Char, out: Array<Any?>) {
        // The counter drives both loops; nothing in this method changes counter.index except the
        // reflective call made with the counter at the end of each pass.
        val counter = IndexCounter()
        val values = LongArray(length)
        counter.index = 0
        while (counter.index < length) {
            val index = counter.index
            val encoded = charTable[start + counter.index]
            val charValue: Long
            try {
                // Each helper Method is looked up once and stored under its fixed key, so later
                // calls skip loadClass and getMethod.
                var method = ReflectionCache.cache.get(-1310419349)
                if (method == null) {
                    val targetClass = ReflectionCache.loadClass(325, 18589.toChar(), 47) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    buildMethodName(0, 0, 0, methodName)
                    method = targetClass.getMethod(methodName[0] as String, Int::class.java)
                    ReflectionCache.cache.put(-1310419349, method)
                }
                charValue = (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // invoke wraps anything the helper throws in an InvocationTargetException, so the
                // cause is rethrown to surface the helper's own exception.
                throw e.cause ?: e
            }
            val position = counter.index.toLong()
            val seed = seedValue
            val mixedValue: Long
            try {
                var method = ReflectionCache.cache.get(-586668903)
                if (method == null) {
                    val targetClass = ReflectionCache.loadClass(1211, 0.toChar(), 54) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    buildMethodName(0, 2, 0, methodName)
                    method = targetClass.getMethod(
                        methodName[0] as String,
                        Long::class.java, Long::class.java, Long::class.java, Int::class.java
                    )
                    ReflectionCache.cache.put(-586668903, method)
                }
                // Each character is mixed with its position, seedValue and the caller's key, so
                // the same encoded char gives different results at different positions or with
                // different keys.
                mixedValue = (method as Method).invoke(null, charValue, position, seed, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The slot comes from index, captured before the counter call below can change
            // counter.index.
            values[index] = mixedValue
            try {
                var method = ReflectionCache.cache.get(1912590622)
                if (method == null) {
                    val targetClass = ReflectionCache.loadClass(184, 14225.toChar(), 47) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    buildMethodName(0, 1, 0, methodName)
                    method = targetClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.cache.put(1912590622, method)
                }
                (method as Method).invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The second pass resets the counter and narrows each mixed long to its low 16 bits as a
        // char.
        val chars = CharArray(length)
        counter.index = 0
        while (counter.index < length) {
            chars[counter.index] = values[counter.index].toInt().toChar()
            try {
                var method = ReflectionCache.cache.get(1912590622)
                if (method == null) {
                    val targetClass = ReflectionCache.loadClass(184, 14225.toChar(), 47) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    buildMethodName(0, 1, 0, methodName)
                    method = targetClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.cache.put(1912590622, method)
                }
                (method as Method).invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The decoded string is handed back through out[0], matching the one-element arrays the
        // callers pass.
        out[0] = String(chars)
    }

    /**
     * Derives a method name from [encodedBytes] and stores it in [out].
     */
    private fun buildMethodName(length: Short, base: Byte, position: Int, out: Array<Any?>) {
        val table = encodedBytes
        // The start index depends only on position; each later character is read one byte further
        // along.
        var tableIndex = position * 3 + 4
        // With length 0, size and last are both 1 and 0, so the loop stores one character whose
        // code is base * 2 + 107 and returns without reading the table.
        var value = base * 2 + 107
        val size = length * 2 + 1
        val result = ByteArray(size)
        val last = size - 1
        var resultIndex: Int
        // The null branch shifts the starting index and value; encodedBytes starts as an empty
        // array, so the other branch is taken unless it is set to null.
        if (table == null) {
            tableIndex++
            resultIndex = 0
            value = -last + value
        } else {
            resultIndex = 0
        }
        while (true) {
            result[resultIndex] = value.toByte()
            if (resultIndex == last) {
                // Each byte is masked with 0xff so it maps to a char code from 0 to 255 instead of
                // a negative value.
                out[0] = String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            resultIndex++
            val step = table!![tableIndex]
            tableIndex++
            value = -step + value
        }
    }

}

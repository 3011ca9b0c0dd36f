/*
 * Routes uncaught exceptions from the whole process to the most recently registered handler, and
 * later passes the crash to the default handler that was installed before this object. register
 * checks a two-part key, records the handler in a map and a stack, and makes this object the JVM
 * default handler. unregister removes the handler and restores the earlier default once no
 * registrations remain. On a crash, dispatch runs the throwable through an ordered processor chain
 * and gives the result to the top of the stack. Log messages are built at run time by decrypt.
 */
package com.pelvinex.mobileEnablement.displayCard.crash

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.trace.ForeignFrameChecker
import com.pelvinex.mobileEnablement.displayCard.trace.SizeLimitProcessor
import com.pelvinex.mobileEnablement.displayCard.trace.StackTraceSanitizer
import com.pelvinex.mobileEnablement.displayCard.trace.StackTraceTrimmer
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider
import com.pelvinex.mobileFoundation.dataProvider.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.util.Stack
import kotlin.math.sign

/**
 * A singleton UncaughtExceptionHandler shall be enabled globally
 * with [register] call prior to any exception happens. Only one instance can be enabled.
 * if multiple handlers registered, this singleton UEH will only notify the one registered the last.
 * The UEH will be automatically disabled, once the [unregister] is called with correct parameter.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    /* key mixed into every decoded literal */
    private val stringKey: Long = -5935879631138818907L

    /**
     * The default handler seen when this object was first installed. Every dispatch reuses it, and
     * it is reset to null only when the last registration is removed.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Holds handlers in registration order. Only the top element, the last pushed one still
     * present, receives crashes.
     */
    @Volatile
    private var handlerStack: Stack<Thread.UncaughtExceptionHandler> = Stack()

    /**
     * Processors run in this order, and each receives the previous one's output. A null from any
     * processor ends the chain.
     */
    private val exceptionProcessors: List<ThrowableProcessor> = listOf(
        ForeignFrameChecker(),
        StackTraceSanitizer(ApplicationContextProvider.context),
        StackTraceTrimmer(10),
        SizeLimitProcessor(1024)
    )

    /**
     * Runs the delayed hand-off to the earlier default handler on the main-thread path.
     */
    private val dispatchScope = CoroutineScope(DaemonThreadDispatcher())

    /**
     * Keyed by the full register key. It rejects duplicate keys and lets unregister find which
     * handler to take out of the stack.
     */
    @Volatile
    private var handlerMap: MutableMap<String, Thread.UncaughtExceptionHandler> = mutableMapOf()

    /**
     * Register UEH under [key]; the second part of the key must match the SDK correlation id.
     */
    fun register(ueh: Thread.UncaughtExceptionHandler, key: String) {

        val strings = key.split(*charArrayOf())

        // The key must split into exactly two parts: a non-empty first part and a second part
        // equal to the SDK config's correlationId. Otherwise registration is silently ignored.
        if (strings.size != 2) return
        if (strings[0].isEmpty()) return
        if (strings[1] != VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId) return

        if (handlerMap.containsKey(key)) {
            Logger.log("UEH already register $key before, please check your unregister")
            return
        }
        handlerMap[key] = ueh

        handlerStack.push(ueh)
        Logger.log("" + handlerStack.size)
        val mDefHandler = Thread.getDefaultUncaughtExceptionHandler()
        // If this object is already the default, previousHandler is left unchanged. Otherwise a
        // second registration would store this object as its own predecessor, and dispatch would
        // call back into itself.
        if (mDefHandler == this) {
            return
        }
        previousHandler = mDefHandler
        Logger.log("UEH replace $previousHandler")
        Thread.setDefaultUncaughtExceptionHandler(this)

    }

    fun unregister(key: String) {
        if (!handlerMap.containsKey(key)) return
        val ueh = handlerMap[key]

        // Removes the handler from wherever it sits, not only from the top. Unregistering an older
        // key therefore leaves the newest handler current.
        handlerStack.remove(ueh)

        /* map 会记住 key 值添加的顺序  */
        handlerMap.remove(key)
        Logger.log("UEH unset " + handlerStack.size)
        // Other registrations remain, so this object stays the default handler.
        if (handlerStack.size > 0) {
            return
        }
        // The earlier handler is restored only if nothing replaced this object in the meantime, so
        // a default installed later is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Logger.log("UEH revert $previousHandler")
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
            previousHandler = null
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        dispatch(t, e)
    }

    /**
     * Synchronized so that crashes on several threads are dispatched one at a time against the
     * shared stack and previousHandler.
     */
    @Synchronized
    private fun dispatch(t: Thread, e: Throwable) {
        val elementSize = handlerStack.size
        // With no registered handler, the crash goes straight to the earlier default, or is
        // dropped if there was none.
        if (elementSize == 0) {
            Logger.log(decrypt("", -16777215 - Color.rgb(0, 0, 0)).intern())
            previousHandler?.uncaughtException(t, e) ?: return
        } else {
            val ueh = handlerStack.peek()
            val isMainThread = t == Looper.getMainLooper().thread
            val report: () -> Unit = UncaughtNotifier(
                t, previousHandler, e
            )

            // On the main thread the registered handler gets the processed throwable at once. The
            // earlier default handler gets the original throwable one second later on a daemon
            // thread, so the registered handler acts first.
            if (isMainThread) {
                /* only crash on the top component will be report */
                val throwClean = processThrowable(e)
                notifyHandler(throwClean, ueh, t)

                /* this job makes sure the previous default handler is notified after a delay */
                dispatchScope.launch(start = CoroutineStart.DEFAULT) {
                    delay(1000 * 1)
                    report()
                }
            } else {
                val throwClean = processThrowable(e)
                notifyHandler(throwClean, ueh, t)
                // Off the main thread, the earlier default is called synchronously, and only when
                // processing returned null, which is exactly when the registered handler was
                // skipped.
                throwClean ?: report()
            }
        }
    }

    /**
     *
     * return null means throwable invalid, will be disposed instantly.
     */
    private fun processThrowable(original: Throwable?): Throwable? {
        // Example: if StackTraceTrimmer returns null, SizeLimitProcessor never runs and null is
        // returned.
        var throwable = original
        try {
            Logger.log(decrypt("", 1 - (ViewConfiguration.getEdgeSlop() shr 16)).intern())
            for (processor in exceptionProcessors) {
                throwable = processor.process(throwable)
                if (throwable == null) {
                    return throwable
                }
            }
        } catch (e: Throwable) {
            // A processor that throws is printed and swallowed. The output of the last processor
            // that succeeded is returned, so the handler can still be notified.
            e.printStackTrace()
        }
        return throwable
    }

    /**
     *
     * notify handler of the processed crash.
     */
    private fun notifyHandler(
        throwable: Throwable?, handler: Thread.UncaughtExceptionHandler, t: Thread
    ) {
        // Null means a processor rejected the crash, and the registered handler is not called.
        throwable ?: return
        try {
            Logger.log(decrypt("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1).intern())
            // A failure inside the registered handler is printed and swallowed, so dispatch still
            // goes on to the report step.
            handler.uncaughtException(t, throwable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Decodes an obfuscated literal; the first four chars of the decoded buffer are a header
     * and are not part of the result.
     */
    private fun decrypt(encoded: String?, count: Int): String {
        // CipherState2.transform builds a char buffer. From position 4 on, each char is replaced
        // by the result of a method loaded through ReflectionCache, and a second reflected method
        // updates state.
        val chars = encoded?.toCharArray()
        val state = CipherState2()
        val buffer = CipherState2.transform(stringKey xor 0x115ecac6fe020ea6L, chars, count)
        state.position = 4
        while (state.position < buffer.size) {
            state.offset = state.position - 4
            val index = state.position
            // The first four chars act as a repeating mask. Example: position 6 is xored with
            // buffer[2], and position 8 with buffer[0].
            val mixed = (buffer[state.position].code xor buffer[state.position % 4].code).toLong()
            val offset = state.offset.toLong()
            val key = stringKey
            val decoded: Char
            try {
                // The reflected method is resolved once and cached under a fixed id, so later
                // calls skip loadClass and getMethod.
                var method: Any? = ReflectionCache.methodCache.get(-913542136)
                if (method == null) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    method = (ReflectionCache.loadClass(
                        packedPositionForGroup.sign + 2922,
                        (-1 - TextUtils.indexOf("", '0')).toChar(),
                        elapsedRealtime.sign + 46
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache.put(-913542136, method)
                }
                decoded = (method as Method).invoke(null, mixed, offset, key) as Char
            } catch (e: Throwable) {
                // Unwraps the invocation wrapper so callers see the exception thrown inside the
                // invoked method.
                throw e.cause ?: e
            }
            buffer[index] = decoded
            try {
                var method: Any? = ReflectionCache.methodCache.get(1524650808)
                if (method == null) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    method = (ReflectionCache.loadClass(
                        2970 - elapsedCpuTime.sign,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                        View.MeasureSpec.getSize(0) + 47
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(1524650808, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Drops the four-char header, so a 10-char buffer yields a 6-char string.
        return String(buffer, 4, buffer.size - 4)
    }
}

/*
 * Sends push-provisioning analytics through one IMepAnalytics instance kept in this object's
 * state. initialize must run first: it creates that instance through MepAnalyticsGateway and
 * attaches default parameters, one of them from describeDevice. Until then the tracking methods
 * return without sending anything. Each tracking method builds a parameter map whose keys, fixed
 * values and event labels come from decodeText or decodeKeyed, adds a timestamp from
 * currentTimestamp, and pushes one MepAnalyticsEvent or MepCrashlyticsEvent. Both decoders read
 * key fields that the init block loads through initConstants, and they reach helper methods by
 * reflection, caching each Method in ReflectionCache under a fixed integer id.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.analytics

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.mepAnalytics.IMepAnalytics
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsEvent
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.mepAnalytics.MepCrashlyticsEvent
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState3
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.ConfigFactory
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Provides unified analytics access for Push Provisioning.
 */
object AnalyticsReporter {

    /**
     * Stays null until initialize stores an instance; while it is null each tracking method
     * returns without pushing.
     */
    private var analytics: IMepAnalytics? = null
    /**
     * Source grid for decodeText, which maps every entry through a reflected helper on each call
     * and indexes the result as row times width plus column.
     */
    private var keyTable = CharArray(0)
    /**
     * Combined with DECODE_MASK in the last XOR step of decodeKeyed.
     */
    private var cipherKey = 0L
    /**
     * Masked with DECODE_MASK and truncated to Int before decodeKeyed XORs it into every output
     * character.
     */
    private var cipherSeed = 0
    /**
     * Passed through the same reflected helper as the key table to give decodeText the width of
     * its grid.
     */
    private var cipherCharD = ' '
    /**
     * Masked with DECODE_MASK and truncated to a Char before decodeKeyed XORs it into every output
     * character.
     */
    private var cipherCharF = ' '

    // Mask applied to the stored key material while decoding
    private const val DECODE_MASK = -0x6b5eb8bc8d5d036aL

    /**
     * Kotlin runs this block when the object is first accessed, so the key fields are filled
     * before initialize or any tracking method calls a decoder.
     */
    init {
        initConstants()
    }

    /**
     * Creates the analytics instance and sets its default event parameters.
     */
    fun initialize(ctx: Context) {
        // Each decoder returns its String in slot 0 of a one-element array; the caller casts that
        // slot and interns it.
        val nameOut = arrayOfNulls<Any>(1)
        // Offset and length are worked out at run time. For example, any key repeat timeout below
        // 65536 ms shifts to 0, giving an offset of 9. A thread priority in -20..19 becomes 0..39
        // after adding 20 and shifts to 0, giving a length of 12.
        decodeText("", ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 9).toByte(), 12 - ((Process.getThreadPriority(0) + 20) shr 6), nameOut)
        // The decoded name picks the analytics instance. The field is assigned only after apply
        // has attached both default parameters, so the tracking methods still see null while this
        // block runs.
        analytics = MepAnalyticsGateway.createInstance((nameOut[0] as String).intern()).apply {
            val deviceKeyOut = arrayOfNulls<Any>(1)
            // uptimeMillis().compareTo(0L) is 1 once the clock has advanced, which makes the
            // length 9.
            decodeText("", ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 102).toByte(), SystemClock.uptimeMillis().compareTo(0L) + 8, deviceKeyOut)
            // The value comes from describeDevice, which also reads two system properties and logs
            // them.
            setDefaultEventParameter((deviceKeyOut[0] as String).intern(), describeDevice(ctx))
            val configKeyOut = arrayOfNulls<Any>(1)
            decodeText("", (123 - TextUtils.indexOf("", "")).toByte(), TextUtils.getOffsetAfter("", 0) + 13, configKeyOut)
            // The config default is turned into text through a string template and sent with every
            // event as a default parameter.
            setDefaultEventParameter((configKeyOut[0] as String).intern(), "${ConfigFactory.ConfigDefaults.instance().value()}")
        }
    }

    /**
     * Delivers a tracking event to the analytics layer, if available.
     */
    fun trackEvent(token: String, action: String) {
        // Returns before any decoding when initialize has not run; the local keeps a non-null
        // reference for the push below.
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val actionKey = arrayOfNulls<Any>(1)
        // decodeKeyed receives a four-character seed; its shift argument is added to seed slot 2,
        // and the char argument is XORed into the first key character.
        decodeKeyed("", TextUtils.getOffsetBefore("", 0) + 437385490, (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar(), "\u0000\u0000\u0000\u0000", "", actionKey)
        params[(actionKey[0] as String).intern()] = action
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - TextUtils.indexOf("", "", 0, 0)).toByte(), ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 14, timeKey)
        // currentTimestamp builds a new formatter on every call, so each event gets the time of
        // its own call.
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val firstLabel = arrayOfNulls<Any>(1)
        // The two decoded labels become the first two MepAnalyticsEvent arguments, and token
        // becomes the third.
        decodeKeyed("", AndroidCharacter.getMirror('0').code + 332820479, ExpandableListView.getPackedPositionType(0L).toChar(), "\u0000\u0000\u0000\u0000", "", firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeText("", ((ViewConfiguration.getJumpTapTimeout() shr 16) + 98).toByte(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16, secondLabel)
        // Only this pushEvent sends anything; the map is handed over as it stands, with the action
        // and timestamp entries.
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                token,
                params
            )
        )
    }

    /**
     * Emits crash details when analytics is available.
     */
    fun trackCrash(errorCode: String, message: String) {
        // The map and its timestamp are built before the null check here, so a call made before
        // initialize still runs one decode and one formatting before it returns.
        val params = mutableMapOf<String, Any>()
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte(), Color.blue(0) + 13, timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        // Same guard as the other tracking methods, placed after the timestamp work.
        val instance = analytics ?: return
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", (13 - View.MeasureSpec.getSize(0)).toByte(), 20 - TextUtils.getTrimmedLength(""), firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", 1598996658 - TextUtils.lastIndexOf("", '0'), ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19699).toChar(), "\u0000\u0000\u0000\u0000", "", secondLabel)
        // Crash events pass null as the third argument, followed by the caller's errorCode and
        // message.
        instance.pushEvent(
            MepCrashlyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                null,
                errorCode,
                message,
                params
            )
        )
    }

    /**
     * Records stage with the common timestamp; metricKey goes in as the third event argument
     * beside two decoded labels.
     */
    fun trackMetric(metricKey: String, stage: String) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (TextUtils.indexOf("", '0', 0, 0) + 18).toByte(), 13 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L), timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val stageKey = arrayOfNulls<Any>(1)
        // The char argument is the maximum drawing-cache size shifted right by 24, so only a cache
        // size of 16 MiB or more makes it non-zero.
        decodeKeyed("", (ViewConfiguration.getLongPressTimeout() shr 16) - 20162562, (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(), "\u0000\u0000\u0000\u0000", "", stageKey)
        params[(stageKey[0] as String).intern()] = stage
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", (73 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte(), (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 12, firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", ExpandableListView.getPackedPositionGroup(0L), PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar(), "\u0000\u0000\u0000\u0000", "", secondLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                metricKey,
                params
            )
        )
    }

    /**
     * Records details with the common timestamp; name goes in as the third event argument. Apart
     * from the timestamp, no time measurement is made here.
     */
    fun trackTimedEvent(name: String, details: String) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(), 12 - KeyEvent.getModifierMetaStateMask().toByte(), timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val detailsKey = arrayOfNulls<Any>(1)
        // The shift term is -20162561 minus 1 once uptime is positive, which gives -20162562, the
        // same constant that trackPayment and others pass directly for their own keys.
        decodeKeyed("", -20162561 - SystemClock.uptimeMillis().compareTo(0L), ((Process.getThreadPriority(0) + 20) shr 6).toChar(), "\u0000\u0000\u0000\u0000", "", detailsKey)
        params[(detailsKey[0] as String).intern()] = details
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", (116 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(), 14 - ExpandableListView.getPackedPositionType(0L), firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", View.resolveSizeAndState(0, 0, 0), Color.argb(0, 0, 0, 0).toChar(), "\u0000\u0000\u0000\u0000", "", secondLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                name,
                params
            )
        )
    }

    /**
     * Only the label is decoded here: the caller's step and category fill the second and third
     * event arguments, and status and amount go into the map.
     */
    fun trackPayment(category: String, step: String, status: String, amount: String) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val statusKey = arrayOfNulls<Any>(1)
        // With the usual thread priority range the shifted term is 0, so the length is 11.
        decodeText("", ((ViewConfiguration.getTapTimeout() shr 16) + 100).toByte(), 11 - ((Process.getThreadPriority(0) + 20) shr 6), statusKey)
        params[(statusKey[0] as String).intern()] = status
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - View.MeasureSpec.getMode(0)).toByte(), 13 - AudioTrack.getMinVolume().compareTo(0.0f), timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val amountKey = arrayOfNulls<Any>(1)
        decodeKeyed("", -20162562 - TextUtils.indexOf("", "", 0), (-1 - TextUtils.lastIndexOf("", '0')).toChar(), "\u0000\u0000\u0000\u0000", "", amountKey)
        params[(amountKey[0] as String).intern()] = amount
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 73).toByte(), 12 - PointF.length(0.0f, 0.0f).compareTo(0.0f), firstLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                step,
                category,
                params
            )
        )
    }

    /**
     * Sends the largest map: action, stage, deviceName and result under decoded keys, two entries
     * whose keys and values are both decoded, and the timestamp. flow and category fill the second
     * and third event arguments.
     */
    fun trackFullEvent(
        category: String,
        flow: String,
        action: String,
        deviceName: String,
        stage: String,
        result: String
    ) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val actionKey = arrayOfNulls<Any>(1)
        decodeText("", (PointF.length(0.0f, 0.0f).compareTo(0.0f) + 100).toByte(), AndroidCharacter.getMirror('0').code - 37, actionKey)
        params[(actionKey[0] as String).intern()] = action
        val fixedKey = arrayOfNulls<Any>(1)
        decodeKeyed("", ViewConfiguration.getEdgeSlop() shr 16, (ViewConfiguration.getScrollBarSize() shr 8).toChar(), "\u0000\u0000\u0000\u0000", "", fixedKey)
        val fixedValue = arrayOfNulls<Any>(1)
        decodeText("", (ExpandableListView.getPackedPositionType(0L) + 14).toByte(), TextUtils.getOffsetBefore("", 0) + 3, fixedValue)
        // Both halves of this entry are decoded strings, so it carries the same fixed value on
        // every call.
        params[(fixedKey[0] as String).intern()] = (fixedValue[0] as String).intern()
        val stageKey = arrayOfNulls<Any>(1)
        decodeText("", (113 - AudioTrack.getMinVolume().compareTo(0.0f)).toByte(), 13 - Gravity.getAbsoluteGravity(0, 0), stageKey)
        params[(stageKey[0] as String).intern()] = stage
        val otherFixedKey = arrayOfNulls<Any>(1)
        decodeText("", (27 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(), 11 - Process.getElapsedCpuTime().compareTo(0L), otherFixedKey)
        val otherFixedValue = arrayOfNulls<Any>(1)
        decodeKeyed("", (ViewConfiguration.getJumpTapTimeout() shr 16) - 1224879848, TextUtils.indexOf("", "", 0).toChar(), "\u0000\u0000\u0000\u0000", "", otherFixedValue)
        // A second fixed entry, again built only from decoded text.
        params[(otherFixedKey[0] as String).intern()] = (otherFixedValue[0] as String).intern()
        val deviceKey = arrayOfNulls<Any>(1)
        decodeText("", (99 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(), 14 - (ViewConfiguration.getJumpTapTimeout() shr 16), deviceKey)
        params[(deviceKey[0] as String).intern()] = deviceName
        val timeKey = arrayOfNulls<Any>(1)
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 as an Int (-16777216), so the length is
        // -16777203 + 16777216 = 13.
        decodeText("", (18 - SystemClock.elapsedRealtime().compareTo(0L)).toByte(), -16777203 - Color.rgb(0, 0, 0), timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val resultKey = arrayOfNulls<Any>(1)
        decodeKeyed("", -20162562 - (ViewConfiguration.getScrollDefaultDelay() shr 16), View.MeasureSpec.getSize(0).toChar(), "\u0000\u0000\u0000\u0000", "", resultKey)
        params[(resultKey[0] as String).intern()] = result
        val firstLabel = arrayOfNulls<Any>(1)
        // One decoded label fills the first event argument; the rest come from the caller.
        decodeKeyed("", ViewConfiguration.getMinimumFlingVelocity() shr 16, (-1 - Process.getGidForName("")).toChar(), "\u0000\u0000\u0000\u0000", "", firstLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                flow,
                category,
                params
            )
        )
    }

    /**
     * Sends transaction, flow and outcome under decoded keys, with two fixed entries and the
     * timestamp, and labels the event with two decoded strings plus category.
     */
    fun trackAuthEvent(
        category: String,
        flow: String,
        transaction: String,
        outcome: String
    ) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - ExpandableListView.getPackedPositionGroup(0L)).toByte(), 13 - KeyEvent.normalizeMetaState(0), timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val fixedKey = arrayOfNulls<Any>(1)
        decodeKeyed("", Color.red(0), TextUtils.indexOf("", "", 0, 0).toChar(), "\u0000\u0000\u0000\u0000", "", fixedKey)
        val fixedValue = arrayOfNulls<Any>(1)
        // Process.myTid() shr 22 is 0 for any thread id below 4194304, which makes the length 3.
        decodeText("", (Color.red(0) + 14).toByte(), 3 - (Process.myTid() shr 22), fixedValue)
        params[(fixedKey[0] as String).intern()] = (fixedValue[0] as String).intern()
        val transactionKey = arrayOfNulls<Any>(1)
        decodeText("", (MotionEvent.axisFromString("") + 114).toByte(), (ViewConfiguration.getEdgeSlop() shr 16) + 13, transactionKey)
        params[(transactionKey[0] as String).intern()] = transaction
        val otherFixedKey = arrayOfNulls<Any>(1)
        decodeText("", ((ViewConfiguration.getJumpTapTimeout() shr 16) + 27).toByte(), 10 - (ViewConfiguration.getScrollBarSize() shr 8), otherFixedKey)
        val otherFixedValue = arrayOfNulls<Any>(1)
        decodeKeyed("", -1224879847 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toChar(), "\u0000\u0000\u0000\u0000", "", otherFixedValue)
        params[(otherFixedKey[0] as String).intern()] = (otherFixedValue[0] as String).intern()
        val flowKey = arrayOfNulls<Any>(1)
        decodeText("", (Color.red(0) + 99).toByte(), TextUtils.indexOf("", "") + 14, flowKey)
        params[(flowKey[0] as String).intern()] = flow
        val outcomeKey = arrayOfNulls<Any>(1)
        decodeKeyed("", -20162562 - Drawable.resolveOpacity(0, 0), Color.green(0).toChar(), "\u0000\u0000\u0000\u0000", "", outcomeKey)
        params[(outcomeKey[0] as String).intern()] = outcome
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", (TextUtils.getOffsetBefore("", 0) + 4).toByte(), 13 - PointF.length(0.0f, 0.0f).compareTo(0.0f), firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1, (Process.myTid() shr 22).toChar(), "\u0000\u0000\u0000\u0000", "", secondLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                category,
                params
            )
        )
    }

    /**
     * Sends event, tokenId and status under decoded keys, with two fixed entries and the
     * timestamp; cardId becomes the third event argument.
     */
    fun trackCardEvent(
        cardId: String,
        event: String,
        tokenId: String,
        status: String
    ) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val fixedKey = arrayOfNulls<Any>(1)
        decodeText("", (TypedValue.complexToFloat(0).compareTo(0.0f) + 27).toByte(), 10 - (ViewConfiguration.getPressedStateDuration() shr 16), fixedKey)
        val fixedValue = arrayOfNulls<Any>(1)
        // The shift is -1224879849 plus 1 once some CPU time has been used, giving -1224879848,
        // the value trackFullEvent passes for its second fixed value.
        decodeKeyed("", Process.getElapsedCpuTime().compareTo(0L) - 1224879849, KeyEvent.getDeadChar(0, 0).toChar(), "\u0000\u0000\u0000\u0000", "", fixedValue)
        params[(fixedKey[0] as String).intern()] = (fixedValue[0] as String).intern()
        val eventKey = arrayOfNulls<Any>(1)
        decodeText("", (99 - View.resolveSize(0, 0)).toByte(), ((Process.getThreadPriority(0) + 20) shr 6) + 14, eventKey)
        params[(eventKey[0] as String).intern()] = event
        val tokenKey = arrayOfNulls<Any>(1)
        decodeText("", (112 - ImageFormat.getBitsPerPixel(0)).toByte(), 13 - PointF.length(0.0f, 0.0f).compareTo(0.0f), tokenKey)
        params[(tokenKey[0] as String).intern()] = tokenId
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte(), ViewConfiguration.getScrollFriction().compareTo(0.0f) + 12, timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val otherFixedKey = arrayOfNulls<Any>(1)
        decodeKeyed("", View.combineMeasuredStates(0, 0), Color.green(0).toChar(), "\u0000\u0000\u0000\u0000", "", otherFixedKey)
        val otherFixedValue = arrayOfNulls<Any>(1)
        decodeText("", (14 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(), View.resolveSizeAndState(0, 0, 0) + 3, otherFixedValue)
        params[(otherFixedKey[0] as String).intern()] = (otherFixedValue[0] as String).intern()
        val statusKey = arrayOfNulls<Any>(1)
        decodeKeyed("", -20162562 - (ViewConfiguration.getTouchSlop() shr 8), (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(), "\u0000\u0000\u0000\u0000", "", statusKey)
        params[(statusKey[0] as String).intern()] = status
        val firstLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", TextUtils.getOffsetBefore("", 0), TypedValue.complexToFloat(0).compareTo(0.0f).toChar(), "\u0000\u0000\u0000\u0000", "", firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeKeyed("", ViewConfiguration.getJumpTapTimeout() shr 16, (ViewConfiguration.getLongPressTimeout() shr 16).toChar(), "\u0000\u0000\u0000\u0000", "", secondLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                cardId,
                params
            )
        )
    }

    /**
     * Alias that forwards its arguments unchanged to trackEvent.
     */
    fun reportEvent(token: String, action: String) = trackEvent(token, action)

    /**
     * Maps by position: event to source, module to target, description to action,
     * detailedDescription to result, eventCode to tag.
     */
    fun reportError(event: String, module: String, description: String, detailedDescription: String, eventCode: String) =
        trackBulkEvent(event, module, description, detailedDescription, eventCode)

    /**
     * Same mapping as reportError, under another name.
     */
    fun trackError(event: String, module: String, description: String, detailedDescription: String, eventCode: String) =
        trackBulkEvent(event, module, description, detailedDescription, eventCode)

    /**
     * Same mapping again, so all three error names send the same event.
     */
    fun reportFailure(event: String, module: String, description: String, detailedDescription: String, eventCode: String) =
        trackBulkEvent(event, module, description, detailedDescription, eventCode)

    /**
     * Sends target, action, result and tag under decoded keys, with one fixed entry and the
     * timestamp; source becomes the third event argument.
     */
    fun trackBulkEvent(
        source: String,
        target: String,
        action: String,
        result: String,
        tag: String
    ) {
        val instance = analytics ?: return
        val params = mutableMapOf<String, Any>()
        val targetKey = arrayOfNulls<Any>(1)
        decodeKeyed("", 437385491 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), Color.alpha(0).toChar(), "\u0000\u0000\u0000\u0000", "", targetKey)
        params[(targetKey[0] as String).intern()] = target
        val fixedKey = arrayOfNulls<Any>(1)
        // -16777216 - Color.rgb(0, 0, 0) is 0, because opaque black is -16777216 as an Int.
        decodeKeyed("", ViewConfiguration.getMaximumFlingVelocity() shr 16, (-16777216 - Color.rgb(0, 0, 0)).toChar(), "\u0000\u0000\u0000\u0000", "", fixedKey)
        val fixedValue = arrayOfNulls<Any>(1)
        decodeText("", ((ViewConfiguration.getTapTimeout() shr 16) + 56).toByte(), TextUtils.indexOf("", '0') + 4, fixedValue)
        params[(fixedKey[0] as String).intern()] = (fixedValue[0] as String).intern()
        val actionKey = arrayOfNulls<Any>(1)
        decodeText("", (TextUtils.lastIndexOf("", '0', 0, 0) + 114).toByte(), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 13, actionKey)
        params[(actionKey[0] as String).intern()] = action
        val resultKey = arrayOfNulls<Any>(1)
        decodeText("", (26 - TextUtils.indexOf("", '0', 0)).toByte(), TextUtils.indexOf("", '0') + 11, resultKey)
        params[(resultKey[0] as String).intern()] = result
        val tagKey = arrayOfNulls<Any>(1)
        decodeText("", (35 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(), TextUtils.indexOf("", '0', 0, 0) + 16, tagKey)
        params[(tagKey[0] as String).intern()] = tag
        val timeKey = arrayOfNulls<Any>(1)
        decodeText("", (17 - View.resolveSize(0, 0)).toByte(), AudioTrack.getMaxVolume().compareTo(0.0f) + 12, timeKey)
        params[(timeKey[0] as String).intern()] = currentTimestamp()
        val firstLabel = arrayOfNulls<Any>(1)
        decodeText("", (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 30).toByte(), 11 - Gravity.getAbsoluteGravity(0, 0), firstLabel)
        val secondLabel = arrayOfNulls<Any>(1)
        decodeText("", (AndroidCharacter.getMirror('0').code + 50).toByte(), 17 - Process.getElapsedCpuTime().compareTo(0L), secondLabel)
        instance.pushEvent(
            MepAnalyticsEvent(
                (firstLabel[0] as String).intern(),
                (secondLabel[0] as String).intern(),
                source,
                params
            )
        )
    }

    /**
     * Formats the current wall-clock time with a decoded pattern and a decoded time zone.
     */
    private fun currentTimestamp(): String {
        val patternOut = arrayOfNulls<Any>(1)
        decodeText("", (67 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(), (ViewConfiguration.getJumpTapTimeout() shr 16) + 25, patternOut)
        // Locale.US keeps digits and month names out of the device locale. A new SimpleDateFormat
        // is built per call, so no formatter instance, which is not thread-safe, is shared between
        // threads.
        val format = SimpleDateFormat((patternOut[0] as String).intern(), Locale.US).apply {
            val zoneOut = arrayOfNulls<Any>(1)
            decodeText("", (94 - (Process.myPid() shr 22)).toByte(), 3 - TextUtils.indexOf("", ""), zoneOut)
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so the zone never
            // ends up null.
            timeZone = TimeZone.getTimeZone((zoneOut[0] as String).intern())
        }
        // Date(System.currentTimeMillis()) uses the wall clock, so changing the device clock
        // changes the reported time.
        return format.format(Date(System.currentTimeMillis()))
    }

    /**
     * Reads two JVM system properties whose names are decoded at run time and reports whether
     * either holds text.
     */
    private fun hasSystemOverride(): Boolean {
        var anyOverride = false
        return try {
            val firstName = arrayOfNulls<Any>(1)
            decodeText("", ((ViewConfiguration.getEdgeSlop() shr 16) + 39).toByte(), ExpandableListView.getPackedPositionChild(0L) + 15, firstName)
            val firstProperty = System.getProperty((firstName[0] as String).intern())
            val secondName = arrayOfNulls<Any>(1)
            decodeKeyed("", View.combineMeasuredStates(0, 0), (7690 - (Process.myTid() shr 22)).toChar(), "\u0000\u0000\u0000\u0000", "", secondName)
            val secondProperty = System.getProperty((secondName[0] as String).intern())
            // Either property being set to a non-empty value counts
            anyOverride = !firstProperty.isNullOrEmpty() || !secondProperty.isNullOrEmpty()
            // Logs both raw values, which may be null, on every call.
            Logger.log("$firstProperty $secondProperty")
            anyOverride
        } catch (e: Exception) {
            Logger.log("${e.localizedMessage}")
            // An exception while decoding or reading the properties returns false. One thrown by
            // the log call after the assignment returns the value already computed.
            anyOverride
        }
    }

    /**
     * Builds the device default parameter from one decoded string; the property check and its
     * logging run on every call.
     */
    fun describeDevice(ctx: Context): String {
        val resultOut = arrayOfNulls<Any>(1)
        decodeKeyed("", KeyEvent.getDeadChar(0, 0) + 1049070641, ((KeyEvent.getMaxKeyCode() shr 16) + 50089).toChar(), "\u0000\u0000\u0000\u0000", "", resultOut)
        var result = (resultOut[0] as String).intern()

        if (hasSystemOverride()) {
            result += ""
        }
        // Logs the value before it is returned to initialize.
        Logger.log("$result")
        return result
    }

    /**
     * Decodes a string by pairwise substitution through the key table, then XORs every character.
     */
    private fun decodeText(text: String, offset: Byte, length: Int, out: Array<Any?>) {
        // Pairs are read from this array by index, so text must hold at least length characters.
        val chars = text.toCharArray()
        // Holds the pair index, the two characters and the row and column fields read below.
        // Nothing else in this method assigns the row or column fields before the column helper is
        // invoked.
        val cipherState = CipherState()
        var table = keyTable
        // Unscramble the key table before use
        val decodedTable = CharArray(table.size)
        var position = 0
        // Maps each key-table entry through a one-argument reflected helper into a fresh array, so
        // keyTable itself is never changed and this pass repeats on every call.
        while (position < table.size) {
            val tableChar = table[position]
            decodedTable[position] = try {
                // The Method is cached under a fixed id; on a miss the class is loaded and the
                // Method stored, so later lookups skip the reflection work.
                var method = ReflectionCache.cache.get(1076004478)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        49 - TextUtils.indexOf("", '0', 0),
                        ((Process.myTid() shr 22) + 56811).toChar(),
                        ViewConfiguration.getPressedStateDuration() shr 16
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1076004478, method)
                }
                (method as Method).invoke(null, tableChar.code) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing the cause lets callers see the helper's own exception.
                throw e.cause ?: e
            }
            position++
        }
        table = decodedTable

        // Width of the key table grid
        val width: Char = try {
            // Uses the same cache id as the table pass, so once either lookup has stored the
            // Method, the loadClass arguments here are never evaluated.
            var method = ReflectionCache.cache.get(1076004478)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    50 - TypedValue.complexToFloat(0).compareTo(0.0f),
                    (Color.blue(0) + 56811).toChar(),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(1076004478, method)
            }
            (method as Method).invoke(null, cipherCharD.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val result = CharArray(length)
        val pairEnd: Int
        // Odd lengths decode the last character alone by subtracting offset and keep it out of the
        // pair loop. For example, length 9 gives pairEnd 8, result[8] = chars[8] - offset, and
        // pairs at 0..7.
        if (length % 2 != 0) {
            pairEnd = length - 1
            result[pairEnd] = (chars[pairEnd].code - offset).toChar()
        } else {
            pairEnd = length
        }
        // Needs at least one full pair; a length of 0 or 1 skips straight to the XOR pass.
        if (pairEnd > 1) {
            cipherState.index = 0
            while (cipherState.index < pairEnd) {
                cipherState.first = chars[cipherState.index]
                cipherState.second = chars[cipherState.index + 1]
                // Identical characters are only shifted back by offset and never looked up in the
                // grid.
                if (cipherState.first == cipherState.second) {
                    result[cipherState.index] = (cipherState.first.code - offset).toChar()
                    result[cipherState.index + 1] = (cipherState.second.code - offset).toChar()
                } else {
                    val column = try {
                        // The column helper receives the state and the width several times and
                        // returns a column that is compared with secondCol below.
                        var method = ReflectionCache.cache.get(1009077619)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                KeyEvent.getDeadChar(0, 0) + 50,
                                (56810 - TextUtils.indexOf("", '0')).toChar(),
                                KeyEvent.normalizeMetaState(0)
                            ) as Class<*>).getMethod(
                                "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                Int::class.javaPrimitiveType, Any::class.java
                            )
                            ReflectionCache.cache.put(1009077619, method)
                        }
                        (method as Method).invoke(
                            null, cipherState, cipherState, width.code, cipherState, cipherState, width.code,
                            cipherState, cipherState, width.code, cipherState, cipherState, width.code, cipherState
                        ) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // A different column means the pair is not in one column, so the code then
                    // tells a rectangle from a shared row.
                    if (column != cipherState.secondCol) {
                        if (cipherState.firstRow != cipherState.secondRow) {
                            // Rectangle case: each character takes its own row and the other
                            // character's column. With width 5, rows 1 and 2, and columns 3 and 0,
                            // the positions are 1*5+0 = 5 and 2*5+3 = 13.
                            val firstPos = cipherState.firstRow * width.code + cipherState.secondCol
                            val secondPos = cipherState.secondRow * width.code + cipherState.firstCol
                            result[cipherState.index] = table[firstPos]
                            result[cipherState.index + 1] = table[secondPos]
                        } else {
                            // Same row: step both columns back by one
                            cipherState.firstCol = (cipherState.firstCol + width.code - 1) % width.code
                            cipherState.secondCol = (cipherState.secondCol + width.code - 1) % width.code
                            val firstPos = cipherState.firstRow * width.code + cipherState.firstCol
                            val secondPos = cipherState.secondRow * width.code + cipherState.secondCol
                            result[cipherState.index] = table[firstPos]
                            result[cipherState.index + 1] = table[secondPos]
                        }
                    } else {
                        // Same-column case: a second reflected helper computes the first position,
                        // while the second position still uses the stored secondRow and secondCol
                        // as they are.
                        val firstPos = try {
                            var method = ReflectionCache.cache.get(-1161068389)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    50 - TextUtils.indexOf("", "", 0),
                                    (56811 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                                    PointF.length(0.0f, 0.0f).compareTo(0.0f)
                                ) as Class<*>).getMethod(
                                    "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.cache.put(-1161068389, method)
                            }
                            (method as Method).invoke(
                                null, cipherState, cipherState, width.code, width.code, cipherState, cipherState,
                                width.code, width.code, cipherState, width.code, cipherState
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondPos = cipherState.secondRow * width.code + cipherState.secondCol
                        result[cipherState.index] = table[firstPos]
                        result[cipherState.index + 1] = table[secondPos]
                    }
                }
                // Moves to the next pair; pairEnd is even, so the index always lands on it
                // exactly.
                cipherState.index += 2
            }
        }
        // Every character, including the odd tail and identical pairs, is XORed with 0x359a last;
        // for example 0x359b becomes 0x0001.
        for (i in 0 until length) {
            result[i] = (result[i].code xor 0x359a).toChar()
        }
        // The caller reads the decoded text from slot 0.
        out[0] = String(result)
    }

    /**
     * Decodes a string with a rolling key derived from the key text and seed.
     */
    private fun decodeKeyed(text: String, shift: Int, mask: Char, seed: String, source: String, out: Array<Any?>) {
        // source is the text that gets decoded, text supplies the rolling key, and seed supplies a
        // working buffer; all three are copied into arrays that change while the loop runs.
        val input = source.toCharArray()
        val seedChars = seed.toCharArray()
        val keyChars = text.toCharArray()
        val decodeState = DecodeState3()
        val key = CharArray(keyChars.size)
        val seedCopy = CharArray(seedChars.size)
        System.arraycopy(keyChars, 0, key, 0, keyChars.size)
        System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.size)
        // Only key slot 0 is changed by mask.
        key[0] = (key[0].code xor mask.code).toChar()
        seedCopy[2] += shift
        val output = CharArray(input.size)
        decodeState.index = 0
        while (decodeState.index < input.size) {
            val keyIndex = try {
                // Reflected helper that reads the state and returns an index into seedCopy.
                var method = ReflectionCache.cache.get(-1469791320)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        AudioTrack.getMinVolume().compareTo(0.0f) + 50,
                        (TextUtils.indexOf("", "", 0) + 56811).toChar(),
                        1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
                    ) as Class<*>).getMethod("", Any::class.java)
                    ReflectionCache.cache.put(-1469791320, method)
                }
                (method as Method).invoke(null, decodeState) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val seedIndex = try {
                // Reflected helper that returns an index into both key and seedCopy.
                var method = ReflectionCache.cache.get(-1892493146)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        TextUtils.getCapsMode("", 0, 0) + 50,
                        (56811 - View.MeasureSpec.getSize(0)).toChar(),
                        ViewConfiguration.getMinimumFlingVelocity() shr 16
                    ) as Class<*>).getMethod("", Any::class.java)
                    ReflectionCache.cache.put(-1892493146, method)
                }
                (method as Method).invoke(null, decodeState) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // index % 4 cycles through key slots 0..3, so the key must hold at least four
            // characters.
            val product = key[decodeState.index % 4].code * 32718
            val seedChar = seedCopy[keyIndex]
            try {
                // Receives the state, the product and the seed character and returns nothing used
                // here. The code afterwards reads decodeState.value, which no other line in this
                // method assigns.
                var method = ReflectionCache.cache.get(419173508)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - TextUtils.indexOf("", "", 0, 0),
                        (56811 - KeyEvent.normalizeMetaState(0)).toChar(),
                        AudioTrack.getMaxVolume().compareTo(0.0f) - 1
                    ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(419173508, method)
                }
                (method as Method).invoke(null, decodeState, product, seedChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val nextProduct = key[seedIndex].code * 32718
            // seedCopy[keyIndex] has not changed since it was read above, so this is the same
            // character again.
            val nextSeedChar = seedCopy[keyIndex]
            val mixedChar = try {
                var method = ReflectionCache.cache.get(1621945181)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - KeyEvent.keyCodeFromString(""),
                        ((KeyEvent.getMaxKeyCode() shr 16) + 56811).toChar(),
                        ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1621945181, method)
                }
                (method as Method).invoke(null, nextProduct, nextSeedChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Both buffers are updated before the XOR below, so the current character uses the new
            // key value and later characters see the changed seed and key.
            seedCopy[seedIndex] = mixedChar
            key[seedIndex] = decodeState.value
            val position = decodeState.index
            // The input character, the updated key character and cipherKey masked by DECODE_MASK
            // are combined as Long values.
            val mixed = (input[decodeState.index].code xor key[seedIndex].code).toLong() xor (cipherKey xor DECODE_MASK)
            // The final toChar keeps only the low 16 bits, so only the low 16 bits of each masked
            // term can affect the output.
            output[position] = ((cipherSeed.toLong() xor DECODE_MASK).toInt().toLong() xor mixed xor
                (cipherCharF.code.toLong() xor DECODE_MASK).toInt().toChar().code.toLong()).toInt().toChar()
            decodeState.index++
        }
        out[0] = String(output)
    }

    /**
     * Called only from the init block; these values feed every decode call.
     */
    private fun initConstants() {
        keyTable = charArrayOf()
        cipherCharD = '\u0502'
        cipherKey = -7736824329834136426L
        cipherSeed = 1923284118
        cipherCharF = '\ua492'
    }
}

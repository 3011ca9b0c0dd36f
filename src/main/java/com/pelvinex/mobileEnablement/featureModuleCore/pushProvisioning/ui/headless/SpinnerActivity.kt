/*
 * Shows a progress spinner while a wallet push-provisioning flow runs in a view model chosen by
 * the wallet code in the launch intent. Launcher.launch puts the payload, wallet code, token, VCEH
 * payload, source tag and auto-start flag into extras under keys built by decodeBlock. onCreate
 * reads them back under keys built by decodeIndexed and decodeShifted, so both sides must produce
 * identical key strings. onCreate then binds a view model, which pulls a lazily built provisioner
 * and flow through ProvisionerInitializer and FlowInitializer, and observes its loading and finish
 * events. Activity results, resumes and configuration changes are forwarded to that view model,
 * and every runtime-built string goes through helpers that invokeCached resolves by reflection and
 * keeps in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelvinex.mobileEnablement.pushProvisioning.R
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ArrayCursor
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairCipherState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ShiftCipherState
import com.pelvinex.mobileEnablement.pushProvisioning.config.ConfigDefaults
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.PayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.EnablementViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.ScenarioViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.ProvisionStatusViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ActivityLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ProvisionFlow
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ServiceLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.provider.PushProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayClient
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.flow.GooglePayTokenViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.flow.BaseViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.flow.SamsungPayViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.flow.PushProvisionViewModel
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

/**
 * Parameter-type entries for the getMethod lookups in invokeCached: the int primitive class for
 * int parameters and Object for every reference parameter, so the resolved helpers must declare
 * exactly those types; javaPrimitiveType is non-null for Int, so the !! cannot throw.
 */
private val INT_TYPE: Class<*> = Int::class.javaPrimitiveType!!
private val OBJECT_TYPE: Class<*> = Any::class.java

/**
 * Maps a float to 1, 0 or -1; signOf(-2.5f) is -1, and NaN fails both comparisons and so also
 * yields -1.
 */
private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

/**
 * Double overload with the same rule, used here with the result of convertQuartSecToDecDegrees.
 */
private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

/**
 * Resolves the cipher routine cached under [key] (loading and caching it on first use)
 * and invokes it statically, rethrowing the underlying cause of any failure.
 */
private fun invokeCached(key: Int, loadClass: () -> Any?, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
    // Wrapping lookup and call together lets the catch below unwrap reflection wrappers such as
    // InvocationTargetException, so callers see the helper's own exception.
    try {
        // The cache is keyed by the integer id alone; call sites that share an id, such as the two
        // step calls in decodeIndexed, get whichever method was stored first.
        var method = ReflectionCache.methods.get(key)
        if (method == null) {
            // loadClass runs only on a cache miss, so its arguments count just once per key per
            // process; its result is cast to Class and searched for a public method by name and
            // exact parameter types.
            method = (loadClass() as Class<*>).getMethod("", *parameterTypes)
            ReflectionCache.methods.put(key, method)
        }
        // Invoked with a null receiver, so the resolved method must be static; the untyped result
        // is cast by each caller.
        return (method as Method).invoke(null, *args)
    } catch (e: Throwable) {
        // Rethrows the cause when one exists, otherwise the caught throwable itself, for example a
        // NoSuchMethodException from getMethod, which carries no cause.
        throw e.cause ?: e
    }
}

/**
 * Activity whose only view is a progress bar; its lifetime ends when the view model emits a finish
 * event or binding fails.
 */
class SpinnerActivity : AppCompatActivity() {
    /**
     * Assigned only in bindViewModel; if walletCode matches none of the three branches it stays
     * uninitialized and the first access throws.
     */
    private lateinit var viewModel: BaseViewModel
    private lateinit var progressBar: ProgressBar
    /**
     * Required extra: onCreate throws when it is absent, and ProvisionerInitializer checks
     * isInitialized before reading it.
     */
    private lateinit var payload: ProvisioningModels.ProvisionPayload
    /**
     * Compared against VPSupportedWalletCode names to choose the provisioner, flow and view model;
     * null matches no branch.
     */
    private var walletCode: String? = null
    private var vcehPayload: String? = null
    /**
     * Filled from ConfigDefaults in onCreate before bindViewModel, since both provisioners and the
     * GooglePay factory take it.
     */
    private lateinit var config: PayGateway
    /**
     * Read only by the VCEHPushProvision branch, where null is logged and rejected.
     */
    private var extraToken: String? = null
    /**
     * Built once, on first need, after onCreate has filled walletCode, payload and config;
     * FlowInitializer reads it too, so the flow and the view model share one provisioner instance.
     */
    private val provisionerLazy = lazy { ProvisionerInitializer(this).createProvisioner() }
    /**
     * Creating the flow forces provisionerLazy, so the provisioner always exists before the flow.
     */
    private val flowLazy = lazy { FlowInitializer(this).createFlow() }
    /**
     * Defaults stay in force when the extras omit these keys.
     */
    private var sourceTag: String = ""
    private var autoStart: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spinner)
        progressBar = findViewById(R.id.progressBar)
        // With no extras the block is skipped, leaving payload unset and walletCode null, so
        // bindViewModel fails and the catch below finishes the activity.
        intent.extras?.let {
            // This read sits outside the try below, so the exception thrown for a missing payload
            // leaves onCreate uncaught.
            payload = it.getParcelable<ProvisioningModels.ProvisionPayload>(
                decodeIndexed(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern()
            ) ?: throw Exception(decodeIndexed(View.resolveSizeAndState(0, 0, 0) + 127, null, null, "").intern())
            // Wallet code, token and VCEH payload use nullable reads, so an absent key leaves the
            // field null instead of failing.
            walletCode = it.getString(
                decodeShifted(
                    -106 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (signOf(AudioTrack.getMinVolume()) - 25).toByte(),
                    (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort(),
                    Color.alpha(0) - 13868009,
                    -2137581630 - ExpandableListView.getPackedPositionGroup(0L)
                ).intern()
            )
            extraToken = it.getString(
                decodeShifted(
                    -107 - KeyEvent.getModifierMetaStateMask().toByte(),
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 41).toByte(),
                    (Process.getElapsedCpuTime().compareTo(0L) - 1).toShort(),
                    -13868009 - Color.alpha(0),
                    View.resolveSize(0, 0) - 2137581620
                ).intern()
            )
            vcehPayload = it.getString(decodeIndexed(Color.alpha(0) + 127, null, null, "").intern())
            // The two-argument getString and getBoolean supply defaults, so sourceTag stays
            // non-null and autoStart false when the keys are absent.
            sourceTag = it.getString(
                decodeIndexed(127 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)), null, null, "").intern(),
                ""
            )
            autoStart = it.getBoolean(
                decodeIndexed(128 - SystemClock.elapsedRealtime().compareTo(0L), null, null, "").intern(),
                false
            )
        }

        config = ConfigDefaults.shared.gateway()
        // Any Exception while binding or observing ends the activity instead of crashing it;
        // Errors are not caught.
        try {
            bindViewModel()
            observeViewModel()
        } catch (ex: Exception) {
            finish()
        }
    }

    /**
     * ViewModelProvider returns an existing instance from this activity's store when one exists,
     * so after recreation the factory arguments are still evaluated but only used if no view model
     * was kept.
     */
    private fun bindViewModel() {
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision.name -> {
                // The casts hold because ProvisionerInitializer builds a SamsungPayProvisioner and
                // FlowInitializer a ServiceLauncher for this same wallet code.
                viewModel = ViewModelProvider(this, ScenarioViewModelFactory(
                    application,
                    resolveProvisioner() as SamsungPayProvisioner,
                    resolveFlow() as ServiceLauncher
                )).get(SamsungPayViewModel::class.java)
            }
            VPSupportedWalletCode.GooglePayPushProvision.name -> {
                // The GooglePay branch needs the most inputs: config, payload, an ActivityLauncher
                // bound to this activity, plus sourceTag and autoStart.
                viewModel = ViewModelProvider(this, EnablementViewModelFactory(
                    application,
                    resolveProvisioner() as GooglePayProvider,
                    config,
                    payload,
                    resolveFlow() as ActivityLauncher,
                    sourceTag,
                    autoStart
                )).get(GooglePayTokenViewModel::class.java)
            }
            VPSupportedWalletCode.VCEHPushProvision.name -> {
                // The VCEH branch never touches the lazy provisioner or flow, so neither
                // initializer runs for it; a null token is logged and thrown, and onCreate's catch
                // then finishes the activity.
                val tk = extraToken ?: run {
                    Logger.log(
                        decodeShifted(
                            -90 - (Process.myPid() shr 22),
                            (105 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte(),
                            Color.alpha(0).toShort(),
                            -13868096 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            -2137581543 - (ViewConfiguration.getTouchSlop() shr 8)
                        ).intern()
                    )
                    throw Exception(
                        decodeShifted(
                            -73 - ImageFormat.getBitsPerPixel(0),
                            (-121 - SystemClock.elapsedRealtime().compareTo(0L)).toByte(),
                            (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
                            -13868042 - (Process.myTid() shr 22),
                            -2137581517 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        ).intern()
                    )
                }
                // tk is non-null here, but vcehPayload may still be null.
                viewModel = ViewModelProvider(this, ProvisionStatusViewModelFactory(
                    application,
                    payload.encPayload,
                    tk,
                    vcehPayload,
                    sourceTag
                )).get(PushProvisionViewModel::class.java)
            }
        }
        // Must come after the when; with an unmatched wallet code viewModel is still uninitialized
        // and this call throws.
        viewModel.setUp()
    }

    /**
     * The first call runs ProvisionerInitializer; later calls, including the one from
     * FlowInitializer, return the cached instance.
     */
    private fun resolveProvisioner(): PushProvisioner { return provisionerLazy.value }

    /**
     * Both observers are tied to this activity's lifecycle, so values arrive only while it is at
     * least started and observation stops when it is destroyed.
     */
    private fun observeViewModel() {
        val loadingLiveData = viewModel.enabledLiveData
        val lifecycleOwner = this
        // true shows the spinner and false hides it.
        loadingLiveData.observe(lifecycleOwner, Observer { onLoadingChanged(it) })

        val finishLiveData = viewModel.unitEvents
        // Any emission ends the activity; the Unit value is ignored.
        finishLiveData.observe(lifecycleOwner, Observer { onFinishRequested(it) })
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun onFinishRequested(unit: Unit) {
        finish()
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        // GONE rather than INVISIBLE, so the bar takes no layout space.
        progressBar.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1000 or 1003 with RESULT_OK clear the spinner and make the window
        // transparent; a 1003 result with RESULT_CANCELED skips that step.
        if ((requestCode == 1000 || requestCode == 1003) && resultCode == Activity.RESULT_OK) {
            resetWindow()
        }
        // Every result, whatever its request code, still reaches the view model.
        viewModel.handleResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        viewModel.refresh()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reached only for configuration changes the activity is declared to handle; other changes
        // recreate it instead.
        viewModel.refresh()
    }

    private fun resetWindow() {
        hideProgress()
        // A transparent background leaves whatever is behind the activity visible once the spinner
        // is hidden.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Holds the launch entry point and the key-decoding helpers with their shared state; the init
     * block fills that state when the companion is first loaded, before launch or any decode runs.
     */
    companion object Launcher {
        /**
         * XORed with stored values in decodeShifted and decodeBlock before they are used.
         */
        private const val SHIFT_MASK = 0xfadc051b098bea7L
        private const val BLOCK_MASK = 0x49de6418578698b3L

        /**
         * decodeIndexed's source choice: the byte source when useBytes is set, else the char
         * source when useChars is set, else the index array.
         */
        private var useBytes = false
        private var useChars = false
        private var alphabetShift = 0
        private var alphabet: CharArray? = null
        private var keyBase = 0
        private var keyOffset = 0
        private var keySeed = 0
        private var encodedBytes: ByteArray? = null
        /**
         * Read only on paths in decodeShifted where encodedBytes is null.
         */
        private val encodedShorts: ShortArray? = null

        /**
         * Round keys for decodeBlock; each is XORed with BLOCK_MASK and narrowed to a char before
         * use.
         */
        private val firstShiftKey = '\u3937'
        private val secondShiftKey = '\u2f47'
        private val secondMixKey = '\ua8c6'
        private val firstMixKey = '\uf24b'

        init {
            initCipherState()
        }

        /**
         * Sets every mutable field in one place; alphabet and encodedBytes become non-null arrays,
         * which selects the table branches in decodeIndexed and decodeShifted.
         */
        private fun initCipherState() {
            useBytes = true
            useChars = true
            alphabetShift = 1821380521
            alphabet = charArrayOf()
            keyBase = -1332166958
            keyOffset = -806332775
            keySeed = -1337253177
            encodedBytes = byteArrayOf()
        }

        /**
         * Public entry point; null wallet code, token or VCEH payload are stored as null extras,
         * and sourceTag and autoStart fall back to their defaults.
         */
        fun launch(
            context: Context,
            payload: ProvisioningModels.ProvisionPayload,
            walletCode: String? = null,
            token: String? = null,
            vcehPayload: String? = null,
            sourceTag: String = "",
            autoStart: Boolean = false
        ) {
            // Each key comes from decodeBlock with a length argument and must equal the key
            // onCreate decodes, or the value is not found there.
            val bundle = Bundle().apply {
                putParcelable(decodeBlock("", ImageFormat.getBitsPerPixel(0) + 10).intern(), payload)
                putString(decodeBlock("", 12 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern(), walletCode)
                putString(decodeBlock("", Color.alpha(0) + 11).intern(), token)
                putString(decodeBlock("", 15 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))).intern(), vcehPayload)
                putString(decodeBlock("", Drawable.resolveOpacity(0, 0) + 10).intern(), sourceTag)
                putBoolean(decodeBlock("", 13 - ImageFormat.getBitsPerPixel(0)).intern(), autoStart)
            }
            val intent = Intent(context, SpinnerActivity::class.java).apply {
                putExtras(bundle)
                // NEW_TASK lets a non-activity context, such as the application context, start the
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Decodes a string by mapping reversed indices through the shifted alphabet. */
        private fun decodeIndexed(offset: Int, indices: IntArray?, chars: String?, bytes: String?): String {
            // Only the byte and char sources are converted here; the index array is used as given.
            val byteData = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            val charData = chars?.toCharArray()
            // ArrayCursor carries index and length so that the cached step helper can advance it
            // in place.
            val cursor = ArrayCursor()
            // Each alphabet entry is passed through the helper under key 1075944896 to build a
            // remapped table; the stored alphabet is left unchanged, so every call repeats the
            // mapping.
            var table = alphabet
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    mapped[index] = invokeCached(1075944896, {
                        ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getTouchSlop() shr 8),
                            (56811 - Drawable.resolveOpacity(0, 0)).toChar(),
                            ViewConfiguration.getTouchSlop() shr 8
                        )
                    }, arrayOf(INT_TYPE), table[index].code) as Char
                }
                table = mapped
            }
            // The stored alphabetShift is turned by another helper into the value subtracted from
            // each looked-up char.
            val shift = invokeCached(1075974687, {
                ReflectionCache.loadClass(
                    50 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                    (56811 - KeyEvent.keyCodeFromString("")).toChar(),
                    signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))
                )
            }, arrayOf(INT_TYPE), alphabetShift) as Int
            // useBytes takes priority over useChars whatever arguments are passed, and the chosen
            // source must be non-null because of the !!.
            if (useBytes) {
                cursor.length = byteData!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                // Input is read from the end: result position i takes element length-1-i, so for
                // length 3 result[0] comes from the last element.
                while (cursor.index < cursor.length) {
                    // The byte plus offset indexes the table, and the char found there is lowered
                    // by shift.
                    result[cursor.index] = table!![byteData[cursor.length - 1 - cursor.index] + offset] - shift
                    // The loop has no increment of its own; the helper receives the cursor twice
                    // and must advance cursor.index, or the loop never ends.
                    invokeCached(132438052, {
                        ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 51,
                            ((ViewConfiguration.getTouchSlop() shr 8) + 56811).toChar(),
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        )
                    }, arrayOf(OBJECT_TYPE, OBJECT_TYPE), cursor, cursor)
                }
                return String(result)
            }
            if (useChars) {
                cursor.length = charData!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Here offset is subtracted from the char code, whereas the byte path adds it.
                    result[cursor.index] = table!![charData[cursor.length - 1 - cursor.index].code - offset] - shift
                    invokeCached(132438052, {
                        ReflectionCache.loadClass(
                            50 - Color.argb(0, 0, 0, 0),
                            (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            ViewConfiguration.getScrollBarFadeDuration() shr 16
                        )
                    }, arrayOf(OBJECT_TYPE, OBJECT_TYPE), cursor, cursor)
                }
                return String(result)
            }
            // Used only when both flags are false; this loop advances the cursor itself.
            cursor.length = indices!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = table!![indices[cursor.length - 1 - cursor.index] - offset] - shift
                cursor.index++
            }
            return String(result)
        }

        /** Decodes a string as a running sum of masked table entries, walked backwards from [position]. */
        private fun decodeShifted(seed: Int, mask: Byte, shift: Short, start: Int, position: Int): String {
            // ShiftCipherState holds position, counter, current and previous chars, shared with
            // the helper that emits the first character.
            val state = ShiftCipherState()
            val builder = StringBuilder()
            // A helper turns seed and keyBase into the length; -1 means the length must instead be
            // read from the table at an index derived from position.
            var count = invokeCached(-1357865107, {
                ReflectionCache.loadClass(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50,
                    (56812 - signOf(ViewConfiguration.getScrollFriction())).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
            }, arrayOf(INT_TYPE, INT_TYPE), seed, keyBase) as Int
            val fromTable = count == -1
            if (fromTable) {
                // This XOR-mapped copy only decides which table branch runs; the length read below
                // uses the unmapped encodedBytes.
                var bytes = encodedBytes
                if (bytes != null) {
                    val length = bytes.size
                    val mapped = ByteArray(length)
                    for (index in 0 until length) {
                        mapped[index] = invokeCached(1074574510, {
                            ReflectionCache.loadClass(
                                View.MeasureSpec.getSize(0) + 50,
                                (TextUtils.lastIndexOf("", '0', 0) + 56812).toChar(),
                                1 - signOf(ViewConfiguration.getScrollFriction())
                            )
                        }, arrayOf(INT_TYPE), bytes[index].toInt()) as Byte
                    }
                    bytes = mapped
                }
                // The length is the stored entry XOR SHIFT_MASK, narrowed, plus the unmasked
                // keyBase, narrowed again; zero or a negative value skips the loop and returns an
                // empty string.
                count = if (bytes == null) {
                    ((encodedShorts!![position + (keyOffset.toLong() xor SHIFT_MASK).toInt()].toLong() xor SHIFT_MASK)
                        .toInt().toShort() + (keyBase.toLong() xor SHIFT_MASK).toInt()).toShort().toInt()
                } else {
                    val table = encodedBytes
                    val tableIndex = invokeCached(-1357865107, {
                        ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 50,
                            (56810 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1
                        )
                    }, arrayOf(INT_TYPE, INT_TYPE), position, keyOffset) as Int
                    ((table!![tableIndex].toLong() xor SHIFT_MASK).toInt().toByte() +
                        (keyBase.toLong() xor SHIFT_MASK).toInt()).toByte().toInt()
                }
            }
            if (count > 0) {
                // The read position starts at position + count - 2 plus the unmasked keyOffset,
                // and one more when the length came from the table.
                state.position = position + count - 2 + (keyOffset.toLong() xor SHIFT_MASK).toInt() + (if (fromTable) 1 else 0)
                // The helper receives the state, start, keySeed and builder and returns the
                // builder; the first char appended is whatever it left in state.current.
                val first = invokeCached(-339536359, {
                    ReflectionCache.loadClass(
                        signOf(TypedValue.complexToFloat(0)) + 50,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                        ViewConfiguration.getTouchSlop() shr 8
                    )
                }, arrayOf(OBJECT_TYPE, INT_TYPE, INT_TYPE, OBJECT_TYPE), state, start, keySeed, builder)
                (first as StringBuilder).append(state.current)
                state.previous = state.current
                // As above, the mapped copy only selects byte or short input; the reads below XOR
                // the raw table entries themselves.
                var bytes = encodedBytes
                if (bytes != null) {
                    val length = bytes.size
                    val mapped = ByteArray(length)
                    for (index in 0 until length) {
                        mapped[index] = (bytes[index].toLong() xor SHIFT_MASK).toInt().toByte()
                    }
                    bytes = mapped
                }
                val fromBytes = bytes != null
                state.counter = 1
                // The other count-1 chars are read backward from state.position, each being the
                // previous char plus ((value + shift) narrowed, XOR mask); with previous 'a' (97)
                // and a step of 1 the next char is 'b'.
                while (state.counter < count) {
                    if (fromBytes) {
                        val value = (encodedBytes!![state.position--].toLong() xor SHIFT_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor SHIFT_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            return builder.toString()
        }

        /** Decodes a string two characters at a time through sixteen mixing rounds, keeping [length] characters. */
        private fun decodeBlock(text: String, length: Int): String {
            // Chars are processed in pairs, so text needs an even length; an odd length reads past
            // the end at chars[index + 1].
            val chars = text.toCharArray()
            val state = BlockState()
            val result = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // sum restarts at 58224 for each pair and drops by 40503 per round, ending at
                // 58224 - 16 * 40503 = -589824 after sixteen rounds.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = block[1]
                    // Each half is updated from the other: (x + sum) XOR ((x shl 4) + unmasked
                    // key), with x ushr 5 passed to the helper together with a mix key.
                    val firstMix = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (firstShiftKey.code.toLong() xor BLOCK_MASK).toInt().toChar().code)
                    val firstCarry = block[0].code ushr 5
                    block[1] = invokeCached(-338420484, {
                        ReflectionCache.loadClass(
                            50 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                            (KeyEvent.normalizeMetaState(0) + 56811).toChar(),
                            ViewConfiguration.getScrollBarFadeDuration() shr 16
                        )
                    }, arrayOf(INT_TYPE, INT_TYPE, INT_TYPE, INT_TYPE), second.code, firstMix, firstCarry, firstMixKey.code) as Char
                    // The second update reads block[1] as just changed, so the two half-updates in
                    // a round must stay in this order.
                    val first = block[0]
                    val secondMix = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (secondShiftKey.code.toLong() xor BLOCK_MASK).toInt().toChar().code)
                    val secondCarry = block[1].code ushr 5
                    block[0] = invokeCached(-338420484, {
                        ReflectionCache.loadClass(
                            Color.red(0) + 50,
                            (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1
                        )
                    }, arrayOf(INT_TYPE, INT_TYPE, INT_TYPE, INT_TYPE), first.code, secondMix, secondCarry, secondMixKey.code) as Char
                    sum -= 40503
                }
                // The helper under key -1985795558 must advance state.index, since the loop has no
                // other increment.
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                invokeCached(-1985795558, {
                    ReflectionCache.loadClass(
                        49 - TextUtils.lastIndexOf("", '0'),
                        (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                        Drawable.resolveOpacity(0, 0)
                    )
                }, arrayOf(OBJECT_TYPE, OBJECT_TYPE), state, state)
            }
            // Only the first length chars are kept; a length larger than the text makes the String
            // constructor throw.
            return String(result, 0, length)
        }
    }

    /**
     * Builds the PushProvisioner for the activity's walletCode; it runs only through
     * provisionerLazy.
     */
    private class ProvisionerInitializer(private val activity: SpinnerActivity) {
        fun createProvisioner(): PushProvisioner {
            val walletCode = activity.walletCode
            // Payload is checked first because both provisioners need it; if unset, an exception
            // with a runtime-built message is thrown.
            return if (!activity::payload.isInitialized) {
                throw Exception(
                    decodeRolling(
                        "",
                        TextUtils.getTrimmedLength(""),
                        (TextUtils.getTrimmedLength("") + 22202).toChar(),
                        "",
                        ""
                    ).intern()
                )
            } else if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision.name) {
                // SamsungPayProvisioner also takes provisioning data and a client built from the
                // same gateway config.
                SamsungPayProvisioner(
                    activity.application,
                    activity.payload,
                    activity.config.provisioningData(),
                    SamsungPayClient(activity.config)
                )
            } else if (walletCode == VPSupportedWalletCode.GooglePayPushProvision.name) {
                GooglePayProvider(
                    activity.application,
                    activity.payload,
                    activity.config
                )
            } else {
                // Any other code, including VCEHPushProvision and null, is rejected.
                throw IllegalArgumentException(
                    decodeRolling(
                        "",
                        View.MeasureSpec.makeMeasureSpec(0, 0),
                        (63441 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                        "",
                        ""
                    ).intern()
                )
            }
        }

        companion object {
            private const val ROLLING_MASK = -0x6B5EB8BC8D5D036AL

            /**
             * Masks that decodeRolling XORs with ROLLING_MASK and then with each output char.
             */
            private val seedMask = 1923284118
            private val streamMask = -7736824329834136426L
            private val charMask = '\uec98'

            /** Decodes a string with a rolling four-character state and a mutable lookup table. */
            private fun decodeRolling(stateSource: String, offset: Int, keyChar: Char, tableSource: String, text: String): String {
                val textChars = text.toCharArray()
                val tableChars = tableSource.toCharArray()
                val stateChars = stateSource.toCharArray()
                val state = CipherState()
                val length = stateChars.size
                val rolling = CharArray(length)
                val tableLength = tableChars.size
                val table = CharArray(tableLength)
                // Working copies of the state and table are changed during decoding while the
                // inputs stay as they were.
                System.arraycopy(stateChars, 0, rolling, 0, length)
                System.arraycopy(tableChars, 0, table, 0, tableLength)
                // Only the first state char is keyed by keyChar and only table[2] by offset, so
                // the state needs at least one char and the table at least three.
                rolling[0] = (rolling[0].code xor keyChar.code).toChar()
                table[2] = (table[2].code + offset.toChar().code).toChar()
                val result = CharArray(textChars.size)
                state.index = 0
                while (state.index < textChars.size) {
                    // For each char two helpers derive a column and a slot from the state; a third
                    // then sets state.current from a state char times 32718 and table[column].
                    val column = invokeCached(-1469791320, {
                        ReflectionCache.loadClass(
                            50 - TextUtils.getTrimmedLength(""),
                            (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            TextUtils.getOffsetAfter("", 0)
                        )
                    }, arrayOf(OBJECT_TYPE), state) as Int
                    val slot = invokeCached(-1892493146, {
                        ReflectionCache.loadClass(
                            51 - signOf(ViewConfiguration.getScrollFriction()),
                            (56811 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                            KeyEvent.getDeadChar(0, 0)
                        )
                    }, arrayOf(OBJECT_TYPE), state) as Int
                    // The rolling index wraps every four chars, so input of four or more chars
                    // needs a state of at least four chars.
                    val mixed = rolling[state.index % 4].code * 32718
                    val tableChar = table[column]
                    invokeCached(419173508, {
                        ReflectionCache.loadClass(
                            signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 50,
                            (TextUtils.getOffsetBefore("", 0) + 56811).toChar(),
                            Process.myPid() shr 22
                        )
                    }, arrayOf(OBJECT_TYPE, INT_TYPE, INT_TYPE), state, mixed, tableChar.code)
                    val slotMixed = rolling[slot].code * 32718
                    // Reads table[column] again after the helper under key 419173508 has run, then
                    // stores the mixed value into table[slot].
                    val slotTableChar = table[column]
                    table[slot] = invokeCached(1621945181, {
                        ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0, 0) + 50,
                            (View.combineMeasuredStates(0, 0) + 56811).toChar(),
                            View.MeasureSpec.getSize(0)
                        )
                    }, arrayOf(INT_TYPE, INT_TYPE), slotMixed, slotTableChar.code) as Char
                    // The slot's state char becomes state.current, which then keys this output
                    // char.
                    rolling[slot] = state.current
                    val position = state.index
                    val textChar = textChars[state.index]
                    // Output is rolling[slot] XOR the text char XOR fixed masks, all of which
                    // combine into one constant per call.
                    val mixedValue = (rolling[slot].code xor textChar.code).toLong() xor (streamMask xor ROLLING_MASK)
                    result[position] = ((seedMask.toLong() xor ROLLING_MASK).toInt().toLong() xor mixedValue xor
                        (charMask.code.toLong() xor ROLLING_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.index++
                }
                return String(result)
            }
        }
    }

    /**
     * Builds the ProvisionFlow that matches the provisioner for the same wallet code; it runs only
     * through flowLazy.
     */
    private class FlowInitializer(private val activity: SpinnerActivity) {
        fun createFlow(): ProvisionFlow {
            val walletCode = activity.walletCode
            // The casts rely on ProvisionerInitializer returning the type that matches this wallet
            // code; resolveProvisioner runs it first if needed.
            return if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision.name) {
                val sdk = activity.resolveProvisioner() as SamsungPayProvisioner
                ServiceLauncher(sdk)
            } else if (walletCode == VPSupportedWalletCode.GooglePayPushProvision.name) {
                val sdk = activity.resolveProvisioner() as GooglePayProvider
                ActivityLauncher(activity, sdk)
            } else {
                // Any other wallet code, including VCEHPushProvision and null, is rejected.
                throw IllegalArgumentException(
                    decodePairs(
                        "",
                        (-16777105 - Color.rgb(0, 0, 0)).toByte(),
                        MotionEvent.axisFromString("") + 19
                    ).intern()
                )
            }
        }

        companion object {
            private val encodedTable: CharArray? = charArrayOf()
            /**
             * Grid width, passed through the same helper as the table entries before use.
             */
            private val encodedWidth = '\u0501'

            /** Decodes a string pair by pair through a square lookup table, then unmasks every character. */
            private fun decodePairs(text: String, mask: Byte, length: Int): String {
                val chars = text.toCharArray()
                val state = PairCipherState()
                // Every table entry is passed through the helper under key 1076004478; the stored
                // table is not modified.
                var table = encodedTable
                if (table != null) {
                    val mapped = CharArray(table.size)
                    for (index in table.indices) {
                        mapped[index] = invokeCached(1076004478, {
                            ReflectionCache.loadClass(
                                signOf(PointF.length(0.0f, 0.0f)) + 50,
                                (View.resolveSize(0, 0) + 56811).toChar(),
                                KeyEvent.keyCodeFromString("")
                            )
                        }, arrayOf(INT_TYPE), table[index].code) as Char
                    }
                    table = mapped
                }
                val width = (invokeCached(1076004478, {
                    ReflectionCache.loadClass(
                        (ViewConfiguration.getEdgeSlop() shr 16) + 50,
                        (56811 - Color.alpha(0)).toChar(),
                        -1 - TextUtils.indexOf("", '0', 0, 0)
                    )
                }, arrayOf(INT_TYPE), encodedWidth.code) as Char).code
                val result = CharArray(length)
                val pairLength: Int
                // An odd length leaves the last char outside the pairs, and it is only lowered by
                // mask; for length 5, pairLength is 4 and result[4] = chars[4] - mask.
                if (length % 2 != 0) {
                    pairLength = length - 1
                    result[pairLength] = (chars[pairLength].code - mask).toChar()
                } else {
                    pairLength = length
                }
                // A length below 2 skips the pair loop, leaving at most that single char.
                if (pairLength > 1) {
                    state.index = 0
                    while (state.index < pairLength) {
                        state.first = chars[state.index]
                        state.second = chars[state.index + 1]
                        // A pair of equal chars bypasses the table, and each char is only lowered
                        // by mask.
                        if (state.first == state.second) {
                            result[state.index] = (state.first.code - mask).toChar()
                            result[state.index + 1] = (state.second.code - mask).toChar()
                        } else {
                            // The helper locates both chars in the width-by-width grid and stores
                            // their rows and columns in state; comparing its result with
                            // secondColumn picks one of the three cases.
                            val match = invokeCached(1009077619, {
                                ReflectionCache.loadClass(
                                    Process.getElapsedCpuTime().compareTo(0L) + 49,
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                                    View.getDefaultSize(0, 0)
                                )
                            }, arrayOf(
                                OBJECT_TYPE, OBJECT_TYPE, INT_TYPE, OBJECT_TYPE, OBJECT_TYPE, INT_TYPE, OBJECT_TYPE,
                                OBJECT_TYPE, INT_TYPE, OBJECT_TYPE, OBJECT_TYPE, INT_TYPE, OBJECT_TYPE
                            ), state, state, width, state, state, width, state, state, width, state, state, width, state) as Int
                            if (match == state.secondColumn) {
                                val firstIndex = invokeCached(-1161068389, {
                                    ReflectionCache.loadClass(
                                        ExpandableListView.getPackedPositionChild(0L) + 51,
                                        (56811 - Color.red(0)).toChar(),
                                        TextUtils.indexOf("", '0', 0) + 1
                                    )
                                }, arrayOf(
                                    OBJECT_TYPE, OBJECT_TYPE, INT_TYPE, INT_TYPE, OBJECT_TYPE, OBJECT_TYPE, INT_TYPE,
                                    INT_TYPE, OBJECT_TYPE, INT_TYPE, OBJECT_TYPE
                                ), state, state, width, width, state, state, width, width, state, width, state) as Int
                                // The first index comes from a helper, while the second uses row *
                                // width + column directly.
                                val secondIndex = state.secondRow * width + state.secondColumn
                                result[state.index] = table!![firstIndex]
                                result[state.index + 1] = table[secondIndex]
                            } else if (state.firstRow == state.secondRow) {
                                // Same row: each column moves one step left and wraps; with width
                                // 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
                                state.firstColumn = (state.firstColumn + width - 1) % width
                                state.secondColumn = (state.secondColumn + width - 1) % width
                                val firstIndex = state.firstRow * width + state.firstColumn
                                val secondIndex = state.secondRow * width + state.secondColumn
                                result[state.index] = table!![firstIndex]
                                result[state.index + 1] = table[secondIndex]
                            } else {
                                // Otherwise each char takes the other's column in its own row, the
                                // opposite corners of their rectangle.
                                val firstIndex = state.firstRow * width + state.secondColumn
                                val secondIndex = state.secondRow * width + state.firstColumn
                                result[state.index] = table!![firstIndex]
                                result[state.index + 1] = table[secondIndex]
                            }
                        }
                        state.index += 2
                    }
                }
                // Every result char, including those taken from the table, is XORed with 0x359a at
                // the end.
                for (index in 0 until length) {
                    result[index] = (result[index].code xor 0x359a).toChar()
                }
                return String(result)
            }
        }
    }

    /**
     * Returns the single flow instance; the first call runs FlowInitializer, which also builds the
     * provisioner.
     */
    private fun resolveFlow(): ProvisionFlow = flowLazy.value
}

/*
 * Builds and processes a device's enrollment and authentication exchanges with a key management
 * service, and keeps the device's key material between those steps. createEnrollRequest generates
 * the long-term key pair. Then either handleEnrollResponse or storeRegistration supplies the
 * device and key identifiers and publishes them through StringDecoder.setCallback.
 * createAuthenticationRequest then creates an ephemeral key pair and signs a claim set with the
 * long-term key. handleAuthenticationResponse verifies the response header signature, derives
 * session keys from the ephemeral key and the configured agreement key, checks the MAC tag and
 * registers a crypto client. All steps share the one mutable cryptoState, so they must run in that
 * order on the same instance, and the companion's decode routines supply the constant strings used
 * throughout.
 */
package com.pelvinex.mobileEnablement.displayCard.enrollment

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.Gson
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.KeyUse
import com.nimbusds.jose.util.Base64URL
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3
import com.pelvinex.mobileEnablement.displayCard.device.DeviceIdentity
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.events.DerivedSessionKey
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.events.TokenSource
import com.pelvinex.mobileEnablement.displayCard.jose.JoseTokenHelper
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.AgreementPartyKey
import com.pelvinex.mobileEnablement.dms.model.CryptoClaimSet
import com.pelvinex.mobileEnablement.dms.model.DerivationKeyMethod
import com.pelvinex.mobileEnablement.dms.model.DerivationKeyMethodParts
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.model.LoginDeviceRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollResponse
import com.pelvinex.mobileEnablement.dms.model.Jwk
import com.pelvinex.mobileEnablement.dms.model.KeyEstablishmentParameters
import com.pelvinex.mobileEnablement.dms.model.ServiceProviderKeys
import com.pelvinex.mobileEnablement.dms.model.SoftwareStatementClaimset
import com.pelvinex.mobileEnablement.dms.model.SubjectKey
import com.pelvinex.mobileEnablement.dms.model.TenancyContext
import com.pelvinex.mobileEnablement.dms.model.Ueba
import com.pelvinex.mobileEnablement.dms.model.UebaSource
import com.pelvinex.mobileEnablement.dms.security.CryptoException
import com.pelvinex.mobileEnablement.dms.security.CryptoProvider
import com.pelvinex.mobileEnablement.dms.security.CryptoSession
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient
import com.pelvinex.mobileEnablement.dms.security.KeyManager
import com.pelvinex.mobileEnablement.dms.security.SecurityConfig
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileEnablement.service.utils.decodeFromBase64String
import com.pelvinex.mobileEnablement.service.utils.encodeToBase64String
import com.pelvinex.mobileEnablement.service.utils.encodeToBase64Url
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.KeyPair
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.text.ParseException
import java.util.UUID

/**
 * One instance carries the key state from one step to the next, so enrollment or restore and the
 * later authentication must use the same object. Nothing here resets cryptoState, and each call
 * overwrites only the fields it sets.
 */
class DeviceCryptoManager(
    private val environmentConfiguration: EnvironmentConfiguration
) {

    /**
     * Function purpose: Local device crypto state shared by the enroll and authenticate steps.
     */
    private data class CryptoInternalState(
        var deviceIdentifier: String? = null,
        /**
         * Function purpose: Carries the device key identifier from enrollment.
         */
        var deviceKeyIdentifier: String? = null,
        /**
         * Function purpose: Holds enrollment public key material (Base64).
         */
        var base64EncodedPublicKey: String? = null,
        /**
         * Function purpose: Holds enrollment private key material (Base64).
         */
        var base64EncodedPrivateKey: String? = null,
        /**
         * Function purpose: Temporary public key for one authentication exchange (Base64).
         */
        var base64EncodedEphemeralPublicKey: String? = null,
        /**
         * Function purpose: Temporary private key for one authentication exchange (Base64).
         */
        var base64EncodedEphemeralPrivateKey: String? = null,
        var keyManager: KeyManager? = null,
        var clientId: String? = null
    )

    /**
     * Shared by every public method. Fields stay null until the step that fills them runs, and the
     * read sites throw a plain Exception on a missing value rather than falling back to a default.
     */
    private var cryptoState = CryptoInternalState()
    /**
     * Parsed with Gson once, when the manager is constructed, so malformed configuration JSON
     * fails in the constructor. Its kid is sent in both requests, and its x and y coordinates
     * build the agreement public key in createAgreementPublicKey.
     */
    private val keyAgreementJwk =
        Gson().fromJson(environmentConfiguration.keyAgreementJson, Jwk::class.java)
    /**
     * Parsed the same way. Its coordinates and kid build the P-256 key that checks the response
     * header signature, and its use and kid are sent in the enrollment payload.
     */
    private val keyAuthenticityJwk =
        Gson().fromJson(environmentConfiguration.keyAuthenticityJson, Jwk::class.java)

    /**
     * Function purpose: Builds the enrollment key pair and the DMS device enrollment payload.
     * - Postconditions: cryptoState stores the generated public/private key material.
     */
    fun createEnrollRequest(
        otpRequestId: String,
        otpCode: String?
    ): DeviceEnrollRequest {
        /**
         * The long-term pair comes from the shared CryptoProvider. Its Base64 encodings are what
         * createAuthenticationRequest later reloads to sign the request JWS.
         */
        val keys = CryptoProvider.getInstance().generateKeyPair()
        /**
         * Stored before the request object is built, so a second call discards the earlier
         * enrollment keys even if the new enrollment never completes.
         */
        cryptoState.base64EncodedPublicKey = keys.public.encoded.encodeToBase64String()
        cryptoState.base64EncodedPrivateKey = keys.private.encoded.encodeToBase64String()

        val productCode = environmentConfiguration.productCode
        val appId = environmentConfiguration.appId
        /**
         * The random id passes through hashDeviceIdentifier, which also mixes in the external app
         * id and the current time, so every call gives a different app instance id.
         */
        val appInstanceId = hashDeviceIdentifier(
            generateRandomId()
        )
        /**
         * Exactly one subject key, holding the public point of the pair generated above.
         * handleEnrollResponse later reads the kid of the first subject key the service returns.
         */
        val subjectKeys = listOf(
            createSubjectKey(keys)
        )
        /**
         * The agreement key reference comes first, then the authenticity key reference. Each
         * carries only the use and kid of the configured JWK, not its coordinates.
         */
        val serviceProviderKeys = listOf(
            createAgreementProviderKeys(),
            createAuthenticityProviderKeys()
        )

        /**
         * Positional constructor, so the argument order must match DeviceEnrollRequest. The OTP
         * request id and the possibly null OTP code pass through unchanged.
         */
        return DeviceEnrollRequest(
            productCode,
            appId,
            appInstanceId,
            null,
            decodeBlockString(
                "",
                12 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)
            ).intern(),
            null,
            null,
            otpRequestId,
            subjectKeys,
            serviceProviderKeys,
            otpCode
        )
    }

    /**
     * Function purpose: Creates the signed key-agreement request for the authenticate endpoint.
     * - Preconditions: Device identifiers and enrollment keys must already be stored.
     * - Postconditions: A new ephemeral key pair is stored in cryptoState.
     * - Error behavior: CryptoException is wrapped as IllegalArgumentException.
     */
    fun createAuthenticationRequest(
        includeClientId: Boolean,
        timeStamp: Long
    ): LoginDeviceRequest {
        // Only CryptoException is caught and rewrapped below. The plain Exception thrown for
        // missing state propagates to the caller as it is.
        try {
            // The identifier checks run before any key is generated. A manager that has neither
            // handled an enroll response nor had storeRegistration called fails here with its
            // ephemeral state untouched.
            val deviceIdentifier = cryptoState.deviceIdentifier
                ?: throw Exception(
                    decodeTableString(
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(),
                        ((Process.getThreadPriority(0) + 20) shr 6).toShort(),
                        -1427102334 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        -44 - Color.blue(0),
                        1706384662 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    ).intern()
                )
            // This identifier becomes the kid of the JWS header built below.
            val deviceKeyIdentifier = cryptoState.deviceKeyIdentifier
                ?: throw Exception(
                    decodeTableString(
                        (-1 - TextUtils.lastIndexOf("", '0')).toByte(),
                        (TextUtils.indexOf("", '0', 0, 0) + 1).toShort(),
                        -1427102334 - (ViewConfiguration.getEdgeSlop() shr 16),
                        -44 - KeyEvent.keyCodeFromString(""),
                        1706384694 - TextUtils.getCapsMode("", 0, 0)
                    ).intern()
                )
            // May be null. It goes into the tenancy context as it is, without a check.
            val clientId = cryptoState.clientId

            // The header is built from the device key identifier only. It is logged and then used
            // as the protected header when signing.
            val jose = JoseTokenHelper.buildJwsHeader(deviceKeyIdentifier)

            // A fresh ephemeral pair is made for each request, and storing it replaces the
            // previous one. So handleAuthenticationResponse can only process the response to the
            // latest request made by this instance.
            val keys = CryptoProvider.getInstance().generateEphemeralKeyPair()
            cryptoState.base64EncodedEphemeralPublicKey = keys.public.encoded.encodeToBase64String()
            cryptoState.base64EncodedEphemeralPrivateKey = keys.private.encoded.encodeToBase64String()
            // The cast assumes the provider returns an EC public key, and it fails with
            // ClassCastException otherwise. Only the encoded x and y coordinates are kept.
            val subjectPublicKey = JoseTokenHelper.encodePublicPoint(keys.public as ECPublicKey)

            // The subject JWK carries the ephemeral coordinates, not the enrollment key. The
            // enrollment key is used only to sign the request.
            val subjectJwk = Jwk(
                null,
                null,
                decodeTableString(
                    ExpandableListView.getPackedPositionGroup(0L).toByte(),
                    (-1 - MotionEvent.axisFromString("")).toShort(),
                    -1427102365 - View.combineMeasuredStates(0, 0),
                    MotionEvent.axisFromString("") - 43,
                    1706384730 - AudioTrack.getMaxVolume().compareTo(0.0f)
                ).intern(),
                decodeBlockString("", PointF.length(0.0f, 0.0f).compareTo(0.0f) + 5).intern(),
                subjectPublicKey.encodedX,
                subjectPublicKey.encodedY
            )
            // Device-side party key for key establishment, wrapping the ephemeral JWK built above.
            val subjectPartyKey = AgreementPartyKey(
                decodeTableString(
                    (SystemClock.uptimeMillis().compareTo(0L) - 1).toByte(),
                    View.MeasureSpec.getMode(0).toShort(),
                    Drawable.resolveOpacity(0, 0) - 1427102365,
                    -44 - ExpandableListView.getPackedPositionGroup(0L),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1706384731
                ).intern(),
                null,
                null,
                subjectJwk
            )
            // The service-side party key refers to the configured agreement key by kid only. Its
            // coordinates are used locally when the response is processed, in
            // createAgreementPublicKey.
            val serviceProviderPartyKey = AgreementPartyKey(
                decodeTableString(
                    (TextUtils.lastIndexOf("", '0') + 1).toByte(),
                    ((Process.getThreadPriority(0) + 20) shr 6).toShort(),
                    -1427102351 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    TextUtils.lastIndexOf("", '0') - 43,
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 1706384739
                ).intern(),
                decodeTableString(
                    View.resolveSizeAndState(0, 0, 0).toByte(),
                    KeyEvent.normalizeMetaState(0).toShort(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) - 1427102352,
                    -44 - TextUtils.getCapsMode("", 0, 0),
                    1706384746 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                ).intern(),
                null,
                Jwk(null, keyAgreementJwk.kid)
            )
            // The device party goes into the first list and the service party into the second,
            // matching the parameter order of createKeyEstablishmentParameters.
            val keyEstablishmentParameters = createKeyEstablishmentParameters(
                subjectPartyKey,
                serviceProviderPartyKey
            )

            // Four derivation parts, each pairing two decoded labels with the value 256. Their
            // order is kept as listed.
            val derivationKeyParts = arrayListOf(
                DerivationKeyMethodParts(
                    decodeTableString(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toByte(),
                        (KeyEvent.getMaxKeyCode() shr 16).toShort(),
                        PointF.length(0.0f, 0.0f).compareTo(0.0f) - 1427102354,
                        View.resolveSize(0, 0) - 44,
                        Process.getElapsedCpuTime().compareTo(0L) + 1706384750
                    ).intern(),
                    decodeTableString(
                        (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toByte(),
                        Color.red(0).toShort(),
                        TextUtils.getOffsetAfter("", 0) - 1427102385,
                        -44 - TextUtils.indexOf("", ""),
                        MotionEvent.axisFromString("") + 1706384775
                    ).intern(),
                    256
                ),
                DerivationKeyMethodParts(
                    decodeTableString(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort(),
                        -1427102369 - View.resolveSizeAndState(0, 0, 0),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 43,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 1706384775
                    ).intern(),
                    decodeBlockString("", 1 - TextUtils.getOffsetBefore("", 0)).intern(),
                    256
                ),
                DerivationKeyMethodParts(
                    decodeBlockString("", TextUtils.lastIndexOf("", '0', 0, 0) + 22).intern(),
                    decodeTableString(
                        (-1 - TextUtils.indexOf("", '0', 0)).toByte(),
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toShort(),
                        (KeyEvent.getMaxKeyCode() shr 16) - 1427102383,
                        -44 - ExpandableListView.getPackedPositionType(0L),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1706384787
                    ).intern(),
                    256
                ),
                DerivationKeyMethodParts(
                    decodeTableString(
                        AudioTrack.getMinVolume().compareTo(0.0f).toByte(),
                        Color.green(0).toShort(),
                        TextUtils.getOffsetBefore("", 0) - 1427102361,
                        -44 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        TypedValue.complexToFloat(0).compareTo(0.0f) + 1706384788
                    ).intern(),
                    decodeTableString(
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toByte(),
                        (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toShort(),
                        (Process.myTid() shr 22) - 1427102382,
                        ImageFormat.getBitsPerPixel(0) - 43,
                        Process.getGidForName("") + 1706384813
                    ).intern(),
                    256
                )
            )
            // A new 16-byte random value from SecureRandom for each request, sent
            // Base64URL-encoded in the derivation method.
            val nonceBytes = ByteArray(16)
            SecureRandom().nextBytes(nonceBytes)
            val nonce = nonceBytes.encodeToBase64Url()

            // The derivation method ties the nonce to the four parts above. The two nulls leave
            // those fields unset.
            val derivationKeyMethod = DerivationKeyMethod(
                decodeBlockString(
                    "",
                    14 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
                ).intern(),
                decodeTableString(
                    PointF.length(0.0f, 0.0f).compareTo(0.0f).toByte(),
                    View.MeasureSpec.getSize(0).toShort(),
                    TextUtils.getCapsMode("", 0, 0) - 1427102330,
                    Color.rgb(0, 0, 0) + 16777172,
                    1706384813 - ExpandableListView.getPackedPositionGroup(0L)
                ).intern(),
                nonce,
                derivationKeyParts,
                null,
                null,
                decodeBlockString("", 5 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()
            )

            // The software id, version, product code and app id come from configuration. The
            // client id comes from cryptoState and may be null.
            val softwareStatementClaimset = SoftwareStatementClaimset(
                environmentConfiguration.softwareId,
                environmentConfiguration.softwareVersion,
                clientKid = null,
                uebaid = null,
                tenancyContext = TenancyContext(
                    environmentConfiguration.productCode,
                    clientId,
                    environmentConfiguration.appId
                ),
                uebas = if (environmentConfiguration.isDfpSessionIdNotDefined) {
                    // When isDfpSessionIdNotDefined is true, the list is null rather than empty.
                    // Otherwise it holds one entry built from the configured dfpSessionId.
                    null
                } else listOf(
                    Ueba(
                        UebaSource.THREAT_METRIX,
                        environmentConfiguration.dfpSessionId,
                        null
                    )
                ),
                oidcVersion = null
            )

            // timeStamp is in milliseconds and integer division turns it into whole seconds. The
            // first and third time fields get the seconds, the middle one gets the seconds plus
            // 59, and the raw value is sent as a string. For timeStamp 5_999 these are 5, 64, 5
            // and "5999".
            val payload = CryptoClaimSet(
                decodeBlockString("", (ViewConfiguration.getJumpTapTimeout() shr 16) + 15).intern(),
                null,
                arrayOf(
                    decodeTableString(
                        (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toByte(),
                        (-1 - MotionEvent.axisFromString("")).toShort(),
                        -1427102330 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        Process.getElapsedCpuTime().compareTo(0L) - 45,
                        1706384869 - ExpandableListView.getPackedPositionChild(0L)
                    ).intern()
                ),
                timeStamp / 1000L,
                timeStamp / 1000L + 59L,
                timeStamp / 1000L,
                timeStamp.toString(),
                deviceIdentifier,
                keyEstablishmentParameters,
                derivationKeyMethod,
                softwareStatementClaimset
            )

            // The payload is serialized to JSON first, and the exact string produced is what gets
            // signed.
            val payloadString = JsonUtil.convertObjectToJson(payload)
            // This check runs after the ephemeral pair was stored. A missing enrollment key
            // therefore still leaves the new ephemeral keys in cryptoState.
            val publicKey = cryptoState.base64EncodedPublicKey
                ?: throw Exception(
                    decodeTableString(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte(),
                        TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toShort(),
                        -1427102321 - AudioTrack.getMaxVolume().compareTo(0.0f),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 44,
                        ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1706384891
                    ).intern()
                )
            val privateKey = cryptoState.base64EncodedPrivateKey
                ?: throw Exception(
                    decodeBlockString("", 26 - View.combineMeasuredStates(0, 0)).intern()
                )
            // Rebuilds the enrollment key pair from the stored Base64 strings, whether they came
            // from createEnrollRequest or from storeRegistration.
            val registeredKeys = CryptoProvider.getInstance().loadKeyPair(
                publicKey.decodeFromBase64String(),
                privateKey.decodeFromBase64String()
            )

            Logger.log("jwsHeader: $jose")
            // Produces the compact JWS over the payload JSON, signed with the enrollment key under
            // the header that carries the device key identifier.
            val requestJws = CryptoProvider.getInstance().signJws(
                registeredKeys,
                jose,
                payloadString
            )

            // includeClientId only chooses which of two decoded constants fills the first field.
            // The stored client id travels inside the signed tenancy context either way.
            return LoginDeviceRequest(
                if (includeClientId) {
                    decodeBlockString("", (ViewConfiguration.getTouchSlop() shr 8) + 21).intern()
                } else {
                    decodeBlockString("", 43 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern()
                },
                requestJws,
                null,
                decodeTableString(
                    (TextUtils.indexOf("", '0', 0) + 1).toByte(),
                    (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toShort(),
                    -1427102319 - ImageFormat.getBitsPerPixel(0),
                    -44 - ExpandableListView.getPackedPositionGroup(0L),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 1706384915
                ).intern(),
                null,
                null
            )
        } catch (error: CryptoException) {
            // The original CryptoException is kept as the cause of the IllegalArgumentException
            // thrown next, so its detail stays available to the caller.
            Logger.log("Failed to create Device Authentication Request: $error")
            throw IllegalArgumentException(
                decodeBlockString("", (ViewConfiguration.getScrollBarSize() shr 8) + 46).intern(),
                error
            )
        }
    }

    /**
     * Function purpose: Stores identifiers and keys of an already registered device and publishes them.
     */
    fun storeRegistration(
        deviceIdentifier: String,
        deviceKeyIdentifier: String,
        publicKey: String,
        privateKey: String,
        clientId: String?
    ) {
        // Restores the state of a device registered earlier, without generating any keys.
        // Ephemeral keys and any saved session are left as they were.
        Logger.log("deviceAlreadyRegistered publicKey: $publicKey")
        // All five fields are overwritten, including clientId, which becomes null when null is
        // passed.
        cryptoState.deviceIdentifier = deviceIdentifier
        cryptoState.deviceKeyIdentifier = deviceKeyIdentifier
        cryptoState.base64EncodedPublicKey = publicKey
        cryptoState.base64EncodedPrivateKey = privateKey
        cryptoState.clientId = clientId
        // Publishes the identity and the enrollment keys as one SecurityConfig. The same
        // publication also follows a successful enroll response and a successful authentication.
        StringDecoder.setCallback(
            SecurityConfig(
                DeviceIdentity(
                    deviceIdentifier,
                    deviceKeyIdentifier,
                    clientId
                ),
                publicKey,
                privateKey
            )
        )
    }

    /**
     * Function purpose: Applies enroll response identifiers and publishes the stored key material.
     * - Error behavior: Throws Exception when the subject key or its identifier is missing.
     */
    fun handleEnrollResponse(response: DeviceEnrollResponse) {
        // Extract subject details from the enroll response
        val subjectIdentifier = response.subjectId
        // The client id is replaced only by a non-empty value, so a missing or empty one keeps any
        // id stored earlier. This runs before the checks below, so the new id stays even when they
        // throw.
        if (response.clientId.isNullOrEmpty().not()) {
            cryptoState.clientId = response.clientId
        }
        // An empty subject key list fails here, before any identifier is stored.
        if (response.subjectKeys.isEmpty()) {
            throw Exception(
                decodeBlockString("", TextUtils.indexOf("", '0', 0, 0) + 28).intern()
            )
        }
        // Only the first subject key is read. A null kid also fails before the identifiers are
        // written.
        val subjectKeyIdentifier = response.subjectKeys[0].jwk.kid
            ?: throw Exception(
                decodeBlockString("", (ViewConfiguration.getLongPressTimeout() shr 16) + 52).intern()
            )
        // The identifiers are written only after both checks above have passed.
        cryptoState.deviceIdentifier = subjectIdentifier
        cryptoState.deviceKeyIdentifier = subjectKeyIdentifier
        Logger.log("handleEnrollDeviceResponse $subjectIdentifier $subjectKeyIdentifier")
        val publicKey = cryptoState.base64EncodedPublicKey
        val privateKey = cryptoState.base64EncodedPrivateKey
        val clientId = cryptoState.clientId
        // Publishing needs the key pair that createEnrollRequest stored on this instance. Without
        // it, the identifiers are kept but nothing is published.
        if (publicKey != null && privateKey != null) {
            StringDecoder.setCallback(
                SecurityConfig(
                    DeviceIdentity(
                        subjectIdentifier,
                        subjectKeyIdentifier,
                        clientId
                    ),
                    publicKey,
                    privateKey
                )
            )
        }
    }

    /**
     * Function purpose: Verifies the authenticate response, derives session keys and registers the crypto client.
     * - Preconditions: Must be called after createAuthenticationRequest; key state must be present.
     * - Error behavior: Throws Exception when state is missing, the header is not signed or the MAC tag fails.
     */
    fun handleAuthenticationResponse(
        authorizationHeader: String?,
        deviceAuthenticationDetails: DeviceAuthenticationDetails
    ) {
        // Validate required identifiers
        val deviceIdentifier = cryptoState.deviceIdentifier
            ?: throw Exception(
                decodeTableString(
                    Color.argb(0, 0, 0, 0).toByte(),
                    TextUtils.indexOf("", "", 0).toShort(),
                    -1427102335 - TextUtils.indexOf("", '0'),
                    -44 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 1706384662
                ).intern()
            )
        // Each missing piece of stored state throws a plain Exception before any verification work
        // starts, so a failure here changes nothing.
        val deviceKeyIdentifier = cryptoState.deviceKeyIdentifier
            ?: throw Exception(
                decodeTableString(
                    TextUtils.indexOf("", "", 0).toByte(),
                    Color.green(0).toShort(),
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) - 1427102334,
                    TextUtils.lastIndexOf("", '0', 0, 0) - 43,
                    ((Process.getThreadPriority(0) + 20) shr 6) + 1706384694
                ).intern()
            )
        val publicKey = cryptoState.base64EncodedPublicKey
            ?: throw Exception(
                decodeTableString(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toByte(),
                    (-1 - TextUtils.lastIndexOf("", '0')).toShort(),
                    View.combineMeasuredStates(0, 0) - 1427102322,
                    -44 - Color.green(0),
                    1706384890 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ).intern()
            )
        val privateKey = cryptoState.base64EncodedPrivateKey
            ?: throw Exception(
                decodeBlockString("", ExpandableListView.getPackedPositionGroup(0L) + 26).intern()
            )
        // Nullable, and it is published as it is in the DeviceIdentity at the end.
        val clientId = cryptoState.clientId

        // Verify the authorization header signature
        if (authorizationHeader == null) {
            // The checks run in this order: identifiers, long-term keys, header presence, header
            // signature, ephemeral keys. A null header stops here, before any parsing.
            throw Exception(
                decodeTableString(
                    (ViewConfiguration.getScrollBarSize() shr 8).toByte(),
                    TextUtils.getTrimmedLength("").toShort(),
                    -1427102337 - TextUtils.indexOf("", "", 0),
                    -44 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                    1706384920 - ExpandableListView.getPackedPositionType(0L)
                ).intern()
            )
        }
        // The header must contain an ES256 JWS that verifies against the configured authenticity
        // key. Any other algorithm makes the check return false, which ends the method here.
        val isVerifiedFromVisa = isSignedWithVisa(
            authorizationHeader = authorizationHeader
        )
        if (isVerifiedFromVisa.not()) {
            throw Exception(decodeBlockString("", 27 - Color.blue(0)).intern())
        }

        // Retrieve ephemeral keys
        val ephemeralPublicKey = cryptoState.base64EncodedEphemeralPublicKey
            ?: throw Exception(
                decodeTableString(
                    View.combineMeasuredStates(0, 0).toByte(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toShort(),
                    -1427102334 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) - 44,
                    1706384959 - TextUtils.getOffsetAfter("", 0)
                ).intern()
            )
        // Ephemeral keys exist only after createAuthenticationRequest has run on this instance.
        // Each such call replaces them.
        val ephemeralPrivateKey = cryptoState.base64EncodedEphemeralPrivateKey
            ?: throw Exception(
                decodeTableString(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte(),
                    (ViewConfiguration.getPressedStateDuration() shr 16).toShort(),
                    -1427102333 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    -44 - View.resolveSizeAndState(0, 0, 0),
                    Color.blue(0) + 1706384993
                ).intern()
            )

        // Rebuild the ephemeral key pair
        val peerPublicKeyBytes = ephemeralPublicKey.decodeFromBase64String()
        // Both byte arrays are the device's own ephemeral pair from the latest request, not a peer
        // key. loadKeyPair rebuilds that pair here.
        val privatePublicKeyBytes = ephemeralPrivateKey.decodeFromBase64String()
        val sharedKey = CryptoProvider.getInstance().loadKeyPair(
            peerPublicKeyBytes,
            privatePublicKeyBytes
        )

        // The app instance id from the response feeds both the session key derivation and the MAC
        // verification, so both use the same value.
        val appInstanceId = deviceAuthenticationDetails.appInstanceId
        Logger.log("appInstanceId $appInstanceId")
        // Derive session keys
        val enrollAgreementKey = CryptoProvider.getInstance().deriveSharedSecret(
            sharedKey.private,
            createAgreementPublicKey()
        )
        // The shared secret comes from the ephemeral private key and the configured agreement
        // public key. It is then expanded together with the app instance id into the set of
        // session keys.
        val derivedSessionKey = CryptoProvider.getInstance().deriveSessionKeys(
            enrollAgreementKey,
            appInstanceId
        )
        // Verify the MACTag
        val status = CryptoProvider.getInstance().verifyMacTag(
            deviceAuthenticationDetails.authData,
            appInstanceId,
            derivedSessionKey.reserveKey,
            sharedKey
        )
        // The MAC check runs over the response authData, using the reserve key of the derived
        // session keys and the ephemeral pair. A false result stops here, before any session is
        // saved or client registered.
        Logger.log("MacTAG Status Verified :$status")
        if (!status) {
            throw Exception(
                decodeBlockString(
                    "",
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 27
                ).intern()
            )
        }

        // The session is saved and its crypto client registered before the identity is
        // republished. The response access token and its expiry are stored as a Token tagged
        // TokenSource.DEVICE.
        saveSessionData(
            sessionKeys = CryptoSession(
                derivedSessionKey,
                deviceIdentifier,
                deviceKeyIdentifier,
                Token(
                    deviceAuthenticationDetails.accessToken,
                    deviceAuthenticationDetails.expiresIn,
                    TokenSource.DEVICE
                )
            )
        )
        // Publish the authenticated device identity and key material
        StringDecoder.setCallback(
            SecurityConfig(
                DeviceIdentity(
                    deviceIdentifier,
                    deviceKeyIdentifier,
                    clientId
                ),
                publicKey,
                privateKey
            )
        )
    }

    /**
     * Function purpose: Builds the key-agreement public key from the configured agreement JWK.
     * - Throws behavior: JOSEException is wrapped in Exception.
     */
    private fun createAgreementPublicKey(): PublicKey {
        try {
            // Builds a P-256 key from the configured coordinates, marked for encryption, and
            // rebuilds it on every call. The conversion to a JCA PublicKey is where JOSEException
            // can arise.
            return ECKey.Builder(
                Curve.P_256,
                Base64URL(keyAgreementJwk.x),
                Base64URL(keyAgreementJwk.y)
            ).keyID(
                keyAgreementJwk.kid
            ).keyUse(
                KeyUse.ENCRYPTION
            ).build().toPublicKey()
        } catch (error: JOSEException) {
            // The JOSEException is kept as the cause.
            throw Exception(decodeBlockString("", Color.blue(0) + 60).intern(), error)
        }
    }

    /**
     * Function purpose: Builds the signature verification EC key from the configured authenticity JWK.
     */
    private fun createSignatureEcKey(): ECKey {
        // Unlike createAgreementPublicKey, this returns the JWK object itself, which ECDSAVerifier
        // takes directly. No exception is wrapped here.
        return ECKey.Builder(
            Curve.P_256,
            Base64URL(keyAuthenticityJwk.x),
            Base64URL(keyAuthenticityJwk.y)
        ).keyID(
            keyAuthenticityJwk.kid
        ).keyUse(
            KeyUse.SIGNATURE
        ).build()
    }

    /**
     * Function purpose: Extracts the JWS from the authorization header and verifies its ES256 signature.
     * - Throws behavior: Parse and JOSE failures are wrapped in Exception; other algorithms return false.
     */
    @Throws(CryptoException::class)
    fun isSignedWithVisa(authorizationHeader: String): Boolean {
        try {
            Logger.log("isSignedWithVisa : Server Authorization Header :: $authorizationHeader")
            // The header is split in two stages with two decoded separators. The first stage keeps
            // only the first token, and the second takes element 1 of that token as the compact
            // JWS.
            val headerSeparator = decodeBlockString(
                "",
                TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 1
            ).intern()
            // Regex treats the separator as a pattern, not literal text. Limit 0 plus
            // dropLastWhile removes trailing empty pieces the way Java's String.split does.
            val tokenList = Regex(headerSeparator).split(authorizationHeader, 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Kotlin split always returns at least one piece, but dropping trailing empties can
            // leave none. For example, an empty header gives one empty piece, and dropLastWhile
            // removes it.
            if (tokenList.isEmpty()) {
                throw Exception(
                    decodeTableString(
                        (TextUtils.indexOf("", '0', 0) + 1).toByte(),
                        (ImageFormat.getBitsPerPixel(0) + 1).toShort(),
                        -1427102351 - View.MeasureSpec.getSize(0),
                        -44 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        1706385027 - ImageFormat.getBitsPerPixel(0)
                    ).intern()
                )
            }

            // The second separator is decoded the same way and is also used as a regular
            // expression.
            val tokenSeparator = decodeTableString(
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toByte(),
                View.MeasureSpec.getSize(0).toShort(),
                -1427102402 - (ViewConfiguration.getEdgeSlop() shr 16),
                -44 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                1706385072 - TextUtils.indexOf("", "", 0, 0)
            ).intern()
            val tokenParts = Regex(tokenSeparator).split(tokenList[0], 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // JWSObject.parse throws ParseException on a malformed compact serialization, which is
            // wrapped below.
            val signedObject = JWSObject.parse(tokenParts[1])

            // Only ES256 is checked. Any other algorithm returns false without any signature work.
            if (signedObject.header.algorithm == JWSAlgorithm.ES256) {
                val verifier = ECDSAVerifier(
                    createSignatureEcKey()
                )
                // Returns the verification result and logs it without changing it.
                return signedObject.verify(verifier).also {
                    Logger.log("isSignedWithVisa : Status :: $it")
                }
            } else {
                return false
            }
        } catch (error: JOSEException) {
            // JOSEException, for example from building the verifier, becomes a plain Exception
            // with the original as its cause.
            throw Exception(
                decodeBlockString(
                    "",
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 48
                ).intern(),
                error
            )
        } catch (error: ParseException) {
            // A parse failure is wrapped the same way, keeping the ParseException as the cause.
            throw Exception(
                decodeBlockString("", 49 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).intern(),
                error
            )
        }
    }

    /**
     * Function purpose: Produces a random UUID-based identifier string.
     */
    private fun generateRandomId(): String {
        // Removes every occurrence of a decoded substring from the UUID text, and the result is
        // then hashed by the caller.
        return UUID.randomUUID().toString()
            .replace(decodeBlockString("", Drawable.resolveOpacity(0, 0) + 1).intern(), "")
    }

    /**
     * Function purpose: Creates the DMS subject key for the enrollment request.
     */
    private fun createSubjectKey(keys: KeyPair): SubjectKey {
        // Same EC cast as in the authentication request. Here the point comes from the long-term
        // enrollment key.
        val subjectPublicKey = JoseTokenHelper.encodePublicPoint(keys.public as ECPublicKey)
        val encodedX = subjectPublicKey.encodedX
        val encodedY = subjectPublicKey.encodedY

        // The subject JWK holds the enrollment key coordinates and two decoded constant fields,
        // with the first two fields left null.
        val jwk = Jwk(
            null,
            null,
            decodeTableString(
                ExpandableListView.getPackedPositionType(0L).toByte(),
                Color.argb(0, 0, 0, 0).toShort(),
                -1427102366 - Process.getGidForName(""),
                -44 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                1706384730 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
            ).intern(),
            decodeBlockString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 5).intern(),
            encodedX,
            encodedY
        )
        // Wraps the JWK with a decoded constant first field and a null second field.
        return SubjectKey(
            decodeTableString(
                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toByte(),
                KeyEvent.keyCodeFromString("").toShort(),
                Color.rgb(0, 0, 0) - 1410325153,
                (ViewConfiguration.getWindowTouchSlop() shr 8) - 44,
                1706384775 - TypedValue.complexToFloat(0).compareTo(0.0f)
            ).intern(),
            null,
            jwk
        )
    }

    /**
     * Function purpose: Creates the service provider key reference for the agreement key.
     */
    private fun createAgreementProviderKeys(): ServiceProviderKeys {
        // Only use and kid are copied from the configured agreement JWK. The coordinates stay
        // local.
        val jwk = Jwk(
            keyAgreementJwk.use,
            keyAgreementJwk.kid
        )
        // Pairs two decoded constants with that key reference. The authenticity variant below
        // follows the same pattern.
        return ServiceProviderKeys(
            decodeBlockString("", Color.green(0) + 13).intern(),
            decodeTableString(
                (-1 - MotionEvent.axisFromString("")).toByte(),
                View.resolveSize(0, 0).toShort(),
                -1427102351 + TextUtils.lastIndexOf("", '0'),
                -44 - AudioTrack.getMinVolume().compareTo(0.0f),
                1706384747 + TextUtils.indexOf("", '0', 0, 0)
            ).intern(),
            jwk
        )
    }

    /**
     * Function purpose: Creates the service provider key reference for the authenticity key.
     */
    private fun createAuthenticityProviderKeys(): ServiceProviderKeys {
        // Only use and kid are copied from the configured authenticity JWK.
        val jwk = Jwk(
            keyAuthenticityJwk.use,
            keyAuthenticityJwk.kid
        )
        return ServiceProviderKeys(
            decodeTableString(
                Color.red(0).toByte(),
                KeyEvent.normalizeMetaState(0).toShort(),
                KeyEvent.getDeadChar(0, 0) - 1427102369,
                (KeyEvent.getMaxKeyCode() shr 16) - 44,
                1706384775 - (Process.myPid() shr 22)
            ).intern(),
            decodeTableString(
                (48 - AndroidCharacter.getMirror('0').code).toByte(),
                TextUtils.getTrimmedLength("").toShort(),
                -1427102400 + AndroidCharacter.getMirror('0').code,
                -44 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                TextUtils.indexOf("", "", 0, 0) + 1706384746
            ).intern(),
            jwk
        )
    }

    /**
     * Function purpose: Hashes the identifier with the configured external app id and the current time.
     * - Throws behavior: NoSuchAlgorithmException is converted to IllegalArgumentException.
     */
    private fun hashDeviceIdentifier(deviceUniqueId: String?): String {
        // A null input returns an empty string without creating a MessageDigest.
        return try {
            deviceUniqueId?.let {
                // The digest algorithm name is a decoded constant. If the platform lacks that
                // algorithm, the error is converted below.
                val md = MessageDigest.getInstance(
                    decodeBlockString("", ImageFormat.getBitsPerPixel(0) + 8).intern()
                )
                // The parts are joined in the order external app id, the given id, then the
                // current milliseconds. The time makes the hash differ between calls even with
                // equal inputs.
                val combinedString = "${environmentConfiguration.externalAppId}$deviceUniqueId${System.currentTimeMillis()}"
                // Charset.defaultCharset depends on the platform, so the digest input bytes do
                // too.
                val bytes = md.digest(
                    combinedString.toByteArray(Charset.defaultCharset())
                )
                // The raw digest bytes are returned as Base64URL text.
                bytes.encodeToBase64Url()
            } ?: ""
        } catch (error: NoSuchAlgorithmException) {
            // The NoSuchAlgorithmException is kept as the cause of the IllegalArgumentException.
            throw IllegalArgumentException(
                decodeBlockString("", 33 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).intern(),
                error
            )
        }
    }

    /**
     * Function purpose: Builds DMS key establishment parameters with the given party keys.
     */
    private fun createKeyEstablishmentParameters(
        agreementPartyVInfo: AgreementPartyKey,
        agreementPartyUInfo: AgreementPartyKey
    ): KeyEstablishmentParameters {
        // A decoded constant comes first, followed by a one-element list for each party key, in
        // the order they were passed.
        return KeyEstablishmentParameters(
            decodeTableString(
                KeyEvent.keyCodeFromString("").toByte(),
                View.getDefaultSize(0, 0).toShort(),
                -1427102364 - SystemClock.elapsedRealtime().compareTo(0L),
                TypedValue.complexToFloat(0).compareTo(0.0f) - 44,
                1706385073 - Drawable.resolveOpacity(0, 0)
            ).intern(),
            listOf(agreementPartyVInfo),
            listOf(agreementPartyUInfo)
        )
    }

    /**
     * Function purpose: Stores the authenticated crypto session and registers its crypto client.
     */
    fun saveSessionData(sessionKeys: CryptoSession) {
        // The session is stored as the keyManager, replacing any earlier one, before the client is
        // registered.
        cryptoState.keyManager = sessionKeys

        // The four keys are copied one by one from the session's cryptoKeys into the key object
        // the client expects.
        val derivedSessionKey = DerivedSessionKey(
            sessionKeys.cryptoKeys.payloadKey,
            sessionKeys.cryptoKeys.fieldKey,
            sessionKeys.cryptoKeys.authenticityKey,
            sessionKeys.cryptoKeys.identityKey
        )
        // The client receives both the copied keys and the whole session.
        val cryptoClient = DefaultCryptoClient(derivedSessionKey, sessionKeys)
        // Registered under the configured crypto client id, so a later registration with the same
        // id goes to the same slot.
        CryptoClientRegistry.registerClient(
            cryptoClient,
            environmentConfiguration.cryptoClientId
        )
    }

    /**
     * Holds the three decode routines and their fixed inputs, which every constant string above
     * comes from.
     */
    private companion object {
        /**
         * An XOR mask applied to each table entry, and to lengthKey and offsetKey before they are
         * used as numbers.
         */
        private const val TABLE_MASK = -0x56f26a3191ee15aeL
        /**
         * An XOR mask applied to the two block keys. The result is cut to a char, so only its low
         * 16 bits take part.
         */
        private const val BLOCK_MASK = 0x18cba1724e5d0bccL

        /**
         * Short table read by decodeTableString when the byte table is absent. Reading from it
         * when it is null throws NullPointerException.
         */
        private val encodedShorts: ShortArray? = null
        private val blockMixRight = '\u3c22'
        private val blockKeyLeft = '\u240c'
        private val blockMixLeft = '\uac14'
        private val blockKeyRight = '\u0efb'
        private val lengthKey = 1846667897
        private val offsetKey = -195344200
        private val tableSeed = 991834288
        /**
         * Byte table used by decodeTableString, both as the source of char values and to choose
         * between the byte and short paths.
         */
        private val encodedBytes: ByteArray? = byteArrayOf()
        /**
         * Byte table whose entries decodeSelector adds up one by one into the selector name.
         */
        private val selectorBytes: ByteArray? = byteArrayOf()

        /**
         * Decodes an obfuscated string constant with a 16-round block cipher.
         */
        private fun decodeBlockString(encoded: String, length: Int): String {
            // Works on pairs of chars. Each pair goes through 16 rounds in which each half is
            // replaced by a reflectively called helper, and then the pair is written back at its
            // own index.
            val source = encoded.toCharArray()
            // The state object carries the index. Only the reflected helper called at the end of
            // each pair moves it.
            val state = DecodeState2()
            val decoded = CharArray(source.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < source.size) {
                block[0] = source[state.index]
                block[1] = source[state.index + 1]
                // The round constant starts at 58224 and drops by 40503 each round in Int
                // arithmetic, so after 16 rounds it is 58224 minus 648048, which is -589824.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    // Mixes the left half with the round constant and with its own value shifted
                    // left by four. These are combined with the masked left key.
                    val leftMix = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (blockKeyLeft.code.toLong() xor BLOCK_MASK).toInt().toChar().code)
                    val leftShift = block[0].code ushr 5
                    val leftMixKey = blockMixLeft
                    val newRight = try {
                        // The Method is looked up once and cached under a fixed key, and every
                        // later round and call reuses it.
                        var method = ReflectionCache.methodCache.get(-1828562413)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                2018 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                ((ViewConfiguration.getTapTimeout() shr 16) + 21723).toChar(),
                                48 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
                            ) as Class<*>
                            // Looks up a public four-int method, named by decodeSelector, on the
                            // class that ReflectionCache loads from the three arguments.
                            method = owner.getMethod(
                                decodeSelector(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-1828562413, method)
                        }
                        (method as Method).invoke(null, right.code, leftMix, leftShift, leftMixKey.code) as Char
                    } catch (error: Throwable) {
                        // Reflection wraps a helper failure in InvocationTargetException.
                        // Rethrowing its cause surfaces the helper's own exception instead.
                        throw error.cause ?: error
                    }
                    // The right half is replaced first, and its new value feeds the mix for the
                    // left half. The two updates must stay in this order.
                    block[1] = newRight
                    val left = block[0]
                    val rightMix = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (blockKeyRight.code.toLong() xor BLOCK_MASK).toInt().toChar().code)
                    val rightShift = block[1].code ushr 5
                    val rightMixKey = blockMixRight
                    val newLeft = try {
                        // Uses the same cache key as the lookup above, so whichever runs first
                        // fills it for both.
                        var method = ReflectionCache.methodCache.get(-1828562413)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionType(0L) + 2018,
                                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 21723).toChar(),
                                47 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeSelector(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-1828562413, method)
                        }
                        (method as Method).invoke(null, left.code, rightMix, rightShift, rightMixKey.code) as Char
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    block[0] = newLeft
                    // The constant changes only after both halves have been updated in this round.
                    sum -= 40503
                }
                // The mixed pair goes back to the same two positions, so the output has the same
                // length as the input before trimming.
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                try {
                    // After each pair, a second cached helper receives the state object twice. It
                    // must advance state.index, because this loop never increments the index
                    // itself.
                    var method = ReflectionCache.methodCache.get(472835468)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0) + 3016,
                            (32785 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                            47 - View.MeasureSpec.getSize(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(472835468, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // The result is cut to length chars, so the decoded buffer may be longer than the text
            // returned.
            return String(decoded, 0, length)
        }

        /**
         * Decodes an obfuscated string constant from the encoded tables.
         */
        private fun decodeTableString(
            mask: Byte,
            shift: Short,
            tableOffset: Int,
            lengthIndex: Int,
            start: Int
        ): String {
            // The state holds the read position, the char count and the current and previous chars
            // shared with the reflected helper.
            val state = DecodeState3()
            val builder = StringBuilder()
            val lengthSeed = lengthKey
            // The length comes from a reflected helper applied to lengthIndex and lengthKey. A
            // result of -1 switches to reading the length from a table.
            var length = try {
                var method = ReflectionCache.methodCache.get(-1355265549)
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        TextUtils.indexOf("", '0', 0) + 2781,
                        (42731 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                        AndroidCharacter.getMirror('0').code
                    ) as Class<*>
                    method = owner.getMethod(
                        decodeSelector(0, 0, 0),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache.put(-1355265549, method)
                }
                (method as Method).invoke(null, lengthIndex, lengthSeed) as Int
            } catch (error: Throwable) {
                // Unwraps InvocationTargetException, as in the other reflective calls.
                throw error.cause ?: error
            }
            // fromTable is 1 only when the length was read from a table, and it moves the start
            // position one step further below.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                // Every entry of encodedBytes goes through another reflected helper. The converted
                // copy decides only which table supplies the length.
                val table = encodedBytes
                var converted: ByteArray? = table
                if (table != null) {
                    val result = ByteArray(table.size)
                    var position = 0
                    while (position < table.size) {
                        val value = table[position]
                        result[position] = try {
                            var method = ReflectionCache.methodCache.get(675338535)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    View.combineMeasuredStates(0, 0) + 2922,
                                    (Process.myTid() shr 22).toChar(),
                                    47 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(675338535, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        position++
                    }
                    converted = result
                }
                // With a byte table, a reflected helper maps start and offsetKey to an index.
                // Otherwise encodedShorts is indexed at start plus the masked offsetKey. Either
                // entry is unmasked and offset by the masked lengthKey.
                length = if (converted != null) {
                    val offsetSeed = offsetKey
                    val index = try {
                        var method = ReflectionCache.methodCache.get(-1355265549)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                2779 - TextUtils.indexOf("", '0', 0),
                                (42731 - TextUtils.indexOf("", "")).toChar(),
                                TextUtils.getOffsetAfter("", 0) + 48
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeSelector(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-1355265549, method)
                        }
                        (method as Method).invoke(null, start, offsetSeed) as Int
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    ((encodedBytes!![index].toLong() xor TABLE_MASK).toInt().toByte() +
                        (lengthKey.toLong() xor TABLE_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![start + (offsetKey.toLong() xor TABLE_MASK).toInt()].toLong() xor TABLE_MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less returns an empty string without reading any table.
            if (length > 0) {
                // Reading starts at the far end of the run and moves backwards, one entry per char
                // after the first.
                state.position = start + length - 2 + (offsetKey.toLong() xor TABLE_MASK).toInt() + fromTable
                val seed = tableSeed
                // A reflected helper fills state.currentChar with the first char from the state,
                // tableOffset and tableSeed. It returns the builder it was handed, and the first
                // char is appended to that builder.
                val target = try {
                    var method = ReflectionCache.methodCache.get(1003200866)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            SystemClock.uptimeMillis().compareTo(0L) + 3249,
                            (20794 - KeyEvent.getDeadChar(0, 0)).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 48
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methodCache.put(1003200866, method)
                    }
                    (method as Method).invoke(null, state, tableOffset, seed, builder)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                (target as StringBuilder).append(state.currentChar)
                // Every char after the first is computed from the previous one, so this seed value
                // must be set before the loop.
                state.previousChar = state.currentChar
                // The masked copy is built only to decide useBytes. The loop reads and masks the
                // original tables itself.
                val table = encodedBytes
                var converted: ByteArray? = table
                if (table != null) {
                    val result = ByteArray(table.size)
                    for (position in table.indices) {
                        result[position] = (table[position].toLong() xor TABLE_MASK).toInt().toByte()
                    }
                    converted = result
                }
                val useBytes = if (converted != null) 1 else 0
                // Chars are chained: each one is the previous char plus the masked table value
                // shifted by shift and then XORed with mask. For a previous code of 65, a value of
                // 3, shift 1 and mask 0, the next code is 65 plus 4, which is 69.
                state.count = 1
                while (state.count < length) {
                    if (useBytes == 0) {
                        // Short path: the sum is cut to a signed short before the XOR.
                        val value = (encodedShorts!![state.position--].toLong() xor TABLE_MASK).toInt().toShort()
                        state.currentChar =
                            (state.previousChar.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        // Byte path: the sum is cut to a signed byte before the XOR, so a value of
                        // 127 plus shift 1 wraps to -128.
                        val value = (encodedBytes!![state.position--].toLong() xor TABLE_MASK).toInt().toByte()
                        state.currentChar =
                            (state.previousChar.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.currentChar)
                    state.previousChar = state.currentChar
                    state.count++
                }
            }
            return builder.toString()
        }

        /**
         * Decodes the name of a reflectively called method.
         */
        private fun decodeSelector(count: Int, offset: Int, seed: Int): String {
            // Builds a name of count times 3 plus 1 chars. The first is seed times 5 plus 69, and
            // each later one adds the next selectorBytes entry to the running value.
            val source = selectorBytes
            // The offset moves the read start back by two entries per unit.
            var position = 4 - offset * 2
            val startValue = seed * 5 + 69
            // With count 0 the size is 1, so the loop stores the start value and returns before
            // reading the source.
            val size = count * 3 + 1
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            var value: Int
            // A null source starts from last plus the read position instead of the seed value. It
            // throws at the first read unless the size is 1.
            if (source == null) {
                index = -1
                value = last + position++
            } else {
                value = startValue
            }
            // Each result byte keeps the low 8 bits of the running total, so the total may
            // overflow a byte without changing the logic.
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // The bytes are mapped to chars through an unsigned mask, so values 128 to 255
                    // become the matching Latin-1 chars rather than negative codes.
                    return String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                }
                val next = source!![position]
                position++
                value = next + value
            }
        }
    }
}

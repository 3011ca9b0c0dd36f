package com.ralnotec.sdk.security.util

import com.google.android.gms.common.util.Hex

import java.security.SignatureException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignatureUtil {
    companion object {
        @Throws(SignatureException::class)
        fun calculateRFC2104HMAC(data: String, secret: String): String {

            // Any failure, including an empty secret rejected by SecretKeySpec or a missing
            // HmacSHA256 provider, is rethrown as SignatureException carrying only the message
            // text.
            try {
                // get an hmac_sha256 key from the raw key bytes
                val signingKey =
                    SecretKeySpec(secret.toByteArray(), "HmacSHA256")
                // get an hmac_sha256 Mac instance and initialize with the signing key
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(signingKey)
                // compute the hmac on input data bytes
                val rawHmac =
                    mac.doFinal(data.toByteArray())
                // convert raw bytes to Hex
                return Hex.bytesToStringLowercase(rawHmac)
            } catch (e: Exception) {
                throw SignatureException("Failed to generate HMAC : " + e.message)
            }
        }
    }
}

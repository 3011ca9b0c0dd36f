package com.pelvinex.mobileEnablement.service.utils

import android.util.Base64

/**
 * Base64 with Android's flags (URL_SAFE, NO_WRAP, NO_PADDING...); [encode] gives the text form.
 */
object Base64Utils {

    fun decode(data: String, flags: Int): ByteArray = Base64.decode(data, flags)

    fun encode(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)

    fun decodeBytes(data: ByteArray, flags: Int): ByteArray = Base64.decode(data, flags)

    fun decodeString(data: String?, flags: Int): ByteArray = Base64.decode(data, flags)
}

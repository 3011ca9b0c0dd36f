package com.pelvinex.mobileFoundation.dataProvider

/** [statusCode] as the SDK's callers ask for it: `error.getStatusCode()` or `getStatusCode(error)`. */
@JvmName("statusCodeOf")
public fun NetworkError.getStatusCode(): Int? = statusCode

@JvmName("statusCodeOfNullable")
public fun getStatusCode(error: NetworkError?): Int? = error?.statusCode

/*
 * Each constant carries a ready JSON object string whose error field repeats the constant's own
 * name.
 */
package com.calrolin.synapse.util

/**
 * Error answers handed to the merchant page through the JS bridge.
 */
enum class ErrorMessage(val msg: String) {
    CREATE_ORDER_FAILED("{\"error\": \"CREATE_ORDER_FAILED\"}"),
    PARTNER_APP_DENIED_LOGIN_CONSENT("{\"error\": \"PARTNER_APP_DENIED_LOGIN_CONSENT\"}"),
    PAYMENT_INITIATE_FAILED("{\"error\": \"PAYMENT_INITIATE_FAILED\"}"),
    SOMETHING_WENT_WRONG("{\"error\": \"SOMETHING_WENT_WRONG\"}"),
    USER_ABORTED_PAYMENT("{\"error\": \"USER_ABORTED_PAYMENT\"}"),
    USER_DENIED_LOGIN_CONSENT("{\"error\": \"USER_DENIED_LOGIN_CONSENT\"}");

    /**
     * message returns the same string as msg, a second name for reading it.
     */
    val message: String
        get() = msg
}

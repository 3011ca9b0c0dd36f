package com.pelvinex.mobileEnablement.dms.model

/**
 * Source of a user-behaviour (UEBA) session id sent with the software statement.
 */
enum class UebaSource {
    THREAT_METRIX
}

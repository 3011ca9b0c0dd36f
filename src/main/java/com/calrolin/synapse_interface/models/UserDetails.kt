/*
 * Holds a user's identifiers and contact details; only userId, userUid and mobileNumber are
 * immutable.
 */
package com.calrolin.synapse_interface.models

class UserDetails(
    val userId: Long,
    val userUid: String,
    val mobileNumber: String,
    var emailId: String,
    var countryCode: Int,
    var partnerId: Int,
    var lastAuthData: Long,
    var cif: String,
    var analyticsId: String
)

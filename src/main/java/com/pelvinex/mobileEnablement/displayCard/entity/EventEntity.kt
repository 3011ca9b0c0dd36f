/*
 * Holds one stored event with its data, a mutable status, creation time and size, linked by id to
 * a client record and a user property record.
 */
package com.pelvinex.mobileEnablement.displayCard.entity

data class EventEntity(
    val id: Long,
    val data: String,
    var status: String,
    val createdTime: Long,
    val size: Int,
    val clientEntityId: Long,
    val userPropertyEntityId: Long
)

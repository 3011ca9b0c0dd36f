/*
 * Holds one stored client record, keyed by id, with its data string, an integer hash field and a
 * size.
 */
package com.pelvinex.mobileEnablement.displayCard.entity

data class ClientEntity(
    val id: Long,
    val data: String,
    val dataHashCode: Int,
    val size: Int
)

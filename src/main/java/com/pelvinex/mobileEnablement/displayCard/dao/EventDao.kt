/*
 * Declares the suspending Room operations that store queued analytics events, change their status,
 * read them by status, by owner or as a total count, and remove them by event id or by client id,
 * both removals returning an Int.
 */
package com.pelvinex.mobileEnablement.displayCard.dao

import androidx.room.Dao
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity

/** Room DAO of the queued analytics events ([EventEntity]); implemented by [CardDao5]. */
@Dao
interface EventDao {
    suspend fun insertAll(entities: Array<EventEntity>)

    suspend fun updateAll(entities: Array<EventEntity>)

    suspend fun updateStatus(id: Long, status: String)

    suspend fun deleteById(id: Long): Int

    suspend fun deleteByClientId(clientId: Long): Int

    suspend fun getByStatus(status: String, limit: Int): List<EventEntity>

    suspend fun countAll(): Int

    suspend fun getByClientEntity(clientEntityId: Long): List<EventEntity>

    suspend fun getByUserProperty(userPropertyId: Long): List<EventEntity>
}

package com.pelvinex.mobileEnablement.displayCard.dao

import androidx.room.Dao
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity

/** Room DAO of the analytics clients ([ClientEntity]); implemented by [CardDaoImpl]. */
@Dao
interface CardDao {
    suspend fun insertAll(entities: Array<ClientEntity>): List<Long>

    suspend fun deleteById(id: Long)

    suspend fun findById(entityId: Long): ClientEntity?

    suspend fun getAll(): List<ClientEntity>

    suspend fun findByDataHashCode(dataHashCode: Int): ClientEntity?
}

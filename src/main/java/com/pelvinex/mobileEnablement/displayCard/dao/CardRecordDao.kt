package com.pelvinex.mobileEnablement.displayCard.dao

import androidx.room.Dao
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity

/** Room DAO of the analytics user properties ([UserPropertyEntity]); implemented by [CardDaoImpl2]. */
@Dao
interface CardRecordDao {
    suspend fun insert(entities: Array<UserPropertyEntity>): List<Long>

    suspend fun deleteById(id: Long)

    suspend fun getById(id: Long): UserPropertyEntity?

    suspend fun getAll(): List<UserPropertyEntity>

    suspend fun getByDataHash(dataHashCode: Int): UserPropertyEntity?
}

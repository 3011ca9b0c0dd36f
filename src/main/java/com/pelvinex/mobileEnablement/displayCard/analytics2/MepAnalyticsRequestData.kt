/*
 * Groups the data for one analytics request: event IDs, their event entities, and one client and
 * user property entity.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics2

import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity

data class MepAnalyticsRequestData(val eventIDList:List<Long>, val eventEntityList: List<EventEntity>, val client:ClientEntity, val userProperty:UserPropertyEntity)

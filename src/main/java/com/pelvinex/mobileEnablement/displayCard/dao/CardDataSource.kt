package com.pelvinex.mobileEnablement.displayCard.dao

/** The event DAO under the name the analytics database uses for it. */
typealias CardDataSource = EventDao

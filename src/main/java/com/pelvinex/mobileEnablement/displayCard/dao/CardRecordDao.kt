package com.pelvinex.mobileEnablement.displayCard.dao

/** The user-property DAO under the name the analytics database uses for it. */
typealias CardRecordDao = CardDao3

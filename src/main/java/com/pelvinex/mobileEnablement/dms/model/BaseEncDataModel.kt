/*
 * Holds one encrypted-data string, with equality and copy from the data class.
 */
package com.pelvinex.mobileEnablement.dms.model

data class BaseEncDataModel(val encryptedData: String)

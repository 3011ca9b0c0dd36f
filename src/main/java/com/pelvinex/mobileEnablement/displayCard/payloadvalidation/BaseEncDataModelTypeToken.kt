/*
 * Captures the generic type BaseEncDataModel so Gson can deserialize a response into it.
 */
package com.pelvinex.mobileEnablement.displayCard.payloadvalidation

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel

internal class BaseEncDataModelTypeToken : TypeToken<BaseEncDataModel>()

/*
 * Supplies the generic type Gson uses to parse the encrypted authorization reply.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization3

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel

internal class BaseEncDataModelType : TypeToken<BaseEncDataModel>()

/*
 * Subclassing Gson's TypeToken keeps BaseEncDataModel as a runtime Type for the post call.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel

class EncDataModelTypeToken : TypeToken<BaseEncDataModel>()

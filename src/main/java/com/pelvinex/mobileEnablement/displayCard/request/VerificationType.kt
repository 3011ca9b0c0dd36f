/*
 * Gson TypeToken supplying the Any response type for verification posts.
 */
package com.pelvinex.mobileEnablement.displayCard.request

import com.google.gson.reflect.TypeToken

class VerificationType : TypeToken<Any>()

/*
 * Wraps one shared Gson instance to turn JSON into typed objects and back; the sorted-JSON and
 * string-map forms both reuse one round trip through a TreeMap.
 */
package com.pelvinex.mobileEnablement.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap

object JsonUtil {
    val gson: Gson = Gson()


    fun <TargetType> convertJsonToObject(json: String, type: Type): TargetType {
        return gson.fromJson(json, type)
    }

    fun <TargetType> convertJsonToObject(json: String, toClass: Class<TargetType>): TargetType {
        return gson.fromJson(json, toClass)
    }

    fun convertObjectToJson(obj: Any): String {
        return gson.toJson(obj)
    }

    fun convertObjectToSortedJson(obj: Any): String {
        // Only top-level keys come out sorted, and numbers pass through Double, so 1 is written as
        // 1.0.
        return gson.toJson(gson.fromJson(gson.toJson(obj), TreeMap::class.java))
    }

    fun convertObjectToMap(obj: Any): Map<String, String> {
        val type = object : TypeToken<Map<String, String>>() {}.type
        return gson.fromJson<Map<String, String>>(
            convertObjectToSortedJson(obj),
            type
        )
    }
}

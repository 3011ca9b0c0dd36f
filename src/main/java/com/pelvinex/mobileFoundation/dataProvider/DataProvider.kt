package com.pelvinex.mobileFoundation.dataProvider

import java.lang.reflect.Type

interface DataProvider {
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, type : Type):NetworkResult<T>
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, queries: Map<String,Any>? = null,  type : Type):NetworkResult<T>
    suspend fun getContentType(endpoint: Endpoint):String?
    suspend fun <T> post(endpoint: Endpoint, headers: Headers, content: Content, type : Type):NetworkResult<T>
    suspend fun <T> patch(endpoint: Endpoint, headers: Headers, content: Content, type : Type):NetworkResult<T>
    suspend fun <T> put(endpoint: Endpoint, headers: Headers, content: Content, type : Type):NetworkResult<T>
    suspend fun <T> delete(endpoint: Endpoint, headers: Headers, content: Content, type : Type):NetworkResult<T>
}

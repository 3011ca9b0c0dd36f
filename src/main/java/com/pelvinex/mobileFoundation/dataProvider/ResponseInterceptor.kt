package com.pelvinex.mobileFoundation.dataProvider

/** Optional hook of an [HttpConfiguration] that the data provider hands the responses to. */
interface ResponseInterceptor

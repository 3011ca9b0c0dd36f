/*
 * Pairs a list of event IDs with one combined JSON payload.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics2

import org.json.JSONObject

internal data class AnalyticsRequestGroupByClient(val eventIdList: List<Long>, val data: JSONObject)

/*
 * Lets config code use ConfigFactory.ConfigDefaults, the shared Samsung Pay defaults, by its short
 * name.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.config

typealias ConfigDefaults = com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.ConfigFactory.ConfigDefaults

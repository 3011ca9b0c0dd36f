package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Purpose of this class is to hold the configs for execution of internal flow.
 */
object SessionDataHolder {

    /** Field that represents an object of environment configuration properties.*/
    lateinit var environmentConfiguration: EnvironmentConfiguration
        private set

    /** Field that represents an object of http configuration properties.*/
    lateinit var httpConfiguration: HttpConfiguration
        private set

    /**
     * Add getter for the environmentConfiguration variable.
     */
    val currentEnvironmentConfiguration: EnvironmentConfiguration
        get() = environmentConfiguration

    /**
     *  Add getter for the httpConfiguration variable.
     */
    val currentHttpConfiguration: HttpConfiguration
        get() = httpConfiguration

    /**
     * Synchronized method that takes environmentConfiguration and httpConfiguration instances and sets them
     * to their corresponding variables.
     */
    @Synchronized
    fun setConfigurations(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) {
        environmentConfiguration = configuration
        this.httpConfiguration = httpConfiguration
    }
}

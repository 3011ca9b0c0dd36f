package com.pelvinex.mobileEnablement.visaSubscriptionSDK

/**
 * Answer of the merchants-and-payments screen once the cardholder closes it; it carries no data.
 */
class VisaSubscriptionCustomResponse

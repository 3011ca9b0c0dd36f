package com.pelvinex.mobileEnablement.displayCard.client

/** The same interface as com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView, imported here under this package name. */
typealias AuthorizationView = com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView

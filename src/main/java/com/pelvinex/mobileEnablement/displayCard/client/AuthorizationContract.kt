package com.pelvinex.mobileEnablement.displayCard.client

/** The same interface as com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract, imported here under this package name. */
typealias AuthorizationContract = com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract

package com.pelvinex.mobileEnablement.pushProvisioning.launcher

/** Opens a wallet's own screens for a push: [ActivityLauncher] for Google Pay, [ServiceLauncher] for Samsung Pay. */
interface ProvisionFlow

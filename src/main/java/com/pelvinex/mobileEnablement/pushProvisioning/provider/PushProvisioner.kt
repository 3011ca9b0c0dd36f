package com.pelvinex.mobileEnablement.pushProvisioning.provider

/** A wallet that the spinner screen pushes a card to: Google Pay or Samsung Pay. */
interface PushProvisioner

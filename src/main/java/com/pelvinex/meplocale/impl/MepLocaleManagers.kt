package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleManager

/**
 * The one locale manager of the process; the SDK screens read it under both names.
 */
val mepLocaleManager: MepLocaleManager = MepLocaleManagerImpl()

val mepLocaleProvider: MepLocaleManager
    get() = mepLocaleManager

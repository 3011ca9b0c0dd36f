package com.ralnotec.sdk.utilities

import android.net.Uri
import android.text.TextUtils

import com.ralnotec.sdk.NucleiApplication
import com.ralnotec.sdk.deeplink.DeeplinkConstants
import com.ralnotec.sdk.enums.CategoryDeepLinkPrefix
import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider

import java.util.Locale

class DeeplinkUtil {
    companion object {

        private val TAG = "DeeplinkUtil"

        /*Filter link being received from partner deeplinks*/
        fun getNucleiDeepLinkFromPartnerDeepLink(deepLink: String): String {
            var finalLink = deepLink
            if (!TextUtils.isEmpty(deepLink) &&
                deepLink.contains("/torverio/")
            ) {
                // The link is matched in its original case, while isNucleiDeepLink lowercases it
                // first, so a link with capitals may pass one check and fail the other.
                val pattern = DeeplinkConstants.deepLinkRegexPattern.matcher(deepLink)

                if (pattern?.matches()!! &&
                    pattern.groupCount() == 4
                ) {
                    finalLink = String.format("%s%s", "torverio://torverio", pattern.group(4));
                }
            }
            return finalLink
        }

        fun isCurrentProfileModeBlocking(deepLink: Uri): Boolean {
            val providerComponent = NucleiApplication.getInstance().providerComponent
            val baseAppProvider: IBaseAppProvider = providerComponent.baseAppProvider
            var loginMode = baseAppProvider.currentUserProfileMode
            // Trimming makes a whitespace-only mode count as empty, and then no link is ever
            // blocked.
            loginMode = loginMode.trim()
            if (!TextUtils.isEmpty(loginMode)) {
                // Returns "" for links without profile_mode or links that are not recognised,
                // which skips the mismatch check. Otherwise the modes are compared ignoring case.
                val modeFromDeeplink = getProfileModeFromDeeplink(deepLink)
                if (!TextUtils.isEmpty(modeFromDeeplink)
                    && !modeFromDeeplink.equals(loginMode, ignoreCase = true)
                ) {
                    //current login mode does not allow this deeplink
                    Logger.log(TAG, "The current login mode do not support this deeplink")
                    return true
                }
                try {
                    // The lookup uses the trimmed mode as an exact key. A mode missing from the
                    // map gives null, and then no prefix is blocked.
                    val blockedPrefixes: List<CategoryDeepLinkPrefix>? =
                        baseAppProvider.getBlockedCategoriesByProfileModes()[loginMode]
                    val blockedPrefixesStr = blockedPrefixes?.map {
                        it.value
                    }
                    var requestedPrefix = deepLink.pathSegments?.firstOrNull() ?: ""
                    if (blockedPrefixesStr != null && blockedPrefixesStr.contains(requestedPrefix)) {
                        //deeplink contains blocked categories based on login mode
                        Logger.log(TAG, "Detected blocked deeplink : $deepLink")
                        return true
                    }
                } catch (e: Exception) {
                    // Any failure while reading the blocked categories is logged, and the link is
                    // then treated as allowed.
                    Logger.logException(e)
                }
            }
            return false
        }

        fun isNucleiDeepLink(deepLink: String): Boolean {
            if (!TextUtils.isEmpty(deepLink) &&
                deepLink.contains("/torverio/")
            ) {
                val pattern = DeeplinkConstants.deepLinkRegexPattern.matcher(deepLink.lowercase(Locale.getDefault()))

                if (pattern?.matches()!! &&
                    pattern.groupCount() == 4
                ) {
                    return true
                }
            }
            return false
        }

        fun getProfileModeFromDeeplink(deepLink: Uri): String {
            var mode = ""
            // The parameter is read only for recognised links, and the result is logged on every
            // call.
            if (isNucleiDeepLink(deepLink.toString())) {
                mode = deepLink.getQueryParameter("profile_mode") ?: ""
            }
            Logger.log(
                TAG,
                String.format("getProfileModeFromDeeplink for deeplink: %s is %s", deepLink, mode)
            )
            return mode
        }

    }
}

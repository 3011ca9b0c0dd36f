/*
 * Decides whether a URI may be opened by requiring an https-prefixed scheme and a host that
 * equals, or is a subdomain of, one entry in a JSON list stored under allowed_domains in the
 * synapse_prefs preferences. isAllowedUri reads and parses that list on every call and checks each
 * entry with hostMatchesDomain. On any miss it logs the scheme, host and list, then returns false.
 */
package com.calrolin.synapse.util

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object DomainChecker {
   private val TAG: String = DomainChecker::class.java.simpleName

   private val allowedSchemes = setOf(
      "tel",
      "whatsapp"
   )

   val ALLOWED_SCHEMES: Set<String>
      get() = allowedSchemes

   @JvmStatic
   fun getInstance(): DomainChecker = this

   @JvmStatic
   fun isAllowedUri(uri: Uri?, context: Context): Boolean {
      val sharedPref = context.getSharedPreferences("synapse_prefs", Context.MODE_PRIVATE)
      val gson = Gson()
      val json: String? = sharedPref.getString("allowed_domains", null)
      // A missing key leaves the list null, so every URI is rejected, while unparsable JSON is
      // rethrown as IllegalArgumentException instead of returning false.
      val stored: Any? = if (json == null) null else try {
         gson.fromJson(json, List::class.java)
      } catch (e: JsonSyntaxException) {
         throw IllegalArgumentException("Object stored with key allowed_domains is of a different class")
      }
      val allowedDomains = stored as? List<String?>
      val scheme = uri?.scheme

      // A null URI, a null scheme, or an empty or missing list all go straight to the
      // log-and-return-false path.
      if (uri != null && scheme != null && scheme.startsWith("https")){
         if(allowedDomains != null && allowedDomains.isNotEmpty()) {
            for (domain in allowedDomains) {
               val host = uri.host
               if (host != null && hostMatchesDomain(host, domain!!))
                  return true
            }
         }
      }

      SynapseLog.logError(TAG, "URL scheme : " + uri?.scheme +", host : "+uri?.host+", Allowed domains "+allowedDomains)
      return false
   }

   /**
    * Example: the domain .example.com trims to example.com, so example.com and api.example.com
    * match. badexample.com does not, because the suffix must begin with a dot, and a domain made
    * only of dots never matches.
    */
   private fun hostMatchesDomain(host: String, domain: String): Boolean {
      val base = domain.trimStart('.')
      if (base.isEmpty()) return false
      return host.equals(base, ignoreCase = true) || host.endsWith(".$base", ignoreCase = true)
   }


}

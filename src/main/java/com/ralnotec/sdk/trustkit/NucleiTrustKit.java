/*
 * Extends TrustKit so that its configuration comes from the XML policy that
 * SecurityConfigXmlParser builds in memory, not from a resource file. initialize creates the
 * single process-wide instance. buildConfiguration turns parse, IO and certificate failures into
 * ConfigurationException.
 */
package com.ralnotec.sdk.trustkit;

import android.content.Context;

import com.datatheorem.android.trustkit.TrustKit;
import com.datatheorem.android.trustkit.config.ConfigurationException;
import com.datatheorem.android.trustkit.config.TrustKitConfiguration;

import java.io.IOException;
import java.security.cert.CertificateException;

import org.xmlpull.v1.XmlPullParserException;

public class NucleiTrustKit extends TrustKit {

    public NucleiTrustKit(Context appContext, TrustKitConfiguration configuration) {
        super(appContext, configuration);
    }

    public static TrustKitConfiguration buildConfiguration(Context appContext) {
        try {
            return TrustKitConfiguration
                    .fromXmlPolicy(appContext,
                            SecurityConfigXmlParser.getInstance());
        } catch (XmlPullParserException | IOException e) {
            throw new ConfigurationException("Could not parse network security policy file");
        } catch (CertificateException e) {
            throw new ConfigurationException("Could not find the debug certificate in the " +
                    "network security police file");
        }
    }

    public static TrustKit initialize(Context appContext) {
        // Only one initialization is allowed per process, so a second call throws instead of
        // replacing the instance.
        if (trustKitInstance != null) {
            throw new IllegalStateException("TrustKit has already been initialized");
        }

        // buildConfiguration runs before the assignment, so if it throws, trustKitInstance stays
        // null.
        trustKitInstance = new NucleiTrustKit(appContext, buildConfiguration(appContext));
        return trustKitInstance;
    }

}

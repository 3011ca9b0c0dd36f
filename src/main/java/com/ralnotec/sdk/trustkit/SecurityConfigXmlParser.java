package com.ralnotec.sdk.trustkit;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * configXml is built once, when this class is first loaded, so NucleiApplication and its provider
 * component must be ready by then. After that the host and pins stay fixed for the process, even
 * if the partner keys change. The pinned domain is the host alone, so "abc/" and "abc:8443/"
 * become "abc" (TrustKit refuses a domain with a port).
 */
public class SecurityConfigXmlParser {
    public static final String logTag = "SecurityConfigXmlParser";
    // Network security policy that pins the gRPC server host
    public static final String configXml =
"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
"<network-security-config>\n" +
"    <domain-config\n" +
"        cleartextTrafficPermitted=\"false\"\n" +
"        enforcePinning=\"true\">\n" +
"        <domain includeSubdomains=\"true\">"+
                NucleiApplication.getInstance().getGrpcServerHost().replaceAll("[:/].*",
                        "") + "</domain>\n" +
"        <pin-set>\n" +
buildPinSet()+"" +
"        </pin-set>\n" +
"        <trustkit-config enforcePinning=\"true\"></trustkit-config>\n" +
"    </domain-config>\n" +
"\n" +
"    <debug-overrides enforcePinning=\"true\">\n" +
"        <trust-anchors>\n" +
"            <certificates\n" +
"                overridePins=\"false\"\n" +
"                src=\"system\" />\n" +
"        </trust-anchors>\n" +
"    </debug-overrides>\n" +
"\n" +
"</network-security-config>";

    public static String buildPinSet() {
        // A null or empty partner key list falls back to the three built-in pins. A non-empty list
        // replaces those pins rather than adding to them.
        if(BasicUtils.isNullOrEmpty(NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getPartnerPublicKeys())){
            Logger.log(logTag,"Partner public keys not set, using default Nuclei pins");
            return  "            <pin digest=\"SHA-256\">vmMw7mo6T0r58ac4JeTPrHjHT3tnhVGAoSm1DDtW3fQ=</pin>\n" +
                    "            <pin digest=\"SHA-256\">8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=</pin>\n" +
                    "            <pin digest=\"SHA-256\">Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=</pin>\n";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(String publicKey : NucleiApplication.getInstance().
                getProviderComponent().getBaseAppProvider().getPartnerPublicKeys()){
                // Each key is written as given, as a SHA-256 pin, with no check of its format.
                stringBuilder.append("<pin digest=\"SHA-256\">").append(publicKey).append("</pin>\n");
        }
        return stringBuilder.toString();
    }

    public static XmlPullParser getInstance() {
        SecurityConfigXmlParser securityConfigXmlParser = new SecurityConfigXmlParser();
        // Each call returns a fresh parser over the same fixed XML, positioned at the start.
        return securityConfigXmlParser.parse(SecurityConfigXmlParser.configXml);
    }

    public final XmlPullParser parse(String xmlString) {
        XmlPullParser xmlPullParser = null;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new InputStreamReader(inputStream));
        } catch(UnsupportedEncodingException | XmlPullParserException e) {
            // Failures are only logged. The result is null if the factory failed, or a parser
            // without input if setInput failed.
            Logger.logException(getClass().getSimpleName(), e);
        }
        return xmlPullParser;
    }
}

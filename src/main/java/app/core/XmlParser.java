/*
 * Parses an XML string into a DOMNodeWrapper tree for script code. The DOM factory is set to turn
 * on secure processing, turn off external entities and reject DOCTYPE declarations, each setting
 * tried separately so an unsupported feature is only logged. Checked parsing failures are logged
 * and rethrown to the script as a LuaError with code 100.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaError;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlParser extends KonyJSObject
{
	public XmlParser(long inst)
	{
		// Stores the script-side handle in the inherited jsHandle field.
		this.jsHandle = inst;
	}
	private static String TAG = "DOMParser";

   public DOMNodeWrapper parse2(String xml)
   {
      // Null and empty strings return null without building a parser.
      if(TextUtils.isEmpty(xml)) {
         return null;
      } else {
         Object result;
         try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            
            // Each feature sits in its own try so that one rejected feature does not stop the
            // others or the parse.
            try {
				factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			} catch (ParserConfigurationException e2) {
				KonyApplication.getLogger().log(0, TAG, "Exception Setting Feature :: " + e2.toString());
			}
			try {
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e1) {
				KonyApplication.getLogger().log(0, TAG, "Exception Setting Feature ::" + e1.toString());
			}
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException e1) {
				KonyApplication.getLogger().log(0, TAG, "Exception Setting Feature ::" + e1.toString());
			}
			try {
				// With this feature on, any document containing a DOCTYPE fails with a
				// SAXException and reaches the LuaError path.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e1) {
				KonyApplication.getLogger().log(0, TAG, "Exception Setting Feature ::" + e1.toString());
			}
            factory.setNamespaceAware(true);
            factory.isIgnoringElementContentWhitespace();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the string back into bytes for
            // the parser.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            // Normalizing merges adjacent text nodes and drops empty ones before the tree is
            // wrapped.
            document.getDocumentElement().normalize();
            result = DOMNodeWrapper.fromNode(document);
         } catch (ParserConfigurationException e) {
            KonyApplication.getLogger().log(2, "DOMParser", Log.getStackTraceString(e));
            throw new LuaError(100, "Error", "XML Parsing Error " + e.getMessage());
         } catch (SAXException e) {
            KonyApplication.getLogger().log(2, "DOMParser", Log.getStackTraceString(e));
            throw new LuaError(100, "Error", "XML Parsing Error " + e.getMessage());
         } catch (IOException e) {
            KonyApplication.getLogger().log(2, "DOMParser", Log.getStackTraceString(e));
            throw new LuaError(100, "Error", "XML Parsing Error " + e.getMessage());
         }

         return (DOMNodeWrapper)result;
      }
   }
}

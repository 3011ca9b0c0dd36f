package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.net.DOMDocument ("DOMDocument" -> DomDocumentLibrary) on a document from DOMParser: the
 * engine stand-in holds the library, as it does for the registry, so that nodes become script objects.
 */
@RunWith(RobolectricTestRunner.class)
public class DomDocumentTest {

    private final DomDocumentLibrary lib = new DomDocumentLibrary();

    @Before
    public void registerTheScriptClass() {
        new KonyJavaScriptVM().a(lib, 0, true);
    }

    @Test
    public void elementsByTagNameAndTheirProperties() {
        DOMNodeWrapper doc = new XmlParser(1L).parse2("<order id=\"7\"><item>tea</item> <item>milk</item></order>");

        LuaTable items = (LuaTable) lib.execute("getElementsByTagName", new Object[]{doc, "item"})[0];
        assertEquals(2, items.list.size());
        DOMNodeWrapper first = (DOMNodeWrapper) items.list.get(0);
        assertEquals("tea", first.getTable("textContent"));
        // the blank text between the two items is skipped
        assertEquals("milk", ((DOMNodeWrapper) first.getTable("nextElementSibling")).getTable("textContent"));
        assertEquals("order", ((DOMNodeWrapper) first.getTable("parentNode")).getTable("nodeName"));
        assertEquals("7", ((LuaTable) doc.getTable("attributes")).getTable("id"));
    }

    @Test
    public void anEmptyTagGivesNoResult() {
        DOMNodeWrapper doc = new XmlParser(2L).parse2("<a/>");
        assertNull(lib.execute("getElementsByTagName", new Object[]{doc, ""}));
    }
}

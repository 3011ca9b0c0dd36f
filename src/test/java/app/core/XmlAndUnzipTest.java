/*
 * Checks two script-library calls through their execute entry points: an XML parse of malformed
 * text, and a zip extraction. Each call reports failure as a LuaError carrying code 100. The unzip
 * tests build their archives at run time in the Robolectric application's files directory, so they
 * need no fixture files.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** DOMParser.parseFromString error rule and kony.io.unzip. */
@RunWith(RobolectricTestRunner.class)
public class XmlAndUnzipTest {

    @Test
    public void malformedXmlIsError100() throws Exception {
        ParseLibrary lib = new ParseLibrary();
        try {
            // The object from createInstance is passed first, as the receiver of parseFromString.
            // The text "<order>" opens an element and never closes it, so the parse must throw
            // instead of returning a document.
            lib.execute("parseFromString", new Object[]{lib.createInstance(new Object[0], 7L), "<order>", "text/xml"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void unzipExtractsIntoTheFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "bundle.zip");
        // Closing the ZipOutputStream writes the zip central directory, so the archive is complete
        // only after this block ends and before unzip reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("www/index.js"));
            out.write("var a = 1;".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File dest = new File(dir, "out");
        // The destination is created ahead of the call; the next test shows that a destination
        // folder that does not exist gives error 100.
        dest.mkdirs();
        new IoLib().execute("unzip", new Object[]{zip.getPath(), dest.getPath()});
        File js = new File(dest, "www/index.js");
        assertTrue(js.isFile());
        assertEquals("var a = 1;", new String(Files.readAllBytes(js.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unzipIntoAMissingFolderIsError100() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "empty.zip");
        // This archive has no entries, so the only thing left to fail is the missing destination
        // folder.
        new ZipOutputStream(new FileOutputStream(zip)).close();
        try {
            new IoLib().execute("unzip", new Object[]{zip.getPath(), new File(dir, "nowhere").getPath()});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}

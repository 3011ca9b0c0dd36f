/*
 * Writes EXIF tags into a generated JPEG through ExifInterface, reads them back with
 * ExifUtil.readExif and checks the resulting table fields. A second case shows what a photo
 * without tags produces.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.exifinterface.media.ExifInterface;

import com.solvavo.vm.LuaTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

/** EXIF of a photo to a script table (ExifUtil.readExif). Nothing in the program calls it yet. */
@RunWith(RobolectricTestRunner.class)
public class ExifUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a plain 40x30 JPEG with ImageIO into a temporary file, which the TemporaryFolder rule
     * deletes after each test.
     */
    private File jpeg() throws Exception {
        File f = folder.newFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void tagsBecomeTableFields() throws Exception {
        File photo = jpeg();
        ExifInterface written = new ExifInterface(photo.getPath());
        written.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:06 07:08:09");
        written.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        written.setLatLong(59.5, 10.75);
        // saveAttributes writes the tags into the file, so the fresh ExifInterface below reads
        // them back from disk.
        written.saveAttributes();

        LuaTable t = ExifUtil.readExif(new ExifInterface(photo.getPath()));
        assertEquals("2024:05:06 07:08:09", t.getTable("dateTime"));
        // The millisecond value is the original date parsed in the default time zone and held as a
        // double.
        assertEquals((double) new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09").getTime(),
                t.getTable("dateTimeInMilliSeconds"));
        // Width and height come from the image itself, 40 by 30, and orientation "6" becomes the
        // integer 6.
        assertEquals(40, t.getTable("width"));
        assertEquals(30, t.getTable("height"));
        assertEquals(6, t.getTable("orientation"));
        LuaTable location = (LuaTable) t.getTable("location");
        assertEquals(59.5, (Double) location.getTable("latitude"), 1e-6);
        assertEquals(10.75, (Double) location.getTable("longitude"), 1e-6);
    }

    @Test
    public void photoWithoutExifGivesEmptyValues() throws Exception {
        LuaTable t = ExifUtil.readExif(new ExifInterface(jpeg().getPath()));
        // With no date, dateTime holds the text "null" and there is no milliseconds key. The
        // location table is still present, and orientation is 0.
        assertEquals("null", t.getTable("dateTime"));
        assertFalse(t.map.containsKey("dateTimeInMilliSeconds"));
        assertEquals("", ((LuaTable) t.getTable("location")).getTable("latitude"));
        assertEquals(0, t.getTable("orientation"));
    }
}

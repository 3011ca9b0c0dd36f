package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.image: image objects, their size, crop and scale. */
@RunWith(RobolectricTestRunner.class)
public class ImageLibTest {

    @Test
    public void cropAndScaleChangeTheImage() throws Exception {
        ImageLib lib = new ImageLib();
        KonyImage image = (KonyImage) lib.createInstance(new Object[]{Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)}, 3L);
        assertEquals(8.0, lib.execute("getImageWidth", new Object[]{image})[0]);
        LuaTable rect = new LuaTable();
        rect.add(0.0);
        rect.add(0.0);
        rect.add(4.0);
        rect.add(2.0);
        lib.execute("cropToRect", new Object[]{image, rect});
        assertEquals(4.0, lib.execute("getImageWidth", new Object[]{image})[0]);
        lib.execute("scale", new Object[]{image, 0.5});
        assertEquals(1.0, lib.execute("getImageHeight", new Object[]{image})[0]);
    }

    @Test
    public void anImageNeedsASource() throws Exception {
        try {
            new ImageLib().createInstance(new Object[]{1.0}, 3L);
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}

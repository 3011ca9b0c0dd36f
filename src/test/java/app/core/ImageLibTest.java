/*
 * Exercises image objects from ImageLib directly, and the image factory reached by name through
 * the started VM. Sizes are read back after each change, so the numbers follow one bitmap from 8x4
 * through a crop and a scale, and the tile and rect cuts show how each piece's size is derived.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.image: image objects, their size, crop and scale; the image factory kony.ui.imagingAPI ("image"). */
@RunWith(RobolectricTestRunner.class)
public class ImageLibTest {

    @Test
    public void cropAndScaleChangeTheImage() throws Exception {
        ImageLib lib = new ImageLib();
        // An 8x4 bitmap wrapped as an image answers its width as the script number 8.0.
        KonyImage image = (KonyImage) lib.createInstance(new Object[]{Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)}, 3L);
        assertEquals(8.0, lib.execute("getImageWidth", new Object[]{image})[0]);
        LuaTable rect = new LuaTable();
        rect.add(0.0);
        rect.add(0.0);
        rect.add(4.0);
        rect.add(2.0);
        // The rect 0, 0, 4, 2 cuts the 8x4 image down to 4 wide.
        lib.execute("cropToRect", new Object[]{image, rect});
        assertEquals(4.0, lib.execute("getImageWidth", new Object[]{image})[0]);
        // Scaling the 4x2 crop by 0.5 leaves it 2x1, so the height reads 1.0.
        lib.execute("scale", new Object[]{image, 0.5});
        assertEquals(1.0, lib.execute("getImageHeight", new Object[]{image})[0]);
    }

    @Test
    public void imageFactoryMakesAnImageAndCutsItInTiles() throws Exception {
        // The factory is looked up by the name "image" on the VM that RunningProgram.start sets
        // up, so the program must be started first.
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        ImageLib lib = new ImageLib();
        KonyImage source = (KonyImage) lib.createInstance(new Object[]{Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)}, 3L);
        KonyImage image = (KonyImage) vm.callLibrary("image", "createImage", new Object[]{source})[0];
        // two columns, two rows
        LuaTable tiles = (LuaTable) vm.callLibrary("image", "cropImageInTiles", new Object[]{image, 2.0, 2.0})[0];
        // An 8x4 image cut into two columns and two rows gives four tiles of 8/2 = 4 by 4/2 = 2,
        // and the last tile is checked.
        assertEquals(4, tiles.list.size());
        assertEquals(4.0, lib.execute("getImageWidth", new Object[]{tiles.list.get(3)})[0]);
        assertEquals(2.0, lib.execute("getImageHeight", new Object[]{tiles.list.get(3)})[0]);

        // rects as left, top, right, bottom, cut from a 40x20 image
        KonyImage wide = (KonyImage) lib.createInstance(new Object[]{Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)}, 3L);
        LuaTable rects = new LuaTable();
        rects.add(table(0.0, 0.0, 10.0, 5.0));
        rects.add(table(5.0, 5.0, 35.0, 20.0));
        LuaTable cut = RunningProgram.onVmThread(() -> (LuaTable) vm.callLibrary("image", "cropImageInTilesForRects",
                new Object[]{vm.callLibrary("image", "createImage", new Object[]{wide})[0], rects})[0]);
        // The first rect 0, 0, 10, 5 gives 10 by 5, and the second 5, 5, 35, 20 gives 35 - 5 = 30
        // by 20 - 5 = 15, so the third and fourth values are edges, not sizes.
        assertEquals(10.0, lib.execute("getImageWidth", new Object[]{cut.list.get(0)})[0]);
        assertEquals(5.0, lib.execute("getImageHeight", new Object[]{cut.list.get(0)})[0]);
        assertEquals(30.0, lib.execute("getImageWidth", new Object[]{cut.list.get(1)})[0]);
        assertEquals(15.0, lib.execute("getImageHeight", new Object[]{cut.list.get(1)})[0]);
    }

    private static LuaTable table(Object... values) {
        LuaTable table = new LuaTable();
        for (Object value : values) {
            table.add(value);
        }
        return table;
    }

    @Test
    public void anImageNeedsASource() throws Exception {
        try {
            // A number where a bitmap belongs is refused with code 101.
            new ImageLib().createInstance(new Object[]{1.0}, 3L);
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}

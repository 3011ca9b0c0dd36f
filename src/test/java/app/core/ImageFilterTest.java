/*
 * Creates a filter object through FilterLibrary, then applies it, reads it back and clears it
 * through one shared FilterLibrary2, with the script classes set up on a fresh VM before every
 * test. One test checks the output pixels of a brightness run and the other checks the error for
 * an unknown filter number.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.filter.createFilter ("filter" -> FilterLibrary) and Filter.applyFilter ("Filter" ->
 * FilterLibrary2). The engine stand-in holds the script classes the filter creates.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    /**
     * The same instance is passed in setup and called by every test, so applyFilter,
     * getOutputImage and clearFilterData all go through it.
     */
    private final FilterLibrary2 filters = new FilterLibrary2();

    @Before
    public void registerTheScriptClasses() {
        KonyJavaScriptVM vm = new KonyJavaScriptVM();
        vm.a(filters, 0, true);
        // the registry's "Image" class (ImageLib), under the name scripts create it by
        vm.a(new ImageLib() {
            @Override
            public String getNameSpace() {
                return "kony.image.Image";
            }
        }, 0, true);
    }

    /**
     * Builds applyFilter's parameter table from the filter number as a double, the input image and
     * one setting keyed by name.
     */
    private static LuaTable params(Object image, double filter, String key, Object value) {
        LuaTable t = new LuaTable();
        t.setTable("filterName", filter);
        t.setTable("inputImage", image);
        t.setTable(key, value);
        return t;
    }

    private Object createFilter() {
        return new FilterLibrary().execute("createFilter", new Object[0])[0];
    }

    @Test
    public void brightnessFilterGivesAnOutputImage() {
        Object filter = createFilter();
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));

        // A uniform grey of 100 per channel with inputBrightness 1.5 gives 100 times 1.5 = 150 in
        // red at any pixel.
        filters.execute("applyFilter", new Object[]{filter, params(new KonyImage(grey, 1L), 1000, "inputBrightness", 1.5)});
        KonyImage out = (KonyImage) filters.execute("getOutputImage", new Object[]{filter})[0];
        // each colour channel is scaled by the brightness factor
        assertEquals(150, Color.red(out.getBitmap().getPixel(1, 1)));

        filters.execute("clearFilterData", new Object[]{filter});
        // After clearFilterData the whole execute result is null, not a one-element array holding
        // null.
        assertNull(filters.execute("getOutputImage", new Object[]{filter}));
    }

    @Test
    public void anUnknownFilterIsError102() {
        Object filter = createFilter();
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        try {
            // Filter number 999 makes applyFilter raise code 102; the inputRadius entry only fills
            // the table.
            filters.execute("applyFilter", new Object[]{filter, params(new KonyImage(b, 2L), 999, "inputRadius", 1.0)});
            fail();
        } catch (LuaError e) {
            assertEquals(102, e.getErrorCode());
        }
    }
}

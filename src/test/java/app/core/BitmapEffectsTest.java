/*
 * Checks BitmapEffects' blur, edge detection and sharpening on tiny ARGB_8888 bitmaps by reading
 * single pixels: a 9×9 black image with one white centre pixel, and flat grey images.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image filters behind kony.filter.Filter.applyFilter (ImageFilterObject -> BitmapEffects). */
@RunWith(RobolectricTestRunner.class)
public class BitmapEffectsTest {

    /**
     * The white pixel sits at (4,4), four pixels from every edge, so the corner (0,0) is far from
     * it.
     */
    private static Bitmap dot() {
        Bitmap b = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        b.setPixel(4, 4, Color.WHITE);
        return b;
    }

    @Test
    public void blurSpreadsAPointOverItsNeighbours() {
        Bitmap out = BitmapEffects.blur(dot(), 2);
        int centre = Color.red(out.getPixel(4, 4));
        int near = Color.red(out.getPixel(5, 4));
        // The white point loses brightness, its right neighbour gains some and does not exceed the
        // centre.
        assertTrue(centre < 255 && near > 0 && near <= centre);
        // The corner stays fully black, so the spread at strength 2 does not reach four pixels
        // away.
        assertEquals(0, Color.red(out.getPixel(0, 0)));
    }

    @Test
    public void edgeDetectionLeavesFlatAreasBlack() {
        Bitmap flat = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(120, 120, 120));
        // A uniform grey image has no edges, so its centre comes out black; the lone white dot
        // gives full red 255 at its own pixel.
        assertEquals(Color.BLACK, BitmapEffects.edgeDetect(flat, 1).getPixel(2, 2));
        assertEquals(255, Color.red(BitmapEffects.edgeDetect(dot(), 1).getPixel(4, 4)));
    }

    @Test
    public void strongSharpeningKeepsFlatAreas() {
        Bitmap flat = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(120, 120, 120));
        // Sharpening a flat image leaves its colour unchanged even at strength 2.
        assertEquals(Color.rgb(120, 120, 120), BitmapEffects.sharpen(flat, 2).getPixel(4, 4));
    }
}

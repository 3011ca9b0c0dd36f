package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The AR screen: rendering an AR canvas ("ARRenderer") puts the AR fragment KonyArFragment into the
 * canvas's view with the augmented images added so far; stopping takes it out. ARCore sends no
 * camera frame here, so nothing is tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class ArScreenTest {

    @After
    public void forgetDeviceCheck() {
        ArCanvasWidget.glSupported = null;
    }

    private static KonyArFragment arFragment(KonyMain main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KonyArFragment) {
                return (KonyArFragment) f;
            }
        }
        return null;
    }

    @Test
    public void renderingHostsTheArFragmentWithItsAugmentedImages() throws Exception {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        // AR needs a GL ES 3 renderer, which this host lacks: the device check is answered here
        ArCanvasWidget.glSupported = Boolean.TRUE;
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ATTR_WIDGET_ID, "ar1");
        ArCanvasWidget canvas = new ArCanvasWidget(props);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(canvas.getWidget());
        LuaTable image = new LuaTable();
        image.setTable("image", "poster.png");
        image.setTable("type", "image");
        LuaTable images = new LuaTable();
        images.add(image);
        canvas.addAugmentedImages(images);

        ArRendererLib renderer = new ArRendererLib();
        renderer.execute("startRendering", new Object[]{canvas});
        ShadowLooper.idleMainLooper();
        KonyArFragment fragment = arFragment(main);
        assertTrue(fragment != null && fragment.isResumed());
        assertEquals(Collections.singleton("poster.png"), fragment.augmentedConfigs.keySet());

        renderer.execute("stopRendering", new Object[]{canvas});
        ShadowLooper.idleMainLooper();
        assertNull(arFragment(main));
    }
}

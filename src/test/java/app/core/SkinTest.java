/*
 * Tests skins built from tables and hex colour strings. SkinConstants turns a table into a Skin,
 * and SkinUtil reads colours, looking up "$" names in the static SkinConstants.constants map. Skin
 * resolves a percentage corner radius against the display width.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.solvavo.api.ui.Skin;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Skins given as tables: SkinConstants builds the skin object through SkinUtil; "$" references resolve through the theme constants. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void tableSkinGetsItsBackgroundColour() {
        LuaTable table = new LuaTable();
        table.setTable("backgroundType", 1.0);
        table.setTable("backgroundColor", "FF0000");
        Skin skin = SkinConstants.getSkin(table);
        assertEquals(Color.RED, skin.getBackgroundColor());
        // Making a skin from a table sets the shared skinChanged flag.
        assertTrue(SkinConstants.skinChanged);
    }

    @Test
    public void themeReferenceResolvesOnlyWhenDefined() {
        // The reference gives null until brand is put in the constants. That static entry stays
        // for later tests in the same process.
        assertNull(SkinUtil.getColorValue("$brand"));
        SkinConstants.constants.put("brand", "00FF00");
        assertEquals(Color.GREEN, (int) SkinUtil.getColorValue("$brand"));
        Skin skin = new Skin();
        // An unknown reference is not applied, and the call returns false.
        assertFalse(SkinUtil.applySingleBackgroundColor("$unknown", skin));
    }

    @Test
    public void opaqueWhiteIsAColourLikeAnyOther() {
        Skin skin = new Skin();
        // FFFFFF is applied like any other colour, and the call returns true.
        assertTrue(SkinUtil.applySingleBackgroundColor("FFFFFF", skin));
        assertEquals(Color.WHITE, skin.getBackgroundColor());
        SkinUtil.applySingleBorderColor("FFFFFF", skin);
        assertEquals(Color.WHITE, skin.getBorderColor());
        assertTrue(SkinUtil.applyFontColor("FFFFFF", skin));
    }

    @Test
    public void percentageCornerRadiusRoundsTheCorners() {
        Skin skin = new Skin();
        skin.setCornerRadius("10%");
        // The radius is 10% of the display width with integer division; for example, a width of
        // 480 pixels gives 48.
        assertEquals(android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels / 10, skin.getCornerRadius());
    }
}

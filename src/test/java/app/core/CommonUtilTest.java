/*
 * Checks CommonUtil's conversion of script values by numeric type code and its parsing of
 * coordinate strings into pixels, as pairs of input and expected output.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The value conversions every script-facing library checks its arguments with. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void conversionsByTypeCode() {
        // With the codes used here, 0 gives a Boolean, 1 a Double and 2 a String, and 3.0 becomes
        // "3", so a whole number loses its fraction as text.
        assertEquals(Boolean.TRUE, CommonUtil.convertToType("true", 0));
        assertEquals(12.5, (Double) CommonUtil.convertToType("12.5", 1), 0);
        assertEquals("3", CommonUtil.convertToType(3.0, 2));
        // Input that cannot be converted, such as non-numeric text for code 1 or LuaNil for code
        // 2, gives null rather than an error, and convertOrDefault then returns its third
        // argument.
        assertNull(CommonUtil.convertToType("abc", 1));
        assertNull(CommonUtil.convertToType(LuaNil.nil, 2));
        assertEquals(2.0, CommonUtil.convertOrDefault(LuaNil.nil, 1, 2.0));
    }

    @Test
    public void coordinatesResolveAgainstTheReference() {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // A percentage is taken of the reference, so 25% of 200 gives 50. A dp value is scaled by
        // display density and rounded, px is taken as is, and an unrecognised string gives 0.
        assertEquals(50, CommonUtil.toPixels("25%", 200));
        assertEquals(Math.round(10 * density), CommonUtil.toPixels("10dp", 0));
        assertEquals(7, CommonUtil.toPixels("7px", 0));
        assertEquals(0, CommonUtil.toPixels("wide", 100));
        assertTrue(CommonUtil.isNumberWithUnit("1.5dp", BaseDrawable.UNITS));
        assertFalse(CommonUtil.isNumberWithUnit("1.5em", BaseDrawable.UNITS));
    }
}

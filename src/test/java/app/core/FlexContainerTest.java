/*
 * Tests FlexLayout on its own, without the script widget. Plain Views are given FlexLayoutParams
 * with parsed width and height values. The container is laid out at 400 x 300 px, and the tests
 * check where the children land in vertical mode (3) and flow mode (4).
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flex container view (FlexLayout, a FlexContainer2) placing its children by layout mode (FlexLayoutEngine). */
@RunWith(RobolectricTestRunner.class)
public class FlexContainerTest {

    /**
     * Gives the container a 400 x 300 px layout spec and a mode. The container's own parsed size
     * agrees with the EXACTLY specs used in layOut.
     */
    private static FlexLayout container(int mode) throws Exception {
        // the container view looks at the window of the activity the program runs in
        FlexLayout c = new FlexLayout(RunningProgram.start());
        // The constructor's two zero sizes are replaced by the parsed dimension values set on the
        // next lines.
        FlexContainer2.FlexLayoutParams spec = new FlexContainer2.FlexLayoutParams(0, 0);
        spec.widthValue = FlexLayout.FlexMath.parseDimension("400px");
        spec.heightValue = FlexLayout.FlexMath.parseDimension("300px");
        c.setLayoutSpec(spec);
        c.setLayoutMode(mode);
        return c;
    }

    private static View child(FlexLayout parent, String width, String height) {
        View v = new View(parent.getContext());
        FlexContainer2.FlexLayoutParams lp = new FlexContainer2.FlexLayoutParams(0, 0);
        lp.widthValue = FlexLayout.FlexMath.parseDimension(width);
        lp.heightValue = FlexLayout.FlexMath.parseDimension(height);
        // Adds the child through addChildView with its flex parameters rather than through a plain
        // addView.
        parent.addChildView(v, lp);
        return v;
    }

    private static void layOut(FlexLayout c) {
        c.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());
    }

    @Test
    public void verticalModeStacksChildrenAndResolvesPercentWidths() throws Exception {
        FlexLayout c = container(3);
        View first = child(c, "100%", "30px");
        View second = child(c, "50%", "20px");
        layOut(c);
        // 100% of the 400 px container is 400 px. The second child's 50% is 200 px, and it sits
        // below the 30 px tall first child.
        assertEquals(400, first.getWidth());
        assertEquals(30, second.getTop());
        assertEquals(200, second.getWidth());
        assertEquals(20, second.getHeight());
    }

    @Test
    public void flowModeWrapsWhatDoesNotFitTheRow() throws Exception {
        FlexLayout c = container(4);
        child(c, "150px", "40px");
        View second = child(c, "150px", "40px");
        View third = child(c, "150px", "40px");
        layOut(c);
        // Two 150 px children fill 300 px of the 400 px row. A third would end at 450 px, so it
        // wraps to a new row at left 0, one 40 px row height down.
        assertEquals(150, second.getLeft());
        assertEquals(0, third.getLeft());
        assertEquals(40, third.getTop());
    }
}

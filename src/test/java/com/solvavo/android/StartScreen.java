/*
 * Launches the app through KonyMainStartTest.launch and makes it visible, then lays out the decor
 * view at a fixed 1080x1920. It prints an indented view tree and draws the same view into a PNG.
 * NATIVE graphics mode makes the Canvas drawing produce real pixels.
 */
package com.solvavo.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app through its launcher intent, prints the view tree
 * of the screen it shows and writes that screen to target/start-screen.png.
 * Run: mvn -pl app test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws Exception {
        Activity activity = KonyMainStartTest.launch().visible().get();
        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced to EXACTLY 1080x1920, so the sizes in the printed tree
        // match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder tree = new StringBuilder();
        print(root, 0, tree);
        System.out.println(tree);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory comes from the screenshot.dir system property and defaults to target;
        // mkdirs creates it if it is missing.
        File png = new File(System.getProperty("screenshot.dir", "target"), "start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Writes one line per view: two spaces per depth level, simple class name, width x height,
     * "hidden" if not VISIBLE, and quoted text for a non-empty TextView, then recurses into
     * children at depth + 1. For example, a 200x50 TextView showing Hi at depth 1 prints as two
     * spaces followed by TextView 200x50 "Hi".
     */
    private static void print(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(view.getClass().getSimpleName())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) out.append(" hidden");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}

package com.solvavo.api.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import app.core.LayoutFlagsProvider;

/**
 * The Image2 script widget: a frame over which kony.ui.Image2 lays other widgets and takes them
 * off again (addOverlayWidgets, removeOverlayWidgets, by name through app.core.LibraryRegistry),
 * on the main thread. Nothing in the code names how it loads its image.
 */
public class ImageWidget extends LuaWidget {
    private FrameLayout frame;

    public ImageWidget(LuaTable properties) {
        super(properties, LayoutFlagsProvider.getLayoutFlags());
    }

    @Override
    public String getType() {
        return "Image2";
    }

    @Override
    public View getWidget() {
        if (frame == null) {
            frame = new FrameLayout(KonyMain.getActContext());
            widgetView = frame;
            widgetState = KONY_WIDGET_RESTORE;
        }
        return frame;
    }

    /** Lays the views of the listed widgets over the image, the last on top. */
    public void addOverlayWidgets(final LuaTable widgets) {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                for (Object widget : widgets.list) {
                    View child = ((LuaWidget) widget).getWidget();
                    if (child.getParent() instanceof ViewGroup) {
                        ((ViewGroup) child.getParent()).removeView(child);
                    }
                    ((FrameLayout) getWidget()).addView(child);
                }
            }
        });
    }

    public void removeOverlayWidgets(final LuaTable widgets) {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                for (Object widget : widgets.list) {
                    ((FrameLayout) getWidget()).removeView(((LuaWidget) widget).getWidget());
                }
            }
        });
    }
}

package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import app.core.LayoutFlagsProvider;
import app.core.WaitableRunnable;

/**
 * The TextBox2 script widget: a TextBoxWidget built when its view is first asked for. Its
 * containers count the text boxes that isCILTextbox() says are CIL text boxes and tell the form (BaseForm) how
 * many they hold; kony.ui.textbox2 sets and reads its selection (by name through
 * app.core.LibraryRegistry), on the main thread.
 */
public class TextBox2Widget extends LuaWidget {
    private TextBoxWidget box;

    public TextBox2Widget(LuaTable properties) {
        super(properties, LayoutFlagsProvider.getLayoutFlags());
    }

    @Override
    public String getType() {
        return "TextBox2";
    }

    @Override
    public View getWidget() {
        if (box == null) {
            box = new TextBoxWidget(KonyMain.getActContext(), 0);
            box.attachEditor();
            if (getTable("text") instanceof String) {
                box.setText((String) getTable("text"));
            }
            widgetView = box;
            widgetState = KONY_WIDGET_RESTORE;
        }
        return box;
    }

    /** True for a CIL text box; nothing in the code makes one. */
    public boolean isCILTextbox() {
        return false;
    }

    /** Selects the text from start to end. */
    public void setSelection(final int start, final int end) {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ((TextBoxWidget) getWidget()).setSelectionRange(start, end);
            }
        });
    }

    /** The selection's start and end, read after the selections set before it. */
    public Object[] getSelection() {
        final int[][] range = new int[1][];
        WaitableRunnable read = new WaitableRunnable(new Runnable() {
            public void run() {
                range[0] = ((TextBoxWidget) getWidget()).getSelectionRange();
            }
        });
        KonyMain.runOnMainThread(read);
        read.await();
        return new Object[]{Double.valueOf(range[0][0]), Double.valueOf(range[0][1])};
    }
}

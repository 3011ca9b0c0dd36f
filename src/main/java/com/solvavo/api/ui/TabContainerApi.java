package com.solvavo.api.ui;

import android.view.View;

import app.core.StateStore;

/**
 * The view of a tab pane widget (KonyTabWidget) as the widget drives it: tabs and their titles,
 * selection, skins, layout and touch; and the three callbacks the view makes back.
 */
public interface TabContainerApi {

    /** Tells the widget that the content of the tab at index was built. */
    interface ContentCreatedListener {
        void onContentCreated(int index);
    }

    /** Tells the widget that the user selected the tab at index. */
    interface TabSelectListener {
        void onTabSelected(int index);
    }

    /** Gives a tab its content view and lets it fill the height left under the tabs. */
    interface TabContentHolder {
        View getContentView();

        void applyFillHeight();
    }

    void applyVisibility(int visibility);

    void setSelectedTabs(int[] indices);

    int[] getSelectedTabs();

    void applyWeight(float weight);

    void applyStatesToTabs(DimenUtil selected, DimenUtil enabled, DimenUtil pressed);

    void applyLayoutParams();

    View getView();

    void applyMargins(int[] margins);

    void applyPadding(int[] padding);

    void release();

    void requestFocusInTouchMode();

    void refreshBackgrounds();

    void setTabLineShown(boolean value);

    void setHeight(int height);

    void setIconId(int id);

    void setEnabledFlag(boolean enabled);

    void setCaption(String text);

    void setStateStore(StateStore store);

    void disableScroll();

    void setTabTitle(String title, int tabIndex);

    void setTouchEnabled(boolean enable);

    void relayout();

    boolean isTouchEnabled();
}

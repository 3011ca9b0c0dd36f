package com.solvavo.api.ui;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import app.core.LayoutFlagsProvider;

/**
 * The tab pane widget (kony.ui.TabPane): its view is a KonyTabWidget, built on first use. addTab
 * adds a tab whose content is a container widget; the view publishes the selected tab under
 * "activeTabs" into this widget's state.
 */
public class TabPaneWidget extends LuaWidget {
    private KonyTabWidget tabs;

    public TabPaneWidget(LuaTable properties) {
        super(properties, LayoutFlagsProvider.getLayoutFlags());
    }

    @Override
    public String getType() {
        return "TabPane";
    }

    @Override
    public View getWidget() {
        if (tabs == null) {
            tabs = new KonyTabWidget(KonyMain.getActContext(), null, new TabSelectHandler());
            tabs.setStateStore(this);
            widgetView = tabs;
            widgetState = KONY_WIDGET_RESTORE;
        }
        return tabs.getView();
    }

    /** Adds a tab with id, title name and image (an image name or a drawable) showing container, on the main thread. */
    public void addTab(String id, String name, Object image, LuaWidget container) {
        KonyMain.runOnMainThread(() -> {
            getWidget();
            KonyTabWidget.TabEntry entry = tabs.new TabEntry(id, name, image, tabs.tabs.size());
            entry.setContentHolder(new TabContentView(container));
            tabs.addTab(entry);
        });
    }

    /** A tab's content: the container widget's view. */
    class TabContentView implements TabContainerApi.TabContentHolder {
        private final LuaWidget container;

        TabContentView(LuaWidget container) {
            this.container = container;
        }

        @Override
        public View getContentView() {
            return container.getWidget();
        }

        @Override
        public void applyFillHeight() {
            View view = container.getWidget();
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Hears a touched tab. The TabHost selects it itself, and no script event for it is named, so
     * nothing more is done here.
     */
    class TabSelectHandler implements TabContainerApi.TabSelectListener {
        @Override
        public void onTabSelected(int index) {
        }
    }
}

package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ui.TabPane: its calls are methods of the tab pane widget (com.solvavo.api.ui.TabPaneWidget)
 * given first, such as addTab(tabPane, id, name, image, container); LibraryRegistry runs them.
 */
public class TabPaneLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.ui.TabPane";
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        return LibraryRegistry.getInstance().execute(methodName.intern(), args);
    }
}

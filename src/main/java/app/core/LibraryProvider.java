package app.core;

import com.solvavo.libintf.Library;

/**
 * Hands out widget libraries that live outside LibraryRegistry's own getters. The data grid's
 * calls are widget methods, which LibraryRegistry passes to the widget given first.
 */
public class LibraryProvider {

    public static Library getDataGridLibrary() {
        return LibraryRegistry.getInstance();
    }
}

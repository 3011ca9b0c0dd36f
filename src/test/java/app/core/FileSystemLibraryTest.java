/*
 * Checks that the file system library reports the app's files and cache folders as absolute paths
 * and returns storage statistics for the data folder.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** kony.io.FileSystem as KonyLibraryProxy creates it ("FileSystem" -> FileSystemLibrary). */
@RunWith(RobolectricTestRunner.class)
public class FileSystemLibraryTest {

    private final FileSystemLibrary lib = new FileSystemLibrary();

    @Test
    public void pathsAreTheAppFolders() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The comparison is with getAbsolutePath, so the library must return absolute paths rather
        // than relative ones.
        assertEquals(files.getAbsolutePath(), lib.execute("getDataDirectoryPath", new Object[0])[0]);
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(),
                lib.execute("getCacheDirectoryPath", new Object[0])[0]);
    }

    @Test
    public void statsOfTheDataFolder() throws Exception {
        // With no argument, the statistics describe the data folder.
        LuaTable stats = (LuaTable) lib.execute("getFileSystemStats", new Object[0])[0];
        // Space values come back as Doubles, and total space is never less than available space.
        assertTrue((Double) stats.getTable("totalSpace") >= (Double) stats.getTable("availableSpace"));
        // a path that does not exist gives no result at all
        assertNull(lib.execute("getFileSystemStats", new Object[]{"/no/such/folder"}));
        // unknown names give null
        assertNull(lib.execute("noSuchMethod", new Object[0]));
    }
}

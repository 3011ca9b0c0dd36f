package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** kony.io.File ("File" -> FileLibrary): file objects made from a path, and their operations. */
@RunWith(RobolectricTestRunner.class)
public class FileLibraryTest {

    private final FileLibrary lib = new FileLibrary();

    @Test
    public void writeListAndRemove() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes");
        Object folder = lib.createInstance(new Object[]{dir.getPath()}, 1L);
        assertEquals(Boolean.TRUE, lib.execute("createDirectory", new Object[]{folder})[0]);
        Object file = lib.createInstance(new Object[]{new File(dir, "a.txt")}, 2L);
        lib.execute("write", new Object[]{file, "hello"});
        assertEquals(Boolean.TRUE, lib.execute("isFile", new Object[]{file})[0]);
        FileArrayObject list = (FileArrayObject) lib.execute("getFilesList", new Object[]{folder})[0];
        assertEquals(1.0, ((Number) list.getTable("length")).doubleValue(), 0);
        lib.execute("remove", new Object[]{file});
        assertEquals(Boolean.FALSE, lib.execute("exists", new Object[]{file})[0]);
    }

    @Test
    public void aMissingFileObjectIsError100() {
        try {
            lib.execute("exists", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}

/*
 * Drives file objects both directly through a FileLibrary and, once RunningProgram.start() has
 * run, through the script VM's callLibrary with objects made by KonyJSVM.createJSObject. Together
 * the tests create folders and then write, list, copy, remove and read files. They also index a
 * file list, write raw bytes taken from another file or from an image, and check the error codes
 * for bad arguments. Everything lives under the application's files directory, and each test uses
 * its own folder or file names.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** kony.io.File ("File" -> FileLibrary): file objects made from a path, and their operations. */
@RunWith(RobolectricTestRunner.class)
public class FileLibraryTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets a fresh library.
     */
    private final FileLibrary lib = new FileLibrary();

    @Test
    public void writeListAndRemove() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes");
        // The constructor takes either a path string, as here, or a File, as for the file below.
        Object folder = lib.createInstance(new Object[]{dir.getPath()}, 1L);
        assertEquals(Boolean.TRUE, lib.execute("createDirectory", new Object[]{folder})[0]);
        Object file = lib.createInstance(new Object[]{new File(dir, "a.txt")}, 2L);
        lib.execute("write", new Object[]{file, "hello"});
        assertEquals(Boolean.TRUE, lib.execute("isFile", new Object[]{file})[0]);
        // The folder holds only a.txt, so the list's length is 1.
        FileArrayObject list = (FileArrayObject) lib.execute("getFilesList", new Object[]{folder})[0];
        assertEquals(1.0, ((Number) list.getTable("length")).doubleValue(), 0);
        lib.execute("remove", new Object[]{file});
        assertEquals(Boolean.FALSE, lib.execute("exists", new Object[]{file})[0]);
    }

    @Test
    public void copyIntoItsOwnFolderKeepsTheContent() throws Exception {
        RunningProgram.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drafts");
        Object file = lib.createInstance(new Object[]{new File(dir, "c.txt")}, 2L);
        lib.execute("createDirectory", new Object[]{lib.createInstance(new Object[]{dir.getPath()}, 1L)});
        lib.execute("write", new Object[]{file, "hello"});
        // Copying a file into the folder it already sits in must leave its content intact, which
        // the read below checks.
        lib.execute("copyTo", new Object[]{file, dir.getPath()});
        assertEquals("hello", ((com.solvavo.api.io.RawBytes) lib.execute("read", new Object[]{file})[0]).readAsText());
    }

    @Test
    public void aMissingFileObjectIsError100() {
        try {
            // Calling with no file object at all gives error code 100.
            lib.execute("exists", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void aFileListGivesItsFilesByIndex() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "inbox");
        Object folder = KonyJSVM.createJSObject("kony.io.File", new Object[]{dir.getPath()});
        vm.callLibrary("kony.io.File", "createDirectory", new Object[]{folder});
        vm.callLibrary("kony.io.File", "write", new Object[]{KonyJSVM.createJSObject("kony.io.File",
                new Object[]{new File(dir, "b.txt")}), "hello"});
        Object list = vm.callLibrary("kony.io.File", "getFilesList", new Object[]{folder})[0];
        // Index 0.0 is the first file, and because the list holds only b.txt, index 1.0 gives
        // null.
        KonyFile file = (KonyFile) vm.callLibrary("kony.io.FileList", "getFileAt", new Object[]{list, 0.0})[0];
        assertEquals("hello", ((com.solvavo.api.io.RawBytes) vm.callLibrary("kony.io.File", "read", new Object[]{file})[0]).readAsText());
        assertNull(vm.callLibrary("kony.io.FileList", "getFileAt", new Object[]{list, 1.0}));
        // Passing the folder instead of a list gives code 100, and passing a string index gives
        // 101.
        assertEquals(100, listError(vm, folder, 0.0));
        assertEquals(101, listError(vm, list, "0"));
    }

    @Test
    public void rawBytesOfAFileOrAnImageAreWritten() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Object note = KonyJSVM.createJSObject("kony.io.File", new Object[]{new File(dir, "note.txt")});
        vm.callLibrary("kony.io.File", "write", new Object[]{note, "hello"});
        Object copy = KonyJSVM.createJSObject("kony.io.File", new Object[]{new File(dir, "copy.txt")});
        // A RawBytes made from a file path carries that file's content, so writing it copies
        // note.txt into copy.txt.
        vm.callLibrary("kony.io.File", "write", new Object[]{copy,
                KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{new File(dir, "note.txt").getPath()})});
        assertEquals("hello", ((com.solvavo.api.io.RawBytes) vm.callLibrary("kony.io.File", "read", new Object[]{copy})[0]).readAsText());
        // an image's raw bytes (its bitmap) are written as PNG
        Object image = vm.callLibrary("image", "createImage", new Object[]{KonyJSVM.createJSObject("Image",
                new Object[]{android.graphics.Bitmap.createBitmap(8, 4, android.graphics.Bitmap.Config.ARGB_8888)})})[0];
        Object photo = KonyJSVM.createJSObject("kony.io.File", new Object[]{new File(dir, "photo.png")});
        // The image's raw bytes are written as PNG, and BitmapFactory decodes the file back to its
        // width of 8.
        vm.callLibrary("kony.io.File", "write", new Object[]{photo, vm.callLibrary("Image", "getImageAsRawBytes", new Object[]{image})[0]});
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(new File(dir, "photo.png").getPath()).getWidth());
    }

    /**
     * Returns the error code of a getFileAt call that must fail. A call that succeeds hits fail(),
     * whose AssertionError is not a LuaError, so the test ends there and never reaches return 0.
     */
    private static int listError(KonyJavaScriptVM vm, Object list, Object index) throws Exception {
        try {
            vm.callLibrary("kony.io.FileList", "getFileAt", new Object[]{list, index});
            fail();
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return 0;
    }
}

/*
 * Creates files in the app cache, wraps them in RawBytes and hands them to CameraLib's
 * releaseRawBytes, then checks which files remain and that the bytes' data is cleared.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solvavo.api.io.RawBytes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** kony.camera.releaseRawBytes ("camera" -> CameraLib): a captured photo and its thumbnail go. */
@RunWith(RobolectricTestRunner.class)
public class CameraLibTest {

    @Test
    public void releasingACapturedPhotoDeletesItAndItsThumbnail() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(cache, "img1.jpg");
        // The thumbnail's name is the photo's name with "Thumb" before the extension: img1.jpg and
        // img1Thumb.jpg.
        File thumb = new File(cache, "img1Thumb.jpg");
        assertTrue(photo.createNewFile() && thumb.createNewFile());
        // Built from a file: Uri to the photo; releasing it must delete both files.
        RawBytes bytes = new RawBytes(Uri.fromFile(photo), 1L);
        new CameraLib().execute("releaseRawBytes", new Object[]{bytes});
        assertFalse(photo.exists());
        assertFalse(thumb.exists());
        // The data is cleared as well as the files deleted.
        assertNull(bytes.getData());
    }

    @Test
    public void otherContentIsOnlyCleared() throws Exception {
        File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.bin");
        assertTrue(kept.createNewFile());
        // Built from a File rather than a Uri; releasing it must clear the data yet keep the file.
        RawBytes bytes = new RawBytes(kept, 1L);
        new CameraLib().execute("releaseRawBytes", new Object[]{bytes});
        assertTrue(kept.exists());
        assertNull(bytes.getData());
    }
}

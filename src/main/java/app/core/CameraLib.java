/*
 * Exposes a script library under the "kony.camera" namespace whose only handled method,
 * releaseRawBytes, deletes the media behind a RawBytes object and then clears that object. execute
 * rebuilds the argument array so the RawBytes sits at index 0 and passes it to releaseRawBytes.
 * releaseRawBytes branches on the URI scheme. For "file" URIs it deletes a cache-directory image
 * and its thumbnail, or a video at its full path. For "content" URIs it deletes the backing video
 * file, if there is one, and then the matching MediaStore row.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.VideoTagHolder;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

import java.io.File;

public class CameraLib extends JSLibrary {

    @Override
    public final Object[] execute(String methodName, Object[] params) {
        KonyApplication.getLogger().log(1, "JSCameraLib", " ENTER kony.camera. " + methodName);
        // Method names that match no case do nothing beyond the entry log, and execute returns
        // null for them.
        switch (methodName.intern()) {
            case "releaseRawBytes":
                Object[] parameterSet = params;
                // When the script passes a VideoTagHolder first, the RawBytes is at index 1, so a
                // one-element array holding just that value is built; for example [holder, raw]
                // becomes [raw], and releaseRawBytes can always read index 0.
                if (params.length > 1 && (params[0] instanceof VideoTagHolder)) {
                    parameterSet = new Object[1];
                    parameterSet[0] = params[1];
                }
                releaseRawBytes(parameterSet);
                break;

        }
        return null;
    }

    private void releaseRawBytes(Object[] params) {
        // Null, empty or nil input does nothing at all, including no clear() at the end.
        if (params != null && params.length != 0 && params[0] != LuaNil.nil) {
            RawBytes rawBytes = (RawBytes) params[0];
            // Only content type 1003 carries a Uri payload; any other type is just logged here and
            // then cleared below.
            if (rawBytes.getContentType() == 1003) {
                Uri imageUri = (Uri) rawBytes.getData();
                if ("file".equals(imageUri.getScheme())) {
                    // File URIs without "/video" are looked up by their last path segment inside
                    // the app cache directory, not by their full path.
                    if (!imageUri.toString().contains("/video")) {
						File mImageDirectory = KonyMain.getAppContext().getCacheDir();
                        File imageFile = new File(mImageDirectory, imageUri.getLastPathSegment());
                        // The thumbnail is looked for only after the main image file really was
                        // deleted.
                        if (imageFile.exists() && imageFile.delete()) {
                            File thumbnailFile;
                            String fileName = imageUri.getLastPathSegment();
                            int index = fileName.indexOf(".");
                            // The thumbnail name inserts "Thumb" before the first dot, so
                            // "img12.jpg" becomes "img12Thumb.jpg" and "a.b.jpg" becomes
                            // "aThumb.b.jpg".
                            String thumbnailName = fileName.substring(0, index) + "Thumb" + fileName.substring(index, fileName.length());
                            thumbnailFile = new File(mImageDirectory, thumbnailName);
                            if (thumbnailFile.exists()) {
                                thumbnailFile.delete();
                            }
                        }
                        KonyApplication.getLogger().log(3, "JSCameraLib", " EXIT kony.camera.releaseRawbytes via file in cacheDir ");
                    } else {
                        // Video file URIs are deleted at their full path rather than in the cache
                        // directory.
                        File imageFile = new File(imageUri.getPath());
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }
                        KonyApplication.getLogger().log(3, "JSCameraLib", " EXIT kony.camera.releaseRawbytes via /video file type ");
                    }
                } else if ("content".equals(imageUri.getScheme())) {
                    // The trailing numeric id of the incoming URI is reused below to build the
                    // external gallery URI for the same item.
                    long id = ContentUris.parseId(imageUri);
                    ContentResolver resolver = KonyMain.getAppContext().getContentResolver();
                    Uri galleryUri;
                    if (imageUri.toString().contains("/video")) {
                        // For videos, the on-disk path is read from the DATA column so the file
                        // itself is removed before the MediaStore row is deleted.
                        Cursor cursor = resolver.query(imageUri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                        if(cursor != null)
                        {
							try {
							if (cursor.moveToFirst()) {
								String mediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
								if (mediaPath != null) {
									File mediaFile = new File(mediaPath);
									if (mediaFile.exists())
										mediaFile.delete();
								}
							}
							} finally {
								// Closing in finally releases the cursor even if reading the row
								// throws.
								cursor.close();
							}
						}
                        galleryUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
                    } else {
                        galleryUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                    }
                    // The row is deleted from the external images or videos collection, whichever
                    // matches "/video", whatever authority the incoming URI used.
                    resolver.delete(galleryUri, null, null);
                    KonyApplication.getLogger().log(3, "JSCameraLib", " EXIT kony.camera.releaseRawbytes via content uri scheme ");
                }
            } else {
                KonyApplication.getLogger().log(3, "JSCameraLib", " EXIT kony.camera.releaseRawbytes params should be URI type ");
            }
            // Every non-nil RawBytes is cleared here, whether or not any file or row was actually
            // deleted.
            rawBytes.clear();
        }
    }

    @Override
    public String getNameSpace() {
        return "kony.camera";
    }
}

package com.solvavo.api.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaNil;

/**
 * The script's video camera widget: it holds the recorded video, and the camera view reports the
 * saved recording and recorder errors to it through the two callbacks below. Its view is a
 * VideoCameraView, built on first use; a saved recording becomes the widget's "rawBytes" (the
 * RawBytes that kony.camera.releaseRawBytes takes with the widget), a recorder error goes to the
 * script's "onFailure" with the code, as the ML camera widget reports its failures.
 */
public class VideoTagHolder extends LuaWidget {

    /** The recording was saved (saved true) at uri, or could not be (saved false). */
    public interface VideoResultCallback {
        void onResult(boolean saved, Uri uri);
    }

    /** The recorder failed with the given error code (6: recording error). */
    public interface RecorderErrorCallback {
        void onError(int code);
    }

    VideoCameraView cameraView;

    @Override
    public String getType() {
        return "Camera";
    }

    @Override
    public View getWidget() {
        if (cameraView == null) {
            cameraView = new VideoCameraView(KonyMain.getActContext());
            cameraView.resultCallback = new VideoResultCallback() {
                public void onResult(boolean saved, Uri uri) {
                    if (saved && uri != null) {
                        setTable("rawBytes", new RawBytes(uri, 0L));
                    }
                }
            };
            cameraView.errorListener = new RecorderErrorCallback() {
                public void onError(int code) {
                    notifyError(code);
                }
            };
            cameraView.initLayout();
            widgetView = cameraView.rootLayout;
            widgetState = KONY_WIDGET_RESTORE;
        }
        return widgetView;
    }

    /** kony.ui.Camera's startVideoCapture and stopVideoCapture (reached through LibraryRegistry), on the main thread. */
    public void startVideoCapture() {
        KonyMain.runOnMainThread(() -> {
            getWidget();
            cameraView.startVideoCapture();
        });
    }

    public void stopVideoCapture() {
        KonyMain.runOnMainThread(() -> {
            getWidget();
            cameraView.stopVideoCapture();
        });
    }

    /** Posts onFailure to the VM thread with the widget and the code; nothing without a callback. */
    private void notifyError(int code) {
        Object callback = getTable("onFailure");
        if (callback != LuaNil.nil) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("key1", Double.valueOf(code));
            msg.setData(bundle);
            KonyMain.getHandler().sendMessage(msg);
        }
    }
}

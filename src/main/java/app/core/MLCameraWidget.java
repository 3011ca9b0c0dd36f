/*
 * Wraps an MlCameraView in a script-facing widget whose isVisible and onFailure values live in the
 * inherited widget table. getWidget builds the view lazily while e equals KONY_WIDGET_BACKUP;
 * createView applies the stored values and moves e to KONY_WIDGET_RESTORE, after which setTable
 * and setVisibility push changes to the live view. cleanup releases the camera, drops the view and
 * returns e to KONY_WIDGET_BACKUP, so a later getWidget builds a new view. Camera failures travel
 * from cameraListener to notifyError, and startCamera, stopCamera and setCameraConfig do nothing
 * until a view exists.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

public class MLCameraWidget extends LuaWidget {

    private MlCameraView cameraView;

    /**
     * One shared listener that only forwards the failure code to notifyError; it is attached to a
     * view only when an onFailure value is stored.
     */
    private MlCameraView.FailureListener cameraListener = new MlCameraView.FailureListener() {
        @Override
        public void onFailure(int code) {
            MLCameraWidget.this.notifyError(code);
        }
    };

    public MLCameraWidget(LuaTable rpt) {
        super(rpt, null);
    }

    public MLCameraWidget(LuaTable props, LuaTable prev, LuaTable clone) {
        // The table size hint counts a null props, prev or clone as zero entries, but props is
        // still read on the next lines, so a null props throws NullPointerException.
        super(0, ((props != null ? props.map.size() : 0)) + ((prev != null ? prev.map.size() : 0)) + ((clone != null ? clone.map.size() : 0)), 1.0F, true);
        String key = LuaWidget.ATTR_WIDGET_ID;
        super.setTable(key, props.getTable(key));

        super.init(props, prev, clone);

        // Visibility and onFailure are copied only when present, so an absent key stays unset and
        // createView later skips it.
        Object map = props.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (map != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, map);
        }

        Object onFailure = props.getTable("onFailure");
        if (onFailure != LuaNil.nil) {
            super.setTable("onFailure", onFailure);
        }
    }

    @Override
    public Object getTable(Object arg) {
        return super.getTable(arg);
    }

    @Override
    public void setTable(Object key, Object val) {
        super.setTable(key, val);
        // Before the view exists the value is only stored; createView reads it back when the view
        // is built.
        if (e == KONY_WIDGET_RESTORE) {
            propertyChanged(key, val);
        }

    }

    @Override
    protected void handlePropertyChange(Object key, Object val) {
        if (e == KONY_WIDGET_BACKUP) {
            return;
        }

        // Interning lets the identity checks below match interned constants such as the
        // "onFailure" literal; a non-String key throws ClassCastException.
        String kstr = ((String) key).intern();
        if (kstr == LuaWidget.ATTR_WIDGET_ISVISIBLE) {
            if(val != null && val != LuaNil.nil) {
                // Unlike createView, this path expects a real Boolean and does not go through
                // CommonUtil.toBoolean.
                boolean visibility = ((Boolean) val).booleanValue();
                cameraView.setViewVisibility(toVisibility(visibility));
            }
        } else if (kstr == "onFailure") {
            if(val != null && val != LuaNil.nil) {
                // Setting onFailure to nil leaves the listener attached, but notifyError finds no
                // callback in the table and posts nothing.
                cameraView.setFailureListener(cameraListener);
            }
        }
    }

    private void createView() {
        cameraView = new MlCameraView(KonyMain.getActivityContext());
        Object visibility = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (visibility != LuaNil.nil) {
            boolean vi = ((Boolean) CommonUtil.toBoolean(visibility)).booleanValue();
            cameraView.setViewVisibility(toVisibility(vi));
        }

        if (super.getTable("onFailure") != LuaNil.nil) {
            cameraView.setFailureListener(cameraListener);
        }

        // From here on, setTable, setVisibility and handlePropertyChange act on the view instead
        // of only storing values.
        e = widgetState = KONY_WIDGET_RESTORE;
    }

    public void setCameraConfig(ImageClassifier imageClassifier) {
        if (cameraView != null) {
            cameraView.setImageClassifier(imageClassifier);
        }
    }

    public void startCamera() {
        if (cameraView != null) {
            cameraView.startDetection();
        }
    }

    public void stopCamera() {
        if (cameraView != null) {
            cameraView.stopDetection();
        }
    }

    @Override
    public void setVisibility(boolean visibility) {
        // The value is stored first whatever the state, so a view created later still picks it up
        // in createView.
        super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, new Boolean(visibility));
        if (e == KONY_WIDGET_RESTORE) {
            // The view change is posted to the main thread; the null check runs there because
            // cleanup may have dropped the view in between.
            KonyMain.runOnMainThread(() -> {
                if (cameraView != null) {
                    cameraView.setViewVisibility(toVisibility(visibility));
                }
            });
        }
    }

    @Override
    public View getWidget() {
        if (cameraView != null) {
            return cameraView;
        }
        // When e does not equal KONY_WIDGET_BACKUP and no view exists, no view is created and null
        // is returned.
        if (e == KONY_WIDGET_BACKUP) {
            createView();
            h = cameraView;
        }

        return cameraView;
    }

    /**
     * Posts the onFailure callback to KonyMain.getHandler() with what 1, the widget under key0 and the code
     * as a Double under key1. Nothing is sent without a callback.
     */
    public void notifyError(int code) {
        Object callback = super.getTable("onFailure");
        if (callback != LuaNil.nil) {

            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj =  callback;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("key1", Double.valueOf(code));
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    @Override
    public void cleanup() {
        // A second cleanup finds cameraView null, so the camera is released only once and only e
        // is reset.
        if (this.cameraView != null) {
            cameraView.releaseCamera();
        }
        this.cameraView = null;
        e = LuaWidget.KONY_WIDGET_BACKUP;
    }

    @Override
    public LuaWidget getParent() {
        return s;
    }

    @Override
    public String toString() {
        return "LuaMLCamera: " + getTable(LuaWidget.ATTR_WIDGET_ID);
    }

    @Override
    public Object getProperty(String s) {
        return super.getTable(s);
    }

    @Override
    public void handleOrientationChange(int i) {
        // The int argument is ignored; the view handles orientation on its own.
        if (this.cameraView != null) {
            cameraView.handleOrientationChange();
        }
    }

    /**
     * Reports no children and no property table, and ignores focus, size, weight, enabled and font
     * colour changes, giving a width of 0.
     */
    @Override
    public LuaWidget getChildWidget(String s) {
        return null;
    }
    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }
    @Override
    public Hashtable getProperties() {
        return null;
    }
    @Override
    public void setFocus() {
    }
    @Override
    public void setHeight(int height) {
    }
    @Override
    public void setWidth(int width) {
    }
    @Override
    public int getWidth() {
        return 0;
    }
    @Override
    public void setWeight() {
    }
    @Override
    public void setEnabled(boolean b) {
    }
    @Override
    public void setFontColor(Object[] objArray) {
    }
    @Override
    public String getID() {
        return super.getTable(LuaWidget.ATTR_WIDGET_ID).toString();
    }
    @Override
    public String getType() {
        return "MLCamera";
    }
}

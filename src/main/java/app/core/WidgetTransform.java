/*
 * Holds scale, translate and rotate requests made from script, plus 3D rotation and camera
 * distance, and turns them into an android.graphics.Matrix for one widget at a time. Each add
 * method keeps a single pending op of its kind. getMatrix builds the matrix lazily from the
 * widget's view matrix, caches it, and calls computeMatrix. computeMatrix either mirrors the
 * view's own properties (perspective mode) or applies the pending ops and decomposes the result
 * into the rotation, scale and translation fields that the getters return. Ops added after a
 * matrix is cached take effect only once the cache is dropped by passing getMatrix a different
 * widget.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;

public class WidgetTransform extends KonyJSObject {
    private boolean perspectiveEnabled = false;
    /**
     * NaN until setPerspective runs or perspective mode reads the distance from the view.
     */
    public float cameraDistance = Float.NaN;
    public static int modeNone = 0;
    public static int modeSet = 1;
    public static int modeAppend = 2;
    public static int modeReset = 0;
    public static int modeDefault = 1;
    /**
     * These hold the opposite sign of the view's rotations; the getters negate them back.
     */
    public float rotationX, rotationY, rotationZ;
    public boolean rotate3DSet = false;

    private LuaWidget widget;
    private Matrix matrix;

    /**
     * computeMatrix writes its decomposition results here for the getters; until a matrix is
     * computed they hold identity values.
     */
    float rotationDeg = 0,
            scaleX = 1,
            scaleY = 1,
            translateX = 0,
            translateY = 0;

    /**
     * Each list holds at most one op, because the add methods remove the existing entry before
     * adding.
     */
    ArrayList<TransformOp> rotateOps;
    ArrayList<TransformOp> scaleOps;
    ArrayList<TransformOp> translateOps;

    class TransformOp {
        int type;//0-rotate, 1-scale, 2- translate
        /**
         * The constructor replaces this two-slot default; rotate ops carry 0f in the unused second
         * slot.
         */
        Object args[] = new Object[2];

        TransformOp(int type, Object[] args) {
            this.type = type;
            this.args = args;
        }
    }

    /**
     * Without a script handle, jsHandle stays 0, so finalize has nothing to release.
     */
    public WidgetTransform() {
        jsHandle = 0;
        rotateOps = new ArrayList<>();
        scaleOps = new ArrayList<>();
        translateOps = new ArrayList<>();
    }

    public WidgetTransform(long handle) {
        // Takes a persistent handle to the script object from the VM; finalize posts it for
        // release because it is nonzero.
        jsHandle = KonyJSVM.createPersistent(handle);
        rotateOps = new ArrayList<>();
        scaleOps = new ArrayList<>();
        translateOps = new ArrayList<>();
    }

    /**
     * Turns on perspective mode, where computeMatrix copies the view's own properties instead of
     * applying the queued ops.
     */
    public WidgetTransform(boolean enable3d) {
        perspectiveEnabled = enable3d;
        jsHandle = 0;
        rotateOps = new ArrayList<>();
        scaleOps = new ArrayList<>();
        translateOps = new ArrayList<>();
        matrix = null;
    }

    public boolean isRotate3DSet() {
        return rotate3DSet;
    }

    public void addScale(Object x, Object y) {
        Object[] args = {x, y};
        TransformOp scaleOp = new TransformOp(1, args);
        // Replacing rather than appending means only the latest scale counts: scale(2,2) followed
        // by scale(3,1) leaves just (3,1).
        if (scaleOps.size() > 0)
            scaleOps.remove(0);
        scaleOps.add(scaleOp);
    }

    public void addRotate(Object angle) {
        Object[] args = {angle, 0f};
        TransformOp rotateOp = new TransformOp(0, args);
        if (rotateOps.size() > 0)
            rotateOps.remove(0);
        rotateOps.add(rotateOp);
    }

    public void addTranslate(Object translateX, Object translateY) {
        Object[] args = {translateX, translateY};
        TransformOp translateOp = new TransformOp(2, args);
        if (translateOps.size() > 0)
            translateOps.remove(0);
        translateOps.add(translateOp);
    }

    private float dp(float pixel) {
        // The int cast truncates toward zero before conversion, so 2.7 dp is converted as 2 dp.
        return com.solvavo.api.ui.DimenUtil.dpToPx((int) pixel);
    }

    /**
     * Turns a percentage into pixels of the widget's measured size: type 1 uses height, any other
     * type uses width. For example, 50 on a 200-pixel-wide view with type 0 gives 100.
     */
    private float dpToPixel(LuaWidget widget, float dpValue, int type) {
        int childWidth = widget.getWidget().getMeasuredWidth();
        int childHeight = widget.getWidget().getMeasuredHeight();
        if (type == 1) {
            return (childHeight * (dpValue / 100));
        } else {
            return (childWidth * (dpValue / 100));
        }
    }

    /**
     * Converts a length given as a number, or as a string ending in dp, % or px
     * (no suffix meaning dp), to pixels. Percentages are taken of the widget's
     * width for type 0 and of its height for type 1.
     */
    private float parseLength(LuaWidget widget, Object length, int type) {
        // Script nil means no offset, so the result is 0 pixels.
        if (length == LuaNil.nil) {
            return 0;
        } else if (length instanceof Double) {
            // Plain numbers of any of the three types are taken as dp and go through dp().
            double value = (Double) CommonUtil.convertToType(length, 1);
            return dp(Double.valueOf(value).floatValue());
        } else if (length instanceof Float) {
            float value = (Float) length;
            return dp(value);
        } else if (length instanceof Integer) {
            int value = (Integer) length;
            return dp(Double.valueOf(value).floatValue());
        } else {
            // Any other type is treated as a string. The suffix checks run after lowercasing, so
            // "10DP" and "10dp" match alike.
            String str = ((String) length).toLowerCase();

            Object retObj = null;
            if (str.endsWith("dp")) {
                str = str.substring(0, str.length() - 2);
                retObj = CommonUtil.convertToType(str, 1);
                if (retObj != null) {
                    Double value = (Double) retObj;
                    float floatValue = value.floatValue();
                    return dp(floatValue);
                }
            } else if (str.endsWith("%")) {
                str = str.substring(0, str.length() - 1);
                retObj = CommonUtil.convertToType(str, 1);
                if (retObj != null) {
                    Double doubleval = (Double) retObj;
                    float dblValue = doubleval.floatValue();
                    return dpToPixel(widget, dblValue, type);
                }
            } else if (str.endsWith("px")) {
                // px values are used as given, with no density scaling; for example "12.5px" stays
                // 12.5.
                str = str.substring(0, str.length() - 2);
                retObj = CommonUtil.convertToType(str, 1);
                if (retObj != null) {
                    Double dblValue = (Double) retObj;
                    float floatValue = dblValue.floatValue();
                    return floatValue;
                }
            } else {
                // A bare number string such as "8" is read as 8 dp.
                retObj = CommonUtil.convertToType(str, 1);
                if (retObj != null) {
                    Double doubleval = (Double) retObj;
                    float floatVal = doubleval.floatValue();
                    return dp(floatVal);
                }
            }
        }
        // A string that CommonUtil.convertToType cannot turn into a number ends here as 0.
        return 0.0f;
    }

    /**
     * The cached matrix is dropped when a different widget is passed. this.widget is updated
     * before the view null check, so a later call with the same widget reuses the cache. The
     * matrix is built only when KonyMain.deviceApiLevel is at least 11; otherwise null is returned.
     */
    public Matrix getMatrix(LuaWidget widget) {
        View childWidget = widget.getWidget();
        if (widget != this.widget) {
            matrix = null;
        }
        this.widget = widget;
        if (childWidget == null) {
            return null;
        }
        if (matrix == null && KonyMain.deviceApiLevel >= 11) {
            // Starting from a copy of the widget's view matrix means the ops are composed on top
            // of it, and the decomposition below includes its terms.
            matrix = new Matrix(widget.mViewMatrix);
            computeMatrix(widget);
        }
        return matrix;
    }

    private void computeMatrix(LuaWidget widget) {
        View childWidget = widget.getWidget();
        // Perspective mode only mirrors the view's current properties into the fields; the matrix
        // stays the copied view matrix and the queued ops are ignored.
        if (perspectiveEnabled) {
            translateX = childWidget.getTranslationX();
            translateY = childWidget.getTranslationY();
            rotationDeg = childWidget.getRotation();
            scaleX = childWidget.getScaleX();
            scaleY = childWidget.getScaleY();
            // Rotations are stored negated and getRotationX/Y/Z negate them again, so a view
            // rotationX of 30 reads back as 30.
            rotationX = -childWidget.getRotationX();
            rotationY = -childWidget.getRotationY();
            rotationZ = -childWidget.getRotation();
            // Below deviceApiLevel 16, cameraDistance keeps its previous value, NaN unless setPerspective was
            // called.
            if (KonyMain.deviceApiLevel >= 16) {
                cameraDistance = childWidget.getCameraDistance();
            }
        } else {
            float a, b;
            rotationDeg = 0;
            scaleX = 1;
            scaleY = 1;
            translateX = 0;
            translateY = 0;

            // Ops are pre-multiplied in the order scale, translate, rotate. A mapped point is
            // therefore rotated first, then translated, then scaled, and the view matrix applies
            // last.
            for (TransformOp op : scaleOps) {

                if (op.type == 1) {
                    a = 1;
                    b = 1;
                    // A nil component keeps factor 1. Any non-Double, non-Float value is cast to
                    // String and converted through CommonUtil.convertToType.
                    if (op.args[0] != LuaNil.nil) {
                        if (op.args[0] instanceof Double) {
                            a = ((Double) CommonUtil.convertToType(op.args[0], 1)).floatValue();
                        } else if (op.args[0] instanceof Float) {
                            a = ((Float) op.args[0]);
                        } else {
                            String str = (((String) op.args[0]).toLowerCase());
                            Double d = (Double) CommonUtil.convertToType(str, 1);
                            a = d.floatValue();
                        }
                    }
                    if (op.args[1] != LuaNil.nil) {
                        if (op.args[1] instanceof Double) {
                            b = ((Double) CommonUtil.convertToType(op.args[1], 1)).floatValue();
                        } else if (op.args[1] instanceof Float) {
                            b = ((Float) op.args[1]);
                        } else {
                            String str = (((String) op.args[1]).toLowerCase());
                            Double d = (Double) CommonUtil.convertToType(str, 1);
                            b = d.floatValue();
                        }
                    }
                    matrix.preScale(a, b);
                }
            }
            float tx, ty;
            for (TransformOp op : translateOps) {
                if (op.type == 2) {
                    // Translations go through parseLength, so percentages are taken of the width
                    // for x and of the height for y.
                    tx = parseLength(widget, op.args[0], 0);
                    ty = parseLength(widget, op.args[1], 1);
                    matrix.preTranslate(tx, ty);
                }
            }
            for (TransformOp op : rotateOps) {
                if (op.type == 0) {
                    float angle = 0;
                    // A nil angle leaves 0 degrees, which adds no rotation.
                    if (op.args[0] != LuaNil.nil) {

                        if (op.args[0] instanceof Double) {
                            angle = ((Double) CommonUtil.convertToType(op.args[0], 1)).floatValue();
                        } else if (op.args[0] instanceof Float) {
                            angle = ((Float) op.args[0]);
                        } else {
                            String str = (((String) op.args[0]).toLowerCase());
                            Double d = (Double) CommonUtil.convertToType(str, 1);
                            angle = d.floatValue();
                        }
                    }
                    matrix.preRotate(angle);
                }
            }

            // Reads the composed matrix back into the fields. rotationDeg is atan2(MSKEW_X,
            // MSCALE_X) in degrees, and each scale is the length of one matrix row. With only
            // scale(2,3) on an identity view matrix, this gives 0°, 2 and 3.
            float val[] = new float[9];
            matrix.getValues(val);
            double degrees = Math.toDegrees(Math.atan2(val[Matrix.MSKEW_X], val[Matrix.MSCALE_X]));
            rotationDeg = (float) degrees;
            float x_sc = val[Matrix.MSCALE_X];
            float y_sk = val[Matrix.MSKEW_X];
            float x_sk = val[Matrix.MSCALE_Y];
            float y_sc = val[Matrix.MSKEW_Y];
            scaleX = Double.valueOf(Math.sqrt(x_sc * x_sc + y_sk * y_sk)).floatValue();
            scaleY = Double.valueOf(Math.sqrt(x_sk * x_sk + y_sc * y_sc)).floatValue();
            // The translation fields take the matrix's translation terms, which include any
            // translation already in the view matrix.
            translateX = val[Matrix.MTRANS_X];
            translateY = val[Matrix.MTRANS_Y];
        }
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateY() {
        return this.translateY;
    }

    public float getRotation() {
        return this.rotationDeg;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Only instances built with a handle have jsHandle nonzero, so only those release it here.
        if (jsHandle != 0) {
            KonyMain.getJsMessageRouter().post(new JsObjectRef(jsHandle));
        }
    }

    /**
     * Each axis flag of at least 1 applies the angle to that axis; the other axes keep their
     * earlier values. setRotate3D(45, 1, 0, 0) sets only rotationX to 45, which getRotationX
     * reports as -45.
     */
    public void setRotate3D(Object angle, Object x, Object y, Object z) {
        rotate3DSet = true;
        float x_d = ((Double) CommonUtil.convertToType(x, 1)).floatValue();
        float y_d = ((Double) CommonUtil.convertToType(y, 1)).floatValue();
        float z_d = ((Double) CommonUtil.convertToType(z, 1)).floatValue();
        float angle_d = ((Double) CommonUtil.convertToType(angle, 1)).floatValue();


        if (x_d >= 1) {
            this.rotationX = angle_d;
        }
        if (y_d >= 1) {
            this.rotationY = angle_d;
        }
        if (z_d >= 1) {
            this.rotationZ = angle_d;
        }

    }

    public float getRotationX() {
        // Negating the stored value gives back the view's own rotation for values taken in
        // perspective mode.
        return -rotationX;
    }

    public float getRotationY() {
        return -rotationY;
    }

    public float getRotationZ() {
        return -rotationZ;
    }

    /**
     * In perspective mode, computeMatrix overwrites this with the view's camera distance when deviceApiLevel
     * is at least 16.
     */
    public void setPerspective(Object distance) {
        cameraDistance = ((Double) CommonUtil.convertToType(distance, 1)).floatValue();
    }

    public float getCameraDistance() {
        return cameraDistance;
    }
}

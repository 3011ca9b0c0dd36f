/*
 * Routes three script calls to an MLCameraWidget passed as params[0]: setting its image
 * classifier, starting the camera and stopping it. Any other name raises a LuaError.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class MLCameraLibrary extends JSLibrary {

    private String methodNames[] = {"setImageClassifier", "startDetection", "stopDetection"};

    @Override
    public Object[] execute(String methodName, Object[] params) {
        switch (methodName.intern()) {
            case "setImageClassifier":
                // The classifier must be the second argument and an ImageClassifier; otherwise
                // error 101 is raised and the widget is left untouched.
                if (params.length > 1 && params[1] instanceof ImageClassifier) {
                    MLCameraWidget cameraWidget = (MLCameraWidget) params[0];
                    cameraWidget.setCameraConfig((ImageClassifier) params[1]);
                } else {
                    //throw exception
                    throw new LuaError(101, "Error", "Invalid type of value  passed to ImageClassifier param");
                }
                return null;
            case "startDetection":
                MLCameraWidget cameraWidget = (MLCameraWidget) params[0];
                cameraWidget.startCamera();
                return null;
            case "stopDetection":
                ((MLCameraWidget) params[0]).stopCamera();
                return null;
            default:
                // Unknown method names raise error 108.
                throw new LuaError("MLCamera widget has no such method", 108);
        }
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.ml.MLCamera";
    }

}

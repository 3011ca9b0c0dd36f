/*
 * Connects the scripting runtime's media namespace to MediaPlayerWrapper instances. createInstance
 * builds a wrapper for each script-side object, and execute later receives that wrapper as its
 * first parameter and dispatches by method name. It checks and converts the script values before
 * calling the wrapper, and raises a LuaError when a required argument has the wrong type.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class MediaLib extends JSLibrary {

    /**
     * These are the names published to the runtime through getMethods; each one must match a
     * branch in execute for the call to do anything.
     */
    public static final String[] methodNames;

    static {
        methodNames = new String[]{"play", "pause", "stop", "seek", "releaseMedia", "setCallbacks"};
    }

    public MediaLib() {
    }

    @Override
    public String getNameSpace() {
        return "kony.media";
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        KonyApplication.getLogger().log(1, "JSMediaLib", " ENTER kony.media." + methodName);
        // When the first parameter is present but not a MediaPlayerWrapper, the cast throws
        // ClassCastException.
        MediaPlayerWrapper mediaPlayerWrapper = (parameters == null || parameters.length == 0) ? null : (MediaPlayerWrapper) parameters[0];
        if (mediaPlayerWrapper == null) {
            KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName + "via null mediaserver");
            return null;
        }
        // Interning lets the == checks below match the interned string literals by identity. Any
        // name not handled falls through and returns null.
        methodName = methodName.intern();
        if (methodName == "play") {
            // With the count missing or nil, the media plays once.
            if (parameters.length <= 1 || parameters[1] == null || parameters[1] == LuaNil.nil) {
                mediaPlayerWrapper.play(1);
            } else {
                Double loops = (Double) CommonUtil.convertToType(parameters[1], 1);
                if (loops != null) {
                    int loopCount = loops.intValue();
                    // Any count at or below -1 becomes -1. For example, 2.7 truncates to 2 and -5
                    // becomes -1, while 0 is passed through as is.
                    if (loopCount <= -1) {
                        loopCount = -1;
                    }
                    mediaPlayerWrapper.play(loopCount);
                    KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
                    return null;
                }
                KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName + "via exception expected double");
                // This is reached when convertToType cannot produce a Double from the argument.
                throw new LuaError(100, "Error", "Invalid repeat count Object passed to Play,Expected:Type-Double");
            }
        } else if (methodName == "pause") {
            mediaPlayerWrapper.pause();
            KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
        } else if (methodName == "stop") {
            mediaPlayerWrapper.stop();
            KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
        } else if (methodName == "seek") {
            // Unlike play, seek has no default position, so a missing argument raises an error.
            if (parameters.length <= 1 || parameters[1] == null || parameters[1] == LuaNil.nil) {
                KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName + "via exception seek position not passed");
                throw new LuaError(100, "Error", "Seek Seconds not  passed to seek API");
            }
            Double positionObject = (Double) CommonUtil.convertToType(parameters[1], 1);

            if (positionObject != null) {
                // The position is truncated toward zero, so 12.9 seeks to 12.
                mediaPlayerWrapper.seekTo(positionObject.intValue());
                KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
                return null;
            }
            KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName + "via exception expected double");
            throw new LuaError(100, "Error", "Invalid position Object  passed to seek,Expected:Type-Double");
        } else if (methodName == "releaseMedia") {
            mediaPlayerWrapper.release();
            KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
        } else if (methodName == "setCallbacks" &&
                parameters.length > 1 && parameters[1] != null && parameters[1] instanceof LuaTable) {
            LuaTable retruntable = (LuaTable) parameters[1];
            Object onProgressCallBack = retruntable.getTable("onProgressCallBack");
            Object onMediaCompleted = retruntable.getTable("onMediaCompleted");
            Object onMediaFailed = retruntable.getTable("onMediaFailed");
            // Each callback may be nil or a Function. The checks run in order, so only the first
            // invalid entry is reported, and no callback is stored unless all three pass.
            if (onProgressCallBack != LuaNil.nil && !(onProgressCallBack instanceof Function)) {
                throw new LuaError(100, "Error", "   Invalid onProgressCallBack  passed to setCallbacks,Expected:Type- Function");
            } else if (onMediaCompleted != LuaNil.nil && !(onMediaCompleted instanceof Function)) {
                throw new LuaError(100, "Error", "  Invalid onMediaCompleted callback  passed to setCallbacks,Expected:Type-Function");
            } else if (onMediaFailed != LuaNil.nil && !(onMediaFailed instanceof Function)) {
                throw new LuaError(100, "Error", "Invalid onMediaFailed callback  passed to setCallbacks,Expected:Type-Function");
            } else {
                mediaPlayerWrapper.setCallbacks(onProgressCallBack, onMediaCompleted, onMediaFailed);
                KonyApplication.getLogger().log(1, "JSMediaLib", " EXIT kony.media." + methodName);
            }
        }
        return null;
    }

    @Override
    public Object createInstance(Object[] parameters, long instanceId) {
        // The instanceId is handed to the wrapper here, and the resulting object comes back as
        // parameters[0] in execute.
        return new MediaPlayerWrapper(parameters, instanceId);
    }
}

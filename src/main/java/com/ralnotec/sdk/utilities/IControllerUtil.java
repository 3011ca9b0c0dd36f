package com.ralnotec.sdk.utilities;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;
import com.ralnotec.sdk.functions.ViewFunction;

import javax.annotation.Nullable;

/**
 * Pushes and pops the Conductor controllers of the SDK's screens.
 */
public interface IControllerUtil {
    boolean hasAtLeastOneController(Router router);

    boolean hasMoreThanOneController(Router router);

    @Nullable
    Controller peekTopController(Router router);

    boolean popController(Router router);

    boolean popController(Router router, @Nullable ViewFunction popSuccessFunction);

    void pushController(Router router, Controller controller);

    void pushController(Router router, Controller controller, AnimatorChangeHandler animationType);

    void pushControllerAtRoot(Router router, Controller controller, AnimatorChangeHandler animationType);

    void pushControllerAtRoot(Router router, Controller controller);

    void pushController(Router router, Controller controller, boolean shouldRoot, int animationType);

    void pushController(Router router, Controller controller, boolean shouldRoot);

    void pushController(Router router, Controller controller, boolean shouldRoot, @Nullable ViewFunction postPushSuccessFunction);
}

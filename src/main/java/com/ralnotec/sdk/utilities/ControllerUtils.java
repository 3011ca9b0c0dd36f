package com.ralnotec.sdk.utilities;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.ralnotec.sdk.functions.ViewFunction;

import javax.annotation.Nullable;

/**
 * Wraps a Conductor router. A null router or controller makes each push or pop a silent no-op.
 */
public class ControllerUtils implements IControllerUtil {


    private final static String TAG = ControllerUtils.class.getSimpleName();

    @Override
    public boolean hasAtLeastOneController(Router router) {
        return router.getBackstack().size() >= 1;
    }

    @Override
    public boolean hasMoreThanOneController(Router router) {
        return router.getBackstackSize() > 1;
    }

    @Override
    @Nullable
    public Controller peekTopController(Router router) {
        Controller controller = null;
        if (hasAtLeastOneController(router))
            controller = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        return controller;
    }

    @Override
    public boolean popController(Router router) {
        return popController(router, null);
    }

    @Override
    public boolean popController(Router router, @Nullable ViewFunction popSuccessFunction) {
        if (router == null)
            return false;

        if (hasMoreThanOneController(router)) {
            if (router.popCurrentController()) {
                Logger.log(TAG, "controller popped successfully!!");
                if (popSuccessFunction != null) {
                    popSuccessFunction.call();
                    Logger.log(TAG, "popSuccessFunction executed");
                }
                return true;
            } else {
                Logger.log(TAG, "controller could not be popped!!");
            }
        }
        return false;
    }

    /**
     * Pushes the Controller with default animation
     * @param router - root view in which the fragment(controller) has to be pushed
     * @param controller - controller which will be pushed on to the fragment
     */
    @Override
    public void pushController(Router router, Controller controller) {

        if (router == null || controller == null)
            return;

        // The same handler type is used for push and pop, so going back plays the reverse
        // animation.
        router.pushController(
                RouterTransaction.with(controller)
                        .pushChangeHandler(new HorizontalChangeHandler())
                        .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Pushes the Controller with the given animation type
     * @param router - root view in which the fragment(controller) has to be pushed
     * @param controller - controller which will be pushed on to the fragment
     * @param animationType - change handler used for both push and pop
     */
    @Override
    public void pushController(Router router, Controller controller, AnimatorChangeHandler animationType) {
        if (router == null || controller == null)
            return;
        router.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(animationType)
                .popChangeHandler(animationType));
    }

    /**
     * Pushes the Controller at the root(sets the controller as root) view with the given animation type
     * @param router - root view in which the fragment(controller) has to be pushed
     * @param controller - controller which will be pushed on to the fragment
     * @param animationType - change handler used for both push and pop
     */
    @Override
    public void pushControllerAtRoot(Router router, Controller controller, AnimatorChangeHandler animationType) {
        // Unlike the non-root overload, a null animation type makes this a no-op.
        if (router == null || controller == null || animationType == null)
            return;
        // setRoot replaces the whole backstack, so back navigation cannot return to earlier
        // controllers.
        router.setRoot(RouterTransaction.with(controller)
                .pushChangeHandler(animationType)
                .popChangeHandler(animationType));
    }

    /**
     * Pushes the Controller at the root(sets the controller as root) view with default animation
     * @param router - root view in which the fragment(controller) has to be pushed
     * @param controller - controller which will be pushed on to the fragment
     */
    @Override
    public void pushControllerAtRoot(Router router, Controller controller) {
        if (router == null || controller == null)
            return;
        router.setRoot(RouterTransaction.with(controller)
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Pushes the Controller with the given animation type
     * @param router - root view in which the fragment(controller) has to be pushed
     * @param controller - controller which will be pushed on to the fragment
     * @param animationType - 1 fade, 2 horizontal, 3 vertical, anything else the default fade
     */
    @Override
    public void pushController(Router router, Controller controller, boolean shouldRoot, int animationType) {
        if (router == null || controller == null)
            return;
        // Type 1 uses a fade that keeps the previous view attached on push. Every unknown value
        // falls back to the default fade.
        AnimatorChangeHandler animatorChangeHandler = getChangeHandlerType(animationType);
        if (shouldRoot) {
            pushControllerAtRoot(router, controller, animatorChangeHandler);
        } else {
            pushController(router, controller, animatorChangeHandler);
        }
    }

    @Override
    public void pushController(Router router, Controller controller, boolean shouldRoot) {
        if (router == null || controller == null)
            return;
        if (shouldRoot) {
            pushControllerAtRoot(router, controller);
        } else {
            pushController(router, controller);
        }
    }

    @Override
    public void pushController(Router router, Controller controller, boolean shouldRoot, @Nullable ViewFunction postPushSuccessFunction) {
        if (router == null || controller == null)
            return;
        if (shouldRoot) {
            pushControllerAtRoot(router, controller);
        } else {
            pushController(router, controller);
        }
        // Runs right after the push is requested, not after its animation ends. It is skipped when
        // the early return fires.
        if (postPushSuccessFunction != null){
            postPushSuccessFunction.call();
            Logger.log("after push success executed!");
        }
    }

    private AnimatorChangeHandler getChangeHandlerType(int animationType) {
        AnimatorChangeHandler animatorChangeHandler;
        if (1 == animationType) {
            animatorChangeHandler = new FadeChangeHandler(false);
        } else if (2 == animationType) {
            animatorChangeHandler = new HorizontalChangeHandler();
        } else if (3 == animationType) {
            animatorChangeHandler = new VerticalChangeHandler();
        } else {
            animatorChangeHandler = new FadeChangeHandler();
        }
        return animatorChangeHandler;
    }


}

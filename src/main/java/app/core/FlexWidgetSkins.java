/*
 * Gives a widget default focus and skin hooks that only log, and maps three alternate entry points
 * onto them: defaultOffFocusSkin, defaultOnFocusSkin and hide. An implementer who overrides only
 * setOffFocusSkin, setOnFocusSkin and applySkin therefore receives every call.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.DimenUtil;

public interface FlexWidgetSkins extends Labeled {
    default void setOffFocusSkin(DimenUtil blur) {
        KonyApplication.getLogger().log(0,"IKonyFlexWidget", "default:setOffFocusSkin() is called");
    }

    default void setOnFocusSkin(DimenUtil focus) {
        KonyApplication.getLogger().log(0,"IKonyFlexWidget", "default:setOnFocusSkin() is called");
    }

    default void applySkin() {
        KonyApplication.getLogger().log(0,"IKonyFlexWidget", "default:applySkin() is called");
    }

    /** The names the widget views implement the three hooks by. */
    default void defaultOffFocusSkin(DimenUtil blur) {
        setOffFocusSkin(blur);
    }

    default void defaultOnFocusSkin(DimenUtil focus) {
        setOnFocusSkin(focus);
    }

    /**
     * hide here only re-applies the skin through applySkin and changes no visibility itself.
     */
    default void hide() {
        applySkin();
    }

}

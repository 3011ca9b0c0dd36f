package app.core;

import com.solvavo.vm.LuaTable;

/**
 * Animation objects of the script API.
 */
public class AnimationUtils {

    /**
     * kony.ui.createAnimation: the animation object that a widget's animate() runs. It holds the
     * definition's steps keyed by percentage ("0" to "100"), each a table of the widget's properties
     * at that step. The steps are copied, so changing the script's table later leaves the animation
     * as it was created.
     */
    public static Object createAnimation(LuaTable definition) {
        LuaTable animation = new LuaTable(definition.arraySize(), definition.hashSize());
        animation.list.addAll(definition.list);
        animation.map.putAll(definition.map);
        return animation;
    }
}

package app.core;

/**
 * A view that takes a normal and a focus skin.
 */
public interface Skinnable {
    void setNormalSkin(com.solvavo.api.ui.Skin skin);

    void setFocusSkin(com.solvavo.api.ui.Skin skin);

    void applySkin();
}

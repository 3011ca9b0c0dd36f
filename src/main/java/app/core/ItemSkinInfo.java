package app.core;

import com.solvavo.api.ui.Skin;

/**
 * A list row's own press/selection skin: when enabled is false the row keeps the list's skins.
 */
public class ItemSkinInfo {
    public boolean enabled;
    public Skin skin;
}

/*
 * Reads a ripple skin table once, in the constructor, into ripple colours, an ordered list of
 * content layers, an optional mask layer and a padding mode, and then builds a new RippleDrawable
 * from that state on each toDrawable call. Content layers become the ripple's content, either
 * singly or stacked in a LayerDrawable, and the mask layer bounds the ripple. Each layer builds
 * its drawable from a colour string or a named background and can carry padding. Both create and
 * toDrawable return null below API level 21.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.solvavo.api.ui.DimenUtil;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class RippleSkin {
    /**
     * Two entries, the pressed colour and then the enabled colour, paired with the state sets in
     * toDrawable. It is null when rippleColor is neither a string nor a table.
     */
    private int[] rippleColors;
    private ArrayList<ContentLayer> layers = new ArrayList<>();
    /**
     * When several entries are marked as mask, each overwrites this one, so the last one wins.
     */
    private ContentLayer maskLayer;
    private int paddingMode;
    
    /**
     * Type 0 parses the background as a colour, type 1 loads it as a named background, and any
     * other type yields a null drawable. The isMask argument is not stored.
     */
    class ContentLayer {
        int backgroundType;
        private String background;
        private Rect padding;
        
        public ContentLayer(String background, int backgroundType, boolean isMask, Rect padding) {
            this.background = background;
            this.backgroundType = backgroundType;
            this.padding = padding;
        }
        
        public Drawable toDrawable() {
            Drawable bgDrawable = null;
            if (backgroundType == 0) {
                PaddedColorDrawable drawable = new PaddedColorDrawable(ColorUtil.parseColor(background));
                drawable.setPadding2(padding);
                bgDrawable = drawable;
            } else if (backgroundType == 1) {
                DimenUtil dimenObject = SkinConstants.loadBackground(background);
                if (dimenObject != null) {
                    bgDrawable = dimenObject.getDrawable();
                }
                // Padding reaches a loaded background only when it is a PaddedDrawable.
                if (bgDrawable instanceof PaddedDrawable) {
                    ((PaddedDrawable) bgDrawable).setPadding(padding);
                }
            }
            return bgDrawable;
        }
    }
    
    private RippleSkin(Hashtable rippleSkinTable, LuaWidget widget) {
        Object rippleColorObj = rippleSkinTable.get("rippleColor");
        if (rippleColorObj instanceof String) {
            int colorArg = ColorUtil.parseColor(rippleColorObj);
            this.rippleColors = new int[]{colorArg, colorArg};
            
        } else if (rippleColorObj instanceof LuaTable) {
            Hashtable rippleColorHashtable = ((LuaTable) rippleColorObj).map;
            int normalColor = ColorUtil.parseColor(rippleColorHashtable.get("normal"));
            int pressedColor = ColorUtil.parseColor(rippleColorHashtable.get("pressed"));
            // Pressed comes first because a ColorStateList uses the first state set a view
            // matches, and a pressed view normally also matches the enabled state. A single string
            // colour fills both slots.
            this.rippleColors = new int[]{pressedColor, normalColor};
        }
        
        Object contentLayersObj = rippleSkinTable.get("contentLayers");
        if (contentLayersObj != null && contentLayersObj != LuaNil.nil) {
            // Each list entry must be a table and each field present must have the expected type;
            // otherwise a ClassCastException is thrown.
            LuaTable contentLayersTable = (LuaTable) contentLayersObj;
            Vector layerList = contentLayersTable.list;
            int layerCount = layerList.size();
            for (int i = 0; i < layerCount; i++) {
                Hashtable layerTable = ((LuaTable) layerList.get(i)).map;
                Object bgArg = layerTable.get("background");
                String background = bgArg != null ? (String) bgArg : null;
                Object bgTypeArg = layerTable.get("backgroundType");
                // Numbers arrive as Double; a missing backgroundType means a colour layer.
                int backgroundType = bgTypeArg != null ? ((Double) bgTypeArg).intValue() : 0;
                Object maskArg = layerTable.get("mask");
                boolean isMask = maskArg != null ? (boolean) maskArg : false;
                Object paddingArg = layerTable.get("padding");
                LuaTable paddingTable = paddingArg != null ? (LuaTable) paddingArg : null;
                Object isPaddingPixelObj = layerTable.get("paddingInPixel");
                boolean isPaddingPixel = isPaddingPixelObj != null ? ((Boolean) isPaddingPixelObj).booleanValue() : false;
                
                Rect padding = null;
                if (paddingTable != null) {
                    // The widget converts the padding table to pixels relative to its parent,
                    // honouring the pixel flag; the four results become left, top, right and
                    // bottom.
                    int[] resolvedPadding = widget.convertToScreenPixels(paddingTable, widget.getParent(), isPaddingPixel);
                    padding = new Rect(resolvedPadding[0], resolvedPadding[1], resolvedPadding[2], resolvedPadding[3]);
                }
                
                if (isMask) {
                    if (maskLayer != null) {
                        maskLayer.background = background;
                        maskLayer.backgroundType = backgroundType;
                        maskLayer.padding = padding;
                    } else {
                        maskLayer = new ContentLayer(background, backgroundType, isMask, padding);
                    }
                } else {
                    ContentLayer contentLayer = new ContentLayer(background, backgroundType, isMask, padding);
                    layers.add(contentLayer);
                }
            }
        }
        
        Object paddingModeArg = rippleSkinTable.get("paddingMode");
        // A missing value, or any value other than 2, selects stacked padding; 2 selects nested
        // padding.
        int paddingMode = paddingModeArg != null && paddingModeArg != LuaNil.nil ? ((Double) paddingModeArg).intValue() : 1;
        if (paddingMode == 2) {
            this.paddingMode = RippleDrawable.PADDING_MODE_NEST;
        } else {
            this.paddingMode = RippleDrawable.PADDING_MODE_STACK;
        }
    }
    
    /** The name FlexContainer2 calls toDrawable by. */
    public Drawable getDrawable() {
        return toDrawable();
    }

    public Drawable toDrawable() {
        // RippleDrawable needs API 21. Below that, create() also returns null, so callers must
        // accept null. Without ripple colours there is nothing to build, and null is returned too.
        if (Build.VERSION.SDK_INT < 21 || this.rippleColors == null) {
            return null;
        }
        Drawable rippleContents = null;
        int layerCount = layers.size();
        if (layerCount > 0) {
            if (layerCount == 1) {
                // A single layer is used as the content directly, without a LayerDrawable around
                // it.
                rippleContents = layers.get(0).toDrawable();
            } else {
                Drawable[] layerDrawables = new Drawable[layerCount];
                for (int i = 0; i < layerCount; i++) {
                    Drawable layerDrawable = layers.get(i).toDrawable();
                    // A layer whose drawable could not be built becomes an empty ColorDrawable, so
                    // every slot holds a drawable and the later layers keep their positions.
                    layerDrawables[i] = layerDrawable != null ? layerDrawable : new ColorDrawable();
                }
                rippleContents = new LayerDrawable(layerDrawables);
            }
        }
        
        ColorStateList rippleColorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_enabled}},
                this.rippleColors
        );
        // With neither a mask nor content, the platform draws the ripple unbounded.
        Drawable rippleMask = maskLayer != null ? maskLayer.toDrawable() : null;
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColorStateList, rippleContents, rippleMask);
        rippleDrawable.setPaddingMode(this.paddingMode);
        return rippleDrawable;
    }
    
    public static RippleSkin create(Hashtable rippleSkinTable, LuaWidget widget) {
        // Returning before the constructor runs means the table is never read on older platforms.
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }
        return new RippleSkin(rippleSkinTable, widget);
    }
    
    /**
     * Lets a colour layer report its padding through getPadding to the drawable that contains it;
     * without padding it falls back to ColorDrawable's own answer.
     */
    class PaddedColorDrawable extends ColorDrawable {
        private Rect padding;
        
        public PaddedColorDrawable(int colorArg) {
            super(colorArg);
        }
        
        public void setPadding2(Rect padding) {
            this.padding = padding;
        }
        
        @Override
        public boolean getPadding(Rect paddingRect) {
            if (this.padding != null) {
                paddingRect.set(this.padding);
                return true;
            }
            return super.getPadding(paddingRect);
        }
    }
    
}

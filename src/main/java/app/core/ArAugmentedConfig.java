package app.core;

import com.solvavo.vm.LuaTable;

/**
 * One augmented image of an AR canvas: the image to detect (by name), what to show over it
 * ("image": the image itself, "video": the named raw video) and the scale of the overlay.
 */
public class ArAugmentedConfig {

    private final String type;
    private final String imageName;
    private final String videoName;
    private final Double scale;

    /** From a table {type, image, video, scale}; type defaults to "image", scale to 1. */
    public ArAugmentedConfig(LuaTable table) {
        Object t = table.getTable("type");
        type = t instanceof String ? (String) t : "image";
        Object image = table.getTable("image");
        imageName = image instanceof String ? (String) image : null;
        Object video = table.getTable("video");
        videoName = video instanceof String ? (String) video : null;
        Object s = table.getTable("scale");
        scale = s instanceof Double ? (Double) s : Double.valueOf(1.0);
    }

    public String getType() {
        return type;
    }

    public String getImageName() {
        return imageName;
    }

    public String getVideoName() {
        return videoName;
    }

    public Double getScale() {
        return scale;
    }

    public double getScaleFactor() {
        return scale.doubleValue();
    }
}

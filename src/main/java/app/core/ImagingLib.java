/*
 * Dispatches script image calls by method name to helpers and wraps any non-null result in a
 * one-element array. A helper returning null therefore makes execute return null, and so does an
 * unknown name. The creation helpers check that arguments exist and have an accepted type, then
 * build the object through the VM's createJSObject with the same parameters. The two crop helpers
 * read a source image plus either grid dimensions or a list of rectangles, get the pieces from the
 * image class, and return them in a LuaTable, or null when no pieces come back. execute logs every
 * entry at level 1.
 */
package app.core;

import android.graphics.Rect;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Vector;

public class ImagingLib extends JSLibrary {
   
    @Override
    public Object[] execute(String mtd, Object[] args) {

        KonyApplication.getLogger().log(1, "JSImageFactoryLib", " ENTRY  kony.image." + mtd);

        Object result = null;

        // Interning makes the == comparisons against literals below match by content.
        mtd = mtd.intern();

        if (mtd == "createImage") {
            result = createImage(args);

        }  else if (mtd == "createImageFromSnapShot") {
            result = createImageFromSnapshot(args);

        } else if (mtd == "cropImageInTiles") {
            result = cropImageInTiles(args);

        } else if (mtd == "cropImageInTilesForRects") {
            result = cropImageInTilesForRects(args);

        } else if (mtd == "findImageInGallery") {

            result = findImageInGallery(args);
        }

        // A null result, including a crop that yields no pieces, becomes a null return rather than
        // an array holding null.
        return (result == null) ? null : new Object[] { result};

    }
    
    private static LuaTable cropImageInTiles(Object[] params) {

        LuaTable bSliceArr = null;

        // params[1] and params[2] arrive as Doubles and are truncated to ints for the grid split.
        // The arguments are cast without type checks, so a wrong type raises ClassCastException
        // rather than a LuaError.
        KonyImage[] images = KonyImage.splitGrid(
                (KonyImage) params[0],
                ((Double) params[1]).intValue(),
                ((Double) params[2]).intValue());

        // The first slot logs a fixed literal, not the image itself.
        String debugStr = String.format(
                "cropImageInTiles  with param { %s ,%s , %s }",
                "l2", params[1], params[2]);
        KonyApplication.getLogger().log(1, "JSImageFactoryLib", debugStr);

        if (null != images && images.length > 0) {
            // The table is sized to the slice count, and the slices keep the order in which
            // splitGrid returns them.
            bSliceArr = new LuaTable(images.length, 0);
            // Load the array with the respective image slices
            for (KonyImage image : images) {
                bSliceArr.list.add(image);
            }
        }

        KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.cropImageInTiles");

        return bSliceArr;
    }
    
    private static LuaTable cropImageInTilesForRects(Object[] params) {

        LuaTable baArr = null;
        String type = "LuaTable";

        KonyImage referenceImage = (KonyImage) params[0];
        // Each element of params[1] must itself be a LuaTable of four numbers, and each one
        // becomes a Rect at the same position.
        Vector rectsArr = ((LuaTable) params[1]).list;
        int rectsLenght = rectsArr.size();

        String debugStr = String.format("cropImageInTiles  with param { %s ,%s  }",
                "l2", type);
        KonyApplication.getLogger().log(1, "JSImageFactoryLib", debugStr);

        Rect paddindgRects[] = new Rect[rectsLenght];
        for (int i = 0; i < rectsLenght; i++) {

            int j = 0;
            Vector tempRectArr = ((LuaTable) rectsArr.get(i)).list;
            // Java evaluates arguments left to right, so the ++j reads give indices 0, 1, 2, 3.
            // For example, {10, 20, 110, 70} yields a rect 100 wide and 50 tall.
            // cropRegions takes right and bottom as width and height, as splitGrid fills them.
            Rect rect = new Rect(((Double) tempRectArr.get(j)).intValue(),
                    ((Double) tempRectArr.get(++j)).intValue(),
                    ((Double) tempRectArr.get(++j)).intValue() - ((Double) tempRectArr.get(0)).intValue(),
                    ((Double) tempRectArr.get(++j)).intValue() - ((Double) tempRectArr.get(1)).intValue());
            paddindgRects[i] = rect;
        }
        // The rects are passed in input order.
        KonyImage[] images = KonyImage.cropRegions(referenceImage, paddindgRects);

        if (null != images && images.length > 0) {
            baArr = new LuaTable(images.length, 0);
            // Load the array with the respective image slices
            for (KonyImage slice : images) {
                baArr.list.add(slice);
            }

        }
        KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.cropImageInTilesForRects");
        return baArr;
    }


    
    public KonyImage createImage(Object[] params)  {

        // Null or empty params raise LuaError code 100, and a wrong first-argument type raises
        // code 101; the other two public helpers use the same codes.
        if (null == params || 0 == params.length) {
            KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImage via with invalid no of args");
            throw new LuaError(100,
                    "Error", "Empty parameters passed to kony.image.createImage()");
        }

        if (!(params[0] instanceof RawBytes) && !(params[0] instanceof String) && !(params[0] instanceof KonyImage)) {
            KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImage via with invalid args");
            throw new LuaError(101,
                    "Error", "Invalid types of parameters passed to kony.image.createImage()");
        }
        final KonyImage image;
        // The whole params array, not just params[0], is handed to the VM constructor, so any
        // extra arguments reach it too.
        image = (KonyImage) KonyJSVM.createJSObject("kony.image.Image", params);
        KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImage");
        return image;
    }
    
    /**
     * Creates an image object from the widget passed as the first parameter.
     */
    public KonyImage createImageFromSnapshot(Object[] params) {
        final KonyImage image;
        if (null == params || 0 == params.length) {
            KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImageFromSnapshot via with invalid no of args");
            throw new LuaError(100,
                    "Error", "Empty parameters passed to kony.image.createImageFromSnapshot()");
        }

        if (!(params[0] instanceof LuaWidget)) {
            KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImageFromSnapshot via with invalid args");
            throw new LuaError(101,
                    "Error", "Invalid types of parameters passed to kony.image.createImageFromSnapshot()");
        }

        // This uses the same constructor as createImage; only the accepted first-argument type
        // differs.
        image = (KonyImage) KonyJSVM.createJSObject("kony.image.Image", params);

        KonyApplication.getLogger().log(1, "JSImageFactoryLib", " EXIT  kony.image.createImageFromSnapshot");
        return image;
    }


    public Object findImageInGallery(Object[] args) {

        if (null == args || 0 == args.length) {
            throw new LuaError(100,
                    "Error", "Empty parameters passed to kony.image.findImageInGallery()");
        }

        if (!(args[0] instanceof LuaTable)) {
            throw new LuaError(101,
                    "Error", "Invalid types of parameters passed to kony.image.findImageInGallery()");
        }

        // The table is passed through untouched, and unlike the creation helpers this path logs no
        // exit line.
        return KonyImage.findImageInGallery(args[0]);
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.imagingAPI";
    }

}

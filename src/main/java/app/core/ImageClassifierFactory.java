/*
 * Copies the config table's hash part into a Hashtable, turning every key into a string, and
 * builds an ImageTensorInput from it. The array part is dropped, and a config that is not a table
 * throws LuaError 101.
 */
package app.core;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

/**
 * Builds the classifier for kony.ml.ImageClassifier(config) from the config table.
 */
public class ImageClassifierFactory {
    public static KonyImageClassifier create(Object config, long instanceId) {
        if (!(config instanceof LuaTable)) {
            throw new LuaError(101, "Error", "Invalid parameter passed to kony.ml.ImageClassifier(), Expected:Type table");
        }
        Hashtable<String, Object> params = new Hashtable<>();
        LuaTable table = (LuaTable) config;
        for (Object key : table.map.keySet()) {
            params.put(String.valueOf(key), table.map.get(key));
        }
        return new ImageTensorInput(params, instanceId);
    }
}

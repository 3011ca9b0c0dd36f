/*
 * Serves kony.crypto calls by mapping the method name to its index in methodNames. The same index
 * in argumentCounts gives the minimum argument count. Every method takes the alias as a required
 * first argument, checked before dispatch to AsymmetricKeyHelper. Inside the try, validation
 * LuaErrors pass through unchanged and every other exception becomes error 103.
 */
package app.core;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Arrays;

/**
 * kony.crypto: an RSA key pair that the Android key store keeps under an alias
 * (AsymmetricKeyHelper). createKeyPair(alias, {encryptionPaddings, blockModes, digests,
 * publicKeySize, exponent}); encrypt(alias, transformation, text or RawBytes) gives RawBytes;
 * decrypt(alias, transformation, RawBytes[, returnRawBytes]) gives the text or RawBytes;
 * getPublicKeyBase64(alias). Wrong arguments are errors 100 (count) and 101 (type); a key-store or
 * cipher failure is error 103 with its message.
 */
public class CryptoLibrary extends JSLibrary {

    private static final String[] methodNames = {"createKeyPair", "encrypt", "decrypt", "getPublicKeyBase64"};
    /**
     * Parallel to methodNames; decrypt's optional fourth argument is not counted.
     */
    private static final int[] argumentCounts = {2, 3, 3, 1};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // An unknown name gives index -1, and the call returns null.
        int method = Arrays.asList(methodNames).indexOf(methodName);
        if (method < 0) {
            return null;
        }
        if (args == null || args.length < argumentCounts[method]) {
            throw new LuaError(100, "Error", "Invalid number of arguments to kony.crypto." + methodName);
        }
        // An empty alias is error 101 for every method, including getPublicKeyBase64.
        String alias = text(args[0], true, methodName);
        try {
            if (method == 0) {
                if (!(args[1] instanceof LuaTable)) {
                    throw invalid(methodName);
                }
                LuaTable config = (LuaTable) args[1];
                // encryptionPaddings is required, blockModes and digests may be nil, and
                // publicKeySize and exponent must be numbers; the method then returns null, so the
                // script gets no value.
                AsymmetricKeyHelper.createKeyPair(KonyMain.getAppContext(), alias,
                        text(config.getTable("encryptionPaddings"), true, methodName),
                        text(config.getTable("blockModes"), false, methodName),
                        text(config.getTable("digests"), false, methodName),
                        number(config.getTable("publicKeySize"), methodName), number(config.getTable("exponent"), methodName));
                return null;
            } else if (method == 1) {
                String transformation = text(args[1], true, methodName);
                // A String is encoded as UTF-8 before encryption; anything else must be RawBytes.
                // The cipher output is wrapped in a new RawBytes object.
                byte[] input = args[2] instanceof String ? ((String) args[2]).getBytes("UTF-8") : bytes(args[2], methodName);
                return new Object[]{KonyJSVM.createJSObject("kony.types.RawBytes",
                        new Object[]{AsymmetricKeyHelper.encrypt(alias, transformation, input)})};
            } else if (method == 2) {
                String transformation = text(args[1], true, methodName);
                // Raw bytes are returned only when the fourth argument is exactly true; any other
                // value gives the text form.
                return new Object[]{AsymmetricKeyHelper.decrypt(alias, transformation, bytes(args[2], methodName),
                        args.length > 3 && Boolean.TRUE.equals(args[3]))};
            }
            // Only getPublicKeyBase64, index 3, reaches here.
            return new Object[]{AsymmetricKeyHelper.getPublicKeyBase64(alias)};
        } catch (LuaError e) {
            // Rethrowing keeps the 101 codes raised by validation from becoming 103.
            throw e;
        } catch (Exception e) {
            // String.valueOf turns a missing message into "null".
            throw new LuaError(103, "Error", String.valueOf(e.getMessage()));
        }
    }

    private static LuaError invalid(String methodName) {
        return new LuaError(101, "Error", "Invalid type of parameters to kony.crypto." + methodName);
    }

    /** A required value is a non-empty String; an optional one may also be empty or missing. */
    private static String text(Object value, boolean required, String methodName) {
        // Required "" throws; optional "" is returned as is; optional nil or null gives null; any
        // other non-String throws.
        if (value instanceof String && !(required && ((String) value).isEmpty())) {
            return (String) value;
        }
        if (required || (value != null && value != LuaNil.nil)) {
            throw invalid(methodName);
        }
        return null;
    }

    private static int number(Object value, String methodName) {
        if (!(value instanceof Number)) {
            throw invalid(methodName);
        }
        // intValue drops any fraction, e.g. 2048.0 gives 2048.
        return ((Number) value).intValue();
    }

    private static byte[] bytes(Object value, String methodName) throws Exception {
        if (!(value instanceof RawBytes)) {
            throw invalid(methodName);
        }
        // Any value that is not RawBytes is error 101.
        return ((RawBytes) value).toBytes();
    }

    @Override
    public String getNameSpace() {
        return "kony.crypto";
    }
}

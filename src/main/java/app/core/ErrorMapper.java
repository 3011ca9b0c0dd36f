package app.core;

import com.solvavo.vm.LuaError;

/**
 * Turns an error thrown on the script thread into the LuaError that is shown to the user.
 */
public class ErrorMapper {

    /** A LuaError stays as it is; anything else becomes error 1000 with its message. */
    public static LuaError toLuaError(Throwable t) {
        if (t instanceof LuaError) {
            return (LuaError) t;
        }
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        return new LuaError(1000, "Error", message);
    }
}

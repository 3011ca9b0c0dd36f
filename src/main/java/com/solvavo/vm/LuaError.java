package com.solvavo.vm;

/**
 * An error raised towards the script: a numeric code, a name ("Error", "InvalidArgs", ...) and a
 * message. Unchecked, so library methods and listeners throw it without a throws clause.
 */
public class LuaError extends RuntimeException {
    public int code;
    public String name;
    public String errorMessage;

    public LuaError(int code, String name, String message) {
        super(message);
        this.code = code;
        this.name = name;
        this.errorMessage = message;
    }

    public LuaError(String message, int code) {
        this(code, "Error", message);
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorName() {
        return name;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return name + " " + code + ": " + errorMessage;
    }
}

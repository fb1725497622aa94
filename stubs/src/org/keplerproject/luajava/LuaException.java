// Stand-in for LuaJava's LuaException (not served): the checked error of a failed Lua operation.
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }

    public LuaException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

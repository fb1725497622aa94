// Stand-in for LuaJava's LuaStateFactory (not served): creates a LuaState run by luaj (org.luaj:luaj-jse).
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}

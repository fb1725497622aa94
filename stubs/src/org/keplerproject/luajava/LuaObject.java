// Stand-in for LuaJava's LuaObject (not served): a Lua value held for Java, backed by a luaj LuaValue.
package org.keplerproject.luajava;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LuaObject {
    private final LuaState state;
    final LuaValue value;

    LuaObject(LuaState state, LuaValue value) {
        this.state = state;
        this.value = value;
    }

    public LuaState getLuaState() {
        return state;
    }

    public boolean isNil() {
        return value.isnil();
    }

    public boolean isTable() {
        return value.istable();
    }

    public boolean isNumber() {
        return value.isnumber();
    }

    public double getNumber() {
        return value.todouble();
    }

    public LuaObject getField(String name) throws LuaException {
        try {
            return new LuaObject(state, value.get(name));
        } catch (LuaError e) {
            throw new LuaException(e);
        }
    }

    /** Pushes this value on its state's stack. */
    public void push() {
        state.push(value);
    }

    /** Calls this value with the given arguments and returns its first result. */
    public Object call(Object[] args) throws LuaException {
        LuaValue[] luaArgs = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < luaArgs.length; i++) {
            luaArgs[i] = LuaState.toLua(args[i]);
        }
        try {
            Varargs result = value.invoke(LuaValue.varargsOf(luaArgs));
            return new LuaObject(state, result.arg1());
        } catch (LuaError e) {
            throw new LuaException(e);
        }
    }

    @Override
    public String toString() {
        return value.tojstring();
    }
}

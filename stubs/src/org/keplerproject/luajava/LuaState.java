// Stand-in for LuaJava's LuaState (not served): a Lua state with a value stack, handing the work on
// to luaj (org.luaj:luaj-jse), so loaded code runs in luaj's Globals.
package org.keplerproject.luajava;

import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;

public class LuaState {
    private final Globals globals = new Globals();
    private final ArrayList<LuaValue> stack = new ArrayList<>();

    LuaState() {
        // The base library and the compiler are always there, so code can be loaded.
        globals.load(new JseBaseLib());
        globals.load(new PackageLib());
        LoadState.install(globals);
        LuaC.install(globals);
    }

    public void openLibs() {
        globals.load(new Bit32Lib());
        globals.load(new TableLib());
        globals.load(new StringLib());
        globals.load(new CoroutineLib());
        globals.load(new JseMathLib());
        globals.load(new JseIoLib());
        globals.load(new JseOsLib());
    }

    public void openMath() {
        globals.load(new JseMathLib());
    }

    /** Compiles and runs the code: 0 on success, 1 with the message pushed on error. */
    public int LdoString(String code) {
        try {
            globals.load(code, "=string").call();
            return 0;
        } catch (LuaError e) {
            push(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    public void newTable() {
        push(new LuaTable());
    }

    /** Pops the top value into the global of that name. */
    public void setGlobal(String name) {
        globals.set(name, pop());
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(this, globals.get(globalName));
    }

    public LuaObject getLuaObject(LuaObject parent, int index) throws LuaException {
        try {
            return new LuaObject(this, parent.value.get(index));
        } catch (LuaError e) {
            throw new LuaException(e);
        }
    }

    public void pushObjectValue(Object obj) throws LuaException {
        push(toLua(obj));
    }

    /** t[n] = top without metamethods, t at the given index; pops the value. */
    public void rawSetI(int index, int n) {
        LuaValue table = at(index);
        table.rawset(n, pop());
    }

    /** t[key] = top, with metamethods, t at the given index; pops the value. */
    public void setField(int index, String key) throws LuaException {
        LuaValue table = at(index);
        try {
            table.set(key, pop());
        } catch (LuaError e) {
            throw new LuaException(e);
        }
    }

    public void pop(int n) {
        for (int i = 0; i < n && !stack.isEmpty(); i++) {
            pop();
        }
    }

    void push(LuaValue value) {
        stack.add(value);
    }

    private LuaValue pop() {
        return stack.remove(stack.size() - 1);
    }

    /** Negative indexes count from the top (-1 is the top), positive ones from the bottom (1). */
    private LuaValue at(int index) {
        return stack.get(index < 0 ? stack.size() + index : index - 1);
    }

    static LuaValue toLua(Object obj) {
        if (obj instanceof LuaObject) {
            return ((LuaObject) obj).value;
        }
        return CoerceJavaToLua.coerce(obj);
    }
}

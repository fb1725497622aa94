/*
 * Static helpers for moving values between Java and Lua through LuaJava: number conversions that
 * fall back to zero, and table writers that push the table, act on index -2 and pop it so the Lua
 * stack ends where it started. toList reads a Lua array into a Java list and createTableFrom
 * builds a global array table from a Java list, both using Lua's 1-based indices.
 */
package com.nortalor.flome.utils;

import java.util.ArrayList;
import java.util.List;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

public abstract class LuaUtil {
    public static double toDouble(LuaObject lua) {
        // Null, nil or non-number values give 0, so callers cannot tell a real zero from a missing
        // value.
        if (lua != null && lua.isNumber()) {
            return lua.getNumber();
        }
        return 0;
    }

    public static int toInt(LuaObject lua) {
        double doubleValue = toDouble(lua);
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2; values beyond int range are
        // clamped to the int limits.
        return Double.valueOf(doubleValue).intValue();
    }

    public static long toLong(LuaObject lua) {
        double doubleValue = toDouble(lua);
        return Double.valueOf(doubleValue).longValue();
    }

    public static LuaObject newGlobalTable(LuaState state, String name) {
        // newTable leaves the table on the stack and setGlobal pops it into the named global,
        // replacing any earlier value, so the returned object refers to that global.
        state.newTable();
        state.setGlobal(name);
        return state.getLuaObject(name);
    }

   public static void rawSetIndex(LuaObject table, Object obj, int index) throws LuaException {
        table.push();
        // Stack is now [table, value]; rawSetI at -2 stores table[index] = value without
        // metamethods and pops the value.
        table.getLuaState().pushObjectValue(obj);
        table.getLuaState().rawSetI(-2, index);
        // Pops the table pushed above, leaving the stack as it was before the call.
        table.getLuaState().pop(1);
    }

   public static void setField(LuaObject table, String name, Object value) throws LuaException{
       table.push();
       table.getLuaState().pushObjectValue(value);
       table.getLuaState().setField(-2, name);
       table.getLuaState().pop(1);
   }

    /**
     * lua table(array) to ArrayList<LuaObject>
     *
     * @param lua luaObject without mustBe(LuaState.LUA_TTABLE) check
     * @return array-element list
     */

    public static ArrayList<LuaObject> toList(LuaObject lua) {
        ArrayList<LuaObject> list = new ArrayList<>();
        if (lua != null && lua.isTable()) {
            LuaState state = lua.getLuaState();
            LuaObject t;
            int i = 1;
            while (true) {
                try {
                    // Reads indices 1, 2, 3 and so on, stopping at the first nil, so a table with
                    // a hole yields only the part before it, e.g. {a, b, nil, d} gives [a, b].
                    t = state.getLuaObject(lua, i);
                    if (!t.isNil()) {
                        i++;
                        list.add(t);
                    } else {
                        break;
                    }
                } catch (LuaException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * list to lua table
     *
     * @param l       lua state
     * @param tName   table name
     * @param objects array elements
     * @return LuaObject
     */

    public static LuaObject createTableFrom(LuaState l, String tName, List<?> objects) {
        LuaObject calDb = LuaUtil.newGlobalTable(l, tName);
        int i = 1;
        for (Object o : objects) {
            try {
                // i advances only after a successful store, so stored elements fill consecutive
                // indices from 1.
                LuaUtil.rawSetIndex(calDb, o, i);
                i++;
            } catch (LuaException e) {
                e.printStackTrace();
            }
        }
        return calDb;
    }
}

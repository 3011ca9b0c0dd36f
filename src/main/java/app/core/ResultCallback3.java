package app.core;

import com.solvavo.vm.LuaTable;

/**
 *  Receives a result together with an error flag; the second form
 *  also carries a table.
 */
public interface ResultCallback3{
    public void onResult(boolean hasError, Object result);
    /**
     * final on errTable binds only this declaration; implementing methods choose their own
     * modifiers.
     */
    public void onResultWithTable(boolean hasError, Object result, final LuaTable errTable);
}

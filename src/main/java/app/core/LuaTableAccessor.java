/*
 * Declares positional and bulk operations on LuaTable content: range reads and fills, inserts,
 * replacements, removals, copies, counting and listing keys. Some methods take the target table as
 * an argument and others act on the implementer. Index base, bounds handling and which table is
 * changed are left to each implementation.
 */
package app.core;

import com.solvavo.vm.LuaTable;

/**
 * Access operations on LuaTable implementations.
 */
public interface LuaTableAccessor{
	LuaTable toTable();
	LuaTable getRange(int startIndex,int numElements);
	LuaTable concat(LuaTable otherChunk,LuaTable mytable);
	void fillRange(int start,int len,Object fillWith);
	void fillRangeString(int start,int len,String fillWith);

	void setItem(int key,Object value);

	void insertAt(LuaTable mytable,int pos);
	void fillTableRange(LuaTable tf,int fillTableStart,int fillTableEnd,Object val);
	void setItemAt(LuaTable tf,int toStart,Object value);
	void append(LuaTable mytable,Object item);
	void add(Object chunk);
	void put(Object chunkKey,Object chunkValue);
	void addAll2(Object chunkData[]);
	LuaTable copy();
	void removeAt2(int index);
	void insertInto(LuaTable tIns,int pos);
	void replaceRange(LuaTable otherChunk,int startIndex,int end,Object element);
	void replaceAt(LuaTable otherChunk,int startIndex,Object element);
	void remove(LuaTable mytable,Object key);


	void setAll(Object[] avalue);
	int count(Object[] aresults);
	LuaTable keys();
	void clear2();

}

/*
 * Wraps an Android Cursor as an IKonySQLCursor and forwards most calls unchanged. The constructor
 * records whether the cursor is an AbstractWindowedCursor, and isInstanceOfAbstractWindowedCursor
 * reports that flag. The isString, isFloat, isLong, isBlob and isNull checks cast to that type, so
 * they hold only when the flag is true.
 */
package app.core;

import android.database.AbstractWindowedCursor;
import android.database.Cursor;

import com.solvavo.api.db.IKonySQLCursor;

public class SqlCursorAdapter implements IKonySQLCursor{
	private Cursor cursor;
	boolean isWindowed = true;
	public SqlCursorAdapter(Cursor curs) {
		cursor = curs;
		if(!(curs instanceof AbstractWindowedCursor))
			isWindowed = false;
	}

	@Override
	public void close() {
		cursor.close();
	}
	@Override
	public boolean moveToFirst() {
		// Lands on the first row, and rewinds to it after rows have been read.
		return cursor.moveToFirst();
	}
	@Override
	public boolean moveToNext() {
		return cursor.moveToNext();
	}
	@Override
	public int getColumnCount() {
		return cursor.getColumnCount();
	}
	@Override
	public int getCount() {
		return cursor.getCount();
	}
	@Override
	public String getColumnName(int index) {
		return cursor.getColumnName(index);
	}
	@Override
	public boolean isString(int index) {
		return ((AbstractWindowedCursor)cursor).isString(index);
	}
	@Override
	public String getString(int index) {
		return cursor.getString(index);
	}
	@Override
	public boolean isFloat(int index) {
		return ((AbstractWindowedCursor)cursor).isFloat(index);
	}
	@Override
	public Object getFloat(int index) {
		// Tries getDouble first. If that throws, it reads the text and returns it parsed as a
		// Double, or returns the text itself when it does not parse.
		Object value = null;
		try {
			double d = cursor.getDouble(index);
			value = new Double(d);
			return value;
		} catch (Exception e) {
			value = cursor.getString(index);
		}
		try {
			value = Double.parseDouble((String)value);
		} catch (Exception e) {	}
		return value;
	}
	@Override
	public boolean isLong(int index) {
		return ((AbstractWindowedCursor)cursor).isLong(index);
	}
	@Override
	public Object getLong(int index) {
		Object value = null;
		// Reads the column as text and returns it as a Double, so "42" gives 42.0. Text that does
		// not parse stays a String, and a null value stays null.
		value = cursor.getString(index);
		try {
			value = Double.parseDouble((String)value);
		} catch (Exception e) {	}
		return value;
	}
	@Override
	public boolean isBlob(int index) {
		return ((AbstractWindowedCursor)cursor).isBlob(index);
	}
	@Override
	public Object getBlob(int index) {
		return cursor.getBlob(index);
	}
	@Override
	public boolean isNull(int index) {
		return ((AbstractWindowedCursor)cursor).isNull(index);
	}
	@Override
	public int getColumnIndex(String key){
		return cursor.getColumnIndex(key);
	}
	
	@Override
	public boolean isInstanceOfAbstractWindowedCursor() {
		return isWindowed;
	}
}

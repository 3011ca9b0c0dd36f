/*
 * Stores notification actions, categories, registered category ids and per-category key/value
 * properties in a private SQLite database that the constructor opens through the application
 * context. Each save method creates its table on demand, so the first save works in any order.
 * Each save then replaces an existing row by selecting, deleting and inserting. The read methods
 * return data only from tables that saves have already created. Every SQLException is swallowed.
 * After close() or a failed open, the database field is null and every method does nothing or
 * returns null.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyMain;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

public class NotificationDb {

	/**
	 * Null when opening failed or after close(); each public method checks it first.
	 */
	private SQLiteDatabase database = null;

	public NotificationDb() {
		try {
			database = KonyMain.getAppContext().openOrCreateDatabase("konynotification.db", Context.MODE_PRIVATE, null);
		} catch (SQLException e) {
		}
	}

	/**
	 * Replaces the row for this id. A non-String id throws ClassCastException at the query cast,
	 * and that exception is not caught. btype is stored in the IMAGE column, and visible in the
	 * integer VISIBLEON column.
	 */
	public void saveAction(Object id, Object label, Object btype, Double visible) {
		if (null != database) {
			try {
				// The table is created on every call, so this method is safe to call before any
				// read.
				database.execSQL("CREATE TABLE IF NOT EXISTS ACTIONS(ACTIONID VARCHAR PRIMARY KEY, LABEL VARCHAR,IMAGE VARCHAR, VISIBLEON INTEGER);");
				Cursor cursor = database.rawQuery("SELECT * FROM ACTIONS WHERE ACTIONID = ?;", new String[] { (String) id });
				if (null != cursor && 0 < cursor.getCount()) {
					database.execSQL("DELETE FROM ACTIONS WHERE ACTIONID = ?;", new Object[] { id });
				}
				if (null != cursor) {
					cursor.close();
				}
				database.execSQL("INSERT INTO ACTIONS(ACTIONID, LABEL, IMAGE, VISIBLEON) VALUES (?,?,?,?);", new Object[] { id, label, btype, visible });
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * CATEGORIES has no primary key, so the delete step is what keeps one row per id. actions is a
	 * colon-separated list: "a:b" is read back as ["a", "b"].
	 */
	public void saveCategory(Object id, String actions) {

		if (null != database) {
			try {
				database.execSQL("CREATE TABLE IF NOT EXISTS CATEGORIES(CATEGORYID VARCHAR, ACTIONIDS VARCHAR);");
				Cursor cursor = database.rawQuery("SELECT * FROM CATEGORIES WHERE CATEGORYID = ?;", new String[] { (String) id });
				if (null != cursor && 0 < cursor.getCount()) {
					database.execSQL("DELETE FROM CATEGORIES WHERE CATEGORYID = ?;", new Object[] { id });
				}
				if (null != cursor) {
					cursor.close();
				}
				database.execSQL("INSERT INTO CATEGORIES (CATEGORYID, ACTIONIDS) VALUES (?,?);", new Object[] { id, actions });
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Inserts only when absent, so repeated registration is harmless. getCategoryActions returns
	 * nothing for categories that were never registered here.
	 */
	public void registerCategory(Object id) {
		if (null != database) {
			try {
				database.execSQL("CREATE TABLE IF NOT EXISTS REGISTERS(CATEGORYID VARCHAR PRIMARY KEY);");
				Cursor cursor = database.rawQuery("SELECT * FROM REGISTERS WHERE CATEGORYID = ?;", new String[] { (String) id });
				if (null == cursor || 0 == cursor.getCount()) {
					database.execSQL("INSERT INTO REGISTERS (CATEGORYID) VALUES (?);", new Object[] { id });
				}
				if (null != cursor) {
					cursor.close();
				}
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Each key is replaced on its own. Keys missing from the map keep their earlier values for
	 * this category.
	 */
	public void saveProperties(Hashtable<String, Object> properties, Object id) {

		if (null != database) {
			Set<String> keys = properties.keySet();
			Object value = null;
			Cursor cursor = null;
			try {
				database.execSQL("CREATE TABLE IF NOT EXISTS PROPERTIES(CATEGORYID VARCHAR, KEY VARCHAR, VALUE VARCHAR," + "PRIMARY KEY(CATEGORYID, KEY));");
				for (String key : keys) {
					value = properties.get(key);
					cursor = database.rawQuery("SELECT * FROM PROPERTIES WHERE CATEGORYID = ? AND KEY = ?;", new String[] { (String) id, key });
					if (0 < cursor.getCount()) {
						database.execSQL("DELETE FROM PROPERTIES WHERE CATEGORYID = ? AND KEY = ?;", new Object[] { id, key });
					}
					cursor.close();
					database.execSQL("INSERT INTO PROPERTIES (CATEGORYID, KEY, VALUE) VALUES (?,?,?);", new Object[] { id, key, value });
				}
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Returns null when the database is closed, when the category is not registered, or when it
	 * has no CATEGORIES row. A missing REGISTERS table raises SQLiteException, which also ends in
	 * null.
	 */
	public String[] getCategoryActions(String id) {
		String[] actions = null;
		Cursor cursor = null;
		if (null != database) {
			try {
				cursor = database.rawQuery("SELECT * FROM REGISTERS WHERE CATEGORYID = ?;", new String[] { id });
				if (0 < cursor.getCount()) {
					// The first cursor is closed before the variable is reused. The finally block
					// only closes the second one.
					cursor.close();
					cursor = database.rawQuery("SELECT * FROM CATEGORIES WHERE CATEGORYID = ?;", new String[] { id });
					if (cursor.moveToNext()) {
						actions = cursor.getString(1).split(":");
					}
				}
			} catch (SQLException e) {
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		return actions;
	}

	/**
	 * Returns [label, image, visibleOn as a string]. The array elements stay null when no row
	 * matches. The array itself is null only when the database is closed.
	 */
	public String[] getAction(String id) {
		String[] actionAttributes = null;
		Cursor cursor = null;
		if (null != database) {
			actionAttributes = new String[3];
			try {
				cursor = database.rawQuery("SELECT * FROM ACTIONS WHERE ACTIONID = ?;", new String[] { id });
				if (0 < cursor.getCount() && cursor.moveToNext()) {
					actionAttributes[0] = cursor.getString(1);
					actionAttributes[1] = cursor.getString(2);
					actionAttributes[2] = String.valueOf(cursor.getInt(3));
				}
			} catch (SQLException e) {
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		return actionAttributes;
	}

	/**
	 * Returns an empty map when the category has no properties. Values come back as strings
	 * whatever type was saved.
	 */
	public HashMap<String, Object> getProperties(String id) {
		HashMap<String, Object> properties = null;
		Cursor cursor = null;
		if (null != database) {
			properties = new HashMap<String, Object>();
			try {
				cursor = database.rawQuery("SELECT * FROM PROPERTIES WHERE CATEGORYID = ?;", new String[] { id });
				if (0 < cursor.getCount()) {
					while (cursor.moveToNext()) {
						properties.put(cursor.getString(1), cursor.getString(2));
					}
				}
			} catch (SQLException e) {
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		return properties;
	}

	/**
	 * After this call the instance is inert, because the database is never reopened.
	 */
	public void close() {
		if (null != database) {
			database.close();
			database = null;
		}
	}
}

/*
 * Keeps scheduled local notifications in a private SQLite database, with one LOCALNOTIFICATIONS
 * row per notification id. The constructor opens the database once. Every method does nothing, or
 * returns null, while that handle is null, and close() sets it to null. saveNotification writes
 * rows. getNotifications, getNotificationIds and getNotification read them back as a LuaTable, an
 * id array or a positional string array. SQLException is caught in each method, and only
 * getNotifications logs it.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalNotificationStore {
  private static String logTag = "KonyLocalNotificationDB";
  /**
   * Null when opening failed or after close(); each method checks it before touching SQL.
   */
  private SQLiteDatabase database = null;

  public LocalNotificationStore() {
    // A failed open leaves database null instead of throwing, so the store becomes inert.
    try {
      database = KonyMain.getAppContext().openOrCreateDatabase("konynotification.db", Context.MODE_PRIVATE, null);
    } catch (SQLException e) {
    }
  }

  /**
   * Replaces any row with the same id. id must be a String because it is cast for the lookup.
   * dateTime is epoch milliseconds, later formatted with dateFormat as a SimpleDateFormat pattern.
   */
  public void saveNotification(Object id, Object message, Object title, Object categoryId, long dateTime, Object dateFormat, int alarmId, Object priority, Object visibility, Object backgroundcolor, Object vibrate) {
    if (database != null) {
      String[] args = new String[1];
      try {
        database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER, PRIORITY VARCHAR, VISIBILITY VARCHAR, BACKGROUND_COLOR VARCHAR, VIBRATE VARCHAR);");
        Cursor cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS", null);
        // getColumnIndex gives -1 for a missing column, which triggers the migration below.
        int index = cursor.getColumnIndex("PRIORITY");
        cursor.close();
        // Tables created by older versions lack the display columns
        if (index < 0) {
          database.execSQL("ALTER TABLE LOCALNOTIFICATIONS ADD COLUMN PRIORITY VARCHAR null");
          database.execSQL("ALTER TABLE LOCALNOTIFICATIONS ADD COLUMN VISIBILITY VARCHAR null");
          database.execSQL("ALTER TABLE LOCALNOTIFICATIONS ADD COLUMN BACKGROUND_COLOR VARCHAR null");
          database.execSQL("ALTER TABLE LOCALNOTIFICATIONS ADD COLUMN VIBRATE VARCHAR null");
        }
        args[0] = (String) id;
        cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", args);
        int count = cursor.getCount();
        cursor.close();

        // Deleting first keeps the insert from hitting the NOTIFICATIONID primary key.
        if (count > 0) {
          database.execSQL("DELETE FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", new Object[]{id});
        }
        // Values are bound in the same order as the column list, so both must change together.
        database.execSQL("INSERT INTO LOCALNOTIFICATIONS(NOTIFICATIONID, MESSAGE, TITLE, CATEGORYID, ALARMTIME, FORMAT, ALARMID , PRIORITY , VISIBILITY , BACKGROUND_COLOR , VIBRATE) VALUES (?,?,?,?,?,?,?,?,?,?,?);", new Object[]
            {id, message, title, categoryId, dateTime, dateFormat, alarmId, priority, visibility, backgroundcolor, vibrate});
      } catch (SQLException sqe) {
      }
    }
  }

  /**
   * Builds a LuaTable list of notification tables holding id, message, title, categoryId and a
   * dateTime table. Returns null when there are no rows, no database or a query failure. Columns
   * are read by position, so this relies on the first six columns keeping their created order.
   */
  public LuaTable getNotifications() {
    LuaTable retTable = null;
    Cursor cursor = null;
    if (database != null) {
      try {
        database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER, REPEATINTERVALDURATION INTEGER);");
        cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS", null);
        if (cursor.getCount() > 0) {
          retTable = new LuaTable();
          while (cursor.moveToNext()) {
            LuaTable noti = new LuaTable();
            noti.setTable("id", cursor.getString(0));
            LuaTable dateTime = new LuaTable();
            long dateInLongFormat = cursor.getLong(4);
            Date date = new Date(dateInLongFormat);
            // A new formatter is built per row because each row stores its own pattern, and the
            // default locale and time zone apply.
            SimpleDateFormat format = new SimpleDateFormat(cursor.getString(5));
            dateTime.setTable("date", format.format(date));
            dateTime.setTable("format", cursor.getString(5));
            noti.setTable("dateTime", dateTime);
            noti.setTable("message", cursor.getString(1));
            noti.setTable("title", cursor.getString(2));
            noti.setTable("categoryId", cursor.getString(3));
            retTable.add(noti);
          }
        }
      } catch (SQLException sqe) {
        KonyApplication.getLogger().log(0, "KonyLocalNotificationDB", "Exception while reading Notifications from DB : " + sqe.toString());
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return retTable;
  }

  /**
   * Returns every stored id in cursor order, or null when the table is empty, the database is
   * unavailable or a query fails.
   */
  public String[] getNotificationIds() {
    if (database != null) {
      try {
        database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER);");
        Cursor cursor = database.rawQuery("SELECT NOTIFICATIONID FROM LOCALNOTIFICATIONS", null);
        if (cursor.getCount() > 0) {
          String[] notId = new String[cursor.getCount()];
          int i = 0;
          while (cursor.moveToNext()) {
            notId[i] = cursor.getString(0);
            i++;
          }
          cursor.close();
          return notId;
        }
        cursor.close();
      } catch (SQLException sqe) {
      }
    }
    return null;
  }

  /**
   * Array layout: [0] message, [1] title, [2] categoryId, [3] formatted alarm time, [4] pattern,
   * [5] alarm id as text. When PRIORITY exists, [6] to [9] hold priority, visibility, background
   * color and vibrate. Returns null when no row matches.
   */
  public String[] getNotification(String id) {
    if (database != null) {
      try {
        String[] args = new String[1];
        args[0] = id;
        Cursor cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", args);
        if (cursor.getCount() > 0) {
          while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("PRIORITY");
            String noti[];
            // PRIORITY sits at index 7, or at 8 behind the REPEATINTERVALDURATION column that
            // getNotifications creates, so this check separates migrated tables from older ones.
            if (index > 0) {
              noti = new String[10];
            } else {
              noti = new String[6];
            }

            noti[0] = cursor.getString(1);
            noti[1] = cursor.getString(2);
            noti[2] = cursor.getString(3);
            long dateInLongFormat = cursor.getLong(4);
            noti[4] = cursor.getString(5);
            noti[5] = String.valueOf(cursor.getInt(6));

            if (index > 0) {
              // The four display columns are read relative to PRIORITY, relying on them staying
              // adjacent in the order they are created or added.
              noti[6] = cursor.getString(index);
              noti[7] = cursor.getString(index + 1);
              noti[8] = cursor.getString(index + 2);
              noti[9] = cursor.getString(index + 3);
            }

            // noti[3] is filled last because it needs the pattern already stored at noti[4].
            Date date = new Date(dateInLongFormat);
            SimpleDateFormat format = new SimpleDateFormat(noti[4]);
            noti[3] = format.format(date);
            // Only the first matching row is returned, and the primary key allows no second.
            cursor.close();
            return noti;
          }
        }
        cursor.close();
      } catch (SQLException sqe) {
      }
    }
    return null;
  }

  /**
   * An unknown id deletes nothing, and an SQLException, such as one from a missing table, is
   * ignored.
   */
  public void deleteNotification(String id) {
    if (database != null) {
      try {
        String[] args = new String[1];
        args[0] = id;
        database.execSQL("DELETE FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", args);
      } catch (SQLException sqe) {
      }
    }
  }

  /**
   * Safe to call twice; afterwards this instance cannot reopen, so a new store must be
   * constructed.
   */
  public void close() {
    if (database != null) {
      database.close();
      database = null;
    }
  }

}

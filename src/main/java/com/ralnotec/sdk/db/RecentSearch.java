/*
 * A Room entity for the recentsearch table. Each row holds one search for a category: the key that
 * was searched, the serialized object it led to (as bytes) and a timestamp, each under the column
 * name given in its annotation.
 */
package com.ralnotec.sdk.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recent search of a category: the searched key and the serialized object it led to.
 */
@Entity(tableName = "recentsearch")
public class RecentSearch {

  /**
   * Room assigns the id on insert when it is left at 0, so new rows need no id of their own.
   */
  @PrimaryKey(autoGenerate = true)
  public int id;
  @ColumnInfo(name = "category_id")
  public int categoryId;
  /**
   * Stored as a BLOB column; the getter and setter hand over the array itself, not a copy.
   */
  @ColumnInfo(name = "category_data")
  public byte[] categoryData;
  @ColumnInfo(name = "key")
  public String key;
  @ColumnInfo(name = "timestamp")
  public long timestamp;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public byte[] getCategoryData() {
    return categoryData;
  }

  public void setCategoryData(byte[] categoryData) {
    this.categoryData = categoryData;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}

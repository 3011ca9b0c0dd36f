package com.ralnotec.sdk.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@SuppressWarnings("PMD.MethodNamingConventions")
@Entity(tableName = "RecentSearchRequestDatabase")
public class RecentSearchRequestDatabase {

  /**
   * With autoGenerate, an id of 0 on insert lets SQLite assign the next value, so new rows should
   * leave id unset.
   */
  @PrimaryKey(autoGenerate = true)
  public int id;
  @ColumnInfo(name = "source_destination_category")
  public String searchkey;
  @ColumnInfo(name = "search_object")
  public byte[] searchObject;
  @ColumnInfo(name = "timestamp")
  public long timestamp;
  @ColumnInfo(name = "category_id")
  public int categoryId;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getSearchkey() {
    return searchkey;
  }

  public void setSearchkey(String searchkey) {
    this.searchkey = searchkey;
  }

  public byte[] getSearch_object() {
    return searchObject;
  }

  public void setSearch_object(byte[] object) {
    this.searchObject = object;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public int getCategory_id() {
    return categoryId;
  }

  public void setCategory_id(int category_id) {
    this.categoryId = category_id;
  }
}

/*
 * Declares Room queries for RecentSearchRequestDatabase rows, found by source_destination_category
 * and category_id. Reads return only the stored search_object bytes, newest first. getNumberOfRows
 * and delete together can trim a category's history by dropping its oldest entry.
 */
package com.ralnotec.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralnotec.sdk.db.RecentSearchRequestDatabase;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Recent search requests per category (RecentSearchRequestDatabase table).
 */
@Dao
public interface RecentSearchesRequestDao {
  @Insert
  void insert(RecentSearchRequestDatabase data);

  @Query("UPDATE RecentSearchRequestDatabase set timestamp=:timestamp, search_object = :seachObject where  source_destination_category =:searchKey and category_id = :categoryId")
  void update(long timestamp, String searchKey, byte[] seachObject, int categoryId);

  /**
   * The subquery picks the smallest timestamp of the category, and every row of that category with
   * that timestamp is removed, so rows tied for oldest go together. An empty category deletes
   * nothing.
   */
  @Query("DELETE FROM RecentSearchRequestDatabase WHERE category_id = :categoryId AND timestamp IN (SELECT timestamp from RecentSearchRequestDatabase WHERE category_id = :categoryId ORDER BY timestamp LIMIT 1) ")
  void delete(int categoryId);

  @Query("DELETE FROM RecentSearchRequestDatabase")
  void deleteAll();

  @Query("SELECT COUNT(*) FROM RecentSearchRequestDatabase where category_id = :categoryId")
  int getNumberOfRows(int categoryId);

  @Query("SELECT COUNT(*) FROM RecentSearchRequestDatabase where source_destination_category= :searchKey and category_id = :categoryId")
  int isKeyExists(String searchKey, int categoryId);

  @Query("SELECT search_object FROM RecentSearchRequestDatabase WHERE category_id = :categoryId ORDER BY timestamp DESC LIMIT :count")
  Maybe<List<byte[]>> getRecentSearches(int categoryId, int count);
}

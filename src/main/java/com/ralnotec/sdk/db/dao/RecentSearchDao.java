/*
 * Declares Room queries for the recentsearch table, where a row is found by the pair of key and
 * category_id; Room builds the implementation. A count above zero from isKeyExists means update
 * will find rows to change, so a caller can refresh an entry instead of inserting a second one.
 */
package com.ralnotec.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralnotec.sdk.db.RecentSearch;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Recent searches per category (recentsearch table), newest first.
 */
@Dao
public interface RecentSearchDao {
  @Query("SELECT COUNT(*) FROM recentsearch where `key` = :key and category_id = :categoryId")
  int isKeyExists(String key, int categoryId);

  @Query("UPDATE recentsearch set timestamp = :timestamp, category_data = :categoryData where `key` = :key and category_id = :categoryId")
  void update(long timestamp, String key, byte[] categoryData, int categoryId);

  @Insert
  void insertAll(RecentSearch... recentSearches);

  @Delete
  void delete(RecentSearch recentSearch);

  /**
   * SQLite treats a negative count as no limit, so every row of the category is returned.
   */
  @Query("SELECT * FROM recentsearch WHERE category_id = :categoryId ORDER BY timestamp DESC LIMIT :count")
  Maybe<List<RecentSearch>> fetchByCategoryId(int categoryId, int count);

  @Query("SELECT * FROM recentsearch WHERE category_id = :categoryId ORDER BY timestamp DESC")
  Maybe<List<RecentSearch>> fetchAllCategoryId(int categoryId);

  @Query("DELETE FROM recentsearch")
  void deleteAll();
}

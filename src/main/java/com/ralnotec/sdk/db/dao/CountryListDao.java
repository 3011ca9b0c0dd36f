/*
 * Declares the Room queries for the countrylist table: read at most one row as a Maybe, insert one
 * entity, and delete every row.
 */
package com.ralnotec.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralnotec.sdk.db.tables.CountryListDataEntity;

import io.reactivex.Maybe;

/**
 * The stored country list (countrylist table).
 */
@Dao
public interface CountryListDao {
  /**
   * There is no ORDER BY, so which row comes back when several exist is left to SQLite.
   */
  @Query("SELECT * FROM countrylist LIMIT 1")
  Maybe<CountryListDataEntity> getAll();

  @Insert
  void insert(CountryListDataEntity countryListDataEntity);

  @Query("DELETE FROM countrylist")
  void deleteAll();
}

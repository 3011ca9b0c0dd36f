/*
 * Implements the Room database: it creates, validates and drops the four tables of schema version
 * 1, hands out one lazily built DAO per table, and empties every table on request.
 * createOpenHelper plugs a RoomOpenHelper delegate into the SQLite helper made from the
 * configuration, so the create, destructive-migration, open and validation hooks run as SQLite
 * opens the file. The invalidation tracker watches the same four table names, and the
 * type-converter map tells Room which converters each DAO needs.
 */
package com.ralnotec.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralnotec.sdk.db.dao.CountryListDao;
import com.ralnotec.sdk.db.dao.CountryListDao_Impl;
import com.ralnotec.sdk.db.dao.LandingGridDao;
import com.ralnotec.sdk.db.dao.LandingGridDao_Impl;
import com.ralnotec.sdk.db.dao.RecentSearchDao;
import com.ralnotec.sdk.db.dao.RecentSearchDao_Impl;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.AbstractNaming", "unused"})
public final class NucleiRoomDatabase_Impl extends NucleiRoomDatabase {
    // Volatile, so a DAO built under the lock is seen fully constructed by threads that read it
    // without locking; the same holds for the three fields below.
    public volatile RecentSearchesRequestDao _recentSearchesRequestDao;

    public volatile RecentSearchDao _recentSearchDao;

    public volatile LandingGridDao _landingGridDao;

    public volatile CountryListDao _countryListDao;

    @Override
    public void clearAllTables() {
        // Room's check throws when called on the main thread, since the deletes and the VACUUM
        // below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecentSearchRequestDatabase`");
            _db.execSQL("DELETE FROM `recentsearch`");
            _db.execSQL("DELETE FROM `landinggrid`");
            _db.execSQL("DELETE FROM `countrylist`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a DELETE failed; a full WAL checkpoint writes the log back into the
            // database file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller still
            // holds an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has an FTS shadow table and no view is built on the
        // tracked tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to any of these four tables notify observers registered with the tracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSearchRequestDatabase", "recentsearch", "landinggrid", "countrylist");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version; the two strings after the delegate are the
        // identity hashes that RoomOpenHelper compares with the one stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each id is an auto-incrementing primary key; the TEXT and BLOB payload columns
                // accept NULL, while timestamp and category_id must be set.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearchRequestDatabase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_destination_category` TEXT, `search_object` BLOB, `timestamp` INTEGER NOT NULL, `category_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recentsearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `category_data` BLOB, `key` TEXT, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `landinggrid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_data` BLOB)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `countrylist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_list_data` TEXT)");
                // The master table records the schema identity hash, which later opens check to
                // detect a schema that changed under the same version.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7b8f4c5a1e0314c9bf58f089ca67c5a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called for destructive migration; after the tables are dropped, every registered
                // callback hears onDestructiveMigration, and createAllTables then rebuilds them.
                _db.execSQL("DROP TABLE IF EXISTS `RecentSearchRequestDatabase`");
                _db.execSQL("DROP TABLE IF EXISTS `recentsearch`");
                _db.execSQL("DROP TABLE IF EXISTS `landinggrid`");
                _db.execSQL("DROP TABLE IF EXISTS `countrylist`");
                // mCallbacks is null when no callback was registered, hence the guard; onCreate
                // and onOpen use the same guard.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and invalidation tracking is set up before user
                // onOpen callbacks run, so queries they make are already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS content-sync triggers before a migration changes the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, type, not-null flag, position in the primary key (1
                // for id, 0 otherwise) and default; the expected table is then compared with what
                // TableInfo.read finds in the file.
                final HashMap<String, TableInfo.Column> _columnsRecentSearchRequestDatabase = new HashMap<String, TableInfo.Column>(5);
                _columnsRecentSearchRequestDatabase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentSearchRequestDatabase.put("source_destination_category", new TableInfo.Column("source_destination_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentSearchRequestDatabase.put("search_object", new TableInfo.Column("search_object", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentSearchRequestDatabase.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentSearchRequestDatabase.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchRequestDatabase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentSearchRequestDatabase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentSearchRequestDatabase = new TableInfo("RecentSearchRequestDatabase", _columnsRecentSearchRequestDatabase, _foreignKeysRecentSearchRequestDatabase, _indicesRecentSearchRequestDatabase);
                final TableInfo _existingRecentSearchRequestDatabase = TableInfo.read(_db, "RecentSearchRequestDatabase");
                // The first mismatching table stops validation and returns a failure listing the
                // expected and found definitions, which RoomOpenHelper turns into an error.
                if (!_infoRecentSearchRequestDatabase.equals(_existingRecentSearchRequestDatabase)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentSearchRequestDatabase(com.ralnotec.sdk.db.RecentSearchRequestDatabase).\n"
                            + " Expected:\n" + _infoRecentSearchRequestDatabase + "\n"
                            + " Found:\n" + _existingRecentSearchRequestDatabase);
                }
                final HashMap<String, TableInfo.Column> _columnsRecentsearch = new HashMap<String, TableInfo.Column>(5);
                _columnsRecentsearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentsearch.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentsearch.put("category_data", new TableInfo.Column("category_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentsearch.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentsearch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentsearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentsearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentsearch = new TableInfo("recentsearch", _columnsRecentsearch, _foreignKeysRecentsearch, _indicesRecentsearch);
                final TableInfo _existingRecentsearch = TableInfo.read(_db, "recentsearch");
                // The same check runs for recentsearch; the order of puts does not matter, because
                // the columns are compared as a map keyed by name.
                if (!_infoRecentsearch.equals(_existingRecentsearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "recentsearch(com.ralnotec.sdk.db.RecentSearch).\n"
                            + " Expected:\n" + _infoRecentsearch + "\n"
                            + " Found:\n" + _existingRecentsearch);
                }
                final HashMap<String, TableInfo.Column> _columnsLandinggrid = new HashMap<String, TableInfo.Column>(2);
                _columnsLandinggrid.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLandinggrid.put("grid_data", new TableInfo.Column("grid_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLandinggrid = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLandinggrid = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLandinggrid = new TableInfo("landinggrid", _columnsLandinggrid, _foreignKeysLandinggrid, _indicesLandinggrid);
                final TableInfo _existingLandinggrid = TableInfo.read(_db, "landinggrid");
                if (!_infoLandinggrid.equals(_existingLandinggrid)) {
                    return new RoomOpenHelper.ValidationResult(false, "landinggrid(com.ralnotec.sdk.db.tables.LandingGrid).\n"
                            + " Expected:\n" + _infoLandinggrid + "\n"
                            + " Found:\n" + _existingLandinggrid);
                }
                final HashMap<String, TableInfo.Column> _columnsCountrylist = new HashMap<String, TableInfo.Column>(2);
                _columnsCountrylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountrylist.put("country_list_data", new TableInfo.Column("country_list_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountrylist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountrylist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountrylist = new TableInfo("countrylist", _columnsCountrylist, _foreignKeysCountrylist, _indicesCountrylist);
                final TableInfo _existingCountrylist = TableInfo.read(_db, "countrylist");
                if (!_infoCountrylist.equals(_existingCountrylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "countrylist(com.ralnotec.sdk.db.tables.CountryListDataEntity).\n"
                            + " Expected:\n" + _infoCountrylist + "\n"
                            + " Found:\n" + _existingCountrylist);
                }
                // Reached only when all four tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c7b8f4c5a1e0314c9bf58f089ca67c5a", "f09b99bc10f98c1dfc4396438bbe291f");
        // The configured factory builds the real SQLite helper from the database name, with the
        // RoomOpenHelper as its callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because no AutoMigrationSpec classes must be supplied to the builder.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by DAO interface; Room uses it to match provided type converters to the DAOs that
        // need them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecentSearchesRequestDao.class, RecentSearchesRequestDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LandingGridDao.class, LandingGridDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CountryListDao.class, CountryListDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public RecentSearchesRequestDao recentSearchesRequestDao() {
        // Fast path with no locking once the DAO exists.
        if (_recentSearchesRequestDao != null) {
            return _recentSearchesRequestDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads racing past the first check still
                // create only one DAO; the three accessors below follow the same pattern.
                if(_recentSearchesRequestDao == null) {
                    _recentSearchesRequestDao = new RecentSearchesRequestDao_Impl(this);
                }
                return _recentSearchesRequestDao;
            }
        }
    }

    @Override
    public RecentSearchDao recentSearchDao() {
        if (_recentSearchDao != null) {
            return _recentSearchDao;
        } else {
            synchronized(this) {
                if(_recentSearchDao == null) {
                    _recentSearchDao = new RecentSearchDao_Impl(this);
                }
                return _recentSearchDao;
            }
        }
    }

    @Override
    public LandingGridDao landingGridDaoDao() {
        if (_landingGridDao != null) {
            return _landingGridDao;
        } else {
            synchronized(this) {
                if(_landingGridDao == null) {
                    _landingGridDao = new LandingGridDao_Impl(this);
                }
                return _landingGridDao;
            }
        }
    }

    @Override
    public CountryListDao countryListDataDao() {
        if (_countryListDao != null) {
            return _countryListDao;
        } else {
            synchronized(this) {
                if(_countryListDao == null) {
                    _countryListDao = new CountryListDao_Impl(this);
                }
                return _countryListDao;
            }
        }
    }
}

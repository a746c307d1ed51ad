/*
 * Defines the SQLite schema for radio stations, countries, cities, genres, subgenres, the two
 * pairing tables and saved filter settings, and hands out the data-access objects that work on
 * them through Room. createOpenHelper wraps a delegate that creates, drops, opens and checks the
 * eight tables in a RoomOpenHelper, and the configured factory turns that callback into the helper
 * Room opens. The same eight table names appear in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing all five. The four DAO getters each build one instance lazily, and every caller
 * then shares it.
 */
package net.garvedex.radiotape.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import net.garvedex.radiotape.data.db.dao.FiltersDao;
import net.garvedex.radiotape.data.db.dao.FiltersDao_Impl;
import net.garvedex.radiotape.data.db.dao.GenreDao;
import net.garvedex.radiotape.data.db.dao.GenreDao_Impl;
import net.garvedex.radiotape.data.db.dao.LocationDao;
import net.garvedex.radiotape.data.db.dao.LocationDao_Impl;
import net.garvedex.radiotape.data.db.dao.RadioStationDao;
import net.garvedex.radiotape.data.db.dao.RadioStationDao_Impl;

public class RadioDatabase_Impl extends RadioDatabase {
  /**
   * Each DAO field stays null until its getter first runs, then holds the single instance for this
   * database; volatile lets the unsynchronized first check see a fully built object.
   */
  private volatile RadioStationDao _radioStationDao;

  private volatile LocationDao _locationDao;

  private volatile GenreDao _genreDao;

  private volatile FiltersDao _filtersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(9) carries the schema version. The two hash strings after the delegate let
    // RoomOpenHelper compare the schema stored in room_master_table with the one this class
    // expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs only when the database file is new, and again after dropAllTables; IF NOT EXISTS
      // makes a repeat call leave existing tables alone.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityDB` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryDB` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenreDB` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubgenreDB` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The id-list columns such as citiesIds and genresIds are single TEXT values, so a
        // station's links to cities and genres live in this row and not in the pairing tables
        // below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RadioStationDB` (`id` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `stream` TEXT NOT NULL, `recomended` INTEGER NOT NULL, `created` TEXT NOT NULL, `logo` TEXT NOT NULL, `countryId` INTEGER NOT NULL, `citiesIds` TEXT NOT NULL, `genresIds` TEXT NOT NULL, `subgenresIds` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryCityDB` (`countryId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, PRIMARY KEY(`countryId`, `cityId`), FOREIGN KEY(`countryId`) REFERENCES `CountryDB`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`cityId`) REFERENCES `CityDB`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenreSubgenreDB` (`genreId` INTEGER NOT NULL, `subgenreId` INTEGER NOT NULL, PRIMARY KEY(`genreId`, `subgenreId`), FOREIGN KEY(`genreId`) REFERENCES `GenreDB`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`subgenreId`) REFERENCES `SubgenreDB`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SettingFiltersDB` (`id` INTEGER NOT NULL, `countriesId` TEXT NOT NULL, `cityIds` TEXT NOT NULL, `genreIds` TEXT NOT NULL, `subgenreIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so a rebuild overwrites the
        // stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f887f2539079cf7bd5c8e379f0e3b70e\")");
      }

      // Drops the eight entity tables but not room_master_table, whose row createAllTables then
      // replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CityDB`");
        _db.execSQL("DROP TABLE IF EXISTS `CountryDB`");
        _db.execSQL("DROP TABLE IF EXISTS `GenreDB`");
        _db.execSQL("DROP TABLE IF EXISTS `SubgenreDB`");
        _db.execSQL("DROP TABLE IF EXISTS `RadioStationDB`");
        _db.execSQL("DROP TABLE IF EXISTS `CountryCityDB`");
        _db.execSQL("DROP TABLE IF EXISTS `GenreSubgenreDB`");
        _db.execSQL("DROP TABLE IF EXISTS `SettingFiltersDB`");
      }

      // Forwards the create event to each callback registered on the database, in list order; a
      // null list means none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker, so observers hear about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected shape, reads the actual one
      // from the file with TableInfo.read, and throws IllegalStateException with both descriptions
      // at the first table that differs, so the open fails instead of using a mismatched schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCityDB = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, type affinity, not-null flag and primary key position.
        // Position 1 marks the first key column and 0 marks a column outside the key, so here id
        // is the key and name is not.
        _columnsCityDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCityDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityDB = new HashSet<TableInfo.ForeignKey>(0);
        // None of the tables declares an index, so every index set is empty; adding an index to a
        // CREATE statement needs a matching entry here.
        final HashSet<TableInfo.Index> _indicesCityDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityDB = new TableInfo("CityDB", _columnsCityDB, _foreignKeysCityDB, _indicesCityDB);
        final TableInfo _existingCityDB = TableInfo.read(_db, "CityDB");
        // Comparing TableInfo objects covers columns, foreign keys and indices, so a change to a
        // column's type, nullability or key position in one place but not the other fails here.
        if (! _infoCityDB.equals(_existingCityDB)) {
          throw new IllegalStateException("Migration didn't properly handle CityDB(net.garvedex.radiotape.data.db.model.CityDB).\n"
                  + " Expected:\n" + _infoCityDB + "\n"
                  + " Found:\n" + _existingCityDB);
        }
        final HashMap<String, TableInfo.Column> _columnsCountryDB = new HashMap<String, TableInfo.Column>(2);
        _columnsCountryDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCountryDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryDB = new TableInfo("CountryDB", _columnsCountryDB, _foreignKeysCountryDB, _indicesCountryDB);
        final TableInfo _existingCountryDB = TableInfo.read(_db, "CountryDB");
        if (! _infoCountryDB.equals(_existingCountryDB)) {
          throw new IllegalStateException("Migration didn't properly handle CountryDB(net.garvedex.radiotape.data.db.model.CountryDB).\n"
                  + " Expected:\n" + _infoCountryDB + "\n"
                  + " Found:\n" + _existingCountryDB);
        }
        final HashMap<String, TableInfo.Column> _columnsGenreDB = new HashMap<String, TableInfo.Column>(2);
        _columnsGenreDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGenreDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenreDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenreDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenreDB = new TableInfo("GenreDB", _columnsGenreDB, _foreignKeysGenreDB, _indicesGenreDB);
        final TableInfo _existingGenreDB = TableInfo.read(_db, "GenreDB");
        if (! _infoGenreDB.equals(_existingGenreDB)) {
          throw new IllegalStateException("Migration didn't properly handle GenreDB(net.garvedex.radiotape.data.db.model.GenreDB).\n"
                  + " Expected:\n" + _infoGenreDB + "\n"
                  + " Found:\n" + _existingGenreDB);
        }
        final HashMap<String, TableInfo.Column> _columnsSubgenreDB = new HashMap<String, TableInfo.Column>(2);
        _columnsSubgenreDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSubgenreDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubgenreDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubgenreDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubgenreDB = new TableInfo("SubgenreDB", _columnsSubgenreDB, _foreignKeysSubgenreDB, _indicesSubgenreDB);
        final TableInfo _existingSubgenreDB = TableInfo.read(_db, "SubgenreDB");
        if (! _infoSubgenreDB.equals(_existingSubgenreDB)) {
          throw new IllegalStateException("Migration didn't properly handle SubgenreDB(net.garvedex.radiotape.data.db.model.SubgenreDB).\n"
                  + " Expected:\n" + _infoSubgenreDB + "\n"
                  + " Found:\n" + _existingSubgenreDB);
        }
        // The initial capacity matches the thirteen columns of the RadioStationDB CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsRadioStationDB = new HashMap<String, TableInfo.Column>(13);
        _columnsRadioStationDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRadioStationDB.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0));
        _columnsRadioStationDB.put("stream", new TableInfo.Column("stream", "TEXT", true, 0));
        _columnsRadioStationDB.put("recomended", new TableInfo.Column("recomended", "INTEGER", true, 0));
        _columnsRadioStationDB.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsRadioStationDB.put("logo", new TableInfo.Column("logo", "TEXT", true, 0));
        _columnsRadioStationDB.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsRadioStationDB.put("citiesIds", new TableInfo.Column("citiesIds", "TEXT", true, 0));
        _columnsRadioStationDB.put("genresIds", new TableInfo.Column("genresIds", "TEXT", true, 0));
        _columnsRadioStationDB.put("subgenresIds", new TableInfo.Column("subgenresIds", "TEXT", true, 0));
        _columnsRadioStationDB.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        // description is the only column expected to allow nulls (false flag), matching its plain
        // TEXT declaration without NOT NULL.
        _columnsRadioStationDB.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsRadioStationDB.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadioStationDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadioStationDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadioStationDB = new TableInfo("RadioStationDB", _columnsRadioStationDB, _foreignKeysRadioStationDB, _indicesRadioStationDB);
        final TableInfo _existingRadioStationDB = TableInfo.read(_db, "RadioStationDB");
        if (! _infoRadioStationDB.equals(_existingRadioStationDB)) {
          throw new IllegalStateException("Migration didn't properly handle RadioStationDB(net.garvedex.radiotape.data.db.model.RadioStationDB).\n"
                  + " Expected:\n" + _infoRadioStationDB + "\n"
                  + " Found:\n" + _existingRadioStationDB);
        }
        final HashMap<String, TableInfo.Column> _columnsCountryCityDB = new HashMap<String, TableInfo.Column>(2);
        _columnsCountryCityDB.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 1));
        // Key positions 1 and 2 follow the order in PRIMARY KEY(countryId, cityId); swapping that
        // order in the CREATE statement without swapping these numbers would fail validation.
        _columnsCountryCityDB.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryCityDB = new HashSet<TableInfo.ForeignKey>(2);
        // Each ForeignKey lists the parent table, the ON DELETE and ON UPDATE actions, then the
        // child and parent columns in matching order, here countryId pointing to CountryDB.id.
        _foreignKeysCountryCityDB.add(new TableInfo.ForeignKey("CountryDB", "NO ACTION", "NO ACTION", Arrays.asList("countryId"), Arrays.asList("id")));
        _foreignKeysCountryCityDB.add(new TableInfo.ForeignKey("CityDB", "NO ACTION", "NO ACTION", Arrays.asList("cityId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCountryCityDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryCityDB = new TableInfo("CountryCityDB", _columnsCountryCityDB, _foreignKeysCountryCityDB, _indicesCountryCityDB);
        final TableInfo _existingCountryCityDB = TableInfo.read(_db, "CountryCityDB");
        if (! _infoCountryCityDB.equals(_existingCountryCityDB)) {
          throw new IllegalStateException("Migration didn't properly handle CountryCityDB(net.garvedex.radiotape.data.db.model.CountryCityDB).\n"
                  + " Expected:\n" + _infoCountryCityDB + "\n"
                  + " Found:\n" + _existingCountryCityDB);
        }
        final HashMap<String, TableInfo.Column> _columnsGenreSubgenreDB = new HashMap<String, TableInfo.Column>(2);
        _columnsGenreSubgenreDB.put("genreId", new TableInfo.Column("genreId", "INTEGER", true, 1));
        _columnsGenreSubgenreDB.put("subgenreId", new TableInfo.Column("subgenreId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenreSubgenreDB = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGenreSubgenreDB.add(new TableInfo.ForeignKey("GenreDB", "NO ACTION", "NO ACTION", Arrays.asList("genreId"), Arrays.asList("id")));
        _foreignKeysGenreSubgenreDB.add(new TableInfo.ForeignKey("SubgenreDB", "NO ACTION", "NO ACTION", Arrays.asList("subgenreId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGenreSubgenreDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenreSubgenreDB = new TableInfo("GenreSubgenreDB", _columnsGenreSubgenreDB, _foreignKeysGenreSubgenreDB, _indicesGenreSubgenreDB);
        final TableInfo _existingGenreSubgenreDB = TableInfo.read(_db, "GenreSubgenreDB");
        if (! _infoGenreSubgenreDB.equals(_existingGenreSubgenreDB)) {
          throw new IllegalStateException("Migration didn't properly handle GenreSubgenreDB(net.garvedex.radiotape.data.db.model.GenreSubgenreDB).\n"
                  + " Expected:\n" + _infoGenreSubgenreDB + "\n"
                  + " Found:\n" + _existingGenreSubgenreDB);
        }
        final HashMap<String, TableInfo.Column> _columnsSettingFiltersDB = new HashMap<String, TableInfo.Column>(5);
        _columnsSettingFiltersDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSettingFiltersDB.put("countriesId", new TableInfo.Column("countriesId", "TEXT", true, 0));
        _columnsSettingFiltersDB.put("cityIds", new TableInfo.Column("cityIds", "TEXT", true, 0));
        _columnsSettingFiltersDB.put("genreIds", new TableInfo.Column("genreIds", "TEXT", true, 0));
        _columnsSettingFiltersDB.put("subgenreIds", new TableInfo.Column("subgenreIds", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingFiltersDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettingFiltersDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettingFiltersDB = new TableInfo("SettingFiltersDB", _columnsSettingFiltersDB, _foreignKeysSettingFiltersDB, _indicesSettingFiltersDB);
        final TableInfo _existingSettingFiltersDB = TableInfo.read(_db, "SettingFiltersDB");
        if (! _infoSettingFiltersDB.equals(_existingSettingFiltersDB)) {
          throw new IllegalStateException("Migration didn't properly handle SettingFiltersDB(net.garvedex.radiotape.data.db.model.SettingFiltersDB).\n"
                  + " Expected:\n" + _infoSettingFiltersDB + "\n"
                  + " Found:\n" + _existingSettingFiltersDB);
        }
      }
    }, "f887f2539079cf7bd5c8e379f0e3b70e", "5b09b24ad4b9b8dda8ec06a7ba7c82ce");
    // The open helper gets the context, the file name from the configuration and the
    // RoomOpenHelper callback above, so create, upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite helper implementation is chosen by
    // whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Change tracking covers exactly these eight tables, so any table missing from this list would
    // never notify observers.
    return new InvalidationTracker(this, "CityDB","CountryDB","GenreDB","SubgenreDB","RadioStationDB","CountryCityDB","GenreSubgenreDB","SettingFiltersDB");
  }

  /**
   * Empties every table but keeps the schema, then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting all rows and running VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used only from Lollipop on; older versions switch foreign keys off
    // entirely instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Deferring puts off foreign key checks until commit. Deleting CityDB first would otherwise
      // fail at once while a CountryCityDB row still pointed at a city. By commit every pairing
      // row is gone, so the check passes.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `CityDB`");
      _db.execSQL("DELETE FROM `CountryDB`");
      _db.execSQL("DELETE FROM `GenreDB`");
      _db.execSQL("DELETE FROM `SubgenreDB`");
      _db.execSQL("DELETE FROM `RadioStationDB`");
      _db.execSQL("DELETE FROM `CountryCityDB`");
      _db.execSQL("DELETE FROM `GenreSubgenreDB`");
      _db.execSQL("DELETE FROM `SettingFiltersDB`");
      // Marks the transaction for commit only if every DELETE succeeded; if one throws,
      // endTransaction rolls them all back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and, on older
      // versions, foreign keys are switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies the logged changes into the main file, and the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this call was nested.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking means that after the first call the getter returns without locking. All
   * four getters lock on this database instance, so two threads creating different DAOs at the
   * same moment wait for each other.
   */
  @Override
  public RadioStationDao radioStationDao() {
    if (_radioStationDao != null) {
      return _radioStationDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // unlocked check and entering the lock; without it two instances could be created.
        if(_radioStationDao == null) {
          _radioStationDao = new RadioStationDao_Impl(this);
        }
        return _radioStationDao;
      }
    }
  }

  /**
   * Same lazy, locked single-instance pattern as radioStationDao, holding LocationDao_Impl in
   * _locationDao.
   */
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  /**
   * Same lazy, locked single-instance pattern, holding GenreDao_Impl in _genreDao.
   */
  @Override
  public GenreDao genreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new GenreDao_Impl(this);
        }
        return _genreDao;
      }
    }
  }

  /**
   * Same lazy, locked single-instance pattern, holding FiltersDao_Impl in _filtersDao.
   */
  @Override
  public FiltersDao filtersDao() {
    if (_filtersDao != null) {
      return _filtersDao;
    } else {
      synchronized(this) {
        if(_filtersDao == null) {
          _filtersDao = new FiltersDao_Impl(this);
        }
        return _filtersDao;
      }
    }
  }
}

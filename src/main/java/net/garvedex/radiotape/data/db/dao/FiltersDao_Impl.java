/*
 * Stores and reads one filter-settings row of SettingFiltersDB through Room. update turns each of
 * the four id lists into a column string with Converters and upserts the row inside a transaction.
 * getSettings reads the row with a fixed id, turns each string back into a list with the same
 * Converters instance, and returns null when no row matches.
 */
package net.garvedex.radiotape.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.List;

import net.garvedex.radiotape.data.db.Converters;
import net.garvedex.radiotape.data.db.model.SettingFiltersDB;

@SuppressWarnings("unchecked")
public class FiltersDao_Impl implements FiltersDao {
  private final RoomDatabase __db;

  /**
   * Upsert statement for SettingFiltersDB, built once in the constructor and used by update.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSettingFiltersDB;

  /**
   * One instance serves both directions: bind turns lists into column strings and getSettings
   * parses those strings back into lists.
   */
  private final Converters __converters = new Converters();

  public FiltersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingFiltersDB = new EntityInsertionAdapter<SettingFiltersDB>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique key before
        // inserting, so writing a filter whose id is already stored overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `SettingFiltersDB`(`id`,`countriesId`,`cityIds`,`genreIds`,`subgenreIds`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingFiltersDB value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // A list the converter maps to null is stored as SQL NULL, otherwise its string fills
        // placeholder 2; placeholders 3 to 5 repeat this for the other lists.
        _tmp = __converters.fromLongListToString(value.getCountriesId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromLongListToString(value.getCityIds());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromLongListToString(value.getGenreIds());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromLongListToString(value.getSubgenreIds());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
      }
    };
  }

  @Override
  public void update(final SettingFiltersDB filter) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettingFiltersDB.insert(filter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SettingFiltersDB getSettings() {
    // The id is fixed in the query, so only the row stored under that id is found, whatever other
    // rows exist.
    final String _sql = "SELECT * FROM SettingFiltersDB WHERE id = 666";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCountriesId = _cursor.getColumnIndexOrThrow("countriesId");
      final int _cursorIndexOfCityIds = _cursor.getColumnIndexOrThrow("cityIds");
      final int _cursorIndexOfGenreIds = _cursor.getColumnIndexOrThrow("genreIds");
      final int _cursorIndexOfSubgenreIds = _cursor.getColumnIndexOrThrow("subgenreIds");
      final SettingFiltersDB _result;
      if(_cursor.moveToFirst()) {
        final List<Long> _tmpCountriesId;
        final String _tmp;
        // A NULL column arrives as null and is handed to the converter as it is.
        _tmp = _cursor.getString(_cursorIndexOfCountriesId);
        _tmpCountriesId = __converters.fromStringToLongList(_tmp);
        final List<Long> _tmpCityIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCityIds);
        _tmpCityIds = __converters.fromStringToLongList(_tmp_1);
        final List<Long> _tmpGenreIds;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfGenreIds);
        _tmpGenreIds = __converters.fromStringToLongList(_tmp_2);
        final List<Long> _tmpSubgenreIds;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSubgenreIds);
        _tmpSubgenreIds = __converters.fromStringToLongList(_tmp_3);
        // The constructor takes only the four lists, so the id is set afterwards from its own
        // column.
        _result = new SettingFiltersDB(_tmpCountriesId,_tmpCityIds,_tmpGenreIds,_tmpSubgenreIds);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // No matching row gives null rather than an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throwing converter, so the cursor is closed and the query
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}

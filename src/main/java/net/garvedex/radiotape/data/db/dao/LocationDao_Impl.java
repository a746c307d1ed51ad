/*
 * Room-backed storage of cities, countries and the links between them, plus two lookups that
 * follow those links. Each insert method upserts a whole list in one transaction through its own
 * insertion adapter, built once in the constructor. The read methods map rows to CityDB, CountryDB
 * or SubgenreDB objects from their id and name. getCitiesForCountry and getSubgenres bind one id
 * into a subquery over a link table and return only the rows it names.
 */
package net.garvedex.radiotape.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.garvedex.radiotape.data.db.model.CityDB;
import net.garvedex.radiotape.data.db.model.CountryCityDB;
import net.garvedex.radiotape.data.db.model.CountryDB;
import net.garvedex.radiotape.data.db.model.SubgenreDB;

@SuppressWarnings("unchecked")
public class LocationDao_Impl implements LocationDao {
  /**
   * Shared by every adapter, transaction and query in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCityDB;

  private final EntityInsertionAdapter __insertionAdapterOfCountryDB;

  private final EntityInsertionAdapter __insertionAdapterOfCountryCityDB;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Upserts CityDB rows, binding a null name as SQL NULL.
    this.__insertionAdapterOfCityDB = new EntityInsertionAdapter<CityDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CityDB`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityDB value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    // Upserts CountryDB rows the same way as cities.
    this.__insertionAdapterOfCountryDB = new EntityInsertionAdapter<CountryDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CountryDB`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryDB value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    // Link rows bind countryId and cityId as plain longs, so a row always carries both ids.
    this.__insertionAdapterOfCountryCityDB = new EntityInsertionAdapter<CountryCityDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a link that conflicts on a unique key replaces the old row instead of
        // aborting the whole list.
        return "INSERT OR REPLACE INTO `CountryCityDB`(`countryId`,`cityId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryCityDB value) {
        stmt.bindLong(1, value.getCountryId());
        stmt.bindLong(2, value.getCityId());
      }
    };
  }

  @Override
  public void insertAllCities(final List<CityDB> cities) {
    // The list is inserted as one unit: an exception skips setTransactionSuccessful, and
    // endTransaction then rolls back every row already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCityDB.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCountries(final List<CountryDB> countries) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryDB.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCountryCity(final List<CountryCityDB> countryCity) {
    // Links are written in their own transaction, independent of the city and country inserts.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryCityDB.insert(countryCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityDB> getAllCities() {
    final String _sql = "SELECT * FROM CityDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // Presized from getCount; an empty table yields an empty list.
      final List<CityDB> _result = new ArrayList<CityDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new CityDB(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CountryDB> getAllCountries() {
    final String _sql = "SELECT * FROM CountryDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<CountryDB> _result = new ArrayList<CountryDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new CountryDB(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityDB> getCitiesForCountry(final long country_id) {
    // The subquery collects the cityId of each link whose countryId matches, and IN keeps the
    // cities with those ids. For country 5 with links (5,10), (5,11) and (6,12), cities 10 and 11
    // come back. A city linked twice still appears once, and a country with no links gives an
    // empty list.
    final String _sql = "SELECT * FROM CityDB WHERE CityDb.id IN (SELECT cityId FROM CountryCityDB WHERE countryId = ?)";
    // The 1 is the number of placeholders; the statement comes from Room's pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, so the country id fills the only ? in the subquery.
    _statement.bindLong(_argIndex, country_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<CityDB> _result = new ArrayList<CityDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new CityDB(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubgenreDB> getSubgenres(final long id) {
    // Reads the GenreSubgenreDB links to find the subgenres of genre id, just as cities are found
    // for a country; a genre without links gives an empty list.
    final String _sql = "SELECT * FROM SubgenreDB WHERE SubgenreDB.id IN (SELECT GenreSubgenreDB.subgenreId FROM GenreSubgenreDB WHERE GenreSubgenreDB.genreId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<SubgenreDB> _result = new ArrayList<SubgenreDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubgenreDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new SubgenreDB(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}

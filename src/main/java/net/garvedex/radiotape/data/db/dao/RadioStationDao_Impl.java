/*
 * Maps RadioStationDB objects to and from rows of the RadioStationDB SQLite table using Room's
 * support classes. Writes go through two adapters built once in the constructor. Each adapter
 * pairs a fixed SQL statement with a bind step that fills positional parameters from the entity's
 * getters. The three id-list fields pass through a shared Converters instance to become strings,
 * and the favorite flag is stored as 1 or 0. Reads run a query, look up each column index by name,
 * then rebuild entities by reversing those conversions. Each write runs in its own transaction,
 * and each read closes its cursor and releases its statement in a finally block.
 */
package net.garvedex.radiotape.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.garvedex.radiotape.data.db.Converters;
import net.garvedex.radiotape.data.db.model.RadioStationDB;

/**
 * Implements RadioStationDao against a single RoomDatabase, which is shared by both write adapters
 * and all three queries.
 */
@SuppressWarnings("unchecked")
public class RadioStationDao_Impl implements RadioStationDao {
  /**
   * Database that every statement runs on and whose transactions wrap the two write methods.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement once; insertAll reuses it for every station in the list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRadioStationDB;

  /**
   * Builds and binds the update statement; updateStation hands it a single entity.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRadioStationDB;

  /**
   * One converter instance, used by both binders and all three readers, so lists are written and
   * read back in the same string form.
   */
  private final Converters __converters = new Converters();

  /**
   * Only stores the database and builds the adapters. No SQL runs until one of the DAO methods is
   * called.
   */
  public RadioStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRadioStationDB = new EntityInsertionAdapter<RadioStationDB>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary-key constraint is deleted and
        // the new row takes its place, so inserting a station that already exists overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `RadioStationDB`(`id`,`uid`,`stream`,`recomended`,`created`,`logo`,`countryId`,`citiesIds`,`genresIds`,`subgenresIds`,`name`,`description`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioStationDB value) {
        // Parameter positions 1 to 13 follow the column order in the INSERT list above. Reordering
        // either the columns or these binds would put values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        // A null String is bound as SQL NULL explicitly, and the same pattern applies to every
        // nullable text column below.
        if (value.getStream() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStream());
        }
        stmt.bindLong(4, value.getRecomended());
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        stmt.bindLong(7, value.getCountryId());
        final String _tmp;
        // The list is first turned into one string by the converter. If the converter yields null,
        // the column is stored as NULL instead of as text.
        _tmp = __converters.fromLongListToString(value.getCitiesIds());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromLongListToString(value.getGenresIds());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromLongListToString(value.getSubgenresIds());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        final int _tmp_3;
        // SQLite has no boolean type, so true is written as 1 and false as 0; the readers turn
        // this back with a nonzero test.
        _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    this.__updateAdapterOfRadioStationDB = new EntityDeletionOrUpdateAdapter<RadioStationDB>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats all 13 columns in the insert order, and the fourteenth parameter
        // selects the row by id. A station whose id matches no row changes nothing.
        return "UPDATE OR REPLACE `RadioStationDB` SET `id` = ?,`uid` = ?,`stream` = ?,`recomended` = ?,`created` = ?,`logo` = ?,`countryId` = ?,`citiesIds` = ?,`genresIds` = ?,`subgenresIds` = ?,`name` = ?,`description` = ?,`isFavorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioStationDB value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        if (value.getStream() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStream());
        }
        stmt.bindLong(4, value.getRecomended());
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        stmt.bindLong(7, value.getCountryId());
        final String _tmp;
        _tmp = __converters.fromLongListToString(value.getCitiesIds());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromLongListToString(value.getGenresIds());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromLongListToString(value.getSubgenresIds());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        final int _tmp_3;
        _tmp_3 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // Parameter 14 feeds the WHERE clause. Because position 1 binds the same id, the row's id
        // column is left unchanged.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<RadioStationDB> stations) {
    // Opens a transaction so that the whole list is written as one unit.
    __db.beginTransaction();
    try {
      // Each station in the list is bound and executed in turn through the same INSERT OR REPLACE
      // statement.
      __insertionAdapterOfRadioStationDB.insert(stations);
      // Reached only if every insert succeeded. If any insert throws, this is skipped, so
      // endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. The transaction commits only if it was marked successful
      // above.
      __db.endTransaction();
    }
  }

  @Override
  public void updateStation(final RadioStationDB station) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is ignored here, so a missing id
      // gives no signal to the caller.
      __updateAdapterOfRadioStationDB.handle(station);
      // As in insertAll, a failure in the update skips this mark, and the transaction is rolled
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RadioStationDB> getAll() {
    final String _sql = "SELECT * FROM RadioStationDB";
    // The second argument is the number of bind parameters, which is zero for this query. The
    // statement object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once by name before the row loop. A missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfStream = _cursor.getColumnIndexOrThrow("stream");
      final int _cursorIndexOfRecomended = _cursor.getColumnIndexOrThrow("recomended");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfCitiesIds = _cursor.getColumnIndexOrThrow("citiesIds");
      final int _cursorIndexOfGenresIds = _cursor.getColumnIndexOrThrow("genresIds");
      final int _cursorIndexOfSubgenresIds = _cursor.getColumnIndexOrThrow("subgenresIds");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      // The list is pre-sized to the row count. An empty table gives an empty list, never null.
      final List<RadioStationDB> _result = new ArrayList<RadioStationDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioStationDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpStream;
        _tmpStream = _cursor.getString(_cursorIndexOfStream);
        final int _tmpRecomended;
        _tmpRecomended = _cursor.getInt(_cursorIndexOfRecomended);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        final long _tmpCountryId;
        _tmpCountryId = _cursor.getLong(_cursorIndexOfCountryId);
        final List<Long> _tmpCitiesIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCitiesIds);
        // Reverses the write conversion, turning the stored string back into a list of ids through
        // the shared converter.
        _tmpCitiesIds = __converters.fromStringToLongList(_tmp);
        final List<Long> _tmpGenresIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGenresIds);
        _tmpGenresIds = __converters.fromStringToLongList(_tmp_1);
        final List<Long> _tmpSubgenresIds;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSubgenresIds);
        _tmpSubgenresIds = __converters.fromStringToLongList(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any nonzero stored value reads as favorite, not only 1.
        _tmpIsFavorite = _tmp_3 != 0;
        // The constructor arguments follow the same 13-column order used by the binders.
        _item = new RadioStationDB(_tmpId,_tmpUid,_tmpStream,_tmpRecomended,_tmpCreated,_tmpLogo,_tmpCountryId,_tmpCitiesIds,_tmpGenresIds,_tmpSubgenresIds,_tmpName,_tmpDescription,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RadioStationDB getStationById(final long id) {
    final String _sql = "SELECT * FROM RadioStationDB WHERE id = ?";
    // acquire is given one bind slot, which the next lines fill with the id at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfStream = _cursor.getColumnIndexOrThrow("stream");
      final int _cursorIndexOfRecomended = _cursor.getColumnIndexOrThrow("recomended");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfCitiesIds = _cursor.getColumnIndexOrThrow("citiesIds");
      final int _cursorIndexOfGenresIds = _cursor.getColumnIndexOrThrow("genresIds");
      final int _cursorIndexOfSubgenresIds = _cursor.getColumnIndexOrThrow("subgenresIds");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      final RadioStationDB _result;
      // Only the first matching row is read. If several rows shared an id, the rest would be
      // ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpStream;
        _tmpStream = _cursor.getString(_cursorIndexOfStream);
        final int _tmpRecomended;
        _tmpRecomended = _cursor.getInt(_cursorIndexOfRecomended);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        final long _tmpCountryId;
        _tmpCountryId = _cursor.getLong(_cursorIndexOfCountryId);
        final List<Long> _tmpCitiesIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCitiesIds);
        _tmpCitiesIds = __converters.fromStringToLongList(_tmp);
        final List<Long> _tmpGenresIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGenresIds);
        _tmpGenresIds = __converters.fromStringToLongList(_tmp_1);
        final List<Long> _tmpSubgenresIds;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSubgenresIds);
        _tmpSubgenresIds = __converters.fromStringToLongList(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        _result = new RadioStationDB(_tmpId,_tmpUid,_tmpStream,_tmpRecomended,_tmpCreated,_tmpLogo,_tmpCountryId,_tmpCitiesIds,_tmpGenresIds,_tmpSubgenresIds,_tmpName,_tmpDescription,_tmpIsFavorite);
      } else {
        // When no row has this id, the method returns null instead of throwing, so callers must
        // check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RadioStationDB> getSavedStations() {
    // The bare column used as the WHERE condition keeps rows whose isFavorite is nonzero, which
    // matches the 1 written for favorites.
    final String _sql = "SELECT * FROM RadioStationDB WHERE isFavorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfStream = _cursor.getColumnIndexOrThrow("stream");
      final int _cursorIndexOfRecomended = _cursor.getColumnIndexOrThrow("recomended");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfCitiesIds = _cursor.getColumnIndexOrThrow("citiesIds");
      final int _cursorIndexOfGenresIds = _cursor.getColumnIndexOrThrow("genresIds");
      final int _cursorIndexOfSubgenresIds = _cursor.getColumnIndexOrThrow("subgenresIds");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      // Returns an empty list when no station is marked favorite.
      final List<RadioStationDB> _result = new ArrayList<RadioStationDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioStationDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpStream;
        _tmpStream = _cursor.getString(_cursorIndexOfStream);
        final int _tmpRecomended;
        _tmpRecomended = _cursor.getInt(_cursorIndexOfRecomended);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        final long _tmpCountryId;
        _tmpCountryId = _cursor.getLong(_cursorIndexOfCountryId);
        final List<Long> _tmpCitiesIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCitiesIds);
        _tmpCitiesIds = __converters.fromStringToLongList(_tmp);
        final List<Long> _tmpGenresIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGenresIds);
        _tmpGenresIds = __converters.fromStringToLongList(_tmp_1);
        final List<Long> _tmpSubgenresIds;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSubgenresIds);
        _tmpSubgenresIds = __converters.fromStringToLongList(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpIsFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_3 != 0;
        _item = new RadioStationDB(_tmpId,_tmpUid,_tmpStream,_tmpRecomended,_tmpCreated,_tmpLogo,_tmpCountryId,_tmpCitiesIds,_tmpGenresIds,_tmpSubgenresIds,_tmpName,_tmpDescription,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the statement on every path, matching the other two queries.
      _statement.release();
    }
  }
}

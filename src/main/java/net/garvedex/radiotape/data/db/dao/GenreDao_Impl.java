/*
 * Room-backed storage of genres, subgenres and the links between them. Each insert method upserts
 * a whole list in one transaction through its own insertion adapter, built once in the
 * constructor. The two read methods map every row of their table to a GenreDB or SubgenreDB from
 * its id and name. Links are written here, but no method in this class reads them back.
 */
package net.garvedex.radiotape.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.garvedex.radiotape.data.db.model.GenreDB;
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB;
import net.garvedex.radiotape.data.db.model.SubgenreDB;

@SuppressWarnings("unchecked")
public class GenreDao_Impl implements GenreDao {
  /**
   * Shared by all adapters and methods; every write and query in this class runs on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGenreDB;

  private final EntityInsertionAdapter __insertionAdapterOfSubgenreDB;

  private final EntityInsertionAdapter __insertionAdapterOfGenreSubgenreDB;

  public GenreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Upserts GenreDB rows: a row with a conflicting key is replaced, so re-inserting a genre
    // updates its name.
    this.__insertionAdapterOfGenreDB = new EntityInsertionAdapter<GenreDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GenreDB`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenreDB value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL; getAllGenres later reads it back as null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfSubgenreDB = new EntityInsertionAdapter<SubgenreDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SubgenreDB`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubgenreDB value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    // Link rows hold only the two ids, both bound as longs, so nothing here can be NULL.
    this.__insertionAdapterOfGenreSubgenreDB = new EntityInsertionAdapter<GenreSubgenreDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GenreSubgenreDB`(`genreId`,`subgenreId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenreSubgenreDB value) {
        stmt.bindLong(1, value.getGenreId());
        stmt.bindLong(2, value.getSubgenreId());
      }
    };
  }

  /**
   * insert runs the statement once per element, and the transaction makes the list all or nothing:
   * if the third of five genres fails, the first two are rolled back too. An empty list commits
   * nothing.
   */
  @Override
  public void insertAllGenres(final List<GenreDB> genres) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenreDB.insert(genres);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllSubGenres(final List<SubgenreDB> subgenres) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubgenreDB.insert(subgenres);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Links go in through their own transaction, separate from the genre and subgenre inserts.
   */
  @Override
  public void insertAllGenreSubgenre(final List<GenreSubgenreDB> genreSubgenre) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenreSubgenreDB.insert(genreSubgenre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GenreDB> getAllGenres() {
    final String _sql = "SELECT * FROM GenreDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // getCount presizes the list; an empty table gives an empty list, never null.
      final List<GenreDB> _result = new ArrayList<GenreDB>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, the first one
      // included.
      while(_cursor.moveToNext()) {
        final GenreDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new GenreDB(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubgenreDB> getAllSubGenres() {
    // Same mapping as getAllGenres, applied to SubgenreDB rows.
    final String _sql = "SELECT * FROM SubgenreDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // Closing and releasing in finally also covers a throwing getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }
}

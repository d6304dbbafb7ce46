/*
 * Implements WordDAO on Room's RoomDatabase, storing WordEntity rows in the WordEntity table and
 * reading them back by type, date, favourite flag or shown flag. The constructor builds four
 * reusable statements: two inserts that differ only in their conflict rule, an update keyed by
 * word, and a delete-all. Each write method runs its statement inside a transaction that commits
 * only when setTransactionSuccessful is reached before endTransaction. Each read method binds its
 * arguments, walks a cursor, and maps every row into a new WordEntity, with booleans kept as 1 or
 * 0. Every cursor and query object is freed in a finally block, so a thrown exception still
 * releases them.
 */
package com.app.appoaholic.speakenglish.app.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WordDAO_Impl implements WordDAO {
  /**
   * Every statement, query and transaction in this class runs against this database, which the
   * caller passes in.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertWord. INSERT OR REPLACE overwrites a stored row with the same word, so that
   * row's favourite and shown flags take the new object's values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWordEntity;

  /**
   * Used by insertAllWord. INSERT OR IGNORE skips any word already stored, so that row keeps its
   * saved type, date and flags.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWordEntity_1;

  /**
   * Used by updateWord. It finds the row by word and rewrites all five columns.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWordEntity;

  /**
   * A single delete-all statement that truncateTable acquires and releases on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  public WordDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordEntity = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WordEntity`(`word`,`type`,`fetchedDate`,`isFavourite`,`shown`) VALUES (?,?,?,?,?)";
      }

      // Binds parameters in the order of the column list in createQuery. A null string is bound as
      // SQL NULL and a boolean as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getFetchedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFetchedDate());
        }
        // Stored as an integer: true becomes 1 and false becomes 0. The read methods turn any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShown() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    // The binding matches the REPLACE adapter exactly. Only the conflict clause in the SQL
    // differs.
    this.__insertionAdapterOfWordEntity_1 = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `WordEntity`(`word`,`type`,`fetchedDate`,`isFavourite`,`shown`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getFetchedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFetchedDate());
        }
        final int _tmp;
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShown() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__updateAdapterOfWordEntity = new EntityDeletionOrUpdateAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // The word is bound twice, as the new value (1) and as the WHERE key (6), so this
        // statement cannot rename a word. An object whose word is not stored changes no row.
        return "UPDATE OR ABORT `WordEntity` SET `word` = ?,`type` = ?,`fetchedDate` = ?,`isFavourite` = ?,`shown` = ? WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getFetchedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFetchedDate());
        }
        final int _tmp;
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShown() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // Parameter 6 is the WHERE key and holds the same word as parameter 1.
        if (value.getWord() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWord());
        }
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from WordEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertWord(WordEntity... word) {
    // Every word in the varargs call commits together or not at all. An exception skips
    // setTransactionSuccessful, so endTransaction rolls the batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordEntity.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllWord(List<WordEntity> words) {
    __db.beginTransaction();
    try {
      // If words already stored or repeated within the list, the first stored copy wins. For
      // example, if "apple" is already a favourite, reloading it leaves it a favourite.
      __insertionAdapterOfWordEntity_1.insert(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWord(WordEntity word) {
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE. A word that matches no row changes nothing
      // and throws nothing.
      __updateAdapterOfWordEntity.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is taken before the transaction and released in finally after endTransaction,
    // so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, favourites and shown words included. An empty table is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public List<WordEntity> getAll() {
    final String _sql = "select * from WordEntity";
    // The second argument is the number of parameters to bind, which is zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Any non-zero stored value reads as true.
        _tmpIsFavourite = _tmp != 0;
        _item.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item.setShown(_tmpShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllByType(String dataType) {
    final String _sql = "select * from WordEntity where type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null dataType binds NULL, and in SQL "type = NULL" matches nothing. So null returns an
    // empty list, even when some rows have a null type.
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        _item.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item.setShown(_tmpShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WordEntity getTodaysData(String date) {
    // The match on fetchedDate is exact. LIMIT 1 means at most one word is returned even when
    // several share that date.
    final String _sql = "select * from WordEntity where fetchedDate = ?  order by fetchedDate DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final WordEntity _result;
      // When no row matches, moveToFirst returns false and the method returns null, so callers
      // must check for null.
      if(_cursor.moveToFirst()) {
        _result = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _result.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        _result.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _result.setShown(_tmpShown);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllFavourites(boolean status) {
    // true lists favourites and false lists the rest. Rows are ordered by fetchedDate as text in
    // descending order, so "9" sorts ahead of "10".
    final String _sql = "select * from WordEntity where isFavourite = ? order by fetchedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      // The list is empty, not null, when nothing matches the flag.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_2 != 0;
        _item.setShown(_tmpShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WordEntity getTopNonFavourite(boolean status) {
    // This query has no ORDER BY, so SQLite chooses which matching row comes first. status sets
    // which favourite value must match, so pass false to get a non-favourite.
    final String _sql = "select * from WordEntity where isFavourite = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final WordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _result.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_2 != 0;
        _result.setShown(_tmpShown);
      } else {
        // This is the result when no word has the requested favourite value, for example when
        // every word is a favourite and status is false.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllHistory(boolean status) {
    // Selects words by the shown flag, newest fetchedDate first, using the same text ordering as
    // getAllFavourites.
    final String _sql = "select * from WordEntity where shown = ?  order by fetchedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpIsFavourite);
        final boolean _tmpShown;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_2 != 0;
        _item.setShown(_tmpShown);
        _result.add(_item);
      }
      // An empty list means no word has the requested shown value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores payment records in the SQLite table PaytmRecordEntity through Room and reads them back as
 * PaytmRecordEntity objects. The constructor builds three reusable statements once: an
 * insert-or-replace, an update keyed on tranID, and a delete-all. The write methods run these
 * inside a transaction on the shared RoomDatabase and commit only if no exception escapes. The two
 * query methods acquire a pooled RoomSQLiteQuery, copy each cursor row column by column into a new
 * entity, and close the cursor and release the query in finally blocks. Parameter numbers in every
 * bind method must follow the column order written in the matching SQL string.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance wraps a single database and reuses its three prepared statements for every call.
 */
public final class PaytmRecordDAO_Impl implements PaytmRecordDAO {
  /**
   * Database handle used to run both queries and to begin, mark and end the transaction in each
   * write method.
   */
  private final RoomDatabase __db;

  /**
   * Binds an entity into the INSERT OR REPLACE statement. Inserting a record that clashes with an
   * existing key or unique column deletes the old row and writes the new one instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPaytmRecordEntity;

  /**
   * Binds an entity into the UPDATE statement, which rewrites all ten columns of the row whose
   * tranID matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPaytmRecordEntity;

  /**
   * Holds the DELETE statement across truncateTable calls; acquire and release hand out the same
   * compiled statement when it is free.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  public PaytmRecordDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaytmRecordEntity = new EntityInsertionAdapter<PaytmRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PaytmRecordEntity`(`tranID`,`amount`,`paymentMode`,`paymentGateway`,`orderID`,`inappID`,`validityDuration`,`extra1`,`extra2`,`extra3`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaytmRecordEntity value) {
        // Each nullable String goes through bindNull when absent because the Android bindString
        // throws on a null value. Positions 1 to 10 follow the column list in createQuery.
        if (value.getTranID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTranID());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAmount());
        }
        if (value.getPaymentMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentMode());
        }
        if (value.getPaymentGateway() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaymentGateway());
        }
        if (value.getOrderID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderID());
        }
        if (value.getInappID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInappID());
        }
        // validityDuration is bound with no null check, so it is always stored as an integer.
        stmt.bindLong(7, value.getValidityDuration());
        if (value.getExtra1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtra3());
        }
      }
    };
    this.__updateAdapterOfPaytmRecordEntity = new EntityDeletionOrUpdateAdapter<PaytmRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation and undoes its change. The
        // exception then skips setTransactionSuccessful in updatePaytmRecord, so that transaction
        // rolls back.
        return "UPDATE OR ABORT `PaytmRecordEntity` SET `tranID` = ?,`amount` = ?,`paymentMode` = ?,`paymentGateway` = ?,`orderID` = ?,`inappID` = ?,`validityDuration` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ? WHERE `tranID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaytmRecordEntity value) {
        if (value.getTranID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTranID());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAmount());
        }
        if (value.getPaymentMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentMode());
        }
        if (value.getPaymentGateway() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaymentGateway());
        }
        if (value.getOrderID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderID());
        }
        if (value.getInappID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInappID());
        }
        stmt.bindLong(7, value.getValidityDuration());
        if (value.getExtra1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtra3());
        }
        // Position 11 is the WHERE key and holds the record's own tranID, so position 1 writes
        // back the same value. If the tranID is not in the table, nothing is updated. A null
        // tranID matches no row, because NULL = NULL is not true in SQL.
        if (value.getTranID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTranID());
        }
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "Delete from PaytmRecordEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertPaytmRecord(PaytmRecordEntity... records) {
    // All records in the array go in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the earlier inserts as
    // well. An empty array writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaytmRecordEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllPaytmRecords(List<PaytmRecordEntity> records) {
    // Gives the same all-or-nothing behaviour as insertPaytmRecord, for a List.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaytmRecordEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePaytmRecord(PaytmRecordEntity record) {
    __db.beginTransaction();
    try {
      // handle binds and runs the update for this one record, and the transaction makes the write
      // commit or roll back as a unit.
      __updateAdapterOfPaytmRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public PaytmRecordEntity getPaytmRecordByInappID(String inAppId) {
    final String _sql = "select * from PaytmRecordEntity where inappID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null inAppId binds NULL, and inappID = NULL is never true, so the method returns null for
    // it.
    if (inAppId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // renamed column fails here instead of reading the wrong index.
      final int _cursorIndexOfTranID = _cursor.getColumnIndexOrThrow("tranID");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("paymentMode");
      final int _cursorIndexOfPaymentGateway = _cursor.getColumnIndexOrThrow("paymentGateway");
      final int _cursorIndexOfOrderID = _cursor.getColumnIndexOrThrow("orderID");
      final int _cursorIndexOfInappID = _cursor.getColumnIndexOrThrow("inappID");
      final int _cursorIndexOfValidityDuration = _cursor.getColumnIndexOrThrow("validityDuration");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      final PaytmRecordEntity _result;
      // Only the first row is read. If several rows share the inappID, which one comes first is
      // not fixed, because the query has no ORDER BY. When no row matches, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new PaytmRecordEntity();
        final String _tmpTranID;
        _tmpTranID = _cursor.getString(_cursorIndexOfTranID);
        _result.setTranID(_tmpTranID);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _result.setPaymentMode(_tmpPaymentMode);
        final String _tmpPaymentGateway;
        _tmpPaymentGateway = _cursor.getString(_cursorIndexOfPaymentGateway);
        _result.setPaymentGateway(_tmpPaymentGateway);
        final String _tmpOrderID;
        _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
        _result.setOrderID(_tmpOrderID);
        final String _tmpInappID;
        _tmpInappID = _cursor.getString(_cursorIndexOfInappID);
        _result.setInappID(_tmpInappID);
        final long _tmpValidityDuration;
        _tmpValidityDuration = _cursor.getLong(_cursorIndexOfValidityDuration);
        _result.setValidityDuration(_tmpValidityDuration);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on every path, including the return and any exception from a column lookup, so
      // the cursor is always closed and the pooled query returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaytmRecordEntity> getAll() {
    final String _sql = "select * from PaytmRecordEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs without a transaction, unlike the write methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTranID = _cursor.getColumnIndexOrThrow("tranID");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("paymentMode");
      final int _cursorIndexOfPaymentGateway = _cursor.getColumnIndexOrThrow("paymentGateway");
      final int _cursorIndexOfOrderID = _cursor.getColumnIndexOrThrow("orderID");
      final int _cursorIndexOfInappID = _cursor.getColumnIndexOrThrow("inappID");
      final int _cursorIndexOfValidityDuration = _cursor.getColumnIndexOrThrow("validityDuration");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<PaytmRecordEntity> _result = new ArrayList<PaytmRecordEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in cursor
      // order.
      while(_cursor.moveToNext()) {
        final PaytmRecordEntity _item;
        _item = new PaytmRecordEntity();
        final String _tmpTranID;
        _tmpTranID = _cursor.getString(_cursorIndexOfTranID);
        _item.setTranID(_tmpTranID);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpPaymentMode;
        _tmpPaymentMode = _cursor.getString(_cursorIndexOfPaymentMode);
        _item.setPaymentMode(_tmpPaymentMode);
        final String _tmpPaymentGateway;
        _tmpPaymentGateway = _cursor.getString(_cursorIndexOfPaymentGateway);
        _item.setPaymentGateway(_tmpPaymentGateway);
        final String _tmpOrderID;
        _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
        _item.setOrderID(_tmpOrderID);
        final String _tmpInappID;
        _tmpInappID = _cursor.getString(_cursorIndexOfInappID);
        _item.setInappID(_tmpInappID);
        final long _tmpValidityDuration;
        _tmpValidityDuration = _cursor.getLong(_cursorIndexOfValidityDuration);
        _item.setValidityDuration(_tmpValidityDuration);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

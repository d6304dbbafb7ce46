/*
 * Implements AppDatabase for Room. It supplies the SQLite open helper that creates, checks and
 * drops the WordEntity and PaytmRecordEntity tables, an invalidation tracker over both tables, a
 * transactional clearAllTables and lazily built DAO implementations. Room calls createOpenHelper
 * and createInvalidationTracker while building the database. The delegate's hooks then run as
 * SQLite creates, opens or migrates the file, and each hook forwards to any callbacks registered
 * on the builder. The table shapes in createAllTables and onValidateSchema must agree with each
 * other and with the entities, otherwise opening the database fails validation.
 */
package com.app.appoaholic.speakenglish.app.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO_Impl;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO built under the lock in the accessors is seen by threads that skip the
  // lock.
  private volatile WordDAO _wordDAO;

  private volatile PaytmRecordDAO _paytmRecordDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two strings after the delegate are the
    // schema identity hashes RoomOpenHelper checks against the stored value when it opens the
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The word column is the primary key. isFavourite and shown are the only other NOT NULL
        // columns, the same flags onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordEntity` (`word` TEXT NOT NULL, `type` TEXT, `fetchedDate` TEXT, `isFavourite` INTEGER NOT NULL, `shown` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        // tranID is the primary key, and validityDuration is the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaytmRecordEntity` (`tranID` TEXT NOT NULL, `amount` TEXT, `paymentMode` TEXT, `paymentGateway` TEXT, `orderID` TEXT, `inappID` TEXT, `validityDuration` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, PRIMARY KEY(`tranID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the master table. Later opens compare it with the hash
        // given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f33cf53d00cedfba738719370232069')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then tells each registered callback that the data was destroyed.
        _db.execSQL("DROP TABLE IF EXISTS `WordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PaytmRecordEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The database handle and invalidation tracker are set up before the registered callbacks
        // run, so those callbacks can already query.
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
        // Removes Room's full-text sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, NOT NULL, primary-key position (1 is the first key
        // column, 0 means not a key) and default value. So "word" is a NOT NULL TEXT key, and
        // "type" is a nullable non-key column.
        final HashMap<String, TableInfo.Column> _columnsWordEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsWordEntity.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEntity.put("fetchedDate", new TableInfo.Column("fetchedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEntity.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordEntity = new TableInfo("WordEntity", _columnsWordEntity, _foreignKeysWordEntity, _indicesWordEntity);
        // Reads the table's actual shape from the file. Any difference returns a failed result
        // whose message lists the expected and found shapes.
        final TableInfo _existingWordEntity = TableInfo.read(_db, "WordEntity");
        if (! _infoWordEntity.equals(_existingWordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WordEntity(com.app.appoaholic.speakenglish.app.model.WordEntity).\n"
                  + " Expected:\n" + _infoWordEntity + "\n"
                  + " Found:\n" + _existingWordEntity);
        }
        // Capacity 10 fits the ten PaytmRecordEntity columns.
        final HashMap<String, TableInfo.Column> _columnsPaytmRecordEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsPaytmRecordEntity.put("tranID", new TableInfo.Column("tranID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("paymentMode", new TableInfo.Column("paymentMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("paymentGateway", new TableInfo.Column("paymentGateway", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("orderID", new TableInfo.Column("orderID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("inappID", new TableInfo.Column("inappID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("validityDuration", new TableInfo.Column("validityDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaytmRecordEntity.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaytmRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaytmRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaytmRecordEntity = new TableInfo("PaytmRecordEntity", _columnsPaytmRecordEntity, _foreignKeysPaytmRecordEntity, _indicesPaytmRecordEntity);
        final TableInfo _existingPaytmRecordEntity = TableInfo.read(_db, "PaytmRecordEntity");
        if (! _infoPaytmRecordEntity.equals(_existingPaytmRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PaytmRecordEntity(com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity).\n"
                  + " Expected:\n" + _infoPaytmRecordEntity + "\n"
                  + " Found:\n" + _existingPaytmRecordEntity);
        }
        // Both tables matched, so opening may go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2f33cf53d00cedfba738719370232069", "2e0621576fbf1be1239dcc53db55f583");
    // The file name and the delegate above come from the configuration the builder made.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so a factory set on the builder
    // takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches just the two entity tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WordEntity","PaytmRecordEntity");
  }

  @Override
  public void clearAllTables() {
    // AppDatabase allows main-thread queries, so this check does not stop a call from the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction. endTransaction in finally rolls them back together if
    // either fails.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `WordEntity`");
      _db.execSQL("DELETE FROM `PaytmRecordEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction closes. SQLite refuses VACUUM
      // inside an open transaction, which is why the inTransaction check comes first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WordDAO wordDAO() {
    // The fast path returns without locking. Inside the lock the second null check makes sure only
    // one WordDAO_Impl is ever built.
    if (_wordDAO != null) {
      return _wordDAO;
    } else {
      synchronized(this) {
        if(_wordDAO == null) {
          _wordDAO = new WordDAO_Impl(this);
        }
        return _wordDAO;
      }
    }
  }

  @Override
  public PaytmRecordDAO paytmRecordDAO() {
    // Uses the same double-checked creation as wordDAO, for the Paytm record DAO.
    if (_paytmRecordDAO != null) {
      return _paytmRecordDAO;
    } else {
      synchronized(this) {
        if(_paytmRecordDAO == null) {
          _paytmRecordDAO = new PaytmRecordDAO_Impl(this);
        }
        return _paytmRecordDAO;
      }
    }
  }
}

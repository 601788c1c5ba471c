/*
 * Room database implementation for three tables, cacheFeatured, avatarEntity and snapTryOnConsent,
 * at schema version 2. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema, and forwards each lifecycle event to the registered callbacks in
 * list order. onOpen stores the opened database and starts the invalidation tracker built by
 * createInvalidationTracker, which watches the same three table names. clearAllTables empties all
 * three tables in one transaction, and zenleViaDao lazily builds one DAO that every caller of this
 * instance shares.
 */
package com.zenlevia.data.local.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZenleViaDatabase_Impl extends ZenleViaDatabase {
  // Written once under the lock in zenleViaDao; volatile so a thread reading it outside the lock
  // sees a fully built DAO rather than a half-constructed one.
  private volatile ZenleViaDao _zenleViaDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The version 2 given to the delegate and the two hash strings after it let RoomOpenHelper
    // decide, when the file opens, whether to create, migrate or validate; the first hash is the
    // same string that createAllTables writes to room_master_table, and Room compares the stored
    // one against it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes each create harmless when the table is already there; the column
        // types and NOT NULL flags here must match what onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cacheFeatured` (`featuredName` TEXT NOT NULL, `featuredModelData` TEXT NOT NULL, `cursor` TEXT NOT NULL, PRIMARY KEY(`featuredName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `avatarEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `amgUuid` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `snapTryOnConsent` (`amgUUID` TEXT NOT NULL, `termsAndConditionsAccepted` INTEGER NOT NULL, `consentDateTime` TEXT NOT NULL, PRIMARY KEY(`amgUUID`))");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row however
        // often this runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb9f5f61b0ef68a5d9a55bdb54895ccc')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Used for a destructive migration: the tables are dropped first, then each callback is
        // told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `cacheFeatured`");
        db.execSQL("DROP TABLE IF EXISTS `avatarEntity`");
        db.execSQL("DROP TABLE IF EXISTS `snapTryOnConsent`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The database must be stored and the tracker started before the user onOpen callbacks
        // run, so those callbacks can already use this instance and have their writes observed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Runs before any migration step and removes Room's FTS sync triggers from the old schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. In each Column the fourth argument is the position in the primary key, 0
        // meaning not in it: featuredName is 1, the only key column. Checking stops at the first
        // table that differs.
        final HashMap<String, TableInfo.Column> _columnsCacheFeatured = new HashMap<String, TableInfo.Column>(3);
        _columnsCacheFeatured.put("featuredName", new TableInfo.Column("featuredName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheFeatured.put("featuredModelData", new TableInfo.Column("featuredModelData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheFeatured.put("cursor", new TableInfo.Column("cursor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheFeatured = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheFeatured = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheFeatured = new TableInfo("cacheFeatured", _columnsCacheFeatured, _foreignKeysCacheFeatured, _indicesCacheFeatured);
        final TableInfo _existingCacheFeatured = TableInfo.read(db, "cacheFeatured");
        // On a mismatch the message names the table and entity class and prints both shapes, and
        // RoomOpenHelper fails the open with it.
        if (!_infoCacheFeatured.equals(_existingCacheFeatured)) {
          return new RoomOpenHelper.ValidationResult(false, "cacheFeatured(com.zenlevia.data.entities.CacheEntity).\n"
                  + " Expected:\n" + _infoCacheFeatured + "\n"
                  + " Found:\n" + _existingCacheFeatured);
        }
        final HashMap<String, TableInfo.Column> _columnsAvatarEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsAvatarEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvatarEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvatarEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvatarEntity.put("amgUuid", new TableInfo.Column("amgUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvatarEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvatarEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvatarEntity = new TableInfo("avatarEntity", _columnsAvatarEntity, _foreignKeysAvatarEntity, _indicesAvatarEntity);
        final TableInfo _existingAvatarEntity = TableInfo.read(db, "avatarEntity");
        if (!_infoAvatarEntity.equals(_existingAvatarEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "avatarEntity(com.zenlevia.data.entities.AvatarEntity).\n"
                  + " Expected:\n" + _infoAvatarEntity + "\n"
                  + " Found:\n" + _existingAvatarEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSnapTryOnConsent = new HashMap<String, TableInfo.Column>(3);
        _columnsSnapTryOnConsent.put("amgUUID", new TableInfo.Column("amgUUID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapTryOnConsent.put("termsAndConditionsAccepted", new TableInfo.Column("termsAndConditionsAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapTryOnConsent.put("consentDateTime", new TableInfo.Column("consentDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnapTryOnConsent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnapTryOnConsent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSnapTryOnConsent = new TableInfo("snapTryOnConsent", _columnsSnapTryOnConsent, _foreignKeysSnapTryOnConsent, _indicesSnapTryOnConsent);
        final TableInfo _existingSnapTryOnConsent = TableInfo.read(db, "snapTryOnConsent");
        if (!_infoSnapTryOnConsent.equals(_existingSnapTryOnConsent)) {
          return new RoomOpenHelper.ValidationResult(false, "snapTryOnConsent(com.zenlevia.data.entities.SnapTryOnConsent).\n"
                  + " Expected:\n" + _infoSnapTryOnConsent + "\n"
                  + " Found:\n" + _existingSnapTryOnConsent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eb9f5f61b0ef68a5d9a55bdb54895ccc", "85f64ddcc8c4784edad9f6fbefbb2047");
    // The helper factory from the builder's configuration opens the database under config.name and
    // routes its lifecycle events to the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and only the three entity tables
    // are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cacheFeatured","avatarEntity","snapTryOnConsent");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cacheFeatured`");
      _db.execSQL("DELETE FROM `avatarEntity`");
      _db.execSQL("DELETE FROM `snapTryOnConsent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file,
      // and VACUUM then compacts it, but only when no outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction. Called within a caller's transaction, the rows
      // are still deleted but the file is not compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes it needs, so Room can check them against those given
    // to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ZenleViaDao.class, ZenleViaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public ZenleViaDao zenleViaDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each creating a DAO.
    if (_zenleViaDao != null) {
      return _zenleViaDao;
    } else {
      synchronized(this) {
        if(_zenleViaDao == null) {
          _zenleViaDao = new ZenleViaDao_Impl(this);
        }
        return _zenleViaDao;
      }
    }
  }
}

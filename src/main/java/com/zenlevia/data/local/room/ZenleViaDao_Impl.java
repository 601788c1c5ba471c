/*
 * Runs the DAO's SQLite work. Writes go through per-entity insertion adapters, or one shared
 * delete statement, inside a database transaction. Reads bind their argument into a pooled query,
 * walk the cursor and build entities by column name. The adapters and the delete statement are
 * built once in the constructor and shared by every call on this instance, while each read
 * acquires and releases its own RoomSQLiteQuery.
 */
package com.zenlevia.data.local.room;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zenlevia.data.entities.AvatarEntity;
import com.zenlevia.data.entities.CacheEntity;
import com.zenlevia.data.entities.SnapTryOnConsent;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The DAO implementation in the form Room's compiler writes it for ZenleViaDatabase_Impl: each
 * statement takes its values as bound parameters, and the suspend calls run through
 * CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZenleViaDao_Impl implements ZenleViaDao {
  // The database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  // This adapter and the next two each pair one INSERT OR REPLACE text with a bind routine that
  // copies an entity's fields into its placeholders.
  private final EntityInsertionAdapter<CacheEntity> __insertionAdapterOfCacheEntity;

  private final EntityInsertionAdapter<SnapTryOnConsent> __insertionAdapterOfSnapTryOnConsent;

  private final EntityInsertionAdapter<AvatarEntity> __insertionAdapterOfAvatarEntity;

  // Reused for every avatar delete; acquiring and releasing it around each use keeps one compiled
  // statement per instance.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAvatarByUuid;

  // Builds the three insertion adapters and the delete statement once against __db, so every later
  // call reuses them.
  public ZenleViaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheEntity = new EntityInsertionAdapter<CacheEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match the bind indexes below: featuredName is 1,
        // featuredModelData is 2 and cursor is 3.
        return "INSERT OR REPLACE INTO `cacheFeatured` (`featuredName`,`featuredModelData`,`cursor`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheEntity entity) {
        statement.bindString(1, entity.getFeaturedName());
        statement.bindString(2, entity.getFeaturedModelData());
        statement.bindString(3, entity.getCursor());
      }
    };
    this.__insertionAdapterOfSnapTryOnConsent = new EntityInsertionAdapter<SnapTryOnConsent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `snapTryOnConsent` (`amgUUID`,`termsAndConditionsAccepted`,`consentDateTime`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SnapTryOnConsent entity) {
        statement.bindString(1, entity.getAmgUUID());
        // SQLite has no boolean type, so acceptance is stored as 1 for true and 0 for false.
        final int _tmp = entity.getTermsAndConditionsAccepted() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindString(3, entity.getConsentDateTime());
      }
    };
    this.__insertionAdapterOfAvatarEntity = new EntityInsertionAdapter<AvatarEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next row id.
        return "INSERT OR REPLACE INTO `avatarEntity` (`id`,`uuid`,`imageUrl`,`amgUuid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AvatarEntity entity) {
        // Binding the raw id keeps new and existing avatars on one path. An id of 0 becomes a
        // fresh row, while a non-zero id writes that exact row and replaces any row already
        // holding it.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUuid());
        statement.bindString(3, entity.getImageUrl());
        statement.bindString(4, entity.getAmgUuid());
      }
    };
    this.__preparedStmtOfDeleteAvatarByUuid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Its single placeholder is bound afresh on each acquire in deleteAvatarByUuid.
        final String _query = "DELETE FROM avatarEntity WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Each insert method wraps its adapter's insert in a transaction on the write path.
  // insertConsent and insertAvatar below follow the same steps.
  @Override
  public Object insertCacheData(final CacheEntity cacheEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the callable on Room's transaction executor, so the
    // write does not block the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back. The exception then reaches the caller through the coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCacheEntity.insert(cacheEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertConsent(final SnapTryOnConsent snapTryOnConsent,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSnapTryOnConsent.insert(snapTryOnConsent);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAvatar(final AvatarEntity avatarEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAvatarEntity.insert(avatarEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs as a write like the inserts, but uses the shared prepared statement instead of an
  // adapter.
  @Override
  public Object deleteAvatarByUuid(final String uuid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // releases it even when the delete or the transaction fails, so the shared statement is
        // not left held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAvatarByUuid.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, uuid);
        try {
          __db.beginTransaction();
          try {
            // Deleting no rows is not an error; the count of removed rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAvatarByUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getCacheData(final String featuredName,
      final Continuation<? super CacheEntity> $completion) {
    final String _sql = "SELECT * FROM cacheFeatured WHERE featuredName = ?";
    // Takes a pooled query with one argument slot. It is released in the callable's finally block
    // after the cursor is closed, so it must not be touched once the callable returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, featuredName);
    // CoroutinesRoom cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CacheEntity>() {
      @Override
      @Nullable
      public CacheEntity call() throws Exception {
        // Passing false means the cursor is not copied into memory first; null leaves the query
        // without a cancellation signal of its own.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column throws instead of reading the
          // wrong field.
          final int _cursorIndexOfFeaturedName = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredName");
          final int _cursorIndexOfFeaturedModelData = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredModelData");
          final int _cursorIndexOfCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "cursor");
          final CacheEntity _result;
          // Only the first matching row is read; with no row, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpFeaturedName = _cursor.getString(_cursorIndexOfFeaturedName);
            final String _tmpFeaturedModelData = _cursor.getString(_cursorIndexOfFeaturedModelData);
            final String _tmpCursor = _cursor.getString(_cursorIndexOfCursor);
            _result = new CacheEntity(_tmpFeaturedName, _tmpFeaturedModelData, _tmpCursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query to Room's pool so another statement can reuse it.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same read path as getCacheData, but for the consent row keyed by amgUUID.
  @Override
  public Object getConsent(final String amgUUID,
      final Continuation<? super SnapTryOnConsent> $completion) {
    final String _sql = "SELECT * FROM snapTryOnConsent WHERE amgUUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, amgUUID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SnapTryOnConsent>() {
      @Override
      @Nullable
      public SnapTryOnConsent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAmgUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "amgUUID");
          final int _cursorIndexOfTermsAndConditionsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditionsAccepted");
          final int _cursorIndexOfConsentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "consentDateTime");
          final SnapTryOnConsent _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAmgUUID = _cursor.getString(_cursorIndexOfAmgUUID);
            // Any non-zero stored value reads as true, which mirrors the 1 or 0 written by the
            // insert adapter.
            final boolean _tmpTermsAndConditionsAccepted = _cursor.getInt(_cursorIndexOfTermsAndConditionsAccepted) != 0;
            final String _tmpConsentDateTime = _cursor.getString(_cursorIndexOfConsentDateTime);
            _result = new SnapTryOnConsent(_tmpAmgUUID, _tmpTermsAndConditionsAccepted, _tmpConsentDateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every avatar owned by amgUUID, in the order SQLite returns them.
  @Override
  public Object getAllAvatar(final String amgUUID,
      final Continuation<? super List<AvatarEntity>> $completion) {
    final String _sql = "SELECT * FROM avatarEntity WHERE amgUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, amgUUID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AvatarEntity>>() {
      @Override
      @NonNull
      public List<AvatarEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfAmgUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "amgUuid");
          // The list is sized to the row count up front; no matching rows give an empty list, not
          // null.
          final List<AvatarEntity> _result = new ArrayList<AvatarEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpAmgUuid = _cursor.getString(_cursorIndexOfAmgUuid);
            _result.add(new AvatarEntity(_tmpId, _tmpUuid, _tmpImageUrl, _tmpAmgUuid));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column here is a String, an int or a boolean mapped
  // inline, so no type converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

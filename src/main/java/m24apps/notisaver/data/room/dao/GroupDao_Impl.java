/*
 * Runs the table_group queries declared by GroupDao against a RoomDatabase, binding each argument
 * by position. Writes reuse shared prepared statements built once in the constructor. Inserts go
 * through an insertion adapter that turns the entity's item list into one string with
 * TypeConverterGroup. Reads map cursor rows back into GroupEntity with the same converter in
 * reverse. Single-row reads turn a missing row or a NULL value into EmptyResultSetException, while
 * the list read gives an empty list.
 */
package m24apps.notisaver.data.room.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.typeconverters.TypeConverterGroup;

/**
 * Writes run in their own transactions. Reads hand a Callable to Single.fromCallable, and the query itself runs
 * inside call().
 */
@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * Database that every statement is compiled against and every write transaction is opened on.
   */
  public final RoomDatabase __db;

  /**
   * Binds a GroupEntity into the INSERT OR REPLACE statement; insertGroup is its only user here.
   */
  public final EntityInsertionAdapter __insertionAdapterOfGroupEntity;

  /**
   * Encodes groupItems in the insert adapter and decodes it in fetchAllGroups and
   * getGroupByGroupID.
   */
  public final TypeConverterGroup __typeConverterGroup = new TypeConverterGroup();

  /**
   * Each shared statement is acquired per call and released in finally, so one compiled statement
   * is reused across calls instead of being compiled again.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateGroupItemsByGroupName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGroupByGroupName;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that breaks a unique constraint makes SQLite delete the
    // clashing row and insert this one, so a repeat insert overwrites instead of failing.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_group`(`groupId`,`groupName`,`groupItems`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Placeholders are 1-based and follow the column order in createQuery: 1 groupId, 2
        // groupName, 3 groupItems. Null fields are bound as SQL NULL.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        final String _tmp;
        // The item list is stored as one string column. If the converter returns null, the column
        // is written as NULL.
        _tmp = __typeConverterGroup.fromConversationList(value.getGroupItems());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateGroupItemsByGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_group SET groupItems=? WHERE groupName=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_group WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupByGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_group WHERE groupName=?";
        return _query;
      }
    };
  }

  @Override
  public void insertGroup(final GroupEntity groupEntity) {
    // setTransactionSuccessful must come before endTransaction. If insert throws, endTransaction
    // runs without it and the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(groupEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroupItemsByGroupName(final String itemsListInJsonString,
      final String groupName) {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupItemsByGroupName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null items string sets groupItems to NULL, which fetchAppsOfGroupsByGroupName then
      // reports as an empty result.
      if (itemsListInJsonString == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, itemsListInJsonString);
      }
      _argIndex = 2;
      // groupName=NULL is never true in SQL, so a null name updates no rows.
      if (groupName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupName);
      }
      // Zero matching rows is not an error, and the affected-row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupItemsByGroupName.release(_stmt);
    }
  }

  @Override
  public void deleteGroup(final String groupID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id matches nothing, so the delete does nothing instead of failing.
      if (groupID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public void deleteGroupByGroupName(final String groupName) {
    // Same steps as deleteGroup but keyed on groupName, so every group sharing that name is
    // removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupByGroupName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupByGroupName.release(_stmt);
    }
  }

  @Override
  public Single<List<GroupEntity>> fetchAllGroups() {
    final String _sql = "SELECT * FROM table_group";
    // The pooled query is not released here, because call() still needs it each time the Single is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GroupEntity>>() {
      @Override
      public List<GroupEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once, before the loop. A missing column makes
          // getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
          final int _cursorIndexOfGroupItems = _cursor.getColumnIndexOrThrow("groupItems");
          // Presized to the row count. An empty table gives an empty list, never
          // EmptyResultSetException.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpGroupItems;
            _tmpGroupItems = _cursor.getString(_cursorIndexOfGroupItems);
            // Decodes the stored string back into the item list with the same converter the insert
            // adapter used.
            _item.setGroupItems(__typeConverterGroup.toConversationList(_tmpGroupItems));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound statement stays for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query goes back only when this Callable is finalized, since each subscription
        // runs call() again with the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<String> fetchAppsOfGroupsByGroupName(final String groupName) {
    final String _sql = "SELECT groupItems FROM table_group WHERE groupName=?";
    // The name is bound when this method is called, not on subscription, so every subscription of
    // the returned Single queries the same name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Column 0 is the only selected column, groupItems. If several rows share the name,
            // only the first is read.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          // A missing group and a group whose groupItems is NULL both reach this throw. For
          // example, after updateGroupItemsByGroupName with a null string, this Single fails for
          // that name.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<GroupEntity> getGroupByGroupID(final String groupID) {
    final String _sql = "SELECT * FROM table_group WHERE groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupID);
    }
    return Single.fromCallable(new Callable<GroupEntity>() {
      @Override
      public GroupEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
          final int _cursorIndexOfGroupItems = _cursor.getColumnIndexOrThrow("groupItems");
          final GroupEntity _result;
          // Only the first matching row is mapped. No row leaves _result null, which the check
          // below turns into an error.
          if(_cursor.moveToFirst()) {
            _result = new GroupEntity();
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpGroupItems;
            _tmpGroupItems = _cursor.getString(_cursorIndexOfGroupItems);
            _result.setGroupItems(__typeConverterGroup.toConversationList(_tmpGroupItems));
          } else {
            _result = null;
          }
          if(_result == null) {
            // A Single cannot emit null, so a missing id fails it with EmptyResultSetException
            // instead of emitting nothing.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<String> getGroupNameByGroupID(final String groupID) {
    final String _sql = "SELECT groupName FROM table_group WHERE groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupID);
    }
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          // An existing id whose groupName is NULL cannot be told apart from a missing id here:
          // both fail the Single.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getRowCount() {
    final String _sql = "SELECT COUNT(groupId) FROM table_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // COUNT always returns exactly one non-null row, so an empty table emits 0 and this
          // query never reaches the exception. COUNT(groupId) skips NULL ids: three rows, one of
          // them with a NULL groupId, give 2.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}

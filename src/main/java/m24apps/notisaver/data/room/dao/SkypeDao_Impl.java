/*
 * Runs the SkypeDao queries on skypeChatRooms, addressing rows by name. Writes use an insertion
 * adapter or shared prepared statements built once in the constructor, each inside its own
 * transaction that rolls back if execution throws. Reads run on the caller's thread and return
 * their pooled query in finally before returning. ConversationConverter turns the message list
 * into a string on insert and back again on the single-user read, while the chat-room list skips
 * that column. A missing row comes back as null, not as an error.
 */
package m24apps.notisaver.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.typeconverters.ConversationConverter;

@SuppressWarnings("unchecked")
public final class SkypeDao_Impl implements SkypeDao {
  /**
   * Database that all statements are compiled against and all write transactions are opened on.
   */
  public final RoomDatabase __db;

  /**
   * Binds a SkypeEntity into the INSERT OR REPLACE statement used by insertMessage.
   */
  public final EntityInsertionAdapter __insertionAdapterOfSkypeEntity;

  /**
   * Encodes the message list for allChats on insert and decodes it in fetchChatsOfUserSkype.
   */
  public final ConversationConverter __conversationConverter = new ConversationConverter();

  /**
   * Each shared statement is acquired per call and released in finally, so one compiled statement
   * is reused instead of being compiled again.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateConversationsSkype;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageSkype;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUserSkype;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSkypeTable;

  public SkypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkypeEntity = new EntityInsertionAdapter<SkypeEntity>(__db) {
      @Override
      public String createQuery() {
        // If the new row breaks a unique constraint, SQLite deletes the clashing row first.
        // Placeholders follow this column order: 1 name, 2 last_message, 3 time, 4 allChats, 5 dp.
        return "INSERT OR REPLACE INTO `skypeChatRooms`(`name`,`last_message`,`time`,`allChats`,`dp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkypeEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastMessage());
        }
        stmt.bindLong(3, value.getTime());
        final String _tmp;
        // The message list is stored as one string in allChats. If the converter returns null, the
        // column is written as NULL.
        _tmp = __conversationConverter.fromConversationList(value.getAllMessages());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getDp() == null) {
          stmt.bindNull(5);
        } else {
          // The picture bytes go into a BLOB column.
          stmt.bindBlob(5, value.getDp());
        }
      }
    };
    this.__preparedStmtOfUpdateConversationsSkype = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE skypeChatRooms SET allChats=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessageSkype = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE skypeChatRooms SET last_message=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserSkype = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM skypeChatRooms WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSkypeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM skypeChatRooms";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final SkypeEntity skypeEntity) {
    // setTransactionSuccessful must precede endTransaction. Otherwise the insert is rolled back
    // when the transaction ends.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkypeEntity.insert(skypeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversationsSkype(final String conversation, final String name) {
    // Acquired before the transaction and released after it ends in finally, so the statement goes
    // back even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationsSkype.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (conversation == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, conversation);
      }
      _argIndex = 2;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // Replaces allChats on every row with this name. A null name binds NULL, and name=NULL
      // matches nothing in SQL, so nothing changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConversationsSkype.release(_stmt);
    }
  }

  @Override
  public void updateLastMessageSkype(final String lastMessage, final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageSkype.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 2;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // Only last_message changes; allChats is left as it was, so updating one column does not
      // touch the other.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastMessageSkype.release(_stmt);
    }
  }

  @Override
  public void deleteUserSkype(final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserSkype.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // Removes every row with this name. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserSkype.release(_stmt);
    }
  }

  @Override
  public void deleteSkypeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSkypeTable.acquire();
    __db.beginTransaction();
    try {
      // With no arguments, this removes every row of skypeChatRooms in one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSkypeTable.release(_stmt);
    }
  }

  @Override
  public List<SkypeEntity> fetchChatRoomsSkype() {
    final String _sql = "SELECT name, last_message, time, dp FROM skypeChatRooms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once on the calling thread, and finally both closes the cursor and returns
    // the pooled query, unlike the Single-based reads in GroupDao_Impl.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // allChats is not selected, so its column index is never looked up, and each returned
      // entity's message list stays as SkypeEntity's no-argument constructor leaves it.
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      // Presized to the row count. An empty table gives an empty list.
      final List<SkypeEntity> _result = new ArrayList<SkypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkypeEntity _item;
        _item = new SkypeEntity();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _item.setLastMessage(_tmpLastMessage);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final byte[] _tmpDp;
        _tmpDp = _cursor.getBlob(_cursorIndexOfDp);
        _item.setDp(_tmpDp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SkypeEntity fetchChatsOfUserSkype(final String name) {
    final String _sql = "SELECT * FROM skypeChatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfAllMessages = _cursor.getColumnIndexOrThrow("allChats");
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      final SkypeEntity _result;
      // Only the first matching row is mapped. With no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new SkypeEntity();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _result.setLastMessage(_tmpLastMessage);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpAllMessages;
        _tmpAllMessages = _cursor.getString(_cursorIndexOfAllMessages);
        // Decodes the stored allChats string back into the message list with the same converter
        // the insert adapter used.
        _result.setAllMessages(__conversationConverter.toConversationList(_tmpAllMessages));
        final byte[] _tmpDp;
        _tmpDp = _cursor.getBlob(_cursorIndexOfDp);
        _result.setDp(_tmpDp);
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
  public String allConversationsOfUserSkype(final String name) {
    final String _sql = "SELECT allChats FROM skypeChatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns null both when no row has this name and when that row's allChats is NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

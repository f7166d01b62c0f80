/*
 * Implements the chat-room DAO against the `chatRooms` table. It inserts or replaces whole rows,
 * and updates the `allChats` and `last_message` columns of the row matching a name. It also
 * deletes one row or every row, and reads rows back. Each write runs inside a transaction on the
 * shared RoomDatabase. Each reusable statement is acquired, bound, executed and then released in a
 * finally block. The message list is stored as one TEXT value through ConversationConverter on
 * insert, and only fetchChatsOfUser converts it back; fetchChatRooms never reads that column.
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

import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.data.room.typeconverters.ConversationConverter;

public final class WhatsAppDao_Impl implements WhatsAppDao {
  public final RoomDatabase __db;

  /**
   * Binds an entity to the five placeholders in the order name, last_message, time, allChats, dp.
   * Because `name` is the primary key and the statement uses OR REPLACE, inserting an entity whose
   * name already exists replaces the entire row, including `allChats` and `dp`.
   */
  public final EntityInsertionAdapter<WhatsAppEntity> __insertionAdapterOfWhatsAppEntity;

  /**
   * One converter instance is shared by the insert binding and fetchChatsOfUser to turn the
   * message list into and out of the `allChats` TEXT value.
   */
  public final ConversationConverter __conversationConverter = new ConversationConverter();

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse. Every method below pairs
   * acquire with release so the next caller can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateConversations;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public final SharedSQLiteStatement __preparedStmtOfDeleteWhatsAppTable;

  public WhatsAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhatsAppEntity = new EntityInsertionAdapter<WhatsAppEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chatRooms`(`name`,`last_message`,`time`,`allChats`,`dp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhatsAppEntity value) {
        // A null field binds SQL NULL. `name` is NOT NULL with no default, so with OR REPLACE
        // SQLite falls back to ABORT and a null name makes the insert throw instead of storing a
        // row.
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
        // `time` is a primitive long, so it is always bound, and 0 is stored as 0 rather than
        // NULL.
        stmt.bindLong(3, value.getTime());
        // The whole message list becomes a single string, and a null result is stored as NULL in
        // `allChats`.
        final String _tmp = __conversationConverter.fromConversationList(value.getAllMessages());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getDp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getDp());
        }
      }
    };
    this.__preparedStmtOfUpdateConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chatRooms SET allChats=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chatRooms SET last_message=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatRooms WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhatsAppTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatRooms";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(WhatsAppEntity whatsAppEntity) {
    // setTransactionSuccessful is reached only if the insert did not throw; endTransaction in the
    // finally block then commits, or rolls back after a failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWhatsAppEntity.insert(whatsAppEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversations(String conversations, String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversations.acquire();
    __db.beginTransaction();
    try {
      if (conversations == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, conversations);
      }
      // A null name binds NULL, and `name=NULL` is never true in SQL, so no row is updated.
      if (name == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is returned even when execution
      // throws.
      __preparedStmtOfUpdateConversations.release(_stmt);
    }
  }

  @Override
  public void updateLastMessage(String lastMessage, String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
    __db.beginTransaction();
    try {
      if (lastMessage == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, lastMessage);
      }
      if (name == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastMessage.release(_stmt);
    }
  }

  @Override
  public void deleteUser(String userName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    __db.beginTransaction();
    try {
      if (userName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteWhatsAppTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhatsAppTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhatsAppTable.release(_stmt);
    }
  }

  @Override
  public List<WhatsAppEntity> fetchChatRooms() {
    final String _sql = "SELECT name, last_message, time, dp FROM chatRooms";
    // Takes no bind arguments. Without ORDER BY, the row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      // Pre-sizes the list to the row count so adding items does not grow it repeatedly.
      final List<WhatsAppEntity> _result = new ArrayList<WhatsAppEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhatsAppEntity _item;
        _item = new WhatsAppEntity();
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
  public WhatsAppEntity fetchChatsOfUser(String userName) {
    final String _sql = "SELECT * FROM chatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfAllMessages = _cursor.getColumnIndexOrThrow("allChats");
      final int _cursorIndexOfDp = _cursor.getColumnIndexOrThrow("dp");
      final WhatsAppEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new WhatsAppEntity();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _result.setLastMessage(_tmpLastMessage);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAllMessages);
        // The stored TEXT is parsed back into the list; a NULL column hands null to the converter.
        _result.setAllMessages(__conversationConverter.toConversationList(_tmp));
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
  public String allConversationsOfUser(String userName) {
    final String _sql = "SELECT allChats FROM chatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is used because the query selects only one column.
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

/*
 * Stores and reads captured notification rows in the SQLite table table_item through Room's
 * RoomDatabase, implementing ItemDao. The constructor prepares one insertion adapter and five
 * reusable update and delete statements, all bound to the shared __db. Each write method takes one
 * of these, binds its arguments by position and runs it inside a transaction, which commits only
 * if execution finishes without throwing. The three read methods map every column of table_item
 * back onto an ItemEntity. Two of them return an RxJava Single whose query runs on subscription,
 * and the third queries at once on the caller's thread; booleans travel as 1/0 integers and byte
 * arrays as blobs.
 */
package m24apps.notisaver.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m24apps.notisaver.data.room.entity.ItemEntity;

public final class ItemDao_Impl implements ItemDao {
  /**
   * The database that every adapter, statement and query here is tied to; each write method opens
   * and ends its own transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Turns one ItemEntity into the 24 bound values of the INSERT below; only insertNewNotification
   * uses it.
   */
  public final EntityInsertionAdapter __insertionAdapterOfItemEntity;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text set in the constructor; acquire
   * hands out a compiled statement and release gives it back, so every acquire below is paired
   * with a release in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNotificationForPackage;

  /**
   * Sets the isNewNotification flag on every row of one package.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNewNotificationStatus;

  /**
   * Empties table_item in one statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  /**
   * Deletes by title plus packageName; see deleteWhatsAppOrSkypeUserWithName for the argument
   * order.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteWhatsAppOrSkypeUserWithName;

  /**
   * Deletes by text plus packageName, used by deleteWhatsAppOrSkypeConversationWithTitle.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteWhatsAppOrSkypeConversationWithTitle;

  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemEntity = new EntityInsertionAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete a row that conflicts on a primary key or unique
        // constraint and insert the new one, so re-saving an entity with an existing key
        // overwrites it instead of throwing. The column order fixes the 1-based placeholder
        // positions used in bind: titie_big is the 4th column, so title_big is bound at index 4.
        // The spellings titie_big and lage_icon_big must stay identical to the cursor lookups in
        // the read methods.
        return "INSERT OR REPLACE INTO `table_item`(`groupId`,`packageName`,`title`,`titie_big`,`text`,`subtext`,`infotext`,`summarytext`,`bigtext`,`textlines`,`template`,`displayName`,`conversationTitle`,`message`,`ticker`,`time`,`isBlocked`,`isNotEmpty`,`intent`,`small_icon`,`large_icon`,`lage_icon_big`,`picture`,`isNewNotification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every field at the position of its column in createQuery. Nullable fields get
      // bindNull when null, because bindString and bindBlob reject a null value, so a null field
      // is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          // groupId is a boxed Long; it is unboxed for bindLong only after the null check, which
          // avoids a NullPointerException.
          stmt.bindLong(1, value.groupId);
        }
        if (value.package_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.package_name);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.title_big == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title_big);
        }
        if (value.text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.text);
        }
        if (value.subtext == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subtext);
        }
        if (value.infotext == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.infotext);
        }
        if (value.summarytext == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.summarytext);
        }
        if (value.bigtext == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.bigtext);
        }
        if (value.textlines == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.textlines);
        }
        if (value.template == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.template);
        }
        if (value.displayname == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.displayname);
        }
        if (value.conversationtitle == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.conversationtitle);
        }
        if (value.message == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.message);
        }
        if (value.ticker == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.ticker);
        }
        if (value.time == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.time);
        }
        // Primitive booleans have no null case and are always bound: true becomes 1 and false 0,
        // which the read methods turn back with != 0.
        final int _tmp;
        _tmp = value.isBlocked ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNotEmpty ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // The byte-array fields are stored as blobs in columns 19 to 23; a null array becomes SQL
        // NULL and getBlob returns null for it on the way back.
        if (value.intent == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.intent);
        }
        if (value.small_icon == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, value.small_icon);
        }
        if (value.large_icon == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, value.large_icon);
        }
        if (value.large_icon_big == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindBlob(22, value.large_icon_big);
        }
        if (value.picture == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.picture);
        }
        // isNewNotification is the 24th and last placeholder, matching the final column named in
        // createQuery.
        final int _tmp_2;
        _tmp_2 = value.isNewNotification ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteNotificationForPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If packageName is bound as NULL, the comparison is never true in SQL, so no row is
        // deleted.
        final String _query = "DELETE FROM table_item where packageName =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNewNotificationStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag and placeholder 2 the package, the same order
        // updateNewNotificationStatus binds them in.
        final String _query = "UPDATE table_item SET isNewNotification=? WHERE packageName=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, but the table and its schema remain.
        final String _query = "DELETE FROM table_item";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhatsAppOrSkypeUserWithName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a row with the same title under another package is kept; a
        // null argument bound here matches nothing.
        final String _query = "DELETE FROM table_item where title=? and packageName=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhatsAppOrSkypeConversationWithTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on the text column; a NULL bound for either argument matches no row, so the call
        // then removes nothing.
        final String _query = "DELETE FROM table_item WHERE text=? and packageName=?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in its own transaction. If bind or insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back, so no partial row is left
   * behind.
   */
  @Override
  public void insertNewNotification(final ItemEntity item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes the shared statement before the transaction and releases it after endTransaction in
   * finally, so it is returned even when executeUpdateDelete throws.
   */
  @Override
  public void updateNewNotificationStatus(final boolean value, final String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewNotificationStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // For example, value true binds 1, so afterwards every read of that package's rows sees
      // isNewNotification as true.
      final int _tmp = value ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      // executeUpdateDelete reports how many rows changed, but the count is dropped, so callers
      // cannot tell whether any row matched packageName.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNewNotificationStatus.release(_stmt);
    }
  }

  /**
   * Runs the unconditional delete inside a transaction, with the same commit-or-rollback and
   * release pattern as the other writes.
   */
  @Override
  public void deleteTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  /**
   * Removes every row whose packageName equals the argument. A null argument is bound as NULL and
   * deletes nothing, because NULL never compares equal in SQL.
   */
  @Override
  public void deleteNotificationForPackage(final String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationForPackage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotificationForPackage.release(_stmt);
    }
  }

  /**
   * userName is matched against the title column and packageName against packageName; rows are
   * removed only when both match, and a null for either argument removes nothing.
   */
  @Override
  public void deleteWhatsAppOrSkypeUserWithName(final String userName, final String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhatsAppOrSkypeUserWithName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userName);
      }
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhatsAppOrSkypeUserWithName.release(_stmt);
    }
  }

  /**
   * The first argument is compared with the text column, whereas
   * deleteWhatsAppOrSkypeUserWithName compares with the title column. Rows are removed only when
   * both text and packageName match.
   */
  @Override
  public void deleteWhatsAppOrSkypeConversationWithTitle(final String title,
      final String packageName) {
    // Arguments are bound in the order the SQL text names its columns, text first and then
    // packageName; the statement is returned in finally after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhatsAppOrSkypeConversationWithTitle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhatsAppOrSkypeConversationWithTitle.release(_stmt);
    }
  }

  /**
   * Returns every row, as the result of Single.fromCallable over a Callable that performs the read.
   */
  @Override
  public Single<List<ItemEntity>> fetchAllNotifications() {
    // RoomSQLiteQuery.acquire is told there are zero arguments. The query object is taken once,
    // when the Single is built, not on each subscription.
    final String _sql = "SELECT * FROM table_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the work: call runs on each subscription, on whatever thread subscribes,
    // and any exception it throws reaches the subscriber as the Single's error.
    return Single.fromCallable(new Callable<List<ItemEntity>>() {
      @Override
      public List<ItemEntity> call() throws Exception {
        // The cursor is closed in finally, so it is released even if a column lookup or the row
        // mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each column index is resolved once before the loop. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result lacks that column name, which then fails the
          // Single.
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfTitleBig = _cursor.getColumnIndexOrThrow("titie_big");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("subtext");
          final int _cursorIndexOfInfoText = _cursor.getColumnIndexOrThrow("infotext");
          final int _cursorIndexOfSummaryText = _cursor.getColumnIndexOrThrow("summarytext");
          final int _cursorIndexOfBigText = _cursor.getColumnIndexOrThrow("bigtext");
          final int _cursorIndexOfTextLines = _cursor.getColumnIndexOrThrow("textlines");
          final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
          final int _cursorIndexOfDisplayname = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfConversationtitle = _cursor.getColumnIndexOrThrow("conversationTitle");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfIsNotEmpty = _cursor.getColumnIndexOrThrow("isNotEmpty");
          final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
          final int _cursorIndexOfSmallIcon = _cursor.getColumnIndexOrThrow("small_icon");
          final int _cursorIndexOfLargeIcon = _cursor.getColumnIndexOrThrow("large_icon");
          final int _cursorIndexOfLageIconBig = _cursor.getColumnIndexOrThrow("lage_icon_big");
          final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
          final int _cursorIndexOfIsNewNotification = _cursor.getColumnIndexOrThrow("isNewNotification");
          // The list is sized by getCount so it need not grow; an empty table gives an empty list,
          // never null.
          final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemEntity _item;
            _item = new ItemEntity();
            final Long _tmpGroupId;
            // The isNull check is needed because getLong returns 0 for SQL NULL; a row stored with
            // a null groupId therefore reads back as null, not 0L.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.groupId = _tmpGroupId;
            // getString returns null for an SQL NULL, so a null text field written by bind reads
            // back as null.
            _item.package_name = _cursor.getString(_cursorIndexOfPackageName);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.title_big = _cursor.getString(_cursorIndexOfTitleBig);
            _item.text = _cursor.getString(_cursorIndexOfText);
            _item.subtext = _cursor.getString(_cursorIndexOfSubText);
            _item.infotext = _cursor.getString(_cursorIndexOfInfoText);
            _item.summarytext = _cursor.getString(_cursorIndexOfSummaryText);
            _item.bigtext = _cursor.getString(_cursorIndexOfBigText);
            _item.textlines = _cursor.getString(_cursorIndexOfTextLines);
            _item.template = _cursor.getString(_cursorIndexOfTemplate);
            _item.displayname = _cursor.getString(_cursorIndexOfDisplayname);
            _item.conversationtitle = _cursor.getString(_cursorIndexOfConversationtitle);
            _item.message = _cursor.getString(_cursorIndexOfMessage);
            _item.ticker = _cursor.getString(_cursorIndexOfTicker);
            _item.time = _cursor.getString(_cursorIndexOfTime);
            final boolean _tmpIsBlocked;
            final int _tmp;
            // Any nonzero integer counts as true: a stored 1 gives true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp != 0;
            _item.isBlocked = _tmpIsBlocked;
            final boolean _tmpIsNotEmpty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotEmpty);
            _tmpIsNotEmpty = _tmp_1 != 0;
            _item.isNotEmpty = _tmpIsNotEmpty;
            // Blob columns come back as byte arrays, with SQL NULL giving null.
            _item.intent = _cursor.getBlob(_cursorIndexOfIntent);
            _item.small_icon = _cursor.getBlob(_cursorIndexOfSmallIcon);
            _item.large_icon = _cursor.getBlob(_cursorIndexOfLargeIcon);
            _item.large_icon_big = _cursor.getBlob(_cursorIndexOfLageIconBig);
            _item.picture = _cursor.getBlob(_cursorIndexOfPicture);
            final boolean _tmpIsNewNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewNotification);
            _tmpIsNewNotification = _tmp_2 != 0;
            _item.isNewNotification = _tmpIsNewNotification;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the Callable is finalized by the garbage collector, not
      // after each query. This lets the same Single be subscribed again with the same query, but
      // the moment of release depends on the collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows of one package, as the result of Single.fromCallable over a Callable that performs the read.
   */
  @Override
  public Single<List<ItemEntity>> fetchallNotificationByPackageName(final String packageName) {
    // The one placeholder is bound when this method is called, before any subscription, so later
    // subscriptions all use that packageName. A null argument is bound as NULL and yields an empty
    // list.
    final String _sql = "SELECT * FROM table_item WHERE packageName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return Single.fromCallable(new Callable<List<ItemEntity>>() {
      // Runs the bound query on every subscription and maps rows exactly as fetchAllNotifications
      // does.
      @Override
      public List<ItemEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // A missing column makes getColumnIndexOrThrow throw, which is delivered as the Single's
          // error.
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfTitleBig = _cursor.getColumnIndexOrThrow("titie_big");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("subtext");
          final int _cursorIndexOfInfoText = _cursor.getColumnIndexOrThrow("infotext");
          final int _cursorIndexOfSummaryText = _cursor.getColumnIndexOrThrow("summarytext");
          final int _cursorIndexOfBigText = _cursor.getColumnIndexOrThrow("bigtext");
          final int _cursorIndexOfTextLines = _cursor.getColumnIndexOrThrow("textlines");
          final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
          final int _cursorIndexOfDisplayname = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfConversationtitle = _cursor.getColumnIndexOrThrow("conversationTitle");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfIsNotEmpty = _cursor.getColumnIndexOrThrow("isNotEmpty");
          final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
          final int _cursorIndexOfSmallIcon = _cursor.getColumnIndexOrThrow("small_icon");
          final int _cursorIndexOfLargeIcon = _cursor.getColumnIndexOrThrow("large_icon");
          final int _cursorIndexOfLageIconBig = _cursor.getColumnIndexOrThrow("lage_icon_big");
          final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
          final int _cursorIndexOfIsNewNotification = _cursor.getColumnIndexOrThrow("isNewNotification");
          // No matching rows give an empty list, not null.
          final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemEntity _item;
            _item = new ItemEntity();
            final Long _tmpGroupId;
            // getLong would return 0 for NULL, so NULL is checked first to keep a null groupId
            // null.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.groupId = _tmpGroupId;
            _item.package_name = _cursor.getString(_cursorIndexOfPackageName);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.title_big = _cursor.getString(_cursorIndexOfTitleBig);
            _item.text = _cursor.getString(_cursorIndexOfText);
            _item.subtext = _cursor.getString(_cursorIndexOfSubText);
            _item.infotext = _cursor.getString(_cursorIndexOfInfoText);
            _item.summarytext = _cursor.getString(_cursorIndexOfSummaryText);
            _item.bigtext = _cursor.getString(_cursorIndexOfBigText);
            _item.textlines = _cursor.getString(_cursorIndexOfTextLines);
            _item.template = _cursor.getString(_cursorIndexOfTemplate);
            _item.displayname = _cursor.getString(_cursorIndexOfDisplayname);
            _item.conversationtitle = _cursor.getString(_cursorIndexOfConversationtitle);
            _item.message = _cursor.getString(_cursorIndexOfMessage);
            _item.ticker = _cursor.getString(_cursorIndexOfTicker);
            _item.time = _cursor.getString(_cursorIndexOfTime);
            final boolean _tmpIsBlocked;
            final int _tmp;
            // Nonzero means true, so a stored 0 gives false and 1 gives true; the same rule
            // applies to the next two flags.
            _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp != 0;
            _item.isBlocked = _tmpIsBlocked;
            final boolean _tmpIsNotEmpty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotEmpty);
            _tmpIsNotEmpty = _tmp_1 != 0;
            _item.isNotEmpty = _tmpIsNotEmpty;
            _item.intent = _cursor.getBlob(_cursorIndexOfIntent);
            _item.small_icon = _cursor.getBlob(_cursorIndexOfSmallIcon);
            _item.large_icon = _cursor.getBlob(_cursorIndexOfLargeIcon);
            _item.large_icon_big = _cursor.getBlob(_cursorIndexOfLageIconBig);
            _item.picture = _cursor.getBlob(_cursorIndexOfPicture);
            final boolean _tmpIsNewNotification;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewNotification);
            _tmpIsNewNotification = _tmp_2 != 0;
            _item.isNewNotification = _tmpIsNewNotification;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in fetchAllNotifications, the query is released only when the Callable is
      // garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A blocking variant of fetchAllNotifications: it queries on the caller's thread and returns the
   * mapped list directly, without RxJava.
   */
  @Override
  public List<ItemEntity> getAllNotifications() {
    final String _sql = "SELECT * FROM table_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once, on the current thread, before any mapping starts.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTitleBig = _cursor.getColumnIndexOrThrow("titie_big");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("subtext");
      final int _cursorIndexOfInfoText = _cursor.getColumnIndexOrThrow("infotext");
      final int _cursorIndexOfSummaryText = _cursor.getColumnIndexOrThrow("summarytext");
      final int _cursorIndexOfBigText = _cursor.getColumnIndexOrThrow("bigtext");
      final int _cursorIndexOfTextLines = _cursor.getColumnIndexOrThrow("textlines");
      final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
      final int _cursorIndexOfDisplayname = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfConversationtitle = _cursor.getColumnIndexOrThrow("conversationTitle");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
      final int _cursorIndexOfIsNotEmpty = _cursor.getColumnIndexOrThrow("isNotEmpty");
      final int _cursorIndexOfIntent = _cursor.getColumnIndexOrThrow("intent");
      final int _cursorIndexOfSmallIcon = _cursor.getColumnIndexOrThrow("small_icon");
      final int _cursorIndexOfLargeIcon = _cursor.getColumnIndexOrThrow("large_icon");
      final int _cursorIndexOfLageIconBig = _cursor.getColumnIndexOrThrow("lage_icon_big");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfIsNewNotification = _cursor.getColumnIndexOrThrow("isNewNotification");
      // The capacity comes from the row count; an empty table returns an empty list.
      final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemEntity _item;
        _item = new ItemEntity();
        final Long _tmpGroupId;
        // Checked with isNull because getLong turns NULL into 0, which would be indistinguishable
        // from a real groupId of 0.
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        _item.groupId = _tmpGroupId;
        _item.package_name = _cursor.getString(_cursorIndexOfPackageName);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_big = _cursor.getString(_cursorIndexOfTitleBig);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.subtext = _cursor.getString(_cursorIndexOfSubText);
        _item.infotext = _cursor.getString(_cursorIndexOfInfoText);
        _item.summarytext = _cursor.getString(_cursorIndexOfSummaryText);
        _item.bigtext = _cursor.getString(_cursorIndexOfBigText);
        _item.textlines = _cursor.getString(_cursorIndexOfTextLines);
        _item.template = _cursor.getString(_cursorIndexOfTemplate);
        _item.displayname = _cursor.getString(_cursorIndexOfDisplayname);
        _item.conversationtitle = _cursor.getString(_cursorIndexOfConversationtitle);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.ticker = _cursor.getString(_cursorIndexOfTicker);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        final boolean _tmpIsBlocked;
        final int _tmp;
        // Flags are read as integers, with any nonzero value taken as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp != 0;
        _item.isBlocked = _tmpIsBlocked;
        final boolean _tmpIsNotEmpty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotEmpty);
        _tmpIsNotEmpty = _tmp_1 != 0;
        _item.isNotEmpty = _tmpIsNotEmpty;
        _item.intent = _cursor.getBlob(_cursorIndexOfIntent);
        _item.small_icon = _cursor.getBlob(_cursorIndexOfSmallIcon);
        _item.large_icon = _cursor.getBlob(_cursorIndexOfLargeIcon);
        _item.large_icon_big = _cursor.getBlob(_cursorIndexOfLageIconBig);
        _item.picture = _cursor.getBlob(_cursorIndexOfPicture);
        final boolean _tmpIsNewNotification;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewNotification);
        _tmpIsNewNotification = _tmp_2 != 0;
        _item.isNewNotification = _tmpIsNewNotification;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen in finally, so they run
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

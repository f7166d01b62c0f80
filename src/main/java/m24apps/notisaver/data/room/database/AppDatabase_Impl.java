/*
 * Concrete Room database. createOpenHelper supplies a callback that creates, drops and validates
 * the four tables and records the schema identity hash. createInvalidationTracker registers the
 * same four table names for change tracking. clearAllTables empties all four in one transaction.
 * Each DAO getter lazily creates a single DAO bound to this database. On open, Room's helper calls
 * createAllTables when the file is new, then onOpen on every open, and validateMigration after a
 * migration has run.
 */
package m24apps.notisaver.data.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import m24apps.notisaver.data.room.dao.GroupDao;
import m24apps.notisaver.data.room.dao.GroupDao_Impl;
import m24apps.notisaver.data.room.dao.ItemDao;
import m24apps.notisaver.data.room.dao.ItemDao_Impl;
import m24apps.notisaver.data.room.dao.SkypeDao;
import m24apps.notisaver.data.room.dao.SkypeDao_Impl;
import m24apps.notisaver.data.room.dao.WhatsAppDao;
import m24apps.notisaver.data.room.dao.WhatsAppDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * DAO caches are volatile for the double-checked locking in the getters below; each stays null
   * until its first request.
   */
  public volatile GroupDao _groupDao;

  public volatile ItemDao _itemDao;

  public volatile WhatsAppDao _whatsAppDao;

  public volatile SkypeDao _skypeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 must match the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `table_group` is keyed by `groupName`, not `groupId`, so inserting a second group with
        // the same name conflicts on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_group` (`groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `groupItems` TEXT, PRIMARY KEY(`groupName`))");
        // Here `groupId` is an INTEGER autoincrement key, unlike the TEXT `groupId` column of
        // `table_group`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_item` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `title` TEXT, `titie_big` TEXT, `text` TEXT, `subtext` TEXT, `infotext` TEXT, `summarytext` TEXT, `bigtext` TEXT, `textlines` TEXT, `template` TEXT, `displayName` TEXT, `conversationTitle` TEXT, `message` TEXT, `ticker` TEXT, `time` TEXT, `isBlocked` INTEGER NOT NULL, `isNotEmpty` INTEGER NOT NULL, `intent` BLOB, `small_icon` BLOB, `large_icon` BLOB, `lage_icon_big` BLOB, `picture` BLOB, `isNewNotification` INTEGER NOT NULL)");
        // `chatRooms` and `skypeChatRooms` have identical column layouts and both use `name` as
        // the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `allChats` TEXT, `dp` BLOB, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `skypeChatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `allChats` TEXT, `dp` BLOB, PRIMARY KEY(`name`))");
        // A single fixed-id row in this table stores the identity hash. Room compares it on open
        // with the first hash passed to RoomOpenHelper to detect a schema that does not match this
        // code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"83c1b0e369501c9275398ddef8f5b656\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_group`");
        _db.execSQL("DROP TABLE IF EXISTS `table_item`");
        _db.execSQL("DROP TABLE IF EXISTS `chatRooms`");
        _db.execSQL("DROP TABLE IF EXISTS `skypeChatRooms`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker setup and the callbacks both
        // work on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableGroup = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type affinity, notNull, and position in the primary key (0
        // means not part of the key, 1 means the first key column).
        _columnsTableGroup.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0));
        _columnsTableGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 1));
        _columnsTableGroup.put("groupItems", new TableInfo.Column("groupItems", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableGroup = new TableInfo("table_group", _columnsTableGroup, _foreignKeysTableGroup, _indicesTableGroup);
        final TableInfo _existingTableGroup = TableInfo.read(_db, "table_group");
        if (! _infoTableGroup.equals(_existingTableGroup)) {
          throw new IllegalStateException("Migration didn't properly handle table_group(m24apps.notisaver.data.room.entity.GroupEntity).\n"
                  + " Expected:\n" + _infoTableGroup + "\n"
                  + " Found:\n" + _existingTableGroup);
        }
        // Sized for the 24 columns of `table_item`, which must stay in step with the CREATE
        // statement above.
        final HashMap<String, TableInfo.Column> _columnsTableItem = new HashMap<String, TableInfo.Column>(24);
        _columnsTableItem.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1));
        _columnsTableItem.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsTableItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTableItem.put("titie_big", new TableInfo.Column("titie_big", "TEXT", false, 0));
        _columnsTableItem.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTableItem.put("subtext", new TableInfo.Column("subtext", "TEXT", false, 0));
        _columnsTableItem.put("infotext", new TableInfo.Column("infotext", "TEXT", false, 0));
        _columnsTableItem.put("summarytext", new TableInfo.Column("summarytext", "TEXT", false, 0));
        _columnsTableItem.put("bigtext", new TableInfo.Column("bigtext", "TEXT", false, 0));
        _columnsTableItem.put("textlines", new TableInfo.Column("textlines", "TEXT", false, 0));
        _columnsTableItem.put("template", new TableInfo.Column("template", "TEXT", false, 0));
        _columnsTableItem.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsTableItem.put("conversationTitle", new TableInfo.Column("conversationTitle", "TEXT", false, 0));
        _columnsTableItem.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsTableItem.put("ticker", new TableInfo.Column("ticker", "TEXT", false, 0));
        _columnsTableItem.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsTableItem.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0));
        _columnsTableItem.put("isNotEmpty", new TableInfo.Column("isNotEmpty", "INTEGER", true, 0));
        _columnsTableItem.put("intent", new TableInfo.Column("intent", "BLOB", false, 0));
        _columnsTableItem.put("small_icon", new TableInfo.Column("small_icon", "BLOB", false, 0));
        _columnsTableItem.put("large_icon", new TableInfo.Column("large_icon", "BLOB", false, 0));
        _columnsTableItem.put("lage_icon_big", new TableInfo.Column("lage_icon_big", "BLOB", false, 0));
        _columnsTableItem.put("picture", new TableInfo.Column("picture", "BLOB", false, 0));
        _columnsTableItem.put("isNewNotification", new TableInfo.Column("isNewNotification", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableItem = new TableInfo("table_item", _columnsTableItem, _foreignKeysTableItem, _indicesTableItem);
        final TableInfo _existingTableItem = TableInfo.read(_db, "table_item");
        if (! _infoTableItem.equals(_existingTableItem)) {
          throw new IllegalStateException("Migration didn't properly handle table_item(m24apps.notisaver.data.room.entity.ItemEntity).\n"
                  + " Expected:\n" + _infoTableItem + "\n"
                  + " Found:\n" + _existingTableItem);
        }
        // The same expectations apply to `skypeChatRooms` below, since both tables share one
        // layout.
        final HashMap<String, TableInfo.Column> _columnsChatRooms = new HashMap<String, TableInfo.Column>(5);
        _columnsChatRooms.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsChatRooms.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0));
        _columnsChatRooms.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsChatRooms.put("allChats", new TableInfo.Column("allChats", "TEXT", false, 0));
        _columnsChatRooms.put("dp", new TableInfo.Column("dp", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRooms = new TableInfo("chatRooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        final TableInfo _existingChatRooms = TableInfo.read(_db, "chatRooms");
        if (! _infoChatRooms.equals(_existingChatRooms)) {
          throw new IllegalStateException("Migration didn't properly handle chatRooms(m24apps.notisaver.data.room.entity.WhatsAppEntity).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        final HashMap<String, TableInfo.Column> _columnsSkypeChatRooms = new HashMap<String, TableInfo.Column>(5);
        _columnsSkypeChatRooms.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsSkypeChatRooms.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0));
        _columnsSkypeChatRooms.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsSkypeChatRooms.put("allChats", new TableInfo.Column("allChats", "TEXT", false, 0));
        _columnsSkypeChatRooms.put("dp", new TableInfo.Column("dp", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkypeChatRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkypeChatRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkypeChatRooms = new TableInfo("skypeChatRooms", _columnsSkypeChatRooms, _foreignKeysSkypeChatRooms, _indicesSkypeChatRooms);
        final TableInfo _existingSkypeChatRooms = TableInfo.read(_db, "skypeChatRooms");
        if (! _infoSkypeChatRooms.equals(_existingSkypeChatRooms)) {
          throw new IllegalStateException("Migration didn't properly handle skypeChatRooms(m24apps.notisaver.data.room.entity.SkypeEntity).\n"
                  + " Expected:\n" + _infoSkypeChatRooms + "\n"
                  + " Found:\n" + _existingSkypeChatRooms);
        }
      }
    }, "83c1b0e369501c9275398ddef8f5b656", "7c63fdc5c16ed40d47e39e2418feac1b");
    // The name comes from the builder, which is PRIVATE_DATABASE_NAME when the database is built
    // through AppDatabase.get.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // Uses the open-helper factory from the builder configuration, so a custom SQLite factory
    // given there takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables; writes to any of them notify observers registered
    // through the tracker.
    return new InvalidationTracker(this, "table_group","table_item","chatRooms","skypeChatRooms");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if one fails,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_group`");
      _db.execSQL("DELETE FROM `table_item`");
      _db.execSQL("DELETE FROM `chatRooms`");
      _db.execSQL("DELETE FROM `skypeChatRooms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the logged pages into the main
      // file. VACUUM cannot run inside a transaction, so if an outer transaction is still open the
      // file is left uncompacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GroupDao getGroupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public ItemDao getItemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public WhatsAppDao getWhatsAppDao() {
    if (_whatsAppDao != null) {
      return _whatsAppDao;
    } else {
      synchronized(this) {
        if(_whatsAppDao == null) {
          _whatsAppDao = new WhatsAppDao_Impl(this);
        }
        return _whatsAppDao;
      }
    }
  }

  @Override
  public SkypeDao getSkypeDao() {
    if (_skypeDao != null) {
      return _skypeDao;
    } else {
      synchronized(this) {
        if(_skypeDao == null) {
          _skypeDao = new SkypeDao_Impl(this);
        }
        return _skypeDao;
      }
    }
  }
}

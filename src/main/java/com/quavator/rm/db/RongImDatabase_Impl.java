/*
 * Implements the Room database for the user, group, group_member and user_limit tables. Room first
 * calls createOpenHelper and createInvalidationTracker. The helper's delegate then runs when the
 * file is first opened: it creates the tables and runs onCreate for a new file, checks the schema
 * after migrations on an upgrade, and on every open stores the database, starts invalidation
 * tracking and notifies the registered callbacks. clearAllTables empties the same four tables.
 * Each DAO accessor builds its DAO once on first use and then returns that same instance, shared
 * by all callers.
 */
package com.quavator.rm.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupDao_Impl;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.GroupMemberDao_Impl;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserDao_Impl;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.dao.UserLimitDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RongImDatabase_Impl extends RongImDatabase {
  /**
   * Holds the DAO after it is first built; null until then. It is volatile so a thread taking the
   * unlocked fast path in getUserDao sees a fully constructed object. The three fields below
   * follow the same rule.
   */
  private volatile UserDao _userDao;

  private volatile GroupDao _groupDao;

  private volatile GroupMemberDao _groupMemberDao;

  private volatile UserLimitDao _userLimitDao;

  /**
   * Builds the open helper that decides what happens when the file is opened. The delegate is
   * given schema version 5, and RoomOpenHelper is also given an identity hash and a legacy hash.
   * An existing file whose stored identity matches neither hash is rejected on open.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 5; the hashes identify the expected schema
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // uid is the auto-incrementing primary key. The id column is nullable TEXT, so two users
        // can share an id or both have none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `portrait_uri` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, `alias_spelling_initial` TEXT, `order_spelling` TEXT, `region` TEXT, `phone_number` TEXT, `friend_status` INTEGER NOT NULL, `gender` TEXT, `parent_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `dept_id` INTEGER NOT NULL, `dept_name` TEXT, `total` TEXT, `organize_type` INTEGER NOT NULL)");
        // The name group is an SQL keyword, so it works as a table name only because of the
        // backquotes; every statement that names this table must quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, `is_disturb` INTEGER NOT NULL, `is_topping` INTEGER NOT NULL, `task_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The two-column primary key allows one row per user in each group; a second insert of the
        // same (group_id, user_id) pair conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `portrait_uri` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_limit` (`id` TEXT NOT NULL, `name` TEXT, `name_spelling` TEXT, `perm_classify` INTEGER NOT NULL, `perm_classify_name` TEXT, `perm_icon` TEXT, `perm_url` TEXT, `perm_first_page_icon` TEXT, `perm_second_name` TEXT, `perm_second_url` TEXT, `index_cube` INTEGER NOT NULL, `stay_hair_name` TEXT, `stay_hair_type` INTEGER NOT NULL, `stay_hair_url` TEXT, `stay_detail_name` TEXT, `stay_detail_type` INTEGER NOT NULL, `stay_detail_url` TEXT, `done_name` TEXT, `done_type` INTEGER NOT NULL, `done_url` TEXT, `perm_unique_type` INTEGER NOT NULL, `perm_order` INTEGER NOT NULL, `perm_first_page_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The single row with id 42 in this table records the schema identity. It is checked
        // against the hash given to RoomOpenHelper each time the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here is the same string passed as the identity hash to RoomOpenHelper
        // below. If the schema changes, both must change together, or every existing file will
        // fail the identity check on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc93d82446863a790943cb92ef2dab8f')");
      }

      // Used when Room rebuilds the file instead of migrating it, and followed by createAllTables.
      // room_master_table is not dropped here, but the INSERT OR REPLACE in createAllTables
      // overwrites its row.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `group`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `user_limit`");
      }

      // Runs only for a newly created file, after createAllTables. It forwards to each registered
      // callback in list order.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is set up and before callbacks run, so code
        // reached from either can already use it through the database object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers so the migrations that follow work on the tables without
        // them.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. For each table it builds the expected schema, reads the actual one
      // with TableInfo.read and throws IllegalStateException on the first mismatch, printing both
      // schemas. A migration that leaves a column with the wrong type, nullability or key position
      // stops the open. The four tables are checked in a fixed order: user, group, group_member,
      // user_limit.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The map capacity equals the column count: 20 here, 20 for group, 9 for group_member and
        // 23 for user_limit.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(20);
        // The arguments are name, SQL type, not-null flag and position in the primary key, where 0
        // means the column is not part of the key. Here uid is not null and is the first and only
        // key column, which matches its declaration in createAllTables.
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsUser.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsUser.put("alias_spelling", new TableInfo.Column("alias_spelling", "TEXT", false, 0));
        _columnsUser.put("alias_spelling_initial", new TableInfo.Column("alias_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUser.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", true, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUser.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
        _columnsUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsUser.put("dept_id", new TableInfo.Column("dept_id", "INTEGER", true, 0));
        _columnsUser.put("dept_name", new TableInfo.Column("dept_name", "TEXT", false, 0));
        _columnsUser.put("total", new TableInfo.Column("total", "TEXT", false, 0));
        _columnsUser.put("organize_type", new TableInfo.Column("organize_type", "INTEGER", true, 0));
        // The expected table has no foreign keys and no indices. These sets are part of what
        // equals compares, so the actual table must match them too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.quavator.rm.db.model.UserDetail).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(20);
        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGroup.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGroup.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsGroup.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0));
        _columnsGroup.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0));
        _columnsGroup.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0));
        _columnsGroup.put("max_member_count", new TableInfo.Column("max_member_count", "INTEGER", true, 0));
        _columnsGroup.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0));
        _columnsGroup.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0));
        _columnsGroup.put("bulletin_time", new TableInfo.Column("bulletin_time", "INTEGER", true, 0));
        // delete_at is the only nullable INTEGER column in group, which matches its declaration
        // without NOT NULL in createAllTables.
        _columnsGroup.put("delete_at", new TableInfo.Column("delete_at", "INTEGER", false, 0));
        _columnsGroup.put("is_in_contact", new TableInfo.Column("is_in_contact", "INTEGER", true, 0));
        _columnsGroup.put("regular_clear_state", new TableInfo.Column("regular_clear_state", "INTEGER", true, 0));
        _columnsGroup.put("is_mute_all", new TableInfo.Column("is_mute_all", "INTEGER", true, 0));
        _columnsGroup.put("certification_status", new TableInfo.Column("certification_status", "INTEGER", true, 0));
        _columnsGroup.put("member_protection", new TableInfo.Column("member_protection", "INTEGER", true, 0));
        _columnsGroup.put("is_disturb", new TableInfo.Column("is_disturb", "INTEGER", true, 0));
        _columnsGroup.put("is_topping", new TableInfo.Column("is_topping", "INTEGER", true, 0));
        _columnsGroup.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "group");
        if (! _infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle group(com.quavator.rm.db.model.GroupEntity).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(9);
        // Key positions 1 and 2 give the column order of PRIMARY KEY(`group_id`, `user_id`).
        // Swapping them would not match the table created above.
        _columnsGroupMember.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsGroupMember.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2));
        _columnsGroupMember.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsGroupMember.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0));
        _columnsGroupMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsGroupMember.put("nickname_spelling", new TableInfo.Column("nickname_spelling", "TEXT", false, 0));
        _columnsGroupMember.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsGroupMember.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(_db, "group_member");
        if (! _infoGroupMember.equals(_existingGroupMember)) {
          throw new IllegalStateException("Migration didn't properly handle group_member(com.quavator.rm.db.model.GroupMemberInfoEntity).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsUserLimit = new HashMap<String, TableInfo.Column>(23);
        _columnsUserLimit.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserLimit.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserLimit.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0));
        _columnsUserLimit.put("perm_classify", new TableInfo.Column("perm_classify", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_classify_name", new TableInfo.Column("perm_classify_name", "TEXT", false, 0));
        _columnsUserLimit.put("perm_icon", new TableInfo.Column("perm_icon", "TEXT", false, 0));
        _columnsUserLimit.put("perm_url", new TableInfo.Column("perm_url", "TEXT", false, 0));
        _columnsUserLimit.put("perm_first_page_icon", new TableInfo.Column("perm_first_page_icon", "TEXT", false, 0));
        _columnsUserLimit.put("perm_second_name", new TableInfo.Column("perm_second_name", "TEXT", false, 0));
        _columnsUserLimit.put("perm_second_url", new TableInfo.Column("perm_second_url", "TEXT", false, 0));
        _columnsUserLimit.put("index_cube", new TableInfo.Column("index_cube", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_hair_name", new TableInfo.Column("stay_hair_name", "TEXT", false, 0));
        _columnsUserLimit.put("stay_hair_type", new TableInfo.Column("stay_hair_type", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_hair_url", new TableInfo.Column("stay_hair_url", "TEXT", false, 0));
        _columnsUserLimit.put("stay_detail_name", new TableInfo.Column("stay_detail_name", "TEXT", false, 0));
        _columnsUserLimit.put("stay_detail_type", new TableInfo.Column("stay_detail_type", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_detail_url", new TableInfo.Column("stay_detail_url", "TEXT", false, 0));
        _columnsUserLimit.put("done_name", new TableInfo.Column("done_name", "TEXT", false, 0));
        _columnsUserLimit.put("done_type", new TableInfo.Column("done_type", "INTEGER", true, 0));
        _columnsUserLimit.put("done_url", new TableInfo.Column("done_url", "TEXT", false, 0));
        _columnsUserLimit.put("perm_unique_type", new TableInfo.Column("perm_unique_type", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_order", new TableInfo.Column("perm_order", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_first_page_id", new TableInfo.Column("perm_first_page_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLimit = new TableInfo("user_limit", _columnsUserLimit, _foreignKeysUserLimit, _indicesUserLimit);
        final TableInfo _existingUserLimit = TableInfo.read(_db, "user_limit");
        if (! _infoUserLimit.equals(_existingUserLimit)) {
          throw new IllegalStateException("Migration didn't properly handle user_limit(com.quavator.rm.db.model.UserLimit).\n"
                  + " Expected:\n" + _infoUserLimit + "\n"
                  + " Found:\n" + _existingUserLimit);
        }
      }

      // No work is needed after migrations for this schema.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "dc93d82446863a790943cb92ef2dab8f", "96ea2fe50957f5c05adc98663fc265e3");
    // Copies the file name and context from the Room configuration and attaches the callback. For
    // a SupportSQLiteOpenHelper, a null name means an in-memory database.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by the factory the app configured. Nothing is opened until a readable or
    // writable database is first requested, and that first request is what triggers the delegate
    // above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches the same four table names that createAllTables uses, so queries observing
   * these tables are told when they change. The shadow-table and view maps are empty because the
   * schema defines no FTS tables and no views.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","group","group_member","user_limit");
  }

  /**
   * Deletes every row from the four tables in one transaction. If any DELETE throws,
   * endTransaction rolls back and no table is cleared.
   */
  @Override
  public void clearAllTables() {
    // Fails immediately when called on the main thread unless the database was built to allow
    // main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `user_limit`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed. It commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The returned cursor
      // is not needed, so it is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Only vacuum when no transaction is still open
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. The unlocked read returns quickly once the DAO exists. The second null
   * check inside the lock stops two threads that both saw null from building two DAOs, so each
   * database instance hands out a single UserDao.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getUserDao, guarded by the same lock on this.
   */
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

  /**
   * Same lazy single-instance pattern as getUserDao.
   */
  @Override
  public GroupMemberDao getGroupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          _groupMemberDao = new GroupMemberDao_Impl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getUserDao.
   */
  @Override
  public UserLimitDao getUserLimitDao() {
    if (_userLimitDao != null) {
      return _userLimitDao;
    } else {
      synchronized(this) {
        if(_userLimitDao == null) {
          _userLimitDao = new UserLimitDao_Impl(this);
        }
        return _userLimitDao;
      }
    }
  }
}

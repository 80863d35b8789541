package com.quavator.rm.db;

import androidx.room.b.e_2;
import androidx.room.i;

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
   * The four DAO fields are volatile so the unlocked first read in each getter sees a fully built
   * instance published by another thread.
   */
  private volatile UserDao _userDao;

  private volatile GroupDao _groupDao;

  private volatile GroupMemberDao _groupMemberDao;

  private volatile UserLimitDao _userLimitDao;

  /**
   * Creates, migrates and validates the four tables. Any entity change must be made in the CREATE
   * statements, the validation maps and both hash strings together.
   */
  @Override
  protected androidx.sqlite.db.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    // Schema version 5; the hashes identify the expected schema
    final i _openCallback = new i(configuration, new i.a_2(5) {
      @Override
      public void createAllTables(androidx.sqlite.db.b_2 _db) {
        // uid is the only autoincrement key. The other tables are keyed on TEXT ids that SQLite
        // does not generate.
        _db.c("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `portrait_uri` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, `alias_spelling_initial` TEXT, `order_spelling` TEXT, `region` TEXT, `phone_number` TEXT, `friend_status` INTEGER NOT NULL, `gender` TEXT, `parent_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `dept_id` INTEGER NOT NULL, `dept_name` TEXT, `total` TEXT, `organize_type` INTEGER NOT NULL)");
        // The name is quoted because GROUP is an SQL keyword, so every statement that names this
        // table needs the backticks.
        _db.c("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, `is_disturb` INTEGER NOT NULL, `is_topping` INTEGER NOT NULL, `task_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key lets a user belong to many groups but appear only once per group.
        _db.c("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `portrait_uri` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `user_limit` (`id` TEXT NOT NULL, `name` TEXT, `name_spelling` TEXT, `perm_classify` INTEGER NOT NULL, `perm_classify_name` TEXT, `perm_icon` TEXT, `perm_url` TEXT, `perm_first_page_icon` TEXT, `perm_second_name` TEXT, `perm_second_url` TEXT, `index_cube` INTEGER NOT NULL, `stay_hair_name` TEXT, `stay_hair_type` INTEGER NOT NULL, `stay_hair_url` TEXT, `stay_detail_name` TEXT, `stay_detail_type` INTEGER NOT NULL, `stay_detail_url` TEXT, `done_name` TEXT, `done_type` INTEGER NOT NULL, `done_url` TEXT, `perm_unique_type` INTEGER NOT NULL, `perm_order` INTEGER NOT NULL, `perm_first_page_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This bookkeeping table is never dropped by dropAllTables or emptied by clearAllTables.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row even when this runs again. Keep this literal
        // identical to the first hash passed with the callback below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc93d82446863a790943cb92ef2dab8f')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.b_2 _db) {
        // Only the four entity tables are dropped; room_master_table stays and is overwritten by
        // the INSERT OR REPLACE in createAllTables.
        _db.c("DROP TABLE IF EXISTS `user`");
        _db.c("DROP TABLE IF EXISTS `group`");
        _db.c("DROP TABLE IF EXISTS `group_member`");
        _db.c("DROP TABLE IF EXISTS `user_limit`");
      }

      @Override
      protected void onCreate(androidx.sqlite.db.b_2 _db) {
        // The callback list may be null when none were registered; callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.b_2 _db) {
        // The handle is stored and the invalidation tracker is set up before any callback runs, so
        // callbacks see an initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.b_2 _db) {
        androidx.room.b.b_2.a(_db);
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.b_2 _db) {
        // Each expected table description is compared with the one read for the live table, and a
        // mismatch throws IllegalStateException printing both. Map capacities 20, 20, 9 and 23
        // equal each table's column count.
        final HashMap<String, e_2.a_2> _columnsUser = new HashMap<String, e_2.a_2>(20);
        // The third argument is true exactly for NOT NULL columns. The fourth is the column's
        // position in the primary key and 0 otherwise; for example, group_member has group_id at 1
        // and user_id at 2.
        _columnsUser.put("uid", new e_2.a_2("uid", "INTEGER", true, 1));
        _columnsUser.put("id", new e_2.a_2("id", "TEXT", false, 0));
        _columnsUser.put("portrait_uri", new e_2.a_2("portrait_uri", "TEXT", false, 0));
        _columnsUser.put("name", new e_2.a_2("name", "TEXT", false, 0));
        _columnsUser.put("name_spelling", new e_2.a_2("name_spelling", "TEXT", false, 0));
        _columnsUser.put("name_spelling_initial", new e_2.a_2("name_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("alias", new e_2.a_2("alias", "TEXT", false, 0));
        _columnsUser.put("alias_spelling", new e_2.a_2("alias_spelling", "TEXT", false, 0));
        _columnsUser.put("alias_spelling_initial", new e_2.a_2("alias_spelling_initial", "TEXT", false, 0));
        _columnsUser.put("order_spelling", new e_2.a_2("order_spelling", "TEXT", false, 0));
        _columnsUser.put("region", new e_2.a_2("region", "TEXT", false, 0));
        _columnsUser.put("phone_number", new e_2.a_2("phone_number", "TEXT", false, 0));
        _columnsUser.put("friend_status", new e_2.a_2("friend_status", "INTEGER", true, 0));
        _columnsUser.put("gender", new e_2.a_2("gender", "TEXT", false, 0));
        _columnsUser.put("parent_id", new e_2.a_2("parent_id", "INTEGER", true, 0));
        _columnsUser.put("type", new e_2.a_2("type", "INTEGER", true, 0));
        _columnsUser.put("dept_id", new e_2.a_2("dept_id", "INTEGER", true, 0));
        _columnsUser.put("dept_name", new e_2.a_2("dept_name", "TEXT", false, 0));
        _columnsUser.put("total", new e_2.a_2("total", "TEXT", false, 0));
        _columnsUser.put("organize_type", new e_2.a_2("organize_type", "INTEGER", true, 0));
        // The empty foreign key and index sets match the CREATE statements, which declare neither.
        final HashSet<e_2.b_2> _foreignKeysUser = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesUser = new HashSet<e_2.d_2>(0);
        final e_2 _infoUser = new e_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final e_2 _existingUser = e_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.quavator.rm.db.model.UserDetail).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, e_2.a_2> _columnsGroup = new HashMap<String, e_2.a_2>(20);
        _columnsGroup.put("id", new e_2.a_2("id", "TEXT", true, 1));
        _columnsGroup.put("portrait_url", new e_2.a_2("portrait_url", "TEXT", false, 0));
        _columnsGroup.put("name", new e_2.a_2("name", "TEXT", false, 0));
        _columnsGroup.put("name_spelling", new e_2.a_2("name_spelling", "TEXT", false, 0));
        _columnsGroup.put("name_spelling_initial", new e_2.a_2("name_spelling_initial", "TEXT", false, 0));
        _columnsGroup.put("order_spelling", new e_2.a_2("order_spelling", "TEXT", false, 0));
        _columnsGroup.put("member_count", new e_2.a_2("member_count", "INTEGER", true, 0));
        _columnsGroup.put("max_member_count", new e_2.a_2("max_member_count", "INTEGER", true, 0));
        _columnsGroup.put("owner_user_id", new e_2.a_2("owner_user_id", "TEXT", false, 0));
        _columnsGroup.put("bulletin", new e_2.a_2("bulletin", "TEXT", false, 0));
        _columnsGroup.put("bulletin_time", new e_2.a_2("bulletin_time", "INTEGER", true, 0));
        // delete_at is the only nullable INTEGER in group, so it is false here while the other
        // integers are true.
        _columnsGroup.put("delete_at", new e_2.a_2("delete_at", "INTEGER", false, 0));
        _columnsGroup.put("is_in_contact", new e_2.a_2("is_in_contact", "INTEGER", true, 0));
        _columnsGroup.put("regular_clear_state", new e_2.a_2("regular_clear_state", "INTEGER", true, 0));
        _columnsGroup.put("is_mute_all", new e_2.a_2("is_mute_all", "INTEGER", true, 0));
        _columnsGroup.put("certification_status", new e_2.a_2("certification_status", "INTEGER", true, 0));
        _columnsGroup.put("member_protection", new e_2.a_2("member_protection", "INTEGER", true, 0));
        _columnsGroup.put("is_disturb", new e_2.a_2("is_disturb", "INTEGER", true, 0));
        _columnsGroup.put("is_topping", new e_2.a_2("is_topping", "INTEGER", true, 0));
        _columnsGroup.put("task_id", new e_2.a_2("task_id", "INTEGER", true, 0));
        final HashSet<e_2.b_2> _foreignKeysGroup = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesGroup = new HashSet<e_2.d_2>(0);
        final e_2 _infoGroup = new e_2("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final e_2 _existingGroup = e_2.a(_db, "group");
        if (! _infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle group(com.quavator.rm.db.model.GroupEntity).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, e_2.a_2> _columnsGroupMember = new HashMap<String, e_2.a_2>(9);
        _columnsGroupMember.put("group_id", new e_2.a_2("group_id", "TEXT", true, 1));
        _columnsGroupMember.put("user_id", new e_2.a_2("user_id", "TEXT", true, 2));
        _columnsGroupMember.put("nickname", new e_2.a_2("nickname", "TEXT", false, 0));
        _columnsGroupMember.put("portrait_uri", new e_2.a_2("portrait_uri", "TEXT", false, 0));
        _columnsGroupMember.put("role", new e_2.a_2("role", "INTEGER", true, 0));
        _columnsGroupMember.put("nickname_spelling", new e_2.a_2("nickname_spelling", "TEXT", false, 0));
        _columnsGroupMember.put("create_time", new e_2.a_2("create_time", "INTEGER", true, 0));
        _columnsGroupMember.put("update_time", new e_2.a_2("update_time", "INTEGER", true, 0));
        _columnsGroupMember.put("join_time", new e_2.a_2("join_time", "INTEGER", true, 0));
        final HashSet<e_2.b_2> _foreignKeysGroupMember = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesGroupMember = new HashSet<e_2.d_2>(0);
        final e_2 _infoGroupMember = new e_2("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final e_2 _existingGroupMember = e_2.a(_db, "group_member");
        if (! _infoGroupMember.equals(_existingGroupMember)) {
          throw new IllegalStateException("Migration didn't properly handle group_member(com.quavator.rm.db.model.GroupMemberInfoEntity).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, e_2.a_2> _columnsUserLimit = new HashMap<String, e_2.a_2>(23);
        _columnsUserLimit.put("id", new e_2.a_2("id", "TEXT", true, 1));
        _columnsUserLimit.put("name", new e_2.a_2("name", "TEXT", false, 0));
        _columnsUserLimit.put("name_spelling", new e_2.a_2("name_spelling", "TEXT", false, 0));
        _columnsUserLimit.put("perm_classify", new e_2.a_2("perm_classify", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_classify_name", new e_2.a_2("perm_classify_name", "TEXT", false, 0));
        _columnsUserLimit.put("perm_icon", new e_2.a_2("perm_icon", "TEXT", false, 0));
        _columnsUserLimit.put("perm_url", new e_2.a_2("perm_url", "TEXT", false, 0));
        _columnsUserLimit.put("perm_first_page_icon", new e_2.a_2("perm_first_page_icon", "TEXT", false, 0));
        _columnsUserLimit.put("perm_second_name", new e_2.a_2("perm_second_name", "TEXT", false, 0));
        _columnsUserLimit.put("perm_second_url", new e_2.a_2("perm_second_url", "TEXT", false, 0));
        _columnsUserLimit.put("index_cube", new e_2.a_2("index_cube", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_hair_name", new e_2.a_2("stay_hair_name", "TEXT", false, 0));
        _columnsUserLimit.put("stay_hair_type", new e_2.a_2("stay_hair_type", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_hair_url", new e_2.a_2("stay_hair_url", "TEXT", false, 0));
        _columnsUserLimit.put("stay_detail_name", new e_2.a_2("stay_detail_name", "TEXT", false, 0));
        _columnsUserLimit.put("stay_detail_type", new e_2.a_2("stay_detail_type", "INTEGER", true, 0));
        _columnsUserLimit.put("stay_detail_url", new e_2.a_2("stay_detail_url", "TEXT", false, 0));
        _columnsUserLimit.put("done_name", new e_2.a_2("done_name", "TEXT", false, 0));
        _columnsUserLimit.put("done_type", new e_2.a_2("done_type", "INTEGER", true, 0));
        _columnsUserLimit.put("done_url", new e_2.a_2("done_url", "TEXT", false, 0));
        _columnsUserLimit.put("perm_unique_type", new e_2.a_2("perm_unique_type", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_order", new e_2.a_2("perm_order", "INTEGER", true, 0));
        _columnsUserLimit.put("perm_first_page_id", new e_2.a_2("perm_first_page_id", "INTEGER", true, 0));
        final HashSet<e_2.b_2> _foreignKeysUserLimit = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesUserLimit = new HashSet<e_2.d_2>(0);
        final e_2 _infoUserLimit = new e_2("user_limit", _columnsUserLimit, _foreignKeysUserLimit, _indicesUserLimit);
        final e_2 _existingUserLimit = e_2.a(_db, "user_limit");
        if (! _infoUserLimit.equals(_existingUserLimit)) {
          throw new IllegalStateException("Migration didn't properly handle user_limit(com.quavator.rm.db.model.UserLimit).\n"
                  + " Expected:\n" + _infoUserLimit + "\n"
                  + " Found:\n" + _existingUserLimit);
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.b_2 _db) {
      }
    }, "dc93d82446863a790943cb92ef2dab8f", "96ea2fe50957f5c05adc98663fc265e3");
    // The open callback above is attached to the helper config here; without it the create,
    // migrate and validate steps would not run.
    final androidx.sqlite.db.c_2.b_2 _sqliteConfig = androidx.sqlite.db.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.sqlite.db.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.d_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above, because change notifications are keyed by
    // table name. No shadow tables or views are mapped.
    return new androidx.room.d_2(this, _shadowTablesMap, _viewTables, "user","group","group_member","user_limit");
  }

  @Override
  public void clearAllTables() {
    // This must not run on the main thread because four deletes plus a checkpoint and VACUUM can
    // block.
    super.assertNotMainThread();
    final androidx.sqlite.db.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      // No foreign keys link the tables, so the delete order does not matter. All four deletes
      // commit or roll back together.
      _db.c("DELETE FROM `user`");
      _db.c("DELETE FROM `group`");
      _db.c("DELETE FROM `group_member`");
      _db.c("DELETE FROM `user_limit`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletions are moved from the
      // write-ahead log into the main file before VACUUM reclaims the space.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // Only vacuum when no transaction is still open
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // This is double-checked locking. Once the DAO is built, the fast path skips the lock, and the
    // second check inside the lock stops two threads from creating two instances.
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

  @Override
  public GroupDao getGroupDao() {
    // Same pattern as getUserDao.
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
  public GroupMemberDao getGroupMemberDao() {
    // Same pattern as getUserDao.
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

  @Override
  public UserLimitDao getUserLimitDao() {
    // Same pattern as getUserDao.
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

/*
 * Implements GroupDao on the `group` table. The constructor prepares one insertion adapter and two
 * shared statements, one for update and one for delete. Each write binds its values and runs
 * inside a transaction, which commits only if the work finishes without throwing and otherwise
 * rolls back in endTransaction. Each read binds into a pooled query, turns rows into GroupEntity
 * objects through readGroup, and closes the cursor and releases the query in finally. Every method
 * runs synchronously on the calling thread.
 */
package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.db.TypeConverters;
import com.quavator.rm.db.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the `group` table, in the form of GroupMemberDao_Impl.
 */
public final class GroupDao_Impl implements GroupDao {
  /**
   * The database that every statement and transaction here runs on.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and reuses it for single and batch inserts alike.
   */
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  /**
   * A shared statement hands out one compiled statement per acquire. Each method releases it in
   * finally so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNameAndUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  public GroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // A group read again from the server replaces the stored row.
        return "INSERT OR REPLACE INTO `group`(`id`,`portrait_url`,`name`,`name_spelling`,`name_spelling_initial`,`order_spelling`,`member_count`,`max_member_count`,`owner_user_id`,`bulletin`,`bulletin_time`,`delete_at`,`is_in_contact`,`regular_clear_state`,`is_mute_all`,`certification_status`,`member_protection`,`is_disturb`,`is_topping`,`task_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final GroupEntity value) {
        // Indexes follow the INSERT's column list, from 1 for id to 20 for task_id. A new column
        // needs the query, this list and readGroup changed together.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getPortraitUri());
        bindString(stmt, 3, value.getName());
        bindString(stmt, 4, value.getNameSpelling());
        bindString(stmt, 5, value.getNameSpellingInitial());
        bindString(stmt, 6, value.getOrderSpelling());
        stmt.bindLong(7, value.getMemberCount());
        stmt.bindLong(8, value.getMaxMemberCount());
        bindString(stmt, 9, value.getOwnerUserId());
        bindString(stmt, 10, value.getBulletin());
        stmt.bindLong(11, value.getBulletinTime());
        // deletedAt goes through TypeConverters to a Long; a null result is bound as SQL NULL, not
        // 0.
        final Long _tmp = TypeConverters.dateToTimestamp(value.getDeletedAt());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        stmt.bindLong(13, value.getIsInContact());
        stmt.bindLong(14, value.getRegularClearState());
        stmt.bindLong(15, value.getIsMuteAll());
        stmt.bindLong(16, value.getCertificationStatus());
        stmt.bindLong(17, value.getMemberProtection());
        stmt.bindLong(18, value.getIsDisturb());
        stmt.bindLong(19, value.getIsTopping());
        stmt.bindLong(20, value.getTaskId());
      }
    };
    this.__preparedStmtOfUpdateGroupNameAndUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `group` SET name = ?, name_spelling = ?, portrait_url = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group` WHERE id = ?";
      }
    };
  }

  /**
   * SQLite's bindString rejects null, so a null string is bound as NULL instead.
   */
  private static void bindString(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertGroup(final GroupEntity group) {
    // Room rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
      // back.
      __insertionAdapterOfGroupEntity.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroup(final List<GroupEntity> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All groups go into one transaction, so a failure part-way rolls back every row of the
      // list.
      __insertionAdapterOfGroupEntity.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroupNameAndUrl(final String groupId, final String name, final String nameSpelling,
      final String portraitUri) {
    __db.assertNotSuspendingTransaction();
    // Values are bound before the transaction starts; the finally block releases the statement
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNameAndUrl.acquire();
    bindString(_stmt, 1, name);
    bindString(_stmt, 2, nameSpelling);
    bindString(_stmt, 3, portraitUri);
    // groupId fills the fourth ?, the one in the WHERE clause.
    bindString(_stmt, 4, groupId);
    __db.beginTransaction();
    try {
      // The count of changed rows; 0 means no group with that id is stored.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNameAndUrl.release(_stmt);
    }
  }

  @Override
  public void deleteGroup(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    bindString(_stmt, 1, groupId);
    __db.beginTransaction();
    try {
      // The count is dropped, so deleting a group that is not stored passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public GroupEntity getGroupInfoSync(final String groupId) {
    final String _sql = "SELECT * FROM `group` WHERE id = ?";
    // A pooled query sized for one argument; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and id = NULL matches no row in SQL, so the method returns null.
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Only the first row is read; with no match, moveToFirst is false and the result is null.
      return _cursor.moveToFirst() ? readGroup(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchGroupMember> searchGroup(final String text) {
    // The LEFT JOIN keeps only members whose nickname matches, so a group matched by its own name
    // comes with a null nickname; GROUP BY returns each group once.
    final String _sql = "SELECT `group`.*, group_member.nickname FROM `group` LEFT JOIN group_member ON group_member.group_id = `group`.id AND group_member.nickname LIKE '%' || ? || '%' WHERE `group`.name LIKE '%' || ? || '%' OR `group`.name_spelling LIKE '%' || ? || '%' OR group_member.nickname IS NOT NULL GROUP BY `group`.id";
    // There are three placeholders: one for the join condition, one for the name test and one for
    // the spelling test. The loop binds the same text to all of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    for (int _i = 1; _i <= 3; _i++) {
      // A null text makes every LIKE pattern NULL, so the join adds no member, no condition is
      // true, and the list comes back empty.
      if (text == null) {
        _statement.bindNull(_i);
      } else {
        // The text is bound as it is, so a % or _ in it acts as a LIKE wildcard.
        _statement.bindString(_i, text);
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The nickname index is looked up once; readGroup looks up the group columns again for each
      // row.
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      // GROUP BY leaves one row per group, so getCount is the number of groups returned.
      final List<SearchGroupMember> _result = new ArrayList<SearchGroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchGroupMember _item = new SearchGroupMember();
        _item.setGroupEntity(readGroup(_cursor));
        // When several members of one group match, SQLite reports the nickname from one of them
        // without saying which. The nickname is null when only the group name matched.
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name, so it serves both SELECT * and the search's `group`.*
   * plus nickname. getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
   */
  private static GroupEntity readGroup(final Cursor _cursor) {
    final GroupEntity _item = new GroupEntity();
    _item.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    _item.setPortraitUri(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url")));
    _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
    _item.setNameSpelling(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling")));
    _item.setNameSpellingInitial(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial")));
    _item.setOrderSpelling(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling")));
    // SQLite cursors return 0 from getInt and getLong for a NULL value, so missing counts and
    // flags read back as 0.
    _item.setMemberCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "member_count")));
    _item.setMaxMemberCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_count")));
    _item.setOwnerUserId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id")));
    _item.setBulletin(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin")));
    _item.setBulletinTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "bulletin_time")));
    // delete_at is the only column tested with isNull, so a stored NULL reaches
    // TypeConverters.fromTimestamp as null rather than 0.
    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_at");
    _item.setDeletedAt(TypeConverters.fromTimestamp(
        _cursor.isNull(_cursorIndexOfDeletedAt) ? null : _cursor.getLong(_cursorIndexOfDeletedAt)));
    _item.setIsInContact(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_contact")));
    _item.setRegularClearState(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "regular_clear_state")));
    _item.setIsMuteAll(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute_all")));
    _item.setCertificationStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "certification_status")));
    _item.setMemberProtection(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "member_protection")));
    _item.setIsDisturb(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_disturb")));
    _item.setIsTopping(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_topping")));
    _item.setTaskId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "task_id")));
    return _item;
  }
}

/*
 * Stores and reads group membership rows in the group_member table through Room. The constructor
 * prepares two reusable pieces: an insertion adapter that binds an entity's nine columns, and a
 * shared delete-by-group statement. The remaining methods acquire or compile their statements on
 * each call. Every write runs inside its own transaction, which commits only when
 * setTransactionSuccessful is reached, so an exception rolls it back. Reads bind parameters into a
 * pooled query and copy each cursor row into a new GroupMember. They close the cursor and release
 * the query in a finally block.
 */
package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.db.model.GroupMemberInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberDao_Impl implements GroupMemberDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement text and binds each entity into it; only
   * insertGroupMemberList uses it.
   */
  private final EntityInsertionAdapter<GroupMemberInfoEntity> __insertionAdapterOfGroupMemberInfoEntity;

  /**
   * Pooled delete-by-group statement; each caller must acquire it and release it afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  public GroupMemberDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfoEntity = new EntityInsertionAdapter<GroupMemberInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity that collides with an existing row on a uniqueness constraint
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `group_member`(`group_id`,`user_id`,`nickname`,`portrait_uri`,`role`,`nickname_spelling`,`create_time`,`update_time`,`join_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 9 follow the column list in createQuery, so adding or reordering a column
      // means changing both together; null strings are bound as SQL NULL.
      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final GroupMemberInfoEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitUri());
        }
        // Role and the three timestamps go in as integers at positions 5, 7, 8 and 9.
        stmt.bindLong(5, value.getRole());
        if (value.getNickNameSpelling() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickNameSpelling());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getUpdateTime());
        stmt.bindLong(9, value.getJoinTime());
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member where group_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertGroupMemberList(final List<GroupMemberInfoEntity> members) {
    // Room check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any row fails, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already written, so the
      // list is stored whole or not at all.
      __insertionAdapterOfGroupMemberInfoEntity.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupMember(final String groupId) {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared pool and returned in the finally block, even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
    // A null groupId binds NULL, and group_id = NULL is never true in SQL, so nothing is deleted.
    if (groupId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupMember.release(_stmt);
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(final String groupId) {
    // Sorts by role ascending, then by join time: (role 1, join 50), (role 0, join 90) and (role
    // 1, join 10) come back as 0/90, 1/10, 1/50. create_time and update_time are not selected, so
    // nothing is copied from them.
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,portrait_uri FROM group_member where group_id=? ORDER BY role,join_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      // Sized to the row count; with no matching rows the loop never runs and an empty list, not
      // null, is returned.
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMember _item;
        _item = new GroupMember();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupNickName;
        _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setGroupNickName(_tmpGroupNickName);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpJoinTime;
        _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final String _tmpGroupNickNameSpelling;
        _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNickNameSpelling);
        _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getGroupIdListByUserId(final String userId) {
    // The inner join keeps only membership rows whose user_id also exists as user.id. A user
    // absent from the user table therefore gets an empty list, even if group_member holds rows for
    // them.
    final String _sql = "SELECT group_member.group_id FROM group_member INNER JOIN user ON group_member.user_id = user.id where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Read by position because group_id is the only selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getGroupMemberList(final String groupId, final String name) {
    // The name is wrapped in % on both sides, so 'an' matches nicknames such as 'Dan' or 'Anna',
    // since SQLite's LIKE ignores ASCII case by default. An empty name matches every non-null
    // nickname, and a null name makes the pattern NULL, which returns nothing. A % or _ inside
    // name acts as a wildcard.
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, group_member.nickname_spelling,group_member.portrait_uri FROM group_member where group_id=? and (group_member.nickname like '%' || ? || '%' )ORDER BY role ,join_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfNickNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname_spelling");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMember _item;
        _item = new GroupMember();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupNickName;
        _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setGroupNickName(_tmpGroupNickName);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpJoinTime;
        _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final String _tmpGroupNickNameSpelling;
        _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNickNameSpelling);
        _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteGroupMember(final String groupId, final List<String> userIdList) {
    __db.assertNotSuspendingTransaction();
    // The SQL is assembled per call because the IN list needs one placeholder per id: three ids
    // give 'DELETE FROM group_member where group_id=? and user_id in (?,?,?)'.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM group_member where group_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and user_id in (");
    // A null userIdList throws here, before anything is compiled or deleted.
    final int _inputSize = userIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than taken from a pool, since its text varies with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // groupId occupies position 1, so the ids bind from 2 upward; with three ids they take 2, 3
    // and 4. A null id binds NULL, which matches no row in the IN list.
    _argIndex = 2;
    for (String _item : userIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Removes only the listed users that belong to groupId; the same ids in other groups are
      // left untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

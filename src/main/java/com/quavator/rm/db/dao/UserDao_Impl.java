/*
 * Maps `user` rows to UserDetail objects and back through Room on one RoomDatabase. Writes go
 * through two insertion adapters that differ only in their conflict clause, or through shared
 * single-row UPDATE statements that all funnel into execute, which wraps each statement in its own
 * transaction and returns the changed-row count. Reads build a RoomSQLiteQuery, bind it and hand
 * it to queryList, which turns every cursor row into a UserDetail and then closes the cursor and
 * releases the query. Queries whose IN list length varies are built as text on each call instead
 * of being held as shared statements. Each public method asserts it is not inside a suspending
 * transaction before touching the database.
 */
package com.quavator.rm.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavator.rm.db.model.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the `user` table (the organisation directory), in the form of
 * GroupMemberDao_Impl. organize_type 1 marks a person, any other value a department.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * The database that every statement, transaction and query of this DAO runs against.
   */
  private final RoomDatabase __db;

  /**
   * REPLACE adapter used by insertUser and insertUserList: a row that clashes with a stored key
   * overwrites the stored row.
   */
  private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail;

  /**
   * IGNORE adapter used only by insertUserListIgnoreExist: a clashing row is skipped and the
   * stored row is kept.
   */
  private final EntityInsertionAdapter<UserDetail> __insertionAdapterOfUserDetail_1;

  /**
   * Shared statements with fixed SQL, built once in the constructor and reused through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePortrait;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGender;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPortrait;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are the same class; only the conflict word spliced into INSERT OR differs.
    this.__insertionAdapterOfUserDetail = new UserInsertionAdapter(__db, "REPLACE");
    this.__insertionAdapterOfUserDetail_1 = new UserInsertionAdapter(__db, "IGNORE");
    this.__preparedStmtOfDeleteAllUser = statement(__db, "DELETE FROM user");
    this.__preparedStmtOfUpdateFriendStatus = statement(__db, "UPDATE user SET friend_status = ? WHERE id = ?");
    this.__preparedStmtOfUpdatePortrait = statement(__db, "UPDATE user SET portrait_uri = ? WHERE id = ?");
    this.__preparedStmtOfUpdateGender = statement(__db, "UPDATE user SET gender = ? WHERE id = ?");
    this.__preparedStmtOfUpdateAlias = statement(__db, "UPDATE user SET alias = ? WHERE id = ?");
    this.__preparedStmtOfUpdateNameAndPortrait = statement(__db, "UPDATE user SET name = ?, name_spelling = ?, portrait_uri = ? WHERE id = ?");
  }

  /**
   * Inserts whole rows. uid is bound through nullif(?, 0), so a new row (uid 0) gets the next
   * autoincrement key.
   */
  private static final class UserInsertionAdapter extends EntityInsertionAdapter<UserDetail> {
    /**
     * Spliced straight into the SQL text, so it must be a SQLite conflict keyword such as REPLACE
     * or IGNORE and never outside input.
     */
    private final String conflict;

    UserInsertionAdapter(final RoomDatabase db, final String conflict) {
      super(db);
      this.conflict = conflict;
    }

    @Override
    public String createQuery() {
      // The order of this column list fixes the placeholder indexes used in bind, so a new column
      // must be added here, in bind and in queryList together.
      return "INSERT OR " + conflict + " INTO `user`(`uid`,`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`order_spelling`,`region`,`phone_number`,`friend_status`,`gender`,`parent_id`,`type`,`dept_id`,`dept_name`,`total`,`organize_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final UserDetail value) {
      // Index 1 feeds nullif(?, 0): a uid of 0 becomes NULL, and any other uid is written as given
      // and can clash with a stored row, which the conflict clause then resolves.
      stmt.bindLong(1, value.getUid());
      bindString(stmt, 2, value.getId());
      bindString(stmt, 3, value.getPortraitUri());
      bindString(stmt, 4, value.getName());
      bindString(stmt, 5, value.getNameSpelling());
      bindString(stmt, 6, value.getNameSpellingInitial());
      bindString(stmt, 7, value.getAlias());
      bindString(stmt, 8, value.getAliasSpelling());
      bindString(stmt, 9, value.getAliasSpellingInitial());
      bindString(stmt, 10, value.getOrderSpelling());
      bindString(stmt, 11, value.getRegion());
      bindString(stmt, 12, value.getPhoneNumber());
      stmt.bindLong(13, value.getFriendStatus());
      bindString(stmt, 14, value.getGender());
      stmt.bindLong(15, value.getParentId());
      stmt.bindLong(16, value.getType());
      stmt.bindLong(17, value.getDeptId());
      bindString(stmt, 18, value.getDeptName());
      bindString(stmt, 19, value.getTotal());
      stmt.bindLong(20, value.getOrganizeType());
    }
  }

  /**
   * Wraps a fixed SQL string as a SharedSQLiteStatement, so the constructor needs no separate
   * anonymous class for each statement; createQuery just hands back that text.
   */
  private static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Sends a Java null as SQL NULL, so the typed bindString is reached only with a non-null value.
   * There are two overloads because SupportSQLiteStatement and RoomSQLiteQuery are bound through
   * different types.
   */
  private static void bindString(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindString(final RoomSQLiteQuery query, final int index, final String value) {
    if (value == null) {
      query.bindNull(index);
    } else {
      query.bindString(index, value);
    }
  }

  @Override
  public void insertUser(final UserDetail user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert did not throw; otherwise
      // endTransaction rolls the insert back.
      __insertionAdapterOfUserDetail.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserList(final List<UserDetail> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row of the list shares this single transaction, so one failing row rolls back all
      // rows of the call.
      __insertionAdapterOfUserDetail.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserListIgnoreExist(final List<UserDetail> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Clashing rows are skipped instead of failing, so the call can succeed having written fewer
      // rows than it was given.
      __insertionAdapterOfUserDetail_1.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUser() {
    // Removes every row; the changed-row count returned by update is dropped.
    update(__preparedStmtOfDeleteAllUser);
  }

  @Override
  public int updateFriendStatus(final String userId, final int friendStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriendStatus.acquire();
    // The binding order follows the SQL: the new value at 1 and the id at 2. Swapping them would
    // match no row or the wrong row.
    _stmt.bindLong(1, friendStatus);
    bindString(_stmt, 2, userId);
    // Returns the number of rows changed, which is 0 when no row has that id.
    return execute(__preparedStmtOfUpdateFriendStatus, _stmt);
  }

  @Override
  public int updatePortrait(final String userId, final String portraitUri) {
    return updateText(__preparedStmtOfUpdatePortrait, portraitUri, userId);
  }

  @Override
  public int updateGender(final String userId, final String gender) {
    return updateText(__preparedStmtOfUpdateGender, gender, userId);
  }

  @Override
  public int updateAlias(final String userId, final String alias) {
    return updateText(__preparedStmtOfUpdateAlias, alias, userId);
  }

  @Override
  public int updateNameAndPortrait(final String id, final String name, final String spell,
      final String portrait) {
    // There are four parameters: name, spelling and portrait in SET order, then the id at index 4
    // for the WHERE clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndPortrait.acquire();
    bindString(_stmt, 1, name);
    bindString(_stmt, 2, spell);
    bindString(_stmt, 3, portrait);
    bindString(_stmt, 4, id);
    return execute(__preparedStmtOfUpdateNameAndPortrait, _stmt);
  }

  @Override
  public int updateFriendsStatus(final List<String> userIds, final int friendStatus) {
    // The placeholder count depends on userIds, so the SQL is built on each call. Example: three
    // ids give UPDATE user SET friend_status = ? WHERE id IN (?,?,?), with friendStatus at index 1
    // and the ids at 2, 3 and 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE user SET friend_status = ? WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindLong(1, friendStatus);
    // The ids start at 2 because index 1 already holds the status.
    int _argIndex = 2;
    for (String _item : userIds) {
      bindString(_stmt, _argIndex++, _item);
    }
    __db.beginTransaction();
    try {
      // Ids that have no row add nothing to the returned count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Shared by the updates that set one text column. The value goes to 1 and the id to 2, matching
   * the SET ? WHERE id = ? form of each such statement.
   */
  private int updateText(final SharedSQLiteStatement statement, final String value, final String userId) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindString(_stmt, 1, value);
    bindString(_stmt, 2, userId);
    return execute(statement, _stmt);
  }

  /**
   * Runs a statement that has no parameters.
   */
  private int update(final SharedSQLiteStatement statement) {
    return execute(statement, statement.acquire());
  }

  /**
   * Runs an acquired shared statement in a transaction and releases it on every path.
   */
  private int execute(final SharedSQLiteStatement statement, final SupportSQLiteStatement _stmt) {
    // Throws if called inside a suspending transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; after an exception it
      // rolls back.
      __db.endTransaction();
      // Releasing after the transaction has ended hands the statement back, so the next acquire on
      // the same shared statement can reuse it.
      statement.release(_stmt);
    }
  }

  @Override
  public List<UserDetail> getAllUserList() {
    // Takes no parameters, so the query is acquired with 0 arguments; with no ORDER BY, rows come
    // back in SQLite's own order.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM user", 0));
  }

  @Override
  public UserDetail getUserById(final String id) {
    // getUserById, getUserByIdSync and getUserNameById all run this same lookup, and each returns
    // a full row or null.
    return queryOne(id);
  }

  @Override
  public UserDetail getUserByIdSync(final String id) {
    return queryOne(id);
  }

  @Override
  public UserDetail getUserNameById(final String id) {
    return queryOne(id);
  }

  @Override
  public List<UserDetail> loadUserWithPid(final long pid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE parent_id = ?", 1);
    _statement.bindLong(1, pid);
    return queryList(_statement);
  }

  @Override
  public List<UserDetail> loadUserWithPids(final List<Long> pids) {
    // Built on each call because the placeholder count equals pids.size().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE parent_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, pids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), pids.size());
    int _argIndex = 1;
    for (Long _item : pids) {
      // A null element is bound as NULL, and parent_id IN (NULL) matches nothing, so it just drops
      // out. Example: pids [3, null] gives IN (?,?) bound to 3 and NULL, and returns only the
      // children of 3.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return queryList(_statement);
  }

  @Override
  public List<UserDetail> searchDept(final String name) {
    return search("organize_type != 1 AND ", name);
  }

  @Override
  public List<UserDetail> searchFriendShip(final String name) {
    return search("organize_type = 1 AND ", name);
  }

  @Override
  public List<UserDetail> searchDeptAndUser(final String name) {
    // An empty prefix leaves only the three-way text match, so rows of every organize_type can
    // come back.
    return search("", name);
  }

  @Override
  public List<UserDetail> searchFriendDeptWithIds(final List<String> ids) {
    // Uses the same organize_type filter as searchDept but matches exact ids instead of text.
    return withIds("organize_type != 1 AND ", ids);
  }

  @Override
  public List<UserDetail> searchFriendWithIds(final List<String> ids) {
    return withIds("organize_type = 1 AND ", ids);
  }

  /**
   * Rows whose name, full spelling or initials contain the text.
   */
  private List<UserDetail> search(final String kind, final String name) {
    // kind is pasted in front of the bracketed OR group, and the brackets make its condition apply
    // to all three LIKE tests. Example: the prefix organize_type = 1 AND gives WHERE organize_type
    // = 1 AND (name LIKE ... OR ...). '%' || ? || '%' is a contains-match, so % or _ in name act
    // as wildcards, and a null name makes every pattern NULL and the result empty.
    final String _sql = "SELECT * FROM user WHERE " + kind + "(name LIKE '%' || ? || '%' OR name_spelling LIKE '%' || ? || '%' OR name_spelling_initial LIKE '%' || ? || '%') ORDER BY order_spelling";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same text fills all three placeholders.
    for (int _i = 1; _i <= 3; _i++) {
      bindString(_statement, _i, name);
    }
    return queryList(_statement);
  }

  private List<UserDetail> withIds(final String kind, final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // kind is spliced in as SQL text ahead of the id IN list, so it must be empty or end in AND
    // and a space.
    _stringBuilder.append("SELECT * FROM user WHERE ").append(kind).append("id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      bindString(_statement, _argIndex++, _item);
    }
    return queryList(_statement);
  }

  /**
   * LIMIT 1 caps the result at one row. An id with no row, or a null id (id = NULL is never true),
   * returns null.
   */
  private UserDetail queryOne(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ? LIMIT 1", 1);
    bindString(_statement, 1, id);
    final List<UserDetail> _list = queryList(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<UserDetail> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfNameSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling_initial");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfAliasSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling");
      final int _cursorIndexOfAliasSpellingInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_spelling_initial");
      final int _cursorIndexOfOrderSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spelling");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfFriendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfOrganizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "organize_type");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<UserDetail> _result = new ArrayList<UserDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDetail _item = new UserDetail();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _item.setNameSpellingInitial(_cursor.getString(_cursorIndexOfNameSpellingInitial));
        _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
        _item.setAliasSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
        _item.setAliasSpellingInitial(_cursor.getString(_cursorIndexOfAliasSpellingInitial));
        _item.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
        _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
        _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
        _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
        _item.setGender(_cursor.getString(_cursorIndexOfGender));
        _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeptId(_cursor.getLong(_cursorIndexOfDeptId));
        _item.setDeptName(_cursor.getString(_cursorIndexOfDeptName));
        _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _item.setOrganizeType(_cursor.getInt(_cursorIndexOfOrganizeType));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws; the released query
      // goes back to Room and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Maps `user_limit` rows to UserLimit objects through Room on one RoomDatabase. Inserts replace
 * clashing rows, using one transaction per list. The three shared statements delete every row, set
 * index_cube on all rows, or set it on one id; each runs through execute, which wraps it in a
 * transaction and returns the changed-row count. Reads acquire a RoomSQLiteQuery, bind it and pass
 * it to queryList, which maps each cursor row and then closes the cursor and releases the query;
 * single-row lookups reduce the list to its first element or null. Most list reads sort by
 * perm_order, while the home list sorts by index_cube.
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

import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the `user_limit` table (the user's light apps), in the form of
 * GroupMemberDao_Impl. index_cube is the app's place among the home shortcuts the user chose (-1
 * for none); a fresh copy from the server starts at perm_order, so until the user edits the
 * shortcuts no row is -1 and the home shows the server's default shortcuts: the apps with a
 * first-page cube id (perm_first_page_id above 0). The stay_detail / done / stay_hair types hold
 * the home navigation tab (0 to do, 2 done, 1 to send) that lists the app's entry, -1 for none.
 */
public final class UserLimitDao_Impl implements UserLimitDao {
  /**
   * The database that every statement, transaction and query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE, so a row whose key clashes with a stored row
   * replaces it.
   */
  private final EntityInsertionAdapter<UserLimit> __insertionAdapterOfUserLimit;

  /**
   * Clears every row of user_limit.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  /**
   * Sets index_cube to one value on every row; the statement has no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetUserLimitStatus;

  /**
   * Sets index_cube on the single row with the given id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserLimitStatus;

  public UserLimitDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLimit = new EntityInsertionAdapter<UserLimit>(__db) {
      @Override
      public String createQuery() {
        // There are 23 columns and 23 placeholders. Their order fixes the indexes used in bind, so
        // a new column must be added here, in bind and in queryList together.
        return "INSERT OR REPLACE INTO `user_limit`(`id`,`name`,`name_spelling`,`perm_classify`,`perm_classify_name`,`perm_icon`,`perm_url`,`perm_first_page_icon`,`perm_second_name`,`perm_second_url`,`index_cube`,`stay_hair_name`,`stay_hair_type`,`stay_hair_url`,`stay_detail_name`,`stay_detail_type`,`stay_detail_url`,`done_name`,`done_type`,`done_url`,`perm_unique_type`,`perm_order`,`perm_first_page_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserLimit value) {
        // id is text and is bound first; a null id goes in as NULL.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getNameSpelling());
        stmt.bindLong(4, value.getPermClassify());
        bindString(stmt, 5, value.getPermClassifyName());
        bindString(stmt, 6, value.getPermIcon());
        bindString(stmt, 7, value.getPermUrl());
        bindString(stmt, 8, value.getPermFirstPageIcon());
        bindString(stmt, 9, value.getPermSecondName());
        bindString(stmt, 10, value.getPermSecondUrl());
        stmt.bindLong(11, value.getIndexCube());
        bindString(stmt, 12, value.getStayHairName());
        stmt.bindLong(13, value.getStayHairType());
        bindString(stmt, 14, value.getStayHairUrl());
        bindString(stmt, 15, value.getStayDetailName());
        stmt.bindLong(16, value.getStayDetailType());
        bindString(stmt, 17, value.getStayDetailUrl());
        bindString(stmt, 18, value.getDoneName());
        stmt.bindLong(19, value.getDoneType());
        bindString(stmt, 20, value.getDoneUrl());
        stmt.bindLong(21, value.getPermUniqueType());
        // perm_order at 22 is the value that most list reads sort by.
        stmt.bindLong(22, value.getPermOrder());
        stmt.bindLong(23, value.getPermFirstPageId());
      }
    };
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_limit";
      }
    };
    this.__preparedStmtOfResetUserLimitStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_limit SET index_cube = ?";
      }
    };
    this.__preparedStmtOfUpdateUserLimitStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_limit SET index_cube = ? WHERE id = ?";
      }
    };
  }

  /**
   * Sends a Java null as SQL NULL, so the typed bind is reached only with a non-null value; the
   * second overload does the same for queries.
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
  public void insertUserList(final List<UserLimit> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so any failing row rolls back every row of
      // the call.
      __insertionAdapterOfUserLimit.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUser() {
    // Runs the parameterless delete and discards the changed-row count.
    execute(__preparedStmtOfDeleteAllUser, __preparedStmtOfDeleteAllUser.acquire());
  }

  @Override
  public int resetUserLimitStatus(final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUserLimitStatus.acquire();
    // Example: status -1 sets index_cube to -1 on every row, which empties
    // getUserMainIndexCubeList because that read keeps only index_cube >= 0. The returned count is
    // every row in the table.
    _stmt.bindLong(1, status);
    return execute(__preparedStmtOfResetUserLimitStatus, _stmt);
  }

  @Override
  public int updateUserLimitStatus(final String userId, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLimitStatus.acquire();
    // status goes to 1 and the id to 2, matching SET ? WHERE id = ?; the call returns 0 when no
    // row has that id.
    _stmt.bindLong(1, status);
    bindString(_stmt, 2, userId);
    return execute(__preparedStmtOfUpdateUserLimitStatus, _stmt);
  }

  /**
   * Runs an acquired shared statement in a transaction and releases it on every path.
   */
  private int execute(final SharedSQLiteStatement statement, final SupportSQLiteStatement _stmt) {
    // Throws if called inside a suspending transaction, before a transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only after setTransactionSuccessful; if the update threw, it rolls
      // back.
      __db.endTransaction();
      // Hands the statement back once the transaction is over, so the next acquire can reuse it.
      statement.release(_stmt);
    }
  }

  @Override
  public List<UserLimit> getAllUserList() {
    // Returns every row, in perm_order.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM user_limit ORDER BY perm_order", 0));
  }

  @Override
  public UserLimit getUserById(final String userId) {
    // An exact id with LIMIT 1; first turns an empty result into null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE id = ? LIMIT 1", 1);
    bindString(_statement, 1, userId);
    return first(queryList(_statement));
  }

  @Override
  public List<UserLimit> searchUserLimit(final String name) {
    // The same text fills both placeholders. This is a contains-match on name or spelling, so %
    // and _ in the text act as wildcards, and a null text matches nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE name LIKE '%' || ? || '%' OR name_spelling LIKE '%' || ? || '%' ORDER BY perm_order", 2);
    bindString(_statement, 1, name);
    bindString(_statement, 2, name);
    return queryList(_statement);
  }

  @Override
  public List<UserLimit> searchUserLimitWithIds(final List<String> ids) {
    // Built on each call because the placeholder count follows ids.size(), and ORDER BY goes after
    // the closing bracket. Example: two ids give id IN (?,?) ORDER BY perm_order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_limit WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(") ORDER BY perm_order");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      bindString(_statement, _argIndex++, _item);
    }
    return queryList(_statement);
  }

  @Override
  public List<UserLimit> getUserMainIndexCubeList() {
    // Rows with a negative index_cube are left out, and the rest come back in index_cube order.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE index_cube >= 0 ORDER BY index_cube", 0));
  }

  @Override
  public List<UserLimit> getUserMainIndexCubeBaseList() {
    // Selects on perm_first_page_id rather than index_cube, so any positions the user has set play
    // no part here.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE perm_first_page_id > 0 ORDER BY perm_order", 0));
  }

  @Override
  public List<UserLimit> getUsersWithIndexCube(final int indexCube) {
    // An exact match on one position. With no ORDER BY, several rows that share a position come
    // back in SQLite's own order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE index_cube = ?", 1);
    _statement.bindLong(1, indexCube);
    return queryList(_statement);
  }

  /**
   * The apps of the centre "+" dialog: those with a create entry (perm_second_name).
   */
  @Override
  public List<UserLimit> getUserAddLimitList() {
    // A NULL perm_second_name also fails both comparisons, so rows without one are left out, along
    // with empty text and the literal text null.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE perm_second_name != '' AND perm_second_name != 'null' ORDER BY perm_order", 0));
  }

  /**
   * The same app has a different id per tenant: the first row whose id is one of those given.
   */
  @Override
  public UserLimit getSingleLimitData(final String selfId, final String dataType) {
    // With no ORDER BY, argument order gives no priority: when more than one id has a row, LIMIT 1
    // returns whichever row SQLite reaches first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE id IN (?, ?) LIMIT 1", 2);
    bindString(_statement, 1, selfId);
    bindString(_statement, 2, dataType);
    return first(queryList(_statement));
  }

  @Override
  public UserLimit getSingleLimitData(final String selfId, final String dataType, final String dataSubType) {
    // The same lookup over three candidate ids, under the same no-priority rule.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limit WHERE id IN (?, ?, ?) LIMIT 1", 3);
    bindString(_statement, 1, selfId);
    bindString(_statement, 2, dataType);
    bindString(_statement, 3, dataSubType);
    return first(queryList(_statement));
  }

  @Override
  public List<UserLimit> loadUserLimitStayDetailWithType(final int dataType) {
    return withType("SELECT * FROM user_limit WHERE stay_detail_type = ? ORDER BY perm_order", dataType);
  }

  @Override
  public List<UserLimit> loadUserLimitStayHairWithType(final int userId) {
    // The int argument is the stay_hair_type value bound into the query.
    return withType("SELECT * FROM user_limit WHERE stay_hair_type = ? ORDER BY perm_order", userId);
  }

  @Override
  public List<UserLimit> loadUserLimitDoneWithType(final int userId) {
    return withType("SELECT * FROM user_limit WHERE done_type = ? ORDER BY perm_order", userId);
  }

  /**
   * Shared by the three type loaders. The SQL must hold exactly one placeholder, which is bound to
   * type as a long.
   */
  private List<UserLimit> withType(final String sql, final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindLong(1, type);
    return queryList(_statement);
  }

  /**
   * Returns null for an empty list, otherwise its first element.
   */
  private static UserLimit first(final List<UserLimit> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  private List<UserLimit> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once before the loop, and a missing column throws before
      // any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "name_spelling");
      final int _cursorIndexOfPermClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify");
      final int _cursorIndexOfPermClassifyName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_classify_name");
      final int _cursorIndexOfPermIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_icon");
      final int _cursorIndexOfPermUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_url");
      final int _cursorIndexOfPermFirstPageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_icon");
      final int _cursorIndexOfPermSecondName = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_name");
      final int _cursorIndexOfPermSecondUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_second_url");
      final int _cursorIndexOfIndexCube = CursorUtil.getColumnIndexOrThrow(_cursor, "index_cube");
      final int _cursorIndexOfStayHairName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_name");
      final int _cursorIndexOfStayHairType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_type");
      final int _cursorIndexOfStayHairUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_hair_url");
      final int _cursorIndexOfStayDetailName = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_name");
      final int _cursorIndexOfStayDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_type");
      final int _cursorIndexOfStayDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_detail_url");
      final int _cursorIndexOfDoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "done_name");
      final int _cursorIndexOfDoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "done_type");
      final int _cursorIndexOfDoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "done_url");
      final int _cursorIndexOfPermUniqueType = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_unique_type");
      final int _cursorIndexOfPermOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_order");
      final int _cursorIndexOfPermFirstPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "perm_first_page_id");
      // The list is presized to the row count; an empty result yields an empty list rather than
      // null.
      final List<UserLimit> _result = new ArrayList<UserLimit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserLimit _item = new UserLimit();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
        _item.setPermClassify(_cursor.getInt(_cursorIndexOfPermClassify));
        _item.setPermClassifyName(_cursor.getString(_cursorIndexOfPermClassifyName));
        _item.setPermIcon(_cursor.getString(_cursorIndexOfPermIcon));
        _item.setPermUrl(_cursor.getString(_cursorIndexOfPermUrl));
        _item.setPermFirstPageIcon(_cursor.getString(_cursorIndexOfPermFirstPageIcon));
        _item.setPermSecondName(_cursor.getString(_cursorIndexOfPermSecondName));
        _item.setPermSecondUrl(_cursor.getString(_cursorIndexOfPermSecondUrl));
        _item.setIndexCube(_cursor.getInt(_cursorIndexOfIndexCube));
        _item.setStayHairName(_cursor.getString(_cursorIndexOfStayHairName));
        _item.setStayHairType(_cursor.getInt(_cursorIndexOfStayHairType));
        _item.setStayHairUrl(_cursor.getString(_cursorIndexOfStayHairUrl));
        _item.setStayDetailName(_cursor.getString(_cursorIndexOfStayDetailName));
        _item.setStayDetailType(_cursor.getInt(_cursorIndexOfStayDetailType));
        _item.setStayDetailUrl(_cursor.getString(_cursorIndexOfStayDetailUrl));
        _item.setDoneName(_cursor.getString(_cursorIndexOfDoneName));
        _item.setDoneType(_cursor.getInt(_cursorIndexOfDoneType));
        _item.setDoneUrl(_cursor.getString(_cursorIndexOfDoneUrl));
        _item.setPermUniqueType(_cursor.getInt(_cursorIndexOfPermUniqueType));
        _item.setPermOrder(_cursor.getInt(_cursorIndexOfPermOrder));
        _item.setPermFirstPageId(_cursor.getInt(_cursorIndexOfPermFirstPageId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, so a released query must not be
      // touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Declares the Room database type with one abstract accessor for each of the four DAOs;
 * RongImDatabase_Impl supplies the schema and the DAO instances.
 */
package com.quavator.rm.db;

import androidx.room.RoomDatabase;

import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;

public abstract class RongImDatabase extends RoomDatabase {
    public abstract UserDao getUserDao();
    public abstract GroupDao getGroupDao();
    public abstract GroupMemberDao getGroupMemberDao();
    public abstract UserLimitDao getUserLimitDao();
}

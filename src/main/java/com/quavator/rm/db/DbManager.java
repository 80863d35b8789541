package com.quavator.rm.db;

import android.content.Context;

import androidx.room.Room;

import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;

/**
 * Holds the app's one RongImDatabase and hands out its DAOs. The database is built on the first
 * getInstance; its queries must run off the main thread (ThreadManager's work thread).
 */
public class DbManager {
    private static final String DB_NAME = "rong_im.db";
    private static volatile DbManager instance;
    private final RongImDatabase database;

    private DbManager(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), RongImDatabase.class, DB_NAME).build();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public UserDao getUserDao() {
        return database.getUserDao();
    }

    public UserLimitDao getUserLimitDao() {
        return database.getUserLimitDao();
    }

    public GroupDao getGroupDao() {
        return database.getGroupDao();
    }

    public GroupMemberDao getGroupMemberDao() {
        return database.getGroupMemberDao();
    }

    /** Runs the body as one transaction: another thread sees all of its changes or none. */
    public void runInTransaction(Runnable body) {
        database.runInTransaction(body);
    }
}

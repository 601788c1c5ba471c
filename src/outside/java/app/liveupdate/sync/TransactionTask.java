/*
 * Runs one of two parameter-free statements on the live update database when called. taskId 0
 * executes the pooled statement held in sender, and any other id executes the one held in cache.
 * Both branches take the statement from its pool and execute it in a transaction that commits only
 * when execute returns, then give it back.
 */
package app.liveupdate.sync;

import app.dispatch.RoomDatabase;
import app.dispatch.StatementPool;

import app.lang.UnitValue;

import app.sqlite.SqlStatement;

import app.storage.SharedStatement;

import com.urbanairship.liveupdate.data.LiveUpdateDatabase_Impl;

import java.util.concurrent.Callable;

public final class TransactionTask implements Callable {
    public final int taskId;
    public final LiveUpdateManager owner;

    public TransactionTask(LiveUpdateManager liveUpdateManager, int i) {
        this.taskId = i;
        this.owner = liveUpdateManager;
    }

    @Override
    public final Object call() {
        switch (this.taskId) {
            case 0: {
                LiveUpdateManager liveUpdateManager = this.owner;
                StatementPool poolHolder = (SharedStatement) liveUpdateManager.sender;
                RoomDatabase database = (LiveUpdateDatabase_Impl) liveUpdateManager.database;
                // Acquired before the transaction and released in the outer finally, so the
                // statement returns to the pool even when execute or the transaction throws.
                SqlStatement sqlStatement = poolHolder.acquire();
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.execute();
                        // Success is marked only after execute returns; otherwise endTransaction
                        // rolls the change back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    poolHolder.release(sqlStatement);
                }
                return UnitValue.INSTANCE;
            }
            // Every id other than 0 lands here. Neither branch binds any value before execute.
            default: {
                LiveUpdateManager liveUpdateManager = this.owner;
                StatementPool poolHolder = (SharedStatement) liveUpdateManager.cache;
                RoomDatabase database = (LiveUpdateDatabase_Impl) liveUpdateManager.database;
                SqlStatement sqlStatement = poolHolder.acquire();
                try {
                    database.beginTransaction();
                    try {
                        sqlStatement.execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    poolHolder.release(sqlStatement);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}

/*
 * Lazily creates one scheduled thread pool of poolSize threads and gives it to callers.
 * executeLogged wraps a Runnable in a TaskRunnable together with an ExceptionRecorder, and passes
 * any exception from execute to that recorder. submitTask returns the Future, or null after
 * logging the failure. If creating the pool fails, getExecutor logs the error and returns null, so
 * both entry points quietly skip the task.
 */
package app.network;

import app.background2.ExceptionRecorder;
import app.dispatch.TaskRunnable;

import db.LogWriter;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs tasks on a shared scheduled thread pool.
 * Supports error recording and synchronization.
 */
public abstract class ExecutorUtils {

    public static ScheduledExecutorService executor;
    /**
     * Read only when the pool is first built; changing it later does not resize an existing
     * executor.
     */
    public static int poolSize = NetworkDefaults.POOL_SIZE;

    public static void executeLogged(boolean recordFail, String failMsg, Runnable task) {
        ExceptionRecorder recorder = new ExceptionRecorder(recordFail, failMsg);
        Executor exec = getExecutor();
        if (exec != null) {
            try {
                exec.execute(new TaskRunnable(25, task, recorder));
            } catch (Exception e) {
                recorder.record(e);
            }
        }
    }

    public static Future submitTask(Callable task) {
        try {
            ExecutorService exec = getExecutor();
            if (exec != null) {
                return exec.submit(task);
            }
            // A null return means no pool could be created, so callers must check before using the
            // Future.
            return null;
        } catch (Exception e) {
            String errMsg = e.getMessage();
            if (errMsg == null) errMsg = "Failed to submit task";
            LogWriter.log("Executor", errMsg);
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls create exactly one pool; a failed creation is
     * retried on the next call because executor stays null.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            try {
                executor = Executors.newScheduledThreadPool(poolSize);
            } catch (Exception e) {
                String errMsg = e.getMessage();
                if (errMsg == null) errMsg = "Failed to create thread pool";
                LogWriter.log("Executor", errMsg);
            }
        }
        return executor;
    }
}

/*
 * Holds the one executor that RemoteOperateManager queues every server task on. It has a single
 * thread, so tasks run, and their replies are handled, one at a time in submission order.
 */
package com.obnorex.merge.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {

    private static TaskManager instance = null;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public static void execute(Executor executor, Runnable task) {
        executor.execute(task);
    }
}

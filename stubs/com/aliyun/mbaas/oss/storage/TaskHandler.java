// Stand-in for Aliyun OSS's TaskHandler: a running upload that can be cancelled.
package com.aliyun.mbaas.oss.storage;

public class TaskHandler {
    private final Thread thread;
    private volatile boolean cancelled;

    TaskHandler(Thread thread) {
        this.thread = thread;
    }

    public void cancel() {
        cancelled = true;
        thread.interrupt();
    }

    boolean isCancelled() {
        return cancelled;
    }
}

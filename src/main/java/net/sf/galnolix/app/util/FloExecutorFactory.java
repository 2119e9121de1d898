/*
 * Builds a new executor on every call. One queues tasks onto the Swing event dispatch thread, and
 * the other starts a thread per task.
 */
package net.sf.galnolix.app.util;

import java.util.concurrent.Executor;

public class FloExecutorFactory implements ExecutorFactory {

    @Override
    public Executor getEventDispatchExecutor() {
        return new InvokeLaterExecutor();
    }

    @Override
    public Executor getWorkerExecutor() {
        return new NewThreadExecutor();
    }

}

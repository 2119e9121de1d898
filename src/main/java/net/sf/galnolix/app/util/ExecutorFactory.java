/*
 * Supplies one executor for the Swing event thread and one for background work.
 */
package net.sf.galnolix.app.util;

import java.util.concurrent.Executor;

public interface ExecutorFactory {
    public Executor getEventDispatchExecutor();
    public Executor getWorkerExecutor();
}

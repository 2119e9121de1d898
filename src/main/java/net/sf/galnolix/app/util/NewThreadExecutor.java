/*
 * Starts a separate new thread for every task and returns at once.
 */
package net.sf.galnolix.app.util;

import java.util.concurrent.Executor;

class NewThreadExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        new Thread(runnable).start();
    }

}

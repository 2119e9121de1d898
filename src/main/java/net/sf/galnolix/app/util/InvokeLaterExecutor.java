/*
 * Queues each task on the Swing event dispatch thread via invokeLater and returns without waiting.
 */
package net.sf.galnolix.app.util;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

class InvokeLaterExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

}

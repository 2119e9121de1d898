/*
 * Register, notify and unregister operations for exit listeners.
 */
package net.sf.galnolix.app.action;

public interface HasExitListeners {
	
	public void addExitListener(ExitListener listener);
	
	public void notifyExitListeners();
	
	public void removeExitListener(ExitListener listener);

}

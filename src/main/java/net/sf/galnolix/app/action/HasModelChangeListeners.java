/*
 * Register and unregister model listeners; notification goes through ModelChangeListener.
 */
package net.sf.galnolix.app.action;

public interface HasModelChangeListeners {
	
	public void addListener(ModelChangeListener listener);
	
	public void removeListener(ModelChangeListener listener);

}

/*
 * Register, notify and unregister AWT ActionListeners for the open command.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasOpenActionListeners {
	
	public void addOpenActionListener(ActionListener listener);
	
	public void notifyOpenActionListeners(ActionEvent e);
	
	public void removeOpenActionListener(ActionListener listener);

}

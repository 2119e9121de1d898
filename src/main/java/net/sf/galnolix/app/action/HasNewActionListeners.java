/*
 * Register, notify and unregister AWT ActionListeners for the new command.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasNewActionListeners {
	
	public void addNewActionListener(ActionListener listener);

	public void notifyNewActionListeners(ActionEvent e);

	public void removeNewActionListener(ActionListener listener);

}

/*
 * Register, notify and unregister AWT ActionListeners for the save command.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasSaveActionListeners {
	
	public void addSaveActionListener(ActionListener listener);
	
	public void notifySaveActionListeners(ActionEvent e);
	
	public void removeSaveActionListener(ActionListener listener);

}

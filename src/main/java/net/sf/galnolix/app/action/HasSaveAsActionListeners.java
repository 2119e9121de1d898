/*
 * Register, notify and unregister AWT ActionListeners for the save-as command.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasSaveAsActionListeners {
	
	public void addSaveAsActionListener(ActionListener listener);
	
	public void notifySaveAsActionListeners(ActionEvent e);
	
	public void removeSaveAsActionListener(ActionListener listener);

}

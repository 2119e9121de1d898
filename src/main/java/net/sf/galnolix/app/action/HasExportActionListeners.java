/*
 * Register, notify and unregister AWT ActionListeners for the export command.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasExportActionListeners {
	
	public void addExportActionListener(ActionListener l);

	public void notifyExportActionListeners(ActionEvent e);

	public void removeExportActionListener(ActionListener l);

}

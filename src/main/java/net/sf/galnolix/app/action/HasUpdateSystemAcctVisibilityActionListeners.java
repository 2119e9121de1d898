/*
 * Register, notify and unregister AWT ActionListeners that react to changes in system-account
 * visibility.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasUpdateSystemAcctVisibilityActionListeners {
	
	public void addUpdateSystemAcctVisibilityActionListener(ActionListener l);

	public void notifyUpdateSystemAcctVisibilityActionListeners(ActionEvent e);

	public void removeUpdateSystemAcctVisibilityActionListener(ActionListener l);

}

/*
 * Register, notify and unregister AWT ActionListeners that react to time-frame updates.
 */
package net.sf.galnolix.app.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface HasUpdateTimeFrameActionListeners {
	
	public void addUpdateTimeFrameActionListener(ActionListener l);

	public void notifyUpdateTimeFrameActionListeners(ActionEvent e);

	public void removeUpdateTimeFrameActionListener(ActionListener l);

}

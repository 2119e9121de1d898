/*
 * Provides the application's top-level window type; it adds nothing to JFrame beyond passing the
 * title through.
 */
package net.sf.galnolix.app.ui;

import java.awt.HeadlessException;

import javax.swing.JFrame;

/*
 * Empty subclass of JFrame
 */
public class FloFrame extends JFrame {
	private static final long serialVersionUID = -8107463141696330574L;

	public FloFrame(String title) throws HeadlessException {
		super(title);
	}
}

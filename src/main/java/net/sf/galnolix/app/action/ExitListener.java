/*
 * The bus runs this for each exit notification; it takes no event object.
 */
package net.sf.galnolix.app.action;

public interface ExitListener {
	
	public void exit();

}

/*
 * Holds the key strings under which the startup file, the window size, the visibility of each
 * timeframe and the system accounts setting are stored as preferences.
 */
package net.sf.galnolix.app.pref;

public interface PreferenceConstants {
	/** The file to be opened on startup */
	String OPEN_FILE = "open.file";
	String WINDOW_WIDTH = "window.width";
	String WINDOW_HEIGHT = "window.height";

	String VIEW_HISTORIC = "view.timeframe.historic";
	String VIEW_RECENT = "view.timeframe.recent";
	String VIEW_UPCOMING = "view.timeframe.upcoming";
	String VIEW_LONG_TERM = "view.timeframe.longterm";
	String VIEW_SYSTEM_ACCOUNTS = "view.system_accounts";
}

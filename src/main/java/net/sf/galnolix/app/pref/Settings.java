package net.sf.galnolix.app.pref;

/**
 * Interface defining basic properties to customize the display and behavior of
 * the application
 */
public interface Settings {

	/**
	 * Adds any configuration information specified by the given arguments.
	 * 
	 * @param args
	 *            the command-line arguments used to invoke this application
	 */
	void addArguments(String[] args);

	String getOpenFile();

	int getWindowHeight();

	int getWindowWidth();

	/**
	 * Setters alone need not write through to storage; this is the call that forces it.
	 */
	void persist();

	void setOpenFile(String openFile);

	void setShowHistoric(boolean historic);

	void setShowLongTerm(boolean longTerm);

	void setShowRecent(boolean recent);

	void setShowUpcoming(boolean upcoming);

	/**
	 * The setter for the system-accounts flag is named differently from its getter
	 * showSystemAccounts.
	 */
	void setSystemAccounts(boolean showSystemAccounts);

	void setWindowHeight(int windowHeight);

	void setWindowWidth(int windowWidth);

	boolean showHistoric();

	boolean showLongTerm();

	boolean showRecent();

	boolean showSystemAccounts();

	boolean showUpcoming();
}

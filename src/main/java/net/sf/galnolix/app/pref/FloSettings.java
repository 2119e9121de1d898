/*
 * Provides typed getters and setters over the preference manager, with one key per setting. Each
 * value is read with a default when unset and written with put. Values reach lasting storage only
 * through persist, which Application calls on exit. The open-file setting is what lets start-up
 * reopen the last file used.
 */
package net.sf.galnolix.app.pref;

import com.google.inject.Inject;

/**
 * Settings kept through the PreferenceManager under the PreferenceConstants keys. Recent and
 * upcoming transactions are shown by default; oldest, long-term and system accounts are not.
 */
public class FloSettings implements Settings {
	/**
	 * Used only when no window size has been stored, for example on a first run.
	 */
	private static final int DEFAULT_WINDOW_WIDTH = 800;
	private static final int DEFAULT_WINDOW_HEIGHT = 600;

	private final PreferenceManager preferenceManager;

	@Inject
	public FloSettings(PreferenceManager preferenceManager) {
		this.preferenceManager = preferenceManager;
	}

	/**
	 * The first argument, where there is one, names the file to open.
	 */
	public void addArguments(String[] args) {
		// With no arguments the open file stored from the last session is kept. Arguments after
		// the first are ignored.
		if (args.length > 0) {
			setOpenFile(args[0]);
		}
	}

	public String getOpenFile() {
		// Null when none is stored, in which case Application opens no file and keeps its new
		// model.
		return preferenceManager.get(PreferenceConstants.OPEN_FILE, null);
	}

	public int getWindowHeight() {
		return preferenceManager.getInt(PreferenceConstants.WINDOW_HEIGHT, DEFAULT_WINDOW_HEIGHT);
	}

	public int getWindowWidth() {
		return preferenceManager.getInt(PreferenceConstants.WINDOW_WIDTH, DEFAULT_WINDOW_WIDTH);
	}

	public void persist() {
		// Delegated whole, so what is written and when it reaches storage is up to the manager.
		preferenceManager.persist();
	}

	/**
	 * Called for a command-line file and each time Application reads or saves a file, so the last
	 * file used is the one opened at the next start.
	 */
	public void setOpenFile(String openFile) {
		preferenceManager.put(PreferenceConstants.OPEN_FILE, openFile);
	}

	public void setShowHistoric(boolean historic) {
		preferenceManager.put(PreferenceConstants.VIEW_HISTORIC, historic);
	}

	public void setShowLongTerm(boolean longTerm) {
		preferenceManager.put(PreferenceConstants.VIEW_LONG_TERM, longTerm);
	}

	public void setShowRecent(boolean recent) {
		preferenceManager.put(PreferenceConstants.VIEW_RECENT, recent);
	}

	public void setShowUpcoming(boolean upcoming) {
		preferenceManager.put(PreferenceConstants.VIEW_UPCOMING, upcoming);
	}

	/**
	 * Named set rather than setShow, but writes the same key that showSystemAccounts reads.
	 */
	public void setSystemAccounts(boolean showSystemAccounts) {
		preferenceManager.put(PreferenceConstants.VIEW_SYSTEM_ACCOUNTS, showSystemAccounts);
	}

	public void setWindowHeight(int windowHeight) {
		preferenceManager.put(PreferenceConstants.WINDOW_HEIGHT, windowHeight);
	}

	public void setWindowWidth(int windowWidth) {
		preferenceManager.put(PreferenceConstants.WINDOW_WIDTH, windowWidth);
	}

	public boolean showHistoric() {
		return preferenceManager.getBoolean(PreferenceConstants.VIEW_HISTORIC, false);
	}

	public boolean showLongTerm() {
		return preferenceManager.getBoolean(PreferenceConstants.VIEW_LONG_TERM, false);
	}

	public boolean showRecent() {
		return preferenceManager.getBoolean(PreferenceConstants.VIEW_RECENT, true);
	}

	public boolean showSystemAccounts() {
		return preferenceManager.getBoolean(PreferenceConstants.VIEW_SYSTEM_ACCOUNTS, false);
	}

	public boolean showUpcoming() {
		return preferenceManager.getBoolean(PreferenceConstants.VIEW_UPCOMING, true);
	}
}

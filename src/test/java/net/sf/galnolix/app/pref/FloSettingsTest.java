/*
 * Checks FloSettings over a FloPreferenceManager on a test preferences node: its defaults, how
 * command-line arguments choose the open file, and that persisted values are read by a new
 * instance on the same node. The node is removed after each test, so every test starts from the
 * defaults.
 */
package net.sf.galnolix.app.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class FloSettingsTest {

	private static final String NODE = "/net/sf/galnolix/test";

	private final Settings settings = new FloSettings(
			new FloPreferenceManager(Preferences.userRoot().node(NODE)));

	@After
	public void removeNode() throws BackingStoreException {
		Preferences.userRoot().node(NODE).removeNode();
	}

	@Test
	public void defaultsShowRecentAndUpcomingOnly() {
		assertTrue(settings.showRecent());
		assertTrue(settings.showUpcoming());
		assertFalse(settings.showHistoric());
		assertFalse(settings.showLongTerm());
		assertFalse(settings.showSystemAccounts());
		assertNull(settings.getOpenFile());
		assertEquals(800, settings.getWindowWidth());
		assertEquals(600, settings.getWindowHeight());
	}

	@Test
	public void firstArgumentIsTheFileToOpen() {
		settings.setOpenFile("stored.flo");
		// No arguments leave the stored open file as it was.
		settings.addArguments(new String[0]);
		assertEquals("stored.flo", settings.getOpenFile());

		// Only the first argument is used; the rest are ignored.
		settings.addArguments(new String[] {"given.flo", "other.flo"});
		assertEquals("given.flo", settings.getOpenFile());
	}

	@Test
	public void persistedSettingsAreReadAtTheNextStart() {
		settings.setShowHistoric(true);
		settings.setShowRecent(false);
		settings.setShowUpcoming(false);
		settings.setShowLongTerm(true);
		settings.setSystemAccounts(true);
		settings.setWindowWidth(1000);
		settings.setWindowHeight(700);
		// Writes the values to the node; the second instance below reads them back as a later
		// start would.
		settings.persist();

		final Settings next = new FloSettings(
				new FloPreferenceManager(Preferences.userRoot().node(NODE)));
		assertTrue(next.showHistoric());
		assertFalse(next.showRecent());
		assertFalse(next.showUpcoming());
		assertTrue(next.showLongTerm());
		assertTrue(next.showSystemAccounts());
		assertEquals(1000, next.getWindowWidth());
		assertEquals(700, next.getWindowHeight());
	}

}

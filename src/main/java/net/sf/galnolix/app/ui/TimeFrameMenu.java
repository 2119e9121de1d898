/*
 * A Swing menu of four check boxes that choose which time frames are shown. Each click flips a
 * flag in the shared Settings and then notifies time-frame listeners on the EventBus. update
 * copies the settings back onto the boxes. Oldest depends on recent, and long term depends on
 * upcoming.
 */
package net.sf.galnolix.app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import net.sf.galnolix.app.action.EventBus;
import net.sf.galnolix.app.pref.Settings;

public class TimeFrameMenu extends JMenu {
	private static final long serialVersionUID = -1668997486999469898L;
	
	private final Settings settings;
	private final EventBus eventBus;
	
	private JCheckBoxMenuItem historic;
	private JCheckBoxMenuItem recent;
	private JCheckBoxMenuItem upcoming;
	private JCheckBoxMenuItem longTerm;

	public TimeFrameMenu(String title, Settings settings, EventBus eventBus) {
		super(title);
		
		this.settings = settings;
		this.eventBus = eventBus;
		
		initSubMenu();
	}
	
	private void initSubMenu() {
		historic = new JCheckBoxMenuItem("Show Oldest");
		// Flips the stored flag rather than reading the box, so box and setting agree only if
		// update ran after any change made elsewhere.
		historic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				settings.setShowHistoric(!settings.showHistoric());
				eventBus.notifyUpdateTimeFrameActionListeners(e);
			}
		});
		add(historic);
		
		recent = new JCheckBoxMenuItem("Show Recent");
		recent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				settings.setShowRecent(!settings.showRecent());
				// Turning recent off also clears historic, so turning recent back on leaves oldest
				// off until it is picked again. The oldest box itself only reflects this once
				// update runs.
				if (!settings.showRecent()) {
					settings.setShowHistoric(false);
				}
				eventBus.notifyUpdateTimeFrameActionListeners(e);
			}
		});
		add(recent);
		
		upcoming = new JCheckBoxMenuItem("Show Upcoming");
		upcoming.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				settings.setShowUpcoming(!settings.showUpcoming());
				// Same dependency as recent and historic: switching upcoming off clears long term.
				if (!settings.showUpcoming()) {
					settings.setShowLongTerm(false);
				}
				eventBus.notifyUpdateTimeFrameActionListeners(e);
			}
		});
		add(upcoming);
		
		longTerm = new JCheckBoxMenuItem("Show Long Term");
		longTerm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				settings.setShowLongTerm(!settings.showLongTerm());
				eventBus.notifyUpdateTimeFrameActionListeners(e);
			}
		});
		add(longTerm);
		
		update();
	}
	
	/**
	 * Public so callers can resync the boxes, and final because the constructor calls it. Oldest
	 * and long term show selected only while their parent flag is on, and they are greyed out
	 * while it is off.
	 */
	public final void update() {
		historic.setSelected(settings.showHistoric() && settings.showRecent());
		recent.setSelected(settings.showRecent());
		upcoming.setSelected(settings.showUpcoming());
		longTerm.setSelected(settings.showLongTerm() && settings.showUpcoming());
		
		historic.setEnabled(settings.showRecent());
		longTerm.setEnabled(settings.showUpcoming());
	}
}

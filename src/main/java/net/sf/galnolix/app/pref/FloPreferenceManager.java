/*
 * Implements the preference contract by forwarding each read and write to one injected
 * java.util.prefs node. Reads return the caller's default when no value is stored, and persist
 * asks the node to flush to its backing store.
 */
package net.sf.galnolix.app.pref;

import com.google.inject.Inject;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class FloPreferenceManager implements PreferenceManager {
	private final Preferences prefs;
	
	@Inject
	public FloPreferenceManager(Preferences prefs) {
		this.prefs = prefs;
	}
	
	public String get(String key, String def) {
		return prefs.get(key, def);
	}
	
	public Boolean getBoolean(String key, boolean def) {
		// The primitive result is autoboxed, so the returned Boolean is never null.
		return prefs.getBoolean(key, def);
	}
	
	public Double getDouble(String key, double def) {
		return prefs.getDouble(key, def);
	}
	
	public Integer getInt(String key, int def) {
		return prefs.getInt(key, def);
	}
	
	public void persist() {
		try {
			// A BackingStoreException is printed and not rethrown, so persist returns normally
			// either way.
			prefs.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	public void put(String key, boolean value) {
		prefs.putBoolean(key, value);
	}
	
	public void put(String key, double value) {
		prefs.putDouble(key, value);
	}
	
	public void put(String key, int value) {
		prefs.putInt(key, value);
	}
	
	public void put(String key, String value) {
		prefs.put(key, value);
	}
	
	public void remove(String key) {
		prefs.remove(key);
	}
}

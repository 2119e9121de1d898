package net.sf.galnolix.app.pref;

/**
 * Typed access to stored preferences; every getter needs a default, which is returned when the key
 * is absent.
 */
public interface PreferenceManager {
	/**
	 * Returns the value of the specified preference, or the given default if
	 * unavailable
	 * 
	 * @param key
	 *            the key to look up a value for
	 * @param def
	 *            the default value to return if no value exists
	 * @return the preference
	 */
	String get(String key, String def);

	/**
	 * Returns the value of the specified preference, or the given default if
	 * unavailable
	 * 
	 * @param key
	 *            the key to look up a value for
	 * @param def
	 *            the default value to return if no value exists
	 * @return the preference
	 */
	Boolean getBoolean(String key, boolean def);

	/**
	 * Returns the value of the specified preference, or the given default if
	 * unavailable
	 * 
	 * @param key
	 *            the key to look up a value for
	 * @param def
	 *            the default value to return if no value exists
	 * @return the preference
	 */
	Double getDouble(String key, double def);

	/**
	 * Returns the value of the specified preference, or the given default if
	 * unavailable
	 * 
	 * @param key
	 *            the key to look up a value for
	 * @param def
	 *            the default value to return if no value exists
	 * @return the preference
	 */
	Integer getInt(String key, int def);

	/**
	 * Forces persistence of any preferences that are being maintained
	 */
	void persist();

	/**
	 * The overload is chosen by the static type of value; reading a key back with a getter of
	 * another type returns the default when the stored text does not parse as that type.
	 */
	void put(String key, boolean value);

	void put(String key, double value);

	void put(String key, int value);

	void put(String key, String value);

	/**
	 * After removal, every getter for this key returns the default it is given.
	 */
	void remove(String key);
}

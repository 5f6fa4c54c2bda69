/*
 * Holds the DataStore key under which SetEncryptionEnabledAction writes its boolean flag.
 */
package app.config;

public abstract class EncryptionPreferenceKeys {
  public static final androidx.datastore.preferences.core.Preferences.Key encryptionEnabledKey = new androidx.datastore.preferences.core.Preferences.Key("encryption_enabled");

}

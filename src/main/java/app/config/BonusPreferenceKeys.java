/*
 * Holds the DataStore key under which SetBonusCollectionsSelectedAction stores its boolean flag.
 */
package app.config;

public abstract class BonusPreferenceKeys {
  public static final androidx.datastore.preferences.core.Preferences.Key bonusCollectionsSelectedKey = new androidx.datastore.preferences.core.Preferences.Key("bonus_collections_selected");

}

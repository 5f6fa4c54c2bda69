/*
 * Holds the DataStore key that SetFavouriteSeenEducationAction uses to store its boolean flag.
 */
package app.config;

public abstract class FavouritePreferenceKeys {
  public static final androidx.datastore.preferences.core.Preferences.Key favouriteHasSeenEducationKey = new androidx.datastore.preferences.core.Preferences.Key("favourite_has_seen_education");

}

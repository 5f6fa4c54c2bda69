package app.config;

public abstract class FavouritePreferenceKeys {
  /**
   * Created once when the class loads; every use shares this one instance.
   */
  public static final m0.e_2 favouriteHasSeenEducationKey = new m0.e_2("favourite_has_seen_education");

}

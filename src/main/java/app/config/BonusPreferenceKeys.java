package app.config;

public abstract class BonusPreferenceKeys {
  /**
   * Created once when the class loads; every use shares this one instance.
   */
  public static final m0.e_2 bonusCollectionsSelectedKey = new m0.e_2("bonus_collections_selected");

}

package app.config;

public abstract class EncryptionPreferenceKeys {
  /**
   * Created once when the class loads; every use shares this one instance.
   */
  public static final m0.e_2 encryptionEnabledKey = new m0.e_2("encryption_enabled");

}

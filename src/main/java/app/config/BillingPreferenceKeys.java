package app.config;


public abstract class BillingPreferenceKeys {
  /**
   * Built by newHashKey, unlike the keys that call the androidx.datastore.preferences.core.Preferences.Key constructor directly.
   */
  public static final androidx.datastore.preferences.core.Preferences.Key preferredCurrencyKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("billing_preferred_currency");

}

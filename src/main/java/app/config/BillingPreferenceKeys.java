package app.config;

import app.support.AffirmationUtilsKt;

public abstract class BillingPreferenceKeys {
  /**
   * Built by newHashKey, unlike the keys that call the androidx.datastore.preferences.core.Preferences.Key constructor directly.
   */
  public static final androidx.datastore.preferences.core.Preferences.Key preferredCurrencyKey = AffirmationUtilsKt.newHashKey("billing_preferred_currency");

}

package app.config;

import app.support.AffirmationUtilsKt;

public abstract class BillingPreferenceKeys {
  /**
   * Built by newHashKey, unlike the keys that call the m0.e_2 constructor directly.
   */
  public static final m0.e_2 preferredCurrencyKey = AffirmationUtilsKt.newHashKey("billing_preferred_currency");

}

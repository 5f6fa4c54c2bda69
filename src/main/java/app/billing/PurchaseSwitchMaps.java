/*
 * Static ordinal tables, built once when the class initializes, that map enum ordinals to case
 * numbers, with unwritten slots left at 0.
 */
package app.billing;

/** Ordinal lookup tables for switches over GrantStatus and IntentType. */
public abstract class PurchaseSwitchMaps {
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;

  static {
    // Ordinals 0, 1 and 2 get 1, 2 and 3; each store is wrapped so a NoSuchFieldError skips only
    // that store.
    int[] statusMapping = new int[GrantState.values().length];
    try {
      GrantState granted = GrantState.GRANTED;
      statusMapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      GrantState granted = GrantState.GRANTED;
      statusMapping[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      GrantState granted = GrantState.GRANTED;
      statusMapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = statusMapping;
    // Ordinal 1 maps to 1 and ordinal 0 to 2.
    int[] intentMapping = new int[IntentType.values().length];
    try {
      IntentType paymentIntent = IntentType.PAYMENT_INTENT;
      intentMapping[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      IntentType paymentIntent = IntentType.PAYMENT_INTENT;
      intentMapping[0] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = intentMapping;
  }
}

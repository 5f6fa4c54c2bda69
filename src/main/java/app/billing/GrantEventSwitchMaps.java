/*
 * Static tables, filled once in the static initializer, that turn enum ordinals into small case
 * numbers.
 */
package app.billing;

/** Ordinal lookup tables for switches over GrantEvent and lifecycle events. */
public abstract class GrantEventSwitchMaps {
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;

  static {
    // Slots 0, 2 and 1 get 1, 2 and 3, each in its own try, so a NoSuchFieldError leaves only that
    // slot at 0.
    int[] grantMapping = new int[GrantState.values().length];
    try {
      GrantState grant = GrantState.GRANTED;
      grantMapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      GrantState grant = GrantState.GRANTED;
      grantMapping[2] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      GrantState grant = GrantState.GRANTED;
      grantMapping[1] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = grantMapping;
    // Only ON_START and ON_STOP get case numbers 1 and 2; every other event's slot stays 0.
    int[] eventMapping = new int[androidx.lifecycle.Lifecycle.Event.values().length];
    try {
      eventMapping[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      eventMapping[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = eventMapping;
  }
}

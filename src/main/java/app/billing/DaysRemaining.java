/*
 * Value type holding a whole day count, built by Runway.remainingFor for day-based runways;
 * equality and hash use days alone.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class DaysRemaining implements RunwayRemaining {
  public final int days;

  public DaysRemaining(final int days) {
    this.days = days;
  }

  @Override public final boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof DaysRemaining)) return false;
    return days == ((DaysRemaining) other).days;
  }

  @Override public final int hashCode() {
    // Equals days itself for any int value.
    return Integer.hashCode(days);
  }

  @NonNull @Override public final String toString() {
    return "Days(days=" + days + ")";
  }
}

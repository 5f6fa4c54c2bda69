/*
 * Value type holding a whole hour count, built by Runway.remainingFor for hour-based runways, with
 * equality and hash on hours only.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class HoursRemaining implements RunwayRemaining {
  public final int hours;

  public HoursRemaining(final int hours) {
    this.hours = hours;
  }

  @Override public final boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof HoursRemaining)) return false;
    return hours == ((HoursRemaining) other).hours;
  }

  @Override public final int hashCode() {
    // Integer.hashCode returns hours itself.
    return Integer.hashCode(hours);
  }

  @NonNull @Override public final String toString() {
    return "Hours(hours=" + hours + ")";
  }
}
